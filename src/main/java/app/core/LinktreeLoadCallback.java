/*
 * Forwards a background Outcome3 to the LinktreeActivity's UI thread by wrapping it, with the
 * loading indicator and token captured here, in an ActivityResultTask. invoke returns
 * UnitValue.INSTANCE as soon as the task is queued, without waiting for it to run.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.LinktreeActivity;

/**
 * Receives an Outcome3 and hands it to the UI thread. The mode is passed unchanged into
 * ActivityResultTask.
 */
public final class LinktreeLoadCallback implements ValueTransform {

    public final int mode;

    public final LinktreeActivity activity;

    public final LoadingIndicator callback;

    public final String token;

    public LinktreeLoadCallback(LinktreeActivity activity, LoadingIndicator callback, String token, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
        this.token = token;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Outcome3 result = (Outcome3) obj;
                List list = LinktreeActivity.ICONS;
                // A null result throws NullPointerException here, on the calling thread, before
                // anything is posted.
                result.getClass();
                this.activity.runOnUiThread(new ActivityResultTask(this.activity, result, this.callback, this.token, 0));
                return UnitValue.INSTANCE;
            // Every mode except 0 lands here and gives ActivityResultTask mode 1, e.g. mode 2 also
            // yields 1.
            default:
                Outcome3 result2 = (Outcome3) obj;
                List list2 = LinktreeActivity.ICONS;
                result2.getClass();
                this.activity.runOnUiThread(new ActivityResultTask(this.activity, result2, this.callback, this.token, 1));
                return UnitValue.INSTANCE;
        }
    }
}
