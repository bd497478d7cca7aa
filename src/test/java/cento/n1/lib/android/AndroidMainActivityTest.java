package cento.n1.lib.android;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import cento.n1.common.*;
import cento.n1.lib.MainGame;
import cento.n1.lib.R;
import com.badlogic.gdx.*;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.*;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.mockito.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidMainActivityTest {
    MainActivity a;
    Actor coin;
    ConfirmInterface ci = mock(ConfirmInterface.class);

    @Before public void setUp() { Gdx.app = mock(Application.class); }
    @After public void tearDown() { Gdx.app = null; Gdx.files = null; }

    void start() { a = Robolectric.buildActivity(MainActivity.class).setup().get(); }
    static MainActivity create() { return Robolectric.buildActivity(MainActivity.class).create().get(); }
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    static long banners(MainActivity m) {
        long n = 0;
        for (int i = 0; i < m.layout.getChildCount(); i++) if (m.layout.getChildAt(i) instanceof AdView) n++;
        return n;
    }
    static void click(int id) {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        assertFalse(d.isShowing());
    }
    Intent next() { idle(); return shadowOf(a).getNextStartedActivity(); }
    void view(String url) {
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }
    void market(String p) { view("market://details?id=" + p); }
    void makeCoin() {
        Gdx.files = mock(Files.class);
        Stage s = mock(Stage.class);
        try (MockedConstruction<Texture> t = mockConstruction(Texture.class)) {
            SaccaSingleton.getInstance().initSacca(s, null, 0);
        }
        ArgumentCaptor<Actor> c = ArgumentCaptor.forClass(Actor.class);
        verify(s).addActor(c.capture());
        coin = c.getValue();
    }
    boolean coinShown() {
        ArgumentCaptor<Runnable> r = ArgumentCaptor.forClass(Runnable.class);
        verify(Gdx.app, atLeastOnce()).postRunnable(r.capture());
        r.getAllValues().forEach(Runnable::run);
        return coin.isVisible();
    }

    @Test
    public void starts() {
        a = create();
        assertSame(a.layout, a.contentView.getParent());
        assertEquals(0, banners(a));
        idle();
        assertEquals(1, banners(a));
    }

    @Test
    public void refusedPurposeResetsConsent() {
        create();
        idle();
        Context c = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString("IABTCF_PurposeConsents", "1111").commit();
        assertEquals(1, banners(create()));
        PreferenceManager.getDefaultSharedPreferences(c).edit().putString("IABTCF_PurposeConsents", "1011").commit();
        MainActivity refused = create();
        assertEquals(0, banners(refused));
        idle();
        assertEquals(1, banners(refused));
    }

    @Test
    public void offerDialogRewardSkipsLevel() {
        start();
        Gdx.app = mock(Application.class);
        a.showAdOfferDialog(ci);
        click(R.id.rateBtn);
        verify(Gdx.app).postRunnable(any());
        a.showAdOfferDialog(ci);
        click(R.id.noThanksBtn);
        verify(ci).no();
    }

    @Test
    public void rateDialog() {
        start();
        doAnswer(i -> { assertNull(shadowOf(a).peekNextStartedActivity()); return null; }).when(ci).rate();
        a.showRateDialog(ci);
        click(R.id.rateBtn);
        verify(ci).rate();
        market(Costanti.PACKAGE_NAME);
        a.showRateDialog(ci);
        click(R.id.noThanksBtn);
        a.showRateDialog(ci);
        click(R.id.remindBtn);
        verify(ci).no();
        verify(ci).remind();
        assertNull(next());
    }

    @Test
    public void promoDialog() {
        start();
        for (int id : new int[] {R.id.downloadBtn, R.id.imageBabbo}) {
            a.showPromoDialog(ci);
            click(id);
            market(Costanti.DOWNLOAD_PACKAGE_NAME);
        }
        verify(ci, times(2)).rate();
        a.showPromoDialog(ci);
        click(R.id.noThanksBtn);
        verify(ci).no();
        assertNull(next());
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
    public void showToast() {
        start();
        a.showToast("hi");
        idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playRewardedAdShowsLoadedAdThenReloads() {
        InterstitialAd ad = mock(InterstitialAd.class);
        try (MockedStatic<InterstitialAd> s = mockStatic(InterstitialAd.class)) {
            s.when(() -> InterstitialAd.load(any(), any(), any(), any())).thenAnswer(i -> {
                i.<InterstitialAdLoadCallback>getArgument(3).onAdLoaded(ad);
                return null;
            });
            start();
            a.playRewardedAd();
            verify(ad).show(a);
            s.verify(() -> InterstitialAd.load(any(), any(), any(), any()), times(2));
        }
    }

    @Test
    public void preloadInterstitialDrivesCoin() {
        start();
        makeCoin();
        a.preloadInterstitial();
        idle();
        assertTrue(coinShown());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        a.preloadInterstitial();
        idle();
        assertFalse(coinShown());
    }

    @Test
    public void gameCallsReachHost() {
        start();
        CommentiDialogHandler h = MainGame.commentiDialogHandler;
        h.showWall();
        assertEquals(WallActivity.class.getName(), next().getComponent().getClassName());
        h.showRate("a.b");
        market("a.b");
        h.showCommentDialog(ci);
        click(R.id.remindBtn);
        verify(ci).remind();
        h.showTimeDialog(ci, "05:00");
        idle();
        assertEquals("05:00", ShadowToast.getTextOfLatestToast());
    }
}
