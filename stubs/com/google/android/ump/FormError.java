package com.google.android.ump;

/**
 * Stand-in for Google's consent SDK FormError: with no consent server, no form fails, so it
 * carries nothing.
 */
public class FormError {
}
