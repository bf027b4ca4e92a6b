package ft;

import me.velrator.friendstime.LoginActivity;

/**
 * Kind 1 runs after the e-mail verification notice of the login screen (SetUpdateTask kind 1):
 * the signed-in user goes on as after any login, unless the screen has closed meanwhile.
 */
public final class SwitchTask implements Runnable {
    public final int kind;
    public final LoginActivity activity;

    public SwitchTask(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.navigateAfterLogin();
    }
}
