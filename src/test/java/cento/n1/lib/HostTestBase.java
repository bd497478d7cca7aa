package cento.n1.lib;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import cento.n1.common.ConfirmInterface;
import cento.n1.common.SaccaSingleton;
import com.badlogic.gdx.*;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.*;
import org.junit.*;
import org.mockito.*;
import org.robolectric.shadows.ShadowDialog;

/** What the two hosts' tests share: a mocked Gdx.app, dialog clicks, started intents and the coin. */
public abstract class HostTestBase {
    protected Activity host;
    protected Actor coin;
    protected ConfirmInterface ci = mock(ConfirmInterface.class);

    @Before public void setUpGdx() { Gdx.app = mock(Application.class); }
    @After public void tearDownGdx() { Gdx.app = null; Gdx.files = null; }

    protected static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    protected static Dialog click(int id) {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        assertFalse(d.isShowing());
        return d;
    }
    protected Intent next() { idle(); return shadowOf(host).getNextStartedActivity(); }
    protected void view(String url) {
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }
    protected void market(String p) { view("market://details?id=" + p); }
    protected void makeCoin() {
        Gdx.files = mock(Files.class);
        Stage s = mock(Stage.class);
        try (MockedConstruction<Texture> t = mockConstruction(Texture.class)) {
            SaccaSingleton.getInstance().initSacca(s, null, 0);
        }
        ArgumentCaptor<Actor> c = ArgumentCaptor.forClass(Actor.class);
        verify(s).addActor(c.capture());
        coin = c.getValue();
    }
    protected boolean coinShown() {
        ArgumentCaptor<Runnable> r = ArgumentCaptor.forClass(Runnable.class);
        verify(Gdx.app, atLeastOnce()).postRunnable(r.capture());
        r.getAllValues().forEach(Runnable::run);
        return coin.isVisible();
    }
}
