/*
 * Reacts to family-lock data from the server. handleErrorResponse parses an error body and either
 * hands its family_lock object to applyFamilyLock or shows a rate-limited notice. applyFamilyLock
 * updates the shared partner set and registers activity lifecycle callbacks once. It then posts a
 * RemoteSettingsApplier when locked, or a BackgroundWorker reminder when little time remains, to
 * the main thread. Shared state sits in volatile static fields, and the partner set is replaced
 * whole rather than changed in place.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import kotlin.text.StringsKt;

import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.FamilyPauseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ParentalLockManager {

    /**
     * Holds the yyyyMMdd day of the last reminder, so at most one reminder is posted per day.
     */
    public static volatile String lastReminderDay = "";

    /**
     * Starts at zero, so the first feature-off notice always passes the one-minute check.
     */
    public static volatile long lastNoticeTime;

    /**
     * Read here as the partner of the open chat; 0 or less counts as no open chat.
     */
    public static volatile int activePartnerId;

    public static volatile boolean lifecycleRegistered;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static volatile Set chatPartnerIds = java.util.Collections.emptySet();

    public static void applyFamilyLock(final Context context, final JSONObject jsonObject) {
        // Inactive lock data is ignored entirely, including its partner list.
        if (!jsonObject.optBoolean("active", false)) {
            return;
        }
        if (!ParentalLockManager.lifecycleRegistered) {
            Application application;
            // Registration needs an Application; with any other context it is retried on a later
            // call.
            if (context instanceof Application) {
                application = (Application) context;
            }
            else {
                application = null;
            }
            if (application != null) {
                ParentalLockManager.lifecycleRegistered = true;
                application.registerActivityLifecycleCallbacks(new LifecycleDispatcher(4));
            }
        }
        final JSONArray optJSONArray = jsonObject.optJSONArray("chat_partners");
        if (optJSONArray != null) {
            // A fresh set replaces the old one, so readers never see it half filled. Entries of 0
            // or below are dropped, and a missing list keeps the previous set.
            final HashSet chatPartnerIds = new HashSet();
            final int length = optJSONArray.length();
            for (int n = 0; n < length; ++n) {
                final int optInt = optJSONArray.optInt(n, 0);
                if (optInt > 0) {
                    chatPartnerIds.add(optInt);
                }
            }
            ParentalLockManager.chatPartnerIds = chatPartnerIds;
        }
        if (jsonObject.optBoolean("locked", false)) {
            // No action is posted while either family screen is already resumed.
            if (!FamilyPauseActivity.resumed && !FamilyActivity.resumed) {
                final int activePartnerId = ParentalLockManager.activePartnerId;
                // an open chat with an allowed partner is not interrupted
                if (activePartnerId <= 0 || !ParentalLockManager.chatPartnerIds.contains(activePartnerId)) {
                    ParentalLockManager.mainHandler.post(new RemoteSettingsApplier(1, context, jsonObject));
                    return;
                }
            }
        }
        else {
            int int1;
            // A null remaining_min becomes -1, so it falls outside the reminder range.
            if (jsonObject.isNull("remaining_min")) {
                int1 = -1;
            }
            else {
                int1 = jsonObject.optInt("remaining_min", -1);
            }
            // Only 1 to 5 minutes trigger a reminder. With 3 left on a new day the worker is
            // posted once, and later calls the same day are skipped.
            if (1 <= int1 && int1 < 6) {
                final String format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
                if (!ParentalLockManager.lastReminderDay.equals(format)) {
                    ParentalLockManager.lastReminderDay = format;
                    ParentalLockManager.mainHandler.post(new BackgroundWorker(context, int1, 2));
                }
            }
        }
    }

    public static void handleErrorResponse(final Context context, final String body) {
        JSONObject jsonObject = null;
        try {
            // A body that is not JSON is ignored silently.
            jsonObject = new JSONObject(body);
        }
        catch (Throwable e) {
        }
        if (jsonObject != null) {
            // The code comes from "code", else "error", else an empty string.
            final String code = jsonObject.optString("code", jsonObject.optString("error", ""));
            final Context applicationContext = context.getApplicationContext();
            // The lock code is matched with StringsKt.contains; the feature-off code needs an
            // exact match.
            if (StringsKt.contains(code, "PARENTAL_LOCK", false)) {
                final JSONObject familyLock = jsonObject.optJSONObject("family_lock");
                if (familyLock != null) {
                    applyFamilyLock(applicationContext, familyLock);
                }
            }
            else if (code.equals("PARENTAL_FEATURE_OFF")) {
                final long currentTimeMillis = System.currentTimeMillis();
                // show the notice at most once a minute
                if (currentTimeMillis - ParentalLockManager.lastNoticeTime >= 60000L) {
                    ParentalLockManager.lastNoticeTime = currentTimeMillis;
                    final String message = jsonObject.optString("message", "");
                    final String text = StringUtils.isBlank(message) ? applicationContext.getString(2131962806) : message;
                    // Shown as a toast: the lock applies outside any one screen.
                    ParentalLockManager.mainHandler.post(() -> android.widget.Toast.makeText(applicationContext, text, android.widget.Toast.LENGTH_LONG).show());
                }
            }
        }
    }
}
