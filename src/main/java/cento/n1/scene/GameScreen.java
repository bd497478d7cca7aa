package cento.n1.scene;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

/** A screen of the game, with the tweens it runs and the stage it draws. */
public abstract class GameScreen implements Screen {
    protected TweenManager manager;
    protected Stage stage;

    public void init() {
        manager = new TweenManager();
    }

    @Override
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        manager.killAll();
    }
}
