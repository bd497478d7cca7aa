/*
 * Wraps the "dati" preferences that hold the sound, vibration and saved-level settings, and adds
 * two small actor and disposal helpers. Each setter flushes at once, so a fresh read of the file
 * sees the new value.
 */
package cento.n1.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

/** Shared helpers and the settings kept in the "dati" preferences. */
public class Common {

    /**
     * Looked up on every call, so it needs Gdx.app to be set.
     */
    private static Preferences dati() {
        return Gdx.app.getPreferences("dati");
    }

    /**
     * Puts the pivot of scale and rotation in the actor's middle, so call it after the size is
     * set.
     */
    public static void centraOrigine(Actor actor) {
        actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
    }

    /**
     * Accepts null, so screens can dispose fields that were never created.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Sound and vibration both count as on while never saved.
     */
    public static boolean getSoundOn() {
        return dati().getBoolean("soundOn", true);
    }

    public static void setSound(boolean on) {
        dati().putBoolean("soundOn", on).flush();
    }

    public static boolean getVibrazioneOn() {
        return dati().getBoolean("vibrazioneOn", true);
    }

    public static void setVibrazione(boolean on) {
        dati().putBoolean("vibrazioneOn", on).flush();
    }

    /** The level Continue opens; 0, the level list, when none is saved. */
    public static int getNextLevel() {
        return dati().getInteger("nextLevel", 0);
    }

    public static void setNextLevel(int level) {
        dati().putInteger("nextLevel", level).flush();
    }
}
