/*
 * Drives the skip coin through a real level on the headless harness. It starts hidden and appears
 * in front of the scene once the posted update runs. A click asks the mocked handler for the skip
 * dialog. It hides again, and it stays hidden when there is no handler. A skip then opens the next
 * scene.
 */
package cento.n1.common;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import cento.n1.GameHarness;
import cento.n1.lib.MainGame;
import cento.n1.scene.Scene61a;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.After;
import org.junit.Test;

public class SaccaSingletonTest {
    GameHarness h;

    @After public void close() { h.close(); }

    @Test public void theCoinShowsWhileReadyAsksToSkipAndTheSkipOpensTheNextScene() throws Exception {
        CommentiDialogHandler d = mock(CommentiDialogHandler.class);
        h = new GameHarness(d);
        h.home();
        h.open(60);
        Stage st = (Stage) Gdx.input.getInputProcessor();
        Actor coin = null;
        // The coin is found by the position initSacca gives it.
        for (Actor a : st.getActors()) if (a.getX() == 390 && a.getY() == 710) coin = a;
        SaccaSingleton sacca = SaccaSingleton.getInstance();
        assertFalse(coin.isVisible());
        sacca.visualizzaCoin();
        // Visibility changes only when the game thread runs the posted runnable, which step does.
        assertFalse(coin.isVisible()); // posted to the game thread
        h.step(0);
        // A hit 40 units right of and above the coin's corner lands on it, so the coin is visible
        // and on top of the scene's actors.
        assertSame(coin, st.hit(430, 750, true)); // shown, in front
        GameHarness.click(coin);
        verify(d).showSkipDialog(any());
        sacca.nascondiCoin();
        h.step(0);
        assertFalse(coin.isVisible());
        MainGame.commentiDialogHandler = null;
        sacca.visualizzaCoin();
        h.step(0);
        // With no handler the coin stays hidden even while ready.
        assertFalse(coin.isVisible());
        sacca.saltaLivello();
        h.step(0);
        // Level 60's skip opens numScena + 1, which is Scene61a.
        assertTrue(h.screen() instanceof Scene61a);
    }
}
