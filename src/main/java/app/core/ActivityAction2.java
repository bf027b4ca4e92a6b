/*
 * Runs one of three profile-related actions chosen by kind, guarded by a shared flag. Kind 0 and
 * any unlisted kind pass a ProfileActionInvoker (variant 1 or 0) to ActionHelper.runOnce together
 * with the flag. Kind 1 sets the flag itself, shows a saved banner and starts a background
 * UiTask4.
 */
package app.core;

import kotlin.Unit;
import android.app.Activity;

import me.velrator.friendstime.R;

public final class ActivityAction2 implements Action {

    private final int kind;

    private final Activity activity;
    private final Post host;
    private final Flag state;

    public ActivityAction2(Activity activity, Post host, Flag state, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.host = host;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ActionHelper.runOnce(this.state, new ProfileActionInvoker(this.activity, this.host, 1));
                return Unit.INSTANCE;
            case 1:
                // Setting the flag first makes later invokes do nothing, so the banner shows once
                // and only one thread is started.
                if (!this.state.value) {
                    this.state.value = true;
                    this.host.getClass();
                    Activity activity = this.activity;
                    String string = activity.getString(R.string.remember_saved_toast);
                    string.getClass();
                    MessageBanner.showWithDefaults(activity, string, null, 0L, 12);
                    new Thread(new UiTask4(activity, this.host, 25)).start();
                }
                return Unit.INSTANCE;
            default:
                ActionHelper.runOnce(this.state, new ProfileActionInvoker(this.activity, this.host, 0));
                return Unit.INSTANCE;
        }
    }
}
