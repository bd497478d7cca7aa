/*
 * Queues every sound and the music in a new AssetManager kept on the game. On each frame it clears
 * the screen and advances loading by a step, and when update reports everything loaded it asks
 * ScreenManager for home (-1).
 */
package cento.n1.scene;

import cento.n1.common.SuoniSingleton;
import cento.n1.lib.MainGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;

/** Loads the sounds and the music into game.assets on a plain screen, then opens home. */
public class LoadingScreen extends GameScreen {
    MainGame game;

    public LoadingScreen(MainGame game) {
        this.game = game;
        init();
        // Replaces game.assets, so SuoniSingleton finds nothing loaded until this screen's loads
        // finish.
        game.assets = new AssetManager();
        for (String suono : SuoniSingleton.SUONI) {
            game.assets.load(suono, Sound.class);
        }
        game.assets.load(SuoniSingleton.MUSICA, Music.class);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // update returns true only once every queued asset is loaded.
        if (game.assets.update()) {
            ScreenManager.getInstance().nextLevel(this, -1);
        }
    }
}
