/*
 * Requests the birthday list endpoint with a bearer token and turns a count of remaining days into
 * localized text. The static fields are shared by every caller: a result cache, the time of the
 * last fetch, and an OkHttpClient created lazily. fetchBirthdays either answers from the cache
 * through the main looper or queues an asynchronous request whose BirthdayCallback gets the
 * caller's callback and the request start time.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import me.velrator.friendstime.R;

public abstract class BirthdayApi {

    public static final LinkedHashMap cache;

    /**
     * Built on the first getValue call, so no client exists until the first network fetch.
     */
    public static final SynchronizedLazy httpClient;
    /**
     * Only read in this class, to judge whether the cache is still fresh.
     */
    public static long lastFetchMillis;

    public static final LinkedHashMap pendingCallbacks;

    public static final LinkedHashMap inFlight;

    static {
        cache = new LinkedHashMap<>();
        ClickListener2 clickListener2 = new ClickListener2(13);
        httpClient = new SynchronizedLazy(clickListener2);
        inFlight = new LinkedHashMap<>();
        pendingCallbacks = new LinkedHashMap<>();
    }

    public static void fetchBirthdays(String token, Action callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Cached results stay valid for 30 minutes.
        if (currentTimeMillis - lastFetchMillis < 1800000 && !cache.isEmpty()) {
            // Posting instead of calling directly means the callback never runs inside this call
            // and always runs on the main thread.
            new Handler(Looper.getMainLooper()).post(new DelayedAction2(0, callback));
        } else {
            Request request = ViewUtils.buildWithAuthHeader("Bearer ", token, AppHelpers5.newRequestBuilder("https://social.example/ajax/api_birthdays.php?action=list"), "Authorization");
            ((OkHttpClient) httpClient.getValue()).newCall(request).enqueue(new BirthdayCallback(callback, currentTimeMillis, 0));
        }
    }

    /**
     * Picks the text by range: 0 or less is today, 1 is tomorrow, 2 to 7 shows the day count, 8 to
     * 14 and 15 to 30 show whole weeks by integer division with different strings (e.g. 13 gives
     * 1, 30 gives 4), and above 30 the day count again.
     */
    public static String formatDaysLeft(int daysRemaining, Context context) {
        if (daysRemaining <= 0) {
            String string = context.getString(R.string.birthdays_today);
            // getClass throws NullPointerException if the lookup returned null; each branch
            // repeats this check.
            string.getClass();
            return string;
        }
        if (daysRemaining == 1) {
            String tomorrow = context.getString(R.string.birthdays_tomorrow);
            tomorrow.getClass();
            return tomorrow;
        }
        if (daysRemaining <= 7) {
            String daysLeft = context.getString(R.string.birthdays_days_left, Integer.valueOf(daysRemaining));
            daysLeft.getClass();
            return daysLeft;
        }
        if (daysRemaining <= 14) {
            String weeksLeft = context.getString(R.string.birthdays_weeks_left, Integer.valueOf(daysRemaining / 7));
            weeksLeft.getClass();
            return weeksLeft;
        }
        if (daysRemaining <= 30) {
            String weeksLeft = context.getString(2131963684, Integer.valueOf(daysRemaining / 7));
            weeksLeft.getClass();
            return weeksLeft;
        }
        String daysLeft = context.getString(R.string.birthdays_days_left, Integer.valueOf(daysRemaining));
        daysLeft.getClass();
        return daysLeft;
    }
}
