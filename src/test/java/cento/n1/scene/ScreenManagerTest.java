/*
 * Desktop tests of ScreenManager's switching through the harness. Each level number must open its
 * own screen, and the saved level must only rise. The screen left behind must be disposed only
 * after the switch, once the app's posted runnables have run.
 */
package cento.n1.scene;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import cento.n1.GameHarness;
import cento.n1.common.Common;
import com.badlogic.gdx.Screen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ScreenManagerTest {
    GameHarness h;

    @Before public void start() throws Exception {
        h = new GameHarness(null);
        h.home();
    }

    @After public void close() { h.close(); }

    @Test public void eachLevelOpensItsScreenAndTheSavedLevelOnlyRises() {
        // Level -1 opens home and 0 the list, 61 and 60 open their scenes, and 7, which has no
        // scene, opens the list; after 61 and then 60 the saved level stays 61.
        int[] level = {-1, 0, 61, 60, 7};
        Class<?>[] c = {SceneHome.class, SceneLevels.class, Scene61a.class, Scene60a.class, SceneLevels.class};
        for (int i = 0; i < level.length; i++) {
            h.open(level[i]);
            assertSame(c[i], h.screen().getClass());
        }
        assertEquals(61, Common.getNextLevel());
    }

    @Test public void theScreenLeftIsDisposedAfterTheSwitch() {
        Screen left = mock(Screen.class);
        // nextLevel only queues the switch: the render call makes the list current, and the left
        // screen's dispose waits for the runnables posted to the app.
        ScreenManager.getInstance().nextLevel(left, 0);
        verify(left, never()).dispose();
        h.game.render();
        assertTrue(h.screen() instanceof SceneLevels);
        verify(left, never()).dispose();
        h.app.executeRunnables();
        verify(left).dispose();
    }
}
