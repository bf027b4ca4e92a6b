/*
 * Adapts one object to several callback interfaces: OkHttp's Callback, WebRTC's SdpObserver and a
 * set of app listener interfaces. The integer kind and the target are fixed at construction. For
 * HTTP, onResponse and onFailure switch on kind, cast target to the listener or activity that kind
 * expects, parse the JSON body with org.json and pass a result or a failure value to it, sometimes
 * by posting a Runnable to the target's Handler. The other interface methods ignore kind and cast
 * target to the one type each of them needs. If the target does not match, the call fails with
 * ClassCastException.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MomentsActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PatchnotesActivity;
import me.velrator.friendstime.ProfileActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import ft.SetUpdateTask;

/**
 * One instance serves one purpose. Callers pick the kind whose branch matches the interface method
 * that will be called and the type of the target they pass.
 */
public final class ResponseCallback implements Callback, BinaryOperation, Sized, SdpObserver, MessageSource, MailResultCallbacks {
   /**
    * Selects the branch in onResponse and onFailure. Kinds 1, 3, 4, 5, 7, 11, 12, 15, 16, 22 and
    * any value not listed all fall into the ProfileActivity branch.
    */
   public final int kind;
   /**
    * Receives the outcome. Its required runtime type depends on kind for HTTP callbacks, or on
    * which interface method is invoked.
    */
   public final Object target;

   public ResponseCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Handles kind 26. When success is true it passes (checkout_url, null). Otherwise it passes
    * (null, message), where message is null if absent, JSON null or blank. Any exception while
    * reading or parsing gives (null, null).
    */
   private final void handleCheckoutResponse(Call call, Response response) {
      ClickHandler callback = (ClickHandler)this.target;

      try {
         ResponseBody body = response.body();
         String text;
         // A missing body or null text becomes "", which org.json rejects, so the flow goes to the
         // catch block and the failure value.
         if (body == null || (text = body.string()) == null) {
            text = "";
         }

         JSONObject data = new JSONObject(text);
         response.close();
         if (data.optBoolean("success")) {
            callback.invoke(data.optString("checkout_url"), null);
            return;
         }

         String message;
         // isNull is checked first because optString turns a JSON null into the text "null", which
         // would otherwise pass the blank check as a real message.
         if (data.isNull("message") || StringUtils.isBlank(message = data.optString("message"))) {
            message = null;
         }

         callback.invoke(null, message);
      } catch (Exception e) {
         callback.invoke(null, null);
      }
   }

   /**
    * Handles kind 27. Example: a body of {"success":true} with no message gives (true, "OK", 0),
    * because missing ints default to 0. An unparsable body gives (false, null, 0).
    */
   private final void handleBalanceResponse(Call call, Response response) {
      ChannelCallback callback = (ChannelCallback)this.target;

      try {
         ResponseBody body = response.body();
         String text;
         if (body == null || (text = body.string()) == null) {
            text = "";
         }

         // The body text has already been read into a String here, so closing before parsing loses
         // nothing.
         response.close();
         JSONObject data = new JSONObject(text);
         boolean success = data.optBoolean("success");
         String fallbackMessage;
         if (success) {
            fallbackMessage = "OK";
         } else {
            // On failure the default message is a string resource, with a literal fallback, and is
            // used only if the JSON has no message key.
            fallbackMessage = RequestUtils.getStringOr(2131953296, "Fehler");
         }

         callback.invoke(success, data.optString("message", fallbackMessage), Integer.valueOf(data.optInt("new_coin_balance")));
      } catch (Exception e) {
         callback.invoke(false, null, 0);
      }
   }

   /**
    * Handles kind 28. A successful response without "count" yields 0. A success of false or any
    * exception yields null, so the callback can tell a failure from a zero count.
    */
   private final void handleCountResponse(Call call, Response response) {
      ResponseHandler callback = (ResponseHandler)this.target;

      try {
         ResponseBody body = response.body();
         String text;
         if (body == null || (text = body.string()) == null) {
            text = "";
         }

         JSONObject data = new JSONObject(text);
         response.close();
         if (data.optBoolean("success")) {
            callback.invoke(data.optInt("count", 0));
            return;
         }

         callback.invoke(null);
      } catch (Exception e) {
         callback.invoke(null);
      }
   }

   /**
    * The target is an Action that supplies the API object. It is looked up again on every call. If
    * none is available, the callback is answered at once with (false, null).
    */
   @Override
   public void onItemAction(int page, ConfirmDialogHandler callback) {
      CommentParser api = (CommentParser)((Action)this.target).invoke();
      if (api != null) {
         api.onItemAction(page, callback);
      } else {
         callback.invoke(false, null);
      }
   }

   /**
    * The first argument is ignored, and the Mapper target is applied to the second only.
    */
   @Override
   public Object apply2(Object first, Object second) {
      return ((Mapper)this.target).apply(second);
   }

   /**
    * Opens the report dialog for this comment's id under the type "comment". The dialog's second
    * text comes from another resource and falls back to the title when that lookup yields nothing.
    */
   @Override
   public void showActivityMenu(Activity activity, Comment comment) {
      int commentId = comment.id;
      String title = activity.getString(2131955540);
      ReportHelper.showReportDialog(commentId, activity, "comment", title, AppHelpers2.getStringOrDefault(2131955539, activity, title));
   }

   /**
    * When no API is available the callback must also be a ConfirmDialogHandler, because it is cast
    * to one to report (false, null).
    */
   @Override
   public void onNamedAction(String contentKey, int value, ResultCallback4 callback) {
      CommentParser api = (CommentParser)((Action)this.target).invoke();
      if (api != null) {
         api.onNamedAction(contentKey, value, callback);
      } else {
         ((ConfirmDialogHandler)callback).invoke(false, null);
      }
   }

   /**
    * In the null-API path the callback must be a SwitchedCallback. It receives an empty map, 0 and
    * no error text, like the other null-API paths.
    */
   @Override
   public void onListAction(int commentId, QuadCallback callback, String apiBase) {
      CommentParser api = (CommentParser)((Action)this.target).invoke();
      if (api != null) {
         api.onListAction(commentId, callback, apiBase);
      } else {
         ((SwitchedCallback)callback).invoke(EmptyMap.INSTANCE, null, 0, null);
      }
   }

   /**
    * Target must be an OrgActivity.
    */
   public void setLoading(boolean loading) {
      ((OrgActivity)this.target).showLoading(loading);
   }

   @Override
   public Object get() {
      // Reads through payload.holder.value on a ValueHolder3 target. Any null link in that chain
      // throws NullPointerException.
      return ((ValueHolder3)this.target).payload.holder.value;
   }

   /**
    * WebRTC reports a failure to create an SDP offer or answer here. It is logged under the
    * NativeCallActivity target's logTag.
    */
   @Override
   public void onCreateFailure(String error) {
      AppHelpers5.logError("create-fail: ", error, ((NativeCallActivity)this.target).logTag);
   }

   /**
    * The created description is not used by this observer; only failures are acted on.
    */
   @Override
   public void onCreateSuccess(SessionDescription description) {
   }

   /**
    * Called by OkHttp when no response arrived, for example on a connection error or a
    * cancellation. For most kinds the target gets the same value as when parsing the response
    * fails. Kinds 19, 21 and 25 differ in the status code, the error text or the last flag.
    */
   @Override
   public void onFailure(Call call, IOException e) {
      switch(this.kind) {
      case 0:
         ((ActionLambda)this.target).invoke(null);
         return;
      case 1:
      case 3:
      case 4:
      case 5:
      case 7:
      case 11:
      case 12:
      case 15:
      case 16:
      case 22:
      // Every unlisted kind lands here. The target must then be a ProfileActivity, and work is
      // posted to its Handler instead of running on OkHttp's callback thread.
      default:
         ProfileActivity profileActivity = (ProfileActivity)this.target;
         profileActivity.handler.post(new ProfileRunnable(profileActivity, 3));
         return;
      case 2:
         ((MainActivity)this.target).setLastDate("");
         return;
      case 6:
         DensityConverter converter = (DensityConverter)this.target;
         converter.handler.post(new DensityConverterCallback(converter, 4));
         return;
      case 8:
         MomentsActivity momentsActivity = (MomentsActivity)this.target;
         momentsActivity.handler.post(new ActionRunnable(14, momentsActivity));
         return;
      case 9:
         ((MutedListBiAction)this.target).invoke(null, e.getMessage());
         return;
      case 10:
         ((JsonResponseCallback6)this.target).invoke(false);
         return;
      case 13:
         ((ActionCallback6)this.target).invoke(false, 0);
         return;
      case 14:
         ((NotificationSettingsHandler)this.target).invoke(false, e.getMessage());
         return;
      case 17:
         ((ActionHandler)this.target).invoke(null);
         return;
      case 18:
         PatchnotesActivity patchnotesActivity = (PatchnotesActivity)this.target;
         patchnotesActivity.handler.post(new PatchnotesStateRunnable(patchnotesActivity, 2));
         return;
      case 19:
         ((ResultCallback8)this.target).invoke(false, 0);
         return;
      case 20:
         ((PrivacyConsentAction2)this.target).invoke(false);
         return;
      case 21:
         SlotUpdateCallback slotCallback = (SlotUpdateCallback)this.target;
         String message = e.getMessage();
         if (message == null) {
            // A fallback text is used, so the slot callback always receives a non-null error on
            // network failure.
            message = "fail";
         }

         slotCallback.invoke(0, EmptyMap.INSTANCE, message);
         return;
      case 23:
         ((CoinShopResultCallback)this.target).invoke(null);
         return;
      case 24:
         ((SwitchedCallback)this.target).invoke(false, null, 0, 0.0D);
         return;
      case 25:
         ((CoinShopCallback)this.target).invoke(new StripeCoinResult(false, null, null, 0.0D, 0, null, 0, true));
         return;
      case 26:
         ((ClickHandler)this.target).invoke(null, null);
         return;
      case 27:
         ((ChannelCallback)this.target).invoke(false, null, 0);
         return;
      case 28:
         ((ResponseHandler)this.target).invoke(null);
         return;
      }
   }

   /**
    * Called for any HTTP status, not only 2xx. Most kinds decide success from the JSON "success"
    * flag alone. Only kind 10 and the profile branch also require response.isSuccessful().
    */
   @Override
   public void onResponse(Call call, Response response) {
      switch(this.kind) {
      case 0: {
         ActionLambda callback = (ActionLambda)this.target;

         try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
               text = "";
            }

            response.close();
            JSONObject data = new JSONObject(text);
            if (!data.optBoolean("success")) {
               // A success of false or a missing "product" object both give null. Only a present
               // product yields a ProductDetail, with missing numbers as 0 and strings trimmed.
               callback.invoke(null);
            } else {
               JSONObject product = data.optJSONObject("product");
               if (product == null) {
                  callback.invoke(null);
               } else {
                  int productId = product.optInt("id", 0);
                  String description = StringsKt.trim(product.optString("description", "")).toString();
                  int stock = product.optInt("stock", 0);
                  String category = StringsKt.trim(product.optString("category", "")).toString();
                  callback.invoke(new ProductDetail(productId, stock, description, category));
               }
            }
         } catch (Exception e) {
            callback.invoke(null);
         }

         return;
      }
      case 1:
      case 3:
      case 4:
      case 5:
      case 7:
      case 11:
      case 12:
      case 15:
      case 16:
      case 22:
      // A request counts as succeeded only for a 2xx status. It then also needs either a body that
      // is not a JSON object, or a JSON object with no "success" key or with success true.
      // Examples: 200 with plain text "OK" gives true, 200 with {"success":false} gives false, and
      // 500 gives false whatever the body holds.
      default: {
         boolean successful = response.isSuccessful();
         String text = null;

         try {
            ResponseBody body = response.body();
            if (body != null) {
               text = body.string();
            }
         } catch (Exception e) {
         }

         response.close();
         boolean succeeded = false;
         if (successful) {
            try {
               JSONObject data = new JSONObject(text != null ? text : "");
               if (!data.has("success") || data.optBoolean("success")) {
                  succeeded = true;
               }
            } catch (Exception e) {
               succeeded = true;
            }
         }

         ProfileActivity activity = (ProfileActivity)this.target;
         activity.handler.post(new ProfileResultRunnable(activity, succeeded, 1));
         return;
      }
      case 2:
         // Kind 2 does not use the body. The helper only closes the call's response.
         AppHelpers2.closeResponse(call, response);
         return;
      // The converter's Handler gets one of several outcomes: 0 when success is false, 1 for a
      // missing or empty memories array, 2 when no entry had a "post" object, 3 on any exception.
      // Otherwise it gets a SetUpdateTask carrying the parsed list.
      case 6: {
         DensityConverter converter = (DensityConverter)this.target;
         Handler handler = converter.handler;

         try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
               text = "";
            }

            response.close();
            JSONObject data = new JSONObject(text);
            if (!data.optBoolean("success", false)) {
               handler.post(new DensityConverterCallback(converter, 0));
            } else {
               JSONArray memories = data.optJSONArray("memories");
               if (memories != null && memories.length() != 0) {
                  ArrayList items = new ArrayList();
                  int count = memories.length();

                  for(int i = 0; i < count; ++i) {
                     JSONObject item = memories.optJSONObject(i);
                     if (item != null) {
                        JSONObject post = item.optJSONObject("post");
                        if (post != null) {
                           int postId = item.optInt("post_id");
                           // years_ago defaults to 1 when missing, while post_id and post_year
                           // default to 0.
                           int yearsAgo = item.optInt("years_ago", 1);
                           int postYear = item.optInt("post_year");
                           String contentPreview = post.optString("content_preview", "");
                           String imageUrl = post.optString("image_url", "");
                           // A blank value or the literal text "null" counts as absent. For
                           // example, an image_url of "null" becomes a null image. Location and
                           // feeling follow the same rule.
                           String image = !StringUtils.isBlank(imageUrl) && !imageUrl.equals("null") ? imageUrl : null;
                           String location = post.optString("location", "");
                           String place = !StringUtils.isBlank(location) && !location.equals("null") ? location : null;
                           String feeling = post.optString("feeling", "");
                           String mood = !StringUtils.isBlank(feeling) && !feeling.equals("null") ? feeling : null;
                           items.add(new Memory(postId, yearsAgo, postYear, contentPreview, image, place, mood));
                        }
                     }
                  }

                  if (items.isEmpty()) {
                     handler.post(new DensityConverterCallback(converter, 2));
                  } else {
                     handler.post(new SetUpdateTask(converter, items, 25));
                  }
               } else {
                  handler.post(new DensityConverterCallback(converter, 1));
               }
            }
         } catch (Exception e) {
            handler.post(new DensityConverterCallback(converter, 3));
         }

         return;
      }
      // The body is not parsed here. The raw text, or null if it is absent or unreadable, goes
      // unchanged to the activity's Handler.
      case 8: {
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

         response.close();
         MomentsActivity activity = (MomentsActivity)this.target;
         activity.handler.post(new ActivityTask4(activity, text, 2));
         return;
      }
      // The parsed list goes back as (list, null) and errors as (null, text). A success of false
      // passes the server's message, which is "" when the message key is absent.
      case 9: {
         MutedListBiAction callback = (MutedListBiAction)this.target;

         try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
               text = "";
            }

            JSONObject data = new JSONObject(text);
            response.close();
            if (!data.optBoolean("success")) {
               callback.invoke(null, data.optString("message"));
            } else {
               JSONArray users = data.optJSONArray("users");
               ArrayList mutedUsers = new ArrayList();
               if (users != null) {
                  int count = users.length();

                  for(int i = 0; i < count; ++i) {
                     // getJSONObject throws if an element is not an object. That abandons the
                     // whole list and reports the exception message instead.
                     JSONObject user = users.getJSONObject(i);
                     int userId = user.optInt("user_id");
                     String username = user.optString("username");
                     String displayName = user.optString("display_name");
                     String profilePic = user.optString("profile_pic");
                     // Blank pictures and the literal "null" become null. Other string fields are
                     // passed as optString returns them.
                     String picture = profilePic != null && !StringsKt.isBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                     String mutedAt = user.optString("muted_at");
                     mutedUsers.add(new MutedUser(userId, username, displayName, picture, mutedAt));
                  }
               }

               callback.invoke(mutedUsers, null);
            }
         } catch (Exception e) {
            callback.invoke(null, e.getMessage());
         }

         return;
      }
      // Success requires a 2xx status and a JSON success of true. Any exception, including a bad
      // body, reports false. The response is closed on every path before the callback runs.
      case 10: {
         boolean success = true;

         try {
            if (response.isSuccessful()) {
               ResponseBody body = response.body();
               String text;
               if (body == null || (text = body.string()) == null) {
                  text = "";
               }

               if (!new JSONObject(text).optBoolean("success")) {
                  success = false;
               }
            } else {
               success = false;
            }
         } catch (Throwable e) {
            success = false;
         }

         response.close();
         ((JsonResponseCallback6)this.target).invoke(success);
         return;
      }
      case 13: {
         ActionCallback6 callback = (ActionCallback6)this.target;

         try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
               text = "";
            }

            JSONObject data = new JSONObject(text);
            response.close();
            // affected defaults to 0 when missing. Both values are passed even when success is
            // false.
            callback.invoke(data.optBoolean("success"), data.optInt("affected", 0));
         } catch (Exception e) {
            callback.invoke(false, 0);
         }

         return;
      }
      case 14: {
         NotificationSettingsHandler callback = (NotificationSettingsHandler)this.target;

         try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
               text = "";
            }

            JSONObject data = new JSONObject(text);
            response.close();
            // The server message is passed only when success is false; on success the error slot
            // is null.
            callback.invoke(data.optBoolean("success"), !data.optBoolean("success") ? data.optString("message") : null);
         } catch (Exception e) {
            callback.invoke(false, e.getMessage());
         }

         return;
      }
      // Builds an update-info object from the patchnotes list. A success of false, a missing array
      // or an empty array all give null, and any Throwable is logged and also gives null.
      case 17: {
         ActionHandler callback = (ActionHandler)this.target;

         try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
               text = "";
            }

            response.close();
            JSONObject data = new JSONObject(text);
            if (!data.optBoolean("success")) {
               callback.invoke(null);
            } else {
               JSONArray patchnotes = data.optJSONArray("patchnotes");
               if (patchnotes == null) {
                  callback.invoke(null);
               } else if (patchnotes.length() == 0) {
                  callback.invoke(null);
               } else {
                  JSONObject changelog = new JSONObject();
                  int count = patchnotes.length();
                  int latestCode = 0;
                  String latestName = "";

                  for(int i = 0; i < count; ++i) {
                     JSONObject wave = patchnotes.optJSONObject(i);
                     if (wave != null) {
                        int waveNumber = wave.optInt("wave");
                        String versionName = wave.optString("version_name", "");
                        String title = wave.optString("title", "");
                        String emojiSummary = wave.optString("emoji_summary", "");
                        JSONArray entries = wave.optJSONArray("entries");
                        // Waves without an "entries" array add nothing to the changelog and are
                        // not considered for the latest version.
                        if (entries != null) {
                           StringBuilder heading = new StringBuilder();
                           if (!StringUtils.isBlank(versionName)) {
                              heading.append(versionName + " ");
                           }

                           // The heading is built from the wave's fields. Example: version_name
                           // "2.0", wave 3, title "Fixes" and no emoji give "2.0 (Wave 3 —
                           // Fixes)". A blank version_name drops the leading part and its space.
                           heading.append("(Wave " + waveNumber);
                           if (!StringUtils.isBlank(title)) {
                              heading.append(" \u2014 " + title);
                           }

                           heading.append(")");
                           if (!StringUtils.isBlank(emojiSummary)) {
                              heading.append(" " + emojiSummary);
                           }

                           // Two waves with the same heading share one key, so the later wave's
                           // entries replace the earlier ones.
                           changelog.put(heading.toString(), entries);
                           int versionCode = wave.optInt("version_code", 0);
                           // The strict comparison keeps the first wave among equal version codes.
                           // latestName comes from that same wave.
                           if (versionCode > latestCode) {
                              latestCode = versionCode;
                              latestName = versionName;
                           }
                        }
                     }
                  }

                  JSONObject result = new JSONObject();
                  // Fixed fallback version values are used when no wave had a positive
                  // version_code or when the chosen wave's name is blank.
                  result.put("version_code", latestCode <= 0 ? 1338 : latestCode);
                  result.put("version_name", !StringUtils.isBlank(latestName) ? latestName : "5.57.831");
                  result.put("download_url", "https://downloads.example/app/latest.apk");
                  result.put("changelog", changelog);
                  callback.invoke(result);
               }
            }
         } catch (Throwable e) {
            Log.w("PatchnotesActivity", "api parse fail: " + e.getMessage());
            callback.invoke(null);
         }

         return;
      }
      // The response body is cached in SharedPreferences only when it parses as a JSON object. A
      // blank or missing body posts state 0 and unparsable JSON posts state 1.
      case 18: {
         PatchnotesActivity activity = (PatchnotesActivity)this.target;
         Handler handler = activity.handler;
         String text = null;

         try {
            ResponseBody body = response.body();
            text = body != null ? body.string() : null;
         } catch (Throwable e) {
         }

         response.close();
         if (text != null && !StringsKt.isBlank(text)) {
            JSONObject data = null;

            try {
               data = new JSONObject(text);
            } catch (Throwable e) {
               AppHelpers5.logWarning("JSON parse fail: ", e.getMessage(), "PatchnotesActivity");
            }

            if (data == null) {
               handler.post(new PatchnotesStateRunnable(activity, 1));
            } else {
               // The raw text is cached, not a re-serialized copy, together with the current time
               // in milliseconds. apply() writes asynchronously.
               activity.getSharedPreferences("ft_patchnotes_v1", 0).edit()
                     .putString("cached_changelog_json", text)
                     .putLong("cached_changelog_at_ms", System.currentTimeMillis()).apply();
               handler.post(new ChangelogUpdater(activity, data, 1));
            }
         } else {
            handler.post(new PatchnotesStateRunnable(activity, 0));
         }

         return;
      }
      case 19: {
         // The status code is taken before the body is consumed. Every later step swallows its own
         // errors, so the callback always runs exactly once.
         int statusCode = DrawableFactory.statusCode(call, response);
         String text = "";

         try {
            ResponseBody body = response.body();
            if (body != null) {
               String bodyText = body.string();
               if (bodyText != null) {
                  text = bodyText;
               }
            }
         } catch (Throwable e) {
         }

         try {
            response.close();
         } catch (Throwable e) {
         }

         JSONObject data = null;
         try {
            // An empty or non-object body leaves data null, which is reported as false together
            // with the status code.
            data = new JSONObject(text);
         } catch (Throwable e) {
         }

         ((ResultCallback8)this.target).invoke(data != null && data.optBoolean("success", false), statusCode);
         return;
      }
      // Same defensive flow as kind 19 but without a status code. Only a JSON object whose success
      // is true yields true.
      case 20: {
         String text = "";

         try {
            ResponseBody body = response.body();
            if (body != null) {
               String bodyText = body.string();
               if (bodyText != null) {
                  text = bodyText;
               }
            }
         } catch (Throwable e) {
         }

         try {
            response.close();
         } catch (Throwable e) {
         }

         JSONObject data = null;
         try {
            data = new JSONObject(text);
         } catch (Throwable e) {
         }

         ((PrivacyConsentAction2)this.target).invoke(data != null && data.optBoolean("success", false));
         return;
      }
      // Example: {"success":true,"total_votes":5,"votes":{"1":3,"2":2}} gives (5, {1=3, 2=2},
      // null). A success of false gives (0, empty map, message).
      case 21: {
         SlotUpdateCallback callback = (SlotUpdateCallback)this.target;

         try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
               text = "";
            }

            JSONObject data = new JSONObject(text);
            response.close();
            if (!data.optBoolean("success")) {
               callback.invoke(0, EmptyMap.INSTANCE, data.optString("message"));
            } else {
               int totalVotes = data.optInt("total_votes");
               JSONObject votes = data.optJSONObject("votes");
               if (votes == null) {
                  votes = new JSONObject();
               }

               // LinkedHashMap keeps the order in which the JSON object yields its keys.
               Map voteCounts = new LinkedHashMap();
               Iterator<String> slotKeys = votes.keys();

               while(slotKeys.hasNext()) {
                  String slotKey = slotKeys.next();
                  // A key that is not an integer throws NumberFormatException. That drops all
                  // counts and reports (0, empty map, exception message).
                  voteCounts.put(Integer.parseInt(slotKey), votes.optInt(slotKey));
               }

               callback.invoke(totalVotes, voteCounts, null);
            }
         } catch (Exception e) {
            callback.invoke(0, EmptyMap.INSTANCE, e.getMessage());
         }

         return;
      }
      // Builds three lists: coin packages, premium plans and perk strings. A missing array gives
      // an empty list. A success of false or any exception, such as a non-object element in
      // getJSONObject, gives null.
      case 23: {
         CoinShopResultCallback callback = (CoinShopResultCallback)this.target;

         try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
               text = "";
            }

            response.close();
            JSONObject data = new JSONObject(text);
            if (!data.optBoolean("success")) {
               callback.invoke(null);
            } else {
               JSONArray coinPackages = data.optJSONArray("coin_packages");
               ArrayList packages = new ArrayList();
               if (coinPackages != null) {
                  int count = coinPackages.length();

                  for(int i = 0; i < count; ++i) {
                     JSONObject item = coinPackages.getJSONObject(i);
                     String packageId = item.optString("id");
                     String type = item.optString("type");
                     int coins = item.optInt("coins");
                     // optDouble without a default yields NaN when the key is missing, so a price
                     // can be NaN rather than 0.
                     double priceEur = item.optDouble("price_eur");
                     int bonus = item.optInt("bonus");
                     String label = item.optString("label");
                     // A JSON null badge becomes null instead of the text "null". A missing badge
                     // becomes "". Icons fall back to a fixed symbol only when missing.
                     String badge = item.isNull("badge") ? null : item.optString("badge");
                     String icon = item.optString("icon", "\ud83e\ude99");
                     packages.add(new CoinPackage(packageId, type, coins, priceEur, bonus, label, badge, icon));
                  }
               }

               JSONArray premiumPlans = data.optJSONArray("premium_plans");
               ArrayList plans = new ArrayList();
               if (premiumPlans != null) {
                  int count = premiumPlans.length();

                  for(int i = 0; i < count; ++i) {
                     JSONObject item = premiumPlans.getJSONObject(i);
                     String planId = item.optString("id");
                     int durationDays = item.optInt("duration_days");
                     double priceEur = item.optDouble("price_eur");
                     int priceCoins = item.optInt("price_coins");
                     String label = item.optString("label");
                     String badge = item.isNull("badge") ? null : item.optString("badge");
                     String icon = item.optString("icon", "\u2b50");
                     plans.add(new PremiumPlan(planId, durationDays, priceEur, priceCoins, label, badge, icon));
                  }
               }

               JSONArray premiumPerks = data.optJSONArray("premium_perks");
               ArrayList perks = new ArrayList();
               if (premiumPerks != null) {
                  int count = premiumPerks.length();

                  for(int i = 0; i < count; ++i) {
                     // optString(i) gives "" for an index whose value is JSON null or cannot be
                     // read.
                     perks.add(premiumPerks.optString(i));
                  }
               }

               callback.invoke(new PackagesData(packages, plans, perks));
            }
         } catch (Exception e) {
            callback.invoke(null);
         }

         return;
      }
      case 24: {
         SwitchedCallback callback = (SwitchedCallback)this.target;

         try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
               text = "";
            }

            response.close();
            JSONObject data = new JSONObject(text);
            boolean success = data.optBoolean("success");
            String message;
            if (data.isNull("message") || StringUtils.isBlank(message = data.optString("message"))) {
               message = null;
            }

            // Missing numbers become 0 for the balance and NaN for the wallet value, because
            // optDouble has no default here.
            callback.invoke(success, message, data.optInt("new_coin_balance"), data.optDouble("new_wallet_eur"));
         } catch (Exception e) {
            callback.invoke(false, null, 0, 0.0D);
         }

         return;
      }
      // ready is true only when success is true and a non-blank checkout URL is present. For
      // example, success with a blank URL gives false. The status code is captured first so the
      // catch path can report it.
      case 25: {
         CoinShopCallback callback = (CoinShopCallback)this.target;
         int statusCode = DrawableFactory.statusCode(call, response);

         try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
               text = "";
            }

            response.close();
            JSONObject data = new JSONObject(text);
            boolean success = data.optBoolean("success");
            String checkoutUrl;
            if (data.isNull("checkout_url")) {
               checkoutUrl = null;
            } else {
               String value = data.optString("checkout_url");
               checkoutUrl = StringUtils.isBlank(value) ? null : value;
            }

            String message;
            if (data.isNull("message")) {
               message = null;
            } else {
               String value = data.optString("message");
               message = StringUtils.isBlank(value) ? null : value;
            }

            boolean ready = success && checkoutUrl != null;
            String sessionId = null;
            // A JSON null, missing or blank session_id leaves sessionId null. price_eur uses an
            // explicit 0.0 default, unlike kind 24.
            if (!data.isNull("session_id")) {
               String value = data.optString("session_id");
               if (!StringUtils.isBlank(value)) {
                  sessionId = value;
               }
            }

            double priceEur = data.optDouble("price_eur", 0.0D);
            int coins = data.optInt("coins");
            callback.invoke(new StripeCoinResult(ready, checkoutUrl, sessionId, priceEur, coins, message, statusCode, false));
         } catch (Exception e) {
            // The exception may have happened before the earlier close, so the response is closed
            // again here and any error from that is ignored.
            try {
               response.close();
            } catch (Exception closeError) {
            }

            callback.invoke(new StripeCoinResult(false, null, null, 0.0D, 0, null, statusCode, false));
         }

         return;
      }
      // Kinds 26 to 28 are handled by the private helpers above. They use the same targets that
      // onFailure casts for these kinds.
      case 26:
         this.handleCheckoutResponse(call, response);
         return;
      case 27:
         this.handleBalanceResponse(call, response);
         return;
      case 28:
         this.handleCountResponse(call, response);
      }
   }

   @Override
   public void onSetFailure(String error) {
      // Logs WebRTC set-description failures under the NativeCallActivity target's logTag, like
      // onCreateFailure.
      AppHelpers5.logError("set-fail: ", error, ((NativeCallActivity)this.target).logTag);
   }

   @Override
   public void onSetSuccess() {
   }

   /**
    * Reopens the selected organization by its stored id when one is selected. Otherwise it reloads
    * the organization list. The target must be an OrgActivity.
    */
   public void refresh() {
      OrgActivity activity = (OrgActivity)this.target;
      if (activity.selectedOrg != null) {
         activity.openOrg(activity.selectedOrgId);
      } else {
         activity.loadOrgs();
      }
   }
}
