package com.badlogic.gdx.backends.android;

/**
 * Stand-in for libGDX's Android backend configuration: it only holds the flags the game sets.
 */
public class AndroidApplicationConfiguration {
    public boolean useAccelerometer;
    public boolean useCompass;
}
