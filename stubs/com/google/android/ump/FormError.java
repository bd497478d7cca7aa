package com.google.android.ump;

/**
 * Stand-in for Google's consent SDK FormError: an error code and a message.
 */
public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
