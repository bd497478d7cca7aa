package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdError: with no ad server, an error carries nothing more.
 */
public class AdError {
}
