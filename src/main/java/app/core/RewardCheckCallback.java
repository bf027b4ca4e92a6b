/*
 * Handles two kinds of JSON responses for a HomeFragment from OkHttp: mode 0 reads a daily
 * check-in status, and every other mode reads reconnect suggestions. Each branch reads the body as
 * a string, closes the response and parses it. On success it posts a runnable with the extracted
 * values to the main looper. Parse errors and failed calls are dropped without any callback.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.CheckinCardRunnable;
import app.ui.HomeFragment;

public final class RewardCheckCallback implements Callback {
    /**
     * 0 selects check-in parsing; every other value selects reconnect parsing.
     */
    public final int mode;
    public final HomeFragment listener;

    public RewardCheckCallback(HomeFragment homeFragment, int i) {
        this.mode = i;
        this.listener = homeFragment;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Failed requests are ignored.
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String str = "";
        switch (this.mode) {
            case 0:
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String string = body.string();
                        if (string != null) {
                            str = string;
                        }
                    }
                    // The response is closed as soon as the body is read. A missing body leaves
                    // str empty, new JSONObject then throws, and the catch swallows it.
                    response.close();
                    JSONObject json = new JSONObject(str);
                    if (json.optBoolean("success")) {
                        boolean canClaim = json.optBoolean("can_claim", false);
                        // pending_streak falls back to streak plus one. For example, streak 4 with
                        // no pending_streak gives 5, and with neither key present it gives 1.
                        int pendingStreak = json.optInt("pending_streak", json.optInt("streak", 0) + 1);
                        int todayReward = json.optInt("today_reward", 0);
                        // OkHttp calls onResponse on a background thread, so the card update is
                        // posted to the main looper.
                        Handler handler = new Handler(Looper.getMainLooper());
                        HomeFragment homeFragment = this.listener;
                        handler.post(new CheckinCardRunnable(homeFragment, canClaim, pendingStreak, todayReward));
                    }
                } catch (Exception e) {
                }
                return;
            default:
                JSONArray reconnect;
                int length;
                try {
                    ResponseBody body2 = response.body();
                    String bodyText;
                    if (body2 == null || (bodyText = body2.string()) == null) {
                        bodyText = "";
                    }
                    response.close();
                    JSONObject json2 = new JSONObject(bodyText);
                    if (!json2.optBoolean("success")) {
                        return;
                    }
                    reconnect = json2.optJSONArray("reconnect");
                    if (reconnect == null) {
                        return;
                    }
                    length = reconnect.length();
                } catch (Exception e2) {
                    return;
                }
                HomeFragment homeFragment2 = this.listener;
                try {
                    if (length == 0) {
                        // An empty reconnect array posts WelcomeTask mode 2 instead of a card.
                        new Handler(Looper.getMainLooper()).post(new WelcomeTask(homeFragment2, 2));
                    } else {
                        // Only the first suggestion is used; if the first element is not an
                        // object, nothing is posted.
                        JSONObject entry = reconnect.optJSONObject(0);
                        if (entry != null) {
                            int userId = entry.optInt("user_id");
                            String displayName = entry.optString("display_name");
                            // A blank display_name falls back to username. A blank profile_pic, or
                            // the literal text "null", becomes a null picture.
                            String name = StringUtils.isBlank(displayName) ? entry.optString("username") : displayName;
                            String username = entry.optString("username");
                            String avatarUrl = entry.optString("profile_pic", "");
                            String profilePic = StringUtils.isBlank(avatarUrl) || avatarUrl.equals("null") ? null : avatarUrl;
                            boolean neverMessaged = entry.optBoolean("never_messaged", false);
                            // days_since is -1 when the key is missing or JSON null; otherwise it
                            // is the integer value, with -1 as the fallback for non-numbers.
                            int daysSince = !entry.isNull("days_since") ? entry.optInt("days_since", -1) : -1;
                            new Handler(Looper.getMainLooper()).post(new ReconnectCardPoster(homeFragment2, userId, name, username, profilePic, neverMessaged, daysSince));
                        }
                    }
                } catch (Exception e3) {
                }
                return;
        }
    }
}
