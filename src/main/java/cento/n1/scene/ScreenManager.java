package cento.n1.scene;

import cento.n1.common.Common;
import cento.n1.lib.MainGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/** Opens the screen of a level: -1 home, 0 the level list, or a scene. */
public class ScreenManager {
    /** The levels that have a scene, in the order the level list shows them. */
    public static final int[] LIVELLI = {60, 61};
    private static ScreenManager instance;
    private MainGame game;

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void initialize(MainGame game) {
        this.game = game;
    }

    /**
     * A level above the saved one becomes the saved one, so Continue resumes there. The screen
     * left behind is disposed on the next frame, after MainGame has switched away from it.
     */
    public void nextLevel(final Screen current, int level) {
        if (level > Common.getNextLevel()) {
            Common.setNextLevel(level);
        }
        game.setNextScreen(creaScena(level));
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                current.dispose();
            }
        });
    }

    private GameScreen creaScena(int level) {
        switch (level) {
            case -1:
                return new SceneHome();
            case 60:
                return new Scene60a();
            case 61:
                return new Scene61a();
            default:
                return new SceneLevels();
        }
    }
}
