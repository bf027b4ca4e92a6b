package app.core;

import android.app.Activity;
import android.text.Editable;
import android.widget.TextView;
import kotlin.text.StringsKt;

/**
 * Send action of the jar game form (GameDialogTask): makes the game (ComposeRequest) from the
 * trimmed title and the chosen opening time (epoch seconds). An empty title shows a message and
 * gives null. kind is the variant its caller passes.
 */
public final class MultiAction implements Action {
    public final TextView input;
    public final LongHolder deadline;
    public final Activity activity;
    public final int kind;

    public MultiAction(TextView input, LongHolder deadline, Activity activity, int kind) {
        this.input = input;
        this.deadline = deadline;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        CharSequence text = this.input.getText();
        String title = text != null ? StringsKt.trim(text.toString()).toString() : "";
        if (title.length() == 0) {
            ViewUtils.showMessage(this.activity, 2131959735, this.activity);
            return null;
        }
        return new ComposeRequest(title, null, Long.valueOf(this.deadline.value), null, null);
    }
}
