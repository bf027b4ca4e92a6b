package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

import app.core.NamedAction;
import kotlin.jvm.functions.Function0;

/**
 * A choice dialog: title, message, an optional icon, a positive button, one text button per
 * further labelled action, and a negative button that only closes it.
 */
public final class EdgeHelper {
    private EdgeHelper() {
    }

    /**
     * defaultsMask is the default-argument mask of the callers: bit 0x8 leaves out the icon.
     * Every button closes the dialog before its action runs. Nothing is shown for a finishing
     * or destroyed activity.
     */
    public static AlertDialog showChoiceDialog(Activity activity, String title, String message, Drawable icon,
                                               String positiveText, List<NamedAction> actions, String negativeText,
                                               Function0<?> onPositive, int defaultsMask) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(message);
        if ((defaultsMask & 8) == 0 && icon != null) {
            builder.setIcon(icon);
        }
        builder.setPositiveButton(positiveText, (dialog, which) -> {
            if (onPositive != null) {
                onPositive.invoke();
            }
        });
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        LinearLayout extra = null;
        if (actions != null && !actions.isEmpty()) {
            extra = new LinearLayout(activity);
            extra.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            extra.setPadding(pad, 0, pad, 0);
            builder.setView(extra);
        }
        AlertDialog dialog = builder.create();
        if (extra != null) {
            for (NamedAction action : actions) {
                Button button = new Button(activity, null, android.R.attr.borderlessButtonStyle);
                button.setText(action.key);
                button.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (action.action != null) {
                        action.action.invoke();
                    }
                });
                extra.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        dialog.show();
        return dialog;
    }
}
