/*
 * Handles taps from two screens in one listener type. Which constructor is used decides the route.
 * A non-null cameraActivity sends every click to onCameraClick, which acts on a video tile by
 * position and mode. Otherwise action chooses between opening the member's profile and starting
 * member removal, each closing the sheet. Instances for one screen leave the other screen's fields
 * null.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import android.view.HapticFeedbackConstants;

import androidx.appcompat.app.AppCompatDialog;

import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.ProfileActivity;

/**
 * Click handler for a group member sheet. The argument order of the constructor chooses the
 * action. Made with a live camera screen, a position and a mode, it handles that screen's tiles:
 * mode 0 selects the position, 1 answers the guest with true, any other mode with false.
 */
public final class ClickListener4 implements View.OnClickListener {
    // 0 opens the member's profile, 1 asks to remove the member.
    public final int action;
    /**
     * Null for camera instances; group-sheet branches dismiss it.
     */
    public final SheetDialog dialog;
    public final GroupChatSettingsActivity activity;
    public final ChatSettings member;
    public final LiveCameraActivity cameraActivity;
    public final int position;
    public final int mode;

    /**
     * The (dialog, activity, member) order yields action 1, the removal branch.
     */
    public ClickListener4(SheetDialog dialog, GroupChatSettingsActivity activity, ChatSettings member) {
        this.action = 1;
        this.dialog = dialog;
        this.activity = activity;
        this.member = member;
        this.cameraActivity = null;
        this.position = 0;
        this.mode = 0;
    }

    // mode: 0 = select position, 1 = respond to guest with true, any other = respond with false
    public ClickListener4(LiveCameraActivity activity, int position, int mode) {
        // The action value is never switched on for camera instances, because cameraActivity is
        // checked first.
        this.action = -1;
        this.dialog = null;
        this.activity = null;
        this.member = null;
        this.cameraActivity = activity; this.mode = mode; this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Camera instances return here and never reach the action switch, whose fields are null
        // for them.
        if (this.cameraActivity != null) {
            onCameraClick(view);
            return;
        }
        int i = this.action;
        ChatSettings groupMember = this.member;
        GroupChatSettingsActivity groupChatSettingsActivity = this.activity;
        AppCompatDialog dialog = this.dialog;
        switch (i) {
            case 0:
                Intent intent = new Intent(groupChatSettingsActivity, ProfileActivity.class);
                // The profile screen receives the member's id under "user_id"; the sheet is
                // dismissed only after the launch is requested.
                intent.putExtra("user_id", groupMember.id);
                groupChatSettingsActivity.startActivity(intent);
                dialog.dismiss();
                break;
            default:
                // Removal closes the sheet first and then asks the activity to confirm, so the
                // confirmation is not shown over the sheet.
                dialog.dismiss();
                groupChatSettingsActivity.confirmRemoveMember(groupMember);
                break;
        }
    }

    /**
     * The (activity, member, dialog) order yields action 0, the profile branch.
     */
    public ClickListener4(GroupChatSettingsActivity activity, ChatSettings member, SheetDialog dialog) {
        this.action = 0;
        this.activity = activity;
        this.member = member;
        this.dialog = dialog;
        this.cameraActivity = null;
        this.position = 0;
        this.mode = 0;
    }

    private void onCameraClick(View v) {
        switch (mode) {
            case 0: {
                int rl = position;
                LiveCameraActivity k = cameraActivity;
                LoadingIndicator p = k.cameraController;
                // The controller is stopped when present; then participantCount, hostUserId and
                // pendingTileCount are reset before rebuildVideoGrid reads them.
                if (p != null) p.stop();
                k.participantCount = rl;
                k.hostUserId = 0;
                k.pendingTileCount = -1;
                k.rebuildVideoGrid();
                break;
            }
            case 1: {
                // Feedback is skipped for a null view; the guest reply is still sent.
                if (v != null) v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                LiveCameraActivity k = cameraActivity;
                k.respondToGuest(position, true);
                break;
            }
            default: {
                if (v != null) v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                LiveCameraActivity k = cameraActivity;
                k.respondToGuest(position, false);
                break;
            }
        }
    }
}
