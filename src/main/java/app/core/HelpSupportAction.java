/*
 * A no-argument action for the help and support screen, with mode choosing what it does: clear the
 * filter state, reload the content, or open the support dialog. Modes 1, 2 and any value above 3
 * reload. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.HelpSupportActivity;

public final class HelpSupportAction implements Action {
    public final HelpSupportActivity activity;
    public final int mode;

    public HelpSupportAction(HelpSupportActivity helpSupportActivity, int mode) {
        this.mode = mode;
        this.activity = helpSupportActivity;
    }

    @Override // app.core.Action
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        HelpSupportActivity helpSupportActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Only resets the three fields; nothing is reloaded here.
                helpSupportActivity.currentFilter = null;
                helpSupportActivity.tagLayout = null;
                helpSupportActivity.pendingReload = false;
                return unitValue;
            case 1: {
                helpSupportActivity.loadContent();
                return unitValue;
            }
            case 2: {
                helpSupportActivity.loadContent();
                return unitValue;
            }
            case 3: {
                helpSupportActivity.showSupportDialog();
                return unitValue;
            }
            default: {
                helpSupportActivity.loadContent();
                return unitValue;
            }
        }
    }
}
