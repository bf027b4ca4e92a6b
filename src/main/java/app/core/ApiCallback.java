/*
 * Adapts HTTP and voice-channel events to many screens and callbacks through one class, with the
 * integer kind choosing what a call does. For the HTTP callbacks, each branch reads the body as
 * text, closes the response, parses JSON, and then either calls the target's invoke directly on
 * the delivering thread or posts a runnable to a Handler or to the activity's UI thread. Kinds
 * fall into two styles: strict branches parse inside one try and turn any exception into their
 * error result, while lenient branches swallow read errors into null text and parse separately.
 * The level, size and event listener methods always treat target as a GroupVoiceChannelActivity
 * and hop onto its UI thread. The body must be read before the response is closed, which every
 * branch keeps.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import kotlin.text.StringsKt;

import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.GroupRequestsActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.LiveKitTestActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single adapter whose kind field selects the branch taken in onFailure and onResponse. The
 * target's type must match that kind. The listener methods cast target to one fixed
 * type each, so calling one on an instance built for another type throws ClassCastException.
 */
public final class ApiCallback implements Callback, StateListener, MessageSource {
    /**
     * Chooses the branch in both onFailure and onResponse; 0 to 28 have their own cases in
     * onResponse, and values 7, 9 to 13 or any outside that range share the default branch. It is
     * fixed at construction.
     */
    public final int kind;
    /**
     * The receiver of every result; its required runtime type is set by kind, and a mismatch fails
     * with ClassCastException only when a callback fires, not when the object is built.
     */
    public final Object target;

    /**
     * Records a peer's speaking level, then schedules the UI update for that peer.
     */
    @Override
    public void onLevel(float level, int peerId) {
        GroupVoiceChannelActivity activity = (GroupVoiceChannelActivity) this.target;
        // The map is written on the calling thread before the runnable is queued, so code reading
        // speakingLevels sees the newest level even while the UI update is still pending.
        activity.speakingLevels.put(peerId, level);
        activity.runOnUiThread(new app.ui.LevelRunnable(activity, peerId, level, 1));
    }

    /**
     * Forwards a new width and height to the UI thread.
     */
    @Override
    public void onSize(int width, int height) {
        // The cast is to GroupVoiceChannelActivity even though only Activity methods are used, so
        // a target of any other Activity type still throws here.
        Activity activity = (GroupVoiceChannelActivity) this.target;
        activity.runOnUiThread(new TaskRunnable(activity, width, height, 6));
    }

    @Override
    public void onIds(Set set) {
    }

    /**
     * Passes a connection state and its message to the UI thread unchanged.
     */
    @Override
    public void onEvent(ConnectionState3 connectionState, String message) {
        GroupVoiceChannelActivity activity = (GroupVoiceChannelActivity) this.target;
        activity.runOnUiThread(new UiTaskRunnable4(activity, connectionState, message));
    }

    /**
     * Hands back the target exactly as given to the constructor, with no cast.
     */
    @Override
    public Object get() {
        return this.target;
    }

    /**
     * Reports a transport failure: no HTTP status or body exists, so each branch either reuses the
     * value its response branch gives on parse errors or takes a separate failure runnable.
     */
    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException error) {
        // Both fields are read once into locals; the switch then casts obj to the type fixed by
        // the kind.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ResultHandler) obj).invoke(Boolean.FALSE);
                break;
            case 1:
                ((CallbackAdapter) obj).invoke(Boolean.FALSE, "__goal_net__");
                break;
            case 2:
                ((CallEventHandler) obj).invoke(Boolean.FALSE, error.getMessage());
                break;
            case 3:
                ((ChatActivityCallback) obj).invoke(null, error.getMessage());
                break;
            case 4:
                GroupEventsActivity groupEventsActivity = (GroupEventsActivity) obj;
                // A transport failure takes the answer's failure path (no body): an empty list shows the
                // no-group state, a filled one stays.
                groupEventsActivity.handler.post(new UiTaskRunnable4(groupEventsActivity, (String) null, 16));
                break;
            case 5:
                GroupMediaActivity groupMediaActivity = (GroupMediaActivity) obj;
                // As for events: the failure path of the answer, with no body.
                groupMediaActivity.handler.post(new UiTaskRunnable4(groupMediaActivity, (String) null, 21));
                break;
            case 6:
                GroupRequestsActivity groupRequestsActivity = (GroupRequestsActivity) obj;
                // Unlike kind 4 and 5, the failure here takes a different runnable from the one
                // onResponse posts for kind 6.
                groupRequestsActivity.getMainHandler().post(new DeferredLayout(11, groupRequestsActivity));
                break;
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            // Kinds 7, 9 to 13 and any unknown kind share this branch, so their target must be a
            // ft.ApiState.
            default:
                Handler handler = ScheduleDialogs.mainHandler;
                // Onto the same Handler as the response branch, but through a different runnable,
                // which gets no parsed body.
                handler.post(new CallbackRunner2((ft.ApiState) obj, 2));
                break;
            case 8:
                ((GroupVoiceCallback) obj).invoke(Boolean.FALSE, Boolean.FALSE);
                break;
            case 14:
                ((JsonResponseCallback3) obj).invoke(new FailureResult(error.getMessage(), 0));
                break;
            case 15:
                ((JsonResponseCallback3) obj).invoke(null);
                break;
            case 16:
                ((JsonResponseCallback3) obj).invoke(null);
                break;
            case 17:
                ((LifeEventsCallback) obj).invoke(new FailureResult(error.getMessage(), 0));
                break;
            case 18:
                Handler handler2 = FollowListLoader.mainHandler;
                // The same runnable that onResponse posts for a refused unsubscribe, so both cases
                // look alike to the user.
                handler2.post(new ActivityTask2((FragmentActivity) obj, 0));
                break;
            case 19:
                ((ItemAction) obj).invoke(null);
                break;
            case 20:
                ((LiveStreamStateListener) obj).invoke(Boolean.FALSE);
                break;
            case 21:
                ((KeyCallback) obj).invoke(Boolean.FALSE, null);
                break;
            case 22:
                // Tag 1 here; the response branch uses 2 for rejected status codes and 3 for an
                // unparsable body, so each cause stays apart.
                LiveClipHelper.mainHandler.post(new CallbackRunnable4((ValueTransform) obj, 1));
                break;
            case 23:
                // Tag 4 is used only for transport failure; onResponse uses 1, 2 and 3.
                LiveClipHelper.mainHandler.post(new CallbackRunnable2((ActivityTaskLambda) obj, 4));
                break;
            case 24:
                // Tag 2 here, while onResponse uses 1 for a missing or unsuccessful answer.
                LiveClipHelper.mainHandler.post(new ClipResultTask((MultiActionCallback) obj, 2));
                break;
            case 25:
                ((FragmentCallback) obj).invoke(null, error.getMessage());
                break;
            case 26:
                ((ItemAction) obj).invoke(null);
                break;
            case 27:
                ((ActionCallback7) obj).invoke(null);
                break;
            case 28:
                ((LiveKitTestActivity) obj).setStatus(StringConcat.concat("Token-Fehler: ", error.getMessage()));
                break;
        }
    }

    /**
     * Handles any HTTP answer, whatever its status; only kinds 8, 14, 17, 22 and 23 look at the
     * status code, all others judge by the JSON body alone.
     */
    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                ResultHandler callback = (ResultHandler) obj;
                try {
                    ResponseBody body = response.body();
                    // A missing body becomes "", which JSONObject rejects, so the catch reports
                    // false; for example a 204 with no body yields false.
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    // optBoolean yields false when "success" is absent or not a boolean, so {}
                    // also gives false.
                    callback.invoke(Boolean.valueOf(new JSONObject(text).optBoolean("success")));
                    response.close();
                    return;
                } catch (Exception e) {
                    callback.invoke(Boolean.FALSE);
                    return;
                }
            }
            case 1: {
                CallbackAdapter callbackAdapter = (CallbackAdapter) obj;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    // Closing after string() is safe because the whole body is already held in
                    // text.
                    response.close();
                    JSONObject json = new JSONObject(text);
                    // The message is passed only on failure; optString yields "" when "message" is
                    // absent, so an answer of {"success":false} gives (false, "").
                    callbackAdapter.invoke(Boolean.valueOf(json.optBoolean("success")), !json.optBoolean("success") ? json.optString("message") : null);
                    return;
                } catch (Exception e) {
                    // Any exception, including invalid JSON, gives this fixed parse marker instead
                    // of a server message.
                    callbackAdapter.invoke(Boolean.FALSE, "__goal_parse__");
                    return;
                }
            }
            case 2: {
                CallEventHandler callEventHandler = (CallEventHandler) obj;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    // A successful answer always carries a null message, an unsuccessful one the
                    // server's "message" or "".
                    if (json.optBoolean("success")) {
                        callEventHandler.invoke(Boolean.TRUE, null);
                        return;
                    } else {
                        callEventHandler.invoke(Boolean.FALSE, json.optString("message"));
                        return;
                    }
                } catch (Exception e) {
                    // Here the exception's own message is passed, unlike kind 1, which uses a
                    // fixed marker.
                    callEventHandler.invoke(Boolean.FALSE, e.getMessage());
                    return;
                }
            }
            case 3: {
                ChatActivityCallback chatActivityCallback = (ChatActivityCallback) obj;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (json.optBoolean("success")) {
                        // Every field falls back to 0 or "" through optInt and optString, so a
                        // success answer missing "room_id" still builds a result, with an empty
                        // room id.
                        chatActivityCallback.invoke(new GroupCallStartResult(json.optInt("session_id"), json.optInt("call_id"), json.optInt("group_id"), json.optInt("invited"), json.optString("room_id"), json.optString("call_type"), json.optString("group_name")), null);
                        return;
                    } else {
                        // No result object, only the server's message or "" when it is absent.
                        chatActivityCallback.invoke(null, json.optString("message"));
                        return;
                    }
                } catch (Exception e) {
                    chatActivityCallback.invoke(null, e.getMessage());
                    return;
                }
            }
            case 4: {
                // Stays null when there is no body or reading fails; the runnable then gets the
                // same null as in onFailure.
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable ignored) {
                }
                response.close();
                GroupEventsActivity groupEventsActivity = (GroupEventsActivity) obj;
                // Same runnable and tag as the failure branch, so parsing and empty-state handling
                // live in one place on the UI side.
                groupEventsActivity.handler.post(new UiTaskRunnable4(groupEventsActivity, text, 16));
                return;
            }
            case 5: {
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable ignored) {
                }
                response.close();
                GroupMediaActivity groupMediaActivity = (GroupMediaActivity) obj;
                // Mirrors kind 4 for the media screen, again sharing the runnable with onFailure.
                groupMediaActivity.handler.post(new UiTaskRunnable4(groupMediaActivity, text, 21));
                return;
            }
            case 6: {
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable ignored) {
                }
                response.close();
                GroupRequestsActivity groupRequestsActivity = (GroupRequestsActivity) obj;
                // The response path uses this runnable while onFailure posts DeferredLayout, so
                // the two do not share handling.
                groupRequestsActivity.getMainHandler().post(new UiTaskRunnable4(groupRequestsActivity, text, 26));
                return;
            }
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            default: {
                // Read and close are each guarded separately so that a failed read still lets the
                // response be closed.
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable ignored) {
                }
                try {
                    response.close();
                } catch (Throwable ignored) {
                }
                // Declared as Object so null can be passed on; it stays null when text is null
                // (JSONObject rejects null with an exception that the Throwable catch takes) or
                // not valid JSON.
                Object json = null;
                try {
                    json = new JSONObject(text);
                } catch (Throwable ignored) {
                }
                Handler handler = ScheduleDialogs.mainHandler;
                // The runnable receives either a JSONObject or null and must handle both.
                handler.post(new TaskRunnable11((ft.ApiState) obj, json, 13));
                return;
            }
            case 8: {
                GroupVoiceCallback callback = (GroupVoiceCallback) obj;
                boolean success = false;
                // true only when the request failed with HTTP 404
                boolean notFound = true;
                try {
                    // The status is taken before the body so it is known even if reading the body
                    // throws.
                    int code = response.code();
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    JSONObject json = null;
                    try {
                        // A body that is not JSON leaves json null, which counts as not successful
                        // instead of ending in the outer catch.
                        json = new JSONObject(text);
                    } catch (Exception ignored) {
                    }
                    success = json != null && json.optBoolean("success");
                    // Examples: status 404 with {"success":false} or with a plain-text body gives
                    // (false, true); status 200 with {"success":true} gives (true, false); status
                    // 500 with any body gives (false, false).
                    if (success || code != 404) {
                        notFound = false;
                    }
                } catch (Exception e) {
                    try {
                        response.close();
                    } catch (Exception ignored) {
                    }
                    notFound = false;
                    callback.invoke(Boolean.valueOf(success), Boolean.valueOf(notFound));
                    return;
                } catch (Throwable t) {
                    try {
                        response.close();
                    } catch (Exception ignored) {
                    }
                    throw t;
                }
                // Closed only after the try so that both exception paths above can close it on
                // their own.
                try {
                    response.close();
                } catch (Exception ignored) {
                }
                callback.invoke(Boolean.valueOf(success), Boolean.valueOf(notFound));
                return;
            }
            case 14: {
                JsonResponseCallback3 callback = (JsonResponseCallback3) obj;
                // The status comes from a helper that also receives the call; the other kinds read
                // response.code() directly.
                int code = DrawableFactory.responseCode(call, response);
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable ignored) {
                }
                try {
                    response.close();
                } catch (Throwable ignored) {
                }
                JSONObject json = null;
                // A blank or missing body skips parsing and leaves json null.
                if (text != null && !StringsKt.isBlank(text)) {
                    try {
                        json = new JSONObject(text);
                    } catch (Throwable ignored) {
                    }
                }
                // Without JSON the result is a failure with no message but the real status,
                // whatever that status is.
                if (json == null) {
                    callback.invoke(new FailureResult(null, code));
                    return;
                }
                // For 401 and 403 the text is taken from "message", then "error", then a fixed
                // German fallback; for example status 403 with {"error":"denied"} gives
                // FailureResult("denied", 403).
                if (code == 401 || code == 403) {
                    String message = json.optString("message", "");
                    if (StringsKt.isBlank(message)) {
                        message = json.optString("error", "");
                    }
                    callback.invoke(new FailureResult(StringsKt.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message, code));
                    return;
                }
                // Any other status with a JSON body, including 500, counts as a JSON result, so
                // the receiver must look inside it for errors.
                callback.invoke(new JsonOkResult(json));
                return;
            }
            case 15: {
                // Starts as "" so a missing body leads to a parse failure below instead of a
                // NullPointerException.
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        text = bodyText == null ? "" : bodyText;
                    }
                } catch (Exception ignored) {
                } finally {
                    // In finally, so the response is closed even when reading the body throws.
                    response.close();
                }
                JsonResponseCallback3 callback = (JsonResponseCallback3) obj;
                Object consents = null;
                try {
                    // An empty or invalid body makes JSONObject throw, leaving consents null;
                    // otherwise the parser's result goes on as is.
                    consents = LegalDocumentCache.parseConsentList(new JSONObject(text));
                } catch (Exception ignored) {
                }
                callback.invoke(consents);
                return;
            }
            case 16: {
                JsonResponseCallback3 callback = (JsonResponseCallback3) obj;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    // An unsuccessful answer gives null, while a successful one without "faqs"
                    // gives EmptyItems.INSTANCE, so receivers can tell an error from an empty
                    // list.
                    if (!json.optBoolean("success")) {
                        callback.invoke(null);
                        return;
                    }
                    JSONArray faqs = json.optJSONArray("faqs");
                    if (faqs == null) {
                        callback.invoke(EmptyItems.INSTANCE);
                        return;
                    }
                    ArrayList categories = new ArrayList();
                    int length = faqs.length();
                    for (int index = 0; index < length; index++) {
                        // getJSONObject throws if an entry is not an object, and the catch then
                        // turns the whole result into null.
                        JSONObject category = faqs.getJSONObject(index);
                        ArrayList items = new ArrayList();
                        JSONArray itemArray = category.optJSONArray("items");
                        // Categories without an "items" array are left out; for example
                        // [{"category":"A"},{"category":"B","items":[{"q":"x","a":"y"}]}] yields
                        // one category, B, with one item.
                        if (itemArray != null) {
                            int itemCount = itemArray.length();
                            for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                                JSONObject item = itemArray.getJSONObject(itemIndex);
                                // Missing "q" or "a" become "" through optString, so such an item
                                // is still added.
                                String question = item.optString("q");
                                String answer = item.optString("a");
                                items.add(new FaqItem(question, answer));
                            }
                            String categoryName = category.optString("category");
                            categories.add(new FaqCategory(categoryName, items));
                        }
                    }
                    callback.invoke(categories);
                    return;
                } catch (Exception e) {
                    callback.invoke(null);
                    return;
                }
            }
            case 17: {
                LifeEventsCallback lifeEventsCallback = (LifeEventsCallback) obj;
                // Follows exactly the rules of kind 14, delivered to a LifeEventsCallback instead.
                int code = DrawableFactory.responseCode(call, response);
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable ignored) {
                }
                try {
                    response.close();
                } catch (Throwable ignored) {
                }
                JSONObject json = null;
                if (text != null && !StringsKt.isBlank(text)) {
                    try {
                        json = new JSONObject(text);
                    } catch (Throwable ignored) {
                    }
                }
                if (json == null) {
                    lifeEventsCallback.invoke(new FailureResult(null, code));
                    return;
                }
                if (code == 401 || code == 403) {
                    String message = json.optString("message", "");
                    if (StringsKt.isBlank(message)) {
                        message = json.optString("error", "");
                    }
                    lifeEventsCallback.invoke(new FailureResult(StringsKt.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message, code));
                    return;
                }
                lifeEventsCallback.invoke(new JsonOkResult(json));
                return;
            }
            case 18: {
                String text = null;
                boolean success = false;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable ignored) {
                }
                try {
                    response.close();
                } catch (Throwable ignored) {
                }
                try {
                    // A null text makes JSONObject throw, which the catch turns into a refused
                    // unsubscribe.
                    success = new JSONObject(text).optBoolean("success");
                } catch (Throwable ignored) {
                }
                Handler handler = FollowListLoader.mainHandler;
                FragmentActivity activity = (FragmentActivity) obj;
                // An unsubscribe that went through reloads the followed creators; a refused one
                // shows the same error banner as a transport failure.
                if (success) {
                    // The reload runs on the same Handler the error banner would use.
                    handler.post(() -> FollowListLoader.loadFollowList(activity));
                } else {
                    handler.post(new ActivityTask2(activity, 0));
                }
                return;
            }
            case 19: {
                ItemAction liveStreamCallback5 = (ItemAction) obj;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (!json.optBoolean("success")) {
                        liveStreamCallback5.invoke(null);
                        return;
                    }
                    // Missing "friends" on a successful answer gives the shared empty list, not
                    // null.
                    JSONArray friendArray = json.optJSONArray("friends");
                    if (friendArray == null) {
                        liveStreamCallback5.invoke(EmptyItems.INSTANCE);
                        return;
                    }
                    ArrayList friends = new ArrayList();
                    int length = friendArray.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject friend = friendArray.getJSONObject(index);
                        int userId = friend.optInt("user_id");
                        String name = friend.optString("name");
                        // isNull is true both for a missing key and for JSON null, so either gives
                        // a null avatar instead of optString's "".
                        String avatar = friend.isNull("avatar") ? null : friend.optString("avatar");
                        friends.add(new FriendInfo2(userId, name, avatar));
                    }
                    liveStreamCallback5.invoke(friends);
                    return;
                } catch (Exception e) {
                    liveStreamCallback5.invoke(null);
                    return;
                }
            }
            case 20: {
                LiveStreamStateListener liveStreamStateListener = (LiveStreamStateListener) obj;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    // Same as kind 0: success flag only, false for any read or parse error.
                    liveStreamStateListener.invoke(Boolean.valueOf(new JSONObject(text).optBoolean("success")));
                    response.close();
                    return;
                } catch (Exception e) {
                    liveStreamStateListener.invoke(Boolean.FALSE);
                    return;
                }
            }
            case 21: {
                KeyCallback keyCallback = (KeyCallback) obj;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (json.optBoolean("success")) {
                        keyCallback.invoke(Boolean.TRUE, null);
                        return;
                    } else {
                        keyCallback.invoke(Boolean.FALSE, json.optString("message"));
                        return;
                    }
                } catch (Exception e) {
                    // A parse error passes a null message, while an unsuccessful answer passes the
                    // server's "message" or "".
                    keyCallback.invoke(Boolean.FALSE, null);
                    return;
                }
            }
            case 22: {
                ValueTransform listener = (ValueTransform) obj;
                // Status comes from the same helper as kinds 14 and 17, before the body is read.
                int code = DrawableFactory.responseCode(call, response);
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable ignored) {
                }
                try {
                    response.close();
                } catch (Throwable ignored) {
                }
                // Statuses 403, 404, 410 and 501 skip the body entirely and go to tag 2 at the
                // end; every other status, including 500, is judged by its JSON.
                if (code != 403 && code != 404 && code != 410 && code != 501) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(text);
                    } catch (Throwable ignored) {
                    }
                    // A body that is not JSON, or no body at all, gives tag 3.
                    if (json == null) {
                        LiveClipHelper.mainHandler.post(new CallbackRunnable4(listener, 3));
                        return;
                    }
                    // A blank message becomes null so receivers only have to test for null.
                    String message = json.optString("message");
                    if (StringsKt.isBlank(message)) {
                        message = null;
                    }
                    if (!json.optBoolean("success")) {
                        LiveClipHelper.mainHandler.post(new CallbackRunnable7(listener, message, 0));
                        return;
                    }
                    // "available" defaults to false here, so an answer lacking it is treated as
                    // unavailable, with the message passed along.
                    if (!json.optBoolean("available", false)) {
                        LiveClipHelper.mainHandler.post(new CallbackRunnable7(listener, message, 1));
                        return;
                    }
                    JSONArray lengthArray = json.optJSONArray("lengths");
                    ArrayList lengths = new ArrayList();
                    if (lengthArray != null) {
                        int count = lengthArray.length();
                        for (int index = 0; index < count; index++) {
                            // optInt yields 0 for entries that are not numbers, which the range
                            // test drops; only 5 to 600 seconds are kept, so [3, 30, 600, 601]
                            // becomes [30, 600].
                            int seconds = lengthArray.optInt(index);
                            if (5 <= seconds && seconds < 601) {
                                lengths.add(Integer.valueOf(seconds));
                            }
                        }
                    }
                    // The runnable gets the whole JSON as well as the filtered lengths and the
                    // message.
                    LiveClipHelper.mainHandler.post(new ft.ErrorTask(listener, json, lengths, message, 22));
                    return;
                }
                LiveClipHelper.mainHandler.post(new CallbackRunnable4(listener, 2));
                return;
            }
            case 23: {
                ActivityTaskLambda activityTaskLambda = (ActivityTaskLambda) obj;
                int code = DrawableFactory.responseCode(call, response);
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable ignored) {
                }
                try {
                    response.close();
                } catch (Throwable ignored) {
                }
                // Only 404 and 501 skip the body here, using tag 1; 403 and 410 are parsed, unlike
                // kind 22.
                if (code != 404 && code != 501) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(text);
                    } catch (Throwable ignored) {
                    }
                    // No JSON or an unsuccessful answer gives tag 2.
                    if (json != null && json.optBoolean("success")) {
                        // Unlike kind 22, "available" defaults to true, so a successful answer
                        // lacking it still lists clips.
                        if (!json.optBoolean("available", true)) {
                            LiveClipHelper.mainHandler.post(new CallbackRunnable2(activityTaskLambda, 3));
                            return;
                        }
                        JSONArray clipArray = json.optJSONArray("clips");
                        ArrayList clips = new ArrayList();
                        if (clipArray != null) {
                            int count = clipArray.length();
                            for (int index = 0; index < count; index++) {
                                // optJSONObject gives null for entries that are not objects;
                                // whatever parseClip returns as null is dropped, so the list can
                                // be shorter than the array.
                                LiveClip parseClip = LiveClipHelper.parseClip(clipArray.optJSONObject(index));
                                if (parseClip != null) {
                                    clips.add(parseClip);
                                }
                            }
                        }
                        // An absent "clips" array still yields an empty list, not an error.
                        LiveClipHelper.mainHandler.post(new DispatchTask7(activityTaskLambda, clips, 18));
                        return;
                    }
                    LiveClipHelper.mainHandler.post(new CallbackRunnable2(activityTaskLambda, 2));
                    return;
                }
                LiveClipHelper.mainHandler.post(new CallbackRunnable2(activityTaskLambda, 1));
                return;
            }
            case 24: {
                MultiActionCallback multiActionCallback = (MultiActionCallback) obj;
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable ignored) {
                }
                try {
                    response.close();
                } catch (Throwable ignored) {
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (Throwable ignored) {
                }
                // No JSON and an unsuccessful answer share tag 1.
                if (json == null || !json.optBoolean("success")) {
                    LiveClipHelper.mainHandler.post(new ClipResultTask(multiActionCallback, 1));
                    return;
                } else {
                    // optJSONObject yields null when "clip" is absent or not an object, and that
                    // null goes to parseClip as is.
                    LiveClipHelper.mainHandler.post(new DispatchTask7(multiActionCallback, LiveClipHelper.parseClip(json.optJSONObject("clip")), 21));
                    return;
                }
            }
            case 25: {
                FragmentCallback fragmentCallback = (FragmentCallback) obj;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (json.optBoolean("success")) {
                        // Missing fields default to false or 0 through optBoolean, optInt and
                        // optLong.
                        fragmentCallback.invoke(new DailyBonusResult(json.optBoolean("already_claimed"), json.optInt("coins_awarded"), json.optInt("streak_day"), json.optInt("coins"), json.optLong("next_claim_in_seconds")), null);
                        return;
                    } else {
                        fragmentCallback.invoke(null, json.optString("message"));
                        return;
                    }
                } catch (Exception e) {
                    // The exception text carries a "Parse: " prefix so it stands apart from a
                    // server message.
                    fragmentCallback.invoke(null, "Parse: " + e.getMessage());
                    return;
                }
            }
            case 26: {
                ItemAction liveStreamCallback5 = (ItemAction) obj;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (json.optBoolean("success")) {
                        // A successful answer builds the status from four fields, each 0 or false
                        // when absent.
                        liveStreamCallback5.invoke(new FollowStatus(json.optInt("follower_count"), json.optInt("streamer_user_id"), json.optBoolean("is_following"), json.optBoolean("is_self")));
                        return;
                    } else {
                        liveStreamCallback5.invoke(null);
                        return;
                    }
                } catch (Exception e) {
                    liveStreamCallback5.invoke(null);
                    return;
                }
            }
            case 27: {
                ActionCallback7 actionCallback7 = (ActionCallback7) obj;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (json.optBoolean("success")) {
                        // This answer has no streamer id or self flag, so they are fixed at 0 and
                        // false.
                        actionCallback7.invoke(new FollowStatus(json.optInt("follower_count"), 0, json.optBoolean("is_following"), false));
                        return;
                    } else {
                        actionCallback7.invoke(null);
                        return;
                    }
                } catch (Exception e) {
                    actionCallback7.invoke(null);
                    return;
                }
            }
            case 28: {
                LiveKitTestActivity liveKitTestActivity = (LiveKitTestActivity) obj;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    JSONObject data = new JSONObject(text);
                    response.close();
                    if (!data.optBoolean("success")) {
                        // The German text reads "token refused", followed by the server's message
                        // or "".
                        liveKitTestActivity.setStatus("Token abgelehnt: " + data.optString("message"));
                        return;
                    }
                    // Unlike optString, getString throws when "url" or "token" is missing, which
                    // sends the flow to the parse-error status below.
                    String url = data.getString("url");
                    String token = data.getString("token");
                    liveKitTestActivity.setStatus("Verbinde mit LiveKit \u2026");
                    Context applicationContext = liveKitTestActivity.getApplicationContext();
                    LiveVideoManager liveVideoManager = new LiveVideoManager(applicationContext, false, null, 0, 62);
                    // Stored on the activity before connect is called, so the activity already
                    // holds the room when the listener reports back.
                    liveKitTestActivity.room = liveVideoManager;
                    // Connects with the URL and token from the answer, reporting through a
                    // listener bound to the same activity.
                    liveVideoManager.connect(url, token, true, new LiveKitTestListener(liveKitTestActivity), true, null, null, null);
                    return;
                } catch (Exception e) {
                    // The German prefix reads "parse error"; it covers invalid JSON, missing keys
                    // and any exception thrown while setting up the connection.
                    liveKitTestActivity.setStatus(StringConcat.concat("Parse-Fehler: ", e.getMessage()));
                    return;
                }
            }
        }
    }

    /**
     * The kind must be one of the branches handled below. Any other value falls into the default
     * branch, which casts target to ft.ApiState.
     */
    public ApiCallback(int kind, Object target) {
        // Neither value is checked here; a kind that does not match the target shows up only as a
        // ClassCastException in a later callback.
        this.kind = kind;
        this.target = target;
    }
}
