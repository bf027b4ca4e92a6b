/*
 * Drives the timesheet and absence parts of a StaffTeamActivity against one staff web API.
 * buildUrl names each request by an action query parameter. callApi sends it with the session's
 * bearer token and answers through a ResultCallback4 that takes a result and a status code,
 * reporting 401 or 0 locally when no token exists or no request can be built. The remaining
 * methods parse JSON rows, format dates and durations, build card views and open a bounded date
 * picker.
 */
package app.core;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.StaffTeamActivity;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.json.JSONObject;
import app.ui.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;

public final class StaffTimesheetController {
    public final StaffTeamActivity activity;
    public final String apiUrl;
    public EditText noteInput;
    public LinearLayout entriesContainer;
    public LinearLayout summaryContainer;
    public LinearLayout absenceContainer;
    /** The open time-off request form inside the absence card; null while it is closed. */
    public LinearLayout absenceForm;
    /**
     * Timesheet range that loadMyEntries sends as the period parameter; it starts as "month".
     */
    public String period;
    public String absenceType;
    public String absenceFrom;
    public String absenceTo;
    // Bounds of the timesheet date filter (yyyy-MM-dd), set by the from/to date pickers.
    public String startDate;
    public String endDate;
    public boolean busy;
    /**
     * Incremented on every loadMyEntries call, and the new value travels with that call's
     * callback.
     */
    public int requestSeq;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public StaffTimesheetController(StaffTeamActivity staffTeamActivity) {
        this.activity = staffTeamActivity;
        this.apiUrl = "https://staff.example/ajax/api_staff.php";
        this.period = "month";
        this.absenceType = "urlaub";
    }

    // turns "yyyy-mm-dd..." into "dd.mm.yyyy"
    public static String formatDate(String str) {
        // Only the first 10 characters are kept, so a trailing time part is dropped. Input that
        // does not split into exactly three parts is returned in that truncated form, for example
        // "12:30" stays "12:30".
        String date = StringsKt.take(str, 10);
        List parts = StringsKt.split(date, new String[]{"-"}, false, 0);
        if (parts.size() == 3) {
            date = parts.get(2) + "." + parts.get(1) + "." + parts.get(0);
        }
        return date;
    }

    public static final String formatMinutes(int i) {
        // Negative totals show as 0:00. Otherwise hours are unpadded and minutes have two digits,
        // so 125 gives "2:05" and 600 gives "10:00".
        if (i < 0) {
            i = 0;
        }
        return String.format(Locale.ROOT, "%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i / 60), Integer.valueOf(i % 60)}, 2));
    }

    public static final TimeEntry parseEntry(JSONObject jSONObject) {
        boolean z;
        if (jSONObject == null) {
            return null;
        }
        String clockOut = optStringOrEmpty(jSONObject, "clock_out");
        if (StringUtils.isBlank(clockOut)) {
            clockOut = null;
        }
        String clockIn = optStringOrEmpty(jSONObject, "clock_in");
        int optInt = jSONObject.optInt("duration_minutes", 0);
        if (clockOut == null) {
            z = true;
        } else {
            z = false;
        }
        // A missing, null or blank clock_out means no clock-out yet. running is taken from the
        // JSON when present, and otherwise it is true exactly when there is no clock-out.
        return new TimeEntry(clockIn, clockOut, jSONObject.optBoolean("running", z), optInt);
    }

    public static String optStringOrEmpty(JSONObject jSONObject, String str) {
        // isNull is true for both a missing key and JSON null, so either yields "", as does the
        // literal text "null".
        if (jSONObject.isNull(str)) {
            return "";
        }
        String value = jSONObject.optString(str, "");
        if (Intrinsics.areEqual(value, "null")) {
            return "";
        }
        return value;
    }

    public static LinearLayout.LayoutParams matchWidthParams(StaffTimesheetController controller, int i, int i2) {
        // When bit 1 of the mask is set, the passed top margin is ignored and 0 is used.
        if ((i2 & 1) != 0) {
            i = 0;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = controller.dp(i);
        layoutParams.bottomMargin = controller.dp(0);
        return layoutParams;
    }

    public final void callApi(String str, FormBody body, ResultCallback4 callback) {
        SessionManager sessionManager = new SessionManager(Objects.requireNonNull(this.activity.getApplicationContext()));
        String token = sessionManager.getAuthToken();
        // Without a stored token the callback gets (null, 401) at once on the calling thread, and
        // no request is made.
        if (token == null) {
            callback.invoke(null, 401);
            return;
        }
        Request.Builder a = AppHelpers5.newRequestBuilder(str).header("Authorization", "Bearer ".concat(token));
        if (body != null) {
            a.post(body);
        }
        Request request;
        try {
            request = a.build();
        } catch (Exception unused) {
            // Building can throw, for example when OkHttp cannot parse the URL. That is reported
            // as status 0, which errorMessage maps to its own message.
            callback.invoke(null, 0);
            return;
        }
        Context applicationContext = this.activity.getApplicationContext();
        HttpClientProvider2.INSTANCE.client(applicationContext).newCall(request).enqueue(new ApiCallback5(callback, 6));
    }

    public final int dp(int i) {
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) ((((float) i) * this.activity.getResources().getDisplayMetrics().density) + 0.5F);
    }

    public final String errorMessage(int i) {
        // Status 0 is the local build-failure code from callApi. 401 and 403 share one message,
        // and any code not listed gets the generic one.
        if (i == 0) {
            return text(2131962135);
        }
        if (i == 401 || i == 403) {
            return text(2131962177);
        }
        if (i == 429) {
            return text(2131962137);
        }
        if (i == 503) {
            return text(2131962138);
        }
        return text(2131962134);
    }

    public final String buildUrl(String str, Pair2... bVarArr) {
        // When apiUrl parses, the action and each pair are added as encoded query parameters. For
        // example, action my_entries with (period, month) gives
        // <apiUrl>?action=my_entries&period=month.
        HttpUrl packetFlow = HttpUrl.Companion.parse(this.apiUrl);
        if (packetFlow != null) {
            HttpUrl.Builder newBuilder = packetFlow.newBuilder();
            if (newBuilder != null) {
                newBuilder.addQueryParameter("action", str);
                for (Pair2 bVar : bVarArr) {
                    String c = (String) bVar.first;
                    Object d = bVar.second;
                    // Each pair's second value is cast to String, so a non-String value throws
                    // ClassCastException.
                    newBuilder.addQueryParameter(c, (String) d);
                }
                return newBuilder.build().toString();
            }
        }
        // Fallback when apiUrl cannot be parsed: only the action is appended, unencoded, and the
        // pairs are dropped.
        return HashUtils.concat(this.apiUrl, "?action=", str);
    }

    public final LinearLayout createCard() {
        StaffTeamActivity staffTeamActivity = this.activity;
        LinearLayout linearLayout = AppHelpers4.verticalLayout(staffTeamActivity);
        linearLayout.setBackground(ConfirmDialog.cardBackground(staffTeamActivity, 0, 0, 14));
        linearLayout.setPadding(AppHelpers4.dpToPx(staffTeamActivity, 16), AppHelpers4.dpToPx(staffTeamActivity, 16), AppHelpers4.dpToPx(staffTeamActivity, 16), AppHelpers4.dpToPx(staffTeamActivity, 16));
        return linearLayout;
    }

    public final String text(int i) {
        return this.activity.getString(i);
    }

    public final void showEmpty(LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        String message = text(2131962178);
        StaffTeamActivity staffTeamActivity = this.activity;
        TextView textView = new TextView(staffTeamActivity);
        TextViewCompat.setTextAppearance(textView, 2132017820);
        textView.setText(message);
        textView.setTextColor(ContextCompat.getColor(staffTeamActivity, 2131099698));
        linearLayout.addView(textView);
    }

    public final void loadMyEntries() {
        int i = this.requestSeq + 1;
        this.requestSeq = i;
        callApi(buildUrl("my_entries", new Pair2("period", this.period)), null, new DispatchLambda5(this, i, 10));
    }

    public final void pickDate(UnaryCallback callback, String str) {
        StaffTeamActivity staffTeamActivity = this.activity;
        Calendar instance = Calendar.getInstance();
        List<String> parts = str != null ? StringsKt.split(str, new String[]{"-"}, false, 0) : null;
        // Only a three-part yyyy-MM-dd value presets the picker; anything else opens on today.
        if (parts != null && parts.size() == 3) {
            try {
                // Calendar months are zero-based, hence the -1. A non-numeric part leaves the date
                // at today, while out-of-range numbers roll over because Calendar is lenient by
                // default.
                instance.set(Integer.parseInt(parts.get(0)), Integer.parseInt(parts.get(1)) - 1, Integer.parseInt(parts.get(2)));
            } catch (Exception unused) {
            }
        }
        DatePickerCallback listener = new DatePickerCallback(callback, this);
        DatePickerDialog datePickerDialog = new DatePickerDialog(staffTeamActivity, listener, instance.get(1), instance.get(2), instance.get(5));
        long currentTimeMillis = System.currentTimeMillis();
        // one year back, two years ahead
        datePickerDialog.getDatePicker().setMinDate(currentTimeMillis - 31536000000L);
        // The bounds are fixed day counts, 365 days back and 730 days ahead, measured from now
        // rather than from the preset date.
        datePickerDialog.getDatePicker().setMaxDate(currentTimeMillis + 63072000000L);
        datePickerDialog.show();
    }
}
