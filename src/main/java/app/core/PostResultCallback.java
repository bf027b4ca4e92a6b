/*
 * Handles a (success, error) result for a posting dialog, after the view that started it was
 * disabled. On success it clears the input, confirms, closes the dialog and opens the questions
 * screen; on failure it shows the error.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

/** Adapter: (success, error) -> Unit. */
public final class PostResultCallback implements ResultCallback4 {
    public final Activity activity;
    public final TaggedHolder dialog;
    public final EditText input;
    public final View view;
    public final int requestCode;
    public final boolean resultFlag;

    public PostResultCallback(View view, Activity activity, EditText et, TaggedHolder taggedHolder, int i, boolean z) {
        this.view = view;
        this.activity = activity;
        this.input = et;
        this.dialog = taggedHolder;
        this.requestCode = i;
        this.resultFlag = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean ok = ((Boolean) obj).booleanValue();
        String err = (String) obj2;
        // The view is re-enabled before the lifecycle check, so it is restored even when the
        // activity is closing.
        this.view.setEnabled(true);
        Activity act = this.activity;
        if (act.isFinishing() || act.isDestroyed()) {
            return UnitValue.INSTANCE;
        }
        if (ok) {
            this.input.setText("");
            String string = act.getString(2131958560);
            MessageBanner.showSuccess(act, string);
            this.dialog.dismissDialog();
            // Opens the questions screen with the stored request code and result flag only after
            // the dialog has been dismissed.
            LiveChatHelper.openQuestions(act, this.requestCode, this.resultFlag, null);
        } else {
            // A failure without an error text falls back to a fixed string resource.
            if (err == null) {
                String string2 = act.getString(2131955879);
                err = string2;
            }
            MessageBanner.showError(act, err);
        }
        return UnitValue.INSTANCE;
    }
}
