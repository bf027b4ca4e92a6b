/*
 * Action behind group moderation options: kinds 0 and 1 save the opposite of the current
 * join-approval or post-approval setting, and any other kind opens a picker of slow-mode steps.
 * Both saving kinds go through FileTransferUtils.saveGroupModSettings with the stored activity,
 * GroupApi, request code, title and group action. invoke always returns UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public final class FileOptionsAction implements Action {
    public final int action;
    public final Activity activity;
    public final GroupApi listener;
    public final int requestCode;
    public final String title;
    public final GroupModSettings state;
    public final GroupDetailAction2 option;

    public FileOptionsAction(Activity activity, GroupApi groupApi, int i, String str, GroupModSettings groupModSettings, GroupDetailAction2 groupDetailAction2) {
        // This constructor always builds the slow-mode picker; the other one takes the kind as a
        // parameter.
        this.action = 2;
        this.activity = activity;
        this.listener = groupApi;
        this.requestCode = i;
        this.title = str;
        this.state = groupModSettings;
        this.option = groupDetailAction2;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.action) {
            case 0: {
                // Passing the negation saves a false joinApproval as true and the reverse; the
                // post-approval slot stays null.
                FileTransferUtils.saveGroupModSettings(this.activity, this.listener, this.requestCode, this.title, this.option, Boolean.valueOf(!this.state.joinApproval), null, null, 192);
                return unitValue;
            }
            case 1: {
                // Same toggle for postApproval, with the join-approval slot left null.
                FileTransferUtils.saveGroupModSettings(this.activity, this.listener, this.requestCode, this.title, this.option, null, Boolean.valueOf(!this.state.postApproval), null, 160);
                return unitValue;
            }
            default: {
                int value = this.state.slowModeSeconds;
                Activity activity = this.activity;
                // Skips the dialog when the activity is finishing or destroyed, because showing a
                // dialog on a dead window can throw.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return unitValue;
                }
                TaggedHolder dialogBuilderCreateDialog = DialogFactory.createDialog(activity, activity.getString(2131965466), activity.getString(2131965467), true);
                int[] values = FileTransferUtils.slowModeSteps;
                // Reads the first six entries of slowModeSteps; the step equal to the current
                // slowModeSeconds gets a highlight color and an extra label. Example: with a
                // current value of 30 and one step of 30, only that row is marked.
                for (int i = 0; i < 6; i++) {
                    int i2 = values[i];
                    boolean z = i2 == value;
                    String str = FileTransferUtils.formatSlowModeLabel(i2, activity);
                    Integer color = z ? Integer.valueOf(ContextCompat.getColor(activity, 2131099694)) : null;
                    String string = z ? activity.getString(2131954619) : null;
                    GroupApi groupApi = this.listener;
                    int i3 = this.requestCode;
                    String title = this.title;
                    GroupDetailAction2 group = this.option;
                    // ShowDialogAction receives whether this row is the current value and the
                    // step's seconds, so each row carries its own choice.
                    TaggedHolder.addCustomView(dialogBuilderCreateDialog, 2131231255, str, false, color, string, new ShowDialogAction(z, activity, groupApi, i3, title, group, i2), 4);
                }
                dialogBuilderCreateDialog.showDialog();
                return unitValue;
            }
        }
    }

    public FileOptionsAction(Activity activity, GroupApi groupApi, int i, String str, GroupDetailAction2 groupDetailAction2, GroupModSettings groupModSettings, int i2) {
        this.action = i2;
        this.activity = activity;
        this.listener = groupApi;
        this.requestCode = i;
        this.title = str;
        this.option = groupDetailAction2;
        this.state = groupModSettings;
    }
}
