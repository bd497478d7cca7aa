/*
 * Desktop test that the level list holds exactly two labels, "60" and "61", and that clicking each
 * opens its scene. The list is reopened with open(0) for each label, because a click leaves it.
 */
package cento.n1.scene;

import static org.junit.Assert.*;

import cento.n1.GameHarness;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.After;
import org.junit.Test;

public class SceneLevelsTest {
    GameHarness h;

    @After public void close() { h.close(); }

    @Test public void aLabelPerLevelOpensIt() throws Exception {
        h = new GameHarness(null);
        h.home();
        Class<?>[] c = {Scene60a.class, Scene61a.class};
        for (int i = 0; i < 2; i++) {
            h.open(0);
            SceneLevels s = (SceneLevels) h.screen();
            assertEquals(2, s.stage.getActors().size);
            // Actor order follows level order, so index i holds level 60 + i.
            Label l = (Label) s.stage.getActors().get(i);
            assertEquals("" + (60 + i), l.getText().toString());
            GameHarness.click(l);
            h.step(0);
            assertSame(c[i], h.screen().getClass());
        }
    }
}
