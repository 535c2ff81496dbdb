package com.quariro.wordmix.activities;

import android.app.Activity;

/**
 * Base of the intro (splash) screen: subclasses call initialize() when they resume and release()
 * when they pause, and override them for work tied to the screen being shown.
 */
public class BaseIntroActivity extends Activity {

    protected void initialize() {
    }

    protected void release() {
    }
}
