package app.core;

import me.velrator.friendstime.AccountSettingsActivity;

/**
 * Result (ok, error) of regenerating the post-quantum chat keys after the access code was set in
 * the account settings. It arrives on the main thread and shows a banner unless the screen is
 * closing.
 */
public final class AccountSettingsKeyCallback implements ResultCallback4 {
    public final AccountSettingsActivity activity;
    public final int kind;

    public AccountSettingsKeyCallback(AccountSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object ok, Object error) {
        AccountSettingsActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (Boolean.TRUE.equals(ok)) {
                activity.showFeedback("Chat-Schlüssel erneuert", true);
            } else {
                activity.showFeedback(error instanceof String ? (String) error : "Chat-Schlüssel konnten nicht erneuert werden", false);
            }
        }
        return UnitValue.INSTANCE;
    }
}
