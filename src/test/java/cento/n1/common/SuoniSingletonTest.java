/*
 * Checks, on the headless harness with mocked audio and no dialog host, that the sound and
 * vibration preferences gate playback. Each test starts from home with fresh preferences, so both
 * settings begin at their default of on.
 */
package cento.n1.common;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import cento.n1.GameHarness;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SuoniSingletonTest {
    GameHarness h;
    SuoniSingleton suoni = SuoniSingleton.getInstance();

    @Before public void start() throws Exception {
        h = new GameHarness(null);
        h.home();
    }

    @After public void close() { h.close(); }

    @Test public void soundStaysOffWhileOffAcrossPauseAndResume() {
        Music m = h.game.assets.get(SuoniSingleton.MUSICA, Music.class);
        Sound campana = h.game.assets.get(SuoniSingleton.CAMPANA, Sound.class);
        assertTrue(Common.getSoundOn());
        Common.setSound(false);
        // A fresh read of the file shows that setSound flushed.
        assertFalse(h.saved().getBoolean("soundOn", true));
        // Clears the music mock's earlier calls so that the checks below count only this pause and
        // resume.
        clearInvocations(m);
        h.game.pause();
        h.game.resume();
        suoni.playCampana();
        verify(m).pause();
        // With sound off the music is paused but not replayed on resume, and the bell stays
        // silent.
        verify(m, never()).play();
        verify(campana, never()).play();
        Common.setSound(true);
        h.game.pause();
        h.game.resume();
        suoni.playCampana();
        // With sound back on, the same pause and resume replays the music and the bell plays.
        verify(m).play();
        verify(campana).play();
    }

    @Test public void campanaVibratesOnlyWhileVibrationIsOn() {
        assertTrue(Common.getVibrazioneOn());
        suoni.playCampana();
        // h.input is a spy, so the vibration call is recorded.
        verify(h.input).vibrate(anyInt());
        Common.setVibrazione(false);
        assertFalse(h.saved().getBoolean("vibrazioneOn", true));
        // Drops the first vibration so that never() below covers only the call made with vibration
        // off.
        clearInvocations(h.input);
        suoni.playCampana();
        verify(h.input, never()).vibrate(anyInt());
    }
}
