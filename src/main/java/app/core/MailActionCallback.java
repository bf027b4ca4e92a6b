/*
 * Deferred mail action over a fixed list of items on FtMailActivity, chosen by mode. Mode 0
 * confirms deletion and mode 1 marks the items as spam, both after refreshList(false). Mode 2
 * opens a folder picker whose choice goes to MailActionLambda kind 11. Any other mode calls
 * applyAction with "delete", an empty map and a localized label.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.FtMailActivity;

public final class MailActionCallback implements Action {
    public final int mode;
    public final FtMailActivity activity;
    public final List items;

    public MailActionCallback(FtMailActivity activity, List items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        int i = mode;
        List items = this.items;
        FtMailActivity activity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                activity.refreshList(false);
                activity.confirmDelete(items);
                return unitValue;
            case 1:
                activity.refreshList(false);
                activity.markSpam(items, true);
                return unitValue;
            case 2:
                activity.showFolderPicker(
                        items,
                        new MailActionLambda(activity, 11));
                return unitValue;
            default:
                FtMailActivity mailActivity = this.activity;
                String string = mailActivity.getString(2131954123);
                string.getClass();
                mailActivity.applyAction(this.items, "delete", EmptyMap.INSTANCE, string, false);
                return unitValue;
        }
    }

}
