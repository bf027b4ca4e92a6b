/*
 * OkHttp callback whose two behaviours are chosen by mode. Mode 0 reads a JSON lookup reply and,
 * when the reply reports success with a positive user_id, opens ProfileActivity for that user.
 * Every other outcome of mode 0, including a network failure, falls back to
 * RegexPattern.openInCustomTab with the stored lang. Any other mode handles a season fetch: the
 * body goes through SeasonManager.parseSeason, the raw JSON and clock offset are stored in
 * SeasonManager's preferences, and a LocationRunnable is posted on the main handler. The shared
 * SeasonManager.fetching flag is cleared after both failure and response.
 */
package app.core;

import ft.LocationRunnable;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

import me.velrator.friendstime.ProfileActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import kotlin.io.CloseableKt;

public final class NetworkResponseCallback implements Callback {

  public final int mode;
  public final Context context;
  public final String lang;

  public NetworkResponseCallback(Context context, String lang, int id) {
    this.mode = id;
    this.context = context;
    this.lang = lang;
  }

  @Override public final void onFailure(Call call, IOException e) {
    Context ctx = this.context;
    String lang = this.lang;
    switch (mode) {
      case 0: {
        RegexPattern.openInCustomTab(ctx, lang);
        return;
      }
      default: {
        // Resets the shared flag so that the failed request no longer counts as in progress.
        SeasonManager.fetching = false;
        return;
      }
    }
  }

  @Override public final void onResponse(Call call, Response response) {
    Context ctx = this.context;
    String lang = this.lang;
    switch (mode) {
      case 0: {
        // uid stays 0 when the body is missing, when parsing throws or when success is false, and
        // that routes to the custom-tab fallback below.
        int uid = 0;
        try {
          ResponseBody it = response.body();
          String body;
          if (it == null || (body = it.string()) == null) {
            body = "";
          }
          // The body has already been read into a string, so the response can be closed before the
          // JSON is parsed.
          response.close();
          JSONObject j = new JSONObject(body);
          if (j.optBoolean("success")) {
            uid = j.optInt("user_id", 0);
          }
        } catch (Throwable ignored) {
        }
        if (uid > 0) {
          try {
            Intent profileIntent = new Intent(ctx, ProfileActivity.class);
            Intent withUser = profileIntent.putExtra("user_id", uid);
            Intent withFlags = withUser.addFlags(268435456);
            ctx.startActivity(withFlags);
          } catch (Throwable t) {
            RegexPattern.openInCustomTab(ctx, lang);
          }
        } else {
          RegexPattern.openInCustomTab(ctx, lang);
        }
        return;
      }
      default: {
        try {
          String body;
          try {
            // A non-successful status, or a response that did not use the network, yields null and
            // ends processing without touching stored state.
            if (!response.isSuccessful()) {
              body = null;
            } else if (response.networkResponse() == null) {
              body = null;
            } else {
              ResponseBody it = response.body();
              body = it != null ? it.string() : null;
            }
          } catch (Throwable error) {
            // Close the response while keeping the original error.
            CloseableKt.closeFinally(response, error);
            throw error;
          }
          response.close();
          if (body == null) {
            return;
          }
          // Bodies longer than 200000 characters are dropped before parsing, and the finally block
          // still clears the flag.
          if (body.length() > 200000) {
            return;
          }
          long now = System.currentTimeMillis();
          JSONObject j = new JSONObject(body);
          long nowTsSec = j.optLong("now_ts", 0L);
          // offset is server time minus local time in milliseconds. For example, now_ts 1000
          // seconds against a local reading of 999500 ms gives 1000000 - 999500 = 500. A missing
          // or non-positive now_ts gives 0.
          long offset = nowTsSec > 0L ? nowTsSec * 1000L - now : 0L;
          SeasonInfo info = SeasonManager.parseSeason(j, now, offset);
          if (info == null) {
            return;
          }
          // Only a body that parseSeason accepted is persisted, together with the lang, fetch time
          // and offset needed to interpret it later.
          SeasonManager.getPrefs(ctx).edit()
              .putString("state_json", body)
              .putString("lang", lang)
              .putLong("fetched_at", now)
              .putLong("offset_ms", offset)
              .apply();
          SeasonManager.mainHandler.post(new LocationRunnable(info, ctx, 5));
        } catch (Throwable ignored) {
        } finally {
          // Runs on every exit from this branch, including the early returns and any swallowed
          // exception, so the flag cannot stay set after a response.
          SeasonManager.fetching = false;
        }
        return;
      }
    }
  }

}
