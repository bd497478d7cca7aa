/*
 * Desktop tests of level 61's five-digit dial, where each click on numero[i] advances that digit.
 * The right code opens the door and then shows the arrow. The arrow saves level 62 and goes to the
 * level list. Before each test, the harness opens home and then level 61.
 */
package cento.n1.scene;

import static org.junit.Assert.*;

import cento.n1.GameHarness;
import cento.n1.common.Common;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Scene61aTest {
    GameHarness h;
    Scene61a s;

    @Before public void start() throws Exception {
        h = new GameHarness(null);
        h.home();
        h.open(61);
        s = (Scene61a) h.screen();
    }

    @After public void close() { h.close(); }

    /**
     * Clicks digit i n[i] times; since each digit starts at 0 and ten clicks bring it back to 0,
     * dial(9, 6, 2, 7, 4) sets 96274.
     */
    void dial(int... n) {
        for (int i = 0; i < 5; i++)
            for (int k = 0; k < n[i]; k++) GameHarness.click(s.numero[i]);
    }

    @Test public void solvedOpensTheDoorThenTheArrowTo62() {
        dial(9, 6, 2, 7, 4);
        // At 2.5 seconds the arrow is still absent; by 6 seconds the door has shrunk to 0.05 of
        // its width and the arrow is on stage.
        h.step(2.5f);
        assertNull(s.freccia.getStage());
        h.step(3.5f);
        assertEquals(.05f, s.porta.getScaleX(), 1e-4);
        assertSame(s.stage, s.freccia.getStage());
        GameHarness.click(s.freccia);
        h.step(0);
        assertTrue(h.screen() instanceof SceneLevels);
        assertEquals(62, Common.getNextLevel());
        // Back home, Continue with saved level 62 also lands on the level list.
        h.open(-1);
        GameHarness.click(((SceneHome) h.screen()).bottoneContinue);
        h.step(.5f);
        assertTrue(h.screen() instanceof SceneLevels);
    }

    @Test public void aDigitWrapsFrom9To0AndOneWrongDigitKeepsItShut() {
        // Ten clicks wrap the first digit from 9 to 0, so the code reads 06274, and the door keeps
        // scale 1 even after 6 seconds.
        dial(10, 6, 2, 7, 4);
        assertEquals("0", s.numero[0].getText().toString());
        h.step(2.5f);
        h.step(3.5f);
        assertNull(s.freccia.getStage());
        assertEquals(1, s.porta.getScaleX(), 0);
    }
}
