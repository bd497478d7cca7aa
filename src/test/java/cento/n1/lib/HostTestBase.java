/*
 * Shared Robolectric tests and helpers for the two Android hosts. Subclasses implement start to
 * launch their activity and set host, then use the check methods to drive each host dialog through
 * its buttons. Gdx.app is a fresh mock in every test, so host code that posts to the game thread
 * only records the runnable, and coinShown runs those runnables by hand. Activities the host
 * starts are read off its shadow after the main looper idles.
 */
package cento.n1.lib;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import cento.n1.common.CommentiDialogHandler;
import cento.n1.common.ConfirmInterface;
import cento.n1.common.Costanti;
import cento.n1.common.SaccaSingleton;
import com.badlogic.gdx.*;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.*;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.*;
import org.junit.*;
import org.mockito.*;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the two hosts' tests share: a mocked Gdx.app, dialog clicks, started intents and the coin. */
public abstract class HostTestBase {
    protected Activity host;
    protected Actor coin;
    /**
     * Records the dialog answers; a new mock comes with each test instance.
     */
    protected ConfirmInterface ci = mock(ConfirmInterface.class);

    @Before public void setUpGdx() { Gdx.app = mock(Application.class); }
    /**
     * Gdx fields are static, so they are cleared to keep this test's mocks out of later tests.
     */
    @After public void tearDownGdx() { Gdx.app = null; Gdx.files = null; }

    /** Starts the host and sets host. */
    protected abstract void start();

    /**
     * Runs the pending main-looper work, such as a posted dialog show or a click's handling.
     */
    protected static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    /**
     * Clicks the view with this id in the newest dialog and requires that the click dismisses it.
     */
    protected static Dialog click(int id) {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        assertFalse(d.isShowing());
        return d;
    }
    /**
     * The next activity the host started, or null; each call takes one off the queue.
     */
    protected Intent next() { idle(); return shadowOf(host).getNextStartedActivity(); }
    protected void view(String url) {
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }
    protected void market(String p) { view("market://details?id=" + p); }
    /**
     * Builds the coin without GL by mocking the files and intercepting Texture construction. The
     * coin is captured as the actor added to a mocked stage, with a null scene and level 0.
     */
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
        // Runs every runnable captured from the posts in posting order, so the last show or hide
        // decides, then reports visibility.
        ArgumentCaptor<Runnable> r = ArgumentCaptor.forClass(Runnable.class);
        verify(Gdx.app, atLeastOnce()).postRunnable(r.capture());
        r.getAllValues().forEach(Runnable::run);
        return coin.isVisible();
    }

    /** Rate is told before the store page opens; no thanks; remind. */
    protected void checkRateDialog(Consumer<ConfirmInterface> show) {
        // Fails in rate() if an activity has already started, which proves the callback comes
        // before the store intent.
        doAnswer(i -> { assertNull(shadowOf(host).peekNextStartedActivity()); return null; }).when(ci).rate();
        show.accept(ci);
        click(R.id.rateBtn);
        verify(ci).rate();
        // The rate button opens this app's own store page.
        market(Costanti.PACKAGE_NAME);
        show.accept(ci);
        click(R.id.noThanksBtn);
        show.accept(ci);
        click(R.id.remindBtn);
        verify(ci).no();
        verify(ci).remind();
        // No thanks and remind start nothing.
        assertNull(next());
    }

    /** The button and the image open the promoted app's page; no thanks. */
    protected void checkDownloadDialog(Consumer<ConfirmInterface> show) {
        // Both views count as accepting the offer, so rate() is expected twice.
        for (int id : new int[] {R.id.downloadBtn, R.id.imageBabbo}) {
            show.accept(ci);
            click(id);
            market(Costanti.DOWNLOAD_PACKAGE_NAME);
        }
        verify(ci, times(2)).rate();
        show.accept(ci);
        click(R.id.noThanksBtn);
        verify(ci).no();
        assertNull(next());
    }

    /** The first button shows the rewarded ad, whose reward reaches saltaLivello; no thanks. */
    protected void checkSkipDialog(Consumer<ConfirmInterface> show) {
        // A new Gdx.app mock, so only this dialog's post is counted.
        Gdx.app = mock(Application.class);
        show.accept(ci);
        click(R.id.rateBtn);
        // The reward reaches saltaLivello, which posts its level change to the game thread instead
        // of running it.
        verify(Gdx.app).postRunnable(any());
        show.accept(ci);
        click(R.id.noThanksBtn);
        verify(ci).no();
    }

    /**
     * The game's full-page ad shows a loaded interstitial, then a new one loads; the shown one's
     * dismissal, after that load, leaves the new one for the next call.
     */
    @Test
    public void fullPageAdShowsLoadedInterstitialThenReloads() {
        List<InterstitialAd> ads = new ArrayList<>();
        try (MockedStatic<InterstitialAd> s = mockStatic(InterstitialAd.class)) {
            // Each load makes a new mock and reports it loaded at once, so ads grows by one per
            // load.
            s.when(() -> InterstitialAd.load(any(), any(), any(), any())).thenAnswer(i -> {
                ads.add(mock(InterstitialAd.class));
                i.<InterstitialAdLoadCallback>getArgument(3).onAdLoaded(ads.get(ads.size() - 1));
                return null;
            });
            start();
            ((CommentiDialogHandler) host).showFullPageAD();
            // Start loads one ad and the show loads a second, so the shown ad is the next to last.
            InterstitialAd shown = ads.get(ads.size() - 2);
            verify(shown).show(host);
            s.verify(() -> InterstitialAd.load(any(), any(), any(), any()), times(2));
            ArgumentCaptor<FullScreenContentCallback> c = ArgumentCaptor.forClass(FullScreenContentCallback.class);
            verify(shown).setFullScreenContentCallback(c.capture());
            // This dismissal comes after the reload, so it must leave the new ad in place.
            c.getValue().onAdDismissedFullScreenContent();
            ((CommentiDialogHandler) host).showFullPageAD();
            // The second show loads a third ad, so size minus 2 is now the ad loaded after the
            // first show.
            verify(ads.get(ads.size() - 2)).show(host);
        }
    }

    @Test
    public void showToast() {
        start();
        ((CommentiDialogHandler) host).showToast("hi");
        // The toast is shown through the main looper, so it appears only after idling.
        idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }
}
