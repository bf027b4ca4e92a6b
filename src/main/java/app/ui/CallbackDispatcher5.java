/*
 * Routes the results of many different HTTP requests to their screens or callbacks, using one
 * class chosen by an integer kind. The constructor fixes kind and the target object. On an OkHttp
 * response or failure, the switch on kind picks a branch that casts target to the type that kind
 * expects. Most branches read the body as text, parse it with org.json, turn it into typed rows or
 * flags, and then call back, either directly or by posting to the target's handler. The same
 * instance can also act as a video encoder factory by delegating to target, and it forwards regex
 * matching; neither of these paths reads kind.
 */
package app.ui;


import app.core.NearbyUser;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;

import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.WrappedNativeVideoEncoder;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SendMoneyActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActionCallback;
import app.core.BirthdayUser;
import app.core.CacheEntry;
import app.core.ListUtils2;
import app.core.ProfileUpdateTask;
import app.core.StringUtils;
import app.core.SuccessCallback;
import app.core.MatchSequencer;
import app.core.FriendInfo;
import app.core.ResultRunnable;
import app.core.SearchFragment;
import app.core.JsonArraysRunnable;
import app.core.VoiceTile;
import app.core.RoomTextMessage;
import app.core.DrawableFactory;
import app.core.ApiResponseHandler;
import app.core.ProfileCallback;
import app.core.QrScanResultHandler;
import app.core.ReelsCallback;
import app.core.RoomDetailAction;
import app.core.RoomVoiceListener;
import app.core.ProfileRunnable;
import app.core.RegexPattern;
import app.core.ForwardingVideoEncoder;
import app.core.ValueTransform;
import app.core.ChatMessage3;
import app.core.TextPattern;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Any kind with no case of its own, such as 8, 11 or 23, reaches the default branch in both
 * onFailure and onResponse, so its target must be a SuccessCallback.
 */
public final class CallbackDispatcher5 implements Callback, VideoEncoderFactory, MatchSequencer {
    /**
     * Chooses the branch in onFailure and onResponse. It is final, so one instance serves one
     * request type for its whole life.
     */
    public final int kind;

    /**
     * Public and mutable. Its runtime type must match kind: kind 1 needs an ApiResponseHandler and
     * kind 14 a RouletteActivity, for example. A mismatch shows up only when the callback arrives,
     * as a ClassCastException on the thread that delivers the OkHttp callback.
     */
    public Object target;

    /**
     * Kind 23 falls to the default branch, and target stays null here. It has to be assigned
     * through the public field before a callback or a factory call uses it.
     */
    public CallbackDispatcher5() {
        this.kind = 23;
    }

    /**
     * id becomes the branch selector and p the object that branch casts and calls.
     */
    public CallbackDispatcher5(int id, Object p) {
        super();
        this.kind = id;
        this.target = p;
    }

    /**
     * Serves kind 24. A true success flag reports (sticker_id, null). Anything else reports (0,
     * text). Example: {"success":false} gives an empty message, which is blank, so the resource
     * string with its built-in fallback is sent. Any exception, including a parse failure, reports
     * (0, exception message).
     */
    private final void handleStickerResponse(Call call, Response response) {
        // Boxed once and reused by both failure paths, so the callback always gets an Integer.
        Integer zero = 0;
        ContextCallback cb = (ContextCallback)this.target;
        // getClass() on a null reference throws NullPointerException, so a null call or response
        // fails here before any reading.
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String bodyStr;
            // A missing body becomes "". The JSONObject constructor rejects "", so an empty reply
            // ends up in the catch as a failure report.
            if(body == null || (bodyStr = body.string()) == null) {
                bodyStr = "";
            }

            JSONObject json = new JSONObject(bodyStr);
            response.close();
            if(json.optBoolean("success")) {
                // optInt gives 0 when sticker_id is absent, so a success without an id arrives as
                // (0, null). It differs from a failure only by the null second argument.
                cb.invoke(json.optInt("sticker_id"), null);
                return;
            }

            String message = json.optString("message");
            cb.invoke(zero, StringUtils.isBlank(message) ? Ids.getString(2131964761, "Sticker-Fehler") : message);
        }
        catch(Exception ex) {
            // getMessage() can be null, so the callback may receive (0, null) here.
            cb.invoke(zero, ex.getMessage());
        }
    }

    /**
     * Unlike the other handlers, a blank body is handled before parsing: it logs the HTTP status
     * and reports (false, null, 0). Non-JSON text is logged and reported the same way. An
     * IOException while reading the body leaves it blank, so it is reported the same way as well.
     */
    private final void handleStoryCreateResponse(Call call, Response response) throws IOException {
        // Boxed zero shared by the blank-body, parse-failure and callback paths below.
        Integer zero = 0;
        app.core.CallbackDispatcher7 cb = (app.core.CallbackDispatcher7)this.target;
        call.getClass();
        response.getClass();
        ResponseBody body = response.body();
        String bodyStr;
        try {
            // Only reading the body is guarded here. An IOException leaves bodyStr empty instead
            // of leaving this method.
            if(body == null || (bodyStr = body.string()) == null) {
                bodyStr = "";
            }
        }
        catch(IOException ex) {
            bodyStr = "";
        }

        // Closing before the blank check means the response is closed on every path below,
        // including the early return.
        response.close();
        if(StringUtils.isBlank(bodyStr)) {
            // The status code is kept on the Response object, so reading it after close still
            // works.
            Log.w("StoryClient", "createWithId: leer (HTTP " + response.code() + ")");
            cb.invoke(Boolean.FALSE, null, zero);
            return;
        }

        try {
            JSONObject json = new JSONObject(bodyStr);
            boolean success = json.optBoolean("success");
            String message = json.optString("message");
            message.getClass();
            // Android's optString turns a JSON null into the text "null", so that text is treated
            // as absent, the same as a blank message.
            String safeMsg = StringUtils.isBlank(message) || message.equals("null") ? null : message;
            // A missing story_id gives 0. The callback can therefore get (true, null, 0) when the
            // server reports success without an id.
            int storyId = json.optInt("story_id", 0);
            cb.invoke(success, safeMsg, storyId);
        }
        catch(Exception ex) {
            Log.w("StoryClient", "createWithId: kein JSON");
            cb.invoke(Boolean.FALSE, null, zero);
        }
    }

    /**
     * Serves kind 27. Success reports (highlight_id, null). Failure reports a null id with the raw
     * message, which can be "" because there is no blank fallback here. Unlike stickers, the id
     * slot is null rather than 0 on failure.
     */
    private final void handleHighlightResponse(Call call, Response response) {
        ActionDispatcher2 cb = (ActionDispatcher2)this.target;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String bodyStr;
            // An empty body becomes "", which the JSONObject constructor rejects, so the catch
            // reports it.
            if(body == null || (bodyStr = body.string()) == null) {
                bodyStr = "";
            }

            JSONObject json = new JSONObject(bodyStr);
            response.close();
            if(json.optBoolean("success")) {
                cb.invoke(json.optInt("highlight_id"), null);
                return;
            }

            cb.invoke(null, json.optString("message"));
        }
        catch(Exception ex) {
            cb.invoke(null, ex.getMessage());
        }
    }

    /**
     * Serves kind 28. It works like the kind 27 handler, except that a blank "message" falls back
     * to the "error" field. Example: {"success":false,"error":"x"} reports (null, "x"). If both
     * fields are absent, "" is reported.
     */
    private final void handleHighlightCreateResponse(Call call, Response response) {
        DispatchCallback cb = (DispatchCallback)this.target;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String bodyStr;
            if(body == null || (bodyStr = body.string()) == null) {
                bodyStr = "";
            }

            JSONObject json = new JSONObject(bodyStr);
            response.close();
            if(json.optBoolean("success")) {
                cb.invoke(json.optInt("highlight_id"), null);
                return;
            }

            String message = json.optString("message");
            cb.invoke(null, StringUtils.isBlank(message) ? json.optString("error") : message);
        }
        catch(Exception ex) {
            cb.invoke(null, ex.getMessage());
        }
    }




    // Native encoders are returned as they are; all others get wrapped.
    @Override  // livekit.org.webrtc.VideoEncoderFactory
    public VideoEncoder createEncoder(VideoCodecInfo videoCodecInfo) {
        // Delegates to target as a VideoEncoderFactory, whatever kind holds. A null from the inner
        // factory is passed back unchanged, so the caller gets no encoder for that codec.
        VideoEncoder internalEncoder = ((VideoEncoderFactory)this.target).createEncoder(videoCodecInfo);
        if(internalEncoder == null) {
            return null;
        }

        return internalEncoder instanceof WrappedNativeVideoEncoder ? internalEncoder : new ForwardingVideoEncoder(internalEncoder);
    }


    @Override // app.core.MatchSequencer (as in the twin app.core.ResponseCallback3)
    public Iterator findAll(RegexPattern matchPattern, CharSequence sequence) {
        // Matching starts at offset 0 of sequence; the matches come lazily, one after another.
        return RegexPattern.findAll(matchPattern, sequence).iterator();
    }



    @Override  // livekit.org.webrtc.VideoEncoderFactory
    public VideoCodecInfo[] getSupportedCodecs() {
        // The codec list comes from target unchanged. This instance adds or removes none.
        VideoCodecInfo[] supportedCodecs = ((VideoEncoderFactory)this.target).getSupportedCodecs();
        // A null array from target throws NullPointerException here instead of reaching the
        // caller.
        supportedCodecs.getClass();
        return supportedCodecs;
    }




    /**
     * Each branch reports a transport failure in the same shape its onResponse branch uses for a
     * failed reply: a null list, FALSE, a zero id or code, plus e.getMessage() where the callback
     * has a text slot.
     */
    @Override  // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        // Null checks, done before the switch, so even kind 16 (which then does nothing) rejects
        // null arguments.
        call.getClass();
        e.getClass();
        switch(this.kind) {
            case 0: {
                ProfileActivity profileActivity = (ProfileActivity)this.target;
                // Posted to the activity's handler, so the screen is updated on that handler's
                // thread. This is the same runnable and argument that onResponse kind 0 posts when
                // ok is false.
                profileActivity.handler.post(new ProfileRunnable(profileActivity, 3));
                return;
            }
            case 1: {
                ((ApiResponseHandler)this.target).invoke(null);
                return;
            }
            case 2: {
                ((CallbackDispatcher2)this.target).invoke(null, null);
                return;
            }
            case 3: {
                ((ProfileCallback)this.target).invoke(Boolean.FALSE, e.getMessage());
                return;
            }
            case 4: {
                ((QrScanResultHandler)this.target).onResult(0, null, null, Boolean.FALSE, e.getMessage());
                return;
            }
            case 5: {
                ((QrRotateCallback)this.target).invoke(Boolean.FALSE, null, null);
                return;
            }
            case 6: {
                ((ProfileCallback)this.target).invoke(Boolean.FALSE, e.getMessage());
                return;
            }
            case 7: {
                ((app.core.ActivityCallback)this.target).invoke(0, null);
                return;
            }
            case 10: {
                // Logged under the same tag as the reels parse failure in onResponse, then
                // reported as a null list.
                FormBuilders.logError("fail: ", e.getMessage(), "ReelsClient");
                ((ReelsCallback)this.target).invoke(null);
                return;
            }
            case 12: {
                ((RoomDetailAction)this.target).invoke(null);
                return;
            }
            case 13: {
                ((RoomVoiceListener)this.target).invoke(null, 0);
                return;
            }
            case 14: {
                RouletteActivity rouletteActivity = (RouletteActivity)this.target;
                // Posted to the activity's main handler, so the failure is handled on that
                // handler's thread rather than the network thread.
                rouletteActivity.mainHandler.post(new DispatchRunnable3(4, rouletteActivity));
                return;
            }
            case 16: {
                // Kind 16 has no failure handling. Control leaves the switch and nothing is
                // called.
                break;
            }
            case 18: {
                ((ActionDispatcher2)this.target).invoke(0, null);
                break;
            }
            case 19: {
                SendMoneyActivity sendMoneyActivity = (SendMoneyActivity)this.target;
                // Copied into a local so the posted lambda captures an effectively final value.
                String failure = e.getMessage();
                sendMoneyActivity.handler.post(() -> sendMoneyActivity.onSendFailed(failure));
                return;
            }
            case 24: {
                ((ContextCallback)this.target).invoke(0, e.getMessage());
                return;
            }
            case 25: {
                // Logged under the story tag, then reported like a blank body: (false, null, 0).
                FormBuilders.logWarning("createWithId: ", e.getMessage(), "StoryClient");
                ((app.core.CallbackDispatcher7)this.target).invoke(Boolean.FALSE, null, 0);
                return;
            }
            case 26: {
                ((app.core.StoryEventHandler)this.target).invoke(Boolean.FALSE);
                return;
            }
            case 27: {
                ((ActionDispatcher2)this.target).invoke(null, e.getMessage());
                return;
            }
            case 28: {
                ((DispatchCallback)this.target).invoke(null, e.getMessage());
                return;
            }
            default: {
                ((SuccessCallback)this.target).invoke(Boolean.FALSE);
                return;
            }
        }
    }

    /**
     * Each branch reads the body as text once and closes the response. Errors are turned into the
     * callback's failure shape, so none of these branches throws back to OkHttp on bad data.
     */
    @Override  // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        // The shared empty Iterable. Kind 10 sends it when the reels array is missing, and kind 14
        // starts from it when the friends array is missing. In both, null means failure and an
        // empty value means no rows.
        Iterable result = EmptyCollection.INSTANCE;
        // Stands for an absent body. new JSONObject("") throws, so branches that parse it end in
        // their failure path.
        String bodyStr = "";
        switch(this.kind) {
            case 0: {
                call.getClass();
                response.getClass();
                // isSuccessful means an HTTP status in the 2xx range. It is read before the body
                // so the decision does not depend on whether reading the body works.
                boolean successful = response.isSuccessful();
                String raw;
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        raw = responseBody.string();
                    }
                    else {
                        raw = null;
                    }
                }
                catch(Exception ex) {
                    raw = null;
                }

                response.close();
                boolean ok;
                // A non-2xx status is always a failure. A 2xx status fails only when the JSON has
                // a success field set to false. Example: 200 with plain text "OK" fails to parse,
                // so ok is true; 200 with {"success":false} gives ok false.
                if(successful) {
                    try {
                        // A null raw falls back to "", which fails to parse and so counts as ok
                        // for a 2xx status.
                        JSONObject json = new JSONObject(raw != null ? raw : bodyStr);
                        if(json.has("success") && !json.optBoolean("success")) {
                            ok = false;
                        }
                        else {
                            ok = true;
                        }
                    }
                    catch(Exception ex) {
                        ok = true;
                    }
                }
                else {
                    ok = false;
                }

                ProfileActivity pf = (ProfileActivity)this.target;
                // The user action went through: the profile loads again; else the error shows.
                pf.handler.post(ok ? pf::reload : new ProfileRunnable(pf, 3));
                return;
            }
            // Builds BirthdayUser rows. A missing "birthdays" array with success true gives an
            // empty list, while null is kept for failure.
            case 1: {
                ApiResponseHandler cb = (ApiResponseHandler)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    JSONObject json = new JSONObject(bodyStr);
                    response.close();
                    // A false or missing success flag reports null, so the caller can tell failure
                    // apart from an empty list.
                    if(!json.optBoolean("success")) {
                        cb.invoke(null);
                    }
                    else {
                        JSONArray arr = json.optJSONArray("birthdays");
                        ArrayList birthdays = new ArrayList<>();
                        if(arr != null) {
                            int count = arr.length();
                            for(int i = 0; i < count; i++) {
                                // getJSONObject throws when an element is not an object. The whole
                                // reply is then reported as null, not as a partial list.
                                JSONObject obj = arr.getJSONObject(i);
                                int userId = obj.optInt("user_id");
                                String username = obj.optString("username");
                                username.getClass();
                                String displayName = obj.optString("display_name");
                                displayName.getClass();
                                String pic = obj.optString("profile_pic");
                                // A blank picture, or the text "null" that optString yields for a
                                // JSON null, is stored as a null picture.
                                String profilePic = pic != null && !StringsKt.isBlank(pic) && !pic.equals("null") ? pic : null;
                                int age = obj.optInt("age", 0);
                                Integer boxedAge = age;
                                // A missing, zero or negative age becomes null. Example: age 0
                                // gives null, and 25 stays 25.
                                Integer ageOrNull = age > 0 ? boxedAge : null;
                                birthdays.add(new BirthdayUser(userId, username, displayName, profilePic, ageOrNull));
                            }
                        }

                        cb.invoke(birthdays);
                    }
                }
                catch(Exception ex) {
                    cb.invoke(null);
                }

                return;
            }
            // Builds NearbyUser rows together with the city, or (null, null) on a false success
            // flag or any exception.
            case 2: {
                CallbackDispatcher2 cb = (CallbackDispatcher2)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    String raw;
                    if(responseBody == null || (raw = responseBody.string()) == null) {
                        raw = "";
                    }

                    JSONObject json = new JSONObject(raw);
                    response.close();
                    if(!json.optBoolean("success")) {
                        cb.invoke(null, null);
                    }
                    else {
                        // The explicit "" fallback applies only when the key is missing. A JSON
                        // null would still come back as the text "null".
                        String city = json.optString("city", "");
                        JSONArray arr = json.optJSONArray("users");
                        ArrayList users = new ArrayList<>();
                        if(arr != null) {
                            int count = arr.length();
                            for(int i = 0; i < count; i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                int userId = obj.optInt("user_id");
                                String username = obj.optString("username");
                                username.getClass();
                                String displayName = obj.optString("display_name");
                                displayName.getClass();
                                String pic = obj.optString("profile_pic");
                                String profilePic = pic != null && !StringsKt.isBlank(pic) && !pic.equals("null") ? pic : null;
                                String location = obj.optString("location");
                                location.getClass();
                                boolean isVerified = obj.optBoolean("is_verified");
                                users.add(new NearbyUser(userId, username, displayName, profilePic, location, isVerified));
                            }
                        }

                        cb.invoke(users, city);
                    }
                }
                catch(Exception ex) {
                    cb.invoke(null, null);
                }

                return;
            }
            // Reports (TRUE, null) on success and (FALSE, message) otherwise. The message can be
            // "" when the server gives none.
            case 3: {
                ProfileCallback cb = (ProfileCallback)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    JSONObject json = new JSONObject(bodyStr);
                    response.close();
                    if(json.optBoolean("success")) {
                        cb.invoke(Boolean.TRUE, null);
                    }
                    else {
                        cb.invoke(Boolean.FALSE, json.optString("message"));
                    }
                }
                catch(Exception ex) {
                    cb.invoke(Boolean.FALSE, ex.getMessage());
                }

                return;
            }
            // The response is closed before parsing here, so it is already closed when the JSON
            // turns out to be bad.
            case 4: {
                QrScanResultHandler cb = (QrScanResultHandler)this.target;
                Integer zero = 0;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    response.close();
                    JSONObject json = new JSONObject(bodyStr);
                    if(!json.optBoolean("success")) {
                        // The resource fallback applies only when "message" is missing altogether.
                        // A present but empty message is passed on as "".
                        cb.onResult(zero, null, null, Boolean.FALSE, json.optString("message", Ids.getString(2131953296, "Fehler")));
                    }
                    else {
                        // A missing user_id gives 0 even on success.
                        Integer userId = json.optInt("user_id");
                        String grantRaw = json.optString("grant");
                        String grant = grantRaw == null || StringsKt.isBlank(grantRaw) || grantRaw.equals("null") ? null : grantRaw;
                        String displayName = json.optString("display_name");
                        // Grant and display name are normalised the same way: blank or "null"
                        // becomes null. A missing is_minor counts as false.
                        cb.onResult(userId, grant, displayName == null || StringsKt.isBlank(displayName) || displayName.equals("null") ? null : displayName, json.optBoolean("is_minor"), null);
                    }
                }
                catch(Exception ex) {
                    cb.onResult(zero, null, null, Boolean.FALSE, ex.getMessage());
                }

                return;
            }
            // Reports whether the QR code was rotated, the new image URL and an optional message.
            case 5: {
                QrRotateCallback cb = (QrRotateCallback)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    JSONObject json = new JSONObject(bodyStr);
                    response.close();
                    String message = json.optString("message");
                    message.getClass();
                    String safeMsg = StringUtils.isBlank(message) || message.equals("null") ? null : message;
                    // Both flags must be true. Example: {"success":true,"rotated":false} reports
                    // FALSE, yet a qr_image_url present in the same reply is still passed on.
                    Boolean success = json.optBoolean("success") && json.optBoolean("rotated");
                    String newImageUrl = json.optString("qr_image_url");
                    newImageUrl.getClass();
                    cb.invoke(success, StringUtils.isBlank(newImageUrl) || newImageUrl.equals("null") ? null : newImageUrl, safeMsg);
                }
                catch(Exception ex) {
                    cb.invoke(Boolean.FALSE, null, null);
                }

                return;
            }
            // Same handling as kind 3, for a different target.
            case 6: {
                ProfileCallback cb = (ProfileCallback)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    JSONObject json = new JSONObject(bodyStr);
                    response.close();
                    if(json.optBoolean("success")) {
                        cb.invoke(Boolean.TRUE, null);
                    }
                    else {
                        cb.invoke(Boolean.FALSE, json.optString("message"));
                    }
                }
                catch(Exception ex) {
                    cb.invoke(Boolean.FALSE, ex.getMessage());
                }

                return;
            }
            // Passes the status code and the parsed JSON on, without checking any success flag, so
            // the target decides what the reply means.
            case 7: {
                // Taken before the body is read. It is the same helper that kind 13 and kind 18
                // use.
                int statusCode = DrawableFactory.statusCode(call, response);
                String raw;
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        raw = responseBody.string();
                    }
                    else {
                        raw = null;
                    }
                }
                catch(Throwable t) {
                    raw = null;
                }

                // A failure while closing is ignored, so the callback below still runs.
                try {
                    response.close();
                }
                catch(Throwable t) {
                }

                JSONObject json;
                // A blank or unreadable body, or one that fails to parse, gives null JSON, never
                // an exception.
                if(raw != null && !StringsKt.isBlank(raw)) {
                    try {
                        json = new JSONObject(raw);
                    }
                    catch(Throwable t) {
                        json = null;
                    }
                }
                else {
                    json = null;
                }

                ((app.core.ActivityCallback)this.target).invoke(statusCode, json);
                return;
            }
            // Builds Reel rows. A false success flag or any exception reports null, and a parse
            // failure is also logged.
            case 10: {
                ReelsCallback cb = (ReelsCallback)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    response.close();
                    JSONObject json = new JSONObject(bodyStr);
                    if(!json.optBoolean("success")) {
                        cb.invoke(null);
                    }
                    else {
                        JSONArray arr = json.optJSONArray("reels");
                        // A success reply without a reels array sends the shared empty Iterable,
                        // not null.
                        if(arr == null) {
                            cb.invoke(result);
                        }
                        else {
                            ArrayList reels = new ArrayList<>();
                            int count = arr.length();
                            for(int i = 0; i < count; i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                int id = obj.optInt("id");
                                int userId = obj.optInt("user_id");
                                String username = obj.optString("username");
                                username.getClass();
                                String displayName = obj.optString("display_name");
                                displayName.getClass();
                                String avatar = obj.optString("avatar");
                                // The avatar and, below, the thumbnail are normalised: blank or
                                // "null" becomes null. Caption, video URL and creation time are
                                // kept as given, possibly "".
                                String avatarUrl = avatar != null && !StringsKt.isBlank(avatar) && !avatar.equals("null") ? avatar : null;
                                boolean isVerified = obj.optBoolean("is_verified");
                                boolean isPremium = obj.optBoolean("is_premium");
                                String caption = obj.optString("caption");
                                caption.getClass();
                                String videoUrl = obj.optString("video_url");
                                videoUrl.getClass();
                                String thumbUrl = obj.optString("thumbnail");
                                String thumbnailUrl = thumbUrl != null && !StringsKt.isBlank(thumbUrl) && !thumbUrl.equals("null") ? thumbUrl : null;
                                int likesCount = obj.optInt("likes_count");
                                int commentsCount = obj.optInt("comments_count");
                                boolean isLiked = obj.optBoolean("my_like");
                                String createdAt = obj.optString("created_at");
                                createdAt.getClass();
                                // The explicit defaults make absent keys read as false or 0.
                                boolean isLive = obj.optBoolean("is_live", false);
                                int streamId = obj.optInt("stream_id", 0);
                                boolean isFollowing = obj.optBoolean("is_following", false);
                                boolean isOwn = obj.optBoolean("is_own", false);
                                boolean isSaved = obj.optBoolean("saved", false);
                                int viewCount = obj.optInt("view_count", 0);
                                int sharesCount = obj.optInt("shares_count", 0);
                                // The arguments are positional. Several adjacent ints and booleans
                                // sit next to each other, so swapping two of them would still
                                // compile.
                                reels.add(new Reel(id, userId, username, displayName, avatarUrl, isVerified, isPremium, caption, videoUrl, thumbnailUrl, likesCount, commentsCount, isLiked, createdAt, isLive, streamId, isFollowing, isOwn, isSaved, viewCount, sharesCount));
                            }

                            cb.invoke(reels);
                        }
                    }
                }
                catch(Exception ex) {
                    Log.e("ReelsClient", "parse fail: " + ex.getMessage());
                    cb.invoke(null);
                }

                return;
            }
            // Builds RoomTextMessage rows for a room. A blank body, a false success flag or any
            // parse error reports null, and a missing messages array gives an empty list.
            case 12: {
                RoomDetailAction chatScreen = (RoomDetailAction)this.target;
                call.getClass();
                response.getClass();
                String body;
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        body = responseBody.string();
                    }
                    else {
                        body = null;
                    }
                }
                catch(Throwable t) {
                    body = null;
                }

                // Closed before parsing, so every path below works from the text already read.
                response.close();
                if(body != null && !StringsKt.isBlank(body)) {
                    try {
                        JSONObject root = new JSONObject(body);
                        if(!root.optBoolean("success")) {
                            chatScreen.invoke(null);
                        }
                        else {
                            JSONArray arr = root.optJSONArray("messages");
                            if(arr == null) {
                                arr = new JSONArray();
                            }

                            ArrayList messages = new ArrayList<>();
                            int count = arr.length();
                            for(int i = 0; i < count; i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                int id = obj.optInt("id");
                                int userId = obj.optInt("user_id");
                                String username = obj.optString("username");
                                username.getClass();
                                String displayName = obj.optString("display_name");
                                displayName.getClass();
                                String pic = obj.optString("profile_pic");
                                String profilePic = pic != null && !StringsKt.isBlank(pic) && !pic.equals("null") ? pic : null;
                                // The server field "content" becomes the message text.
                                String text = obj.optString("content");
                                text.getClass();
                                String createdAt = obj.optString("created_at");
                                createdAt.getClass();
                                // A missing blocked_sender counts as false.
                                boolean blockedSender = obj.optBoolean("blocked_sender", false);
                                messages.add(new RoomTextMessage(id, userId, username, displayName, profilePic, text, createdAt, blockedSender));
                            }

                            chatScreen.invoke(messages);
                        }
                    }
                    catch(Exception ex) {
                        chatScreen.invoke(null);
                    }
                }
                else {
                    chatScreen.invoke(null);
                }

                return;
            }
            // Builds VoiceTile rows. The HTTP code goes with every outcome, so the caller gets the
            // status even when the list is null.
            case 13: {
                RoomVoiceListener membersCb = (RoomVoiceListener)this.target;
                int code = DrawableFactory.statusCode(call, response);
                String raw;
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        raw = responseBody.string();
                    }
                    else {
                        raw = null;
                    }
                }
                catch(Throwable t) {
                    raw = null;
                }

                response.close();
                if(raw != null && !StringsKt.isBlank(raw)) {
                    try {
                        JSONObject json = new JSONObject(raw);
                        if(!json.optBoolean("success")) {
                            membersCb.invoke(null, code);
                        }
                        else {
                            // A success reply without voice_members gives an empty list, not null.
                            JSONArray arr = json.optJSONArray("voice_members");
                            if(arr == null) {
                                arr = new JSONArray();
                            }

                            ArrayList members = new ArrayList<>();
                            int count = arr.length();
                            for(int i = 0; i < count; i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                int userId = obj.optInt("user_id");
                                String username = obj.optString("username");
                                username.getClass();
                                String displayName = obj.optString("display_name");
                                displayName.getClass();
                                String pic = obj.optString("profile_pic");
                                String profilePic = pic != null && !StringsKt.isBlank(pic) && !pic.equals("null") ? pic : null;
                                boolean mutedSelf = obj.optBoolean("muted_self");
                                boolean deafened = obj.optBoolean("deafened");
                                String joinedAt = obj.optString("voice_joined_at");
                                members.add(new VoiceTile(userId, username, displayName, profilePic, mutedSelf, deafened, joinedAt));
                            }

                            membersCb.invoke(members, code);
                        }
                    }
                    catch(Exception ex) {
                        membersCb.invoke(null, code);
                    }
                }
                else {
                    membersCb.invoke(null, code);
                }

                return;
            }
            // Loads up to 16 friends for the roulette screen and posts the list, or null, to the
            // activity's main handler.
            case 14: {
                RouletteActivity act = (RouletteActivity)this.target;
                call.getClass();
                response.getClass();
                String body;
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        body = responseBody.string();
                    }
                    else {
                        body = null;
                    }
                }
                catch(Throwable t) {
                    body = null;
                }

                try {
                    response.close();
                }
                catch(Throwable t) {
                }

                if(body != null && !StringsKt.isBlank(body)) {
                    try {
                        JSONObject root = new JSONObject(body);
                        // A missing success field counts as true here, unlike the other branches;
                        // only an explicit false fails.
                        if(root.optBoolean("success", true)) {
                            JSONArray arr = root.optJSONArray("friends");
                            if(arr != null) {
                                // result points to the same list that is filled below, so the size
                                // check further down sees every accepted friend.
                                ArrayList friends = new ArrayList<>(arr.length());
                                result = friends;
                                int count = arr.length();
                                for(int i = 0; i < count; i++) {
                                    // optJSONObject returns null for non-object entries, which are
                                    // skipped rather than failing the whole list.
                                    JSONObject obj = arr.optJSONObject(i);
                                    if(obj != null) {
                                        int userId = obj.optInt("user_id");
                                        // Entries with a missing, zero or negative user_id are
                                        // left out.
                                        if(userId > 0) {
                                            String displayName = obj.optString("display_name", "");
                                            if(StringUtils.isBlank(displayName)) {
                                                // "?" is used only when username is missing too. A
                                                // present but blank username leaves the display name
                                                // blank.
                                                displayName = obj.optString("username", "?");
                                            }

                                            String userName = obj.optString("username", "");
                                            boolean isOnline = obj.optBoolean("is_online", false);
                                            // First usable picture among the known fields.
                                            Iterator iterator = ArraysKt.toList(new String[]{obj.optString("profile_pic", ""), obj.optString("avatar", ""), obj.optString("photo", "")}).iterator();
                                            Object candidate;
                                            String picture;
                                            // The loop stops at the first candidate that is
                                            // neither blank nor "null". Example: profile_pic "",
                                            // avatar "null", photo "p.jpg" gives "p.jpg". If none
                                            // qualifies, candidate is null and the friend has no
                                            // picture.
                                            do {
                                                if(!iterator.hasNext()) {
                                                    candidate = null;
                                                    break;
                                                }

                                                candidate = iterator.next();
                                                picture = (String)candidate;
                                                picture.getClass();
                                            }
                                            while(StringUtils.isBlank(picture) || picture.equals("null"));

                                            String avatar = (String)candidate;
                                            friends.add(new FriendInfo(userId, Objects.requireNonNull(displayName), Objects.requireNonNull(userName), avatar, isOnline));
                                        }
                                    }
                                }

                                // Example: 20 accepted friends are copied, shuffled and cut to the
                                // first 16. With 16 or fewer, the server's order is kept.
                                if(friends.size() > 16) {
                                    List shuffled = CollectionsKt.toMutableList(result);
                                    Collections.shuffle(shuffled);
                                    result = CollectionsKt.take(shuffled, 16);
                                }
                            }
                        }
                        else {
                            result = null;
                        }
                    }
                    catch(Throwable t) {
                        result = null;
                    }
                }
                else {
                    result = null;
                }

                // This is reached on every path of this case. result is either the list, the
                // shared empty Iterable when friends is missing, or null for failure.
                act.mainHandler.post(new ResultRunnable(act, result, 28));
                return;
            }
            // Posts the pages, groups and posts arrays to the search screen's main handler. Any of
            // them may be null when its key is missing.
            case 16: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    response.close();
                    JSONObject json = new JSONObject(bodyStr);
                    // A false success flag or a parse error posts nothing, so the screen is not
                    // told.
                    if(json.optBoolean("success")) {
                        JSONArray pageArray = json.optJSONArray("pages");
                        JSONArray groupsArray = json.optJSONArray("groups");
                        JSONArray postsArray = json.optJSONArray("posts");
                        SearchFragment feedScreen = (SearchFragment)this.target;
                        feedScreen.mainHandler.post(new JsonArraysRunnable(feedScreen, pageArray, groupsArray, postsArray, 29));
                    }
                }
                catch(Exception ex) {
                }

                return;
            }
            // Like kind 7 it passes status and JSON on, but a body that cannot be read is ignored
            // and parsing starts from "".
            case 18: {
                int statusCode = DrawableFactory.statusCode(call, response);
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }
                }
                catch(Exception ex) {
                }

                try {
                    response.close();
                }
                catch(Throwable t) {
                }

                ActionDispatcher2 cb = (ActionDispatcher2)this.target;
                Integer boxedCode = statusCode;
                JSONObject json = null;
                try {
                    // An empty or non-JSON body leaves json null instead of throwing.
                    json = new JSONObject(bodyStr);
                }
                catch(Exception ex) {
                }

                cb.invoke(boxedCode, json);
                return;
            }
            // The raw body text goes to the activity unparsed, and a read error leaves it "".
            case 19: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }
                }
                catch(Exception ex) {
                }

                response.close();
                SendMoneyActivity sf = (SendMoneyActivity)this.target;
                // Copied so the posted lambda captures an effectively final value.
                String sendBody = bodyStr;
                sf.handler.post(() -> sf.onSendResult(sendBody));
                return;
            }
            case 24: {
                handleStickerResponse(call, response);
                return;
            }
            case 25: {
                handleStoryCreateResponse(call, response);
                return;
            }
            // Reports only the success flag. A parse failure or empty body reports FALSE.
            case 26: {
                app.core.StoryEventHandler cb = (app.core.StoryEventHandler)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    boolean success = new JSONObject(bodyStr).optBoolean("success");
                    response.close();
                    cb.invoke(success);
                }
                catch(Exception ex) {
                    cb.invoke(Boolean.FALSE);
                }

                return;
            }
            case 27: {
                handleHighlightResponse(call, response);
                return;
            }
            case 28: {
                handleHighlightCreateResponse(call, response);
                return;
            }
            // The default branch, which includes kind 23 from the no-argument constructor, reports
            // only the success flag, and FALSE when the reply cannot be read or parsed.
            default: {
                SuccessCallback cb = (SuccessCallback)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    boolean success = new JSONObject(bodyStr).optBoolean("success");
                    response.close();
                    cb.invoke(success);
                }
                catch(Exception ex) {
                    cb.invoke(Boolean.FALSE);
                }

                return;
            }
        }
    }
}
