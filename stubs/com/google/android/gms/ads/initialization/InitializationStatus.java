package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus: there are no ad adapters, so it holds
 * nothing.
 */
public class InitializationStatus {
}
