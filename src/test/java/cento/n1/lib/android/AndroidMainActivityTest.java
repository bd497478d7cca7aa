/*
 * Robolectric tests of the cento.n1.lib.android MainActivity: its layout, the consent flow that
 * gates the banner, its dialogs and intents, rewarded ad preloading, and the CommentiDialogHandler
 * it sets on MainGame. start() runs the full setup. create() stops after onCreate, so a test can
 * see the state before posted main-thread work runs. idle() then lets that posted work arrive,
 * such as the consent update's answer or an ad load's result.
 */
package cento.n1.lib.android;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import cento.n1.common.*;
import cento.n1.lib.HostTestBase;
import cento.n1.lib.MainGame;
import cento.n1.lib.R;
import com.badlogic.gdx.*;
import com.google.android.gms.ads.AdView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.mockito.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidMainActivityTest extends HostTestBase {
    MainActivity a;

    @Override
    protected void start() { host = a = Robolectric.buildActivity(MainActivity.class).setup().get(); }
    static MainActivity create() { return Robolectric.buildActivity(MainActivity.class).create().get(); }
    /**
     * Counts the AdView children of the activity's layout, so a test can tell whether the banner
     * has been added yet.
     */
    static long banners(MainActivity m) {
        long n = 0;
        for (int i = 0; i < m.layout.getChildCount(); i++) if (m.layout.getChildAt(i) instanceof AdView) n++;
        return n;
    }

    @Test
    public void starts() {
        a = create();
        assertSame(a.layout, a.contentView.getParent());
        // Straight after create there is no banner; it appears only once the consent update's
        // success, posted to the main looper, has run.
        assertEquals(0, banners(a));
        idle();
        assertEquals(1, banners(a));
    }

    @Test
    public void refusedPurposeResetsConsent() {
        // A first run, once idle, stores canRequestAds in the "ump" preferences, so later creates
        // can add the banner at once.
        create();
        idle();
        Context c = RuntimeEnvironment.getApplication();
        // With every TCF purpose flag set to 1, the stored consent is kept: the banner is there
        // straight from create, and no second one appears after idle().
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString("IABTCF_PurposeConsents", "1111").commit();
        MainActivity stored = create();
        assertEquals(1, banners(stored));
        idle();
        assertEquals(1, banners(stored));
        // In "1011" the second purpose is refused, so the activity starts with no banner and gets
        // one only after a fresh consent update.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString("IABTCF_PurposeConsents", "1011").commit();
        MainActivity refused = create();
        assertEquals(0, banners(refused));
        idle();
        assertEquals(1, banners(refused));
    }

    @Test
    public void offerDialogRewardSkipsLevel() {
        start();
        checkSkipDialog(a::showAdOfferDialog);
    }

    @Test
    public void rateDialog() {
        start();
        checkRateDialog(a::showRateDialog);
    }

    @Test
    public void promoDialog() {
        start();
        checkDownloadDialog(a::showPromoDialog);
    }

    @Test
    public void opensWallStoreAndUrl() {
        start();
        a.openWall();
        assertEquals(WallActivity.class.getName(), next().getComponent().getClassName());
        a.openStorePage("a.b");
        market("a.b");
        a.openUrl("https://example.com/x");
        view("https://example.com/x");
    }

    @Test
    public void preloadRewardedAdDrivesCoin() {
        start();
        // Online, a preload shows the coin once its posted result arrives; offline, the next
        // preload fails and the coin must be hidden again.
        makeCoin();
        a.preloadRewardedAd();
        idle();
        assertTrue(coinShown());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        a.preloadRewardedAd();
        idle();
        assertFalse(coinShown());
    }

    @Test
    public void gameCallsReachHost() {
        start();
        // The handler that start() left on MainGame's static field must route each call to this
        // activity as the matching intent, dialog or toast.
        CommentiDialogHandler h = MainGame.commentiDialogHandler;
        h.showWall();
        assertEquals(WallActivity.class.getName(), next().getComponent().getClassName());
        h.showRate("a.b");
        market("a.b");
        h.showCommentDialog(ci);
        click(R.id.remindBtn);
        verify(ci).remind();
        // On this host the time dialog is a toast carrying only the time string, and it appears
        // after idle().
        h.showTimeDialog(ci, "05:00");
        idle();
        assertEquals("05:00", ShadowToast.getTextOfLatestToast());
    }
}
