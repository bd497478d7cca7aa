package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;

/**
 * Stand-in for libGDX's Android backend, whose renderer needs a device's EGL. This one is not a
 * renderer: it draws nothing and never runs the game's listener.
 */
public class AndroidApplication extends Activity {

    /** Returns a plain empty view in place of the game's surface; the listener is not started. */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        return new View(this);
    }
}
