package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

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
}
