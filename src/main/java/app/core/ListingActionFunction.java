package app.core;

import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.R;

/**
 * One class serves two menu actions, picked by variant. Variant 0 opens the name editor of a link category and every
 * other value opens the delete confirmation. Both close the menu before showing their dialog.
 */
public final class ListingActionFunction implements Action {
    public final int variant;
    public final TaggedHolder menu;
    public final LinktreeActivity activity;
    public final LinkTreeApi apiClient;
    public final Category3 link;
    public final ActivityActionFunction activityAction;
    public final LinktreeAction2 followUpAction;
    public final TaskRunnable8 dialogAction;

    public ListingActionFunction(TaggedHolder listingActionMenu, LinktreeActivity linktreeActivity, LinkTreeApi linktreeApiClient, Category3 link, ActivityActionFunction activityActionFunction, LinktreeAction2 linktreeAction2, TaskRunnable8 linktreeAction3, int i) {
        this.variant = i;
        this.menu = listingActionMenu;
        this.activity = linktreeActivity;
        this.apiClient = linktreeApiClient;
        this.link = link;
        this.activityAction = activityActionFunction;
        this.followUpAction = linktreeAction2;
        this.dialogAction = linktreeAction3;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        UnitValue unit = UnitValue.INSTANCE;
        TaggedHolder listingActionMenu = this.menu;
        switch (i) {
            case 0:
                // Edit: input dialog prefilled with the current category name
                listingActionMenu.dismiss();

                LinktreeActivity linktreeActivity = this.activity;
                String string = linktreeActivity.getString(R.string.get_a_friend_hot_quote);
                // Calling getClass() here throws NullPointerException if the resource lookup
                // returned null. The failure then happens at this point rather than inside the
                // dialog.
                string.getClass();
                String string2 = linktreeActivity.getString(R.string.get_a_friend_hot_quote_desc);
                string2.getClass();

                Category3 link = this.link;
                // The editor is prefilled with the current category name. The callback receives the
                // same link, API client and follow-up actions, so it can submit the edited value.
                app.ui.DialogBuilder2.showInputDialog(
                        linktreeActivity,
                        string,
                        null,
                        string2,
                        link.name,
                        linktreeActivity.getString(R.string.publish),
                        linktreeActivity.getString(R.string.cancel),
                        null, false, false, false, 100, false, this.dialogAction,
                        new DispatchLambda2(
                                link,
                                this.dialogAction,
                                linktreeActivity,
                                this.apiClient,
                                this.activityAction,
                                this.followUpAction,
                                6
                        ),
                        14212
                );

                return unit;
            // Any variant other than 0 arrives here. No separate value selects the delete path.
            default:
                // Delete: confirmation dialog
                listingActionMenu.dismiss();

                linktreeActivity = this.activity;
                // The category name is formatted into the confirmation question.
                string = linktreeActivity.getString(R.string.get_a_friend_want_to_buy_this, this.link.name);
                string.getClass();

                String string3 = linktreeActivity.getString(R.string.get_a_friend_want_to_buy_this_desc);
                string3.getClass();

                string2 = linktreeActivity.getString(R.string.delete);
                string2.getClass();

                // The positive choice runs a new TaskRunnable8 (kind 10) built from the same activity,
                // client and link. dialogAction is passed separately from it.
                app.ui.ConfirmDialog.show(
                        linktreeActivity,
                        string,
                        string3,
                        string2,
                        linktreeActivity.getString(R.string.cancel),
                        "\uD83D\uDDD1\uFE0F",
                        true,
                        false,
                        this.dialogAction,
                        new TaskRunnable8(this.activity, this.apiClient, this.link, this.activityAction, this.followUpAction, 10),
                        128
                );

                return unit;
        }
    }
}
