package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.R;

/**
 * Density conversion and the plain title and action views of the game card dialogs.
 */
public final class ViewMetrics {
    /** The main-thread Handler, created on first use (shared with ViewUtils). */
    public static final SynchronizedLazy lazyHolder = ViewUtils.handlerHolder;

    private ViewMetrics() {
    }

    public static int dp(int value, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }

    /** A text line of the given size in sp. */
    public static View createTitle(Context context, String text, float sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    /** The dialog's action button with the given label. */
    public static View createCustomView(Context context, String label) {
        MaterialButton button = new MaterialButton(context);
        button.setText(label);
        button.setAllCaps(false);
        return button;
    }
    /** The emoji that stands for a game type on its card; an unknown type gets a die. */
    public static String labelFor(String type) {
        if (type == null) {
            return "\uD83C\uDFB2";
        }
        switch (type) {
            case "ask": return "\u2753";
            case "who": return "\uD83D\uDC40";
            case "lie": return "\uD83E\uDD25";
            case "rps": return "\u270A";
            case "jar": return "\uD83E\uDED9";
            case "match": return "\uD83D\uDC9A";
            case "ttt": return "\u274C";
            case "emoji": return "\uD83E\uDDE9";
            case "quiz": return "\uD83E\uDDE0";
            case "countdown": return "\u23F3";
            default: return "\uD83C\uDFB2";
        }
    }

    /** The name of a game type for the card header, marked as a group game when inGroup is set. */
    public static String typeLabel(Context context, String type, boolean inGroup) {
        int resId;
        switch (type == null ? "" : type) {
            case "ask": resId = R.string.game_type_ask; break;
            case "who": resId = R.string.game_type_who; break;
            case "lie": resId = R.string.game_type_lie; break;
            case "rps": resId = R.string.game_type_rps; break;
            case "jar": resId = R.string.game_type_jar; break;
            case "match": resId = R.string.game_type_match; break;
            case "ttt": resId = R.string.game_type_ttt; break;
            case "emoji": resId = R.string.game_type_emoji; break;
            case "quiz": resId = R.string.game_type_quiz; break;
            case "countdown": resId = R.string.game_type_countdown; break;
            default: resId = R.string.game_type_other; break;
        }
        String label = context.getString(resId);
        return inGroup ? context.getString(R.string.game_type_in_group, label) : label;
    }
}
