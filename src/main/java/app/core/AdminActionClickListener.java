/*
 * Handles a tap on an admin action row shown in a sheet dialog. In both branches the sheet is
 * dismissed first. Mode 0 hands the payload and the action's "title" to AdminLinks.open. Any other
 * mode reads the action's "op" and stops unless it matches AdminSchirmActivity.PARAM_KEY_PATTERN.
 * A matching op opens an input dialog when the action has an "input" object and a plain
 * confirmation dialog otherwise, and the op and the payload's id go to the callback task.
 */
package app.core;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import me.velrator.friendstime.AdminSchirmActivity;

import org.json.JSONObject;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AdminActionClickListener implements View.OnClickListener {
    public final int mode;
    public final SheetDialog dialog;
    public final AdminSchirmActivity activity;
    public final JSONObject payload;
    public final JSONObject action;

    public AdminActionClickListener(SheetDialog dialog, AdminSchirmActivity activity, JSONObject payload, JSONObject action, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.activity = activity;
        this.payload = payload;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        JSONObject action = this.action;
        JSONObject payload = this.payload;
        AppCompatDialog dialog = this.dialog;
        switch (mode) {
            case 0: {
                AdminSchirmActivity adminSchirmActivity = this.activity;
                dialog.dismiss();
                String title = action.optString("title");
                title.getClass();
                AdminLinks.open(adminSchirmActivity, payload, title);
                return;
            }
            default: {
                AdminSchirmActivity context = this.activity;
                dialog.dismiss();
                final String op = action.optString("op");
                RegexPattern regexPattern = AdminSchirmActivity.PARAM_KEY_PATTERN;
                op.getClass();
                // An op that fails the pattern ends the click with the sheet already closed and no
                // dialog shown.
                if (regexPattern.matches(op)) {
                    // Without a "label" key the op string itself becomes the dialog title and
                    // button text.
                    final String label = action.optString("label", op);
                    String confirm = action.optString("confirm");
                    confirm.getClass();
                    // A blank or literal "null" confirm text falls back to the item title.
                    if (StringUtils.isBlank(confirm) || confirm.equals("null")) {
                        confirm = null;
                    }
                    String message = confirm == null ? payload.optString("title") : confirm;
                    // Only the exact tone "danger" sets the danger flag; a missing or different
                    // tone leaves it false.
                    boolean danger = Intrinsics.areEqual(action.optString("tone"), "danger");
                    // A payload without "id" yields 0, which is passed to the task unchanged.
                    final int itemId = payload.optInt("id", 0);
                    final JSONObject input = action.optJSONObject("input");
                    if (input != null) {
                        // The input counts as optional whenever "required" is false or absent,
                        // because the flag passed is its negation.
                        FileTransferUtils.showInputDialog(context, label, message, DrawableFactory.optStringOr(label, "label", input), null, label, context.getString(2131951925), null, danger, true, !input.optBoolean("required"), 1000, false, null, new CallbackTask(context, op, itemId, 1), 28816);
                        return;
                    } else {
                        label.getClass();
                        message.getClass();
                        FtUtils.showOptionsDialog(context, label, message, label, context.getString(2131951925), null, danger, false, null, new ActionTask8(context, op, itemId, 2), 416);
                        return;
                    }
                }
                return;
            }
        }
    }
}
