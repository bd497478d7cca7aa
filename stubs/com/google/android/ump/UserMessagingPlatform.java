package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google's consent SDK UserMessagingPlatform: there is no consent server, so no form
 * is required and the consent state is kept in the app's "ump" SharedPreferences.
 */
public class UserMessagingPlatform {
    private static final String CAN_REQUEST_ADS = "canRequestAds";

    public static ConsentInformation getConsentInformation(Context context) {
        return new StoredConsentInformation(context.getSharedPreferences("ump", Context.MODE_PRIVATE));
    }

    /** No form is required, so the listener is told at once, with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    private static class StoredConsentInformation implements ConsentInformation {
        private final SharedPreferences prefs;

        StoredConsentInformation(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /** Answers later on the main thread, as a network request would; it always succeeds. */
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            new Handler(Looper.getMainLooper()).post(() -> {
                prefs.edit().putBoolean(CAN_REQUEST_ADS, true).apply();
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public boolean canRequestAds() {
            return prefs.getBoolean(CAN_REQUEST_ADS, false);
        }

        @Override
        public void reset() {
            prefs.edit().putBoolean(CAN_REQUEST_ADS, false).apply();
        }
    }
}
