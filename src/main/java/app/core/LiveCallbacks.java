/*
 * Turns HTTP replies and live call events into work for one LiveCameraActivity. Each instance
 * serves one request type, chosen by kind, and onResponse and onFailure both switch on it. Most
 * response cases read the body into a string, close the response, parse it with org.json and post
 * a runnable carrying the parsed values to activity.mainHandler; the token case uses runOnUiThread
 * instead. The call-event methods likewise only post tasks or do nothing. A few cases write
 * activity fields such as keepAlive or thumbnailUploading directly on the callback thread instead
 * of posting.
 */
package app.core;


import ft.ErrorTask;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import kotlin.text.StringsKt;

import me.velrator.friendstime.LiveCameraActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.VideoTrack;
import kotlin.jvm.internal.Intrinsics;

/**
 * Network and call-event callbacks for {@link LiveCameraActivity}; {@code kind} selects the request being handled.
 */
public final class LiveCallbacks implements Callback, CallEventListener {

    /**
     * Fixed per instance and picks the case in onFailure and onResponse; a value with no case
     * there, 11 for example, falls to default in both.
     */
    public final int kind;
    public final LiveCameraActivity activity;

    public LiveCallbacks(LiveCameraActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    /**
     * Every call-event method here either posts its work to activity.mainHandler or does nothing,
     * so the event thread never touches the activity's views or mixers itself.
     */
    @Override
    public void onVideoTrack(int peerId, VideoTrack track) {
        // A guest's video: its tile in the grid gets the track.
        activity.mainHandler.post(() -> activity.attachPeerTrack(peerId, track));
    }

    @Override
    public void onAudioTrack(int peerId, AudioTrack track) {
        // A guest's audio plays through the guest mixer (the compositor), as LiveCameraTask5
        // removes it there when the guest leaves; without a mixer yet, nothing plays it.
        activity.mainHandler.post(() -> {
            // The mixer is chosen when the posted task runs, not when the track arrives;
            // guestController wins over compositor when both are set.
            LiveCompositor mixer = activity.guestController != null ? activity.guestController : activity.compositor;
            if (mixer != null) {
                // Holding mixer.lock serialises this add with any other code that synchronizes on
                // the same object.
                synchronized (mixer.lock) {
                    mixer.addGuestAudio(peerId, track);
                }
            }
        });
    }

    @Override
    public void onAudioLevel(float level, int peerId) {
        // Every level report becomes its own main-thread task.
        activity.mainHandler.post(new PreviewOverlayUpdater(activity, peerId, level, 0));
    }

    /**
     * Participant-set changes, like errors below, are ignored and post nothing.
     */
    @Override
    public void onParticipantsChanged(Set peerIds) {
    }

    @Override
    public void onMuteChanged(int peerId, boolean muted) {
        activity.mainHandler.post(() -> activity.setGuestMuted(peerId, muted));
    }

    @Override
    public void onPeerLeft(int peerId) {
        activity.mainHandler.post(new LiveCameraTask5(activity, peerId, 6));
    }

    @Override
    public void onError(String message) {
    }

    /**
     * Runs when no HTTP response arrived at all. Kinds 0 to 5, 7 and 14 drop the failure silently,
     * and any kind without a case is handled as a failed thumbnail upload.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        switch (kind) {
            case 16: {
                // Kind 16 posts runnable 9 here, against runnable 8 on any response; kind 15 does
                // the same with 6 against 5.
                activity.mainHandler.post(new LiveCameraRunnable(activity, 9));
                return;
            }
            case 15: {
                activity.mainHandler.post(new LiveCameraRunnable(activity, 6));
                return;
            }
            case 14: {
                return;
            }
            case 13: {
                // The IOException itself is handed to the error task, so the main thread can use
                // its details.
                activity.mainHandler.post(new LiveCameraErrorTask(activity, e, 1));
                return;
            }
            case 12: {
                LiveDiagnostics.event("livekit", "token neterror " + e.getMessage());
                // Network errors use runnable 0, while a rejected or unparseable token response in
                // onResponse uses 1, so the two failures stay distinguishable.
                activity.runOnUiThread(new LiveCameraRunnable(activity, 0));
                return;
            }
            case 10: {
                // Kinds 10, 9, 8 and 6 report network failure through LiveCameraTask4 with codes
                // 29, 26, 24 and 21; their parse failures in onResponse use 28 and 25 instead.
                activity.mainHandler.post(new LiveCameraTask4(activity, 29));
                return;
            }
            case 9: {
                activity.mainHandler.post(new LiveCameraTask4(activity, 26));
                return;
            }
            case 8: {
                activity.mainHandler.post(new LiveCameraTask4(activity, 24));
                return;
            }
            case 7: {
                return;
            }
            case 6: {
                activity.mainHandler.post(new LiveCameraTask4(activity, 21));
                return;
            }
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: {
                return;
            }
            default: {
                String logTag = activity.logTag;
                LogHelpers.log("Thumbnail upload failed: ", e.getMessage(), logTag);
                // The flag is cleared directly on the callback thread, not through mainHandler.
                activity.thumbnailUploading = false;
                return;
            }
        }
    }

    /**
     * Cases that read the body inside their own try close the response before parsing, so a parse
     * error there leaves no response open.
     */
    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 16: {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // The body is read only to be discarded; runnable 8 is posted whatever the
                        // status code or content.
                        responseBody.string();
                    }
                } catch (Exception ignored) {
                }
                response.close();
                activity.mainHandler.post(new LiveCameraRunnable(activity, 8));
                return;
            }
            case 15: {
                // Only a successful status sets keepAlive, directly on this thread; runnable 5 is
                // posted on success and failure alike.
                boolean success = response.isSuccessful();
                response.close();
                if (success) {
                    activity.keepAlive = true;
                }
                activity.mainHandler.post(new LiveCameraRunnable(activity, 5));
                return;
            }
            case 14: {
                // Kind 14 ignores the body and just signals runnable 4 after AppHelpers2 handles
                // the response.
                AppHelpers2.closeResponse(call, response);
                activity.mainHandler.post(new LiveCameraRunnable(activity, 4));
                return;
            }
            case 13: {
                // The code is taken before the body is consumed below.
                int publishCode = JsonFieldReader.readCode(call, response);
                // Stays empty when the body is not JSON; a parsed body without publish_url also
                // yields an empty string from optString.
                String publishUrl = "";
                String publishBody;
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        publishBody = responseBody.string();
                        if (publishBody == null) {
                            publishBody = "";
                        }
                    } else {
                        publishBody = "";
                    }
                } catch (Throwable ignored) {
                    publishBody = "";
                }
                response.close();
                try {
                    publishUrl = new JSONObject(publishBody).optString("publish_url");
                } catch (Throwable ignored) {
                }
                // Code, url and the raw body all go to the main thread, so the body is still there
                // when publish_url is empty.
                activity.mainHandler.post(new ft.HostInfoTask(publishCode, publishUrl, publishBody, activity, 0));
                return;
            }
            case 12: {
                String text = "";
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String read = responseBody.string();
                        if (read != null) {
                            text = read;
                        }
                    }
                } catch (Throwable ignored) {
                }
                response.close();
                try {
                    JSONObject json = new JSONObject(text);
                    // optBoolean treats a missing or non-boolean success as false, so such a body
                    // goes down the reject path. An empty body makes the JSONObject constructor
                    // throw and is logged as a parse error instead.
                    if (!json.optBoolean("success")) {
                        LiveDiagnostics.event("livekit", "token reject " + json.optString("message"));
                        activity.runOnUiThread(new LiveCameraRunnable(activity, 1));
                    } else {
                        // Role flags are synced before url and token are read. A response missing
                        // either still updates the flags, and the getString failure is logged
                        // and handled like a rejection.
                        LiveCameraActivity.syncRoleFlags(activity, json);
                        String wsUrl = json.getString("url");
                        String token = json.getString("token");
                        // The url and token read above travel to the main thread in a single
                        // UiTaskRunnable.
                        activity.mainHandler.post(new UiTaskRunnable(activity, wsUrl, token, 26));
                    }
                } catch (Throwable t) {
                    LiveDiagnostics.event("livekit", "token parse " + t.getMessage());
                    activity.runOnUiThread(new LiveCameraRunnable(activity, 1));
                }
                return;
            }
            case 10: {
                Handler handler = activity.mainHandler;
                try {
                    ResponseBody responseBody = response.body();
                    String text;
                    // The assignment inside the condition lets a missing body and a null string
                    // both end up as an empty text.
                    if (responseBody == null || (text = responseBody.string()) == null) {
                        text = "";
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (!json.optBoolean("success")) {
                        String message = json.optString("message");
                        // A missing message comes back from optString as an empty string, so it
                        // also falls back to the string resource.
                        String shown = StringsKt.isBlank(message) ? activity.getString(2131958260) : message;
                        handler.post(new LiveCameraNotifier(activity, shown, 4));
                    } else {
                        JSONArray viewers = json.optJSONArray("viewers");
                        if (viewers == null) {
                            // Success without a viewers array posts code 27; any exception while
                            // reading, parsing or walking the array posts 28.
                            handler.post(new LiveCameraTask4(activity, 27));
                        } else {
                            ArrayList<ValueTriple> viewerList = new ArrayList<>();
                            int length = viewers.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject item = viewers.getJSONObject(i);
                                // A missing user_id becomes 0 and the entry is still kept. An
                                // element that is not an object makes getJSONObject throw, which
                                // drops the whole list and posts 28.
                                Integer userId = item.optInt("user_id");
                                String name = item.optString("name");
                                String avatar = item.optString("avatar");
                                viewerList.add(new ValueTriple(userId, name, avatar));
                            }
                            handler.post(new ShowItemsDialogTask(activity, viewerList, 1));
                        }
                    }
                } catch (Exception ignored) {
                    handler.post(new LiveCameraTask4(activity, 28));
                }
                return;
            }
            case 9: {
                String text = "";
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String read = responseBody.string();
                        if (read != null) {
                            text = read;
                        }
                    }
                } catch (Throwable ignored) {
                }
                response.close();
                ArrayList<ValueTriple> questions = new ArrayList<>();
                boolean available;
                try {
                    JSONObject json = new JSONObject(text);
                    // A missing available flag counts as false, and a body with no questions array
                    // still posts an empty list.
                    available = json.optBoolean("available", false);
                    JSONArray array = json.optJSONArray("questions");
                    if (array != null) {
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject row = array.optJSONObject(i);
                            // Elements that are not objects are skipped here rather than failing
                            // the whole list.
                            if (row == null) continue;
                            ValueTriple question = new ValueTriple(
                                    row.optInt("id"),
                                    row.optString("text"),
                                    activity.getString(2131958128, row.optString("display_name", "?"), row.optInt("upvotes")));
                            questions.add(question);
                        }
                    }
                } catch (Throwable t) {
                    // Only an unparseable body reaches this point, because rows are read with the
                    // opt methods; nothing else is posted in that case.
                    activity.mainHandler.post(new LiveCameraTask4(activity, 25));
                    return;
                }
                activity.mainHandler.post(new ShowResultRunnable(activity, available, questions, 0));
                return;
            }
            case 8: {
                ArrayList<LiveModerator> moderators = null;
                String errorText = null;
                boolean canAssign = false;
                String rawBody = "";
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String read = responseBody.string();
                        if (read != null) {
                            rawBody = read;
                        }
                    }
                } catch (Throwable ignored) {
                }
                // The status code is kept for the catch below, which picks its error text from it.
                int code = response.code();
                response.close();
                try {
                    JSONObject json = new JSONObject(rawBody);
                    // A missing "verfuegbar" counts as true; only an explicit false yields this
                    // error text, and moderators stays null.
                    if (!json.optBoolean("verfuegbar", true)) {
                        errorText = activity.getString(2131958046);
                    } else if (json.optBoolean("success")) {
                        // canAssign can be true only on the success path; every error path posts
                        // it as false.
                        canAssign = json.optBoolean("darf_mods_vergeben", false);
                        moderators = new ArrayList<>();
                        JSONArray array = json.optJSONArray("moderatoren");
                        if (array != null) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject row = array.optJSONObject(i);
                                if (row == null) continue;
                                int modId = row.optInt("user_id");
                                // Rows whose user_id is missing or not positive are left out.
                                if (modId <= 0) continue;
                                JSONObject rights = row.optJSONObject("rechte");
                                HashSet<String> perms = new HashSet<>();
                                if (rights != null) {
                                    // perms holds each key from activity.rightKeys whose value in
                                    // "rechte" is true; other keys in "rechte" are ignored.
                                    for (String key : activity.rightKeys) {
                                        if (rights.optBoolean(key, false)) perms.add(key);
                                    }
                                }
                                // The name falls back from display_name to username and then to a
                                // string resource, and a blank value counts as missing.
                                String name = LiveCameraActivity.optStringOrEmpty(row, "display_name");
                                if (StringsKt.isBlank(name)) {
                                    name = LiveCameraActivity.optStringOrEmpty(row, "username");
                                    if (StringsKt.isBlank(name)) {
                                        name = activity.getString(2131958248);
                                    }
                                }
                                moderators.add(new LiveModerator(
                                        modId,
                                        name,
                                        LiveCameraActivity.optStringOrEmpty(row, "avatar"),
                                        LiveCameraActivity.optStringOrEmpty(row, "quelle"),
                                        perms));
                            }
                        }
                    } else {
                        // A blank server message turns into null, so the main thread gets no text
                        // and no list.
                        errorText = json.optString("message");
                        if (StringsKt.isBlank(errorText)) {
                            errorText = null;
                        }
                    }
                } catch (Throwable t) {
                    // When the body does not parse, a 404 gets the same text as an explicit
                    // "verfuegbar" false; any other code, a 500 for example, gets a second
                    // resource string.
                    errorText = code == 404
                            ? activity.getString(2131958046)
                            : activity.getString(2131958247);
                    moderators = null;
                }
                // moderators is null on every error path and a list, possibly empty, on success.
                activity.mainHandler.post(new ActionRunnable2(activity, moderators, errorText, canAssign, 20));
                return;
            }
            case 7: {
                try {
                    ResponseBody responseBody = response.body();
                    String text;
                    if (responseBody == null || (text = responseBody.string()) == null) {
                        text = "";
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    int viewers = json.optInt("viewer_count", 0);
                    // isNull is checked first, so a missing field and an explicit JSON null both
                    // become a Java null rather than optString's text.
                    String warning = json.isNull("admin_warning") ? null : json.optString("admin_warning", null);
                    String warnedAt = json.isNull("admin_warning_at") ? null : json.optString("admin_warning_at", null);
                    // A missing is_live counts as still live.
                    boolean isLive = json.optBoolean("is_live", true);
                    // Kind 7 posts nothing when the body fails to parse, just as onFailure drops
                    // its network errors.
                    activity.mainHandler.post(new UiTask3(viewers, warning, warnedAt, activity, isLive));
                } catch (Exception ignored) {
                }
                return;
            }
            case 6: {
                // Only the success flag is passed on; the body is never read.
                boolean noticed = response.isSuccessful();
                response.close();
                activity.mainHandler.post(new DelayedNoticeTask(3, activity, noticed));
                return;
            }
            case 5: {
                boolean nonFatal = false;
                boolean canStart = false;
                ArrayList<StageRequest> nextRequests = null;
                String text = "";
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String read = responseBody.string();
                        if (read != null) {
                            text = read;
                        }
                    }
                } catch (Throwable t) {
                    // ignore
                }
                int code = response.code();
                response.close();
                try {
                    JSONObject result = new JSONObject(text);
                    // nonFatal becomes true for an explicit "verfuegbar" false or for one of the
                    // three listed error codes. Any other error code keeps it false with a null
                    // list.
                    if (!result.optBoolean("verfuegbar", true)) {
                        nonFatal = true;
                    } else if (!result.optBoolean("success")) {
                        String errCode = result.optString("error_code");
                        if (Intrinsics.areEqual(errCode, "unavailable") || Intrinsics.areEqual(errCode, "no_stream")
                                || Intrinsics.areEqual(errCode, "not_visible")) {
                            nonFatal = true;
                        }
                    } else {
                        canStart = result.optBoolean("darf_entscheiden", false);
                        nextRequests = new ArrayList<>();
                        JSONArray arr = result.optJSONArray("anfragen");
                        if (arr != null) {
                            int length = arr.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject item = arr.optJSONObject(i);
                                if (item == null) continue;
                                // A missing status defaults to "offen", and with ignoreCase false
                                // a status counts only if it starts with exactly "offen".
                                String status = item.optString("status", "offen");
                                if (!StringsKt.startsWith(status, "offen", false)) continue;
                                int uid = item.optInt("user_id");
                                // Entries whose user_id is missing or not positive are dropped.
                                if (uid <= 0) continue;
                                int id = item.optInt("id");
                                String name = LiveCameraActivity.optStringOrEmpty(item, "display_name");
                                if (StringsKt.isBlank(name)) {
                                    name = LiveCameraActivity.optStringOrEmpty(item, "username");
                                    if (StringsKt.isBlank(name)) {
                                        name = activity.getString(2131958248);
                                    }
                                }
                                String avatar = LiveCameraActivity.optStringOrEmpty(item, "avatar");
                                // The message is trimmed so that padding alone never counts as
                                // text.
                                String msg = StringsKt.trim(LiveCameraActivity.optStringOrEmpty(item, "nachricht")).toString();
                                nextRequests.add(new StageRequest(name, id, avatar, uid, msg));
                            }
                        }
                    }
                } catch (Throwable t) {
                    // A body that is not JSON counts as non-fatal only for status 404 or 501.
                    nonFatal = code == 404 || code == 501;
                    nextRequests = null;
                }
                // nextRequests is null on every non-success path, and canStart is true only if the
                // success body allowed it.
                activity.mainHandler.post(new UiTask(activity, nonFatal, nextRequests, canStart));
                return;
            }
            case 4: {
                try {
                    ResponseBody responseBody = response.body();
                    String text;
                    if (responseBody == null || (text = responseBody.string()) == null) {
                        text = "";
                    }
                    response.close();
                    JSONArray likes = new JSONObject(text).optJSONArray("likes");
                    // An empty or missing likes array posts nothing.
                    if (likes != null && likes.length() != 0) {
                        activity.mainHandler.post(new DispatchTask7(likes, activity, 15));
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 3: {
                String raw = "";
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String read = responseBody.string();
                        if (read != null) {
                            raw = read;
                        }
                    }
                } catch (Exception ignored) {
                }
                response.close();
                try {
                    JSONObject json = new JSONObject(raw);
                    if (json.optBoolean("success")) {
                        boolean show = json.optBoolean("visible");
                        String type = json.optString("overlay_type", "image");
                        // A missing or null overlay_url becomes a Java null here instead of the
                        // text optString would give for JSON null.
                        String url = json.isNull("overlay_url") ? null
                                : json.optString("overlay_url", null);
                        // The overlay is shown only when visible is true, the type is "image" (the
                        // default when absent) and the url is non-blank.
                        if (show && Intrinsics.areEqual(type, "image")
                                && url != null && !StringsKt.isBlank(url)) {
                            activity.mainHandler.post(new LiveCameraNotifier(activity, url, 3));
                        }
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 2: {
                String raw = "";
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String read = responseBody.string();
                        if (read != null) {
                            raw = read;
                        }
                    }
                } catch (Exception ignored) {
                }
                response.close();
                try {
                    JSONObject json = new JSONObject(raw);
                    if (json.optBoolean("success")) {
                        JSONArray arr = json.optJSONArray("requests");
                        if (arr != null) {
                            ArrayList<ValueTriple> stagedGuests = new ArrayList<>();
                            int length = arr.length();
                            for (int i = 0; i < length; i++) {
                                // An element that is not an object makes getJSONObject throw and
                                // skips the whole dialog.
                                JSONObject item = arr.getJSONObject(i);
                                Integer userId = item.optInt("user_id");
                                String name = item.optString("display_name");
                                if (StringsKt.isBlank(name)) {
                                    // The username fallback applies only when display_name is
                                    // blank; the built-in string when username is blank too.
                                    name = item.isNull("username") ? "" : item.optString("username");
                                    if (StringsKt.isBlank(name)) name = activity.getString(2131957982);
                                }
                                String avatar = item.optString("avatar");
                                stagedGuests.add(new ValueTriple(userId, name, avatar));
                            }
                            // An empty requests array still opens a dialog with no entries; only a
                            // missing array posts nothing.
                            activity.mainHandler.post(new ShowItemsDialogTask(activity, stagedGuests, 0));
                        }
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 1: {
                String raw = "";
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String read = responseBody.string();
                        if (read != null) {
                            raw = read;
                        }
                    }
                } catch (Exception ignored) {
                }
                response.close();
                try {
                    JSONObject json = new JSONObject(raw);
                    if (json.optBoolean("success")) {
                        JSONArray arr = json.optJSONArray("guests");
                        if (arr != null) {
                            ArrayList<ValueTriple> stagedGuests = new ArrayList<>();
                            HashMap<Integer, Boolean> guestVideo = new HashMap<>();
                            HashMap<Integer, Boolean> statusHands = new HashMap<>();
                            HashMap<Integer, String> names = new HashMap<>();
                            HashMap<Integer, Boolean> guestAway = new HashMap<>();
                            HashMap<Integer, String> overlays = new HashMap<>();
                            HashMap<Integer, Boolean> premium = new HashMap<>();
                            int length = arr.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject g = arr.getJSONObject(i);
                                // Every guest, even one with user_id 0, goes into the list and the
                                // name, video, hand and away maps. Overlays and premium are kept
                                // only for positive ids, and with a repeated id the later entry
                                // wins in the maps while the list keeps both.
                                int uid = g.optInt("user_id");
                                String name = g.optString("name");
                                String avatar = g.optString("avatar");
                                stagedGuests.add(new ValueTriple(uid, name, avatar));
                                names.put(uid, g.optString("name"));
                                // A missing is_video_on counts as video on.
                                guestVideo.put(uid, g.optBoolean("is_video_on", true));
                                // Only an integer exactly 1 counts as a raised hand, so a value of
                                // 2 maps to false.
                                statusHands.put(uid, g.optInt("hand_raised", 0) == 1);
                                guestAway.put(uid, g.optBoolean("away", false));
                                String overlay = null;
                                if (!g.isNull("overlay_url")) {
                                    overlay = g.optString("overlay_url", null);
                                }
                                if (uid > 0 && overlay != null && !StringsKt.isBlank(overlay)) {
                                    overlays.put(uid, overlay);
                                }
                                if (uid > 0) {
                                    premium.put(uid, g.optBoolean("is_premium", false));
                                }
                            }
                            // All seven collections are handed over in a single task, so the main
                            // thread applies them together.
                            activity.mainHandler.post(new TaskRunnable7(activity, guestVideo, statusHands, names,
                                    stagedGuests, guestAway, overlays, premium, 4));
                        }
                    }
                } catch (Exception ignored) {
                }
                return;
            }
            case 0: {
                String raw = "";
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String read = responseBody.string();
                        if (read != null) {
                            raw = read;
                        }
                    }
                } catch (Throwable ignored) {
                }
                response.close();
                try {
                    JSONObject json = new JSONObject(raw);
                    if (json.optBoolean("success")) {
                        // Each missing count defaults to 0, and the stats are posted only when
                        // success is true.
                        int coinsTotal = json.optInt("coins_total", 0);
                        int giftsCount = json.optInt("gifts_count", 0);
                        int peakViewers = json.optInt("peak_viewers", 0);
                        int totalViews = json.optInt("total_views", 0);
                        int likesCount = json.optInt("likes_count", 0);
                        long durationSeconds = json.optLong("duration_seconds", 0L);
                        ArrayList<ValuePair> topGifters = new ArrayList<>();
                        JSONArray arr = json.optJSONArray("top_gifters");
                        if (arr != null) {
                            int length = arr.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject g = arr.optJSONObject(i);
                                if (g == null) continue;
                                // Gifters without a name show as "?" and without coins as 0, while
                                // non-object rows are skipped.
                                String name = g.optString("name", "?");
                                Integer coins = g.optInt("coins", 0);
                                topGifters.add(new ValuePair(name, coins));
                            }
                        }
                        activity.mainHandler.post(new StreamStatsTask(activity,
                                coinsTotal, giftsCount, peakViewers,
                                totalViews, likesCount,
                                durationSeconds, topGifters));
                    }
                } catch (Throwable t) {
                    // ignore
                }
                return;
            }
            default: {
                // Kinds with no case of their own just read the status and close the response,
                // posting nothing.
                response.code();
                response.close();
            }
        }
    }
}
