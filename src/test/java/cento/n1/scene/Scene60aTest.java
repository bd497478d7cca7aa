/*
 * Desktop tests of level 60's puzzle: four columns of six images, where each click on a column's
 * first image advances that column's count in situazioneColonne. Before each test, the harness
 * opens home and then level 60. step() then advances time so the delayed arrow can appear.
 */
package cento.n1.scene;

import static org.junit.Assert.*;

import cento.n1.GameHarness;
import cento.n1.common.Common;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Scene60aTest {
    GameHarness h;
    Scene60a s;

    @Before public void start() throws Exception {
        h = new GameHarness(null);
        h.home();
        h.open(60);
        s = (Scene60a) h.screen();
    }

    @After public void close() { h.close(); }

    void clicks(int col, int n) {
        for (int i = 0; i < n; i++) GameHarness.click(s.colonne[col][0]);
    }

    @Test public void solvedShowsTheArrowThatOpens61() {
        // The target counts are 3, 4, 2 and 5 for columns 0 to 3; even when all match, the arrow
        // joins the stage only after 2.5 seconds.
        int[] t = {3, 4, 2, 5};
        for (int c = 0; c < 4; c++) clicks(c, t[c]);
        assertArrayEquals(t, s.situazioneColonne);
        assertNull(s.freccia.getStage());
        h.step(2.5f);
        assertSame(s.stage, s.freccia.getStage());
        GameHarness.click(s.freccia);
        h.step(0);
        assertTrue(h.screen() instanceof Scene61a);
        assertEquals(61, Common.getNextLevel());
    }

    @Test public void aColumnWrapsAfterSixAndEveryColumnMustMatch() {
        clicks(0, 5);
        for (int r = 0; r < 6; r++) assertTrue(s.colonne[0][r].isVisible());
        // A sixth click wraps the count from 5 to 0 and hides rows 1 to 5, while row 0 stays
        // visible to take the next click.
        clicks(0, 1);
        assertEquals(0, s.situazioneColonne[0]);
        for (int r = 1; r < 6; r++) assertFalse(s.colonne[0][r].isVisible());
        clicks(0, 2); // one skull short in column 0
        // The other three columns match, so column 0 alone, at 2 instead of 3, must keep the arrow
        // away.
        clicks(1, 4);
        clicks(2, 2);
        clicks(3, 5);
        h.step(2.5f);
        assertNull(s.freccia.getStage());
    }
}
