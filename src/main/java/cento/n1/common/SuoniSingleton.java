/*
 * Plays the game's sound effects and looping music out of MainGame.istanza.assets, checking the
 * sound and vibration preferences on each call. Every play method goes through suona, which can
 * play, vibrate, do both or do neither. The music methods fetch the track afresh each time through
 * musica. suonaMusica and stopMusica use it directly, so they need it loaded, while pauseMusica
 * and resumeMusica skip it when it is absent.
 */
package cento.n1.common;

import cento.n1.lib.MainGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * The game's sounds and music, loaded by LoadingScreen into MainGame.istanza.assets. A sound
 * plays only while sound is on, and vibrates only while vibration is on.
 */
public class SuoniSingleton {
    public static final String CAMPANA = "data/sounds/campana.wav";
    public static final String CAMPANELLE = "data/sounds/campanelle.wav";
    public static final String PASSI = "data/sounds/passi.wav";
    public static final String PIETRE2 = "data/sounds/pietre2.wav";
    public static final String CLICKMETALLICO = "data/sounds/clickmetallico.wav";
    public static final String APERTURAPORTA = "data/sounds/aperturaporta.wav";
    /**
     * LoadingScreen queues every path in this array as a Sound; a sound left out is never loaded,
     * and get() on it would throw.
     */
    public static final String[] SUONI = {CAMPANA, CAMPANELLE, PASSI, PIETRE2, CLICKMETALLICO, APERTURAPORTA};
    public static final String MUSICA = "data/sounds/musica.wav";
    /**
     * Length of each vibration, in milliseconds.
     */
    private static final int VIBRAZIONE_MS = 50;
    private static SuoniSingleton instance;

    public static SuoniSingleton getInstance() {
        if (instance == null) {
            instance = new SuoniSingleton();
        }
        return instance;
    }

    private void suona(String suono) {
        // Sound and vibration are checked separately, so with sound off a vibration can still
        // fire.
        if (Common.getSoundOn()) {
            MainGame.istanza.assets.get(suono, Sound.class).play();
        }
        if (Common.getVibrazioneOn()) {
            Gdx.input.vibrate(VIBRAZIONE_MS);
        }
    }

    public void playCampana() {
        suona(CAMPANA);
    }

    public void playCampanelle() {
        suona(CAMPANELLE);
    }

    public void playPassi() {
        suona(PASSI);
    }

    public void playPietre2() {
        suona(PIETRE2);
    }

    public void playClickmetallico() {
        suona(CLICKMETALLICO);
    }

    public void playAperturaporta() {
        suona(APERTURAPORTA);
    }

    /** The music, or null while LoadingScreen has not loaded it yet (the game may pause before). */
    private Music musica() {
        AssetManager assets = MainGame.istanza.assets;
        // isLoaded guards get(), which throws for an asset that has not finished loading.
        return assets != null && assets.isLoaded(MUSICA) ? assets.get(MUSICA, Music.class) : null;
    }

    public void suonaMusica() {
        Music musica = musica();
        // Looping is set even with sound off, so a later resumeMusica plays the track on repeat.
        musica.setLooping(true);
        if (Common.getSoundOn()) {
            musica.play();
        }
    }

    public void stopMusica() {
        musica().stop();
    }

    public void pauseMusica() {
        Music musica = musica();
        if (musica != null) {
            musica.pause();
        }
    }

    public void resumeMusica() {
        Music musica = musica();
        // Replays only while sound is on, so switching sound off during a pause keeps the music
        // silent afterwards.
        if (musica != null && Common.getSoundOn()) {
            musica.play();
        }
    }
}
