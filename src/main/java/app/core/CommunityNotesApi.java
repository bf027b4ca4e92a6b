/*
 * Client for a community-notes endpoint. postAction sends a form post with a bearer token and
 * hands the OkHttp response to a MultiModeTask. The static helpers turn a response into a
 * JSONObject, map an error body and status code to a Failure, and read optional string fields. The
 * HTTP client is held in a SynchronizedLazy and fetched through getValue on each post.
 */
package app.core;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class CommunityNotesApi {
   public final String accessToken;
   public final SynchronizedLazy httpClient;

   public CommunityNotesApi(String token) {
      this.accessToken = token;
      ClickListener2 initializer = new ClickListener2(27);
      this.httpClient = new SynchronizedLazy(initializer);
   }

   /**
    * The consent flag takes priority over any status code. Otherwise 429, 404 and 401/403 each get
    * their own kind, and every other code, including 500 or even 200, becomes SERVER. Example: 403
    * without the flag gives FORBIDDEN.
    */
   public static final Failure parseApiError(CommunityNotesApi api, JSONObject json, int statusCode) {
      String msg = json.optString("message");
      String message;
      // An empty message and the literal text null are both treated as no message.
      if (!StringUtils.isNullOrEmpty(msg) && !msg.equals("null")) {
         message = msg;
      } else {
         message = null;
      }

      ApiErrorKind kind;
      if (json.optBoolean("needs_parental_consent", false)) {
         kind = ApiErrorKind.CONSENT;
      } else if (statusCode == 429) {
         kind = ApiErrorKind.RATE_LIMIT;
      } else if (statusCode == 404) {
         kind = ApiErrorKind.NOT_FOUND;
      } else if (statusCode != 401 && statusCode != 403) {
         kind = ApiErrorKind.SERVER;
      } else {
         kind = ApiErrorKind.FORBIDDEN;
      }

      return new Failure(kind, message, statusCode);
   }

   public static final JSONObject parseResponseJson(CommunityNotesApi api, Response response) {
      String text;
      try {
         ResponseBody body = response.body();
         if (body != null) {
            text = body.string();
         } else {
            text = null;
         }
      } catch (Throwable e) {
         text = null;
      }

      // The response is closed whether or not reading the body worked, and only after its text has
      // been taken.
      try {
         response.close();
      } catch (Throwable e) {
      }

      JSONObject empty = null;
      JSONObject result = empty;

      try {
         if (text != null && !StringUtils.isNullOrEmpty(text)) {
            result = new JSONObject(text);
         }
      } catch (Throwable e) {
         result = empty;
      }

      // Null comes back for a missing, empty or unparseable body, so callers have to handle a null
      // result.
      return result;
   }

   /**
    * A missing key, an empty value and the literal text null all yield null.
    */
   public static final String optNonEmptyString(JSONObject json, String key) {
      String value = json.optString(key, "");
      boolean missing;
      if (StringUtils.isNullOrEmpty(value) || value.equals("null")) {
         missing = true;
      } else {
         missing = false;
      }

      String result;
      if (missing) {
         result = null;
      } else {
         result = value;
      }

      return result;
   }

   public final void postAction(String action, FormBody body, ResultCallback4 callback) {
      Request.Builder requestBuilder = (new Request.Builder())
              .url("https://social-app.example/ajax/api_community_notes.php?action=".concat(action));
      Request request = DrawableFactory
              .buildRequest("Bearer ", this.accessToken, requestBuilder, "Authorization", body);
      OkHttpClient client = (OkHttpClient)this.httpClient.getValue();
      Call call = client.newCall(request);
      MultiModeTask responseCallback = new MultiModeTask(callback, this, 19);
      call.enqueue(responseCallback);
   }
}
