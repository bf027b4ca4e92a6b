package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.NotificationSettingsActivity;

/**
 * Result of saving one notification switch (NotificationToggleListener): kind 1 the push switch,
 * kind 0 the e-mail switch. On the main thread the type leaves the pending set; a failed save
 * puts the switch back to its old value and shows the server's message (or a generic one). The
 * row is redrawn either way, which enables its switch again.
 */
public final class PrefSaveCallback implements ResultCallback4 {
    public final NotificationSettingsActivity activity;
    public final NotificationPref pref;
    public final boolean value;
    public final int kind;

    public PrefSaveCallback(NotificationSettingsActivity activity, NotificationPref pref, boolean value, int kind) {
        this.activity = activity;
        this.pref = pref;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object success, Object message) {
        boolean ok = Boolean.TRUE.equals(success);
        String text = message instanceof String ? (String) message : null;
        MainThread.handler.post(() -> {
            if (kind == 1) {
                activity.pendingPushTypes.remove(pref.type);
                if (!ok) {
                    pref.enabled = !value;
                }
            } else {
                activity.pendingEmailTypes.remove(pref.type);
                if (!ok) {
                    pref.emailEnabled = !value;
                }
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (!ok) {
                MessageBanner.showError(activity, text != null && !StringsKt.isBlank(text) ? text : activity.getString(2131960250));
            }
            NotificationSettingsActivity.refreshItem(activity, pref);
        });
        return UnitValue.INSTANCE;
    }
}
