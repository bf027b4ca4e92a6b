/*
 * Moves a success flag and a message string onto the UI thread: invoke casts them and passes them,
 * together with the eight values captured at construction, to a new StatusUpdateTask run through
 * Activity.runOnUiThread.
 */
package app.ui;

import android.app.Activity;
import android.widget.TextView;
import app.core.TaggedHolder;
import app.core.BooleanHolder;

public final class UiThreadCallback implements TwoArgCallback {
    public final boolean enabled;
    public final Activity activity;
    public final TaggedHolder helper;
    public final BooleanHolder presenter;
    public final TextView statusView;
    public final MenuAnchor settings;
    public final GoalData config;
    public final TextView messageView;

    public UiThreadCallback(Activity activity, TaggedHolder helper, BooleanHolder presenter, TextView statusView, MenuAnchor settings, boolean enabled, GoalData config, TextView messageView) {
        this.activity = activity;
        this.helper = helper;
        this.presenter = presenter;
        this.statusView = statusView;
        this.settings = settings;
        this.enabled = enabled;
        this.config = config;
        this.messageView = messageView;
    }

    @Override
    public final Object invoke(Object flag, Object result) {
        // flag must be a non-null Boolean, since it is unboxed here on the calling thread. result
        // may be null and is passed on as it is.
        boolean success = (Boolean) flag;
        String str = (String) result;
        activity.runOnUiThread(new StatusUpdateTask(activity, success, helper, str, presenter, statusView, settings, enabled, config, messageView));
        return VoidValue.INSTANCE;
    }
}
