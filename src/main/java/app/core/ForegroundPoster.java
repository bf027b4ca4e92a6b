/*
 * Builds the sheets for scheduling a live stream and for listing the user's scheduled streams,
 * along with the styled inputs, rows and buttons they use, and formats start times for display.
 * Requests carry the stored auth token as a Bearer header and are enqueued asynchronously. A
 * missing token or a failure while setting up a request is reported by posting a callback runner
 * to the main-thread handler, and no network call is made. The schedule sheet shares one Calendar
 * and small value holders between its rows and the save listener. formatTimestamp decides today
 * and tomorrow against the server clock given by serverOffsetMillis.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import androidx.core.widget.TextViewCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public class ForegroundPoster {
    /**
     * Milliseconds added to the device clock to get server time; it is volatile, so a value
     * written on another thread is seen by formatTimestamp.
     */
    public static volatile long serverOffsetMillis;
    /**
     * Handler on the main looper; every runnable posted here runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns a styled text field. Single-line fields are a fixed 48dp tall, while multiline ones
     * wrap between 2 and 4 lines and start their text at the top.
     */
    public static EditText createInputField(Activity act, String hint, String value, boolean multiline) {
        float density = act.getResources().getDisplayMetrics().density;
        EditText edit = new EditText(act);
        edit.setHint(hint);
        edit.setText(value);
        TextViewCompat.setTextAppearance(edit, 2132017819);
        edit.setHintTextColor(-7620924);
        edit.setTextColor(-1639425);
        if (multiline) {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            edit.setMinLines(2);
            edit.setMaxLines(4);
            edit.setGravity(Gravity.TOP | Gravity.START);
        } else {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            edit.setSingleLine(true);
        }
        // dp values are scaled by density and truncated to whole pixels. At density 2.0 the
        // padding is 28px across and 24px up and down, and a single-line field is 96px tall.
        int pad = (int) (14 * density);
        int padV = (int) (12 * density);
        edit.setPadding(pad, padV, pad, padV);
        GradientDrawable g = new GradientDrawable();
        // The corner radius reuses the vertical padding of 12dp.
        g.setCornerRadius(padV);
        g.setColor(438490094);
        g.setStroke((int) (1 * density), 857920494);
        edit.setBackground(g);
        edit.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, multiline ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (48 * density)));
        return edit;
    }

    /**
     * Clears the container before adding the single row, so calling it again on the same container
     * rebuilds that row in place; any exception while building is ignored.
     */
    public static void showSettingsRow(Activity act, LinearLayout container, int icon, String label, String value, Integer valueTint, Action onClick) {
        try {
            container.removeAllViews();
            container.addView(DialogFactory.buildRow(act, icon, label, valueTint, value, new AdminClickAction(12, onClick), 0));
        } catch (Throwable e) {}
    }

    public static TextView createCenteredHint(Activity act, String text) {
        float density = act.getResources().getDisplayMetrics().density;
        TextView label = new TextView(act);
        label.setText(text);
        TextViewCompat.setTextAppearance(label, 2132017820);
        label.setTextColor(-7620924);
        label.setGravity(Gravity.CENTER);
        int padH = (int) (8 * density);
        int padV = (int) (18 * density);
        label.setPadding(padH, padV, padH, padV);
        return label;
    }

    public static TextView createSectionHeader(Activity act, String text) {
        float density = act.getResources().getDisplayMetrics().density;
        TextView h = ViewUtils.createTextView(act, text, 2132017820, -7345678);
        h.setTypeface(Fonts.boldTypeface);
        int pad = (int) (4 * density);
        // There is no bottom padding, so the header sits directly above the field it labels.
        h.setPadding(pad, pad, pad, 0);
        return h;
    }

    /**
     * Maps one schedule JSON object to a StreamInfo; most missing fields fall back to empty
     * strings, zero or false.
     */
    public static StreamInfo parseEvent(JSONObject o) {
        String title = o.optString("title", "");
        String desc = JsonHelpers.optStringChecked(title, o, "description", "");
        String category = o.optString("category", "");
        String visibility = JsonHelpers.optStringChecked(category, o, "visibility", "public");
        String username = o.optString("username", "");
        String displayName = JsonHelpers.optStringChecked(username, o, "display_name", "");
        // profile_pic becomes null both when the key is absent and when it holds JSON null, since
        // isNull is true in both cases.
        String pic = o.isNull("profile_pic") ? null : o.optString("profile_pic");
        return new StreamInfo(o.optInt("id"), o.optInt("user_id"), title, desc, category, visibility,
                o.optBoolean("is_mature", false), o.optBoolean("record_vod", false), username, displayName, pic,
                Objects.requireNonNull(o.optString("scheduled_at", "")), o.optLong("scheduled_ts", 0L),
                o.optLong("starts_in_sec", 0L), o.optBoolean("is_owner", false), o.optBoolean("reminded", false),
                o.optInt("reminder_count", 0), Objects.requireNonNull(o.optString("url", "")));
    }

    /**
     * Sends a POST for the given schedule action, passed as the action query parameter, using the
     * stored token; the HTTP outcome reaches callback through HttpCallback.
     */
    public static void postScheduleRequest(Context ctx, String action, FormBody body, ValueTransform callback) {
        String token = null;
        try {
            // A failure while reading the token is treated the same as having no token.
            token = new SessionManager(ctx).getAuthToken();
        } catch (Throwable ignored) {}
        // Without a usable token no request is made, and the callback is notified through a
        // CallbackRunner posted to the main thread.
        if (token == null || StringsKt.isBlank(token)) {
            mainHandler.post(new CallbackRunner(12, callback));
            return;
        }
        try {
            Request req = new Request.Builder().url("https://schedule.example/ajax/api_live_schedule.php?action=" + action).header("Authorization", "Bearer " + token).post(body).build();
            HttpClients.INSTANCE.getClient(ctx).newCall(req).enqueue(new HttpCallback(4, callback));
        } catch (Throwable e) {
            // Building or enqueuing the request failed, and the callback is notified through a
            // CallbackRunner of a different kind, also on the main thread.
            mainHandler.post(new CallbackRunner(13, callback));
        }
    }

    /**
     * Opens the create-or-edit sheet for a scheduled stream. A null existing means a new stream,
     * and the sheet title and save text change with that.
     */
    public static final void showScheduleDialog(Activity act, StreamInfo existing, Action onScheduled) {
        // No dialog is built for a finishing or destroyed activity.
        if (act.isFinishing() || act.isDestroyed()) return;
        float density = act.getResources().getDisplayMetrics().density;
        TaggedHolder d = DialogFactory.createSheet(act, act.getString(existing == null ? 2131955926 : 2131955905), act.getString(2131955899), true);
        try {
            // Lets the window resize when the keyboard opens so the inputs stay reachable. If the
            // dialog is not an AppCompatDialog, the cast fails, the exception is ignored and the
            // default mode stays.
            Window w = ((androidx.appcompat.app.AppCompatDialog) d.second).getWindow();
            if (w != null) w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Throwable ignored) {}
        Calendar cal = Calendar.getInstance();
        long startMillis;
        // startMillis takes existing.scheduledTs only when existing is non-null and the stamp is
        // positive; short-circuiting means the assignment inside the condition runs only then.
        if (existing == null || (startMillis = existing.scheduledTs) <= 0L) {
            // default start: one hour from now, rounded up to the next quarter hour
            Calendar next = Calendar.getInstance();
            next.add(Calendar.HOUR_OF_DAY, 1);
            // Example: at 14:37, adding one hour gives 15:37, and since 37 % 15 = 7, 8 minutes are
            // added for 15:45. At 15:45, (15 - 0) % 15 = 0 leaves the time unchanged.
            next.add(Calendar.MINUTE, (15 - next.get(Calendar.MINUTE) % 15) % 15);
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            startMillis = next.getTimeInMillis();
        }
        cal.setTimeInMillis(startMillis);
        ResultHolder2 category = new ResultHolder2();
        // A missing or blank category falls back to Allgemein.
        category.value = (existing != null && !StringUtils.isBlank(existing.category)) ? existing.category : "Allgemein";
        ResultHolder2 visibility = new ResultHolder2();
        // Only friends is kept from an existing stream; any other visibility value becomes public.
        visibility.value = (existing != null && existing.visibility.equals("friends")) ? existing.visibility : "public";
        BooleanHolder record = new BooleanHolder();
        // New streams start with recording and the mature flag both off.
        record.value = existing != null ? existing.recordVod : false;
        BooleanHolder mature = new BooleanHolder();
        mature.value = existing != null ? existing.isMature : false;
        String titleH2 = act.getString(2131955909);
        TaggedHolder.addView(d, createSectionHeader(act, titleH2), 0, 4, 2);
        String titleH = act.getString(2131955947);
        EditText titleInput = createInputField(act, titleH, existing != null ? existing.title : "", false);
        TaggedHolder.addView(d, titleInput, 0, 10, 2);
        String descH2 = act.getString(2131955908);
        TaggedHolder.addView(d, createSectionHeader(act, descH2), 0, 4, 2);
        String descH = act.getString(2131955904);
        EditText descInput = createInputField(act, descH, existing != null ? existing.description : "", true);
        TaggedHolder.addView(d, descInput, 0, 12, 2);
        String schedH = act.getString(2131955941);
        TaggedHolder.addView(d, DialogFactory.createGroupHeader(act, schedH), 0, 2, 2);
        // The row containers are added to the sheet while still empty and are filled further down,
        // so their order is fixed before any content exists.
        LinearLayout dateBtn = createRowLayout(act);
        LinearLayout timeBtn = createRowLayout(act);
        TaggedHolder.addView(d, dateBtn, 0, 0, 2);
        TaggedHolder.addView(d, timeBtn, 0, 0, 2);
        LinearLayout categoryBtn = createRowLayout(act);
        LinearLayout visibilityBtn = createRowLayout(act);
        LinearLayout recordBtn = createRowLayout(act);
        LinearLayout matureBtn = createRowLayout(act);
        String optH = act.getString(2131955942);
        TaggedHolder.addView(d, DialogFactory.createGroupHeader(act, optH), 0, 2, 2);
        TaggedHolder.addView(d, categoryBtn, 0, 0, 2);
        TaggedHolder.addView(d, visibilityBtn, 0, 0, 2);
        TaggedHolder.addView(d, recordBtn, 0, 0, 2);
        TaggedHolder.addView(d, matureBtn, 0, 0, 2);
        String saveText = act.getString(existing == null ? 2131955939 : 2131955938);
        TextView saveBtn = new TextView(act);
        styleButton(act, saveBtn, saveText, true, false);
        saveBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (52 * density)));
        d.addWithMargins(saveBtn, 14, 0);
        // Each add*Row call fills its container through showSettingsRow and hands the shared
        // Calendar or holder to that row's action.
        addDateRow(act, dateBtn, cal);
        addTimeRow(act, timeBtn, cal);
        addCategoryRow(act, categoryBtn, category);
        addVisibilityRow(act, visibilityBtn, visibility);
        addRecordRow(act, recordBtn, record);
        addMatureRow(act, matureBtn, mature);
        // The save listener receives the same Calendar and holders the rows were given, together
        // with both inputs, the existing stream and the dialog.
        saveBtn.setOnClickListener(new EventFormClickListener(titleInput, act, cal, descInput, category, visibility, record, mature, existing, d, onScheduled));
        d.showDialog();
    }

    public static final void addCategoryRow(Activity act, LinearLayout container, ResultHolder2 category) {
        String catH = act.getString(2131955897);
        // The current category value held in the holder is shown as the row's value.
        showSettingsRow(act, container, 2131231337, catH, (String) category.value, null, new ActionLambda2(act, category, container, 4));
    }

    public static final void addDateRow(Activity act, LinearLayout container, Calendar cal) {
        String dateH = act.getString(2131955944);
        // The date always uses the fixed German pattern with the full weekday and month name,
        // whatever the device locale.
        showSettingsRow(act, container, 2131231245, dateH, new SimpleDateFormat("EEEE, d. MMMM yyyy", Locale.GERMAN).format(cal.getTime()), null, new DateTimePickerAction(act, cal, container, 1));
    }

    public static final void addMatureRow(Activity act, LinearLayout container, BooleanHolder mature) {
        // The label, value text and tint all follow the flag; a tint is passed only while the flag
        // is on, and null otherwise.
        String matureH = act.getString(mature.value ? 2131955916 : 2131955914);
        showSettingsRow(act, container, 2131231332, matureH, act.getString(mature.value ? 2131955917 : 2131955915), mature.value ? Integer.valueOf(-14494738) : null, new ToggleAction(mature, act, container, 1));
    }

    public static final void addRecordRow(Activity act, LinearLayout container, BooleanHolder record) {
        String recH = act.getString(record.value ? 2131955932 : 2131955930);
        // Same layout as the mature row, driven by the recording flag.
        showSettingsRow(act, container, 2131231331, recH, act.getString(record.value ? 2131955933 : 2131955931), record.value ? Integer.valueOf(-14494738) : null, new ToggleAction(record, act, container, 0));
    }

    public static final void addTimeRow(Activity act, LinearLayout container, Calendar cal) {
        String timeH = act.getString(2131955945);
        // The time is formatted in 24-hour HH:mm and inserted into a string resource.
        showSettingsRow(act, container, 2131231255, timeH, act.getString(2131955946, new SimpleDateFormat("HH:mm", Locale.GERMAN).format(cal.getTime())), null, new DateTimePickerAction(act, cal, container, 0));
    }

    public static final void addVisibilityRow(Activity act, LinearLayout container, ResultHolder2 visibility) {
        // Only the exact value friends counts as private; areEqual also accepts a null value
        // without throwing.
        boolean isPrivate = Intrinsics.areEqual(visibility.value, "friends");
        String visH = act.getString(isPrivate ? 2131955924 : 2131955929);
        showSettingsRow(act, container, 2131231348, visH, act.getString(isPrivate ? 2131955906 : 2131955887), isPrivate ? Integer.valueOf(-14494738) : null, new ActionTask3(visibility, isPrivate, act, container, 4));
    }

    /**
     * Opens the list of the user's own scheduled streams. The sheet appears first with a spinner
     * inside an empty list, and the list is requested afterwards.
     */
    public static final void showScheduledList(Activity act) {
        if (act.isFinishing() || act.isDestroyed()) return;
        TaggedHolder d = DialogFactory.createSheet(act, act.getString(2131955926), act.getString(2131955928), true);
        String upH = act.getString(2131955920);
        d.addTextRow(upH);
        String closeText = act.getString(2131955902);
        TaggedHolder.addActionRow(d, 2131231343, closeText, false, null, act.getString(2131955903), new ActionHandler2(act, 7), 12);
        String loadH = act.getString(2131955954);
        d.addTextRow(loadH);
        LinearLayout list = new LinearLayout(act);
        list.setOrientation(LinearLayout.VERTICAL);
        TaggedHolder.addView(d, list, 0, 0, 6);
        float density = act.getResources().getDisplayMetrics().density;
        ProgressBar spinner = new ProgressBar(act);
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(-14494738));
        int size = (int) (28 * density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        // 16dp of space above and below the 28dp spinner.
        lp.bottomMargin = lp.topMargin = (int) (16 * density);
        spinner.setLayoutParams(lp);
        list.addView(spinner);
        // The dialog is visible before the request starts, so the spinner shows while loading.
        d.showDialog();
        // onLoaded is given the list container and the dialog that the response is meant for.
        MultiLambda onLoaded = new MultiLambda(act, list, d, 15);
        // coerceIn keeps the limit between 1 and 50, so 10 stays 10.
        String url = NumberConcat.wrap(RangesKt.coerceIn(10, 1, 50), "https://schedule.example/ajax/api_live_schedule.php?action=list_scheduled&limit=", "&mine=1");
        ft.ApiState callback = new ft.ApiState(11, onLoaded);
        String token = null;
        try {
            token = new SessionManager(act).getAuthToken();
        } catch (Throwable t) {}
        if (token != null && !StringsKt.isBlank(token)) {
            try {
                // noCache makes OkHttp revalidate with the server instead of serving an
                // unvalidated cached list.
                Request req = new Request.Builder().url(url).header("Authorization", "Bearer " + token).cacheControl(new CacheControl.Builder().noCache().build()).get().build();
                HttpClients.INSTANCE.getClient(act).newCall(req).enqueue(new HttpCallback(4, callback));
                return;
            } catch (Throwable e) {
                // A setup failure and a missing token both reach callback through CallbackRunner2
                // on the main thread, with different kinds: 1 here and 0 below.
                mainHandler.post(new CallbackRunner2(callback, 1));
                return;
            }
        }
        mainHandler.post(new CallbackRunner2(callback, 0));
    }

    /**
     * Vertical, full-width container that a settings row is built into.
     */
    public static LinearLayout createRowLayout(Activity act) {
        LinearLayout row = ViewUtils.createLinearLayout(LinearLayout.VERTICAL, act);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * destructive takes precedence over primary; with neither flag set, a translucent outlined
     * style is used.
     */
    public static void styleButton(Activity act, TextView btn, String text, boolean primary, boolean destructive) {
        float density = act.getResources().getDisplayMetrics().density;
        btn.setText(text);
        btn.setGravity(Gravity.CENTER);
        TextViewCompat.setTextAppearance(btn, 2132017825);
        btn.setTypeface(Fonts.boldTypeface);
        btn.setClickable(true);
        btn.setFocusable(true);
        if (destructive) {
            btn.setTextColor(-1096636);
            GradientDrawable d = new GradientDrawable();
            d.setColor(451888196);
            // A 999dp radius exceeds half of any button height, which gives fully rounded ends.
            d.setCornerRadius((int) (999 * density));
            d.setStroke((int) (1 * density), 1089422404);
            btn.setBackground(d);
            return;
        }
        if (primary) {
            btn.setTextColor(btn.getContext().getColor(2131099798));
            // Primary buttons use a left-to-right gradient of two colors and have no stroke.
            GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-14494738, -15419226});
            d.setCornerRadius((int) (999 * density));
            btn.setBackground(d);
            return;
        }
        btn.setTextColor(-1639425);
        GradientDrawable s = new GradientDrawable();
        s.setColor(438490094);
        s.setCornerRadius((int) (999 * density));
        s.setStroke((int) (1 * density), 857920494);
        btn.setBackground(s);
    }

    /**
     * Formats a start time as today, tomorrow, or weekday and date, each with HH:mm, in the
     * device's first configured locale. A non-positive time or any exception gives the fallback
     * string.
     */
    public static final String formatTimestamp(Context ctx, long t) {
        if (t <= 0L) return ctx.getString(2131963759);
        try {
            LocaleListCompat locales = ConfigurationCompat.getLocales(ctx.getResources().getConfiguration());
            Locale loc = locales.get(0);
            // An empty locale list yields null here, and the default locale is used instead.
            if (loc == null) loc = Locale.getDefault();
            String timeStr = new SimpleDateFormat("HH:mm", loc).format(new Date(t));
            Calendar c = Calendar.getInstance();
            // c is placed from t alone, in the device time zone; only today and tomorrow are
            // shifted by the offset.
            c.setTimeInMillis(t);
            // "today" and "tomorrow" follow the server clock
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(System.currentTimeMillis() + serverOffsetMillis);
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.setTimeInMillis(System.currentTimeMillis() + serverOffsetMillis);
            // Adding a day through Calendar rolls over the year, so the last day of a year yields
            // the first day of the next. This is why both checks compare YEAR as well as
            // DAY_OF_YEAR.
            tomorrow.add(Calendar.DAY_OF_YEAR, 1);
            if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) return ctx.getString(2131963762, timeStr);
            if (c.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR)) return ctx.getString(2131963763, timeStr);
            // Other days use the locale's best pattern for abbreviated weekday, day of month and
            // full month name.
            String pattern = DateFormat.getBestDateTimePattern(loc, "EEEdMMMM");
            return ctx.getString(2131953369, new SimpleDateFormat(pattern, loc).format(new Date(t)), timeStr);
        } catch (Throwable e) {
            return ctx.getString(2131963759);
        }
    }
}
