package cento.n1.common;

import cento.n1.lib.MainGame;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Shows the host's full-page ad from a screen's stage. */
public class Pub {
    private static Pub instance;
    private Stage stage;

    public static Pub getInstance() {
        if (instance == null) {
            instance = new Pub();
        }
        return instance;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    /** Runs on the stage's next act: startPub, the ad when there is a host, then finishPub. */
    public void executeAction(final PubInterface pubInterface) {
        stage.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                pubInterface.startPub();
                if (MainGame.commentiDialogHandler != null) {
                    MainGame.commentiDialogHandler.showFullPageAD();
                }
                pubInterface.finishPub();
            }
        }));
    }
}
