/*
 * One click listener serves several buttons of GroupExtrasActivity, and kind picks the action.
 * Kinds 0 to 2 play a press animation first and then open a blank wiki editor, launch the file
 * picker, or toggle the new-poll form. Kind 3 toggles the poll form without the animation. Kind 4
 * and any other value go back through handleBack.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.GroupExtrasActivity;

public final class GroupExtrasClickListener implements View.OnClickListener {
    public final int kind;
    public final GroupExtrasActivity activity;

    public GroupExtrasClickListener(GroupExtrasActivity groupExtrasActivity, int kind) {
        this.kind = kind;
        this.activity = groupExtrasActivity;
    }

    @Override
    public final void onClick(View view) {
        GroupExtrasActivity groupExtrasActivity = this.activity;
        switch (this.kind) {
            case 0:
                // A null view throws here, before the animation runs.
                view.getClass();
                ViewEffects.animatePress(view);
                groupExtrasActivity.showWikiEditor(null);
                break;
            case 1:
                view.getClass();
                ViewEffects.animatePress(view);
                // The picker opens only when uploads are allowed and nothing is being submitted.
                // Otherwise the click ends after the animation.
                if (groupExtrasActivity.canUploadFiles && !groupExtrasActivity.submitting) {
                    try {
                        groupExtrasActivity.secondFilePickerLauncher.launch("*/*");
                    } catch (Exception e) {
                        String string = groupExtrasActivity.getString(2131962097);
                        string.getClass();
                        MessageBanner.showError(groupExtrasActivity, string);
                    }
                }
                break;
            case 2:
                view.getClass();
                ViewEffects.animatePress(view);
                groupExtrasActivity.toggleNewPollForm();
                break;
            case 3:
                groupExtrasActivity.toggleNewPollForm();
                break;
            case 4:
                groupExtrasActivity.handleBack();
                break;
            default:
                groupExtrasActivity.handleBack();
                break;
        }
    }
}
