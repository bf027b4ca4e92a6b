package app.ui;

import android.app.Activity;

/**
 * The activity a screen helper works for, fixed at construction.
 */
public final class ActivityRef {
    public final Activity activity;

    public ActivityRef(Activity activity) {
        this.activity = activity;
    }
}
