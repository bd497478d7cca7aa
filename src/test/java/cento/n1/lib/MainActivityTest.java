/*
 * Robolectric tests for the cento.n1.lib MainActivity, each driving one host entry point and
 * checking the resulting layout, dialog, intent or callback. Each test first calls start(), which
 * builds the activity through Robolectric's full lifecycle and keeps it both as the base class's
 * host and locally. The dialog checks reuse the HostTestBase checks, given method references to
 * this activity's show methods. cm() returns the application's ConnectivityManager, so a test can
 * switch the active network through its Robolectric shadow.
 */
package cento.n1.lib;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;
import cento.n1.common.*;
import com.badlogic.gdx.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.mockito.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends HostTestBase {
    MainActivity a;

    @Override
    protected void start() { host = a = Robolectric.setupActivity(MainActivity.class); }
    static ConnectivityManager cm() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void starts() {
        start();
        // The content frame's first child is the activity's own layout, and its child order is
        // checked: the game view first, the ad banner second.
        ViewGroup layout = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(a.gameView, layout.getChildAt(0));
        assertSame(a.adView, layout.getChildAt(1));
    }

    @Test
    public void ratingDialog() {
        start();
        checkRateDialog(a::showCommentDialog);
    }

    @Test
    public void downloadDialog() {
        start();
        checkDownloadDialog(a::showDownloadDialog);
    }

    @Test
    public void skipDialogRewardSkipsLevel() {
        start();
        checkSkipDialog(a::showSkipDialog);
    }

    @Test
    public void rewardedLoadDrivesCoinAndSkipWithoutAdOnlyLoads() {
        makeCoin();
        // The active network is saved before it is cleared so it can be restored once the activity
        // has started offline.
        NetworkInfo net = cm().getActiveNetworkInfo();
        shadowOf(cm()).setActiveNetworkInfo(null);
        start();
        assertFalse(coinShown());
        shadowOf(cm()).setActiveNetworkInfo(net);
        Gdx.app = mock(Application.class);
        // With no ad ready, pressing the button must reach neither the game app nor the confirm
        // callback and may only start a load, whose result AdLoads posts to the main looper.
        a.showSkipDialog(ci);
        click(R.id.rateBtn);
        verifyNoInteractions(Gdx.app, ci);
        idle();
        // Only once that posted load result has run does the test expect the coin to be shown.
        assertTrue(coinShown());
    }

    @Test
    public void timeDialog() {
        start();
        a.showTimeDialog(ci, "05:00");
        Dialog d = click(R.id.okBtn);
        verify(ci).rate();
        // The title must contain the wait from Costanti.MINUTI_ATTESA_CHIAVE, and the body must
        // contain the time string passed in.
        assertTrue(shadowOf(d).getTitle().toString().contains("" + Costanti.MINUTI_ATTESA_CHIAVE));
        assertTrue(((TextView) d.findViewById(R.id.textview)).getText().toString().contains("05:00"));
    }

    @Test
    public void showRateOpensStorePage() {
        start();
        a.showRate("a.b");
        market("a.b");
    }

    @Test
    public void showWallOpensWall() {
        start();
        a.showWall();
        assertEquals(WallActivity.class.getName(), next().getComponent().getClassName());
    }
}
