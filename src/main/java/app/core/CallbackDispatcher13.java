/*
 * A single OkHttp Callback whose integer kind picks how a finished request is handled, and whose
 * value holds the target for that kind: a callback object, an activity, or a map of earlier stats
 * samples. onFailure and onResponse both switch on kind. Each branch reads the body, usually as
 * JSON with a "success" flag, and either invokes the callback or posts a task to an activity's
 * main-thread Handler. buildOutboundVideoReport is unrelated to the network path. It turns
 * successive WebRTC stats lists into per-layer encode rates by comparing each sample with the one
 * stored in value for the same stream.
 */
package app.core;


import android.os.Handler;
import android.util.Log;



import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminGuardianActivity;
import me.velrator.friendstime.AdminListActivity;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.CallInviteActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.CallbackDispatcher5;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackDispatcher13 implements Callback {

   public static final Object LOCK = new Object();

   /**
    * Chooses the branch in onFailure and onResponse, and decides what type value is cast to.
    */
   public final int kind;
   /**
    * Cast according to kind: a callback such as DispatchCallback or ClickHandler, an activity with
    * a mainHandler, or the HashMap of previous samples that buildOutboundVideoReport reads and
    * updates on each call.
    */
   public Object value;

   /**
    * Kind 10 leaves value null. Every other
    * kind gets an empty HashMap, which buildOutboundVideoReport uses as its per-stream store of
    * previous samples.
    */
   public CallbackDispatcher13(int kind) {
      this.kind = kind;
      switch (kind) {
         case 10:
            return;
         default:
            this.value = new HashMap();
            return;
      }
   }

   /**
    * Used when value is the callback or activity that the onFailure and onResponse branches for
    * this kind cast and notify.
    */
   public CallbackDispatcher13(int kind, Object value) {
      this.kind = kind;
      this.value = value;
   }

   /**
    * The "achievements" array of an achievements answer as AchievementData, read the way
    * AchievementsActivity reads it; an entry that is not an object is skipped.
    */
   static ArrayList<AchievementData> parseAchievements(JSONObject json) {
      ArrayList<AchievementData> list = new ArrayList<>();
      JSONArray arr = json.optJSONArray("achievements");
      if (arr == null) {
         return list;
      }
      for (int i = 0; i < arr.length(); i++) {
         JSONObject o = arr.optJSONObject(i);
         if (o == null) {
            continue;
         }
         // A missing "required" defaults to 1, and the id falls back from "achievement_id" to
         // "id". A JSON null "unlocked_at" becomes a Java null. The entry counts as unlocked if
         // "unlocked" is boolean true or the number 1.
         list.add(new AchievementData(o.optInt("progress"), o.optInt("required", 1),
               o.optInt("reward_xp"), o.optInt("reward_coins"),
               o.optString("achievement_id", o.optString("id")),
               o.optString("title"), o.optString("description"), o.optString("icon"),
               o.isNull("unlocked_at") ? null : o.optString("unlocked_at"),
               o.optString("category"),
               o.optBoolean("unlocked") || o.optInt("unlocked") == 1));
      }
      return list;
   }

   /**
    * Must be called repeatedly on the same instance, because rates come from the difference to the
    * previous call's sample for the same outbound-rtp id. The first call for a stream only stores
    * a sample, so if no stream has a usable earlier sample, the result is null. The sequence
    * number is copied into the summary unchanged.
    */
   public EncodeSummary buildOutboundVideoReport(ArrayList<RtcStatsEntry> entries, int sequence) {
      HashMap previousStats = (HashMap)this.value;
      // Sizes the id map for the entry count, with at least 16 buckets. For example, 3 entries
      // still get a capacity of 16.
      int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
      int initialCapacity = capacity < 16 ? 16 : capacity;
      LinkedHashMap byId = new LinkedHashMap(initialCapacity);
      int size = entries.size();
      // Index of every entry by id, so the codecId of an outbound stream can be resolved to its
      // codec entry further down. A duplicate id keeps the later entry.
      for (int i = 0; i < size; i++) {
         RtcStatsEntry entry = entries.get(i);
         byId.put(entry.id, entry);
      }

      ArrayList<RtcStatsEntry> videoSources = new ArrayList<>();
      for (int i = 0; i < size; i++) {
         RtcStatsEntry entry = entries.get(i);
         if (entry.type.equals("media-source") && StatsValues.toStringOrEmpty(entry.stats.get("kind")).equals("video")) {
            videoSources.add(entry);
         }
      }

      // The highest framesPerSecond among video media sources, or 0.0 when there are none. It is
      // reported as the capture rate beside the per-layer encode rates.
      double maxSourceFps = 0.0D;
      for (int i = 0; i < videoSources.size(); i++) {
         maxSourceFps = Math.max(maxSourceFps, StatsValues.toDouble(videoSources.get(i).stats.get("framesPerSecond")));
      }

      ArrayList layers = new ArrayList();
      ArrayList<RtcStatsEntry> outbound = new ArrayList<>();
      for (int i = 0; i < size; i++) {
         RtcStatsEntry entry = entries.get(i);
         if (entry.type.equals("outbound-rtp")) {
            Map stats = entry.stats;
            String mediaKind = StatsValues.toStringOrEmpty(stats.get("kind"));
            // An outbound stream is kept if its kind is "video", or if it has no kind at all but
            // reports framesEncoded. Audio streams and other named kinds are skipped.
            if (!mediaKind.equals("video") && (mediaKind.length() != 0 || !stats.containsKey("framesEncoded"))) {
               continue;
            }
            outbound.add(entry);
         }
      }

      String codec = "";
      for (int i = 0; i < outbound.size(); i++) {
         RtcStatsEntry entry = outbound.get(i);
         Map stats = entry.stats;
         String rid = StatsValues.toStringOrEmpty(stats.get("rid"));
         String id = entry.id;
         double bytesSent = StatsValues.toDouble(stats.get("bytesSent"));
         double framesEncoded = StatsValues.toDouble(stats.get("framesEncoded"));
         double totalEncodeTime = StatsValues.toDouble(stats.get("totalEncodeTime"));
         // The new sample replaces the stored one before any check, so even a sample that yields
         // no layer becomes the baseline for the next call.
         PreviousFrameStats previous = (PreviousFrameStats)previousStats.get(id);
         previousStats.put(id, new PreviousFrameStats(entry.timestamp, bytesSent, framesEncoded, totalEncodeTime));
         if (previous != null) {
            // Timestamps are divided by one million, so they are taken as microseconds. A layer is
            // produced only when time has moved forward; an equal or older timestamp is skipped.
            double elapsedSeconds = (entry.timestamp - previous.tsUs) / 1000000.0D;
            if (!(elapsedSeconds <= 0.0D)) {
               double encodedFrames = framesEncoded - previous.frames;
               // Kilobits per second from the byte delta. For example, 250000 more bytes over 2.0
               // s gives 250000 * 8 / 2 / 1000 = 1000 kbps. A negative delta, such as from a
               // counter reset, is clamped to 0.
               int rawBitrate = (int)((bytesSent - previous.bytes) * 8.0D / elapsedSeconds / 1000.0D);
               int bitrateKbps = rawBitrate < 0 ? 0 : rawBitrate;
               // Milliseconds spent encoding per frame in this interval. For example,
               // totalEncodeTime rising by 0.3 over 60 new frames gives 0.3 * 1000 / 60 = 5 ms.
               // With no new frames the value is 0 rather than a division by zero.
               double encodeMsPerFrame = encodedFrames > 0.0D ? (totalEncodeTime - previous.encTime) * 1000.0D / encodedFrames : 0.0D;
               // The reported framesPerSecond is preferred. Without it, the rate comes from the
               // frame delta, for example 60 frames over 2.0 s gives 30 fps.
               double fps = stats.containsKey("framesPerSecond") ? StatsValues.toDouble(stats.get("framesPerSecond")) : encodedFrames / elapsedSeconds;
               String encoder = StatsValues.toStringOrEmpty(stats.get("encoderImplementation"));
               // The codec is resolved once per report, from the first layer that reaches this
               // point. If the lookup yields an empty string, the next layer tries again. The
               // "video/" prefix is removed, so "video/VP8" becomes "VP8".
               if (codec.length() == 0) {
                  RtcStatsEntry codecEntry = (RtcStatsEntry)byId.get(StatsValues.toStringOrEmpty(stats.get("codecId")));
                  codec = StringsKt.removePrefix(StatsValues.toStringOrEmpty(codecEntry != null ? codecEntry.stats.get("mimeType") : null), "video/");
               }

               int width = (int)StatsValues.toDouble(stats.get("frameWidth"));
               int height = (int)StatsValues.toDouble(stats.get("frameHeight"));
               Object powerEfficient = stats.get("powerEfficientEncoder");
               boolean hardwareEncoder;
               // An explicit Boolean from the stats wins. Otherwise the lowercase encoder name
               // decides: any software marker (libvpx, openh264, libaom, dav1d) forces false even
               // when a hardware marker is also present. A name such as "omx.qcom.video.encoder"
               // counts as hardware.
               if (powerEfficient instanceof Boolean) {
                  hardwareEncoder = (Boolean)powerEfficient;
               } else {
                  // Guess from the encoder name when the stats do not say it directly.
                  String encoderName = encoder.toLowerCase(Locale.ROOT);
                  hardwareEncoder = !StringsKt.contains(encoderName, "libvpx", false) && !StringsKt.contains(encoderName, "openh264", false)
                          && !StringsKt.contains(encoderName, "libaom", false) && !StringsKt.contains(encoderName, "dav1d", false)
                          && (StringsKt.contains(encoderName, "mediacodec", false) || StringsKt.contains(encoderName, "c2.", false)
                          || StringsKt.contains(encoderName, "omx.", false) || StringsKt.contains(encoderName, "hardware", false));
               }

               String limitationReason = StatsValues.toStringOrEmpty(stats.get("qualityLimitationReason"));
               // Only an explicit Boolean.FALSE marks the layer inactive. A missing or non-boolean
               // "active" counts as active.
               boolean active = !Intrinsics.areEqual(stats.get("active"), Boolean.FALSE);
               layers.add(new LayerInfo(rid, fps, bitrateKbps, width, height, encodeMsPerFrame, encoder, hardwareEncoder, limitationReason, active));
            }
         }
      }

      // Null means no layer could be measured this round, which includes the first call for every
      // stream.
      if (layers.isEmpty()) {
         return null;
      }
      return new EncodeSummary(maxSourceFps, codec, layers, sequence);
   }

   /**
    * Network-level failure, with no response. Each kind reports its own failure value to its
    * callback: null, Boolean.FALSE, an empty list, or 0. Activity kinds post a failure task to the
    * activity's main Handler instead of calling it directly.
    */
   @Override
   public void onFailure(Call call, IOException e) {
      int kind = this.kind;
      switch (kind) {
         case 4: {
            LogHelper.log("loadList failed: ", e.getMessage(), "AchievementHelper");
            ClickHandler callback = (ClickHandler)this.value;
            String message = e.getMessage();
            // Falls back to a fixed text when the IOException carries no message, so the callback
            // always gets a non-null error string.
            callback.invoke(null, message == null ? "Netzwerkfehler" : message);
            return;
         }
         case 5:
            ((SwitchCheckedListener)this.value).invoke(null);
            return;
         case 6:
            ((PrivacyToggleListener)this.value).invoke(Boolean.FALSE);
            return;
         case 7: {
            AdminGuardianActivity activity = (AdminGuardianActivity)this.value;
            activity.mainHandler.post(new AdminGuardianTask(activity, 1));
            return;
         }
         case 8: {
            AdminListActivity activity = (AdminListActivity)this.value;
            activity.mainHandler.post(new AdminListTask(activity, 1));
            return;
         }
         case 9:
            // A cancelled call is dropped silently, and no task is posted for it.
            if (!call.isCanceled()) {
               Handler handler = ImageCache.mainHandler;
               ApiResponseHandler callback = (ApiResponseHandler)this.value;
               handler.post(new AdminUiTask(call, callback, 23));
            }
            return;
         case 14:
            ((ApiResponseParser)this.value).invoke(Boolean.FALSE);
            return;
         case 17:
            ((DispatchCallback)this.value).invoke(null, e.getMessage());
            return;
         case 18:
            ((MultiActionCallback2)this.value).invoke(Boolean.FALSE, e.getMessage());
            return;
         case 20:
            ((BlockedUsersCallback)this.value).invoke(null);
            return;
         case 21: {
            BlogDetailActivity activity = (BlogDetailActivity)this.value;
            activity.mainHandler.post(new BlogDetailTask(activity, 1));
            return;
         }
         case 24: {
            CallInviteActivity activity = (CallInviteActivity)this.value;
            activity.mainHandler.post(new DeferredTask4(16, activity));
            return;
         }
         case 25:
            ((PushHelperAction)this.value).invoke(EmptyItemList.INSTANCE);
            return;
         case 26:
            ((ChatCallback)this.value).invoke(Boolean.FALSE);
            return;
         case 27: {
            DispatchCallback callback = (DispatchCallback)this.value;
            Integer zero = 0;
            String message = e.getMessage();
            // Failure is reported as group id 0 with the exception message, or a fixed text when
            // that message is null. This matches the zero id used on the response path.
            callback.invoke(zero, message == null ? "fail" : message);
            return;
         }
         case 28:
            ((GroupChatCallback)this.value).invoke(Boolean.FALSE, e.getMessage());
            return;
         default:
            ((DispatchCallback)this.value).invoke(Boolean.FALSE, e.getMessage());
      }
   }

   /**
    * A response arrived, whatever its HTTP status. Most branches read the body once as text (empty
    * if there is no body) and parse it as JSON. Any parse or read error is mapped to that kind's
    * failure value. Callbacks are invoked on the calling thread, except for the activity kinds (7,
    * 8, 21, 24) and kind 9, which post to a main Handler.
    */
   @Override
   public void onResponse(Call call, Response response) {
      int kind = this.kind;
      String detail = null;
      String text = "";
      switch (kind) {
         case 4: {
            ClickHandler callback = (ClickHandler)this.value;
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String bodyText = body.string();
                  if (bodyText != null) {
                     text = bodyText;
                  }
               }

               // The body has already been read into text, so closing here does not affect the
               // parsing below.
               response.close();
               JSONObject json;
               // A blank body is reported as an empty answer instead of being handed to the JSON
               // parser.
               if (!StringUtils.isBlank(text)) {
                  json = new JSONObject(text);
               } else {
                  json = null;
               }

               if (json == null) {
                  callback.invoke(null, "Leere Antwort");
               } else if (!json.optBoolean("success")) {
                  callback.invoke(null, json.optString("error"));
               } else {
                  callback.invoke(parseAchievements(json), null);
               }
            } catch (Throwable e) {
               Log.w("AchievementHelper", "loadList parse failed", e);
               callback.invoke(null, e.getMessage());
            }
            return;
         }
         case 5: {
            SwitchCheckedListener callback = (SwitchCheckedListener)this.value;
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String bodyText = body.string();
                  if (bodyText != null) {
                     text = bodyText;
                  }
               }

               response.close();
               JSONObject json = new JSONObject(text);
               if (!json.optBoolean("success")) {
                  callback.invoke(null);
               } else {
                  // A missing "enabled" defaults to 1, so a successful answer without the field
                  // reports true. Any other number reports false.
                  callback.invoke(json.optInt("enabled", 1) == 1);
               }
            } catch (Throwable e) {
               callback.invoke(null);
            }
            return;
         }
         case 6: {
            // Only the HTTP status decides the result here, and the body is never read.
            boolean successful = response.isSuccessful();
            response.close();
            ((PrivacyToggleListener)this.value).invoke(successful);
            return;
         }
         case 7: {
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  detail = body.string();
               }
            } catch (Throwable e) {
               // Unreadable body is passed on as null.
            }

            response.close();
            AdminGuardianActivity activity = (AdminGuardianActivity)this.value;
            // The raw body text, or null if it could not be read, is handed to the activity
            // without any parsing.
            activity.mainHandler.post(new AdminUiTask(activity, detail, 17));
            return;
         }
         case 8: {
            JSONObject json = null;
            try {
               ResponseBody body = response.body();
               String bodyText;
               if (body == null || (bodyText = body.string()) == null) {
                  bodyText = "";
               }
               json = new JSONObject(bodyText);
            } catch (Exception e) {
               // Unparsable body counts as failure.
            }

            response.close();
            // Success needs both a parsable body and "success": true, so an unparsable body is
            // always shown as an error.
            boolean succeeded = json != null && json.optBoolean("success");
            if (json != null) {
               String message = json.optString("message", "");
               // A blank message, or the literal text "null", is ignored, and the banner then gets
               // an empty string.
               if (message != null && !StringsKt.isBlank(message) && !message.equals("null")) {
                  detail = message;
               }
            }

            AdminListActivity activity = (AdminListActivity)this.value;
            String resultMessage = detail == null ? "" : detail;
            // Success shows the server's message and reloads the list; failure shows the message.
            activity.mainHandler.post(() -> {
               if (succeeded) {
                  MessageBanner.showSuccess(activity, resultMessage);
                  activity.refresh();
               } else {
                  MessageBanner.showError(activity, resultMessage);
               }
            });
            return;
         }
         case 9: {
            ImageResult result;
            // The inner handler closes the response on a decode failure and rethrows. The outer
            // handler turns any failure into an ErrorResult, so the callback is always posted.
            try {
               // Closes the response even when decoding fails.
               try {
                  // decodeResponse reads the body itself. Its result, whether an image or an error
                  // object, is posted through the main Handler along with the call and callback.
                  result = ImageCache.decodeResponse(response);
               } catch (Throwable e) {
                  CloseableKt.closeFinally(response, e);
                  throw e;
               }
               response.close();
            } catch (Throwable e) {
               result = new ErrorResult(0, "Bild konnte nicht gelesen werden.");
            }

            Handler handler = ImageCache.mainHandler;
            ApiResponseHandler callback = (ApiResponseHandler)this.value;
            handler.post(new ActionTask5(call, result, callback, 17));
            return;
         }
         case 14: {
            boolean succeeded = false;
            try {
               // The body is parsed only for a 2xx status. Any other status, or any read or parse
               // error, leaves succeeded false.
               if (response.isSuccessful()) {
                  ResponseBody body = response.body();
                  if (body != null) {
                     String bodyText = body.string();
                     if (bodyText != null) {
                        text = bodyText;
                     }
                  }
                  succeeded = new JSONObject(text).optBoolean("success");
               }
            } catch (Throwable e) {
               // Any error counts as failure.
            }

            response.close();
            ((ApiResponseParser)this.value).invoke(succeeded);
            return;
         }
         case 17: {
            DispatchCallback callback = (DispatchCallback)this.value;
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String bodyText = body.string();
                  if (bodyText != null) {
                     text = bodyText;
                  }
               }

               JSONObject json = new JSONObject(text);
               response.close();
               if (!json.optBoolean("success")) {
                  // An error without a "message" field falls back to a string looked up through
                  // RequestUtils.getStringOr, with a fixed text as the last resort.
                  callback.invoke(null, json.optString("message", RequestUtils.getStringOr(2131953296, "Fehler")));
               } else {
                  JSONObject link = json.optJSONObject("link");
                  if (link == null) {
                     // Success without a "link" object is still reported as an error, so the
                     // callback never receives a partial link.
                     callback.invoke(null, "Antwort fehlerhaft");
                  } else {
                     int id = link.optInt("id");
                     String label = link.optString("label");
                     String url = link.optString("url");
                     // A link without an "icon_slug" gets the slug "web".
                     String iconSlug = link.optString("icon_slug", "web");
                     int position = link.optInt("position");
                     callback.invoke(new BioLink(label, id, url, position, iconSlug), null);
                  }
               }
            } catch (Exception e) {
               callback.invoke(null, e.getMessage());
            }
            return;
         }
         case 18: {
            MultiActionCallback2 callback = (MultiActionCallback2)this.value;
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String bodyText = body.string();
                  if (bodyText != null) {
                     text = bodyText;
                  }
               }

               JSONObject json = new JSONObject(text);
               response.close();
               if (json.optBoolean("success")) {
                  callback.invoke(Boolean.TRUE, null);
               } else {
                  // Same error-message fallback as the link branch. Success carries no payload,
                  // only TRUE with a null message.
                  callback.invoke(Boolean.FALSE, json.optString("message", RequestUtils.getStringOr(2131953296, "Fehler")));
               }
            } catch (Exception e) {
               callback.invoke(Boolean.FALSE, e.getMessage());
            }
            return;
         }
         case 20: {
            BlockedUsersCallback callback = (BlockedUsersCallback)this.value;
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String bodyText = body.string();
                  if (bodyText != null) {
                     text = bodyText;
                  }
               }

               JSONObject json = new JSONObject(text);
               response.close();
               if (!json.optBoolean("success")) {
                  callback.invoke(null);
               } else {
                  // A missing "blocked" array is treated as an empty one, so success with no array
                  // delivers an empty list rather than null.
                  JSONArray blocked = json.optJSONArray("blocked");
                  if (blocked == null) {
                     blocked = new JSONArray();
                  }

                  ArrayList users = new ArrayList();
                  int length = blocked.length();
                  for (int i = 0; i < length; i++) {
                     // getJSONObject throws on an element that is not an object. The catch below
                     // then turns the whole answer into null instead of a partial list.
                     JSONObject item = blocked.getJSONObject(i);
                     int userId = item.optInt("user_id");
                     String username = item.optString("username");
                     String displayName = item.optString("display_name");
                     String profilePic = item.optString("profile_pic");
                     // A blank picture, or the literal text "null", becomes a Java null.
                     String picture = profilePic != null && !StringsKt.isBlank(profilePic) && !profilePic.equals("null") ? profilePic : null;
                     String reason = item.optString("reason");
                     String blockedAt = item.optString("blocked_at");
                     users.add(new BlockedUser(userId, username, displayName, picture, reason, blockedAt));
                  }

                  callback.invoke(users);
               }
            } catch (Exception e) {
               callback.invoke(null);
            }
            return;
         }
         case 21: {
            BlogDetailActivity activity = (BlogDetailActivity)this.value;
            Handler handler = activity.mainHandler;
            try {
               ResponseBody body = response.body();
               String bodyText;
               if (body == null || (bodyText = body.string()) == null) {
                  bodyText = "";
               }

               response.close();
               JSONObject json = new JSONObject(bodyText);
               if (!json.optBoolean("success")) {
                  String message = json.optString("message", "");
                  // detail is still null at this point, so a blank server message posts null as
                  // the text to show.
                  String shown = !StringUtils.isBlank(message) ? message : detail;
                  handler.post(new DispatchRunnable(activity, shown, 18));
               } else {
                  JSONObject post = json.optJSONObject("post");
                  if (post == null) {
                     // Success without a "post" object is posted as its own case, separate from
                     // both a server error and a parse failure.
                     handler.post(new BlogDetailTask(activity, 2));
                  } else {
                     handler.post(new DispatchRunnable(activity, post, 19));
                  }
               }
            } catch (Exception e) {
               handler.post(new BlogDetailTask(activity, 3));
            }
            return;
         }
         case 24: {
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String bodyText = body.string();
                  if (bodyText != null) {
                     text = bodyText;
                  }
               }
            } catch (Exception e) {
               // Unreadable body is passed on as empty text.
            }

            response.close();
            CallInviteActivity activity = (CallInviteActivity)this.value;
            // The text is passed on unparsed. It stays empty when the body is missing or cannot be
            // read.
            activity.mainHandler.post(new DispatchRunnable(activity, text, 26));
            return;
         }
         case 25: {
            PushHelperAction callback = (PushHelperAction)this.value;
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String bodyText = body.string();
                  if (bodyText != null) {
                     text = bodyText;
                  }
               }

               JSONObject json = new JSONObject(text);
               response.close();
               // A missing "calls" array counts as empty. Any parse error, or a non-object
               // element, delivers the shared empty list instead of a partial list.
               JSONArray calls = json.optJSONArray("calls");
               if (calls == null) {
                  calls = new JSONArray();
               }

               ArrayList invites = new ArrayList();
               int length = calls.length();
               for (int i = 0; i < length; i++) {
                  JSONObject item = calls.getJSONObject(i);
                  int callId = item.optInt("call_id");
                  String roomId = item.optString("room_id");
                  String callType = item.optString("call_type");
                  int callerId = item.optInt("caller_id");
                  String callerName = item.optString("caller_name");
                  String callerUsername = item.optString("caller_username");
                  String callerAvatar = item.optString("caller_avatar");
                  // A blank avatar, or the literal text "null", becomes a Java null.
                  String avatar = callerAvatar != null && !StringsKt.isBlank(callerAvatar) && !callerAvatar.equals("null") ? callerAvatar : null;
                  String startedAt = item.optString("started_at");
                  invites.add(new IncomingCallInfo(callId, callerId, roomId, callType, callerName, callerUsername, avatar, startedAt));
               }

               callback.invoke(invites);
            } catch (Exception e) {
               callback.invoke(EmptyItemList.INSTANCE);
            }
            return;
         }
         case 26: {
            boolean succeeded = false;
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String bodyText = body.string();
                  if (bodyText != null) {
                     text = bodyText;
                  }
               }

               JSONObject json = new JSONObject(text);
               response.close();
               // A missing "success" field counts as false, and so does any error before this
               // point.
               succeeded = json.optBoolean("success", false);
            } catch (Exception e) {
               // Any error counts as failure.
            }

            ((ChatCallback)this.value).invoke(succeeded);
            return;
         }
         case 27: {
            Integer zero = 0;
            DispatchCallback callback = (DispatchCallback)this.value;
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String bodyText = body.string();
                  if (bodyText != null) {
                     text = bodyText;
                  }
               }

               JSONObject json = new JSONObject(text);
               response.close();
               if (json.optBoolean("success")) {
                  // On success the new group id is passed with a null message. A missing
                  // "group_id" reads as 0, which looks the same as the failure value.
                  callback.invoke(json.optInt("group_id"), null);
               } else {
                  callback.invoke(zero, json.optString("message"));
               }
            } catch (Exception e) {
               callback.invoke(zero, e.getMessage());
            }
            return;
         }
         case 28: {
            GroupChatCallback callback = (GroupChatCallback)this.value;
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String bodyText = body.string();
                  if (bodyText != null) {
                     text = bodyText;
                  }
               }

               JSONObject json = new JSONObject(text);
               response.close();
               if (json.optBoolean("success")) {
                  callback.invoke(Boolean.TRUE, null);
               } else {
                  callback.invoke(Boolean.FALSE, json.optString("message"));
               }
            } catch (Exception e) {
               callback.invoke(Boolean.FALSE, e.getMessage());
            }
            return;
         }
         default: {
            DispatchCallback callback = (DispatchCallback)this.value;
            try {
               ResponseBody body = response.body();
               if (body != null) {
                  String bodyText = body.string();
                  if (bodyText != null) {
                     text = bodyText;
                  }
               }

               JSONObject json = new JSONObject(text);
               response.close();
               // Covers every kind not handled above. It reports TRUE with a null message, or
               // FALSE with the server's "message" or the exception message.
               if (json.optBoolean("success")) {
                  callback.invoke(Boolean.TRUE, null);
               } else {
                  callback.invoke(Boolean.FALSE, json.optString("message"));
               }
            } catch (Exception e) {
               callback.invoke(Boolean.FALSE, e.getMessage());
            }
            return;
         }
      }
   }
}
