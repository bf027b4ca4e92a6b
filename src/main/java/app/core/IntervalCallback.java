package app.core;

import android.app.Activity;

import ft.ParserConfig;

/**
 * Runs after the update interval of a live-location share was changed from its chat card
 * (SettingsBuilder.showIntervalDialog): the cards bound to the share are drawn again at once and,
 * while one is visible, the share's state is requested again so it shows the new interval. Nothing
 * happens once the activity is closing.
 */
public final class IntervalCallback implements Action {
    public final int shareId;
    public final Activity activity;

    public IntervalCallback(int shareId, Activity activity) {
        this.shareId = shareId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            ParserConfig.refreshViews(this.shareId);
            ParserConfig.refreshUserView(this.shareId);
        }
        return UnitValue.INSTANCE;
    }
}
