/*
 * Starts one fetch of the user's own follow list over OkHttp. A static flag allows only one fetch
 * at a time, and an error banner is shown when there is no session token.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class FollowListLoader {
    /**
     * Only this class sets the flag to true. While it is true, every later call returns at once
     * and does nothing until something else clears it.
     */
    public static boolean loading;
    /**
     * A Handler bound to the main looper, created once when the class loads.
     */
    public static final Handler mainHandler;

    static {
        loading = false;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static boolean isAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void loadFollowList(FragmentActivity activity) {
        if (!loading && isAlive(activity)) {
            SessionStore sessionStore = new SessionStore(activity);
            String token = sessionStore.getAuthToken();
            // A null or whitespace-only token shows an error banner and returns without setting
            // the flag, so the user can retry.
            if (token == null || StringsKt.isBlank(token)) {
                String message = activity.getString(2131958801);
                message.getClass();
                MessageBanner.showError(activity, message);
                return;
            }

            // The flag is set before the call is enqueued, so a second tap while the request is in
            // flight is ignored.
            loading = true;
            // The token is sent as a Bearer Authorization header, and the query asks for at most
            // 200 entries.
            Request request = AppHelpers5.newRequestBuilder("https://social.example/ajax/api_live_follow.php?action=list_own&limit=200").addHeader("Authorization", "Bearer ".concat(token)).build();
            OkHttpClient client = HttpClientProvider2.instance.getDefaultClient(activity);
            Call call = client.newCall(request);
            GfPoly callback = new GfPoly(activity, token, 19);
            // enqueue runs the request asynchronously, so this method returns before any response
            // arrives.
            call.enqueue(callback);
        }
    }
}
