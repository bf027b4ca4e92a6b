package app.core;

import android.view.View;

import me.velrator.friendstime.UpdatePflichtActivity;

/**
 * The two buttons of the mandatory-update screen. Kind 0 (update): installs an update that is
 * already downloaded, otherwise opens the About page where the update is fetched. Kind 1 (quit):
 * closes the app's task.
 */
public final class UpdateRequiredClickListener implements View.OnClickListener {
    public final UpdatePflichtActivity activity;
    public final int kind;

    public UpdateRequiredClickListener(UpdatePflichtActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        UpdatePflichtActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                ReadyUpdate ready = null;
                try {
                    ready = UpdateChecker.getDownloadedUpdate(activity.getApplicationContext());
                } catch (Throwable ignored) {
                }
                // true: the user asked for it, so the installer may show its own prompts.
                if (ready == null || !UpdateChecker.installDownloadedApk(activity, ready.file, true)) {
                    UpdateChecker.openAboutPage(activity);
                }
                return;
            }
            default:
                activity.finishAffinity();
                return;
        }
    }
}
