/*
 * Turns OkHttp call results into calls on app callbacks, and also acts as a decorating video
 * encoder factory and as a regex match sequencer. The final classId picks, in both onFailure and
 * onResponse, which type the shared target is cast to and which JSON layout the body is read as,
 * so each id must be paired with a target of the matching type. Most response branches read the
 * body into text, parse a JSONObject, close the response, check a "success" flag and map an array
 * of entries into model objects. On any read or parse error they hand the target null, or a false
 * flag and a message. The encoder methods instead treat target as a VideoEncoderFactory to
 * delegate to, while findAll uses neither field.
 */
package app.core;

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

import me.velrator.friendstime.RouletteActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.GaloisPoly;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class ResponseCallback3 implements Callback, VideoEncoderFactory, MatchSequencer {
    /**
     * Selects the switch branch in onFailure and onResponse and is fixed for the object's life, so
     * one instance always handles one kind of request. Ids without their own case, such as 7 or
     * 21, take the sticker-parsing default branch in both methods.
     */
    public final int classId;
    /**
     * Receiver of results. Its runtime type must match classId: for example an ApiResponseHandler
     * for 0, a RouletteActivity for 13 or a SearchFragment for 15. Otherwise the cast in that
     * branch throws ClassCastException. For createEncoder and getSupportedCodecs it must be a
     * VideoEncoderFactory.
     */
    public Object target;

    /**
     * Pairs a branch id with the object that branch will cast and call. Nothing checks that the
     * two agree.
     */
    public ResponseCallback3(int classId, Object target) {
        this.classId = classId;
        this.target = target;
    }

    /**
     * Leaves target unset with classId 21. findAll needs neither field, so an instance built here
     * is usable as a MatchSequencer.
     */
    public ResponseCallback3() {
        this.classId = 21;
    }

    @Override // livekit.org.webrtc.VideoEncoderFactory
    public VideoEncoder createEncoder(VideoCodecInfo videoCodecInfo) {
        // Asks the wrapped factory for an encoder. A null result, meaning it has none for this
        // codec, is passed straight back to the caller.
        VideoEncoder createEncoder = ((VideoEncoderFactory) this.target).createEncoder(videoCodecInfo);
        if (createEncoder == null) {
            return null;
        }
        // An encoder that is already a WrappedNativeVideoEncoder is returned as is. Any other
        // encoder is wrapped in ForwardingVideoEncoder, so the caller always gets one of those two
        // kinds.
        return createEncoder instanceof WrappedNativeVideoEncoder ? createEncoder : new ForwardingVideoEncoder(createEncoder);
    }

    /**
     * Fulfils MatchSequencer by delegating to RegexPattern.findAll and exposing its sequence as an
     * Iterator. No instance state is read.
     */
    @Override // app.core.MatchSequencer
    public Iterator findAll(RegexPattern matchPattern, CharSequence sequence) {
        // Matching starts at offset 0 of sequence; the matches come lazily, one after another.
        return RegexPattern.findAll(matchPattern, sequence).iterator();
    }

    @Override // livekit.org.webrtc.VideoEncoderFactory
    public VideoCodecInfo[] getSupportedCodecs() {
        // Reports the wrapped factory's codecs unchanged. createEncoder delegates to the same
        // factory, so both methods describe one encoder set.
        return ((VideoEncoderFactory) this.target).getSupportedCodecs();
    }

    /**
     * Runs when the call could not produce a response at all. Id 15 does nothing. Every other
     * branch hands its target a failed result: null lists, false flags, zero ids or zero codes,
     * plus the exception message where the target takes one.
     */
    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        // Each getClass call throws NullPointerException when its argument is null, so a null call
        // or exception fails here before any target is invoked.
        call.getClass();
        iOException.getClass();
        switch (this.classId) {
            case 0:
                ((ApiResponseHandler) this.target).invoke(null);
                return;
            case 1:
                ((ApiResponseHandler2) this.target).invoke(null, null);
                return;
            case 2:
                ((ProfileCallback) this.target).invoke(false, iOException.getMessage());
                return;
            case 3:
                ((QrScanResultHandler) this.target).onResult(0, null, null, false, iOException.getMessage());
                return;
            case 4:
                ((QrRotateCallback) this.target).invoke(false, null, null);
                return;
            // Same result as id 2: false plus the exception message.
            case 5:
                ((ProfileCallback) this.target).invoke(false, iOException.getMessage());
                return;
            case 6:
                ((ActivityCallback) this.target).invoke(0, null);
                return;
            case 7:
            case 8:
            case 10:
            case 14:
            case 16:
            case 18:
            case 19:
            case 20:
            case 21:
            // Ids 7, 8, 10, 14, 16 and 18 to 21 are listed only to share the default branch. Any
            // id not listed at all, such as 29 or a negative one, also lands here.
            default:
                ((StoriesCallback) this.target).invoke(null);
                return;
            case 9:
                // The failure is logged under the ReelsClient tag before the reels target receives
                // null.
                AppHelpers5.logError("fail: ", iOException.getMessage(), "ReelsClient");
                ((ReelsCallback) this.target).invoke(null);
                return;
            case 11:
                ((RoomDetailAction) this.target).invoke(null);
                return;
            case 12:
                ((RoomVoiceListener) this.target).invoke(null, 0);
                return;
            case 13:
                RouletteActivity rouletteActivity = (RouletteActivity) this.target;
                // OkHttp delivers enqueued callbacks on a background thread, so the result goes
                // through the activity's mainHandler. Null marks a failed load, as it does in
                // onResponse.
                rouletteActivity.mainHandler.post(new ResultRunnable(rouletteActivity, null, 28));
                return;
            // Search failures are dropped: nothing is called and nothing is posted.
            case 15:
                return;
            case 17:
                ((KeyCallback) this.target).invoke(0, null);
                return;
            case 22:
                ((DeferredAction6) this.target).invoke(0, iOException.getMessage());
                return;
            case 23:
                // The failure is logged as a warning, and the target gets a false flag, no message
                // and story id 0, matching the failure shape of onResponse.
                AppHelpers5.logWarning("createWithId: ", iOException.getMessage(), "StoryClient");
                ((CallbackDispatcher7) this.target).invoke(false, null, 0);
                return;
            case 24:
                ((StoryEventHandler) this.target).invoke(false);
                return;
            case 25:
                ((KeyCallback) this.target).invoke(null, iOException.getMessage());
                return;
            case 26:
                ((ResultCallback4) this.target).invoke(null, iOException.getMessage());
                return;
            case 27:
                ((ProfileBoolCallback) this.target).invoke(false);
                return;
            case 28:
                ((ProfileBoolCallback) this.target).invoke(false);
                return;
        }
    }

    /**
     * Runs for every HTTP response, including error statuses. Most branches judge the outcome only
     * by the body's "success" flag, not by the status. Ids 6, 12, 17 and 23 also read the status:
     * the first three pass it to their target, and 23 logs it.
     */
    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        call.getClass();
        response.getClass();
        // Shared empty list. It is handed out when a success reply lacks its array (id 9 and the
        // default branch), and it is the starting friend list for id 13.
        Iterable emptyList = EmptyCollections.LIST;
        // Starts empty, so a missing body or a null string leaves bodyText as "". In the branches
        // that parse inside a try, new JSONObject("") then throws, and the branch delivers its
        // catch result.
        String bodyText = "";
        switch (this.classId) {
            case 0: {
                ApiResponseHandler apiResponseHandler = (ApiResponseHandler) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    // A missing "success" key reads as false, so only an explicit true continues
                    // to the birthday list.
                    if (!json.optBoolean("success")) {
                        apiResponseHandler.invoke(null);
                        return;
                    }
                    JSONArray birthdays = json.optJSONArray("birthdays");
                    ArrayList list = new ArrayList();
                    // A success reply without a birthdays array yields an empty list rather than
                    // null, so the handler can tell "no birthdays" apart from failure.
                    if (birthdays != null) {
                        for (int i = 0; i < birthdays.length(); i++) {
                            JSONObject entry = birthdays.getJSONObject(i);
                            int userId = entry.optInt("user_id");
                            String username = entry.optString("username");
                            // optString gives "" for a missing key, so these getClass null checks
                            // pass for absent fields.
                            username.getClass();
                            String displayName = entry.optString("display_name");
                            displayName.getClass();
                            String picture = entry.optString("profile_pic");
                            // optString returns a JSON null as the text "null". That text and
                            // blank strings both map to a null picture: "", "  " and "null" give
                            // null, while "a.jpg" is kept.
                            String profilePic = picture != null && !StringsKt.isBlank(picture) && !picture.equals("null") ? picture : null;
                            int age = entry.optInt("age", 0);
                            // Age is optional. A missing key, 0 or a negative value gives null, so
                            // 25 becomes Integer 25 and 0 becomes null.
                            Integer ageValue = age > 0 ? Integer.valueOf(age) : null;
                            list.add(new BirthdayUser(userId, username, displayName, profilePic, ageValue));
                        }
                    }
                    apiResponseHandler.invoke(list);
                    return;
                } catch (Exception e) {
                    apiResponseHandler.invoke(null);
                    return;
                }
            }
            case 1: {
                ApiResponseHandler2 apiResponseHandler2 = (ApiResponseHandler2) this.target;
                try {
                    ResponseBody body = response.body();
                    // The assignment inside the condition reads the body once. A null body or a
                    // null string resets bodyText to "".
                    if (body == null || (bodyText = body.string()) == null) {
                        bodyText = "";
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (!json.optBoolean("success")) {
                        apiResponseHandler2.invoke(null, null);
                        return;
                    }
                    // city defaults to "" when absent. It travels with the list only on success,
                    // and failures give null for both.
                    String city = json.optString("city", "");
                    JSONArray users = json.optJSONArray("users");
                    ArrayList list = new ArrayList();
                    if (users != null) {
                        for (int i = 0; i < users.length(); i++) {
                            JSONObject user = users.getJSONObject(i);
                            int userId = user.optInt("user_id");
                            String username = user.optString("username");
                            username.getClass();
                            String displayName = user.optString("display_name");
                            displayName.getClass();
                            String picture = user.optString("profile_pic");
                            String profilePic = picture != null && !StringsKt.isBlank(picture) && !picture.equals("null") ? picture : null;
                            String location = user.optString("location");
                            location.getClass();
                            // is_verified defaults to false when the key is missing.
                            list.add(new NearbyUser(userId, username, displayName, profilePic, location, user.optBoolean("is_verified")));
                        }
                    }
                    apiResponseHandler2.invoke(list, city);
                    return;
                } catch (Exception e) {
                    apiResponseHandler2.invoke(null, null);
                    return;
                }
            }
            case 2: {
                ProfileCallback profileCallback = (ProfileCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (json.optBoolean("success")) {
                        profileCallback.invoke(true, null);
                        return;
                    } else {
                        // On success false the server's message is passed. optString gives "" if
                        // the key is absent, so the callback may see an empty message rather than
                        // null.
                        profileCallback.invoke(false, json.optString("message"));
                        return;
                    }
                } catch (Exception e) {
                    // Read or parse errors pass the exception text, which can itself be null.
                    profileCallback.invoke(false, e.getMessage());
                    return;
                }
            }
            case 3: {
                QrScanResultHandler qrScanResultHandler = (QrScanResultHandler) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    // Here the response is closed before parsing. The text is already held in
                    // bodyText, so parsing no longer needs the body.
                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    if (!json.optBoolean("success")) {
                        // Failure passes user id 0 and the server message. Only when the message
                        // key is absent does the text from RequestUtils.getStringOr take its
                        // place.
                        qrScanResultHandler.onResult(0, null, null, false, json.optString("message", RequestUtils.getStringOr(2131953296, "Fehler")));
                        return;
                    }
                    // optInt gives 0 when user_id is absent, and the value is boxed into the
                    // Integer the handler takes.
                    Integer userId = json.optInt("user_id");
                    String grant = json.optString("grant");
                    // grant maps blank or "null" to null, so the handler only sees a real grant
                    // value.
                    String grantValue = (grant != null && !StringsKt.isBlank(grant) && !grant.equals("null")) ? grant : null;
                    String displayName = json.optString("display_name");
                    // display_name gets the same blank-or-"null" mapping, and is_minor defaults to
                    // false.
                    qrScanResultHandler.onResult(userId, grantValue, (displayName != null && !StringsKt.isBlank(displayName) && !displayName.equals("null")) ? displayName : null, json.optBoolean("is_minor"), null);
                    return;
                } catch (Exception e) {
                    qrScanResultHandler.onResult(0, null, null, false, e.getMessage());
                    return;
                }
            }
            case 4: {
                QrRotateCallback qrRotateCallback = (QrRotateCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    String message = json.optString("message");
                    message.getClass();
                    // A blank or "null" message becomes null, so the callback only receives a real
                    // server message.
                    String messageValue = (StringUtils.isBlank(message) || message.equals("null")) ? null : message;
                    // rotated is true only when both flags are true. For example, success true
                    // with rotated false or missing gives false.
                    Boolean rotated = Boolean.valueOf(json.optBoolean("success") && json.optBoolean("rotated"));
                    String qrImageUrl = json.optString("qr_image_url");
                    qrImageUrl.getClass();
                    // A blank or "null" image URL becomes null, in the same way as the message.
                    if (StringUtils.isBlank(qrImageUrl) || qrImageUrl.equals("null")) {
                        qrImageUrl = null;
                    }
                    qrRotateCallback.invoke(rotated, qrImageUrl, messageValue);
                    return;
                } catch (Exception e) {
                    // Any read or parse error reports not rotated, with neither URL nor message.
                    qrRotateCallback.invoke(false, null, null);
                    return;
                }
            }
            // Same steps and results as id 2.
            case 5: {
                ProfileCallback profileCallback = (ProfileCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (json.optBoolean("success")) {
                        profileCallback.invoke(true, null);
                        return;
                    } else {
                        profileCallback.invoke(false, json.optString("message"));
                        return;
                    }
                } catch (Exception e) {
                    profileCallback.invoke(false, e.getMessage());
                    return;
                }
            }
            case 6: {
                // The status code is taken before the body is read, and the target receives it
                // whatever happens to the body.
                int code = DrawableFactory.statusCode(call, response);
                String text = null;
                // Read errors are swallowed, so text stays null and the target still gets the
                // code.
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable e) {
                }
                // Closing is isolated as well, so an error while closing cannot stop the callback.
                try {
                    response.close();
                } catch (Throwable e) {
                }
                JSONObject json = null;
                // Blank or unparsable text leaves json null, so an empty body yields the status
                // code with a null object.
                if (text != null && !StringsKt.isBlank(text)) {
                    try {
                        json = new JSONObject(text);
                    } catch (Throwable e) {
                    }
                }
                ((ActivityCallback) this.target).invoke(Integer.valueOf(code), json);
                return;
            }
            case 7:
            case 8:
            case 10:
            case 14:
            case 16:
            case 18:
            case 19:
            case 20:
            case 21:
            default: {
                // Maps each sticker entry into a StorySticker.
                StoriesCallback storiesCallback = (StoriesCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (!json.optBoolean("success")) {
                        storiesCallback.invoke(null);
                        return;
                    }
                    JSONArray stickers = json.optJSONArray("stickers");
                    if (stickers == null) {
                        // Success without a stickers array gives the shared empty list, so the
                        // target can tell "no stickers" from failure (null).
                        storiesCallback.invoke(emptyList);
                        return;
                    }
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < stickers.length(); i++) {
                        JSONObject sticker = stickers.getJSONObject(i);
                        int id = sticker.optInt("id");
                        String stickerType = sticker.optString("sticker_type");
                        stickerType.getClass();
                        String payloadJson = sticker.optString("payload_json");
                        payloadJson.getClass();
                        // When keys are absent, positions default to 50.0, rotation and response
                        // count to 0, and scale to 1.0. The doubles are narrowed to float, so 33.3
                        // becomes 33.3f.
                        double positionX = sticker.optDouble("position_x", 50.0d);
                        double positionY = sticker.optDouble("position_y", 50.0d);
                        int rotationDeg = sticker.optInt("rotation_deg", 0);
                        double scale = sticker.optDouble("scale", 1.0d);
                        int responseCount = sticker.optInt("response_count", 0);
                        String myResponse = sticker.optString("my_response");
                        // my_response maps blank or "null" to null, so only an actual answer is
                        // kept.
                        list.add(new StorySticker(id, stickerType, payloadJson, (float) positionX, (float) positionY, rotationDeg, (float) scale, responseCount, (myResponse == null || StringsKt.isBlank(myResponse) || myResponse.equals("null")) ? null : myResponse));
                    }
                    storiesCallback.invoke(list);
                    return;
                } catch (Exception e) {
                    storiesCallback.invoke(null);
                    return;
                }
            }
            case 9: {
                ReelsCallback reelsCallback = (ReelsCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    // Closed before parsing, as in id 3; the text is already in bodyText.
                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    if (!json.optBoolean("success")) {
                        reelsCallback.invoke(null);
                        return;
                    }
                    JSONArray reels = json.optJSONArray("reels");
                    if (reels == null) {
                        reelsCallback.invoke(emptyList);
                        return;
                    }
                    ArrayList list = new ArrayList();
                    int length = reels.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject reel = reels.getJSONObject(i);
                        int id = reel.optInt("id");
                        int userId = reel.optInt("user_id");
                        String username = reel.optString("username");
                        username.getClass();
                        String displayName = reel.optString("display_name");
                        displayName.getClass();
                        String avatar = reel.optString("avatar");
                        // avatar maps blank or "null" to null, and thumbnail below does the same.
                        if (avatar == null || StringsKt.isBlank(avatar) || avatar.equals("null")) {
                            avatar = null;
                        }
                        boolean isVerified = reel.optBoolean("is_verified");
                        boolean isPremium = reel.optBoolean("is_premium");
                        String caption = reel.optString("caption");
                        caption.getClass();
                        String videoUrl = reel.optString("video_url");
                        videoUrl.getClass();
                        String thumbnail = reel.optString("thumbnail");
                        if (thumbnail == null || StringsKt.isBlank(thumbnail) || thumbnail.equals("null")) {
                            thumbnail = null;
                        }
                        int likesCount = reel.optInt("likes_count");
                        int commentsCount = reel.optInt("comments_count");
                        boolean myLike = reel.optBoolean("my_like");
                        String createdAt = reel.optString("created_at");
                        createdAt.getClass();
                        // The trailing live, following, own, saved and count fields fall back to
                        // false or 0 when their keys are absent. stream_id is 0 when missing.
                        list.add(new Reel(id, userId, username, displayName, avatar, isVerified, isPremium, caption, videoUrl, thumbnail, likesCount, commentsCount, myLike, createdAt, reel.optBoolean("is_live", false), reel.optInt("stream_id", 0), reel.optBoolean("is_following", false), reel.optBoolean("is_own", false), reel.optBoolean("saved", false), reel.optInt("view_count", 0), reel.optInt("shares_count", 0)));
                    }
                    reelsCallback.invoke(list);
                    return;
                } catch (Exception e) {
                    // Only exceptions are logged here. A success false reply reaches null without
                    // a log line.
                    Log.e("ReelsClient", "parse fail: " + e.getMessage());
                    reelsCallback.invoke(null);
                    return;
                }
            }
            case 11: {
                RoomDetailAction roomDetailAction = (RoomDetailAction) this.target;
                // text stays null if the body is missing or reading throws. That case, like a
                // blank body, ends in invoke(null) at the bottom.
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable e) {
                }
                response.close();
                if (text != null && !StringsKt.isBlank(text)) {
                    try {
                        JSONObject json = new JSONObject(text);
                        if (!json.optBoolean("success")) {
                            roomDetailAction.invoke(null);
                            return;
                        }
                        JSONArray messages = json.optJSONArray("messages");
                        if (messages == null) {
                            // A success reply without messages is treated as an empty array, so
                            // the target gets an empty list, not null.
                            messages = new JSONArray();
                        }
                        ArrayList list = new ArrayList();
                        int length = messages.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject message = messages.getJSONObject(i);
                            int id = message.optInt("id");
                            int userId = message.optInt("user_id");
                            String username = message.optString("username");
                            username.getClass();
                            String displayName = message.optString("display_name");
                            displayName.getClass();
                            String picture = message.optString("profile_pic");
                            String profilePic = picture != null && !StringsKt.isBlank(picture) && !picture.equals("null") ? picture : null;
                            String content = message.optString("content");
                            content.getClass();
                            String createdAt = message.optString("created_at");
                            createdAt.getClass();
                            // blocked_sender defaults to false when the key is missing.
                            list.add(new RoomTextMessage(id, userId, username, displayName, profilePic, content, createdAt, message.optBoolean("blocked_sender", false)));
                        }
                        roomDetailAction.invoke(list);
                        return;
                    } catch (Exception e) {
                        roomDetailAction.invoke(null);
                        return;
                    }
                }
                // Reached when there was no text or only blank text.
                roomDetailAction.invoke(null);
                return;
            }
            case 12: {
                RoomVoiceListener roomVoiceListener = (RoomVoiceListener) this.target;
                // The status code goes with every outcome, so the listener receives it even when
                // the list is null.
                int code = DrawableFactory.statusCode(call, response);
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable e) {
                }
                response.close();
                if (text != null && !StringsKt.isBlank(text)) {
                    try {
                        JSONObject json = new JSONObject(text);
                        if (!json.optBoolean("success")) {
                            roomVoiceListener.invoke(null, Integer.valueOf(code));
                            return;
                        }
                        JSONArray voiceMembers = json.optJSONArray("voice_members");
                        if (voiceMembers == null) {
                            // A missing voice_members array yields an empty list on success, as in
                            // id 11.
                            voiceMembers = new JSONArray();
                        }
                        ArrayList list = new ArrayList();
                        int length = voiceMembers.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject member = voiceMembers.getJSONObject(i);
                            int userId = member.optInt("user_id");
                            String username = member.optString("username");
                            username.getClass();
                            String displayName = member.optString("display_name");
                            displayName.getClass();
                            String picture = member.optString("profile_pic");
                            String profilePic = picture != null && !StringsKt.isBlank(picture) && !picture.equals("null") ? picture : null;
                            boolean mutedSelf = member.optBoolean("muted_self");
                            boolean deafened = member.optBoolean("deafened");
                            // voice_joined_at is passed as given: a missing key gives "" and a
                            // JSON null gives "null". It does not get the mapping used for
                            // profile_pic.
                            String voiceJoinedAt = member.optString("voice_joined_at");
                            list.add(new VoiceTile(userId, username, displayName, profilePic, mutedSelf, deafened, voiceJoinedAt));
                        }
                        roomVoiceListener.invoke(list, Integer.valueOf(code));
                        return;
                    } catch (Exception e) {
                        roomVoiceListener.invoke(null, Integer.valueOf(code));
                        return;
                    }
                }
                roomVoiceListener.invoke(null, Integer.valueOf(code));
                return;
            }
            case 13: {
                RouletteActivity rouletteActivity = (RouletteActivity) this.target;
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable e) {
                }
                try {
                    response.close();
                } catch (Throwable e) {
                }
                // friends ends as a list on success. It is null on a blank or unreadable body, an
                // explicit success false, or any parse error.
                Iterable friends = emptyList;
                if (text != null && !StringsKt.isBlank(text)) {
                    try {
                        JSONObject json = new JSONObject(text);
                        // Unlike other branches, a missing success key counts as true here. Only
                        // an explicit false gives null.
                        if (json.optBoolean("success", true)) {
                            JSONArray friendsArray = json.optJSONArray("friends");
                            if (friendsArray != null) {
                                ArrayList list = new ArrayList(friendsArray.length());
                                friends = list;
                                int length = friendsArray.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject friend = friendsArray.optJSONObject(i);
                                    if (friend != null) {
                                        int userId = friend.optInt("user_id");
                                        // Entries that are not objects, or whose user_id is
                                        // missing, 0 or below, are skipped, so the list can be
                                        // shorter than the array.
                                        if (userId > 0) {
                                            String displayName = friend.optString("display_name", "");
                                            // A blank display_name falls back to username, and to
                                            // "?" only when the username key is absent.
                                            if (StringUtils.isBlank(displayName)) {
                                                displayName = friend.optString("username", "?");
                                            }
                                            String username = friend.optString("username", "");
                                            boolean isOnline = friend.optBoolean("is_online", false);
                                            // first usable picture among the known keys
                                            Iterator candidates = ArraysKt.toList(new String[]{friend.optString("profile_pic", ""), friend.optString("avatar", ""), friend.optString("photo", "")}).iterator();
                                            Object picture;
                                            String candidate;
                                            // The loop stops at the first candidate that is
                                            // neither blank nor "null", and picture stays null if
                                            // all three fail. For example, profile_pic "", avatar
                                            // "null" and photo "p.png" give "p.png".
                                            do {
                                                if (!candidates.hasNext()) {
                                                    picture = null;
                                                    break;
                                                }
                                                picture = candidates.next();
                                                candidate = (String) picture;
                                                candidate.getClass();
                                            } while (StringUtils.isBlank(candidate) || candidate.equals("null"));
                                            String pictureUrl = (String) picture;
                                            list.add(new FriendInfo(userId, Objects.requireNonNull(displayName), Objects.requireNonNull(username), pictureUrl, isOnline));
                                        }
                                    }
                                }
                                // Above 16 friends a shuffled copy is cut to its first 16, so 40
                                // friends become a random 16. Sixteen or fewer keep their server
                                // order.
                                if (list.size() > 16) {
                                    List shuffled = CollectionsKt.toMutableList(friends);
                                    Collections.shuffle(shuffled);
                                    friends = CollectionsKt.take(shuffled, 16);
                                }
                            }
                        } else {
                            friends = null;
                        }
                    } catch (Throwable e) {
                        friends = null;
                    }
                } else {
                    friends = null;
                }
                // The result goes through mainHandler, as in onFailure, because this callback runs
                // off the main thread.
                rouletteActivity.mainHandler.post(new ResultRunnable(rouletteActivity, friends, 28));
                return;
            }
            case 15: {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    // Only a success reply posts anything. Success false, a missing body or a
                    // parse error end silently.
                    if (json.optBoolean("success")) {
                        JSONArray pages = json.optJSONArray("pages");
                        JSONArray groups = json.optJSONArray("groups");
                        JSONArray posts = json.optJSONArray("posts");
                        SearchFragment searchFragment = (SearchFragment) this.target;
                        // pages, groups and posts are each null when their key is absent, and all
                        // three reach the fragment on its main-thread handler in one post.
                        searchFragment.mainHandler.post(new JsonArraysRunnable(searchFragment, pages, groups, posts, 29));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 17: {
                // Reading, closing and parsing are each isolated, so the KeyCallback always gets
                // the status code.
                int code = DrawableFactory.statusCode(call, response);
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    response.close();
                } catch (Throwable e) {
                }
                JSONObject json = null;
                try {
                    // A blank bodyText makes this constructor throw and leaves json null, so an
                    // empty reply gives the code with a null object.
                    json = new JSONObject(bodyText);
                } catch (Exception e) {
                }
                ((KeyCallback) this.target).invoke(Integer.valueOf(code), json);
                return;
            }
            case 22: {
                // Boxed zero is the sticker id on every failure path.
                Integer zero = 0;
                DeferredAction6 stickerResultCallback = (DeferredAction6) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body == null || (bodyText = body.string()) == null) {
                        bodyText = "";
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (json.optBoolean("success")) {
                        // sticker_id is 0 if absent, even on success.
                        stickerResultCallback.invoke(json.optInt("sticker_id"), null);
                        return;
                    }
                    String message = json.optString("message");
                    // A blank server message is replaced by the text from
                    // RequestUtils.getStringOr, so failures always carry a message.
                    stickerResultCallback.invoke(zero, StringUtils.isBlank(message) ? RequestUtils.getStringOr(2131964873, "Sticker-Fehler") : message);
                    return;
                } catch (Exception e) {
                    stickerResultCallback.invoke(zero, e.getMessage());
                    return;
                }
            }
            case 23: {
                Integer zero = 0;
                CallbackDispatcher7 storyCreateCallback = (CallbackDispatcher7) this.target;
                // An IOException while reading the body leaves it blank, so it is reported as
                // failure below.
                ResponseBody body = response.body();
                try {
                    if (body == null || (bodyText = body.string()) == null) {
                        bodyText = "";
                    }
                } catch (IOException e) {
                    bodyText = "";
                }
                // The response is closed before the blank check, so both exit paths leave it
                // closed.
                response.close();
                if (StringUtils.isBlank(bodyText)) {
                    // response.code() still works after close, because the status line is not part
                    // of the body.
                    Log.w("StoryClient", "createWithId: leer (HTTP " + response.code() + ")");
                    storyCreateCallback.invoke(Boolean.FALSE, null, zero);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(bodyText);
                    // success, message and story_id are passed even when success is false, so a
                    // failed create can still carry the server's message. story_id is 0 when
                    // absent.
                    boolean success = json.optBoolean("success");
                    String message = json.optString("message");
                    message.getClass();
                    String messageValue = StringUtils.isBlank(message) || message.equals("null") ? null : message;
                    int storyId = json.optInt("story_id", 0);
                    storyCreateCallback.invoke(success, messageValue, storyId);
                    return;
                } catch (Exception e) {
                    // Non-JSON text gets the same false, null and 0 result as a blank body, with
                    // its own log line.
                    Log.w("StoryClient", "createWithId: kein JSON");
                    storyCreateCallback.invoke(Boolean.FALSE, null, zero);
                    return;
                }
            }
            case 24: {
                StoryEventHandler storyEventHandler = (StoryEventHandler) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    // Only the success flag is read; the rest of the body is ignored.
                    boolean success = new JSONObject(bodyText).optBoolean("success");
                    response.close();
                    storyEventHandler.invoke(Boolean.valueOf(success));
                    return;
                } catch (Exception e) {
                    // Read and parse errors report false.
                    storyEventHandler.invoke(false);
                    return;
                }
            }
            case 25: {
                KeyCallback keyCallback = (KeyCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (json.optBoolean("success")) {
                        // highlight_id becomes 0 if it is missing, even on success.
                        keyCallback.invoke(Integer.valueOf(json.optInt("highlight_id")), null);
                        return;
                    } else {
                        // The message is "" when its key is absent.
                        keyCallback.invoke(null, json.optString("message"));
                        return;
                    }
                } catch (Exception e) {
                    keyCallback.invoke(null, e.getMessage());
                    return;
                }
            }
            case 26: {
                ResultCallback4 highlightResultCallback = (ResultCallback4) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body == null || (bodyText = body.string()) == null) {
                        bodyText = "";
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (json.optBoolean("success")) {
                        highlightResultCallback.invoke(json.optInt("highlight_id"), null);
                        return;
                    }
                    String message = json.optString("message");
                    // On failure the "message" key is preferred. A blank message falls back to the
                    // "error" key, which itself gives "" if absent.
                    highlightResultCallback.invoke(null, StringUtils.isBlank(message) ? json.optString("error") : message);
                    return;
                } catch (Exception e) {
                    highlightResultCallback.invoke(null, e.getMessage());
                    return;
                }
            }
            case 27: {
                // Flag-only handling like id 24, but with a ProfileBoolCallback target.
                ProfileBoolCallback profileBoolCallback = (ProfileBoolCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    boolean success = new JSONObject(bodyText).optBoolean("success");
                    response.close();
                    profileBoolCallback.invoke(Boolean.valueOf(success));
                    return;
                } catch (Exception e) {
                    profileBoolCallback.invoke(false);
                    return;
                }
            }
            case 28: {
                // Same steps and results as id 27.
                ProfileBoolCallback profileBoolCallback = (ProfileBoolCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    boolean success = new JSONObject(bodyText).optBoolean("success");
                    response.close();
                    profileBoolCallback.invoke(Boolean.valueOf(success));
                    return;
                } catch (Exception e) {
                    profileBoolCallback.invoke(false);
                    return;
                }
            }
        }
    }
}
