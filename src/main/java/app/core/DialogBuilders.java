package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import me.velrator.friendstime.R;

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

    /** The chip colours of the option chips (ViewStyler), created on first use. */
    public static final LazyValue LAZY = ViewStyler.INSTANCE;

    /** The emoji of a game type, shown before its name in the dialog title. */
    public static String titleOf(String type) {
        return ViewMetrics.labelFor(type);
    }

    /** The name of a game type, marked as a group game when inGroup is set. */
    public static String subtitleOf(Activity activity, String type, boolean inGroup) {
        return ViewMetrics.typeLabel(activity, type, inGroup);
    }

    /** One line on how a game type is played; in a group it adds that everyone there can join. */
    public static String descriptionOf(Activity activity, String type, boolean inGroup) {
        int resId;
        switch (type == null ? "" : type) {
            case "ask": resId = R.string.game_desc_ask; break;
            case "who": resId = R.string.game_desc_who; break;
            case "lie": resId = R.string.game_desc_lie; break;
            case "rps": resId = R.string.game_desc_rps; break;
            case "jar": resId = R.string.game_desc_jar; break;
            case "match": resId = R.string.game_desc_match; break;
            case "ttt": resId = R.string.game_desc_ttt; break;
            case "emoji": resId = R.string.game_desc_emoji; break;
            case "quiz": resId = R.string.game_desc_quiz; break;
            case "countdown": resId = R.string.game_desc_countdown; break;
            default: resId = R.string.game_desc_other; break;
        }
        String description = activity.getString(resId);
        return inGroup ? activity.getString(R.string.game_desc_in_group, description) : description;
    }

    /** A tappable option chip, styled as selected or not (ViewStyler); a tap runs onClick. */
    public static TextView createOption(Activity activity, String text, boolean selected, Action onClick) {
        TextView option = new TextView(activity);
        option.setText(text);
        option.setTextSize(14.0f);
        option.setGravity(android.view.Gravity.CENTER);
        int horizontal = toPx(14, activity);
        int vertical = toPx(8, activity);
        option.setPadding(horizontal, vertical, horizontal, vertical);
        ViewStyler.setSelected(option, selected);
        option.setOnClickListener(v -> onClick.invoke());
        return option;
    }
}
