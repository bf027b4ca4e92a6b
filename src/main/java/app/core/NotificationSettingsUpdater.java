/*
 * Runnable that finishes a notification-setting change on the settings screen. Mode 0 handles the
 * email switch and any other mode the push switch. The item's type is removed from the matching
 * pending set. After that, silent just redraws the item; otherwise the switch is flipped back, an
 * error banner is shown and the item is redrawn.
 */
package app.core;

import me.velrator.friendstime.NotificationSettingsActivity;

public final class NotificationSettingsUpdater implements Runnable {
    public final int mode;
    public final NotificationSettingsActivity activity;
    public final NotificationPref item;
    public final boolean silent;
    public final boolean enabled;
    public final String message;

    public NotificationSettingsUpdater(NotificationSettingsActivity activity, NotificationPref item,
            boolean silent, boolean enabled, String message, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.item = item;
        this.silent = silent;
        this.enabled = enabled;
        this.message = message;
    }

    @Override
    public final void run() {
        // Activity beendet -> weder Banner noch Refresh auf geleerte Views.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Removal runs before either outcome, so the pending entry is cleared whether or not the
        // change is reported as failed.
        if (mode == 0) activity.pendingEmailTypes.remove(item.type);
        else activity.pendingPushTypes.remove(item.type);
        // On the silent path the item's switch values are left as they are and only the row is
        // redrawn.
        if (silent) { NotificationSettingsActivity.refreshItem(activity, item); return; }
        // Fehlgeschlagen: Schalter zuruecksetzen und Fehler anzeigen.
        if (mode == 0) item.emailEnabled = !enabled;
        else item.enabled = !enabled;
        String t = message;
        if (t == null) {
            // A null message falls back to a string resource.
            t = activity.getString(2131962245);
        }
        MessageBanner.showError(activity, t);
        NotificationSettingsActivity.refreshItem(activity, item);
    }
}
