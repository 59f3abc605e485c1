/*
 * Holds the activity passed to the constructor in a protected field that subclasses use directly.
 */
package com.rentenix.kAndroid.actions;

import android.app.Activity;

/**
 * Base of the small actions: keeps the activity that starts their intents.
 */
public class BaseAction {
    protected Activity activity;

    public BaseAction(Activity activity) {
        this.activity = activity;
    }
}
