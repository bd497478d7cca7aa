package com.google.android.ump;

/**
 * Stand-in for Google's consent SDK ConsentForm: no form is ever required, so it only holds the
 * dismissal listener type.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
