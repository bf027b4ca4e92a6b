/*
 * Handles the replies to two kinds of HTTP polls for a live stream player, chosen by mode. Mode 0
 * polls stream chunks and reschedules itself through ChatState mode 0. Its delay grows on failure
 * and shrinks when new chunks arrive, until the stream ends or chunkPolling or chunkStateId
 * changes. Any other mode polls stream state: it parses likes, overlay, reactions, gifts, guests
 * and admin warnings, posts one task per part, advances the activity's counters, and reposts
 * ChatState mode 6 while isMuted2 is set. Screen updates are posted to the main handler, since
 * OkHttp calls these methods on a background thread.
 */
package app.core;


import app.ui.ChatState;
import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamCallback4 implements Callback {
    public final LiveStreamPlayerActivity activity;
    public final int requestId;
    public final int mode;

    public LiveStreamCallback4(LiveStreamPlayerActivity activity, int n, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.requestId = n;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        switch (this.mode) {
            case 0: {
                LiveStreamPlayerActivity a2 = this.activity;
                if (a2.chunkPolling) {
                    // The retry waits the old delay while the stored delay doubles. With
                    // lastPollTime 1000 and maxPollDelay 8000, successive retries wait 1000, 2000,
                    // 4000 and then 8000 each time.
                    final long n2 = a2.lastPollTime;
                    // Back off exponentially up to the maximum delay
                    a2.lastPollTime = Math.min(2L * n2, a2.maxPollDelay);
                    final int n3 = this.requestId;
                    // A retry is scheduled only while polling is on and this request's id is still
                    // chunkStateId, so a chain whose id no longer matches ends here.
                    if (a2.chunkPolling && n3 == a2.chunkStateId) {
                        a2.mainHandler.postDelayed(new ChatState(a2, n3, 0), n2);
                    }
                }
                return;
            }
            default: {
                LiveStreamPlayerActivity a = this.activity;
                // State-poll failures retry at once through ChatState mode 5, only while isMuted2
                // is set, and without any backoff.
                if (a.isMuted2) {
                    final Handler mainHandler = a.mainHandler;
                    final int n = this.requestId;
                    mainHandler.post(new ChatState(a, n, 5));
                }
                return;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.mode) {
            case 0: {
                final LiveStreamPlayerActivity a2 = this.activity;
                // Any reply, even one that later fails to parse, resets the failure backoff to the
                // base delay.
                a2.lastPollTime = a2.basePollDelay;
                boolean b2 = false;
                long n2;
                try {
                    String s;
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String string = body.string();
                        // A missing body becomes an empty string, which makes the JSONObject
                        // constructor throw and lands in the catch below.
                        s = ((string != null) ? string : "");
                    } else {
                        s = "";
                    }
                    response.close();
                    final JSONObject jsonObject = new JSONObject(s);
                    final JSONObject optJSONObject = jsonObject.optJSONObject("state");
                    final JSONArray optJSONArray = jsonObject.optJSONArray("chunks");
                    // A missing state object or is_live key counts as live, so only an explicit
                    // false ends polling.
                    final boolean b = optJSONObject != null ? optJSONObject.optBoolean("is_live", true) : true;
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        for (int length = optJSONArray.length(), i = 0; i < length; i++) {
                            // The scan only picks the next delay: it stops at the first chunk
                            // whose seq is above lastChunkSeq, and the whole array is posted
                            // either way.
                            if (optJSONArray.getJSONObject(i).optInt("seq") > a2.lastChunkSeq) {
                                b2 = true;
                                break;
                            }
                        }
                        a2.mainHandler.post(new LiveChunkTask(optJSONArray, a2));
                    }
                    // When the stream is over, action 3 is posted, polling is switched off and no
                    // next poll is scheduled.
                    if (!b) {
                        a2.mainHandler.post(new LiveStreamActionRunnable(a2, 3));
                        a2.chunkPolling = false;
                        return;
                    }
                } catch (Exception ex) {
                }
                // Poll faster while new chunks keep arriving
                if (b2) {
                    n2 = a2.fastPollDelay;
                } else {
                    n2 = a2.basePollDelay;
                }
                // A parse error still reaches this point, so polling goes on. The delay is the
                // fast one only if a new chunk was seen before the error.
                final int requestId = this.requestId;
                if (a2.chunkPolling && requestId == a2.chunkStateId) {
                    a2.mainHandler.postDelayed(new ChatState(a2, requestId, 0), n2);
                }
                return;
            }
            default: {
                try {
                    final String string2;
                    final ResponseBody body2 = response.body();
                    if (body2 != null) {
                        final String string3 = body2.string();
                        string2 = ((string3 != null) ? string3 : "");
                    } else {
                        string2 = "";
                    }
                    response.close();
                    // Replies to any request other than activeRequestId are dropped after the body
                    // is read. This return also skips the repost at the end, so that older chain
                    // stops.
                    if (this.requestId != this.activity.activeRequestId) {
                        return;
                    }
                    final JSONObject json = new JSONObject(string2);
                    final LiveStreamPlayerActivity activity = this.activity;
                    activity.lastPollState = json;
                    // isSubscribed is read once, so every task posted for this reply sees the same
                    // value.
                    final boolean isSubscribed = activity.isSubscribed;
                    final JSONArray optJSONArray2 = json.optJSONArray("likes");
                    // Without a likes array the rest of the reply is ignored, though the next poll
                    // is still posted when isMuted2 is set.
                    if (optJSONArray2 == null) {
                        if (activity.isMuted2) {
                            final Handler mainHandler = activity.mainHandler;
                            final int n3 = this.requestId;
                            mainHandler.post(new ChatState(activity, n3, 6));
                        }
                        return;
                    }
                    if (optJSONArray2.length() > 0) {
                        activity.mainHandler.post(new ShowResultRunnable(activity, optJSONArray2, isSubscribed, 6));
                    }
                    // Any likes array shorter than 100 entries, including an empty one, also posts
                    // action 6.
                    if (optJSONArray2.length() < 100) {
                        activity.mainHandler.post(new LiveStreamActionRunnable(activity, 6));
                    }
                    // Only an explicit is_live false ends the stream here. Action 7 is posted and
                    // the return skips the final repost, so state polling stops.
                    if (json.has("is_live") && !json.optBoolean("is_live", true)) {
                        activity.mainHandler.post(new LiveStreamActionRunnable(activity, 7));
                        return;
                    }
                    final JSONObject optJSONObject2 = json.optJSONObject("overlay");
                    if (optJSONObject2 != null) {
                        // A JSON null overlay_url becomes a Java null rather than text.
                        // overlay_type defaults to image and visible defaults to false.
                        final String overlayUrl = optJSONObject2.isNull("overlay_url") ? null : optJSONObject2.optString("overlay_url", null);
                        activity.mainHandler.post(new LiveStreamOverlayTask(activity, overlayUrl, optJSONObject2.optString("overlay_type", "image"), optJSONObject2.optBoolean("visible"), 7));
                    }
                    final JSONArray optJSONArray3 = json.optJSONArray("reactions");
                    // Reactions and gifts are only posted while subscribed, but max_reaction_id
                    // and max_gift_id are taken below either way.
                    if (optJSONArray3 != null && optJSONArray3.length() > 0 && isSubscribed) {
                        activity.mainHandler.post(new LiveChunkTask(activity, optJSONArray3, 1));
                    }
                    // Math.max keeps the counter from moving back, and a missing key leaves it as
                    // it is. With lastPollIndex 40, a reply with max_reaction_id 35 keeps 40 and
                    // one with 52 sets 52.
                    activity.lastPollIndex = Math.max(activity.lastPollIndex, json.optInt("max_reaction_id", activity.lastPollIndex));
                    final JSONArray optJSONArray4 = json.optJSONArray("gifts");
                    if (optJSONArray4 != null && optJSONArray4.length() > 0 && isSubscribed) {
                        activity.mainHandler.post(new LiveChunkTask(activity, optJSONArray4, 2));
                    }
                    activity.sinceGiftId = Math.max(activity.sinceGiftId, json.optInt("max_gift_id", activity.sinceGiftId));
                    final JSONArray optJSONArray5 = json.optJSONArray("guests");
                    // Gathers, per guest, overlay URLs and avatars keyed by user id, plus sets of
                    // ids that are away, premium or muted by the host. Guests with a missing or
                    // non-positive user_id are skipped, as are blank URLs, and a later entry with
                    // the same id overwrites an earlier URL.
                    final HashMap hashMap = new HashMap();
                    final HashMap hashMap2 = new HashMap();
                    final HashSet c0 = new HashSet();
                    final HashSet c2 = new HashSet();
                    final HashSet c3 = new HashSet();
                    if (optJSONArray5 != null) {
                        for (int length2 = optJSONArray5.length(), j = 0; j < length2; ++j) {
                            final JSONObject optJSONObject3 = optJSONArray5.optJSONObject(j);
                            if (optJSONObject3 != null) {
                                final int optInt = optJSONObject3.optInt("user_id");
                                final String b4 = optJSONObject3.isNull("overlay_url") ? null : optJSONObject3.optString("overlay_url", null);
                                if (optInt > 0 && b4 != null && !StringsKt.isBlank(b4)) {
                                    hashMap.put(optInt, b4);
                                }
                                final String b5 = optJSONObject3.isNull("avatar") ? null : optJSONObject3.optString("avatar", null);
                                if (optInt > 0 && b5 != null && !StringsKt.isBlank(b5)) {
                                    hashMap2.put(optInt, b5);
                                }
                                if (optInt > 0 && optJSONObject3.optBoolean("away", false)) {
                                    c0.add(optInt);
                                }
                                if (optInt > 0 && optJSONObject3.optBoolean("is_premium", false)) {
                                    c2.add(optInt);
                                }
                                if (optInt > 0 && optJSONObject3.optBoolean("muted_by_host", false)) {
                                    c3.add(optInt);
                                }
                            }
                        }
                    }
                    final SessionManager session = activity.session;
                    // An unset session throws UninitializedPropertyAccessException, a
                    // RuntimeException that the catch below swallows, so the guest states are not
                    // posted but the repost still runs.
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    final int userId = session.getUserId();
                    // The viewer's own id joins the away set when hasRegisteredViewer is set, and
                    // pendingUrl replaces any overlay URL the server sent for that id.
                    if (activity.hasRegisteredViewer && userId > 0) {
                        c0.add(userId);
                    }
                    final String pendingUrl = activity.pendingUrl;
                    if (pendingUrl != null && userId > 0) {
                        hashMap.put(userId, pendingUrl);
                    }
                    activity.mainHandler.post(new LiveGuestStatesTask(hashMap2, activity, c0, c2, c3, hashMap));
                    final String b6 = json.isNull("admin_warning") ? null : json.optString("admin_warning", null);
                    final String b7 = json.isNull("admin_warning_at") ? null : json.optString("admin_warning_at", null);
                    // A warning is shown only when both text and timestamp are non-blank and the
                    // timestamp differs from the last one stored in streamUrl, so each warning
                    // appears once.
                    if (b6 != null && !StringsKt.isBlank(b6) && b7 != null && !StringsKt.isBlank(b7) && !b7.equals(activity.streamUrl)) {
                        activity.streamUrl = b7;
                        activity.mainHandler.post(new ShowMessageTask(4, b6, activity));
                    }
                    activity.mainHandler.post(new JsonTask(activity, json, 7));
                    activity.mainHandler.post(new LiveStreamActionRunnable(activity, 4));
                    if (!isSubscribed) {
                        activity.mainHandler.post(new LiveStreamActionRunnable(activity, 5));
                    }
                } catch (Exception ex2) {}
                // Reached after a full pass or after any exception while parsing, but not after
                // the returns inside the try.
                final LiveStreamPlayerActivity activity2 = this.activity;
                if (activity2.isMuted2) {
                    final Handler mainHandler = activity2.mainHandler;
                    final int n3 = this.requestId;
                    mainHandler.post(new ChatState(activity2, n3, 6));
                }
                return;
            }
        }
    }
}
