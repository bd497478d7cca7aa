/*
 * Robolectric tests that both WallActivity classes, in cento.n1.lib and cento.n1.lib.android, load
 * Costanti.WALL_URL into their web view when online. A further test checks that the lib one
 * finishes when there is no active network. loaded() runs an activity through setup and reads the
 * web view's last loaded URL from its shadow.
 */
package cento.n1.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import cento.n1.common.Costanti;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {
    static String loaded(Class<? extends Activity> c) {
        WebView web = Robolectric.setupActivity(c).findViewById(R.id.webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void loadsWall() {
        assertEquals(Costanti.WALL_URL, loaded(WallActivity.class));
    }

    @Test
    public void finishesOffline() {
        Context c = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Only create() is run, so the activity must already be finishing by the end of onCreate.
        assertTrue(Robolectric.buildActivity(WallActivity.class).create().get().isFinishing());
    }

    @Test
    public void androidWallLoadsWall() {
        assertEquals(Costanti.WALL_URL, loaded(cento.n1.lib.android.WallActivity.class));
    }
}
