/*
 * Static UI helpers for activities and views, most of which hand straight on to inherited
 * ColorUtils2 members or to the dialog, image, motion and cross-fade helpers, so callers reach all
 * of them through this one class. The only state is the main-thread handler, which is shared by
 * every caller. The few members with their own logic are clamping, density scaling, text trimming,
 * scroll restore, a rounded background and the admin-page launcher. The launcher builds a query
 * string from a map and starts an activity by class name.
 */
package app.core;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.ui.AppUtils;
import app.ui.ConfirmDialog;
import ft.ColorUtils2;
import ft.DialogHelper;
import okhttp3.FormBody;

/**
 * UI helpers. The role state, colour parsing, theme attribute lookups and icon tinting stand in
 * ft.ColorUtils2 and are reached through this class; the members below hand on to the platform
 * and to the dialog, image and state helpers of the tree.
 */
public abstract class UiUtils extends ColorUtils2 {
    /** The main-thread Handler. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both pairs are added in argument order before build(), so ("a", "1", "b", "2") gives a body
     * of a=1&b=2; any fields already on the builder come first.
     */
    public static FormBody addFields(FormBody.Builder builder, String key, String value, String key2, String value2) {
        return builder.add(key, value).add(key2, value2).build();
    }

    /**
     * This and buildStatusText return the same verificationMessage text for the same result, so
     * the two names cannot differ.
     */
    public static String buildLoginMessage(Context context, AuthResult result) {
        return verificationMessage(context, result);
    }

    public static String buildStatusText(Context context, AuthResult result) {
        return verificationMessage(context, result);
    }

    /**
     * Max is applied before min, so when min exceeds max the result is always min: clamp(3, 4, 2)
     * takes min(2, 3) = 2, then max(4, 2) = 4; a NaN value stays NaN.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * The same order as the float form, so clamp(9, 0, 5) gives 5 and clamp(-1, 0, 5) gives 0.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static EditText createEditText(Context context, String hint) {
        return DialogHelper.createEditText(context, hint);
    }

    public static MaterialButton createSecondaryButton(Context context, String label) {
        return DialogHelper.createSecondaryButton(context, label);
    }

    public static int dp(int value, Context context) {
        return dpToPx(value, context);
    }

    public static float dpFloat(float value, Context context) {
        // The value is scaled by the display density without rounding, for example 8dp at density
        // 2.0 gives 16.0f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static int dpToPxRounded(int value, Context context) {
        // Math.round rounds halves up, so 3dp at density 1.5 gives 4.5 and then 5 pixels.
        return Math.round(dpFloat(value, context));
    }

    public static boolean isUsable(Activity activity) {
        // True only while the activity is neither finishing nor destroyed; check it before
        // touching views in a callback that may arrive late.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void loadImage(ImageView imageView, String url) {
        MediaUrls.loadImage(imageView, url);
    }

    /**
     * The default colour comes first, ahead of the string.
     */
    public static int parseColor(int defaultColor, String color) {
        return parseColorOrDefault(defaultColor, color);
    }

    public static void popFeedback(View view) {
        MotionUtils.animatePop(view);
    }

    public static void postToUi(Activity activity, Runnable task) {
        // runOnUiThread runs the task at once when called on the UI thread, and otherwise posts
        // it.
        activity.runOnUiThread(task);
    }

    public static int resolveInteger(Context context, int attr, int fallback) {
        return resolveIntAttr(context, attr, fallback);
    }

    public static TimeInterpolator resolveInterpolator(Context context, int attr, TimeInterpolator fallback) {
        return resolveMotionEasing(context, attr, fallback);
    }

    /** Scrolls a linear list back to the saved position and offset. */
    public static void restoreScroll(RecyclerView recyclerView, int position, int offset) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager, or none, leaves the scroll position unchanged without an
        // error.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        }
    }

    public static GradientDrawable roundedBackground(int radiusDp, Context context) {
        // A new drawable is built on each call, so one caller's changes to it do not reach another
        // view.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dpFloat(radiusDp, context));
        drawable.setColor(ContextCompat.getColor(context, 2131099690));
        return drawable;
    }

    public static int slaHoursFor(String priority) {
        return priorityWeight(priority);
    }

    public static String trimmedText(EditText input) {
        // Leading and trailing whitespace is dropped from the field's current text.
        return String.valueOf(input.getText()).trim();
    }

    public static void showDialog(Context context, String title, String message, String confirmText, String cancelText,
                                  String emoji, boolean destructive, boolean cancelable, Object onDismiss, Object onConfirm,
                                  int flags) {
        // This path takes untyped callbacks for ConfirmDialog, while showOptionsDialog below takes
        // Action callbacks for DialogHelper.
        ConfirmDialog.showDialog(context, title, message, confirmText, cancelText, emoji, destructive, cancelable,
                onDismiss, onConfirm, flags);
    }

    public static void showOptionsDialog(Context context, String title, String message, String confirmText,
                                         String cancelText, String emoji, boolean destructive, boolean cancelable,
                                         Action onDismiss, Action onConfirm, int flags) {
        DialogHelper.showOptionsDialog(context, title, message, confirmText, cancelText, emoji, destructive,
                cancelable, onDismiss, onConfirm, flags);
    }

    public static void showEmptyState(LinearLayout container, int iconRes, String title, CharSequence message,
                                      String buttonText, Action buttonAction) {
        DialogHelper.showEmptyState(container, iconRes, title, message, buttonText, buttonAction);
    }

    // The three views of a list screen (content, skeleton, empty state) cross-fade so that the
    // first one named is shown.

    public static void showEmptyState(View shown, View hidden, View alsoHidden) {
        // All nine names make the same cross-fade call, so which view ends up visible depends only
        // on the argument order.
        AppUtils.crossfadeViews(shown, hidden, alsoHidden);
    }

    public static void showContent(View shown, View hidden, View alsoHidden) {
        AppUtils.crossfadeViews(shown, hidden, alsoHidden);
    }

    public static void switchToContent(View shown, View hidden, View alsoHidden) {
        AppUtils.crossfadeViews(shown, hidden, alsoHidden);
    }

    public static void showSkeleton(View shown, View hidden, View alsoHidden) {
        AppUtils.crossfadeViews(shown, hidden, alsoHidden);
    }

    public static void showOnly(View shown, View hidden, View alsoHidden) {
        AppUtils.crossfadeViews(shown, hidden, alsoHidden);
    }

    public static void swapViews(View shown, View hidden, View alsoHidden) {
        AppUtils.crossfadeViews(shown, hidden, alsoHidden);
    }

    public static void switchViews(View shown, View hidden, View alsoHidden) {
        AppUtils.crossfadeViews(shown, hidden, alsoHidden);
    }

    public static void toggleViews(View shown, View hidden, View alsoHidden) {
        AppUtils.crossfadeViews(shown, hidden, alsoHidden);
    }

    public static void revealViews(View shown, View hidden, View alsoHidden) {
        AppUtils.crossfadeViews(shown, hidden, alsoHidden);
    }

    /**
     * Opens an admin web page ("mod_fall", ...) in AdminWebActivity, with params as its query
     * string (URL-encoded) and title in the bar; subtitle, when given, follows the title.
     */
    public static void openScreen(Activity activity, String page, String title, String subtitle, java.util.Map<?, ?> params) {
        StringBuilder path = new StringBuilder(page);
        // A null or empty map leaves the page name bare, with no '?'.
        if (params != null && !params.isEmpty()) {
            char sep = '?';
            for (java.util.Map.Entry<?, ?> e : params.entrySet()) {
                try {
                    // Keys and values are URL-encoded in the map's iteration order, so the page
                    // "mod_fall" with {id=7, q="a b"} gives "mod_fall?id=7&q=a+b"; a null key or
                    // value becomes the text "null".
                    path.append(sep).append(java.net.URLEncoder.encode(String.valueOf(e.getKey()), "UTF-8"))
                            .append('=').append(java.net.URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException ignored) {
                }
                // Only the first pair gets '?', and every later pair is joined with '&'.
                sep = '&';
            }
        }
        // A null or empty subtitle leaves the bar with the title alone; otherwise ("Falls",
        // "Open") gives "Falls · Open".
        String bar = subtitle == null || subtitle.isEmpty() ? title : title + " · " + subtitle;
        // Named by class name, so this widely used helper does not depend on the activity's class.
        activity.startActivity(new android.content.Intent().setClassName(activity, "me.velrator.friendstime.AdminWebActivity")
                .putExtra("page", path.toString()).putExtra("title", bar));
    }
}
