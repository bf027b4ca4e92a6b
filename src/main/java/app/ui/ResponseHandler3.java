/*
 * Turns the outcome of one OkHttp call into a single typed value for a ResultCallback2, picking
 * the parsing rule by the integer kind fixed at construction. onFailure maps each kind to a
 * fallback value, such as null, false, an empty set, EmptyPayload.FALLBACK or a FailureResult.
 * onResponse reads the body, closes the response, parses the JSON and builds the kind's result,
 * which may be a raw JSONObject, a Boolean, lists of call history entries, read receipts, gifters
 * or categories, a comment page, a bitmap or account counters. Kinds 25 to 28 are handed to
 * private helpers that follow the same read, close and parse pattern. Both fields are final, so an
 * instance has no mutable state of its own; kind 16 writes CurrentProfileHolder.profile, and kind
 * 17 posts its delivery to AppExecutors.mainHandler.
 */
package app.ui;
import app.core.ChatMessageParser;


import app.core.ReadReceipt;
import app.core.ResultCallback2;
import kotlin.collections.IntIterator;


import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.AccountStatus;
import ft.AlertDialogHelper;
import app.core.CallRecord;
import app.core.CallHistoryEntry;
import app.core.CommentResult;
import app.core.EmptyMap;
import app.core.CallHistoryParticipant;
import app.core.ErrorReporter2;
import app.core.DeliverResultRunnable;
import app.core.EmptyPayload;
import app.core.ActiveState;
import app.core.ChipCallbacks;
import app.core.FailureResult;
import app.core.JsonOkResult;
import app.core.TextJoin;
import app.core.StringUtils;
import app.core.UserProfile;
import app.core.RangeUtils;
import app.core.AppExecutors;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

/**
 * This is an OkHttp callback that turns one kind of server reply into a typed value for a
 * ResultCallback2. Every path invokes the callback exactly once, unless the callback or the parser
 * throws a non-Exception Throwable.
 */
public final  class ResponseHandler3 implements Callback {
    /**
     * Chooses the branch in both onFailure and onResponse, so both methods must agree on what each
     * number means. The values 0 through 28 have their own case in each switch, and any other
     * value falls to default. In onResponse the default branch parses a pinned chat message.
     */
    public final int kind;
    /**
     * Receives the one result of this call. The runtime type of the argument depends on kind, for
     * example a Boolean for kind 4, an ArrayList for kind 6 or a Bitmap for kind 17, so the
     * receiver has to be written for the kind it was paired with.
     */
    public final ResultCallback2  callback;

    /**
     * Always fixes kind at 10, the branch that passes the parsed body through
     * DialogBuilder2.KIND_3.withErrorMessage. The options argument is not stored anywhere.
     */
    public ResponseHandler3(app.core.MomentsApi options, ResultCallback2 callback) {
        this.kind = 10;
        this.callback = callback;
    }

    /**
     * Only kind and callback are kept; options is accepted but not read.
     */
    public ResponseHandler3( ResultCallback2 callback,  Object  options, int kind) {
        this.kind = kind;
        this.callback = callback;
    }


    /**
     * Equivalent to the three-argument constructor, without the options parameter.
     */
    public ResponseHandler3( int kind, ResultCallback2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Picks the failure value from kind alone, without looking at the exception beyond kind 0's
     * message. For kinds such as 4, 20 and 23 the value equals what onResponse delivers when the
     * body cannot be parsed, so a receiver of those kinds cannot tell a network error from a bad
     * reply.
     */
    @Override
    public  void onFailure( Call call,  final IOException e) {
        
        final ResultCallback2 callback = this.callback;
        int i = kind;

        
        // These getClass calls have no effect other than throwing NullPointerException when call
        // or e is null, which happens before any callback runs.
        call.getClass();
        e.getClass();
        switch (i) {
            case 0:
                // The status 0 is passed because a transport failure has no HTTP status. The
                // onResponse branch for kind 0 passes the real code instead, so a receiver can
                // treat 0 as "no reply at all".
                callback.invoke(new FailureResult(e.getMessage(), 0));
                return;
            case 1:
            case 3:
            case 6:
            case 7:
                callback.invoke(null);
                return;
            case 2:
                callback.invoke(null);
                return;
            case 4:
            case 5:
                // Kinds that deliver a Boolean report false here, the same value a reply with
                // success=false produces.
                callback.invoke(false);
                return;
            case 8:
            case 9:
                callback.invoke(false);
                return;
            case 10:
                // Only kind 10 wraps the delivery so that any Throwable from the callback is
                // swallowed, matching the guarded delivery in its onResponse branch.
                try {
                    callback.invoke(null);
                } catch (Throwable th) {
                }
                return;
            case 11:
            case 12:
            case 13:
            case 14:
                callback.invoke(null);
                return;
            case 15:
                callback.invoke(false);
                return;
            case 16:
                callback.invoke(null);
                return;
            case 17:
                // Kind 17 does not call the callback directly. It posts a DeliverResultRunnable
                // built with 8 and the callback to AppExecutors.mainHandler, so the callback runs
                // on that handler's thread, as in the onResponse branch, instead of on OkHttp's
                // dispatcher thread.
                AppExecutors.mainHandler.post(new DeliverResultRunnable(8, callback));
                return;
            case 18:
                callback.invoke(null);
                return;
            case 19:
                callback.invoke(null);
                return;
            case 20:
                // FALLBACK is the same value onResponse delivers for a goal reply that fails to
                // parse or has success=false.
                callback.invoke(EmptyPayload.FALLBACK);
                return;
            case 21:
                callback.invoke(null);
                return;
            case 22:
                callback.invoke(null);
                return;
            case 23:
                // An empty set rather than null. Combined with the onResponse branch, every path
                // of kind 23 delivers a Set.
                callback.invoke(java.util.Collections.emptySet());
                return;
            case 24:
                callback.invoke(null);
                return;
            case 25:
                callback.invoke(null);
                return;
            case 26:
                callback.invoke(null);
                return;
            case 27:
                callback.invoke(null);
                return;
            case 28:
                callback.invoke(null);
                return;
            default:
                // Kinds without an explicit case report null.
                callback.invoke(null);
                return;
        }
    }

    /**
     * Each branch reads the body, closes the response and invokes callback. The branches differ in
     * the order of close and parse, in the value delivered on error, and in whether HTTP status is
     * consulted. Only kinds 0 and 17 look at the status; every other kind parses the body of a 404
     * or 500 exactly like a 200.
     */
    @Override
    public  void onResponse( final Call call,  final Response response) {
        final ResultCallback2 callback = this.callback;
        int i = kind;

        switch (i) {
            case 0:
                final ResultCallback2 onResult = callback;

                // The status code computed here is carried into every FailureResult this branch
                // creates, so the receiver always learns which HTTP status led to the failure.
                final int statusCode = FormBuilders.statusCode(call, response);
                String bodyString;
                // A null body and any error while reading the body both end as bodyString = null,
                // which leads to the "Leere Antwort" failure below instead of an exception.
                try {
                    final ResponseBody body = response.body();
                    if (body != null) {
                        bodyString = body.string();
                    } else {
                        bodyString = null;
                    }
                } catch (Throwable th) {
                    bodyString = null;
                }
                // The body has been fully read into a String, so the response is closed before
                // parsing; an error from close is ignored and does not affect the result.
                try {
                    response.close();
                } catch (Throwable th) {
                }
                // Missing or blank bodies fail with the status attached. For example, a 204 reply
                // with no content gives a FailureResult whose message TextJoin.wrap builds from
                // 204 and the two text pieces, and whose code is 204.
                if (bodyString != null && !StringsKt.isBlank(bodyString)) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(bodyString);
                    } catch (Throwable th) {
                    }
                    // A body that is not a JSON object, such as an HTML error page or a bare JSON
                    // array, leaves json null and produces the "Unerwartete Antwort" failure with
                    // the status code.
                    if (json == null) {
                        final String msg = TextJoin.wrap(statusCode, "Unerwartete Antwort (HTTP ", ")");
                        onResult.invoke(new FailureResult(msg, statusCode));
                    }  else if (statusCode == 401 || statusCode == 403) {
                        // The message falls back in three steps: "message", then "error", then a
                        // fixed text. A 403 reply of {"error":"forbidden"} therefore gives
                        // FailureResult("forbidden", 403), while {} gives the fixed text with 403.
                        String message = json.optString("message", "");

                        if (StringUtils.isBlank(message)) {
                            message = json.optString("error", "");
                        }

                        if (StringUtils.isBlank(message)) {
                            message = "Der Server hat die Aktion abgelehnt.";
                        }

                        final String finalMessage = message;
                        onResult.invoke(new FailureResult(finalMessage, statusCode));
                    } else {
                        onResult.invoke(new JsonOkResult(json));
                    }
                }  else {
                    final String msg = TextJoin.wrap(statusCode, "Leere Antwort (HTTP ", ")");
                    onResult.invoke(new FailureResult(msg, statusCode));
                }
                return;
            case 1:
                // A null body leaves the text as "". new JSONObject("") throws, so an empty reply
                // reaches the catch and delivers null rather than an empty object.
                call.getClass();
                response.getClass();
                try {
                    String bodyString1 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString1 = content;
                        }
                    }
                    // Closing before parsing means a JSON error still leaves the response closed.
                    response.close();
                    callback.invoke(new JSONObject(bodyString1));
                    return;
                } catch (Exception unused) {
                    callback.invoke(null);
                    return;
                }
            case 2:
                call.getClass();
                response.getClass();
                try {
                    String bodyString3 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString3 = content;
                        }
                    }
                    // Here the parse comes first and the response is closed only after the
                    // callback has returned.
                    final JSONObject json3 = new JSONObject(bodyString3);

                    callback.invoke(json3);
                    response.close();
                    return;
                } catch (Exception unused) {
                    callback.invoke(null);
                    return;
                }
            case 3:
                call.getClass();
                response.getClass();
                // Uses the same read, close and parse order as kind 1, delivering the JSONObject
                // or null.
                try {
                    String bodyString60 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString60 = content;
                        }
                    }
                    response.close();
                    callback.invoke(new JSONObject(bodyString60));
                    return;
                } catch (Exception unused) {
                    callback.invoke(null);
                    return;
                }
            case 4:
                final ResultCallback2 onResult3 = callback;

                call.getClass();
                response.getClass();
                // The finally block closes the response after the callback has run, on both the
                // success and the exception path, and ignores errors from close.
                try {
                    String bodyString9 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString9 = content;
                        }
                    }

                    // optBoolean counts only true or the string "true" as true. A missing key,
                    // {"success":1} or {"success":"yes"} all deliver false, the same as a parse
                    // error.
                    final boolean success = new JSONObject(bodyString9).optBoolean("success");
                    onResult3.invoke(success);
                } catch (Exception unused) {
                    onResult3.invoke(false);
                } finally {
                    try {
                        response.close();
                    } catch (Throwable th) {
                    }
                }
                return;
            case 5:
                call.getClass();
                response.getClass();
                try {
                    String bodyString6 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString6 = content;
                        }
                    }
                    final JSONObject json6 = new JSONObject(bodyString6);

                    // The Boolean is delivered before the response is closed; any Exception from
                    // parsing delivers false instead.
                    callback.invoke(Boolean.valueOf(json6.optBoolean("success")));
                    response.close();
                    return;
                } catch (Exception unused) {
                    callback.invoke(false);
                    return;
                }
            case 6:
                call.getClass();
                response.getClass();
                try {
                    String bodyString13 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString13 = content;
                        }
                    }
                    // The parsed JSON is kept in memory, so the response can be closed before the
                    // list is built.
                    final JSONObject json13 = new JSONObject(bodyString13);
                    response.close();

                    // A reply without success=true delivers null rather than an empty list, which
                    // lets the receiver tell a rejected request from an empty history.
                    if (!json13.optBoolean("success")) {
                        callback.invoke(null);
                    }
                    else {
                        // A missing calls array is treated as empty, so success=true with no calls
                        // delivers an empty list.
                        JSONArray callsArray = json13.optJSONArray("calls");

                        if (callsArray == null) {
                            callsArray = new JSONArray();
                        }

                        final ArrayList calls = new ArrayList();
                        final int size = callsArray.length();
                        int i2 = 0;

                        while (i2 < size) {
                            // getJSONObject throws when an entry is not an object, which abandons
                            // the whole list and delivers null through the catch.
                            final JSONObject item = callsArray.getJSONObject(i2);
                            final ArrayList participants = new ArrayList();
                            final JSONArray participantsArray = item.optJSONArray("participants");
                            // The participants array is optional. Without it the entry gets an
                            // empty participant list, and participant_count falls back to 1 below.
                            if (participantsArray != null) {
                                final int partSize = participantsArray.length();
                                int pi = 0;
                                while (pi < partSize) {
                                    final JSONObject p = participantsArray.getJSONObject(pi);
                                    final int uid = p.optInt("user_id");
                                    final String username = p.optString("username");
                                    final String displayName = p.optString("name");
                                    String avatar = p.optString("avatar");
                                    // On Android, optString returns the text "null" for a JSON
                                    // null. This check turns that text, and blank strings, into a
                                    // Java null avatar.
                                    if (avatar == null || StringsKt.isBlank(avatar) || avatar.equals("null")) {
                                        avatar = null;
                                    }
                                    participants.add(new CallHistoryParticipant(username, displayName, avatar, uid));
                                    pi++;
                                }
                            }
                            final int callId = item.optInt("call_id");
                            final String direction = item.optString("direction");
                            final String callType = item.optString("call_type");
                            final String status = item.optString("status");
                            final int durationSeconds = item.optInt("duration_seconds");
                            final int peerId = item.optInt("peer_id");
                            final String peerName = item.optString("peer_name");
                            final String peerUsername = item.optString("peer_username");
                            String peerAvatar = item.optString("peer_avatar");

                            if (peerAvatar == null || StringsKt.isBlank(peerAvatar) || peerAvatar.equals("null")) {
                                peerAvatar = null;
                            }

                            // participant_count defaults to the number of parsed participants, but
                            // never less than 1. With three participants and no count the entry
                            // gets 3; with no participants it gets 1.
                            int participantCount = item.optInt("participant_count", Math.max(1, participants.size()));

                            // Missing scalar fields become 0, false or "", so each entry is built
                            // even from a sparse object. Only a non-object element in the array
                            // aborts the list.
                            calls.add(new CallHistoryEntry(callId, direction, callType, status, durationSeconds, peerId, peerName, peerUsername, peerAvatar, item.optString("started_at"), item.optString("room_id"), item.optBoolean("is_conference"), participantCount, participants));
                            i2++;
                        }
                        callback.invoke(calls);
                    }
                    return;
                } catch (Exception unused) {
                    callback.invoke(null);
                    return;
                }
            case 7:
                call.getClass();
                response.getClass();
                try {
                    String bodyString17 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString17 = content;
                        }
                    }
                    // The same success check, close-before-build order and null-on-error rule as
                    // kind 6 apply to read receipts.
                    final JSONObject json17 = new JSONObject(bodyString17);

                    response.close();
                    if (!json17.optBoolean("success")) {
                        callback.invoke(null);
                    }
                    else {
                        // A missing reads array yields an empty list when success is true.
                        JSONArray readsArray = json17.optJSONArray("reads");
                        if (readsArray == null) {
                            readsArray = new JSONArray();
                        }
                        final int readsLen = readsArray.length();
                        // The list is presized to the array length because each element produces
                        // exactly one receipt.
                        final ArrayList receipts = new ArrayList(readsLen);
                        int ri = 0;
                        while (ri < readsLen) {
                            final JSONObject jsonObject4 = readsArray.getJSONObject(ri);
                            final int userId = jsonObject4.optInt("user_id");
                            final String username = jsonObject4.optString("username");
                            final String displayName = jsonObject4.optString("display_name");
                            final String profilePic2 = jsonObject4.optString("profile_pic");
                            // profile_pic goes through the same blank and literal "null"
                            // normalization as call avatars.
                            final String profilePic3 = profilePic2 != null && !StringsKt.isBlank(profilePic2) && !profilePic2.equals("null") ? profilePic2 : null;
                            // The constructor takes username before the numeric user id, which is
                            // the reverse of the order the fields are read.
                            receipts.add(new ReadReceipt(username, userId, displayName, jsonObject4.optInt("last_read_message_id"), profilePic3));
                            ri++;
                        }
                        callback.invoke(receipts);
                    }
                    return;
                } catch (Exception unused) {
                    callback.invoke(null);
                    return;
                }
            case 8:
                call.getClass();
                response.getClass();
                try {
                    String bodyString21 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString21 = content;
                        }
                    }
                    final JSONObject json21 = new JSONObject(bodyString21);
                    response.close();

                    // Kinds 8, 9 and 15 share this logic. They deliver the success flag, or false
                    // when reading or parsing throws any Exception.
                    callback.invoke(json21.optBoolean("success"));
                    return;
                } catch (Exception unused) {
                    callback.invoke(false);
                    return;
                }
            case 9:
                call.getClass();
                response.getClass();
                try {
                    String bodyString23 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString23 = content;
                        }
                    }
                    final JSONObject json23 = new JSONObject(bodyString23);
                    response.close();

                    callback.invoke(json23.optBoolean("success"));
                    return;
                } catch (Exception unused) {
                    callback.invoke(false);
                    return;
                }
            case 10:
                call.getClass();
                response.getClass();
                // The inner catch closes the response with closeFinally and rethrows, so the outer
                // catch sees every read or parse failure and sets jSONObject11 to null. The
                // response is therefore closed on both paths.
                JSONObject jSONObject11;
                try {
                    try {
                        String bodyString27 = "";
                        final ResponseBody body = response.body();
                        if (body != null) {
                            final String content = body.string();
                            if (content != null) {
                                bodyString27 = content;
                            }
                        }

                        jSONObject11 = new JSONObject(bodyString27);
                    } catch (Throwable e11) {
                        // closes the response while keeping the original failure
                        CloseableKt.closeFinally(response, e11);
                        throw e11;
                    }
                    // Reached only after a successful parse, so this close is the only one on that
                    // path.
                    response.close();
                } catch (Throwable th3) {
                    jSONObject11 = null;
                }

                // The hybrid_required message fix-up also receives null when the body could not be read or parsed.
                final JSONObject jsonStr = DialogBuilder2.KIND_3.withErrorMessage(jSONObject11);
                // Any Throwable from the callback is swallowed here and does not propagate out of
                // onResponse.
                try {
                    callback.invoke(jsonStr);
                    return;
                } catch (Throwable th222) {
                    return;
                }
            case 11:
                final ResultCallback2 onResult12 = callback;

                call.getClass();
                response.getClass();
                try {
                    String bodyString32 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString32 = content;
                        }
                    }
                    response.close();

                    // Same read, close and parse order as kind 1, delivering the JSONObject or
                    // null.
                    onResult12.invoke(new JSONObject(bodyString32));
                } catch (Exception unused) {
                    onResult12.invoke(null);
                }
                return;
            case 12:
                call.getClass();
                response.getClass();
                try {
                    String bodyString36 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString36 = content;
                        }
                    }
                    final JSONObject json36 = new JSONObject(bodyString36);
                    response.close();

                    // success=false delivers null, which differs from a successful reply with no
                    // comments.
                    if (!json36.optBoolean("success")) {
                        callback.invoke(null);
                    }
                    else {
                        // A missing comments array leaves the list empty, and CommentResult is
                        // still delivered.
                        JSONArray jSONArray11 = json36.optJSONArray("comments");

                        final ArrayList list14 = new ArrayList();
                        if (jSONArray11 != null) {
                            int size13 = jSONArray11.length();
                            for (int i9 = 0; i9 < size13; i9++) {
                                JSONObject obj5 = jSONArray11.getJSONObject(i9);
                                // This is a null check only, and it throws before parseCommentWithContext is
                                // reached.
                                obj5.getClass();

                                // Every comment goes through parseCommentWithContext with the
                                // fixed first argument 6 and a null second argument.
                                list14.add(ft.DialogHelper.parseCommentWithContext(6, null, obj5));
                            }
                        }

                        // has_more becomes a three-state Boolean: null when the key is absent or
                        // JSON null, otherwise its value. {"has_more":false} gives FALSE, while {}
                        // gives null.
                        Boolean hasmore = json36.has("has_more") && !json36.isNull("has_more") ? Boolean.valueOf(json36.optBoolean("has_more")) : null;

                        // total defaults to the number of comments parsed, so a page of 20
                        // comments with no total reports 20.
                        int total = json36.optInt("total", list14.size());

                        // The fourth argument is always null and the last always EmptyMap.INSTANCE
                        // for replies of this kind.
                        callback.invoke(new CommentResult(list14, hasmore, total, null, EmptyMap.INSTANCE));
                    }
                    return;
                } catch (Exception unused) {
                    callback.invoke(null);
                    return;
                }
            case 13:
                call.getClass();
                response.getClass();
                // On an Exception the response is closed and null is delivered at once. Any other
                // Throwable also closes the response but is rethrown without invoking the
                // callback.
                JSONObject json39;
                try {
                    String bodyString38 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString38 = content;
                        }
                    }
                    json39 = new JSONObject(bodyString38);
                } catch (Exception unused) {
                    try {
                        response.close();
                    } catch (Exception e1) {
                    }
                    json39 = null;
                    callback.invoke(json39);
                    return;
                } catch (Throwable th) {
                    try {
                        response.close();
                    } catch (Exception e1) {
                    }
                    throw th;
                }
                // Success path: close, ignore any close error, then deliver the parsed object.
                try {
                    response.close();
                } catch (Exception unused) {
                }
                callback.invoke(json39);
                return;
            case 14:
                call.getClass();
                response.getClass();
                try {
                    String bodyString41 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString41 = content;
                        }
                    }
                    response.close();

                    callback.invoke(new JSONObject(bodyString41));
                    return;
                } catch (Exception unused) {
                    callback.invoke(null);
                    return;
                }
            case 15:
                call.getClass();
                response.getClass();
                try {
                    String bodyString43 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString43 = content;
                        }
                    }
                    final JSONObject json43 = new JSONObject(bodyString43);
                    response.close();

                    callback.invoke(json43.optBoolean("success"));
                    return;
                } catch (Exception unused) {
                    callback.invoke(false);
                    return;
                }
            case 16:
                call.getClass();
                response.getClass();
                // Uses the same closeFinally-and-rethrow pattern as kind 10, so any read or parse
                // failure leaves userProfile null.
                UserProfile userProfile;
                try {
                    try {
                        String bodyString45 = "";
                        final ResponseBody body = response.body();
                        if (body != null) {
                            final String content = body.string();
                            if (content != null) {
                                bodyString45 = content;
                            }
                        }
                        userProfile = app.core.ProfileResponseCallback.parseProfile(new JSONObject(bodyString45));
                    } catch (Throwable th3) {
                        CloseableKt.closeFinally(response, th3);
                        throw th3;
                    }
                    response.close();
                } catch (Throwable th4) {
                    userProfile = null;
                }
                // The shared holder is written before delivery even when parsing failed, so a
                // failed profile read sets any earlier cached profile to null.
                CurrentProfileHolder.profile = userProfile;
                callback.invoke(userProfile);
                return;
            case 17:
                call.getClass();
                response.getClass();
                Bitmap bitmap;
                try {
                    try {
                        // Only 2xx replies are decoded. For any other status the body is not read
                        // and the bitmap is null.
                        if (response.isSuccessful()) {
                            final ResponseBody responseBody = response.body();
                            byte[] bytes2 = null;
                            if (responseBody != null) {
                                bytes2 = responseBody.bytes();
                            }

                            // An empty or missing body gives null without calling BitmapFactory.
                            // decodeByteArray itself returns null for bytes it cannot decode as an
                            // image.
                            if ((bytes2 != null && bytes2.length != 0)) {
                                bitmap = BitmapFactory.decodeByteArray(bytes2, 0, bytes2.length);
                            } else {
                                bitmap = null;
                            }
                        } else {
                            bitmap = null;
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(response, th);
                        throw th;
                    }
                    response.close();
                } catch (Throwable th2) {
                    bitmap = null;
                }
                // The lambda needs effectively final locals, so the result and the callback are
                // copied into finals before the post.
                final Bitmap delivered = bitmap;
                final ResultCallback2 bitmapCallback = callback;
                // The bitmap is delivered later on the main handler's thread, not during this
                // onResponse call.
                AppExecutors.mainHandler.post(() -> bitmapCallback.invoke(delivered));
                return;
            case 18:
                call.getClass();
                response.getClass();
                try {
                    String bodyString49 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString49 = content;
                        }
                    }
                    // Here break leaves the switch and ends the method, so success=false delivers
                    // null once, just like a return.
                    response.close();
                    final JSONObject json49 = new JSONObject(bodyString49);
                    if (!json49.optBoolean("success")) {
                        callback.invoke(null);
                        break;
                    }
                    final ArrayList topGifters = new ArrayList();
                    final JSONArray gifters = json49.optJSONArray("top_gifters");
                    if (gifters != null) {
                        final int sz = gifters.length();
                        int si = 0;
                        while (si < sz) {
                            final JSONObject jsonObject7 = gifters.getJSONObject(si);
                            final int gifterId = jsonObject7.optInt("user_id");
                            final String gifterName = jsonObject7.optString("name");
                            String str10 = null;
                            // isNull covers both a missing key and JSON null, and either gives a
                            // null avatar. Otherwise optString returns the text, which may be
                            // empty.
                            if (!jsonObject7.isNull("avatar")) {
                                str10 = jsonObject7.optString("avatar");
                            }
                            final String gifterAvatar = str10;
                            final int gifterCoins = jsonObject7.optInt("coins");
                            // The Gifter constructor takes coins before the name, which differs
                            // from the order the fields are read.
                            topGifters.add(new Gifter(gifterId, gifterCoins, gifterName, gifterAvatar));
                            si++;
                        }
                    }
                    // duration_seconds is read as a long and the other counters as ints. Any
                    // missing counter becomes 0 and a missing title becomes "", so only invalid
                    // JSON, success=false or a non-object gifter leads to null.
                    callback.invoke(new app.core.StreamStats(json49.optInt("stream_id"), json49.optString("title"), json49.optLong("duration_seconds"), json49.optInt("peak_viewers"), json49.optInt("total_views"), json49.optInt("likes_count"), json49.optInt("reactions_count"), json49.optInt("gifts_count"), json49.optInt("coins_total"), json49.optInt("streamer_payout"), topGifters));
                    return;
                } catch (Exception unused) {
                    callback.invoke(null);
                    return;
                }
            case 19:
                call.getClass();
                response.getClass();
                try {
                    String bodyString51 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString51 = content;
                        }
                    }
                    response.close();
                    final JSONObject json51 = new JSONObject(bodyString51);

                    if (!json51.optBoolean("success")) {
                        callback.invoke(null);
                        break;
                    }
                    final JSONArray arr = json51.optJSONArray("top");
                    if (arr == null) {
                        // A missing top array gives EmptyList2.INSTANCE, while success=false gives
                        // null, so the receiver can tell "no gifters" from a rejected request.
                        callback.invoke(EmptyList2.INSTANCE);
                        break;
                    }
                    final ArrayList gifters2 = new ArrayList();
                    final int sz2 = arr.length();
                    int li = 0;
                    while (li < sz2) {
                        JSONObject jsonObject6 = arr.getJSONObject(li);
                        final int uid = jsonObject6.optInt("user_id");
                        final String nn = jsonObject6.optString("name");
                        String str2 = null;
                        if (!jsonObject6.isNull("avatar")) {
                            str2 = jsonObject6.optString("avatar");
                        }
                        final String avatar = str2;
                        final int totalCoins = jsonObject6.optInt("total_coins");
                        // Each gifter's amount here comes from total_coins, where kind 18 reads
                        // coins.
                        gifters2.add(new Gifter(uid, totalCoins, nn, avatar));
                        li++;
                    }
                    callback.invoke(gifters2);
                    return;
                } catch (Exception unused) {
                    callback.invoke(null);
                    return;
                }
            case 20:
                call.getClass();
                response.getClass();
                try {
                    String bodyString53 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString53 = content;
                        }
                    }
                    response.close();
                    final JSONObject json53 = new JSONObject(bodyString53);
                    // There are three outcomes. A parse failure or success=false gives
                    // EmptyPayload.FALLBACK, a missing goal object gives EmptyPayload.DEFAULT, and
                    // anything else gives an ActiveState.
                    if (!json53.optBoolean("success")) {
                        callback.invoke(EmptyPayload.FALLBACK);
                        break;
                    }
                    final JSONObject goal = json53.optJSONObject("goal");
                    if (goal == null) {
                        callback.invoke(EmptyPayload.DEFAULT);
                        break;
                    }
                    final String text = goal.optString("text");
                    // Missing target_coins or current_coins become 0, so a goal object of {} still
                    // produces an ActiveState.
                    final int target = goal.optInt("target_coins");
                    final int current = goal.optInt("current_coins");
                    // If percent is missing or not numeric, optDouble yields NaN, not 0, so
                    // consumers of the goal data must cope with NaN.
                    final double percent = goal.optDouble("percent");
                    final boolean isCompleted = goal.optBoolean("is_completed");
                    // The ChipCallbacks arguments run percent, target, current, then text, which
                    // is not the order the fields are read above.
                    callback.invoke(new ActiveState(new ChipCallbacks(percent, target, current, text, isCompleted)));
                    return;
                } catch (Exception unused) {
                    callback.invoke(EmptyPayload.FALLBACK);
                    return;
                }
            case 21:
                call.getClass();
                response.getClass();
                try {
                    String bodyString55 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString55 = content;
                        }
                    }
                    response.close();

                    callback.invoke(new JSONObject(bodyString55));
                    return;
                } catch (Exception unused) {
                    callback.invoke(null);
                    return;
                }
            case 22:
                call.getClass();
                response.getClass();
                // json57 stays null unless parsing succeeds. The success and Exception paths both
                // close the response and fall through to a single delivery, while any other
                // Throwable is rethrown after closing.
                JSONObject json57 = null;
                try {
                    String bodyString57 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString57 = content;
                        }
                    }
                    json57 = new JSONObject(bodyString57);
                    try {
                        response.close();
                    } catch (Exception unused) {
                    }
                } catch (Exception unused) {
                    try {
                        response.close();
                    } catch (Exception e1) {
                    }
                } catch (Throwable th) {
                    try {
                        response.close();
                    } catch (Exception e1) {
                    }
                    throw th;
                }
                callback.invoke(json57);
                return;
            case 23:
                call.getClass();
                response.getClass();
                try {
                    String bodyString59 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString59 = content;
                        }
                    }
                    final JSONObject json59 = new JSONObject(bodyString59);
                    response.close();
                    // Unlike most kinds, this one does not check the success flag. Any object with
                    // a group_ids array is accepted.
                    final JSONArray arr2 = json59.optJSONArray("group_ids");
                    JSONArray arr2b = arr2;
                    // A missing group_ids array gives an empty set rather than a failure.
                    if (arr2 == null) {
                        arr2b = new JSONArray();
                    }
                    final JSONArray arr3 = arr2b;
                    final int len = arr3.length();
                    final ArrayList out14 = new ArrayList(len);
                    for (int i16 = 0; i16 < len; i16++) {
                        // optInt turns non-numeric entries into 0, so ["3","x",3] yields the
                        // elements 3, 0 and 3 before they are collapsed into a set.
                        final int gid = arr3.optInt(i16);
                        out14.add(Integer.valueOf(gid));
                    }
                    // Kotlin's toSet drops duplicates and keeps first-seen order, so the example
                    // above delivers the set {3, 0}.
                    callback.invoke(CollectionsKt.toSet(out14));
                    return;
                } catch (Exception unused) {
                    callback.invoke(java.util.Collections.emptySet());
                    return;
                }
            case 24:
                call.getClass();
                response.getClass();
                // Identical to kind 22: the parsed object or null, with the response closed on
                // every path that delivers.
                JSONObject json61 = null;
                try {
                    String bodyString61 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString61 = content;
                        }
                    }
                    json61 = new JSONObject(bodyString61);
                    try {
                        response.close();
                    } catch (Exception unused) {
                    }
                } catch (Exception unused) {
                    try {
                        response.close();
                    } catch (Exception e1) {
                    }
                } catch (Throwable th) {
                    try {
                        response.close();
                    } catch (Exception e1) {
                    }
                    throw th;
                }
                callback.invoke(json61);
                return;
            // Kinds 25 to 28 are handled in helper methods that use the same callback field.
            case 25:
                deliverJsonObject(call, response);
                return;
            case 26:
                deliverJsonValue(call, response);
                return;
            case 27:
                deliverAccountStatus(call, response);
                return;
            case 28:
                deliverCategories(call, response);
                return;
            default:
                // Every kind without its own case parses a pinned chat message. It delivers null
                // when success is false, when pinned is absent, or on any exception, and otherwise
                // the ChatMessageParser result.
                final ResultCallback2 onResult2 = callback;

                call.getClass();
                response.getClass();
                try {
                    String bodyString65 = "";
                    final ResponseBody body = response.body();
                    if (body != null) {
                        final String content = body.string();
                        if (content != null) {
                            bodyString65 = content;
                        }
                    }
                    response.close();

                    final JSONObject json65 = new JSONObject(bodyString65);
                    // Checking the flag first means a reply with success=false but a pinned object
                    // still delivers null.
                    if (!json65.optBoolean("success")) {
                        onResult2.invoke(null);
                    }
                    else {
                        final JSONObject optJSONObject = json65.optJSONObject("pinned");
                        if (optJSONObject == null) {
                            onResult2.invoke(null);
                        }
                        else {
                            onResult2.invoke(ChatMessageParser.parse(optJSONObject));
                        }
                    }

                } catch (Exception unused) {
                    onResult2.invoke(null);
                }
                return;
        }
    }

    /**
     * Handles kind 25 with the same close handling as kind 13. Exceptions deliver null after
     * closing; other Throwables close and are rethrown without a delivery.
     */
    private void deliverJsonObject(Call call, Response response) {
        call.getClass();
        response.getClass();
        JSONObject jSONObject;
        try {
            String body = "";
            final ResponseBody responseBody = response.body();
            if (responseBody != null) {
                final String content = responseBody.string();
                if (content != null) {
                    body = content;
                }
            }
            jSONObject = new JSONObject(body);
        } catch (Exception unused) {
            try {
                response.close();
            } catch (Exception e1) {
            }
            jSONObject = null;
            this.callback.invoke(jSONObject);
            return;
        } catch (Throwable th) {
            try {
                response.close();
            } catch (Exception e1) {
            }
            throw th;
        }
        // Close errors on the success path are ignored, so they cannot replace a parsed object
        // with null.
        try {
            response.close();
        } catch (Exception unused) {
        }
        this.callback.invoke(jSONObject);

    }

    /**
     * Handles kind 26. The body is read and the response closed before parsing, so an empty or
     * invalid body delivers null.
     */
    private void deliverJsonValue(Call call, Response response) {
        ResultCallback2 friendsCallback = this.callback;
        call.getClass();
        response.getClass();
        try {
            String body = "";
            final ResponseBody responseBody = response.body();
            if (responseBody != null) {
                final String content = responseBody.string();
                if (content != null) {
                    body = content;
                }
            }
            response.close();
            friendsCallback.invoke(new JSONObject(body));
        } catch (Exception unused) {
            friendsCallback.invoke(null);
        }
    }

    /**
     * Handles kind 27. The top-level counters and the optional emergency object are flattened into
     * one HeaderCounts, or null when success is false or the body is invalid.
     */
    private void deliverAccountStatus(Call call, Response response) {
        ResultCallback2 friendsCallback = this.callback;
        call.getClass();
        response.getClass();
        try {
            String body = "";
            final ResponseBody responseBody = response.body();
            if (responseBody != null) {
                final String content = responseBody.string();
                if (content != null) {
                    body = content;
                }
            }
            response.close();
            JSONObject json = new JSONObject(body);
            if (!json.optBoolean("success")) {
                friendsCallback.invoke(null);
                return;
            }
            JSONObject optJSONObject = json.optJSONObject("emergency");
            // Counters that are missing or not numeric become 0.
            int i = json.optInt("unread_messages");
            int i2 = json.optInt("unread_notifications");
            int i3 = json.optInt("friend_requests");
            int i4 = json.optInt("support_tickets");
            // Without these keys, consent defaults to false and the privacy version to "".
            boolean zOptBoolean = json.optBoolean("pending_privacy_consent", false);
            String strOptString = json.optString("privacy_version", "");
            strOptString.getClass();
            boolean zOptBoolean2 = json.optBoolean("has_emergency", false);
            // Without an emergency object, the emergency fields default to id 0, empty title and
            // body, severity "info" and not non-dismissible. has_emergency is read separately, so
            // it can be true even then.
            int i5 = optJSONObject != null ? optJSONObject.optInt("id", 0) : 0;
            String strOptString2 = optJSONObject != null ? optJSONObject.optString("title", "") : "";
            // These null guards keep the empty or "info" defaults in place if optString ever
            // returns null.
            if (strOptString2 == null) {
                strOptString2 = "";
            }
            String strOptString3 = optJSONObject != null ? optJSONObject.optString("body", "") : "";
            if (strOptString3 == null) {
                strOptString3 = "";
            }
            String strOptString4 = optJSONObject != null ? optJSONObject.optString("severity", "info") : "info";
            if (strOptString4 == null) {
                strOptString4 = "info";
            }
            boolean z = false;
            if (optJSONObject != null) {
                // the flag may arrive either as a boolean or as 0/1
                if (optJSONObject.opt("non_dismissible") instanceof Boolean) {
                    z = optJSONObject.optBoolean("non_dismissible", false);
                } else if (optJSONObject.optInt("non_dismissible", 0) == 1) {
                    z = true;
                }
            }
            // The HeaderCounts argument order follows the local variables: four counters, consent,
            // version, has_emergency, then the emergency id, title, body, severity and
            // non-dismissible flag.
            friendsCallback.invoke(new app.core.HeaderCounts(i, i2, i3, i4, zOptBoolean, strOptString, zOptBoolean2, i5, strOptString2, strOptString3, strOptString4, z));
        } catch (Exception unused) {
            friendsCallback.invoke(null);
        }
    }

    /**
     * Handles kind 28. success=false delivers null, a missing categories array delivers
     * EmptyList2.INSTANCE, and otherwise it delivers one StreamCategory per entry.
     */
    private void deliverCategories(Call call, Response response) {
        ResultCallback2 friendsCallback = this.callback;
        call.getClass();
        response.getClass();
        try {
            String body = "";
            final ResponseBody responseBody = response.body();
            if (responseBody != null) {
                final String content = responseBody.string();
                if (content != null) {
                    body = content;
                }
            }
            response.close();
            JSONObject json = new JSONObject(body);
            if (!json.optBoolean("success")) {
                friendsCallback.invoke(null);
                return;
            }
            JSONArray arrOptJSONArray = json.optJSONArray("categories");
            if (arrOptJSONArray == null) {
                friendsCallback.invoke(EmptyList2.INSTANCE);
                return;
            }
            ArrayList arrayList = new ArrayList();
            int length = arrOptJSONArray.length();
            for (int i = 0; i < length; i++) {
                // An entry that is not an object throws here, and the catch then replaces the
                // whole list with null.
                JSONObject jSONObject = arrOptJSONArray.getJSONObject(i);
                // Missing code, name or emoji become "" and a missing live_count becomes 0, so a
                // sparse entry still produces a category.
                arrayList.add(new app.core.StreamCategory(Objects.requireNonNull(jSONObject.optString("code")), Objects.requireNonNull(jSONObject.optString("name")), Objects.requireNonNull(jSONObject.optString("emoji")), jSONObject.optInt("live_count")));
            }
            friendsCallback.invoke(arrayList);
        } catch (Exception unused) {
            friendsCallback.invoke(null);
        }
    }
}
