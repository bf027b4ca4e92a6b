package app.core;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;
import kotlin.text.StringsKt;

/**
 * Send action of a one-input game form (GameDialogTask): makes the game (ComposeRequest) from the
 * trimmed text of input. Kinds 0 ("ask") and 1 ("who") need a question: an empty one shows a
 * message and gives null. Any other kind (rps, ttt) takes the text as an optional title.
 */
public final class PromptAction implements Action {
    public final EditText input;
    public final Activity activity;
    public final int kind;

    public PromptAction(EditText input, Activity activity, int kind) {
        this.input = input;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Editable text = this.input.getText();
        String title = text != null ? StringsKt.trim(text.toString()).toString() : "";
        switch (this.kind) {
            case 0:
            case 1:
                if (title.length() == 0) {
                    ViewUtils.showMessage(this.activity, 2131959735, this.activity);
                    return null;
                }
                return new ComposeRequest(title, null, null, null, null);
            default:
                return new ComposeRequest(title, null, null, null, null);
        }
    }
}
