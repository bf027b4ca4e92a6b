/*
 * Handles the replies to many different stream-screen HTTP requests, picking the branch by the
 * requestKind fixed at construction. For each kind, onResponse reads the body as a string, closes
 * the response, reads fields with lenient JSON getters, and passes the results to a runnable that
 * runs on the activity's mainHandler or through runOnUiThread. onFailure does the same for network
 * errors, posting a per-kind runnable or doing nothing. The integer given to each runnable picks
 * what that runnable does; two kinds with different selectors can share one runnable class. Kinds
 * 15 and 16 also record their rejections and errors through LiveDiagnostics.count under separate
 * tags.
 */
package app.core;

import app.ui.FriendItem;
import app.ui.StreamStartRunnable;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import kotlin.text.StringsKt;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamCallback implements Callback {
    /**
     * Picks the branch in both callbacks. Values 0 to 19 have their own cases; any other value
     * takes the default branch in each method.
     */
    public final int requestKind;
    /**
     * Target of every posted runnable. Its mainHandler, streamId, currentUserId, session and
     * hasAudioFocus are read here.
     */
    public final LiveStreamPlayerActivity activity;

    public LiveStreamCallback(LiveStreamPlayerActivity activity, int requestKind) {
        this.requestKind = requestKind;
        this.activity = activity;
    }

    /**
     * Shows a message through a ShowMessageTask posted to the handler. Kind 14 uses it for a
     * network error and for each bad-response path, so the user sees the same text in every case.
     */
    public void postMessage(String text) {
        LiveStreamPlayerActivity a = activity;
        a.mainHandler.post(new ShowMessageTask(7, text, a));
    }

    /**
     * Runs when the request never produced a response. Kinds 2, 3, 5, 9, 10 and 11 do nothing
     * here, so a lost request gives the user no signal for those kinds.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        switch (requestKind) {
            case 0 -> {
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new LiveStreamTask5(a, 15));
            }
            case 1 -> {
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new LiveStreamTask5(a, 16));
            }
            case 2 -> {
            }
            case 3 -> {
            }
            case 4 -> {
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new LiveStreamTask5(a, 21));
            }
            case 6 -> {
                LiveStreamPlayerActivity a = activity;
                // Uses runOnUiThread rather than the handler. When the caller is already on the UI
                // thread, this runs the task at once instead of queueing it.
                a.runOnUiThread(new LiveStreamTask5(a, 24));
            }
            case 5 -> {
            }
            case 7 -> {
                LiveStreamPlayerActivity a = activity;
                a.runOnUiThread(new LiveStreamActionRunnable(a, 0));
            }
            case 8 -> {
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new LiveStreamActionRunnable(a, 2));
            }
            case 9 -> {
            }
            case 10 -> {
            }
            case 11 -> {
            }
            case 12 -> {
                // Sets the status on the thread that delivers the failure, not through the
                // handler. Kind 12's successful response sets it back to "ok".
                activity.setStatus("reconnecting");
            }
            case 13 -> {
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new LiveStreamActionRunnable(a, 9));
            }
            case 14 ->
                    postMessage(activity.getString(R.string.server_error));
            case 15 -> {
                LiveStreamPlayerActivity a = activity;
                // getMessage may be null. String concatenation then records the text "token neterr
                // null".
                String msg = e.getMessage();
                LiveDiagnostics.count("livekit_guest", "token neterr " + msg);
                a.mainHandler.post(new LiveStreamActionRunnable(a, 10));
            }
            case 16 -> {
                LiveStreamPlayerActivity a = activity;
                String msg = e.getMessage();
                LiveDiagnostics.count("livekit_viewer", "token neterr " + msg);
                a.runOnUiThread(new LiveStreamActionRunnable(a, 16));
            }
            case 17 -> {
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new LiveStreamActionRunnable(a, 17));
            }
            case 18 -> {
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new LiveStreamActionRunnable(a, 18));
            }
            case 19 -> {
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new LiveStreamActionRunnable(a, 19));
            }
            // Also catches kinds above 19 and negative kinds, so they all post the same action,
            // 20.
            default -> {
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new LiveStreamActionRunnable(a, 20));
            }
        }
    }

    /**
     * Each branch must close the response to free its connection. rb.string() consumes the body,
     * so each branch reads it only once and then parses the saved text.
     */
    @Override
    public void onResponse(Call call, Response response) {
        switch (requestKind) {
            case 0 -> {
                // The body is not read. The response goes to the helper and task 14 is posted
                // whatever the HTTP status was.
                AppHelpers2.closeResponse(call, response);
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new LiveStreamTask5(a, 14));
            }
            case 1 -> {
                ResponseBody rb = response.body();
                String body;
                try {
                    body = rb != null ? rb.string() : null;
                } catch (Throwable t) { body = null; }
                if (body == null) body = "";
                response.close();
                BooleanHolder optBoolean = new BooleanHolder();
                app.ui.MenuAnchor message = new app.ui.MenuAnchor();
                // A body that is empty or not JSON leaves both holders as they were built. The
                // notifier is still posted, so the UI always gets a result for this kind.
                try {
                    JSONObject json = new JSONObject(body);
                    optBoolean.value = json.optBoolean("success");
                    // The null fallback leaves message.value null when the key is absent, instead
                    // of an empty string.
                    message.value = json.optString("message", null);
                } catch (Throwable e) { }
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new app.ui.ResultNotifierRunnable(optBoolean, a, message, 0));
            }
            case 2 -> {
                LiveStreamPlayerActivity a = activity;
                // Any failure to read or parse the body makes the muted flag copy a.hasAudioFocus
                // instead of the server's value.
                boolean muted = false;
                ResponseBody rb = response.body();
                String[] body = new String[]{""};
                try {
                    body[0] = rb != null ? rb.string() : null;
                    muted = new JSONObject(body[0]).optBoolean("muted_by_host", false);
                } catch (Throwable t) {
                    muted = a.hasAudioFocus;
                } finally {
                    // The finally block closes the response on both the success path and the
                    // exception path.
                    response.close();
                }
                a.mainHandler.post(new PlayerFlagTask(a, muted, 0));
            }
            case 3 -> {
                ResponseBody rb = response.body();
                String body = null;
                try {
                    body = rb != null ? rb.string() : null;
                } catch (Exception e) { }
                if (body == null) body = "";
                try {
                    response.close();
                } catch (Throwable ignored) { }
                // Starts at 0. Only a status of exactly "requested" replaces it with
                // queue_position, so any other status posts 0.
                SerializableInt pos = new SerializableInt(0);
                try {
                    JSONObject json = new JSONObject(body);
                    if (Intrinsics.areEqual(json.optString("status"), "requested"))
                        pos.value = json.optInt("queue_position", 0);
                } catch (Exception e) {
                    // A body that cannot be parsed posts nothing. For example,
                    // {"status":"approved"} posts 0, {"status":"requested","queue_position":3}
                    // posts 3, and an empty body returns here without posting.
                    return;
                }
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new LiveStreamUpdater(a, pos, 0));
            }
            case 4 -> {
                // ok is true only for a 2xx reply whose body does not set success to false. A 200
                // reply with {"success":false} posts task 22, a 200 reply with a non-JSON body
                // posts nothing, and a 500 reply posts 22.
                boolean ok;
                try {
                    String body = "";
                    boolean successful;
                    try {
                        ResponseBody rb = response.body();
                        String b = rb != null ? rb.string() : null;
                        if (b != null) body = b;
                        // The status is checked after the body read. A body read that throws
                        // therefore counts as an unsuccessful reply even when the status was 2xx.
                        successful = response.isSuccessful();
                    } catch (Exception ignored) {
                        successful = false;
                    }
                    if (successful) {
                        try {
                            ok = new JSONObject(body).optBoolean("success", true);
                        } catch (Exception ignored) {
                            // An unparsable body of a successful response still counts as success
                            ok = true;
                        }
                    } else {
                        ok = false;
                    }
                } finally {
                    // Closes the response even if the body read or the parse threw.
                    response.close();
                }
                if (!ok) {
                    LiveStreamPlayerActivity a = activity;
                    a.mainHandler.post(new LiveStreamTask5(a, 22));
                }
            }
            case 5 -> {
                ResponseBody rb = response.body();
                String body = null;
                try {
                    body = rb != null ? rb.string() : null;
                } catch (Exception e) { }
                if (body == null) body = "";
                try {
                    response.close();
                } catch (Throwable ignored) { }
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                } catch (Exception e) { }
                // A body that does not parse leaves json null, and the task is posted only when
                // success is true, so failures here are silent.
                if (json != null && json.optBoolean("success")) {
                    LiveStreamPlayerActivity a = activity;
                    a.mainHandler.post(new JsonTask(a, json, 5));
                }
            }
            case 6 -> {
                LiveStreamPlayerActivity a = activity;
                try {
                    int code = response.code();
                    ResponseBody rb = response.body();
                    String body = rb != null ? rb.string() : null;
                    response.close();
                    if (body == null) body = "";
                    // Any 5xx status takes the generic path 26 without parsing. A 4xx body is
                    // still parsed, and posts 23 if success is not true.
                    if (code >= 500) {
                        a.runOnUiThread(new LiveStreamTask5(a, 26));
                        return;
                    }
                    JSONObject json = new JSONObject(body);
                    if (!json.optBoolean("success")) {
                        a.runOnUiThread(new LiveStreamTask5(a, 23));
                        return;
                    }
                    JSONObject stream = json.optJSONObject("stream");
                    // A successful reply with no "stream" object is treated like a server error.
                    if (stream == null) {
                        a.runOnUiThread(new LiveStreamTask5(a, 26));
                        return;
                    }
                    a.runOnUiThread(new JsonTask(a, stream, 6));
                } catch (Exception e) {
                    // Catches a read failure, a non-JSON body and any exception thrown by the
                    // steps above, and maps them all to task 26.
                    a.runOnUiThread(new LiveStreamTask5(a, 26));
                }
            }
            case 7 -> {
                LiveStreamPlayerActivity a = activity;
                try {
                    ResponseBody rb = response.body();
                    String body = rb != null ? rb.string() : null;
                    response.close();
                    if (body == null) body = "";
                    JSONObject json = new JSONObject(body);
                    if (!json.optBoolean("success")) {
                        a.runOnUiThread(new LiveStreamTask5(a, 28));
                        return;
                    }
                    JSONObject vod = json.optJSONObject("vod");
                    // Falls back to the "stream" key when "vod" is missing. Both vod and chunks
                    // may still be null when passed on, because only parse errors and a false
                    // success are turned away.
                    if (vod == null) vod = json.optJSONObject("stream");
                    JSONArray chunks = json.optJSONArray("chunks");
                    a.runOnUiThread(new PlayerJsonArrayTask(a, vod, chunks, 6));
                } catch (Exception e) {
                    a.runOnUiThread(new LiveStreamTask5(a, 29));
                }
            }
            case 8 -> {
                LiveStreamPlayerActivity a = activity;
                ResponseBody rb = response.body();
                String body = null;
                try {
                    body = rb != null ? rb.string() : null;
                } catch (Exception e) { }
                if (body == null) body = "";
                try {
                    response.close();
                } catch (Throwable ignored) { }
                // Stays 0 unless a match is found. A false success, a missing list, no match and a
                // parse failure all post 0.
                SerializableInt vodId = new SerializableInt(0);
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optBoolean("success")) {
                        JSONArray vods = json.optJSONArray("vods");
                        if (vods != null) {
                            for (int i = 0, n = vods.length(); i < n; i++) {
                                JSONObject v = vods.optJSONObject(i);
                                // optInt gives 0 for a missing stream_id. So an entry without one
                                // matches only when a.streamId is also 0. With streamId 42 and
                                // vods [{stream_id:7,id:1},{stream_id:42,id:9}], id 9 is posted.
                                // The first match wins.
                                if (v != null && v.optInt("stream_id") == a.streamId) {
                                    vodId.value = v.optInt("id");
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) { }
                a.mainHandler.post(new LiveStreamUpdater(a, vodId, 1));
            }
            case 9 -> {
                ResponseBody rb = response.body();
                String body = null;
                try {
                    body = rb != null ? rb.string() : null;
                } catch (Exception e) { }
                if (body == null) body = "";
                response.close();
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optBoolean("success")) {
                        JSONObject invite = json.optJSONObject("invite");
                        if (invite != null) {
                            int streamId = invite.optInt("stream_id");
                            LiveStreamPlayerActivity a = activity;
                            // Accepts the invite only if its id is positive and the activity
                            // either has no stream yet or already has this one. With a.streamId 0,
                            // invite 5 is posted. With a.streamId 3, invite 5 is ignored.
                            if (streamId > 0 && (a.streamId <= 0 || streamId == a.streamId)) {
                                a.mainHandler.post(new PlayerIdTask(a, streamId, 4));
                            }
                        }
                    }
                } catch (Exception e) { }
            }
            case 10 -> {
                ResponseBody rb = response.body();
                String body = "";
                try {
                    String b = rb != null ? rb.string() : null;
                    if (b != null) body = b;
                } catch (Exception e) { }
                response.close();
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optBoolean("success")) {
                        JSONObject invite = json.optJSONObject("invite");
                        if (invite != null) {
                            int streamId = invite.optInt("stream_id");
                            // optString returns an empty string for a missing host_name, so the
                            // task may get an empty name but never a null one.
                            String name = invite.optString("host_name");
                            String avatar = invite.optString("host_avatar", "");
                            // A blank host_avatar falls back to "avatar". If both are blank, null
                            // is passed so the task can tell that no avatar was given.
                            if (StringHelpers.isBlank(avatar)) avatar = null;
                            if (avatar == null) {
                                avatar = invite.optString("avatar", "");
                                if (StringHelpers.isBlank(avatar)) avatar = null;
                            }
                            // Unlike kind 9, this does not compare the id with the activity's
                            // current stream. Any positive id is posted.
                            if (streamId > 0) {
                                LiveStreamPlayerActivity a = activity;
                                a.mainHandler.post(new ft.HostInfoTask(a, streamId, name, avatar, 3));
                            }
                        }
                    }
                } catch (Exception ignored) { }
            }
            case 11 -> {
                LiveStreamPlayerActivity a = activity;
                ResponseBody rb = response.body();
                String body = null;
                try {
                    body = rb != null ? rb.string() : null;
                } catch (Exception ignored) { }
                if (body == null) body = "";
                response.close();
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optBoolean("success")) {
                        JSONArray arr = json.optJSONArray("requests");
                        // A successful reply with no requests array posts nothing, not an empty
                        // list.
                        if (arr == null) return;
                        ArrayList<FriendItem> list = new ArrayList<>();
                        for (int i = 0, n = arr.length(); i < n; i++) {
                            // getJSONObject throws on an entry that is not an object. The catch
                            // below then drops the whole list, not just that entry.
                            JSONObject obj = arr.getJSONObject(i);
                            Integer uid = obj.optInt("user_id");
                            String name = obj.optString("display_name");
                            if (StringHelpers.isBlank(name)) {
                                // The isNull check keeps a JSON null username from becoming a
                                // name. If both fields are blank, the user string resource is
                                // used.
                                name = obj.isNull("username") ? "" : obj.optString("username");
                                if (StringHelpers.isBlank(name)) name = a.getString(R.string.user);
                            }
                            String avat = obj.optString("avatar");
                            list.add(new FriendItem(uid, name, avat));
                        }
                        a.mainHandler.post(new ViewerListTask(a, list, 0));
                    }
                } catch (Exception e) { }
            }
            case 12 -> {
                LiveStreamPlayerActivity a = activity;
                ResponseBody rb = response.body();
                String body = "";
                try {
                    String b = rb != null ? rb.string() : null;
                    if (b != null) body = b;
                    // The response is closed inside the try, so a body read that throws skips this
                    // close.
                    response.close();
                    JSONObject json = new JSONObject(body);
                    if (json.optBoolean("success")) {
                        // Sets the status directly on the callback thread, then posts the counts.
                        // A false success or a bad body changes nothing, so the status stays as it
                        // was.
                        a.setStatus("ok");
                        int viewers = json.optInt("viewer_count", 0);
                        // A missing is_live counts as live, and a missing viewer_count counts as
                        // zero.
                        boolean isLive = json.optBoolean("is_live", true);
                        a.mainHandler.post(new PlayerStatsTask(a, viewers, isLive, 4));
                    }
                } catch (Exception ignored) { }
            }
            case 13 -> {
                ResponseBody rb = response.body();
                String body = null;
                try {
                    body = rb != null ? rb.string() : null;
                } catch (Exception e) { }
                if (body == null) body = "";
                try {
                    response.close();
                } catch (Throwable ignored) { }
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                } catch (Exception e) { }
                final JSONObject finalJson = json;
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new JsonTask(finalJson, a, 8));
            }
            case 14 -> {
                LiveStreamPlayerActivity a = activity;
                ResponseBody rb = response.body();
                String body = "";
                try {
                    String b = rb != null ? rb.string() : null;
                    if (b != null) body = b;
                    response.close();
                    JSONObject json = new JSONObject(body);
                    // A false success, a missing viewers array and any exception all end in the
                    // same server_error message through postMessage.
                    if (!json.optBoolean("success")) {
                        postMessage(a.getString(R.string.server_error));
                        return;
                    }
                    JSONArray arr = json.optJSONArray("viewers");
                    if (arr == null) {
                        postMessage(a.getString(R.string.server_error));
                        return;
                    }
                    ArrayList<FriendItem> list = new ArrayList<>();
                    for (int i = 0, n = arr.length(); i < n; i++) {
                        JSONObject v = arr.getJSONObject(i);
                        // Reads the viewer's "name" key with no fallback, unlike kind 11's
                        // display_name, username and resource chain. A missing name becomes an
                        // empty string.
                        list.add(new FriendItem(
                                Integer.valueOf(v.optInt("user_id")),
                                v.optString("name"),
                                v.optString("avatar")));
                    }
                    a.mainHandler.post(new ViewerListTask(a, list, 1));
                } catch (Exception e) {
                    postMessage(a.getString(R.string.server_error));
                }
            }
            case 15 -> {
                LiveStreamPlayerActivity a = activity;
                // Kept in a local so that every post in this branch goes to the same handler.
                Handler handler = a.mainHandler;
                ResponseBody rb = response.body();
                String body = "";
                try {
                    String b = rb != null ? rb.string() : null;
                    if (b != null) body = b;
                } catch (Throwable ignored) { }
                response.close();
                try {
                    JSONObject json = new JSONObject(body);
                    if (!json.optBoolean("success")) {
                        LiveDiagnostics.count("livekit_guest", "token reject");
                        handler.post(new LiveStreamActionRunnable(a, 11));
                    } else {
                        // getString throws if url or token is missing. The catch then records the
                        // error as a parse failure and posts action 12 instead of starting the
                        // stream.
                        String url = json.getString("url");
                        String token = json.getString("token");
                        // The first argument 0 sets this apart from kind 16's start, which passes
                        // 1 to the same runnable.
                        handler.post(new StreamStartRunnable(0, url, token, a));
                    }
                } catch (Throwable e) {
                    LiveDiagnostics.count("livekit_guest", "token parse " + e.getMessage());
                    handler.post(new LiveStreamActionRunnable(a, 12));
                }
            }
            case 16 -> {
                LiveStreamPlayerActivity a = activity;
                ResponseBody rb = response.body();
                String body = "";
                try {
                    String b = rb != null ? rb.string() : null;
                    if (b != null) body = b;
                } catch (Throwable ignored) { }
                response.close();
                try {
                    JSONObject json = new JSONObject(body);
                    if (!json.optBoolean("success")) {
                        LiveDiagnostics.count("livekit_viewer", "token reject");
                        // A rejection goes through runOnUiThread, while the success path below
                        // uses mainHandler.
                        a.runOnUiThread(new LiveStreamActionRunnable(a, 14));
                        return;
                    }
                    // The owner watching their own stream keeps the viewer role
                    boolean isSelfAdopt = (a.currentUserId > 0)
                            && a.session.getUserId() > 0
                            && (a.currentUserId == a.session.getUserId());
                    String roleRaw = json.optString("role", "");
                    if (StringHelpers.isBlank(roleRaw)) roleRaw = null;
                    // When the signed-in user owns the stream, the role is always VIEWER whatever
                    // the server sent. Otherwise a blank or missing role also becomes VIEWER. The
                    // raw role, or null, is still passed to the task.
                    String safeRole = isSelfAdopt ? StreamRoles.VIEWER : (roleRaw != null ? roleRaw : StreamRoles.VIEWER);
                    int level = json.optInt("level", 0);
                    boolean isSupporter = json.optBoolean("is_supporter", false);
                    boolean isSuperadmin = json.optBoolean("is_superadmin", false);
                    // If can_ban or can_end_any is absent, it is inherited from the supporter or
                    // superadmin flags. For example, {"is_supporter":true} with neither key gives
                    // canBan and canEndAny true.
                    boolean canBan = json.optBoolean("can_ban", isSupporter || isSuperadmin);
                    boolean canEndAny = json.optBoolean("can_end_any", isSupporter || isSuperadmin);
                    // The state task is posted before the start task, so the handler runs it
                    // first. If url or token is missing, this state task has already been queued
                    // when the catch posts action 15.
                    a.mainHandler.post(new StreamStateTask(
                            safeRole, level, isSupporter, isSuperadmin, canBan, canEndAny, a,
                            isSelfAdopt, roleRaw));
                    if (isSelfAdopt) {
                        LiveDiagnostics.count("livekit_viewer", "self-owner view -> viewer role kept (no HOST adopt)");
                    }
                    String url = json.getString("url");
                    String token = json.getString("token");
                    a.mainHandler.post(new StreamStartRunnable(1, url, token, a));
                } catch (Throwable e) {
                    LiveDiagnostics.count("livekit_viewer", "token parse " + e.getMessage());
                    a.runOnUiThread(new LiveStreamActionRunnable(a, 15));
                }
            }
            case 17 -> {
                ResponseBody rb = response.body();
                String body = null;
                try {
                    body = rb != null ? rb.string() : null;
                } catch (Throwable ignored) { }
                if (body == null) body = "";
                response.close();
                BooleanHolder optBoolean = new BooleanHolder();
                app.ui.MenuAnchor message = new app.ui.MenuAnchor();
                try {
                    JSONObject json = new JSONObject(body);
                    optBoolean.value = json.optBoolean("success");
                    message.value = json.optString("message", null);
                } catch (Throwable e) { }
                LiveStreamPlayerActivity a = activity;
                // Handles the reply like kind 1, but passes selector 1 to the same notifier.
                a.mainHandler.post(new app.ui.ResultNotifierRunnable(optBoolean, a, message, 1));
            }
            case 18 -> {
                // The status and code are read before the body. overlay_url is parsed whatever the
                // status, and is empty when absent or when the body does not parse.
                boolean ok = response.isSuccessful();
                int httpCode = response.code();
                ResponseBody rb = response.body();
                String body = "";
                try {
                    String b = rb != null ? rb.string() : null;
                    if (b != null) body = b;
                } catch (Throwable ignored) { }
                String overlayUrl = "";
                try {
                    JSONObject json = new JSONObject(body);
                    overlayUrl = json.optString("overlay_url", "");
                } catch (Throwable e) { }
                response.close();
                if (!ok) {
                    // On failure, logs the HTTP code and at most the first 300 characters of the
                    // body. The task is still posted, with ok false.
                    Log.w("LivePlayer", "set_guest_overlay failed: HTTP " + httpCode
                            + " body=" + StringsKt.take(body, 300));
                }
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new OverlayTask(ok, a, overlayUrl, 8));
            }
            case 19 -> {
                ResponseBody rb = response.body();
                String body = "";
                try {
                    String b = rb != null ? rb.string() : null;
                    if (b != null) body = b;
                } catch (Throwable ignored) { }
                response.close();
                BooleanHolder optBoolean = new BooleanHolder();
                ResultHolder2 message = new ResultHolder2();
                ResultHolder2 obj = new ResultHolder2();
                ResultHolder2 errCode = new ResultHolder2();
                // The error code is set to an empty string first, so a body that does not parse
                // still passes an empty code rather than leaving it unset.
                errCode.value = "";
                try {
                    JSONObject json = new JSONObject(body);
                    optBoolean.value = json.optBoolean("success");
                    message.value = json.optString("message", null);
                    String code = json.optString("error_code", "");
                    errCode.value = code;
                    // The poll object may be null, both when the key is missing and when parsing
                    // fails.
                    obj.value = json.optJSONObject("poll");
                } catch (Throwable ignored) { }
                LiveStreamPlayerActivity a = activity;
                a.mainHandler.post(new PollResultTask(a, optBoolean, errCode, message, obj, 20));
            }
            default -> {
                ResponseBody rb = response.body();
                String body = "";
                try {
                    String b = rb != null ? rb.string() : null;
                    if (b != null) body = b;
                } catch (Exception e) { }
                try {
                    response.close();
                } catch (Throwable ignored) { }
                BooleanHolder optBoolean = new BooleanHolder();
                ResultHolder2 message = new ResultHolder2();
                // Message and error code start empty, so the task gets empty strings rather than
                // unset values when the body does not parse.
                message.value = "";
                ResultHolder2 errCode = new ResultHolder2();
                errCode.value = "";
                try {
                    JSONObject json = new JSONObject(body);
                    optBoolean.value = json.optBoolean("success");
                    String msg = json.optString("message", "");
                    // Falls back to "error" when "message" is blank. For example,
                    // {"success":false,"error":"banned"} gives the message "banned".
                    if (StringHelpers.isBlank(msg)) msg = json.optString("error", "");
                    message.value = msg;
                    String code = json.optString("error_code", "");
                    errCode.value = code;
                } catch (Exception ignored) { }
                LiveStreamPlayerActivity a = activity;
                // Handles every kind outside 0 to 19 through the same result task with selector
                // 29.
                a.mainHandler.post(new LiveActionResultTask(a, optBoolean, errCode, message, 29));
            }
        }
    }
}
