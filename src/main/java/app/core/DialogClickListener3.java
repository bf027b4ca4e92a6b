/*
 * Handles a click on a bottom-sheet option in NativeCallActivity, with one of two actions chosen
 * by the constructor. The (activity, position, dialog, name) form sets mode 0: it asks the group
 * call helper to mute the participant at position in the current room. The (activity, name,
 * dialog, position) form sets mode 1: it opens a confirmation options dialog about that user. Both
 * actions dismiss the sheet afterwards.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import me.velrator.friendstime.NativeCallActivity;
import app.ui.FtUtils;

public final class DialogClickListener3 implements View.OnClickListener {
    /**
     * Only 0 or 1 is ever set. Any value other than 0 takes the default branch.
     */
    public final int mode;
    public final NativeCallActivity activity;
    public final int position;
    public final SheetDialog dialog;
    public final String name;

    public DialogClickListener3(NativeCallActivity activity, int position, SheetDialog dialog, String name) {
        this.mode = 0;
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
        this.name = name;
    }

    /**
     * Only the order of the arguments separates this constructor from the first one, so swapping
     * name and position picks the other action.
     */
    public DialogClickListener3(NativeCallActivity activity, String name, SheetDialog dialog, int position) {
        this.mode = 1;
        this.activity = activity;
        this.name = name;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        switch (this.mode) {
            case 0: {
                NativeCallActivity activity = this.activity;
                int pos = this.position;
                AppCompatDialog dialog = this.dialog;
                String muteName = this.name;
                GroupCallHelper ut = activity.groupCallHelper;
                // With no group call helper, no command is sent, but the sheet is still dismissed
                // below.
                if (ut != null) {
                    String rId = activity.roomId;
                    // roomId must be set before a mute click, or throwUninitializedProperty
                    // throws.
                    if (rId == null) {
                        Intrinsics.throwUninitializedProperty("roomId");
                        throw null;
                    }
                    ActionCallback6 cb = new ActionCallback6((Object) activity, (Object) muteName, 23);
                    // Sends "mute_user" for pos in this room. ActionCallback6 receives the muted
                    // name.
                    ut.sendCommand(pos, cb, "mute_user", rId);
                }
                dialog.dismiss();
                return;
            }
            default: {
                NativeCallActivity this$0 = this.activity;
                // In this mode, position holds the user id that ActionTask8 is built with.
                int userId = this.position;
                AppCompatDialog dialog2 = this.dialog;
                String name = this.name;
                Context ctx = (Context)this$0;
                int flags = NativeCallActivity.NO_FLAGS;
                String gmute = ctx.getString(2131960081);
                String ff = ctx.getString(2131960139, name);
                String gmuter = ctx.getString(2131960113);
                ActionTask8 invoke = new ActionTask8(ctx, userId, name, 22);
                FtUtils.showOptionsDialog(ctx, gmute, ff, gmuter, ctx.getString(2131960072), null, true, false, null, invoke, 416);
                // The sheet closes right after the options dialog is shown, without waiting for
                // the user's choice.
                dialog2.dismiss();
                return;
            }
        }
    }
}
