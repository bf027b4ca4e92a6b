package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Density conversions and the plain text rows and rounded backgrounds of the app's dialogs.
 */
public final class ViewFactory {
    private ViewFactory() {
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dp(int dp, Context context) {
        return dpToPx(dp, context);
    }

    /** A centred, clickable text row, the action link of a dialog. */
    public static TextView createTextLink(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16f);
        view.setGravity(Gravity.CENTER);
        int horizontal = dpToPx(16, context);
        int vertical = dpToPx(12, context);
        view.setPadding(horizontal, vertical, horizontal, vertical);
        view.setClickable(true);
        view.setFocusable(true);
        return view;
    }

    /** A plain row such as the cancel row under a dialog's action links. */
    public static View createRowView(Context context, String text) {
        return createTextLink(context, text);
    }

    /** A rounded rectangle (12 dp corners) filled with color; the last argument is unused. */
    public static Drawable roundedBackground(Context context, int color, Object unused) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dpToPx(12, context));
        return drawable;
    }
}
