package app.core;

import kotlin.jvm.functions.Function0;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the app's dialogs: bottom sheets ({@link TaggedHolder} of kind 11: title, optional
 * subtitle, then rows and views), their rows and labels, and alert dialogs around a custom view.
 * Instances are the sentinel and companion values that other classes keep (kind picks which).
 */
public class DialogFactory {
    /** Not yet computed (lazy values). */
    public static final DialogFactory UNSET = new DialogFactory(-1);
    /** Not yet initialised (lazy values). */
    public static final DialogFactory UNINITIALIZED = new DialogFactory(-2);
    /** The default marker value passed on to other components. */
    public static final DialogFactory DEFAULT = new DialogFactory(-3);

    public final int kind;

    public DialogFactory(int kind) {
        this.kind = kind;
    }

    // ---- Bottom sheets

    /**
     * A sheet with a title and an optional subtitle. A scrollable sheet puts its content in a
     * ScrollView, so long lists stay reachable.
     */
    public static TaggedHolder createSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        SheetDialog dialog = new SheetDialog(activity, 0);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding((int) (8 * density), (int) (16 * density), (int) (8 * density), (int) (16 * density));
        if (title != null && title.length() != 0) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(18.0f);
            titleView.setTypeface(titleView.getTypeface(), android.graphics.Typeface.BOLD);
            titleView.setPadding((int) (16 * density), 0, (int) (16 * density), (int) (4 * density));
            root.addView(titleView);
        }
        if (subtitle != null && subtitle.length() != 0) {
            TextView subtitleView = new TextView(activity);
            subtitleView.setText(subtitle);
            subtitleView.setTextSize(14.0f);
            subtitleView.setAlpha(0.7f);
            subtitleView.setPadding((int) (16 * density), 0, (int) (16 * density), (int) (8 * density));
            root.addView(subtitleView);
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        if (scrollable) {
            ScrollView scroll = new ScrollView(activity);
            scroll.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(root);
        return new TaggedHolder(activity, dialog, root, content);
    }

    public static TaggedHolder createDialog(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder create(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder build(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder buildDialog(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder buildMessageDialog(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createMenu(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createMenuSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createActionSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder actionSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createOptionSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createOptionsSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createListSheet(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    public static TaggedHolder createChooser(Activity activity, String title, String subtitle, boolean scrollable) {
        return createSheet(activity, title, subtitle, scrollable);
    }

    // ---- Rows and labels

    /** The row callback: the project's Action, or a Kotlin Function0. */
    private static View.OnClickListener rowClick(Object onClick) {
        if (onClick == null) {
            return null;
        }
        if (onClick instanceof View.OnClickListener) {
            return (View.OnClickListener) onClick;
        }
        if (onClick instanceof Action) {
            Action action = (Action) onClick;
            return v -> action.invoke();
        }
        kotlin.jvm.functions.Function0 function = (kotlin.jvm.functions.Function0) onClick;
        return v -> function.invoke();
    }

    /**
     * A tappable row (icon, label, optional detail) outside a sheet. Mask bits 8 and 0x10 default
     * the tint and the detail to null.
     */
    public static LinearLayout buildRow(Activity activity, int iconRes, String label, Integer tint, String detail, Object onClick, int mask) {
        return (LinearLayout) DialogRows.create(activity, iconRes, label, false, (mask & 8) != 0 ? null : tint,
                (mask & 16) != 0 ? null : detail, rowClick(onClick));
    }

    public static LinearLayout createRow(Activity activity, int iconRes, String label, Integer tint, String detail, Object onClick, int mask) {
        return buildRow(activity, iconRes, label, tint, detail, onClick, mask);
    }

    public static LinearLayout createActionRow(Activity activity, int iconRes, String label, Integer tint, String detail, Object onClick, int mask) {
        return buildRow(activity, iconRes, label, tint, detail, onClick, mask);
    }

    public static LinearLayout createActionButton(Activity activity, int iconRes, String label, Integer tint, String detail, Object onClick, int mask) {
        return buildRow(activity, iconRes, label, tint, detail, onClick, mask);
    }

    public static LinearLayout createInfoCard(Activity activity, int iconRes, String label, Integer tint, String detail, Object onClick, int mask) {
        return buildRow(activity, iconRes, label, tint, detail, onClick, mask);
    }

    public static LinearLayout menuRow(Activity activity, int iconRes, String label, Integer tint, String detail, Object onClick, int mask) {
        return buildRow(activity, iconRes, label, tint, detail, onClick, mask);
    }

    private static TextView text(Context context, String text, float sizeSp, boolean bold, float alpha) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        if (bold) {
            view.setTypeface(view.getTypeface(), android.graphics.Typeface.BOLD);
        }
        view.setAlpha(alpha);
        int padding = dpToPx(16, context);
        view.setPadding(padding, dpToPx(4, context), padding, dpToPx(4, context));
        return view;
    }

    /** A small upper-case section title. */
    public static TextView buildSectionHeader(Context context, String title) {
        TextView view = text(context, title, 13.0f, true, 0.7f);
        view.setAllCaps(true);
        view.setLetterSpacing(0.06f);
        view.setPadding(view.getPaddingLeft(), dpToPx(14, context), view.getPaddingRight(), dpToPx(6, context));
        return view;
    }

    public static TextView sectionHeader(Context context, String title) {
        return buildSectionHeader(context, title);
    }

    public static TextView createSectionLabel(Context context, String title) {
        return buildSectionHeader(context, title);
    }

    public static TextView createGroupHeader(Context context, String title) {
        return buildSectionHeader(context, title);
    }

    public static TextView createHeader(Context context, String title) {
        return buildSectionHeader(context, title);
    }

    /** A bold title line. */
    public static TextView createSectionTitle(Context context, String title) {
        return text(context, title, 16.0f, true, 1.0f);
    }

    public static TextView createTitleView(Context context, String title) {
        return createSectionTitle(context, title);
    }

    public static TextView createSectionView(Context context, String title) {
        return createSectionTitle(context, title);
    }

    /** A plain body text. */
    public static TextView createLabel(Context context, String text) {
        return text(context, text, 14.0f, false, 1.0f);
    }

    public static TextView createMessage(Context context, String text) {
        return text(context, text, 14.0f, false, 0.85f);
    }

    public static TextView wrapText(Context context, String text) {
        return text(context, text, 14.0f, false, 1.0f);
    }

    /** An indeterminate spinner, centred. */
    public static ProgressBar createLoadingView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = dpToPx(32, context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        params.topMargin = dpToPx(16, context);
        params.bottomMargin = dpToPx(16, context);
        progressBar.setLayoutParams(params);
        return progressBar;
    }

    /** A rounded-rectangle background (radius in dp) for the view. */
    public static GradientDrawable createRoundedBackground(View view, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radiusDp * view.getResources().getDisplayMetrics().density);
        return drawable;
    }

    public static GradientDrawable roundedBackground(View view, float radiusDp) {
        return createRoundedBackground(view, radiusDp);
    }

    public static int dpToPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp(int dp, Context context) {
        return dpToPx(dp, context);
    }

    /** Full width, wrap height, the top margin in dp. */
    public static LinearLayout.LayoutParams marginParams(int topDp, Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(topDp, context);
        return params;
    }

    public static LinearLayout.LayoutParams createMarginParams(int topDp, Context context) {
        return marginParams(topDp, context);
    }

    public static LinearLayout.LayoutParams createParams(int topDp, Context context) {
        return marginParams(topDp, context);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setErrorText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public static void setStatusText(TextView view, String text) {
        setErrorText(view, text);
    }

    public static String orDefault(String value, String fallback) {
        return value == null ? fallback : value;
    }

    // ---- Times ("yyyy-MM-dd HH:mm:ss" from the server)

    /** Epoch millis of a server timestamp, or null when it does not parse. */
    public static Long parseTimestamp(String raw) {
        if (raw == null || raw.length() == 0) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(raw);
            return date == null ? null : date.getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /** "5 minutes ago" style text for a server timestamp, or the fallback when it does not parse. */
    public static String formatRelative(String raw, String fallback) {
        Long millis = parseTimestamp(raw);
        if (millis == null) {
            return fallback;
        }
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Label of an event date ("yyyy-MM-dd HH:mm..."): today and tomorrow as the platform's relative
     * day ("Today · 18:00"), any other day as the already formatted text.
     */
    public static String formatDateLabel(String raw, String formatted) {
        if (raw == null || raw.length() < 10) {
            return formatted;
        }
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(raw.substring(0, 10));
            if (day == null) {
                return formatted;
            }
            java.util.Calendar today = java.util.Calendar.getInstance();
            today.set(java.util.Calendar.HOUR_OF_DAY, 0);
            today.set(java.util.Calendar.MINUTE, 0);
            today.set(java.util.Calendar.SECOND, 0);
            today.set(java.util.Calendar.MILLISECOND, 0);
            long days = Math.round((day.getTime() - today.getTimeInMillis()) / (double) DateUtils.DAY_IN_MILLIS);
            if (days == 0 || days == 1) {
                String relative = DateUtils.getRelativeTimeSpanString(day.getTime(), today.getTimeInMillis(), DateUtils.DAY_IN_MILLIS).toString();
                String time = raw.length() >= 16 ? raw.substring(11, 16) : "";
                return time.isEmpty() ? relative : relative + " \u00b7 " + time;
            }
        } catch (ParseException e) {
            return formatted;
        }
        return formatted;
    }

    public static String formatTime(Context context, String raw, String fallback) {
        return formatRelative(raw, fallback);
    }

    public static String formatTimeAgo(Context context, String raw, String fallback) {
        return formatRelative(raw, fallback);
    }

    public static String formatOrDefault(Context context, String raw, String fallback) {
        return formatRelative(raw, fallback);
    }

    public static String formatDate(Context context, String raw, String fallback) {
        return formatRelative(raw, fallback);
    }

    public static String formatRelativeTime(Context context, String raw, String fallback) {
        return formatRelative(raw, fallback);
    }

    /** The server's tone names ("ok", "warn", "bad", "info", "neutral", "gold"); others are NEUTRAL. */
    public static Severity toSeverity(String tone) {
        if (tone != null) {
            for (Severity severity : Severity.values()) {
                if (severity.name().equalsIgnoreCase(tone.trim())) {
                    return severity;
                }
            }
        }
        return Severity.NEUTRAL;
    }

    // ---- Alert dialogs around a custom view

    /**
     * Shows a dialog with the view; the positive button hands the dialog to the callback (a
     * ValueTransform or an Action), the negative one only closes it. Null labels leave the button
     * out. Returns the dialog, or null when the activity is gone.
     */
    public static AlertDialog showViewDialog(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return null;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (view != null) {
            builder.setView(view);
        }
        builder.setCancelable((mask & 128) != 0 || cancelable);
        if (positive != null) {
            builder.setPositiveButton(positive, null);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, (DialogInterface.OnClickListener) null);
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, null);
        }
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(d -> {
            if (positive != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> runCallback(onPositive, dialog));
            }
            if (neutral != null) {
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> runCallback(onNeutral, dialog));
            }
        });
        dialog.show();
        return dialog;
    }

    /** A ValueTransform gets the dialog (and decides when to close it); an Action runs, then the dialog closes. */
    private static void runCallback(Object callback, AlertDialog dialog) {
        if (callback instanceof ValueTransform) {
            ((ValueTransform) callback).invoke(dialog);
        } else if (callback instanceof Action) {
            ((Action) callback).invoke();
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }

    public static AlertDialog showDialog(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog show(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog showCustomDialog(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog showCustom(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog showInputDialog(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog showFormDialog(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog showForm(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    public static AlertDialog buildInputDialog(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, 0);
    }

    public static AlertDialog showSheet(Context context, String title, View view, String message, String positive,
            String negative, String neutral, boolean cancelable, Object onNeutral, Object onPositive, int mask) {
        return showViewDialog(context, title, view, message, positive, negative, neutral, cancelable, onNeutral, onPositive, mask);
    }

    // ---- X25519 (see Curve25519Ops)

    /** The X25519 base point. */
    public static final byte[] basePoint = Curve25519Ops.BASE_POINT;
    /** The base point under the names some callers use. */
    public static final byte[] zeroSalt = Curve25519Ops.BASE_POINT;
    public static final byte[] defaultSalt = Curve25519Ops.BASE_POINT;

    public static byte[] scalarMult(byte[] scalar, byte[] u) {
        return Curve25519Ops.scalarMult(scalar, u);
    }

    /** The public value of a private scalar. The salt argument is not part of the computation. */
    public static byte[] x25519Base(byte[] privateKey, byte[] salt) {
        return Curve25519Ops.scalarMult(privateKey, Curve25519Ops.BASE_POINT);
    }

    public static byte[] x25519Shared(byte[] privateKey, byte[] peerPublic) {
        return Curve25519Ops.sharedSecret(privateKey, peerPublic);
    }

    /** first followed by second. */
    public static byte[] concatBytes(byte[] first, byte[] second) {
        return kotlin.collections.ArraysKt.plus(first, second);
    }

    public static byte[] x25519Agree(byte[] privateKey, byte[] peerPublic) {
        return Curve25519Ops.sharedSecret(privateKey, peerPublic);
    }

    /** A fresh X25519 key pair: first the 32-byte private scalar, second the public value. */
    public static Pair2 generateX25519KeyPair() {
        byte[] privateKey = new byte[32];
        new java.security.SecureRandom().nextBytes(privateKey);
        return new Pair2(privateKey, Curve25519Ops.scalarMult(privateKey, Curve25519Ops.BASE_POINT));
    }

    // ---- List placeholders (skeleton rows, footer spinner, empty state)

    /** The shared helper instance whose methods toggle list placeholders. */
    public static final DialogFactory instance = new DialogFactory(0);
    public static final DialogFactory shared = instance;
    public static final DialogFactory defaultFactory = instance;

    /** Puts the view into the list's parent, right after the list (or before it), hidden. */
    private static void attachNextTo(View list, View view, boolean before) {
        if (list.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) list.getParent();
            int index = parent.indexOfChild(list);
            parent.addView(view, before ? index : index + 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Grey skeleton rows shown in place of the list while it loads; starts hidden. */
    public static LinearLayout createSkeleton(View list, int rows) {
        Context context = list.getContext();
        LinearLayout skeleton = new LinearLayout(context);
        skeleton.setOrientation(LinearLayout.VERTICAL);
        int padding = dpToPx(16, context);
        skeleton.setPadding(padding, padding / 2, padding, padding / 2);
        for (int i = 0; i < rows; i++) {
            View bar = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dpToPx(12, context));
            shape.setColor(0x22888888);
            bar.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(64, context));
            params.topMargin = dpToPx(8, context);
            skeleton.addView(bar, params);
        }
        skeleton.setVisibility(View.GONE);
        attachNextTo(list, skeleton, true);
        return skeleton;
    }

    public static LinearLayout createPlaceholder(View list, int rows) {
        return createSkeleton(list, rows);
    }

    /** While loading the placeholder shows instead of the list; afterwards the list fades in. */
    public static void crossfade(View placeholder, View content, boolean loading) {
        if (loading) {
            if (placeholder != null) {
                placeholder.setAlpha(1.0f);
                placeholder.setVisibility(View.VISIBLE);
            }
            content.setVisibility(View.GONE);
        } else {
            if (placeholder != null) {
                placeholder.setVisibility(View.GONE);
            }
            content.setAlpha(0.0f);
            content.setVisibility(View.VISIBLE);
            content.animate().alpha(1.0f).setDuration(200L).start();
        }
    }

    /** Shows or hides the skeleton; the other view, when given, takes the opposite state. */
    public void toggleSkeleton(View skeleton, View content, boolean show) {
        if (skeleton != null) {
            skeleton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (content != null) {
            content.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public static void showEmptyState(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void showView(DialogFactory helper, View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void showEmptyView(DialogFactory helper, View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideEmptyView(DialogFactory helper, View view) {
        view.setVisibility(View.GONE);
    }

    /** A spinner placed below the list, hidden until attachFooter shows it. */
    public static ProgressBar createFooter(View list) {
        ProgressBar footer = createLoadingView(list.getContext());
        footer.setVisibility(View.GONE);
        attachNextTo(list, footer, false);
        return footer;
    }

    public static void attachFooter(View footer, View list, boolean show) {
        if (footer != null) {
            footer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The text entities (mentions, hashtags, links) of a post or comment JSON, or null when it has
     * no entity data (app.ui.DialogBuilder2.parseEntities).
     */
    public static java.util.ArrayList parseEntities(org.json.JSONObject json) {
        return app.ui.DialogBuilder2.parseEntities(json);
    }
}
