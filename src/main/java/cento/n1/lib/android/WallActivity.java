/*
 * Shows the page at Costanti.WALL_URL in a WebView, or closes at once when the device has no
 * active network or its locale country is CN. The checks and the page load sit in
 * onCreateOptionsMenu, which onCreate calls directly after setting the layout. Android can also
 * call it when it builds the options menu, which repeats them.
 */
package cento.n1.lib.android;

import cento.n1.common.Costanti;
import cento.n1.lib.R;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

public class WallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs the online and country checks and, when both pass, loads the wall right after the
        // layout is set; the menu argument is not used.
        onCreateOptionsMenu(null);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online; a null result means no active
        // network.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (!isOnline()) {
            finish();
            return false;
        }

        if (getResources().getConfiguration().locale.getCountry().equals(
                "CN")) {
            finish();
            return false;
        }

        WebView v = findViewById(R.id.webview);
        v.loadUrl(Costanti.WALL_URL);

        return true;
    }

}
