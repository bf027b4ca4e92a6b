/*
 * The sheet's view is built in code with no layout file: a title, an optional message, then
 * confirm and cancel buttons, padded by 20 dp. The four texts travel in the arguments Bundle. The
 * two callbacks are set only as fields of the instance that newInstance returns.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

/**
 * Bottom sheet that asks to confirm an action: a title, a message and a confirm and a cancel
 * button. The texts come from the arguments "title", "message", "confirm" and "cancel"; the
 * buttons run confirmCallback or cancelCallback once (see DialogButtonClickListener).
 */
public final class ConfirmSheetDialog extends BottomSheetDialogFragment {
    public boolean dismissed;
    public CallbackDispatcher confirmCallback;
    public ClickCallback cancelCallback;

    /**
     * A null text for confirm or cancel falls back to the system OK or Cancel label in
     * onCreateView.
     */
    public static ConfirmSheetDialog newInstance(String title, String message, String confirm, String cancel,
                                                 CallbackDispatcher onConfirm, ClickCallback onCancel) {
        ConfirmSheetDialog dialog = new ConfirmSheetDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("confirm", confirm);
        args.putString("cancel", cancel);
        dialog.setArguments(args);
        dialog.confirmCallback = onConfirm;
        dialog.cancelCallback = onCancel;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        // With no arguments, an empty Bundle is used, so the title is "" and both buttons get
        // system labels.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // 20 dp in pixels: at density 2.0 this is 40 px on every side, and the message gets 20 px
        // above and below.
        int pad = Math.round(20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setTextSize(18f);
        title.setText(args.getString("title", ""));
        root.addView(title);
        String message = args.getString("message");
        // A null or empty message adds no body view, so the buttons sit right under the title.
        if (message != null && !message.isEmpty()) {
            TextView body = new TextView(context);
            body.setText(message);
            body.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(body);
        }
        MaterialButton confirm = new MaterialButton(context);
        // getString with a default also returns the default when the stored value is null.
        confirm.setText(args.getString("confirm", context.getString(android.R.string.ok)));
        // Kind 0 of the shared listener confirms and kind 1 cancels.
        confirm.setOnClickListener(new DialogButtonClickListener(this, 0));
        root.addView(confirm);
        MaterialButton cancel = new MaterialButton(context);
        cancel.setText(args.getString("cancel", context.getString(android.R.string.cancel)));
        cancel.setOnClickListener(new DialogButtonClickListener(this, 1));
        root.addView(cancel);
        return root;
    }
}
