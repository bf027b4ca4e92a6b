/*
 * Handles a click in FamilyActivity's invite dialogs, sharing the invite code or, for kind 0,
 * possibly cancelling the invite. kind, code and target are fixed at construction, and the
 * activity itself does the sharing or posting.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.FamilyActivity;

public final class FamilyDialogClickListener implements DialogInterface.OnClickListener {
    public FamilyDialogClickListener(FamilyActivity familyActivity, String inviteCode, String inviteTarget, int kind) {
        this.kind = kind;
        this.activity = familyActivity;
        this.inviteCode = inviteCode;
        this.inviteTarget = inviteTarget;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String code = this.inviteCode;
        String target = this.inviteTarget;
        FamilyActivity familyActivity = this.activity;
        switch (this.kind) {
            case 0:
                Map<String, String> params = Collections.singletonMap("code", code);
                params.getClass();
                boolean active = FamilyActivity.resumed;
                // For kind 0, which 0 shares the invite; any other value, including AlertDialog
                // button constants, which are negative, posts "invite_cancel" with the single
                // entry code→code and true as the third argument.
                if (which != 0) {
                    familyActivity.postAction("invite_cancel", params, true, new FamilyActivityCallback(familyActivity, 8));
                } else {
                    familyActivity.shareText(target, code);
                }
                break;
            // Any other kind shares regardless of which item or button was clicked.
            default:
                boolean active2 = FamilyActivity.resumed;
                familyActivity.shareText(target, code);
                break;
        }
    }

    public final FamilyActivity activity;
    public final String inviteCode;
    public final int kind;
    public final String inviteTarget;
}
