package app.core;

import android.content.Intent;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.W5137RechteActivity;

/** The main screen's prompt for the app rights that are still missing on this device. */
public final class RemoteSettings {

    private RemoteSettings() {
    }

    /**
     * Opens the step-by-step rights flow (W5137RechteActivity) once per process, and only when a
     * right it covers is still missing; W5137RechteActivity.stepsDone records that it was shown.
     */
    public static void promptPermissions(MainActivity activity) {
        if (W5137RechteActivity.isShowing || W5137RechteActivity.stepsDone) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The same check the rights screen uses for its steps.
        if (PermissionChecks.missingPermissions(ForegroundNotifier.readState(activity)).isEmpty()) {
            return;
        }
        W5137RechteActivity.stepsDone = true;
        activity.startActivity(new Intent(activity, W5137RechteActivity.class));
    }
}
