/*
 * Every public method here ends in exactly one DialogHelper call, either directly or through a
 * sibling with the same parameters. The only logic of its own is action(), which turns whatever
 * callback object a caller passes into the Action that DialogHelper expects. Several public names
 * lead to the same DialogHelper method, so a change to a DialogHelper signature reaches all of
 * them at once. Callbacks are wrapped at each call. For a callback that is not an Action, its
 * shape is checked only when the wrapper actually runs.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import org.json.JSONObject;

import app.core.Action;
import ft.DialogHelper;
import me.velrator.ftui.FtuiEmptyState;

/**
 * The dialog and view builders of {@link DialogHelper} under the names the app.ui callers use:
 * the confirm dialog (title, message, confirm/cancel texts, emoji, destructive, cancelable,
 * onDismiss, onConfirm, default-argument flags), empty and error states, dp conversion, styled
 * texts, inputs, buttons and backgrounds. Callbacks may be any no-argument function object.
 */
public final class ConfirmDialog {
    private ConfirmDialog() {
    }

    /** A no-argument callback of any of the app's function shapes as an Action. */
    static Action action(Object callback) {
        // Null and Action pass through unchanged, so no wrapper is created for them; only other
        // callback shapes get wrapped.
        if (callback == null || callback instanceof Action) {
            return (Action) callback;
        }
        // The wrapper checks the callback's shape each time it runs, in this order: Runnable, then
        // Kotlin Function0, then a public no-argument invoke method found by reflection. An object
        // that is both a Runnable and a Function0 runs as a Runnable.
        return () -> {
            if (callback instanceof Runnable) {
                ((Runnable) callback).run();
                // A Runnable returns nothing, so VoidValue.INSTANCE stands in as the Action's
                // result.
                return VoidValue.INSTANCE;
            }
            if (callback instanceof kotlin.jvm.functions.Function0) {
                return ((kotlin.jvm.functions.Function0<?>) callback).invoke();
            }
            try {
                // getMethod finds only a public invoke() with no parameters. If that method itself
                // throws, the InvocationTargetException is also a ReflectiveOperationException and
                // is rewrapped below.
                return callback.getClass().getMethod("invoke").invoke(callback);
            } catch (ReflectiveOperationException e) {
                // This exception is thrown when the Action runs, not when action() is called. A
                // callback of the wrong type is therefore noticed only once the button, retry or
                // guarded call fires it.
                throw new IllegalArgumentException("not a no-argument callback: " + callback.getClass(), e);
            }
        };
    }

    // --- confirm dialog ---
    public static void show(Context context, String title, String message, String confirmText, String cancelText,
                            String emoji, boolean destructive, boolean cancelable, Object onDismiss, Object onConfirm,
                            int flags) {
        // Both callbacks are converted before the call, so a null onDismiss or onConfirm reaches
        // DialogHelper as null; flags passes through untouched.
        DialogHelper.showOptionsDialog(context, title, message, confirmText, cancelText, emoji, destructive,
                cancelable, action(onDismiss), action(onConfirm), flags);
    }

    /**
     * Identical to show(): it forwards all eleven arguments in the same order, as does showDialog
     * below.
     */
    public static void confirm(Context context, String title, String message, String confirmText, String cancelText,
                               String emoji, boolean destructive, boolean cancelable, Object onDismiss, Object onConfirm,
                               int flags) {
        show(context, title, message, confirmText, cancelText, emoji, destructive, cancelable, onDismiss, onConfirm, flags);
    }

    public static void showDialog(Context context, String title, String message, String confirmText, String cancelText,
                                  String emoji, boolean destructive, boolean cancelable, Object onDismiss, Object onConfirm,
                                  int flags) {
        show(context, title, message, confirmText, cancelText, emoji, destructive, cancelable, onDismiss, onConfirm, flags);
    }

    // --- empty and error states ---
    /** The empty state shows a network error with a retry action. */
    public static void show(FtuiEmptyState emptyState, Object retry, CharSequence title, CharSequence message) {
        // Works on an FtuiEmptyState the caller already holds. The showError(ViewGroup, ...)
        // overload instead returns the view DialogHelper binds.
        DialogHelper.bindNetworkErrorState(emptyState, action(retry), title, message);
    }

    /**
     * Overload resolution picks this variant by its first parameter type. Passing a ViewGroup with
     * String texts selects the variant that returns the view.
     */
    public static void showError(FtuiEmptyState emptyState, Object retry, CharSequence title, CharSequence message) {
        show(emptyState, retry, title, message);
    }

    public static void applyError(FtuiEmptyState emptyState, Object retry, CharSequence title, CharSequence message) {
        show(emptyState, retry, title, message);
    }

    /** The container's empty state (added if missing) shows a network error with retry. */
    public static FtuiEmptyState showError(ViewGroup container, Object retry, String title, String message) {
        return DialogHelper.showNetworkEmptyState(container, action(retry), title, message);
    }

    public static FtuiEmptyState showErrorState(ViewGroup container, Object retry, String title, String message) {
        return showError(container, retry, title, message);
    }

    public static FtuiEmptyState showEmptyState(ViewGroup container, int iconRes, CharSequence title,
                                                CharSequence subtitle, String actionLabel, Object onAction) {
        // iconRes, title, subtitle and actionLabel pass straight through; only onAction is
        // converted.
        return DialogHelper.showConfirmedEmptyState(container, iconRes, title, subtitle, actionLabel, action(onAction));
    }

    /** Runs a listener callback; a failure is logged with the tag and the callback's name. */
    public static void runGuarded(String tag, String name, Object callback) {
        // The callback is wrapped before the guarded call. A callback of no recognised shape
        // therefore throws inside DialogHelper's guard rather than here.
        DialogHelper.invokeListenerSafely(tag, name, action(callback));
    }

    // --- dimensions ---
    public static int dp(int dp, Context context) {
        // The int variants dp, dpToPx and toPx are interchangeable and take dp first. The two
        // float variants take the context first and keep the unrounded pixel value.
        return DialogHelper.dpToPxRounded(dp, context);
    }

    public static int dpToPx(int dp, Context context) {
        return DialogHelper.dpToPxRounded(dp, context);
    }

    public static int toPx(int dp, Context context) {
        return DialogHelper.dpToPxRounded(dp, context);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return DialogHelper.dpToPxFloat(context, dp);
    }

    public static float dpFloat(Context context, float dp) {
        return DialogHelper.dpToPxFloat(context, dp);
    }

    // --- views ---
    public static TextView label(Context context, CharSequence text, int styleResId) {
        // label, styledText and textView build the same styled TextView from a style resource id.
        return DialogHelper.createStyledText(context, text, styleResId);
    }

    public static TextView styledText(Context context, CharSequence text, int styleResId) {
        return DialogHelper.createStyledText(context, text, styleResId);
    }

    public static TextView textView(Context context, CharSequence text, int styleResId) {
        return DialogHelper.createStyledText(context, text, styleResId);
    }

    public static EditText createInput(Context context, String hint) {
        return DialogHelper.createEditText(context, hint);
    }

    public static EditText inputField(Context context, String hint) {
        return DialogHelper.createEditText(context, hint);
    }

    public static EditText editText(Context context, String hint) {
        return DialogHelper.createEditText(context, hint);
    }

    /**
     * The three button factories differ. primaryButton and textButton take a CharSequence and call
     * the primary and outlined builders. createButton takes a String and calls the secondary
     * builder.
     */
    public static MaterialButton primaryButton(Context context, CharSequence label) {
        return DialogHelper.createPrimaryButton(context, label);
    }

    public static MaterialButton createButton(Context context, String label) {
        return DialogHelper.createSecondaryButton(context, label);
    }

    public static MaterialButton textButton(Context context, CharSequence label) {
        return DialogHelper.createOutlinedButton(context, label);
    }

    /**
     * verticalLayout, verticalGroup and cardLayout all call the same DialogHelper method.
     */
    public static LinearLayout verticalLayout(Context context) {
        return DialogHelper.createVerticalLayout(context);
    }

    public static LinearLayout verticalGroup(Context context) {
        return DialogHelper.createVerticalLayout(context);
    }

    public static LinearLayout cardLayout(Context context) {
        return DialogHelper.createVerticalLayout(context);
    }

    public static View sheetHandle(Context context) {
        return DialogHelper.createDragHandle(context);
    }

    // --- backgrounds ---
    /** Card background; flags 2 and 4 take the default radius and fill. */
    public static GradientDrawable cardBackground(Context context, int cornerRadiusDp, int fillColor, int flags) {
        return DialogHelper.createCardBackground(context, cornerRadiusDp, fillColor, flags);
    }

    /**
     * Same drawable and same flag handling as cardBackground.
     */
    public static GradientDrawable roundedBackground(Context context, int cornerRadiusDp, int fillColor, int flags) {
        return DialogHelper.createCardBackground(context, cornerRadiusDp, fillColor, flags);
    }

    /**
     * The argument order is the corner size first, then the context, unlike the card builders.
     */
    public static GradientDrawable pillBackground(int cornerDp, Context context) {
        return DialogHelper.buildAccentBackground(cornerDp, context);
    }

    // --- parsing ---
    /** A comment from its JSON; flag 2 parses without a context. */
    public static Object parseComment(int flags, Object context, JSONObject json) {
        // The context is cast to Context before the call. Null passes the cast; any other
        // non-Context value throws ClassCastException before DialogHelper runs.
        return DialogHelper.parseCommentWithContext(flags, (Context) context, json);
    }
}
