/*
 * Desktop tests of the home screen with a mocked CommentiDialogHandler. They cover Continue and
 * Levels navigation, the release of textures and shaders when home is rebuilt, and the two-press
 * back exit. They also cover the sound and vibration toggles saved in the harness's preferences.
 * Each test starts from a fresh harness already on home. Navigation is checked after step() lets
 * the press animations finish.
 */
package cento.n1.scene;

import static cento.n1.GameHarness.click;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import cento.n1.GameHarness;
import cento.n1.common.CommentiDialogHandler;
import cento.n1.common.Common;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SceneHomeTest {
    CommentiDialogHandler d = mock(CommentiDialogHandler.class);
    GameHarness h;
    SceneHome s;

    @Before public void start() throws Exception {
        h = new GameHarness(d);
        h.home();
        s = (SceneHome) h.screen();
    }

    @After public void close() { h.close(); }

    @Test public void continueOpensTheListOnANewGameElseTheSavedLevel() {
        // On a fresh save Continue opens the list; once level 60 is saved and home reopened,
        // Continue goes straight to Scene60a.
        click(s.bottoneContinue);
        h.step(.5f);
        assertTrue(h.screen() instanceof SceneLevels);
        Common.setNextLevel(60);
        h.open(-1);
        click(((SceneHome) h.screen()).bottoneContinue);
        h.step(.5f);
        assertTrue(h.screen() instanceof Scene60a);
    }

    @Test public void returningHomeFreesTheOldHomesTexturesAndBatches() {
        // The managed texture and shader counts must be back to their earlier values after a trip
        // to the list and home again, so the screens left behind freed theirs.
        int textures = Texture.getNumManagedTextures(), shaders = ShaderProgram.getNumManagedShaderPrograms();
        h.open(0);
        h.open(-1);
        assertEquals(textures, Texture.getNumManagedTextures());
        assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
    }

    @Test public void levelsOpensTheList() {
        Common.setNextLevel(60);
        click(s.bottoneLevels);
        h.step(.5f);
        assertTrue(h.screen() instanceof SceneLevels);
    }

    @Test public void soundAndVibrationFlipOnceThePressEnds() {
        // Parallel arrays holding each button, its two frames and its preference key, checked for
        // sound and then for vibration.
        Image[] b = {s.bottoneSuoni, s.bottoneVibrazioni};
        TextureRegion[][] f = {s.suoniFrames, s.vibrazioniFrames};
        String[] k = {"soundOn", "vibrazioneOn"};
        for (int i = 0; i < 2; i++)
            for (boolean on : new boolean[] {false, true}) {
                click(b[i]);
                h.step(.1f);
                assertEquals(!on, h.saved().getBoolean(k[i], true));
                // By 0.6 seconds the flag has flipped, and the button shows frame 1 when on and
                // frame 0 when off.
                h.step(.5f);
                assertEquals(on, h.saved().getBoolean(k[i], true));
                assertSame(f[i][on ? 1 : 0], ((TextureRegionDrawable) b[i].getDrawable()).getRegion());
            }
    }

    @Test public void backTwiceToastsThenShowsTheWallAndExits() {
        // Back is sent straight to the input processor: the first press only toasts, and the
        // second shows the wall and exits the app.
        InputProcessor p = Gdx.input.getInputProcessor();
        p.keyUp(Keys.BACK);
        verify(d).showToast("Press again to quit");
        verify(d, never()).showWall();
        assertFalse(h.app.exited);
        p.keyUp(Keys.BACK);
        verify(d).showWall();
        assertTrue(h.app.exited);
    }
}
