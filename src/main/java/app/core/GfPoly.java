/*
 * Routes the answers of many different network requests, plus a few view, drawable and WebRTC
 * session events, through one class whose `kind` number picks the branch to run. For an OkHttp
 * request, `onResponse` or `onFailure` reads the body as text, closes the response, parses it as
 * JSON, checks its "success" flag and hands a result to the callback held in `owner` or `payload`.
 * Some branches post that result to a main-thread Handler, while others call the callback directly
 * on the thread that delivered the response. `owner` and `payload` never change after
 * construction. The live camera branches also write flags and counters into the
 * `LiveCameraActivity` held in `owner` before running the Runnable in `payload`.
 */
package app.core;

import ft.FallListOwner;

import app.ui.LookupFailed;
import app.ui.LookupFound;
import app.ui.LookupNotFound;
import app.ui.LookupResult;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;


import kotlin.text.StringsKt;
import me.velrator.friendstime.ForgotPasswordActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.InsightsActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveKitCallActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

// Shared holder class: `kind` selects the role of an instance; the kinds are request and UI
// callbacks working on `owner` and `payload`. (Kind 8 was merged ZXing Reed-Solomon code, a
// GenericGFPoly over the R8-renamed GenericGF; the app uses com.google.zxing itself.)
public final class GfPoly implements Callback, ViewBinding, DrawableListener, SdpObserver {
   /**
    * Chooses the branch in onFailure and onResponse; a kind with no case of its own falls to the
    * default branch, which treats owner as a LiveKitCallActivity.
    */
   public final int kind;
   /**
    * Usually the callback or screen that receives the result; each branch casts it to the type
    * that kind expects, so pairing a kind with the wrong objects throws ClassCastException.
    */
   public final Object owner;
   /**
    * Second object for the branch, such as a callback, a parser, a Context, a Runnable to run
    * afterwards or a viewer map; its type also depends on kind.
    */
   public final Object payload;

   /**
    * Handles kind 24: merges the viewer list from the server into the map already held in payload
    * and shows the result on the guest-request view.
    */
   private final void handleViewersResponse(Call call, Response response) {
      String body = "";
      LiveCameraActivity activity = (LiveCameraActivity)this.owner;
      try {
         ResponseBody responseBody = response.body();
         if (responseBody != null) {
            String content = responseBody.string();
            if (content != null) {
               body = content;
            }
         }
      } catch (Throwable e) {
      }

      response.close();
      // Copies the map so the payload map itself is never changed; the copy is what reaches the
      // UI, whether or not the server answered.
      LinkedHashMap next = new LinkedHashMap<>((LinkedHashMap)this.payload);
      boolean success = false;

      // Breaking out of this block skips the merge and leaves success false, so an empty,
      // unparsable or refused answer still shows the unmerged copy.
      parse: {
         JSONObject json;
         try {
            json = new JSONObject(body);
            if (!json.optBoolean("success")) {
               break parse;
            }
         } catch (Throwable e) {
            break parse;
         }

         // An exception part way through the array keeps the viewers merged up to that point, and
         // success is still set to true afterwards.
         try {
            JSONArray viewers = json.optJSONArray("viewers");
            if (viewers != null) {
               int len = viewers.length();
               for (int i = 0; i < len; i++) {
                  JSONObject viewer = viewers.optJSONObject(i);
                  if (viewer != null) {
                     int uid = viewer.optInt("user_id");
                     // optInt gives 0 for a missing id, so entries without an id are dropped, and
                     // so is the local user's own slot.
                     if (uid > 0 && uid != activity.localSlotId) {
                        String name = LiveCameraActivity.optStringOrEmpty(viewer, "name");
                        if (StringUtils.isBlank(name)) {
                           // A blank name from the server is replaced by a string resource before
                           // any merge.
                           name = activity.getString(2131958259);
                        }

                        String avatar = LiveCameraActivity.optStringOrEmpty(viewer, "avatar");
                        // Example: next holds 7 -> (name "x", avatar ""), and the server sends 7
                        // with name "y" and avatar "a"; the stored name "x" is kept and the avatar
                        // becomes "a".
                        if (next.containsKey(uid)) {
                           // Keep the name and avatar already known for this viewer when they are not blank.
                           ValuePair oldPair = (ValuePair)next.get(uid);
                           Object oldAvatar = oldPair.second;
                           Object oldName = oldPair.first;
                           Integer key = uid;
                           if (!StringUtils.isBlank((CharSequence)oldName)) {
                              name = (String)oldName;
                           }

                           if (!StringUtils.isBlank((CharSequence)oldAvatar)) {
                              avatar = (String)oldAvatar;
                           }

                           next.put(key, new ValuePair(name, avatar));
                        } else {
                           // A new viewer is appended, so insertion order places new viewers after
                           // the ones already in the map.
                           next.put(uid, new ValuePair(name, avatar));
                        }
                     }
                  }
               }
            }
         } catch (Throwable e) {
         }

         // Reached only when the body parsed and its success flag was true.
         success = true;
      }

      // The merged viewer list goes to the guest-request view on the UI thread, animated when the
      // server answered.
      final boolean answered = success;
      activity.mainHandler.post(() -> activity.showGuestRequests(next, answered));
   }

   /**
    * Handles kind 26: reports success and the server's error text to a ShareResultCallback.
    */
   private final void handleJsonResponse(Call call, Response response) {
      String body = "";
      try {
         ResponseBody responseBody = response.body();
         if (responseBody != null) {
            String content = responseBody.string();
            if (content != null) {
               body = content;
            }
         }
      } catch (Throwable e) {
      }

      // A failure while closing is ignored, so the callback is still posted.
      try {
         response.close();
      } catch (Throwable e) {
      }

      JSONObject json;
      try {
         json = new JSONObject(body);
      } catch (Throwable e) {
         json = null;
      }

      Handler handler = LiveClipHelper.mainHandler;
      ShareResultCallback callback = (ShareResultCallback)this.owner;
      // json is null when the body was empty or not valid JSON; that counts as a failure without a
      // server message. The callback gets (success, error text) on the UI thread.
      final JSONObject answer = json;
      handler.post(() -> {
         boolean ok = answer != null && answer.optBoolean("success");
         callback.invoke(Boolean.valueOf(ok), ok || answer == null ? null : AppUtils5.getErrorMessage(answer));
      });
   }

   /**
    * Handles kind 27: turns a streams answer into a list of parsed streams and calls the callback
    * directly on the delivering thread, not through a Handler.
    */
   private final void handleStreamsResponse(Call call, Response response) {
      LiveStreamParser parser = (LiveStreamParser)this.payload;
      SearchResultsCallback callback = (SearchResultsCallback)this.owner;
      try {
         ResponseBody responseBody = response.body();
         String body;
         // A missing body becomes "", which makes the JSONObject constructor throw, and that goes
         // to the generic error at the end.
         if (responseBody == null || (body = responseBody.string()) == null) {
            body = "";
         }

         try {
            response.close();
         } catch (Throwable e) {
         }

         JSONObject j = new JSONObject(body);
         if (!j.optBoolean("success")) {
            String msg = j.optString("message");
            // A blank server message is dropped so that the string resource below is used instead.
            if (StringUtils.isBlank(msg)) {
               msg = null;
            }

            if (msg == null) {
               msg = parser.context.getString(2131957745);
            }

            callback.invoke(null, msg);
         } else {
            JSONArray arr = j.optJSONArray("streams");
            if (arr == null) {
               // A missing "streams" array counts as success with an empty result, which is
               // distinct from the null list passed on errors.
               callback.invoke(EmptyItems.INSTANCE, null);
            } else {
               ArrayList items = new ArrayList<>(arr.length());
               int len = arr.length();
               // Null array entries are skipped, so the list can be shorter than the array.
               for (int i = 0; i < len; i++) {
                  JSONObject it = arr.optJSONObject(i);
                  if (it != null) {
                     items.add(LiveStreamParser.parseStream(parser, it));
                  }
               }

               callback.invoke(items, null);
            }
         }
      } catch (Throwable e) {
         // Any exception, from reading or parsing, gives a null list and one fixed string
         // resource.
         callback.invoke(null, parser.context.getString(2131957742));
      }
   }

   /**
    * Loads the last stored category list from "list.json" in the legal-document cache directory
    * and passes it on with TRUE as the second argument; onFailure and onResponse both use it as
    * the kind 15 fallback.
    */
   public void loadCachedList() {
      Context context = (Context)this.owner;
      List list = null;
      String cached;
      try {
         File file = new File(LegalDocumentCache.getCacheDirectory(context), "list.json");
         // A missing path, or one that is not a regular file, is not read; a read error is also
         // treated as having no cache.
         if (!file.isFile()) {
            file = null;
         }

         if (file != null) {
            cached = FilesKt.readText(file, TextCharsets.DEFAULT);
         } else {
            cached = null;
         }
      } catch (Throwable e) {
         cached = null;
      }

      ResultCallback4 callback = (ResultCallback4)this.payload;
      if (cached != null) {
         // The parser's result is passed on as is, so an unparsable file can also produce a null
         // list.
         list = LegalDocumentCache.parseCategories(cached);
      }

      // The callback runs even when the list is null, so the caller still learns that nothing
      // could be loaded; TRUE marks the list as coming from the cache.
      callback.invoke(list, Boolean.TRUE);
   }

   @Override
   public View getRoot() {
      // Valid only for instances whose owner is a TextView; that view becomes the binding root.
      return (TextView)this.owner;
   }

   /**
    * SDP creation callbacks do nothing; only the result of setting a remote description is acted
    * on, in onSetSuccess and onSetFailure.
    */
   @Override
   public void onCreateFailure(String error) {
   }

   @Override
   public void onCreateSuccess(SessionDescription sdp) {
   }

   /**
    * Drawable changes and hiding are ignored; only onDrawableShown produces a bitmap.
    */
   @Override
   public void onDrawableChanged(Drawable newDrawable) {
   }

   @Override
   public void onDrawableHidden(Drawable drawable) {
   }

   /**
    * Hands a bitmap of the shown drawable to the ValueTransform in payload, for the
    * LinktreeDesignActivity held in owner.
    */
   @Override
   public void onDrawableShown(Drawable drawable) {
      Activity activity = (LinktreeDesignActivity)this.owner;
      // Nothing happens once the activity is finishing or destroyed, so no work runs for a screen
      // that is going away.
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         Bitmap rendered = null;
         BitmapDrawable bitmapDrawable;
         if (drawable instanceof BitmapDrawable) {
            bitmapDrawable = (BitmapDrawable)drawable;
         } else {
            bitmapDrawable = null;
         }

         Bitmap bitmap;
         // The drawable's existing bitmap is reused when it has one; otherwise the drawable is
         // drawn into a new bitmap.
         if (bitmapDrawable == null || (bitmap = bitmapDrawable.getBitmap()) == null) {
            // Render the drawable into a bitmap of its intrinsic size.
            try {
               int w = drawable.getIntrinsicWidth();
               int h = drawable.getIntrinsicHeight();
               // Drawables without an intrinsic size report -1; for example a 0 x -1 drawable
               // yields no bitmap, and the payload is not called.
               if (w > 0 && h > 0) {
                  Bitmap created = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                  // Drawing needs bounds, so the drawable's bounds are set to the full bitmap;
                  // this changes the bounds on the drawable object itself.
                  drawable.setBounds(0, 0, w, h);
                  drawable.draw(new Canvas(created));
                  rendered = created;
               }
            } catch (Throwable e) {
            }

            bitmap = rendered;
         }

         // The transform is called only with a real bitmap, never with null.
         if (bitmap != null) {
            ((ValueTransform)this.payload).invoke(bitmap);
         }
      }
   }

   /**
    * Handles transport failures by giving each kind's callback the same shape of result that
    * onResponse gives for a failed or refused answer. Kinds 0, 2, 4, 9, 12, 15, 20, 21, 27 and the
    * default call back directly on the delivering thread, while the rest post to a Handler or to
    * runOnUiThread.
    */
   @Override
   public void onFailure(Call call, IOException e) {
      int kind = this.kind;
      Object payload = this.payload;
      Object owner = this.owner;
      switch (kind) {
         case 0: {
            ((ResultCallback4)owner).invoke(null, e.getMessage());
            return;
         }
         case 1: {
            Handler handler = ((FamilyApiClient)owner).mainHandler;
            TripleParamFunction callback = (TripleParamFunction)payload;
            // A transport failure reaches the callback like a refused answer: not successful, no
            // body, no server message.
            handler.post(new ResultTask(callback, false, null, "", 0));
            return;
         }
         case 2: {
            QuadCallback callback = (QuadCallback)owner;
            String mv = e.getMessage();
            // Uses the literal "fail" when the exception has no message; the fourth argument is
            // TRUE only on this path, while onResponse always passes FALSE.
            callback.invoke(null, null, mv == null ? "fail" : mv, Boolean.TRUE);
            return;
         }
         case 3: {
            Activity activity = ((FallListOwner)owner).activity;
            ValueTransform callback = (ValueTransform)payload;
            activity.runOnUiThread(new CallbackRunner(5, callback));
            return;
         }
         case 4: {
            ResultCallback4 cb = (ResultCallback4)owner;
            // The exception message is formatted into a string resource, and the callback gets
            // FALSE.
            String text = ((ForgotPasswordActivity)payload).getString(2131963423, e.getMessage());
            cb.invoke(Boolean.FALSE, text);
            return;
         }
         case 7: {
            Handler handler = CardCache.mainHandler;
            CurrencyAction action = (CurrencyAction)owner;
            handler.post(new CallbackRunnable6(action, 2));
            return;
         }
         case 9: {
            ResultCallback4 callback = (ResultCallback4)owner;
            String mv = e.getMessage();
            // A literal fallback text stands in for a missing exception message.
            callback.invoke(null, mv == null ? "Netzwerk" : mv);
            return;
         }
         case 10: {
            GroupDetailActivity activity = (GroupDetailActivity)owner;
            // A transport failure is answered like a refused action without a server message.
            activity.mainHandler.post(new QuadTask(activity, new BooleanHolder(), payload, new StringHolder(), 12));
            return;
         }
         case 11: {
            GroupEventsActivity activity = (GroupEventsActivity)owner;
            Handler handler = activity.handler;
            BooleanCallbackAdapter callback = (BooleanCallbackAdapter)payload;
            handler.post(new BoundRunnable(activity, callback, 15));
            return;
         }
         case 12: {
            ((AttachmentCallback)owner).invoke(null, null);
            return;
         }
         case 13: {
            Handler handler = ((InsightsActivity)owner).mainHandler;
            ValueTransform callback = (ValueTransform)payload;
            // The insights screen gets null for a failed request.
            handler.post(new CallbackRunner(1, callback));
            return;
         }
         case 15:
            // Without an answer, the stored list from the cache is delivered instead.
            this.loadCachedList();
            return;
         case 16: {
            Handler handler = LexiconApi.mainHandler;
            ValueTransform callback = (ValueTransform)owner;
            handler.post(new CallbackRunner(11, callback));
            return;
         }
         case 19: {
            Handler handler = FollowListLoader.mainHandler;
            FragmentActivity activity = (FragmentActivity)owner;
            handler.post(new ActivityTask2(activity, 1));
            return;
         }
         // The flag is cleared before the payload Runnable runs, so the Runnable sees the camera
         // as not ready; it runs on the delivering thread.
         case 20:
            ((LiveCameraActivity)owner).cameraReady = false;
            ((Runnable)payload).run();
            return;
         // Same pattern as kind 20: isPreviewing is cleared before the Runnable runs.
         case 21:
            ((LiveCameraActivity)owner).isPreviewing = false;
            ((Runnable)payload).run();
            return;
         case 22: {
            LiveCameraActivity activity = (LiveCameraActivity)owner;
            Handler handler = activity.mainHandler;
            TripleCallback callback = (TripleCallback)payload;
            // A transport failure: not successful, no answer, no server message.
            handler.post(() -> callback.invoke(Boolean.FALSE, null, null));
            return;
         }
         case 23: {
            LiveCameraActivity activity = (LiveCameraActivity)owner;
            activity.mainHandler.post(new LiveCameraTask4(activity, 23));
            return;
         }
         case 24: {
            LiveCameraActivity activity = (LiveCameraActivity)owner;
            Handler handler = activity.mainHandler;
            // The map is the payload itself, which holds the list known before the request.
            LinkedHashMap viewers = (LinkedHashMap)payload;
            // Without an answer only the locally merged list is shown, as without a token.
            handler.post(() -> activity.showGuestRequests(viewers, false));
            return;
         }
         case 25: {
            Handler handler = LiveClipHelper.mainHandler;
            SpeechPackInstallCallback callback = (SpeechPackInstallCallback)owner;
            Context context = (Context)payload;
            handler.post(new ClipTask(callback, context, 3));
            return;
         }
         case 26: {
            Handler handler = LiveClipHelper.mainHandler;
            ShareResultCallback callback = (ShareResultCallback)owner;
            // A transport failure: not successful, no server message (the callback shows its own
            // fallback text), as when the call could not be started at all.
            handler.post(() -> callback.invoke(Boolean.FALSE, null));
            return;
         }
         // Uses a different string resource from the one handleStreamsResponse uses when parsing
         // fails.
         case 27: {
            ((SearchResultsCallback)owner).invoke(null, ((LiveStreamParser)payload).context.getString(2131957735));
            return;
         }
         default: {
            // Every kind without its own case ends here and shows a toast with a fixed string
            // resource.
            LiveKitCallActivity activity = (LiveKitCallActivity)owner;
            String text = activity.getString(2131955764);
            activity.showToast(text);
            return;
         }
      }
   }

   /**
    * Dispatches a received HTTP answer by kind. The locals below are shared across cases:
    * unavailable and status are used by kind 23, fromNetwork by kind 15, and body defaults to ""
    * for the cases that read into it.
    */
   @Override
   public void onResponse(Call call, Response response) {
      int kind = this.kind;
      boolean unavailable = true;
      boolean fromNetwork = false;
      String status = null;
      String body = "";
      Object payload = this.payload;
      Object owner = this.owner;
      switch (kind) {
         case 0: {
            ResultCallback4 callback = (ResultCallback4)owner;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  String content = responseBody.string();
                  if (content != null) {
                     body = content;
                  }
               }

               // The body is parsed before the response is closed; a parse exception reaches the
               // catch below, and its message becomes the error text.
               JSONObject json = new JSONObject(body);
               response.close();
               if (!json.optBoolean("success")) {
                  // The server message is preferred; if it is missing, RequestUtils supplies a
                  // string resource or a literal default.
                  callback.invoke(null, json.optString("message", RequestUtils.getStringOr(2131953296, "Fehler")));
               } else {
                  // On success, the parser in payload turns the whole JSON object into the status
                  // result.
                  callback.invoke(PostVoteParser.parseStatus((PostVoteParser)payload, json), null);
               }
            } catch (Exception e) {
               callback.invoke(null, e.getMessage());
            }
            return;
         }
         case 1: {
            String content;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  content = responseBody.string();
               } else {
                  content = null;
               }

               if (content == null) {
                  content = "";
               }
            } catch (Throwable e) {
               content = "";
            }

            response.close();
            JSONObject json = null;
            try {
               json = new JSONObject(content);
            } catch (Throwable e) {
            }

            // No parsable JSON counts as not successful, just like a false or missing flag.
            boolean success = json != null && json.optBoolean("success", false);
            String message;
            if (json != null) {
               message = json.optString("message", "");
            } else {
               message = null;
            }

            String safeMessage = message == null ? "" : message;
            Handler handler = ((FamilyApiClient)owner).mainHandler;
            TripleParamFunction callback = (TripleParamFunction)payload;
            // json may be null here; the message is never null, because a missing message becomes
            // "".
            handler.post(new ResultTask(callback, success, json, safeMessage, 0));
            return;
         }
         case 2: {
            QuadCallback callback = (QuadCallback)owner;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  String content = responseBody.string();
                  if (content != null) {
                     body = content;
                  }
               }

               response.close();
               JSONObject json = new JSONObject(body);
               if (!json.optBoolean("success")) {
                  // A refused answer passes only the error text that AppUtils5 extracts.
                  callback.invoke(null, null, AppUtils5.getErrorMessage(json), Boolean.FALSE);
               } else {
                  // On success the callback gets the parsed posts and also the raw body text.
                  callback.invoke(PostRepository.parsePosts(json), body, null, Boolean.FALSE);
               }
            } catch (Exception e) {
               callback.invoke(null, null, e.getMessage(), Boolean.FALSE);
            }
            return;
         }
         case 3: {
            Boolean done;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  String content = responseBody.string();
                  if (content != null) {
                     body = content;
                  }
               }

               JSONObject json = new JSONObject(body);
               // done has three states: null when parsing failed or success is false, otherwise
               // the "done" flag, which defaults to false. For example, {"success":true} gives
               // FALSE.
               done = json.optBoolean("success") ? Boolean.valueOf(json.optBoolean("done", false)) : null;
            } catch (Throwable e) {
               done = null;
            }

            try {
               response.close();
            } catch (Throwable e) {
            }

            Activity activity = ((FallListOwner)owner).activity;
            ValueTransform callback = (ValueTransform)payload;
            // The result goes through runOnUiThread of the FallListOwner's activity.
            activity.runOnUiThread(new ValueRunner(callback, done, 10));
            return;
         }
         case 4: {
            ResultCallback4 callback = (ResultCallback4)owner;
            Context context = (ForgotPasswordActivity)payload;
            String content;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  content = responseBody.string();
               } else {
                  content = null;
               }
            } catch (Throwable e) {
               content = null;
            }

            response.close();
            // A missing or blank body gets its own string resource rather than a parse error.
            if (content != null && !StringsKt.isBlank(content)) {
               try {
                  JSONObject json = new JSONObject(content);
                  if (json.optBoolean("success")) {
                     // The success text is prefixed with a check mark and a refusal with a warning
                     // sign; both prefer the server message over a string resource.
                     callback.invoke(Boolean.TRUE,
                             "\u2713 " + json.optString("message", context.getString(2131963422)));
                  } else {
                     callback.invoke(Boolean.FALSE,
                             "\u26a0 " + json.optString("message", context.getString(2131953004)));
                  }
               } catch (Throwable e) {
                  // An unparsable body puts the exception message into a formatted string
                  // resource.
                  String text = context.getString(2131963420, e.getMessage());
                  callback.invoke(Boolean.FALSE, text);
               }
            } else {
               String text = context.getString(2131955083);
               callback.invoke(Boolean.FALSE, text);
            }
            return;
         }
         case 7: {
            CardItem state;
            try {
               Context context = (Context)payload;
               try {
                  ResponseBody responseBody = response.body();
                  if (responseBody != null) {
                     String content = responseBody.string();
                     if (content != null) {
                        body = content;
                     }
                  }

                  JSONObject json = new JSONObject(body);
                  // The answer is cached only when the HTTP status is 2xx, success is true and
                  // "currencies" is present.
                  if (response.isSuccessful() && json.optBoolean("success") && json.has("currencies")) {
                     Handler handler = CardCache.mainHandler;
                     SharedPreferences sharedPreferences = context.getApplicationContext()
                             .getSharedPreferences("ft_fx_w29w", 0);
                     // The raw body is stored with the current time and the CardCache owner hash,
                     // so the cached state is tied to when and for which owner it was fetched.
                     sharedPreferences.edit().putString("state_json", body)
                             .putLong("state_at", System.currentTimeMillis())
                             .putString("state_owner", CardCache.ownerHash(context)).apply();
                     state = CardCache.parseCurrencyState(json);
                  } else {
                     state = null;
                  }
               } catch (Throwable e) {
                  // On an error, closeFinally closes the response and the error is rethrown; the
                  // outer catch then turns it into a null state, so the response is closed on both
                  // paths.
                  CloseableKt.closeFinally(response, e);
                  throw e;
               }

               response.close();
            } catch (Throwable e) {
               state = null;
            }

            Handler handler = CardCache.mainHandler;
            CurrencyAction action = (CurrencyAction)owner;
            // state is null on any failure, which is what the consumer receives in that case.
            handler.post(new BoundRunnable(action, state, 0));
            return;
         }
         case 9: {
            ResultCallback4 callback = (ResultCallback4)owner;
            ValueTransform onBonus = (ValueTransform)payload;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  String content = responseBody.string();
                  if (content != null) {
                     body = content;
                  }
               }

               response.close();
               JSONObject json = new JSONObject(body);
               // The follow-up check runs first; when it applies, only onBonus receives the JSON
               // and the result callback is not called.
               if (!json.optBoolean("success") && BiometricHelper.requiresFollowUp(json)) {
                  onBonus.invoke(json);
               } else if (!json.optBoolean("success")) {
                  // The coin count is passed only when the key is present, so a refusal without
                  // "coins" gives null rather than 0.
                  Integer coins = json.optInt("coins");
                  callback.invoke(!json.has("coins") ? null : coins,
                          json.optString("message", RequestUtils.getStringOr(2131953296, "Fehler")));
               } else {
                  // optInt gives 0 when "remaining_coins" is missing.
                  callback.invoke(json.optInt("remaining_coins"), null);
               }
            } catch (Exception e) {
               // Parse and read errors get a "Parse: " prefix in front of the exception message.
               callback.invoke(null, "Parse: " + e.getMessage());
            }
            return;
         }
         case 10: {
            String content;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  content = responseBody.string();
               } else {
                  content = null;
               }
            } catch (Throwable e) {
               content = null;
            }

            response.close();
            BooleanHolder accepted = new BooleanHolder();
            StringHolder info = new StringHolder();
            info.value = "";
            try {
               // A null body is parsed as "{}", which gives accepted false and an empty info text;
               // an unparsable body leaves the same defaults.
               JSONObject json = new JSONObject(content == null ? "{}" : content);
               accepted.value = json.optBoolean("success");
               String message = json.optString("message");
               info.value = message;
            } catch (Throwable e) {
            }

            GroupDetailActivity activity = (GroupDetailActivity)owner;
            Handler handler = activity.mainHandler;
            Action action = (Action)payload;
            // Posts the same QuadTask variant as the failure path, so both are handled by one
            // piece of UI code.
            handler.post(new QuadTask(activity, accepted, action, info, 12));
            return;
         }
         case 11: {
            String content;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  content = responseBody.string();
               } else {
                  content = null;
               }
            } catch (Throwable e) {
               content = null;
            }

            response.close();
            JSONObject json = null;
            try {
               // A blank or null body counts as no answer, and an invalid one also leaves json
               // null.
               json = content != null && !StringsKt.isBlank(content) ? new JSONObject(content) : null;
            } catch (Throwable e) {
            }

            boolean ok = json != null && json.optBoolean("success");
            GroupEventsActivity activity = (GroupEventsActivity)owner;
            Handler handler = activity.handler;
            BooleanCallbackAdapter callback = (BooleanCallbackAdapter)payload;
            final JSONObject answer = json;
            // On the UI thread: a refused request shows the server's message (or the general
            // group event error, as a transport failure does), then the callback gets the result.
            handler.post(() -> {
               // The UI work is dropped when the activity is finishing or destroyed, and then the
               // callback is not invoked either.
               if (activity.isFinishing() || activity.isDestroyed()) {
                  return;
               }
               if (!ok) {
                  String message = answer == null ? null : answer.optString("message");
                  if (message == null || StringsKt.isBlank(message)) {
                     message = activity.getString(2131954481);
                  }
                  app.ui.ToastHelper.showError(activity, message);
               }
               // The callback gets the same ok value that decided whether the error was shown.
               callback.invoke(Boolean.valueOf(ok));
            });
            return;
         }
         case 12: {
            AttachmentCallback callback = (AttachmentCallback)owner;
            JSONObject json;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  String content = responseBody.string();
                  if (content != null) {
                     body = content;
                  }
               }

               // Any read or parse exception leaves json null; the finally block closes the
               // response on both paths.
               json = new JSONObject(body);
            } catch (Exception e) {
               json = null;
            } finally {
               try {
                  response.close();
               } catch (Exception e) {
               }
            }

            JSONObject file;
            if (json != null) {
               file = json.optJSONObject("file");
            } else {
               file = null;
            }

            // Success also needs a "file" object; success without one is handled like a refusal.
            if (json != null && json.optBoolean("success") && file != null) {
               callback.invoke(PollClient.parseAttachment(file), null);
            } else {
               // parseMessage also receives null when the body could not be parsed.
               callback.invoke(null, GroupExtrasApi.parseMessage(json));
            }
            return;
         }
         case 13: {
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  String content = responseBody.string();
                  if (content != null) {
                     body = content;
                  }
               }
            } catch (Throwable e) {
            }

            try {
               response.close();
            } catch (Throwable e) {
            }

            JSONObject json;
            try {
               // A blank body becomes null without a parse attempt.
               if (!StringUtils.isBlank(body)) {
                  json = new JSONObject(body);
               } else {
                  json = null;
               }
            } catch (Throwable e) {
               json = null;
            }

            Handler handler = ((InsightsActivity)owner).mainHandler;
            ValueTransform callback = (ValueTransform)payload;
            // The insights callback gets the parsed object or null; null covers blank, invalid and
            // failed answers alike.
            handler.post(new ValueRunner(callback, json, 12));
            return;
         }
         case 15: {
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  String content = responseBody.string();
                  if (content != null) {
                     body = content;
                  }
               }
            } catch (Exception e) {
            } finally {
               // Closing in finally releases the body, but the status code and networkResponse
               // remain readable afterwards.
               response.close();
            }

            List list;
            if (response.isSuccessful()) {
               list = LegalDocumentCache.parseCategories(body);
            } else {
               list = null;
            }

            // In OkHttp, networkResponse is null when the answer was served only from the HTTP
            // cache.
            if (response.networkResponse() != null) {
               fromNetwork = true;
            }

            if (list != null) {
               // Only lists that came from the network are written to the cache.
               if (fromNetwork) {
                  Context context = (Context)owner;
                  LegalDocumentCache.writeAtomically(context, "list.json", body);
               }

               ((ResultCallback4)payload).invoke(list, !fromNetwork);
            } else {
               // A non-2xx status or an unparsable list falls back to the file cache.
               this.loadCachedList();
            }
            return;
         }
         case 16: {
            // The result stays failed unless a branch below replaces it.
            LookupResult result = LookupFailed.INSTANCE;
            try {
               ValueTransform parser = (ValueTransform)payload;
               LookupResult outcome;
               try {
                  ResponseBody responseBody = response.body();
                  String content;
                  if (responseBody != null) {
                     content = responseBody.string();
                  } else {
                     content = null;
                  }

                  JSONObject json = null;
                  try {
                     // A null body falls back to "", which does not parse, so json stays null and
                     // the outcome stays failed.
                     json = new JSONObject(content != null ? content : body);
                  } catch (Throwable e) {
                  }

                  outcome = LookupFailed.INSTANCE;
                  if (json != null) {
                     int code = response.code();
                     // Example: 404 with error "not_found", or 400 with error "invalid_slug",
                     // means not found; a 404 with any other error text stays failed.
                     if (code == 404 && Intrinsics.areEqual(json.optString("error"), "not_found")
                             || response.code() == 400
                             && Intrinsics.areEqual(json.optString("error"), "invalid_slug")) {
                        outcome = LookupNotFound.INSTANCE;
                     } else if (response.isSuccessful() && json.optBoolean("success")) {
                        // The parser in payload may return null, and in that case a successful
                        // answer still counts as failed.
                        Object parsed = parser.invoke(json);
                        if (parsed != null) {
                           outcome = new LookupFound(parsed);
                        }
                     }
                  }
               } catch (Throwable e) {
                  // Closes the response and rethrows; the outer catch keeps the failed result.
                  CloseableKt.closeFinally(response, e);
                  throw e;
               }

               response.close();
               result = outcome;
            } catch (Throwable e) {
               // Any failure leaves the result as failed.
            }

            Handler handler = LexiconApi.mainHandler;
            ValueTransform callback = (ValueTransform)owner;
            handler.post(new ValueRunner(callback, result, 25));
            return;
         }
         case 19: {
            ArrayList list = null;
            // The status code is read before closing and is passed on even when parsing fails.
            int code = response.code();
            String content;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  content = responseBody.string();
                  if (content == null) {
                     content = "";
                  }
               } else {
                  content = "";
               }
            } catch (Throwable e) {
               content = "";
            }

            try {
               response.close();
            } catch (Throwable e) {
            }

            try {
               JSONObject json = new JSONObject(content);
               // A refused answer gives a null list, and so does any parse exception.
               if (!json.optBoolean("success")) {
                  list = null;
               } else {
                  JSONArray subs = json.optJSONArray("subs");
                  if (subs == null) {
                     subs = new JSONArray();
                  }

                  // Iterates the indices 0 up to length - 1 of the array.
                  IndexRange range = Ranges.until(0, subs.length());
                  ArrayList creators = new ArrayList<>();
                  Iterator iterator = range.iterator();
                  while (((IntRangeIterator)iterator).hasRemaining) {
                     JSONObject it = subs.optJSONObject(((IntRangeIterator)iterator).nextInt());
                     LiveCreatorInfo creator;
                     int id;
                     // Entries that are null or have no positive creator_id are skipped.
                     if (it != null && (id = it.optInt("creator_id")) > 0) {
                        // The "" fallbacks keep these strings from being null, so requireNonNull
                        // does not throw for missing keys.
                        creator = new LiveCreatorInfo(Objects.requireNonNull(it.optString("username", "")),
                                Objects.requireNonNull(it.optString("firstname", "")),
                                it.optBoolean("ist_live", false), id);
                     } else {
                        creator = null;
                     }

                     if (creator != null) {
                        creators.add(creator);
                     }
                  }

                  list = creators;
               }
            } catch (Throwable e) {
            }

            Handler handler = FollowListLoader.mainHandler;
            FragmentActivity activity = (FragmentActivity)owner;
            String query = (String)payload;
            // The UI task gets the list (possibly null), the query string from payload and the
            // HTTP code.
            handler.post(new ListResultTask(activity, list, query, code, 27));
            return;
         }
         case 20: {
            LiveCameraActivity activity = (LiveCameraActivity)owner;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  String content = responseBody.string();
                  if (content != null) {
                     body = content;
                  }
               }
            } catch (Throwable e) {
            }

            // All fields are set before the payload Runnable runs below, so the Runnable reads the
            // updated state.
            response.close();
            try {
               JSONObject json = new JSONObject(body);
               // Example: {"success":true} gives not ready, because "available" defaults to false.
               boolean available = json.optBoolean("success") && json.optBoolean("available", false);
               activity.cameraReady = available;
               // Slow mode counts as enabled only when the camera is ready and the key is present,
               // whatever its value.
               activity.slowModeEnabled = available && json.has("slow_mode_sec");
               // Set from whether "followers_only" is present; its value goes to isRecording
               // below.
               activity.isPaused2 = activity.cameraReady && json.has("followers_only");
               // Defaults to 0 when "slow_mode_sec" is missing.
               activity.retryCount = json.optInt("slow_mode_sec", 0);
               activity.isRecording = json.optBoolean("followers_only", false);
               activity.isHostActive = json.optBoolean("qa_available", false);
            } catch (Throwable e) {
               // On a parse error, retryCount and isRecording keep their previous values.
               activity.cameraReady = false;
               activity.slowModeEnabled = false;
               activity.isPaused2 = false;
               activity.isHostActive = false;
            }

            ((Runnable)payload).run();
            return;
         }
         case 21: {
            LiveCameraActivity activity = (LiveCameraActivity)owner;
            String content;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  content = responseBody.string();
                  if (content == null) {
                     content = "";
                  }
               } else {
                  content = "";
               }
            } catch (Throwable e) {
               content = "";
            }

            response.close();
            try {
               JSONObject json = new JSONObject(content);
               activity.isPreviewing = json.optBoolean("available", false);
               JSONObject poll;
               // An explicit JSON null and a missing key both give a null poll.
               if (json.isNull("poll")) {
                  poll = null;
               } else {
                  poll = json.optJSONObject("poll");
               }

               activity.statsJson = poll;
               // Only an active poll sets the id and the question; otherwise both are reset.
               if (poll != null && poll.optBoolean("is_active", false)) {
                  activity.pendingCount = poll.optInt("id", 0);
                  activity.currentName = poll.optString("question", "");
               } else {
                  activity.pendingCount = 0;
                  activity.currentName = "";
               }
            } catch (Throwable e) {
               // On a parse error, currentName keeps its previous value.
               activity.isPreviewing = false;
               activity.pendingCount = 0;
               activity.statsJson = null;
            }

            ((Runnable)payload).run();
            return;
         }
         case 22: {
            LiveCameraActivity activity = (LiveCameraActivity)owner;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  String content = responseBody.string();
                  if (content != null) {
                     body = content;
                  }
               }
            } catch (Throwable e) {
            }

            response.close();
            BooleanHolder success = new BooleanHolder();
            StringHolder payloadJson = new StringHolder();
            StringHolder msg = new StringHolder();
            try {
               JSONObject json = new JSONObject(body);
               // The holder keeps the parsed JSONObject, which is passed as the callback's second
               // argument.
               payloadJson.value = json;
               success.value = json.optBoolean("success", false);
               String message = ((JSONObject)payloadJson.value).optString("message");
               msg.value = StringUtils.isBlank(message) ? null : message;
            } catch (Throwable e) {
               // The string resource is used only when parsing fails; a parsed answer with a blank
               // message leaves the message null.
               msg.value = activity.getString(2131958247);
            }

            Handler handler = activity.mainHandler;
            TripleCallback callback = (TripleCallback)payload;
            // The callback gets (success, the parsed answer or null, the message or null) on the UI
            // thread.
            handler.post(() -> callback.invoke(Boolean.valueOf(success.value), payloadJson.value, msg.value));
            return;
         }
         case 23: {
            String content;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  content = responseBody.string();
                  if (content == null) {
                     content = "";
                  }
               } else {
                  content = "";
               }
            } catch (Throwable e) {
               content = "";
            }

            // The status code is read before the response is closed.
            int httpCode = response.code();
            response.close();
            // The stream health counts as unavailable only when no health data came back and the
            // server answered 403, 404 or 503.
            try {
               JSONObject json = new JSONObject(content);
               JSONObject health = json.optJSONObject("health");
               if (health != null) {
                  // status stays null when there is no "health" object; the literal is the
                  // fallback when "ampel" is missing.
                  status = health.optString("ampel", "unbekannt");
                  // body is reused as the health text, and stays "" when there is no health
                  // object.
                  body = LiveCameraActivity.optStringOrEmpty(health, "text");
               }

               // Example: a 503 with no health and success false means unavailable; the same body
               // with status 500 does not.
               if (json.optBoolean("success", false) || health != null) {
                  unavailable = false;
               } else if (httpCode != 403 && httpCode != 503 && httpCode != 404) {
                  unavailable = false;
               }
            } catch (Throwable e) {
               if (httpCode != 404 && httpCode != 403 && httpCode != 503) {
                  unavailable = false;
               }
            }

            LiveCameraActivity activity = (LiveCameraActivity)owner;
            Handler handler = activity.mainHandler;
            StreamQualityResult callback = (StreamQualityResult)payload;
            // The UI task gets the availability, status, text and the StreamQualityResult
            // callback.
            handler.post(new ActionRunnable5(activity, unavailable, status, body, callback, 14));
            return;
         }
         case 24:
            this.handleViewersResponse(call, response);
            return;
         case 25: {
            Context context = (Context)payload;
            SpeechPackInstallCallback cb = (SpeechPackInstallCallback)owner;
            int code = response.code();
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  String content = responseBody.string();
                  if (content != null) {
                     body = content;
                  }
               }
            } catch (Throwable e) {
            }

            try {
               response.close();
            } catch (Throwable e) {
            }

            // A 404 or 501 skips parsing and posts its own ClipTask variant.
            if (code != 404 && code != 501) {
               JSONObject json = null;
               try {
                  json = new JSONObject(body);
               } catch (Throwable e) {
               }

               if (json == null) {
                  // An unparsable body posts a different ClipTask variant from the 404/501 one.
                  LiveClipHelper.mainHandler.post(new ClipTask(cb, context, 2));
               } else if (!json.optBoolean("success")) {
                  String message = json.optString("message");
                  // status is never set in this case, so a blank message results in null being
                  // shown.
                  String shown = !StringUtils.isBlank(message) ? message : status;
                  LiveClipHelper.mainHandler.post(new ClipResultTask(cb, shown, context, 27));
               } else {
                  List options = LiveClipHelper.durationOptions;
                  // On success, the "clip" object is parsed and passed to the result task together
                  // with the callback and the context.
                  LiveClip clip = LiveClipHelper.parseClip(json.optJSONObject("clip"));
                  LiveClipHelper.mainHandler.post(new ClipResultTask(clip, cb, context, 28));
               }
            } else {
               LiveClipHelper.mainHandler.post(new ClipTask(cb, context, 1));
            }
            return;
         }
         case 26:
            this.handleJsonResponse(call, response);
            return;
         case 27:
            this.handleStreamsResponse(call, response);
            return;
         default: {
            LiveKitCallActivity activity = (LiveKitCallActivity)owner;
            try {
               ResponseBody responseBody = response.body();
               if (responseBody != null) {
                  String content = responseBody.string();
                  if (content != null) {
                     body = content;
                  }
               }

               JSONObject j = new JSONObject(body);
               response.close();
               String x2;
               // On success, the toast text is a string resource formatted with the payload
               // string.
               if (j.optBoolean("success")) {
                  x2 = activity.getString(2131955721, (String)payload);
               } else {
                  // A refusal prefers the server message and otherwise uses the same fallback
                  // resource as the error path.
                  x2 = j.optString("message", activity.getString(2131962245));
               }

               int flags = LiveKitCallActivity.NO_FLAGS;
               activity.showToast(x2);
            } catch (Exception e) {
               // Any read or parse exception shows the fallback resource.
               String x = activity.getString(2131962245);
               activity.showToast(x);
            }
            return;
         }
      }
   }

   @Override
   public void onSetFailure(String error) {
      // Only logs the failure; the peer is not marked as having a remote description.
      LogHelper.log("setRemote answer fail: ", error, "LiveGuestMesh");
   }

   @Override
   public void onSetSuccess() {
      CallRoom mesh = (CallRoom)this.owner;
      Set remoteDescriptionSet = mesh.remoteDescriptionSet;
      CallSignal signal = (CallSignal)this.payload;
      // The peer is recorded before its queued ICE candidates are flushed, because WebRTC accepts
      // candidates only after a remote description has been set.
      remoteDescriptionSet.add(signal.fromUserId);
      mesh.flushPendingIceCandidates(signal.fromUserId);
   }

   /**
    * Creates a kind 17 instance whose payload is a new, empty insertion-ordered map.
    */
   public GfPoly(ExecutorFactory factory) {
      this.kind = 17;
      this.owner = factory;
      this.payload = new LinkedHashMap<>();
   }

   /**
    * General constructor: the kind must match the types of owner and payload that its branch casts
    * to.
    */
   public GfPoly(Object owner, Object payload, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }
}
