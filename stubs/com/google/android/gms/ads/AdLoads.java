package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Part of the Google Mobile Ads stand-in, not of the real SDK: with no ad server, a full-screen ad
 * load succeeds when the device has a connected network and fails when it has none.
 */
public class AdLoads {

    /** Posts onLoaded, or onFailed with a network error, to the main thread. */
    public static void load(Context context, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connected) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError());
            }
        });
    }
}
