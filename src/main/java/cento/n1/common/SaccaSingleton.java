package cento.n1.common;

import cento.n1.lib.MainGame;
import cento.n1.scene.GameScreen;
import cento.n1.scene.ScreenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The coin that skips a scene. It shows while the host has a rewarded ad ready; a click asks the
 * host for the skip dialog, and the earned reward opens the next scene. The host calls
 * visualizzaCoin, nascondiCoin and saltaLivello on its own thread, so what they do to the stage
 * or the screens is posted to the game's thread.
 */
public class SaccaSingleton {
    private static SaccaSingleton instance;
    private Texture coinTexture;
    private Image coin;
    private GameScreen scena;
    private int numScena;
    private boolean coinPronto;

    public static SaccaSingleton getInstance() {
        if (instance == null) {
            instance = new SaccaSingleton();
        }
        return instance;
    }

    public void initSacca(Stage stage, GameScreen scena, int numScena) {
        this.scena = scena;
        this.numScena = numScena;
        if (coinTexture == null) {
            coinTexture = new Texture(Gdx.files.internal("data/coin.png"));
        }
        final Image coin = new Image(coinTexture);
        coin.setPosition(390, 710);
        coin.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MainGame.commentiDialogHandler.showSkipDialog(new ConfirmInterface() {
                    @Override
                    public void rate() {
                    }

                    @Override
                    public void no() {
                    }

                    @Override
                    public void remind() {
                    }
                });
            }
        });
        // The scene adds its own actors after this call; the coin moves in front of them on the
        // stage's first act.
        coin.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                coin.toFront();
            }
        }));
        stage.addActor(coin);
        this.coin = coin;
        aggiornaCoin();
    }

    private void aggiornaCoin() {
        coin.setVisible(coinPronto && MainGame.commentiDialogHandler != null);
    }

    private void cambiaCoin(boolean pronto) {
        coinPronto = pronto;
        if (coin != null) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    aggiornaCoin();
                }
            });
        }
    }

    public void visualizzaCoin() {
        cambiaCoin(true);
    }

    public void nascondiCoin() {
        cambiaCoin(false);
    }

    public void saltaLivello() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ScreenManager.getInstance().nextLevel(scena, numScena + 1);
            }
        });
    }
}
