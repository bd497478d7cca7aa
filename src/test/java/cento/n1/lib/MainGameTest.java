/*
 * Desktop tests of MainGame's startup through GameHarness. One test checks that every sound in
 * SuoniSingleton.SUONI is loaded and the music plays. The other follows the rate dialog's rules,
 * which are driven by the "numRun" and "noShow" keys of the "dati" preferences. Each test builds
 * its own harness, and close() releases it afterwards.
 */
package cento.n1.lib;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import cento.n1.GameHarness;
import cento.n1.common.*;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import org.junit.After;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class MainGameTest {
    GameHarness h;
    CommentiDialogHandler d = mock(CommentiDialogHandler.class);

    @After public void close() { h.close(); }

    @Test public void startLoadsTheSoundsThenOpensHome() throws Exception {
        h = new GameHarness(null);
        h.home();
        for (String s : SuoniSingleton.SUONI) assertTrue(h.game.assets.isLoaded(s));
        verify(h.game.assets.get(SuoniSingleton.MUSICA, Music.class)).play();
    }

    /** Launches until the rate dialog shows (1 in 2 each), and returns its answers. */
    ConfirmInterface rateDialog() {
        clearInvocations(d);
        // MainGame is launched up to 50 times until the mock records a call; missing the dialog 50
        // launches running has odds of 1 in 2^50.
        for (int i = 0; i < 50 && mockingDetails(d).getInvocations().isEmpty(); i++) new MainGame(d).create();
        ArgumentCaptor<ConfirmInterface> c = ArgumentCaptor.forClass(ConfirmInterface.class);
        verify(d).showCommentDialog(c.capture());
        return c.getValue();
    }

    void neverAgain() {
        clearInvocations(d);
        // Twenty launches with no call are taken as proof that the dialog is off for good.
        for (int i = 0; i < 20; i++) new MainGame(d).create();
        verify(d, never()).showCommentDialog(any());
    }

    @Test public void rateDialogAfterThreeRunsUntilRatedOrRefused() throws Exception {
        h = new GameHarness(null);
        Preferences p = Gdx.app.getPreferences("dati");
        // With no dialog handler set, a launch must not write numRun at all.
        MainGame.commentiDialogHandler = null;
        new MainGame().create();
        assertFalse(p.contains("numRun"));
        // For each stored count 0, 1 and 2, a launch must add exactly one, 20 times over, and none
        // of these launches may show the dialog.
        for (int n = 0; n < 3; n++)
            for (int i = 0; i < 20; i++) {
                p.putInteger("numRun", n);
                new MainGame(d).create();
                assertEquals(n + 1, p.getInteger("numRun", 0));
            }
        verifyNoInteractions(d);
        // remind() keeps the dialog coming and no() stops it; after noShow is cleared it comes
        // back, and rate() stops it again.
        rateDialog().remind();
        rateDialog().no();
        neverAgain();
        p.putBoolean("noShow", false);
        rateDialog().rate();
        neverAgain();
    }
}
