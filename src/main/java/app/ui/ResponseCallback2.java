/*
 * Routes many unrelated callbacks through one class: each instance stores an integer kind and a
 * target object, and every method casts target to the type it needs. As an OkHttp Callback,
 * onResponse and onFailure switch on kind, read the body once as text, close the response, parse
 * JSON and hand a value, an error text or a sentinel to the target, either directly or by posting
 * a runnable to a Handler. The StateListener methods pass voice-channel level, size and connection
 * events to a GroupVoiceChannelActivity on its UI thread. Other methods use target as a Tink
 * Keyset.Builder, a KeyTypeManager or a Guava MapJoiner, so the caller must pair each method with
 * a target of matching type, or the cast fails with ClassCastException.
 */
package app.ui;
import app.core.LegalDocumentCache;
import app.core.LiveVideoManager;
import app.core.ClipResultTask;
import app.core.MultiActionCallback;
import app.core.CallbackRunnable7;
import app.core.CallbackRunnable4;

import app.core.HttpClientFactory;
import app.core.ActivityTaskLambda;
import app.core.CallbackRunnable2;
import app.core.DispatchTask7;
import app.core.UiTaskRunnable4;
import app.core.LiveClipHelper;
import app.core.LiveClip;
import com.google.common.base.Joiner;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.internal.KeyTypeManager;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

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
import app.core.ActivityTask2;
import app.core.Bytes;
import app.core.FaqCategory;
import app.core.FaqItem;
import app.core.DispatchTask3;
import app.core.FollowStatus;
import app.core.HttpClient;
import app.core.ResultCallback;
import app.core.StringUtils;
import app.core.SuccessCallback;
import app.core.StateListener;
import app.core.MessageSource;
import app.core.BiCallback;
import app.core.ValueTransform;
import app.core.DailyBonusResult;
import app.core.ConnectionState3;
import app.core.StringConcat;
import app.core.TextConcat;
import app.core.GeneratedMessage;
import app.core.HandlerHolder;

/**
 * Shared callback; {@code kind} selects which handler the {@code target} is and how results are delivered.
 */
public final class ResponseCallback2 implements Callback, StateListener, MessageSource {
    /**
     * Chooses the branch in onFailure and onResponse. A value without its own case, such as 8 or
     * 10 to 14, reaches the default branch, which casts target to LiveKitTestActivity.
     */
    public final int kind;
    /**
     * The single object that all methods cast on use; nothing checks its type up front, so a
     * mismatch with kind or with the method called shows up only when the cast runs.
     */
    public final Object target;

    /**
     * Builds the instance that newKeyData uses, with target holding the key type manager. Passing
     * Void.class is always accepted, whatever primitives the manager reports.
     */
    public ResponseCallback2(KeyTypeManager internalKeyManager, Class cls) {
        kind = 13;
        // The class is accepted only if the key type manager supports it as a primitive, or is
        // Void. Anything else aborts construction.
        if (!internalKeyManager.supportedPrimitives().contains(cls) && !Void.class.equals(cls)) {
            throw new IllegalArgumentException(StringConcat.concat("Given internalKeyMananger ", internalKeyManager.toString(), " does not support primitive class ", cls.getName()));
        }
        this.target = internalKeyManager;
    }

    /**
     * Stores kind and target with no checks; a target whose type does not fit kind fails only when
     * a callback arrives and its branch casts.
     */
    public ResponseCallback2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Writes the level into the activity's audioLevels map on the calling thread before posting,
     * so the map already holds the new value when the posted runnable (tag 1) runs on the UI
     * thread.
     */
    @Override
    public void onLevel(float level, int participantIndex) {
        GroupVoiceChannelActivity activity = (GroupVoiceChannelActivity) this.target;
        activity.audioLevels.put(participantIndex, level);
        activity.runOnUiThread(new LevelRunnable(activity, participantIndex, level, 1));
    }

    /**
     * Ignores the id set; nothing is stored or forwarded.
     */
    @Override
    public void onIds(Set set) {
    }

    /**
     * Hands width and height to the UI thread through TaskRunnable with tag 6; nothing is stored
     * here.
     */
    @Override
    public void onSize(int width, int height) {
        GroupVoiceChannelActivity activity = (GroupVoiceChannelActivity) this.target;
        activity.runOnUiThread(new app.core.TaskRunnable(activity, width, height, 6));
    }

    /**
     * Passes the connection state and error text unchanged to the UI thread through
     * UiTaskRunnable4.
     */
    @Override
    public void onEvent(ConnectionState3 state, String error) {
        GroupVoiceChannelActivity activity = (GroupVoiceChannelActivity) this.target;
        activity.runOnUiThread(new UiTaskRunnable4(activity, state, error));
    }

    /**
     * Returns target itself, so a MessageSource caller gets whatever object this instance wraps,
     * not a copy.
     */
    @Override
    public Object get() {
        return target;
    }

    /**
     * Registry.newKeyData makes fresh key material from the template, createKey wraps it with an
     * unused random id and the template's prefix type, and the key is appended to the builder. All
     * three methods share this instance's monitor, and the lock is held across the id check and
     * the add, so two threads adding through this object cannot get the same id.
     */
    public synchronized void addKey(KeyTemplate template) throws GeneralSecurityException {
        Keyset.Key key = createKey(Registry.newKeyData(template), template.getOutputPrefixType());
        ((Keyset.Builder) this.target).addKey(key);
    }

    /**
     * Writes the entries as the target MapJoiner joins them, with no leading or trailing separator.
     * For example, {a=1, b=2} with "&" and "=" gives "a=1&b=2". An empty iterator appends nothing.
     */
    public void appendEntries(StringBuilder builder, Iterator iterator) throws IOException {
        ((Joiner.MapJoiner) this.target).appendTo(builder, iterator);
    }

    /**
     * Returns an enabled key but does not add it to the builder; the caller must append it, as
     * addKey does, or the next id check will not see it.
     */
    public synchronized Keyset.Key createKey(KeyData keyData, OutputPrefixType prefixType) throws GeneralSecurityException {
        int keyId;
        // draw random ids until one is not used in the keyset yet
        for (keyId = Util.randKeyId(); keyIdExists(keyId); keyId = Util.randKeyId()) {}
        // The prefix type is checked only after an id has been drawn, so an UNKNOWN_PREFIX
        // template still costs the id search but yields no key.
        if (prefixType == OutputPrefixType.UNKNOWN_PREFIX) {
            throw new GeneralSecurityException("unknown output prefix type");
        }
        return Keyset.Key.newBuilder()
                .setKeyData(keyData)
                .setKeyId(keyId)
                .setStatus(KeyStatusType.ENABLED)
                .setOutputPrefixType(prefixType)
                .build();
    }

    /**
     * Builds an immutable Keyset from the builder's current keys; keys added afterwards do not
     * appear in a handle already returned, and the builder stays usable.
     */
    public synchronized KeysetHandle buildHandle() throws GeneralSecurityException {
        return CleartextKeysetHandle.fromKeyset(((Keyset.Builder) target).build());
    }

    /**
     * Called from createKey while the same monitor is already held, which works because Java
     * monitors are reentrant.
     */
    public synchronized boolean keyIdExists(int keyId) {
        // This reads the builder's current keys without building, so keys added by addKey are
        // seen at once. The lookup is a linear scan.
        for (Keyset.Key key : ((Keyset.Builder) target).getKeyList()) {
            if (key.getKeyId() == keyId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the serialized format, validates it, creates key material, then wraps it with the
     * manager's type URL and material type. Validation runs before creation, so a format the
     * factory rejects throws without any key being made.
     */
    public KeyData newKeyData(ByteString serializedFormat) throws GeneralSecurityException {
        KeyTypeManager internalKeyManager = (KeyTypeManager) this.target;
        // Only protobuf parse errors are wrapped here; a GeneralSecurityException from
        // validateKeyFormat or createKey passes through unchanged.
        try {
            KeyTypeManager.KeyFactory factory = internalKeyManager.keyFactory();
            MessageLite format = factory.parseKeyFormat(serializedFormat);
            factory.validateKeyFormat(format);
            MessageLite key = factory.createKey(format);
            return KeyData.newBuilder()
                    .setTypeUrl(internalKeyManager.getKeyType())
                    .setValue(key.toByteString())
                    .setKeyMaterialType(internalKeyManager.keyMaterialType())
                    .build();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    /**
     * Runs when the request never produced an HTTP response. For most kinds the target receives
     * the same shape onResponse uses for failure, for example null plus a message for kind 0 or
     * false for kind 1, so targets need only one failure path.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                BiCallback callback = (BiCallback) target;
                // IOException messages can be null, so kind 0 falls back to the literal
                // "Netzwerk"; other kinds pass e.getMessage() through even when it is null.
                String message = e.getMessage();
                callback.invoke(null, message == null ? "Netzwerk" : message);
                return;
            }
            case 1:
                ((SuccessCallback) target).invoke(Boolean.FALSE);
                return;
            // The "__goal_net__" text lets the target tell a network failure apart from the
            // "__goal_parse__" text that onResponse sends when the body cannot be read.
            case 2:
                ((BiCallback) target).invoke(Boolean.FALSE, "__goal_net__");
                return;
            case 3:
                ((CallEventHandler) target).invoke(Boolean.FALSE, e.getMessage());
                return;
            case 4:
                ((ChatActionHandler) target).invoke(null, e.getMessage());
                return;
            // Kinds 5 to 7 post to the activity's handler instead of calling it directly; OkHttp
            // runs callbacks of enqueued calls on a background thread.
            case 5: {
                GroupEventsActivity activity = (GroupEventsActivity) target;
                activity.handler.post(new DispatchRunnable2(7, activity));
                return;
            }
            case 6: {
                GroupMediaActivity activity = (GroupMediaActivity) target;
                activity.handler.post(new DispatchRunnable2(8, activity));
                return;
            }
            case 7: {
                GroupRequestsActivity activity = (GroupRequestsActivity) target;
                activity.getMainHandler().post(new DispatchRunnable2(10, activity));
                return;
            }
            // Reports success false and notFound false, so a network failure is never treated as a
            // 404 by the target.
            case 9:
                ((BiCallback) target).invoke(Boolean.FALSE, Boolean.FALSE);
                return;
            // Status 0 marks that no HTTP status exists; onResponse sends the same ApiErrorResult
            // type when the body is not JSON, so the target handles both alike.
            case 15:
                ((ResponseHandler4) target).invoke(new ApiErrorResult(e.getMessage(), 0));
                return;
            case 16:
                ((ResponseHandler4) target).invoke(null);
                return;
            case 17:
                ((ResponseHandler4) target).invoke(null);
                return;
            case 18:
                ((ValueTransform) target).invoke(new ApiErrorResult(e.getMessage(), 0));
                return;
            // Uses the shared HandlerHolder.mainHandler instead of a handler owned by the
            // activity.
            case 19: {
                Handler handler = HandlerHolder.mainHandler;
                handler.post(new ActivityTask2((FragmentActivity) target, 0));
                return;
            }
            case 20:
                ((ResultCallback) target).invoke(null);
                return;
            case 21:
                ((ValueTransform) target).invoke(Boolean.FALSE);
                return;
            case 22:
                ((BiCallback) target).invoke(Boolean.FALSE, null);
                return;
            // The tag posted on failure differs from every tag onResponse posts for kinds 23, 24
            // and 25, so each failure outcome stays distinct from each response outcome.
            case 23:
                LiveClipHelper.mainHandler.post(new CallbackRunnable4((ValueTransform) target, 1));
                return;
            case 24:
                LiveClipHelper.mainHandler.post(new CallbackRunnable2((ActivityTaskLambda) target, 4));
                return;
            case 25:
                LiveClipHelper.mainHandler.post(new ClipResultTask((MultiActionCallback) target, 2));
                return;
            case 26:
                ((BiCallback) target).invoke(null, e.getMessage());
                return;
            case 27:
                ((ResultCallback) target).invoke(null);
                return;
            case 28:
                ((ValueTransform) target).invoke(null);
                return;
            // The error text is joined after "Token-Fehler: " and shown as the activity's status;
            // a null message is passed to TextConcat.concat as it is.
            default:
                ((LiveKitTestActivity) target).setStatus(TextConcat.concat("Token-Fehler: ", e.getMessage()));
                return;
        }
    }

    /**
     * Runs for any HTTP status, so most kinds decide success from the JSON "success" field and not
     * from the status code; only kinds 9, 15, 18, 23 and 24 read the status. ResponseBody.string()
     * consumes the body, so each branch reads it once into text before parsing.
     */
    @Override
    public void onResponse(Call call, Response response) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                BiCallback callback = (BiCallback) target;
                try {
                    // The text starts as an empty string so that a missing body reaches JSON
                    // parsing; new JSONObject("") throws, which sends the case to its catch
                    // branch.
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    response.close();
                    // With an empty or non-JSON body this throws, and the target receives null
                    // with "Parse: " followed by the parser's message.
                    JSONObject json = new JSONObject(text);
                    // On failure, coins is passed only if the key exists, because optInt gives 0
                    // for a missing key. Example: {"success":false,"coins":5} gives (5, fallback
                    // message); {"success":false,"message":"x"} gives (null, "x"). The fallback
                    // comes from HttpClient.getStringOr with "Fehler" as its default.
                    if (!json.optBoolean("success")) {
                        Integer coins = json.optInt("coins");
                        callback.invoke(!json.has("coins") ? null : coins,
                                json.optString("message", HttpClient.getStringOr(2131953296, "Fehler")));
                    } else {
                        // On success the error slot is null and the value is remaining_coins,
                        // which is 0 when the key is absent.
                        callback.invoke(json.optInt("remaining_coins"), null);
                    }
                } catch (Exception e) {
                    callback.invoke(null, "Parse: " + e.getMessage());
                }
                return;
            }
            // Passes only the success flag; a missing "success" key reads as false, and a body
            // that cannot be parsed also ends in false through the catch.
            case 1: {
                SuccessCallback callback = (SuccessCallback) target;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    callback.invoke(new JSONObject(text).optBoolean("success"));
                    response.close();
                } catch (Exception e) {
                    callback.invoke(Boolean.FALSE);
                }
                return;
            }
            case 2: {
                BiCallback callback = (BiCallback) target;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    // The message goes along only on failure; optString returns an empty string
                    // when "message" is absent, so the second argument is "" rather than null in
                    // that case.
                    callback.invoke(json.optBoolean("success"),
                            !json.optBoolean("success") ? json.optString("message") : null);
                } catch (Exception e) {
                    // Any read or parse error becomes false with the "__goal_parse__" marker,
                    // separate from the network marker in onFailure.
                    callback.invoke(Boolean.FALSE, "__goal_parse__");
                }
                return;
            }
            // Success yields (true, null); failure yields false with the server's message, and an
            // exception yields false with the exception's message.
            case 3: {
                CallEventHandler handler = (CallEventHandler) target;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (json.optBoolean("success")) {
                        handler.invoke(Boolean.TRUE, null);
                    } else {
                        handler.invoke(Boolean.FALSE, json.optString("message"));
                    }
                } catch (Exception e) {
                    handler.invoke(Boolean.FALSE, e.getMessage());
                }
                return;
            }
            // On failure the first argument is null and the second holds the message; on success
            // the second is null.
            case 4: {
                ChatActionHandler handler = (ChatActionHandler) target;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (!json.optBoolean("success")) {
                        handler.invoke(null, json.optString("message"));
                    } else {
                        // Missing numeric fields read as 0 and missing text fields as empty
                        // strings, so a sparse success body still builds a result.
                        int sessionId = json.optInt("session_id");
                        int callId = json.optInt("call_id");
                        String roomId = json.optString("room_id");
                        String callType = json.optString("call_type");
                        int groupId = json.optInt("group_id");
                        String groupName = json.optString("group_name");
                        int invited = json.optInt("invited");
                        // GroupCallStartResult takes groupId and invited before roomId, callType
                        // and groupName, which is a different order from the reads above.
                        handler.invoke(new app.core.GroupCallStartResult(sessionId, callId, groupId, invited, roomId, callType, groupName), null);
                    }
                } catch (Exception e) {
                    handler.invoke(null, e.getMessage());
                }
                return;
            }
            // Kinds 5 to 7 hand the raw text to the activity without parsing. A missing body or a
            // read error leaves text null, and that null is still posted, so the UI code must
            // handle it.
            case 5: {
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable e) {
                }
                // Closed after the read attempt whatever its outcome, since the read's errors are
                // swallowed above.
                response.close();
                GroupEventsActivity activity = (GroupEventsActivity) target;
                // The number passed to UiTaskRunnable4 differs per kind (16, 21 and 26), which
                // picks the work it does on the UI thread.
                activity.handler.post(new UiTaskRunnable4(activity, text, 16));
                return;
            }
            case 6: {
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable e) {
                }
                response.close();
                GroupMediaActivity activity = (GroupMediaActivity) target;
                activity.handler.post(new UiTaskRunnable4(activity, text, 21));
                return;
            }
            case 7: {
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable e) {
                }
                response.close();
                GroupRequestsActivity activity = (GroupRequestsActivity) target;
                activity.getMainHandler().post(new UiTaskRunnable4(activity, text, 26));
                return;
            }
            // Yields (success, notFound). notFound stays true only when the status is 404 and
            // success is not true. Examples: 404 with an HTML body gives (false, true); 500 gives
            // (false, false); 200 with {"success":true} gives (true, false). The target is called
            // after the finally block, so an exception it throws is not swallowed here.
            case 9: {
                boolean success = false;
                boolean notFound = true;
                try {
                    int code = response.code();
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    JSONObject json = null;
                    try {
                        json = new JSONObject(text);
                    } catch (Exception e) {
                    }
                    // A body that is not JSON leaves json null, and that counts as not successful
                    // rather than sending the case to the outer catch.
                    success = json != null && json.optBoolean("success");
                    if (success || code != 404) {
                        notFound = false;
                    }
                } catch (Exception e) {
                    notFound = false;
                } finally {
                    // Errors from close are ignored so they cannot change the result already
                    // computed.
                    try {
                        response.close();
                    } catch (Exception e) {
                    }
                }
                ((BiCallback) target).invoke(success, notFound);
                return;
            }
            // The status comes from HttpClientFactory.statusCode, not from the JSON. A blank or
            // non-JSON body gives ApiErrorResult(null, code). Status 401 or 403 with JSON gives an
            // error; any other status with JSON, including 5xx, gives SuccessResult wrapping the
            // parsed object.
            case 15: {
                ResponseHandler4 handler = (ResponseHandler4) target;
                int code = HttpClientFactory.statusCode(call, response);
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
                try {
                    response.close();
                } catch (Throwable e) {
                }
                JSONObject json;
                // StringsKt.isBlank treats whitespace-only text as blank, so a body of spaces is
                // never passed to the parser.
                if (text != null && !StringsKt.isBlank(text)) {
                    try {
                        json = new JSONObject(text);
                    } catch (Throwable e) {
                        json = null;
                    }
                } else {
                    json = null;
                }
                if (json == null) {
                    handler.invoke(new ApiErrorResult(null, code));
                } else if (code != 401 && code != 403) {
                    handler.invoke(new SuccessResult(json));
                } else {
                    // The message is taken from "message", else from "error", else from a fixed
                    // German text. Example: 403 with {"error":"banned"} gives
                    // ApiErrorResult("banned", 403).
                    String message = json.optString("message", "");
                    if (StringUtils.isBlank(message)) {
                        message = json.optString("error", "");
                    }
                    handler.invoke(new ApiErrorResult(StringUtils.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message, code));
                }
                return;
            }
            // The response is closed in finally even when the read fails. Any parse error leaves
            // result null, so the handler receives null both for an unreadable body and for JSON
            // that parseConsentList rejects.
            case 16: {
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    response.close();
                }
                ResponseHandler4 handler = (ResponseHandler4) target;
                Object result = null;
                try {
                    // parseConsentList is given the whole top-level object, not a nested field.
                    result = LegalDocumentCache.parseConsentList(new JSONObject(text));
                } catch (Exception e) {
                }
                handler.invoke(result);
                return;
            }
            // success false or any parse error gives null; success with no "faqs" array gives the
            // shared EmptyResultList.INSTANCE, not a new list.
            case 17: {
                ResponseHandler4 handler = (ResponseHandler4) target;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (!json.optBoolean("success")) {
                        handler.invoke(null);
                    } else {
                        JSONArray array = json.optJSONArray("faqs");
                        if (array == null) {
                            handler.invoke(EmptyResultList.INSTANCE);
                        } else {
                            ArrayList categories = new ArrayList<>();
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject categoryJson = array.getJSONObject(i);
                                ArrayList items = new ArrayList<>();
                                JSONArray itemsJson = categoryJson.optJSONArray("items");
                                // A category without an "items" array is left out entirely, while
                                // an empty "items" array still adds the category with no items. An
                                // element that is not an object makes getJSONObject throw, and the
                                // whole result becomes null.
                                if (itemsJson != null) {
                                    int itemCount = itemsJson.length();
                                    for (int j = 0; j < itemCount; j++) {
                                        JSONObject itemJson = itemsJson.getJSONObject(j);
                                        String question = itemJson.optString("q");
                                        String answer = itemJson.optString("a");
                                        items.add(new FaqItem(question, answer));
                                    }
                                    categories.add(new FaqCategory(categoryJson.optString("category"), items));
                                }
                            }
                            handler.invoke(categories);
                        }
                    }
                } catch (Exception e) {
                    handler.invoke(null);
                }
                return;
            }
            // Follows the same status and body rules as kind 15, but delivers to a ValueTransform
            // instead of a ResponseHandler4.
            case 18: {
                ValueTransform callback = (ValueTransform) target;
                int code = HttpClientFactory.statusCode(call, response);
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
                try {
                    response.close();
                } catch (Throwable e) {
                }
                JSONObject json;
                if (text != null && !StringsKt.isBlank(text)) {
                    try {
                        json = new JSONObject(text);
                    } catch (Throwable e) {
                        json = null;
                    }
                } else {
                    json = null;
                }
                if (json == null) {
                    callback.invoke(new ApiErrorResult(null, code));
                } else if (code != 401 && code != 403) {
                    callback.invoke(new SuccessResult(json));
                } else {
                    String message = json.optString("message", "");
                    if (StringUtils.isBlank(message)) {
                        message = json.optString("error", "");
                    }
                    callback.invoke(new ApiErrorResult(StringUtils.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message, code));
                }
                return;
            }
            // Read, close and parse errors are all swallowed, so success stays false in each of
            // those cases, and the outcome is posted to the shared main handler with DispatchTask3
            // and tag 16.
            case 19: {
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                } catch (Throwable e) {
                }
                try {
                    response.close();
                } catch (Throwable e) {
                }
                boolean success = false;
                try {
                    success = new JSONObject(text).optBoolean("success");
                } catch (Throwable e) {
                }
                Handler handler = HandlerHolder.mainHandler;
                handler.post(new DispatchTask3(16, (FragmentActivity) target, success));
                return;
            }
            // success false or a parse error gives null; success without a "friends" array gives
            // the shared EmptyResultList.INSTANCE.
            case 20: {
                ResultCallback callback = (ResultCallback) target;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (!json.optBoolean("success")) {
                        callback.invoke(null);
                    } else {
                        JSONArray array = json.optJSONArray("friends");
                        if (array == null) {
                            callback.invoke(EmptyResultList.INSTANCE);
                        } else {
                            ArrayList friends = new ArrayList<>();
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject friendJson = array.getJSONObject(i);
                                int userId = friendJson.optInt("user_id");
                                String name = friendJson.optString("name");
                                // isNull is true both for a missing key and for a JSON null, so
                                // avatar becomes a real null. Without this check, optString on a
                                // JSON null would return the text "null". Example: {"avatar":null}
                                // gives null; {"avatar":"a.png"} gives "a.png".
                                String avatar = friendJson.isNull("avatar") ? null : friendJson.optString("avatar");
                                friends.add(new FriendItem(userId, name, avatar));
                            }
                            callback.invoke(friends);
                        }
                    }
                } catch (Exception e) {
                    callback.invoke(null);
                }
                return;
            }
            // Matches kind 1: only the success flag is delivered, and false replaces it on any
            // exception.
            case 21: {
                ValueTransform callback = (ValueTransform) target;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    callback.invoke(new JSONObject(text).optBoolean("success"));
                    response.close();
                } catch (Exception e) {
                    callback.invoke(Boolean.FALSE);
                }
                return;
            }
            // Success gives (true, null); success false gives false with the server's message; a
            // read or parse error gives false with a null message.
            case 22: {
                BiCallback callback = (BiCallback) target;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (json.optBoolean("success")) {
                        callback.invoke(Boolean.TRUE, null);
                    } else {
                        callback.invoke(Boolean.FALSE, json.optString("message"));
                    }
                } catch (Exception e) {
                    callback.invoke(Boolean.FALSE, null);
                }
                return;
            }
            // Status 403, 404, 410 or 501 posts tag 2 whatever the body holds. Otherwise a body
            // that is not JSON posts tag 3, success false posts the message with tag 0, and
            // "available" false or missing posts tag 1. Only when available is true are lengths
            // collected.
            case 23: {
                ValueTransform listener = (ValueTransform) target;
                int code = HttpClientFactory.statusCode(call, response);
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                } catch (Throwable e) {
                }
                try {
                    response.close();
                } catch (Throwable e) {
                }
                if (code != 403 && code != 404 && code != 410 && code != 501) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(text);
                    } catch (Throwable e) {
                    }
                    if (json == null) {
                        LiveClipHelper.mainHandler.post(new CallbackRunnable4(listener, 3));
                    } else {
                        String message = null;
                        // A blank message is turned into null, so the listener gets either real
                        // text or null, never an empty string.
                        String rawMessage = json.optString("message");
                        if (!StringUtils.isBlank(rawMessage)) {
                            message = rawMessage;
                        }
                        if (!json.optBoolean("success")) {
                            LiveClipHelper.mainHandler.post(new CallbackRunnable7(listener, message, 0));
                        } else if (!json.optBoolean("available", false)) {
                            LiveClipHelper.mainHandler.post(new CallbackRunnable7(listener, message, 1));
                        } else {
                            // Only lengths from 5 to 600 inclusive are kept; an entry that is not
                            // a number reads as 0 and is dropped. Example: [3, 5, 60, 600, 601]
                            // keeps [5, 60, 600].
                            JSONArray array = json.optJSONArray("lengths");
                            ArrayList lengths = new ArrayList<>();
                            if (array != null) {
                                int length = array.length();
                                for (int i = 0; i < length; i++) {
                                    int value = array.optInt(i);
                                    if (5 <= value && value < 601) {
                                        lengths.add(Integer.valueOf(value));
                                    }
                                }
                            }
                            // Posts the parsed object, the filtered lengths and the message
                            // together through ft.ErrorTask with tag 22.
                            LiveClipHelper.mainHandler.post(new ft.ErrorTask(listener, json, lengths, message, 22));
                        }
                    }
                } else {
                    LiveClipHelper.mainHandler.post(new CallbackRunnable4(listener, 2));
                }
                return;
            }
            // Status 404 or 501 posts tag 1. Otherwise a body that is not JSON or has success
            // false posts tag 2, and "available" explicitly false posts tag 3. A missing
            // "available" key counts as true here, unlike in kind 23.
            case 24: {
                ActivityTaskLambda listener = (ActivityTaskLambda) target;
                int code = HttpClientFactory.statusCode(call, response);
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                } catch (Throwable e) {
                }
                try {
                    response.close();
                } catch (Throwable e) {
                }
                if (code != 404 && code != 501) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(text);
                    } catch (Throwable e) {
                    }
                    if (json != null && json.optBoolean("success")) {
                        if (!json.optBoolean("available", true)) {
                            LiveClipHelper.mainHandler.post(new CallbackRunnable2(listener, 3));
                        } else {
                            JSONArray array = json.optJSONArray("clips");
                            ArrayList clips = new ArrayList<>();
                            if (array != null) {
                                int length = array.length();
                                for (int i = 0; i < length; i++) {
                                    // Entries for which parseClip returns null are skipped, so the
                                    // list can be shorter than the array and can be empty.
                                    LiveClip clip = LiveClipHelper.parseClip(array.optJSONObject(i));
                                    if (clip != null) {
                                        clips.add(clip);
                                    }
                                }
                            }
                            // Posts the possibly empty clip list with DispatchTask7 and tag 18.
                            LiveClipHelper.mainHandler.post(new DispatchTask7(listener, clips, 18));
                        }
                    } else {
                        LiveClipHelper.mainHandler.post(new CallbackRunnable2(listener, 2));
                    }
                } else {
                    LiveClipHelper.mainHandler.post(new CallbackRunnable2(listener, 1));
                }
                return;
            }
            // No status code is read; only a parsed body with success true counts. Every other
            // outcome, including a non-JSON body, posts ClipResultTask with tag 1.
            case 25: {
                MultiActionCallback listener = (MultiActionCallback) target;
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                } catch (Throwable e) {
                }
                try {
                    response.close();
                } catch (Throwable e) {
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (Throwable e) {
                }
                if (json != null && json.optBoolean("success")) {
                    // Whatever parseClip returns for the "clip" object, including for an absent
                    // key, is posted as is with tag 21.
                    LiveClip clip = LiveClipHelper.parseClip(json.optJSONObject("clip"));
                    LiveClipHelper.mainHandler.post(new DispatchTask7(listener, clip, 21));
                } else {
                    LiveClipHelper.mainHandler.post(new ClipResultTask(listener, 1));
                }
                return;
            }
            // On failure the result is null and the server's message is passed; on success the
            // error is null. A parse error gives null plus "Parse: " and the exception text, like
            // kind 0.
            case 26: {
                BiCallback callback = (BiCallback) target;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (!json.optBoolean("success")) {
                        callback.invoke(null, json.optString("message"));
                    } else {
                        // Absent fields default to false or 0; next_claim_in_seconds is read as a
                        // long.
                        boolean alreadyClaimed = json.optBoolean("already_claimed");
                        int coinsAwarded = json.optInt("coins_awarded");
                        int streakDay = json.optInt("streak_day");
                        int coins = json.optInt("coins");
                        long nextClaimInSeconds = json.optLong("next_claim_in_seconds");
                        callback.invoke(new DailyBonusResult(alreadyClaimed, coinsAwarded, streakDay, coins, nextClaimInSeconds), null);
                    }
                } catch (Exception e) {
                    callback.invoke(null, "Parse: " + e.getMessage());
                }
                return;
            }
            // success false and any parse error both give null, so the callback cannot tell a
            // refusal from a bad body.
            case 27: {
                ResultCallback callback = (ResultCallback) target;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (!json.optBoolean("success")) {
                        callback.invoke(null);
                    } else {
                        boolean following = json.optBoolean("is_following");
                        int followerCount = json.optInt("follower_count");
                        int streamerUserId = json.optInt("streamer_user_id");
                        boolean self = json.optBoolean("is_self");
                        // FollowStatus takes followerCount and streamerUserId before the two
                        // flags, which is a different order from the reads above.
                        callback.invoke(new FollowStatus(followerCount, streamerUserId, following, self));
                    }
                } catch (Exception e) {
                    callback.invoke(null);
                }
                return;
            }
            // Reads only the follow flag and count; the streamer id is fixed at 0 and the self
            // flag at false.
            case 28: {
                ValueTransform callback = (ValueTransform) target;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (!json.optBoolean("success")) {
                        callback.invoke(null);
                    } else {
                        boolean following = json.optBoolean("is_following");
                        int followerCount = json.optInt("follower_count");
                        callback.invoke(new FollowStatus(followerCount, 0, following, false));
                    }
                } catch (Exception e) {
                    callback.invoke(null);
                }
                return;
            }
            // Any kind without its own case lands here and treats target as LiveKitTestActivity,
            // fetching a url and token to open a LiveKit room.
            default: {
                LiveKitTestActivity activity = (LiveKitTestActivity) target;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String str = body.string();
                        if (str != null) {
                            text = str;
                        }
                    }
                    // Parsing happens before close, so a body that is not JSON skips the close and
                    // goes straight to the catch below.
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (!json.optBoolean("success")) {
                        activity.setStatus("Token abgelehnt: " + json.optString("message"));
                    } else {
                        // getString throws when "url" or "token" is missing, unlike optString, so
                        // a success body without them ends in the "Parse-Fehler: " status and no
                        // room is created.
                        String url = json.getString("url");
                        String token = json.getString("token");
                        // The connecting status is set before the manager is built, so it shows
                        // even if construction or connect throws and the catch then overwrites it.
                        activity.setStatus("Verbinde mit LiveKit \u2026");
                        // room is assigned before connect is called, so the activity keeps the
                        // manager even if connect throws.
                        Context applicationContext = activity.getApplicationContext();
                        (activity.room = new LiveVideoManager(applicationContext, false, null, 0, 62))
                                .connect(url, token, true, new app.core.LiveKitTestListener(activity), true, null, null, null);
                    }
                } catch (Exception e) {
                    // Covers read, parse, missing-field and connect errors alike with a single
                    // status text.
                    activity.setStatus(TextConcat.concat("Parse-Fehler: ", e.getMessage()));
                }
                return;
            }
        }
    }
}
