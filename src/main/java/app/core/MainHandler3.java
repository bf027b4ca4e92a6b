/*
 * Static helpers for a report flow. sendReport and sendDetailReport post to the same ajax
 * endpoint, with "aktion" set to challenge or detail. showResult turns an API result into a
 * dialog, taking its texts from a caller-supplied JSON object. showTwoFactorPrompt asks for a
 * password and a numeric code. Dialogs go through the shared main-thread handler, so showMessage
 * and showResult can be called from any thread.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public abstract class MainHandler3 {
   /**
    * Bound to the main looper, so every posted task runs on the UI thread.
    */
   @NonNull
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());

   public static void sendReport(@NonNull FragmentActivity activity, @NonNull String bearerToken, @NonNull Map extraParams, @NonNull ValueTransform callback) {
      Map params;
      // An empty caller map gets an immutable one-entry map. Otherwise a copy is made, which
      // leaves the caller's map untouched and keeps its order, and "aktion" overwrites any value
      // the caller put there.
      if (extraParams.isEmpty()) {
         params = Collections.singletonMap("aktion", "challenge");
         params.getClass();
      } else {
         params = new LinkedHashMap(extraParams);
         params.put("aktion", "challenge");
      }

      ApiRequests.postRequest(activity, bearerToken, "/ajax/wache_meldung.php", params, new JsonResponseCallback6(13, callback));
   }

   public static void showResult(FragmentActivity activity, JSONObject strings, FeedBaseEntity apiResult) {
      String message = null;
      JsonOkResult okResult;
      if (apiResult instanceof JsonOkResult) {
         okResult = (JsonOkResult)apiResult;
      } else {
         okResult = null;
      }

      JSONObject body;
      if (okResult != null) {
         body = okResult.json;
      } else {
         body = null;
      }

      String suffix = "";
      // Either "success" or "ok" set to true counts as accepted. A missing body, or both flags
      // false, takes the error path below.
      if (body != null && (body.optBoolean("success", false) || body.optBoolean("ok", false))) {
         int expected = body.optInt("soll_n", 0);
         // optString falls back to the key itself, so a missing text shows its key instead of
         // failing.
         String title = strings.optString("titel", "titel");
         title.getClass();
         String confirmed = strings.optString("ok_bestaetigt", "ok_bestaetigt");
         if (expected > 0) {
            String template = strings.optString("soll_n", "soll_n");
            template.getClass();
            // Example: soll_n 3 with the template "noch %d" adds a second line "noch 3"; every %d
            // in the template is replaced.
            suffix = "\n".concat(StringsKt.replace(template, "%d", String.valueOf(expected), false));
         }

         showMessage(activity, title, confirmed + suffix);
         return;
      }

      String title = strings.optString("titel", "titel");
      title.getClass();
      // Message order with a body: "message", then "error", then a fixed text. Without a body: the
      // FailureResult message, then strings "fehler".
      if (body != null) {
         message = body.optString("message", "");
         if (StringUtils.isNullOrBlank(message)) {
            message = body.optString("error", "");
         }

         if (StringUtils.isNullOrBlank(message)) {
            message = "Der Server hat die Aktion abgelehnt.";
         }
      } else {
         FailureResult error;
         if (apiResult instanceof FailureResult) {
            error = (FailureResult)apiResult;
         } else {
            error = null;
         }

         if (error != null) {
            message = error.message;
         }

         if (message == null) {
            message = strings.optString("fehler", "fehler");
         }
      }

      // Every branch above leaves message non-null, so this check doesn't throw.
      message.getClass();
      showMessage(activity, title, message);
   }

   public static void showMessage(FragmentActivity activity, String title, String message) {
      MessageDialogTask task = new MessageDialogTask(activity, title, message, 0);
      // Posting defers the dialog to the UI thread even when the caller is on another thread.
      mainHandler.post(task);
   }

   public static void showTwoFactorPrompt(@NonNull FragmentActivity activity, @NonNull String title, @NonNull ResultCallback4 callback) {
      float density = activity.getResources().getDisplayMetrics().density;
      // 16 dp in pixels: a density of 2.0 gives 32 px side padding and 16 px top padding.
      int padding = (int)(16.0F * density);
      LinearLayout layout = new LinearLayout((Context)activity);
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setPadding(padding, padding / 2, padding, 0);
      EditText passwordInput = new EditText((Context)activity);
      // 129 is TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD, which masks the input.
      // The 2 below is TYPE_CLASS_NUMBER, for the digit code.
      passwordInput.setInputType(129);
      passwordInput.setHint(((CharSequence)"\u2022\u2022\u2022\u2022\u2022\u2022"));
      EditText code2faInput = new EditText((Context)activity);
      code2faInput.setInputType(2);
      code2faInput.setHint(((CharSequence)"2FA"));
      code2faInput.setMaxLines(1);
      layout.addView((View)passwordInput);
      layout.addView((View)code2faInput);
      // 17039370 and 17039360 are the platform's android.R.string.ok and cancel labels. The
      // ActionDispatcher gets both input fields along with the callback.
      String okLabel = activity.getString(17039370);
      okLabel.getClass();
      DialogFactory.showDialog((Context)activity, title, (View)layout, null, okLabel, activity.getString(17039360), null, false, null, new ActionDispatcher(callback, passwordInput, code2faInput, 13), 968);
   }

   public static void sendDetailReport(@NonNull FragmentActivity activity, @NonNull Map extraParams) {
      String token = null;

      // Any failure while reading the token is swallowed. With no token the report is dropped
      // silently: no request is sent and no message is shown.
      try {
         token = (new SessionManager((Context)activity)).getAuthToken();
      } catch (Throwable ignored) {
      }

      if (token == null) {
         return;
      }

      Map params;
      // Same merge as in sendReport, with "aktion" set to detail.
      if (extraParams.isEmpty()) {
         params = Collections.singletonMap("aktion", "detail");
         params.getClass();
      } else {
         params = new LinkedHashMap(extraParams);
         params.put("aktion", "detail");
      }

      ApiRequests.postRequest((Context)activity, token, "/ajax/wache_meldung.php", params, new ApiResultCallback((Context)activity, token, 6));
   }
}
