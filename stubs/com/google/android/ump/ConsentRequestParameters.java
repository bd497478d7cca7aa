package com.google.android.ump;

/**
 * Stand-in for Google's consent SDK ConsentRequestParameters: there is no consent server, so the
 * parameters carry nothing.
 */
public class ConsentRequestParameters {

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
