/*
 * Retry action for the FAQ screen: whatever its mode, invoking it calls loadFaq() on the activity
 * and returns Unit.INSTANCE.
 */
package app.core;

import kotlin.Unit;
import me.velrator.friendstime.HelpFaqActivity;

public final class HelpFaqReloader implements Action {
    public final int mode;
    public final HelpFaqActivity activity;

    public HelpFaqReloader(HelpFaqActivity helpFaqActivity, int i) {
        this.mode = i;
        this.activity = helpFaqActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        HelpFaqActivity helpFaqActivity = this.activity;
        // Both branches are identical, so the mode value does not change behaviour.
        switch (i) {
            case 0:
                helpFaqActivity.loadFaq();
                return unit;
            default:
                helpFaqActivity.loadFaq();
                return unit;
        }
    }
}
