package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.FrameLayout;

import me.velrator.friendstime.R;

/**
 * Confirmation before a guest is taken off the live stage: the guest's name as title, an
 * optional reason field, and on confirm the trimmed reason (empty when none was typed) goes to
 * onConfirm (e.g. DeleteCallback 26, which kicks the guest with that reason).
 */
public final class PromptHelper {
    private PromptHelper() {
    }

    public static void showConfirmDialog(Activity activity, String name, ValueTransform onConfirm) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        EditText reasonInput = new EditText(activity);
        reasonInput.setHint(R.string.live_guest_remove_reason_hint);
        reasonInput.setSingleLine(true);
        FrameLayout box = new FrameLayout(activity);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad / 2, pad, 0);
        box.addView(reasonInput);
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setMessage(R.string.live_guest_remove)
                .setView(box)
                .setPositiveButton(R.string.live_guest_remove, (dialog, which) ->
                        onConfirm.invoke(reasonInput.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
