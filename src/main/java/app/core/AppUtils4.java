package app.core;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;

/**
 * Resource, stream, file and logging helpers that app.core calls by this name; each hands on to
 * AndroidX or the Kotlin standard library.
 */
public final class AppUtils4 {

    /**
     * Do-not-disturb ("ft_dnd_v1", as DndSettingsActivity stores it) is on and now lies within its
     * time window (defaults 22:00 to 07:00; a window across midnight wraps).
     */
    public static boolean isNightDndActive(Context context) {
        android.content.SharedPreferences p = context.getSharedPreferences("ft_dnd_v1", 0);
        int start = p.getInt("start_minutes", 1320);
        int end = p.getInt("end_minutes", 420);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        int now = cal.get(java.util.Calendar.HOUR_OF_DAY) * 60 + cal.get(java.util.Calendar.MINUTE);
        boolean inWindow = start <= end ? (now >= start && now < end) : (now >= start || now < end);
        return p.getBoolean("enabled", true) && inWindow;
    }

    /** Whether the user switched the app's notification channel off (importance none). */
    public static boolean isChannelMuted(Context context, String channelId) {
        androidx.core.app.NotificationChannelCompat channel =
                androidx.core.app.NotificationManagerCompat.from(context).getNotificationChannelCompat(channelId);
        return channel != null && channel.getImportance() == androidx.core.app.NotificationManagerCompat.IMPORTANCE_NONE;
    }
    /** Lowest level that log writes (LiveKit's LoggingLevel; OFF writes nothing). */
    public static volatile LogLevel logLevel = LogLevel.OFF;

    /** The outgoing call still waiting for an answer, or null (read by CallNotifier and PushNotifier). */
    public static volatile OutgoingCall pendingJob;

    private AppUtils4() {
    }

    /** ContextCompat.getColor on the application context. */
    public static int colorRes(int colorResId) {
        return ContextCompat.getColor(AppContextHolder.get(), colorResId);
    }

    /** Closeable.closeFinally(cause), as `use {}` compiles it. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** InputStream.copyTo(out, bufferSize). */
    public static long copyStream(InputStream input, OutputStream output, int bufferSize) {
        return ByteStreamsKt.copyTo(input, output, bufferSize);
    }

    /** InputStream.copyTo(out, bufferSize). */
    public static long copyTo(InputStream input, OutputStream output, int bufferSize) {
        return ByteStreamsKt.copyTo(input, output, bufferSize);
    }

    /** InputStream.copyTo(out) with the default 8 KiB buffer. */
    public static long copy(InputStream input, OutputStream output) {
        return ByteStreamsKt.copyTo(input, output, 8192);
    }

    /** File.deleteRecursively(). */
    public static boolean deleteRecursively(File file) {
        return FilesKt.deleteRecursively(file);
    }

    /** TypeIntrinsics.beforeCheckcastToFunctionOfArity(value, arity). */
    public static Object checkFunctionArity(int arity, Object value) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(value, arity);
    }

    /** Writes the message to the Android log at the given level (LiveKit's LKLog.log). */
    public static void log(LogLevel level, Throwable throwable, String message) {
        if (level.compareTo(logLevel) < 0 || level == LogLevel.OFF) {
            return;
        }
        int priority;
        switch (level) {
            case VERBOSE:
                priority = Log.VERBOSE;
                break;
            case DEBUG:
                priority = Log.DEBUG;
                break;
            case INFO:
                priority = Log.INFO;
                break;
            case WARN:
                priority = Log.WARN;
                break;
            default:
                priority = Log.ERROR;
                break;
        }
        String text = throwable != null ? message + "\n" + Log.getStackTraceString(throwable) : message;
        Log.println(priority, "LiveKit", text != null ? text : "");
    }

    /** Shows the text, or hides the view when the text is null or blank. */
    public static void setTextOrHide(TextView view, CharSequence text) {
        if (text == null || StringsKt.isBlank(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Whether the system animator duration scale is not switched off. */
    public static boolean areAnimationsEnabled(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) != 0.0f;
    }

    /**
     * Whether do-not-disturb ("ft_dnd_v1", as DndSettingsActivity stores it) silences a notification
     * of this type now: it is enabled and now lies in the window start_minutes..end_minutes
     * (defaults 22:00-07:00, a window may pass midnight). Calls are silenced only with silent_calls.
     */
    public static boolean shouldSuppressNotification(Context context, String type) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("ft_dnd_v1", 0);
        if (!prefs.getBoolean("enabled", true)) {
            return false;
        }
        if ("call".equals(type) && !prefs.getBoolean("silent_calls", false)) {
            return false;
        }
        int start = prefs.getInt("start_minutes", 1320);
        int end = prefs.getInt("end_minutes", 420);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        int now = cal.get(java.util.Calendar.HOUR_OF_DAY) * 60 + cal.get(java.util.Calendar.MINUTE);
        return start <= end ? (now >= start && now < end) : (now >= start || now < end);
    }

    // ---- Company cards of the staff company screens (AdminCompanyOverviewAdapter) ----

    /**
     * One company card: title and status badge in the head row, then the subtitle, the usage
     * lines, a status note and a footer row, in the scaffold's colours.
     */
    public static RowViewHolder5 buildPostRow(android.app.Activity activity, PageScaffold ui) {
        android.widget.LinearLayout card = ui.createCard();
        android.widget.LinearLayout head = new android.widget.LinearLayout(activity);
        head.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        head.setGravity(android.view.Gravity.CENTER_VERTICAL);
        TextView title = new TextView(activity);
        title.setTextColor(ui.textColor());
        title.setTextSize(15f);
        head.addView(title, new android.widget.LinearLayout.LayoutParams(0, -2, 1f));
        TextView value = ui.createBadge(0, "");
        head.addView(value, new android.widget.LinearLayout.LayoutParams(-2, -2));
        card.addView(head, new android.widget.LinearLayout.LayoutParams(-1, -2));
        TextView subtitle = new TextView(activity);
        subtitle.setTextColor(ui.hintColor());
        subtitle.setTextSize(12f);
        subtitle.setPadding(0, ui.dp(4), 0, 0);
        card.addView(subtitle, new android.widget.LinearLayout.LayoutParams(-1, -2));
        TextView time = new TextView(activity);
        time.setTextColor(ui.textColor());
        time.setPadding(0, ui.dp(6), 0, 0);
        card.addView(time, new android.widget.LinearLayout.LayoutParams(-1, -2));
        TextView status = new TextView(activity);
        status.setTextColor(0xFFE67E00);
        status.setTextSize(12f);
        status.setPadding(0, ui.dp(4), 0, 0);
        card.addView(status, new android.widget.LinearLayout.LayoutParams(-1, -2));
        android.widget.LinearLayout footer = new android.widget.LinearLayout(activity);
        footer.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        footer.setPadding(0, ui.dp(8), 0, 0);
        card.addView(footer, new android.widget.LinearLayout.LayoutParams(-1, -2));
        return new RowViewHolder5(card, title, subtitle, value, time, status, footer);
    }

    /** The parts that are not null or blank, joined with " · "; null when none is left. */
    public static String joinNonBlank(String... parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (part == null || StringsKt.isBlank(part)) {
                continue;
            }
            if (out.length() > 0) {
                out.append(" · ");
            }
            out.append(part);
        }
        return out.length() == 0 ? null : out.toString();
    }

    /**
     * The company kind as shown: the server's lower-case key with its first letter upper-cased
     * ("schule" gives "Schule"); null when the kind is blank.
     */
    public static String getCategoryLabel(Context context, String kind) {
        if (kind == null || StringsKt.isBlank(kind)) {
            return null;
        }
        return kind.substring(0, 1).toUpperCase(java.util.Locale.getDefault()) + kind.substring(1);
    }

    /**
     * The badge text of a company: "inactive" when the account is switched off, else the label of
     * its approval state (the same labels as the filter chips of AdminFirmenAntraegeActivity).
     */
    public static String modeLabel(Context context, RequestState2 state, boolean inactive) {
        if (inactive) {
            return context.getString(me.velrator.friendstime.R.string.firma_status_inactive);
        }
        int resId;
        switch (state) {
            case OFFEN: resId = 2131966803; break;
            case BEANTRAGT: resId = 2131966799; break;
            case RUECKFRAGE: resId = 2131966805; break;
            case FREIGEGEBEN: resId = 2131966801; break;
            case PARTNER: resId = 2131966804; break;
            case BESTAND: resId = 2131966800; break;
            case ABGELEHNT: resId = 2131966798; break;
            default: resId = 2131966806; break;
        }
        return context.getString(resId);
    }

    /** The badge colour of a tone: the traffic-light colours of Analytics.colorForLevel. */
    public static int colorForLevel(Severity2 tone) {
        // MUTED has no traffic-light level and takes its grey, as a missing tone does.
        return Analytics.colorForLevel(tone == null || tone == Severity2.MUTED ? null : CheckLevel.valueOf(tone.name()));
    }

    /** The status badge: its text on a rounded background of the given colour, in white. */
    public static void setBadgeText(PageScaffold ui, TextView badge, String text, int color) {
        badge.setText(text);
        badge.setTextColor(0xFFFFFFFF);
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setCornerRadius(ui.dp(8));
        background.setColor(color);
        badge.setBackground(background);
    }
}
