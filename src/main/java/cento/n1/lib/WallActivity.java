/*
 * Shows the page at Costanti.WALL_URL in a WebView, but closes itself instead when there is no
 * network connection or the locale's country is CN.
 */
package cento.n1.lib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

import cento.n1.common.Costanti;

public class WallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Called directly with a null menu so the checks and the page load run at creation; the
        // menu argument is never read.
        onCreateOptionsMenu(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(!isOnline()) { finish(); return false; }
        if(getResources().getConfiguration().locale.getCountry().equals("CN")) { finish(); return false; }
        // Show the wall page in the web view
        WebView web=findViewById(R.id.webview);
        web.loadUrl(Costanti.WALL_URL);

        return true;
    }

    /**
     * A network that is still connecting counts as online, and no active network counts as
     * offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
