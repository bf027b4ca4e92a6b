package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Views for the game dialogs: text inputs with a length limit, labels, headers and buttons.
 */
public final class DialogBuilders {
    private DialogBuilders() {
    }

    /** dp to pixels, truncated toward zero. */
    public static int toPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /** A text input with a hint and a maximum length; multi-line inputs start at three lines. */
    public static EditText createTextInput(Activity activity, int maxLength, String hint, boolean multiline) {
        EditText input = new EditText(activity);
        input.setHint(hint);
        if (maxLength > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (multiline) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            input.setMinLines(3);
        } else {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            input.setSingleLine(true);
        }
        return input;
    }

    /** A plain label in the given size (sp). */
    public static TextView createLabel(Activity activity, String text, float sizeSp) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextSize(sizeSp);
        return label;
    }

    /** A bold header line. */
    public static TextView createHeader(Activity activity, String text) {
        TextView header = createLabel(activity, text, 15.0f);
        header.setTypeface(header.getTypeface(), android.graphics.Typeface.BOLD);
        return header;
    }

    /** A centred, tappable text button. */
    public static TextView createButton(Activity activity, String text) {
        TextView button = createHeader(activity, text);
        button.setGravity(android.view.Gravity.CENTER);
        int padding = toPx(12, activity);
        button.setPadding(padding, padding, padding, padding);
        android.content.res.TypedArray attrs = activity.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        button.setBackground(attrs.getDrawable(0));
        attrs.recycle();
        return button;
    }
}
