/*
 * Decides whether a birthday card belongs on the home screen and, if it does, starts a request
 * whose handler holds this controller. load first checks a per-day dismissal key in the
 * "ft_home_cards" preferences. For the upcoming kind it also checks an in-app switch. A hit
 * removes any card view from the container and clears cardView. Otherwise the upcoming kind
 * fetches through BirthdayApi, and the other kind sends an authorized request for today's
 * birthdays.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import okhttp3.Request;

// Home card for birthdays: kind 0 shows upcoming birthdays, any other kind today's birthdays.
public final class BirthdayCardController {
    /**
     * The card currently added to the container, or null. Both removal methods set it to null,
     * even when it was already null.
     */
    public CardView cardView;

    public final int kind;

    public final Context context;

    public final String token;

    public final ViewGroup container;

    /**
     * Unit 1 is dip, so 16 dp on a screen of density 2.0 gives 32 px. The float result is
     * truncated toward zero.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(1, (float) dp, this.context.getResources().getDisplayMetrics());
    }

    /**
     * Formats the current day in the device's default zone. It falls back to "x" on any error.
     */
    public static String todayDate() {
        try {
            String format = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            format.getClass();
            return format;
        } catch (Throwable unused) {
            return "x";
        }
    }

    public static String todayDateKey() {
        try {
            String format = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            format.getClass();
            return format;
        } catch (Throwable unused) {
            return "x";
        }
    }

    /**
     * True only when the stored key equals today's date string. A dismissal saved on an earlier
     * day no longer matches. A missing key reads as "", and a read failure counts as not
     * dismissed.
     */
    public boolean isDismissedToday() {
        boolean z = false;
        try {
            if (Intrinsics.areEqual(this.context.getSharedPreferences("ft_home_cards", 0).getString("dismiss_birthday_today", ""), todayDateKey())) {
                z = true;
            }
        } catch (Throwable unused) {
        }
        return z;
    }

    public void removeCardView() {
        CardView cardView = this.cardView;
        if (cardView != null) {
            this.container.removeView(cardView);
        }
        this.cardView = null;
    }

    public void hideCard() {
        CardView cardView = this.cardView;
        if (cardView != null) {
            this.container.removeView(cardView);
        }
        this.cardView = null;
    }

    public BirthdayCardController(Context context, String str, ViewGroup viewGroup, int i) {
        this.kind = i;
        this.context = context;
        this.token = str;
        this.container = viewGroup;
    }

    /**
     * Both kinds use the token captured at construction. The upcoming kind checks in_app_enabled,
     * which defaults to true, before checking its own dismissal key.
     */
    public final void load() {
        Context context = this.context;
        boolean z = false;
        String str = this.token;
        switch (this.kind) {
            case 0:
                SharedPreferences prefs = context.getSharedPreferences("birthday_card_prefs", 0);
                prefs.getClass();
                if (!prefs.getBoolean("in_app_enabled", true)) {
                    hideCard();
                    return;
                }
                try {
                    z = Intrinsics.areEqual(context.getSharedPreferences("ft_home_cards", 0).getString("dismiss_birthday_upcoming", ""), todayDate());
                } catch (Throwable unused) {
                }
                if (z) {
                    hideCard();
                    return;
                }
                LinkedHashMap linkedHashMap = BirthdayApi.cache;
                BirthdayApi.fetchBirthdays(str, new TaskRunner(19, this));
                return;
            default:
                if (isDismissedToday()) {
                    removeCardView();
                    return;
                }
                // FriendsApi is built here only to reach its HTTP client.
                FriendsApi api = new FriendsApi(str);
                ApiResponseHandler apiResponseHandler = new ApiResponseHandler(23, this);
                // The token goes into the Authorization header after "Bearer ". The response
                // reaches ApiResponseHandler kind 23 through ResponseCallback kind 0.
                Request request = RequestHelpers.withAuthorization("Bearer ", str,
                        AppHelpers5.newRequestBuilder("https://social.example/ajax/api_birthdays.php?action=today"), "Authorization");
                ((okhttp3.OkHttpClient) api.httpClient.getValue()).newCall(request).enqueue(new ResponseCallback(0, apiResponseHandler));
                return;
        }
    }
}
