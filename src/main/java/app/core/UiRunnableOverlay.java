package app.core;

import android.app.Activity;

import java.lang.ref.Reference;

import app.ui.Checks;

/**
 * Case 4 of UiRunnable.run() (overlay display), moved out unchanged (slots read from the
 * runnable), with the constructor that made that kind. It was written for another version of an
 * in-app overlay on the screen in front (OverlayItem and ActivityOverlay exist nowhere); nothing
 * in the tree creates that kind. Left out of the build.
 */
final class UiRunnableOverlay {
    private UiRunnableOverlay() {
    }

    /**
     * Kind 4: payload is the screen key, and flag true shows the item on any screen.
     */
    static UiRunnable create(boolean flag, String payload, OverlayItem target) {
        return new UiRunnable(flag, target, payload, 4);
    }

    static void run(UiRunnable self) {
                boolean anyScreen = self.flag;
                String screenKey = (String) self.payload;
                OverlayItem overlayItem = (OverlayItem) self.target;
                // Showing the overlay is best-effort, and any failure is swallowed.
                try {
                    Reference reference = ActivityOverlay.currentActivity;
                    if (reference != null) {
                        Activity activity = (Activity) reference.get();
                        // Shown only on the current activity while it is still reachable, and only
                        // when flag allows any screen or its screen key equals payload.
                        if (activity != null && (anyScreen || Checks.areEqual(ActivityOverlay.screenKey(activity.getClass().getSimpleName()), screenKey))) {
                            ActivityOverlay.show(activity, overlayItem);
                        }
                    }
                } catch (Throwable unused) {
                }
    }
}
