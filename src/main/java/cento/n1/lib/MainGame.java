/*
 * Runs the libGDX game: it registers the tween accessors, hands itself to ScreenManager, starts on
 * a LoadingScreen and may ask the platform handler for a promotional dialog at start-up. The
 * static commentiDialogHandler, set by the one-argument constructor, is the link to the Android
 * side. The no-argument constructor leaves it unchanged, and the dialogs and tracking are skipped
 * while it is null. Screens requested through setNextScreen are switched in after the current
 * frame renders, and pause and resume also pause and resume the music through SuoniSingleton.
 */
package cento.n1.lib;

import aurelienribon.tweenengine.Tween;

import cento.n1.common.ActorAccessor;
import cento.n1.common.CommentiDialogHandler;
import cento.n1.common.ConfirmInterface;
import cento.n1.common.ParticleEffectAccessor;
import cento.n1.common.SuoniSingleton;
import cento.n1.scene.GameScreen;
import cento.n1.scene.LoadingScreen;
import cento.n1.scene.ScreenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.GregorianCalendar;
import java.util.Random;

public class MainGame extends Game {
    /**
     * Static so that track and other code can reach the handler without a MainGame instance.
     */
    public static CommentiDialogHandler commentiDialogHandler;
    /**
     * Assigned in both constructors and again in create, so it refers to the game instance most
     * recently constructed or created.
     */
    public static MainGame istanza;
    public AssetManager assets;
    /**
     * Pending screen; render applies it once and then clears it.
     */
    GameScreen nextScreen;
    public MainGame(CommentiDialogHandler commentiDialogHandlera) {
        commentiDialogHandler = commentiDialogHandlera;
        istanza = this;
    }

    public MainGame() {
        istanza = this;

    }

    @Override
    public void create() {
        istanza = this;
        Tween.setWaypointsLimit(5);// numero di waypoint supportati

        Tween.registerAccessor(Actor.class, new ActorAccessor());
        Tween.registerAccessor(ParticleEffect.class, new ParticleEffectAccessor());

        // libGDX catches the back key instead of passing it to the system default handler.
        Gdx.input.setCatchBackKey(true);
        ScreenManager.getInstance().initialize(this);

        setScreen(new LoadingScreen(this));


        if (commentiDialogHandler != null) {
            GregorianCalendar gcpn = new GregorianCalendar();
            GregorianCalendar gSca = new GregorianCalendar(2013, 11, 30);
            // Before a fixed cutoff date the download-dialog branch runs; on or after that date,
            // the rating-dialog branch runs instead.
            if (gcpn.before(gSca)) {
                final Preferences myPrefs = Gdx.app.getPreferences("dati");
                int numRun = myPrefs.getInteger("numRun6", 0);
                // On the first counted run (numRun6 is 0) the download dialog always shows; on
                // later runs it shows when nextInt(3) returns 0, about one run in three. The
                // counter is increased and saved in both cases.
                if (numRun == 0) {
                    commentiDialogHandler.showDownloadDialog(new ConfirmInterface() {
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
                } else {
                    final int generato = new Random().nextInt(3);
                    if (generato == 0) {
                        commentiDialogHandler.showDownloadDialog(new ConfirmInterface() {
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
                }
                myPrefs.putInteger("numRun6", numRun + 1);
                myPrefs.flush();

            } else {
                final Preferences myPrefs = Gdx.app.getPreferences("dati");
                int numRun = myPrefs.getInteger("numRun", 0);
                boolean noShow = myPrefs.getBoolean("noShow", false);
                boolean showPop = false;
                // Below three runs, showPop forces noShow, so the rating dialog is suppressed.
                // Example: numRun 2 is suppressed; numRun 3 with a draw of 0 and no stored noShow
                // shows it, and later runs keep a 1-in-2 chance until rate or no stores noShow.
                if (numRun < 3) showPop = true;
                if (showPop) noShow = true;
                int generato = new Random().nextInt(2);
                if (generato == 0 && !noShow) {
                    commentiDialogHandler.showCommentDialog(new ConfirmInterface() {
                        @Override
                        public void rate() {
                            myPrefs.putBoolean("noShow", true);
                            myPrefs.flush();
                        }

                        @Override
                        public void no() {
                            myPrefs.putBoolean("noShow", true);
                            myPrefs.flush();
                        }

                        // Remind stores nothing, so the rating dialog can appear again on a later
                        // run.
                        @Override
                        public void remind() {

                        }
                    });
                }
                myPrefs.putInteger("numRun", numRun + 1);
                myPrefs.flush();

            }
        }
    }

    public void setNextScreen(GameScreen screen) {
        nextScreen = screen;
    }

    @Override
    public void render() {
        // super.render draws the current screen first, so the screen switch happens between
        // frames.
        super.render();
        if (nextScreen != null) {
            setScreen(nextScreen);
            nextScreen = null;
        }
    }

    public static void track(String t) {
        if (commentiDialogHandler != null)
            commentiDialogHandler.track(t);
    }

    @Override
    public void pause() {
        SuoniSingleton.getInstance().pauseMusica();
        super.pause();
    }

    @Override
    public void resume() {
        SuoniSingleton.getInstance().resumeMusica();
        super.resume();
    }
}
