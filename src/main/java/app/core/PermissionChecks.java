/*
 * readState probes five rights into an immutable State, and missingPermissions turns that snapshot
 * into the PermissionType2 steps still to ask for. Each probe starts from true, and only a
 * successful check that answers no turns it false, so a missing system service or any thrown error
 * never adds a step. State fields are final, so a change the user makes in settings shows only in
 * a State read afterwards.
 */
package app.core;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The app rights that the step-by-step rights flow (W5137RechteActivity) covers: which of them
 * this device still lacks, in the order of PermissionType2.
 */
public final class PermissionChecks {
    /**
     * Only static members; no instances are made.
     */
    private PermissionChecks() {
    }

    /** One reading of the device's rights; a check that throws counts as granted. */
    public static final class State {
        public final boolean notifications;
        public final boolean batteryUnrestricted;
        public final boolean microphone;
        public final boolean camera;
        public final boolean fullScreenIntent;

        public State(boolean notifications, boolean batteryUnrestricted, boolean microphone, boolean camera,
                     boolean fullScreenIntent) {
            this.notifications = notifications;
            this.batteryUnrestricted = batteryUnrestricted;
            this.microphone = microphone;
            this.camera = camera;
            this.fullScreenIntent = fullScreenIntent;
        }
    }

    public static State readState(Context context) {
        boolean notifications = true;
        try {
            notifications = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Throwable ignored) {
        }
        boolean battery = true;
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A null PowerManager counts as unrestricted, just like a check that throws.
            battery = pm == null || pm.isIgnoringBatteryOptimizations(context.getPackageName());
        } catch (Throwable ignored) {
        }
        // Full-screen intents need a grant only from Android 14 on.
        boolean fullScreen = true;
        if (Build.VERSION.SDK_INT >= 34) {
            try {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // canUseFullScreenIntent exists only from API 34, so older devices keep the
                // default true and never get the full-screen step.
                fullScreen = nm == null || nm.canUseFullScreenIntent();
            } catch (Throwable ignored) {
            }
        }
        // Microphone and camera go through granted, which also falls back to true on any error.
        return new State(notifications, battery,
                granted(context, Manifest.permission.RECORD_AUDIO),
                granted(context, Manifest.permission.CAMERA),
                fullScreen);
    }

    private static boolean granted(Context context, String permission) {
        try {
            // Any other result, such as PERMISSION_DENIED, gives false and so a missing step.
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable ignored) {
            // An unreadable permission is treated as granted so the flow does not ask for
            // something it cannot check.
            return true;
        }
    }

    /** The rights still missing, in step order. */
    public static List<PermissionType2> missingPermissions(State state) {
        // The order of the checks fixes the step order: with notifications and camera missing the
        // list is [BENACHRICHTIGUNGEN, KAMERA]; with everything granted it is empty.
        ArrayList<PermissionType2> missing = new ArrayList<>();
        if (!state.notifications) missing.add(PermissionType2.BENACHRICHTIGUNGEN);
        if (!state.batteryUnrestricted) missing.add(PermissionType2.AKKU);
        if (!state.microphone) missing.add(PermissionType2.MIKROFON);
        if (!state.camera) missing.add(PermissionType2.KAMERA);
        if (!state.fullScreenIntent) missing.add(PermissionType2.VOLLBILD);
        return missing;
    }
}
