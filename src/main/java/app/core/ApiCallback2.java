/*
 * Handles OkHttp call completion for two request kinds, turning the outcome into a result and
 * posting it to the owner's main-thread handler for the callback. Kind 0 passes the body to
 * ApiService.parseResponse to get a title and item list. Any other kind expects a JSON object with
 * a "success" flag and hands it to handleResponse. Network failures, unreadable bodies and
 * malformed bodies each end in a single post, so the callback hears back on the main thread either
 * way.
 */
package app.core;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ApiCallback2 implements Callback {
  public final int kind;
  public final ApiService owner;
  public final ResultCallback4 callback;

  public ApiCallback2(ApiService owner, ResultCallback4 callback, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    int i = this.kind;
    switch (i) {
      case 0:
        ApiService apiservice = this.owner;
        // On failure, kind 0 posts no items with the generic error string as its message, while
        // other kinds post a separate runnable instead.
        String message = apiservice.context.getString(2131953128);
        apiservice.mainHandler.post(new TaskDispatcher2(apiservice, this.callback, false, (List)null, message, 22));
        return;
      default:
        ApiService apiservice2 = this.owner;
        apiservice2.mainHandler.post(new TaskRunnable4(apiservice2, this.callback, 22));
        return;
    }
  }

  @Override
  public final void onResponse(Call call, Response response) {
    int i = this.kind;
    switch (i) {
      case 0:
        ApiService apiservice = this.owner;
        TitledList res;
        try {
          String body;
          try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
              body = responseBody.string();
            } else {
              body = null;
            }
          } catch (Throwable t) {
            // closes the response, keeping the read failure as the primary error
            CloseableKt.closeFinally(response, t);
            throw t;
          }
          // A missing body becomes an empty string, so parseResponse never receives null.
          String s = body != null ? body : "";
          response.close();
          res = ApiService.parseResponse(apiservice, s);
        } catch (Throwable t) {
          // Any read or parse failure falls back to the generic error string as the title, with no
          // items.
          res = new TitledList(apiservice.context.getString(2131953128), null);
        }

        List items = res.items;
        String title = res.title;
        apiservice.mainHandler.post(new TaskDispatcher2(apiservice, this.callback, false, items, title, 22));
        return;
      default:
        ApiService apiservice2 = this.owner;
        Context context = apiservice2.context;
        // These holders are handed to the dispatcher: ok stays false unless "success" is true, and
        // err is set only on the failure paths.
        BooleanHolder ok = new BooleanHolder();
        ResultHolder2 err = new ResultHolder2();

        try {
          String raw = null;
          try {
            ResponseBody body2 = response.body();
            if (body2 != null) {
              raw = body2.string();
            }
          } catch (Throwable t) {
            // closes the response, keeping the read failure as the primary error
            CloseableKt.closeFinally(response, t);
            throw t;
          }
          String text = raw == null ? "" : raw;
          response.close();
          // An empty or non-JSON body throws here and lands in the outer catch, which gives the
          // generic error.
          JSONObject json = new JSONObject(text);
          if (json.optBoolean("success")) {
            apiservice2.handleResponse(json);
            ok.value = true;
          } else {
            String message = "";
            // A code of "admin_only" gets its own string. Otherwise a non-null "message" is
            // trimmed, and if that leaves it empty (for example "  ") the generic string is used.
            if (Intrinsics.areEqual(json.optString("code", ""), "admin_only")) {
              message = context.getString(2131963068);
            } else {
              if (!json.isNull("message")) {
                String raw2 = json.optString("message", "");
                message = StringsKt.trim(raw2).toString();
              }
              if (message.length() == 0) {
                message = context.getString(2131953128);
              }
            }
            err.value = message;
          }
        } catch (Throwable t) {
          err.value = context.getString(2131953128);
        }

        apiservice2.mainHandler.post(new TaskDispatcher2(apiservice2, this.callback, ok, err, 23));
        return;
    }
  }
}
