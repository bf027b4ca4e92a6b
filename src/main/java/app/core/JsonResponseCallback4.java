/*
 * Turns OkHttp responses into typed results for a ResultCallback2, with the parsing picked by the
 * integer kind fixed at construction. onResponse switches on kind. Most branches read the body as
 * text (a missing body counts as empty text), close the response, parse JSON and invoke the
 * callback with the parsed object, a Boolean "success" flag, a built list or record, or the kind's
 * fallback. Kinds 25 to 28 hand off to private helpers. Kind 17 decodes image bytes and posts its
 * result through BitmapSaver.mainHandler instead of calling back on the network thread. Kind 16
 * also stores its result in the shared CatalogCache.current.
 */
package app.core;

import kotlin.collections.IntIterator;

import ft.ImageLoader;


import ft.DialogHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.io.CloseableKt;

/** OkHttp callback whose success and failure handling is selected by {@link #kind}. */
public final class JsonResponseCallback4 implements Callback {

    /** Selects which response handler runs. */
    public final int kind;
    /**
     * Receives the result for the selected kind. Every branch except kind 17 calls it directly
     * from onResponse or onFailure, on whatever thread OkHttp uses for those callbacks.
     */
    public final ResultCallback2 callback;

    /**
     * Fixes the kind at 10, so responses go through the hybrid_required fix-up branch of
     * onResponse and failures through its guarded null delivery.
     */
    public JsonResponseCallback4(MomentsApi owner, ResultCallback2 callback) {
        this.kind = 10;
        this.callback = callback;
    }

    /** Parses the body as JSON, closing the response quietly; delivers null when parsing fails. */
    private final void deliverJsonClosingQuietly(Call call, Response response) {
        // Used for kind 25 and matches the inline branches for kinds 13, 22 and 24 step for step,
        // so a change here may need to be copied there.
        ResultCallback2 resultCallback2 = this.callback;
        JSONObject jSONObject;
        try {
            ResponseBody responseBodyBody = response.body();
            String str;
            // A response without a body, or a string() call returning null, falls back to empty
            // text so JSONObject gets a non-null argument.
            if (responseBodyBody == null || (str = responseBodyBody.string()) == null) {
                str = "";
            }
            jSONObject = new JSONObject(str);
        } catch (Exception unused) {
            try {
                response.close();
            } catch (Exception unused2) {
            }
            resultCallback2.invoke(null);
            return;
        } catch (Throwable th) {
            try {
                response.close();
            } catch (Exception unused3) {
            }
            throw th;
        }
        // Closing happens only after parsing succeeds and before the callback runs, so the
        // callback never holds an open response.
        try {
            response.close();
        } catch (Exception unused4) {
        }
        resultCallback2.invoke(jSONObject);
    }

    /**
     * Used for kind 26 and follows the same read, close, parse and deliver order as the inline
     * branches for kinds 1, 3, 11, 14 and 21.
     */
    private final void deliverJson(Call call, Response response) {
        ResultCallback2 resultCallback2 = this.callback;
        try {
            ResponseBody responseBodyBody = response.body();
            String str;
            if (responseBodyBody == null || (str = responseBodyBody.string()) == null) {
                str = "";
            }
            // The body text is already in memory, so closing before parsing is harmless; invalid
            // JSON then fails in the next line and lands in the catch with the response already
            // closed.
            response.close();
            resultCallback2.invoke(new JSONObject(str));
        } catch (Exception unused) {
            resultCallback2.invoke(null);
        }
    }

    /**
     * Builds HeaderCounts only when "success" is true. Every other case, including invalid
     * JSON, delivers null. Missing counters default to 0.
     */
    private final void deliverStatusSummary(Call call, Response response) {
        // Used for kind 27; the counts come back as one HeaderCounts value or null.
        ResultCallback2 resultCallback2 = this.callback;
        try {
            ResponseBody responseBodyBody = response.body();
            String str;
            if (responseBodyBody == null || (str = responseBodyBody.string()) == null) {
                str = "";
            }
            response.close();
            JSONObject jSONObject = new JSONObject(str);
            // optBoolean yields false when "success" is missing or cannot be read as a boolean, so
            // a body without the flag is treated like a refusal.
            if (!jSONObject.optBoolean("success")) {
                resultCallback2.invoke(null);
                return;
            }
            // The emergency object is optional; all emergency fields below fall back to fixed
            // defaults when it is absent or is not a JSON object.
            JSONObject emergency = jSONObject.optJSONObject("emergency");
            int unreadMessages = jSONObject.optInt("unread_messages");
            int unreadNotifications = jSONObject.optInt("unread_notifications");
            int friendRequests = jSONObject.optInt("friend_requests");
            int supportTickets = jSONObject.optInt("support_tickets");
            boolean nonDismissible = false;
            boolean pendingPrivacyConsent = jSONObject.optBoolean("pending_privacy_consent", false);
            String privacyVersion = jSONObject.optString("privacy_version", "");
            // has_emergency is read from the top level and does not depend on the emergency
            // object, so it can be true while id is 0 and title and body are empty.
            boolean hasEmergency = jSONObject.optBoolean("has_emergency", false);
            int emergencyId = emergency != null ? emergency.optInt("id", 0) : 0;
            String title;
            // optString with a fallback does not return null here; the extra null check only keeps
            // the "" default in place if it ever did.
            if (emergency == null || (title = emergency.optString("title", "")) == null) {
                title = "";
            }
            String body;
            if (emergency == null || (body = emergency.optString("body", "")) == null) {
                body = "";
            }
            String severity;
            // Severity falls back to "info" both when the object is missing and when it has no
            // "severity" key.
            if (emergency == null || (severity = emergency.optString("severity", "info")) == null) {
                severity = "info";
            }
            if (emergency != null) {
                // The flag may arrive either as a boolean or as 0/1.
                if (emergency.opt("non_dismissible") instanceof Boolean) {
                    // Example: {"non_dismissible":true} sets the flag through this branch, while
                    // {"non_dismissible":1} skips it and is caught by the optInt check below; 0, 2
                    // or a missing key leave it false.
                    nonDismissible = emergency.optBoolean("non_dismissible", false);
                } else if (emergency.optInt("non_dismissible", 0) == 1) {
                    nonDismissible = true;
                }
            }
            // Arguments are positional, so reordering them silently swaps fields of the same type,
            // for example the four int counters or the title, body and severity strings.
            resultCallback2.invoke(new HeaderCounts(unreadMessages, unreadNotifications, friendRequests, supportTickets,
                    pendingPrivacyConsent, privacyVersion, hasEmergency, emergencyId, title, body, severity, nonDismissible));
        } catch (Exception unused) {
            resultCallback2.invoke(null);
        }
    }

    /**
     * Separates three outcomes. A failed or non-success response gives null. A success response
     * without "categories" gives EmptyList. Otherwise the list holds one StreamCategory per element.
     */
    private final void deliverCategories(Call call, Response response) {
        // Used for kind 28.
        ResultCallback2 resultCallback2 = this.callback;
        try {
            ResponseBody responseBodyBody = response.body();
            String str;
            if (responseBodyBody == null || (str = responseBodyBody.string()) == null) {
                str = "";
            }
            // Closing right after the body text is read releases the response before any of the
            // parsing paths below can return early.
            response.close();
            JSONObject jSONObject = new JSONObject(str);
            if (!jSONObject.optBoolean("success")) {
                resultCallback2.invoke(null);
                return;
            }
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("categories");
            if (jSONArrayOptJSONArray == null) {
                resultCallback2.invoke(EmptyList.INSTANCE);
                return;
            }
            ArrayList arrayList = new ArrayList();
            int length = jSONArrayOptJSONArray.length();
            for (int i = 0; i < length; i++) {
                // getJSONObject throws when an element is not an object; the catch then delivers
                // null for the whole response instead of skipping that element.
                JSONObject category = jSONArrayOptJSONArray.getJSONObject(i);
                // Missing code, name or emoji become empty text through optString, and a missing
                // live_count becomes 0, so partial entries are kept.
                arrayList.add(new StreamCategory(category.optString("code"), category.optString("name"),
                        category.optString("emoji"), category.optInt("live_count")));
            }
            resultCallback2.invoke(arrayList);
        } catch (Exception unused) {
            resultCallback2.invoke(null);
        }
    }

    /**
     * The value sent here for each kind is the same one onResponse sends when parsing fails.
     * Callers therefore see one "no result" shape per kind: null for most, Boolean.FALSE for the
     * yes/no kinds (4, 5, 8, 9, 15), a FailureResult for kind 0, and an empty or fallback payload for
     * kinds 20 and 23.
     */
    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        switch (this.kind) {
            case 0: {
                ResultCallback2 resultCallback2 = this.callback;
                // No HTTP status exists for a transport failure, so 0 is passed as the status; the
                // message is the IOException's own message, which Java allows to be null.
                resultCallback2.invoke(new FailureResult(iOException.getMessage(), 0));
                return;
            }
            case 1: {
                ResultCallback2 resultCallback22 = this.callback;
                resultCallback22.invoke(null);
                return;
            }
            case 2: {
                ResultCallback2 resultCallback23 = this.callback;
                resultCallback23.invoke(null);
                return;
            }
            case 3: {
                ResultCallback2 resultCallback24 = this.callback;
                resultCallback24.invoke(null);
                return;
            }
            case 4: {
                ResultCallback2 resultCallback25 = this.callback;
                resultCallback25.invoke(Boolean.FALSE);
                return;
            }
            case 5: {
                ResultCallback2 resultCallback26 = this.callback;
                resultCallback26.invoke(Boolean.FALSE);
                return;
            }
            case 6: {
                ResultCallback2 resultCallback27 = this.callback;
                resultCallback27.invoke(null);
                return;
            }
            case 7: {
                ResultCallback2 resultCallback28 = this.callback;
                resultCallback28.invoke(null);
                return;
            }
            case 8: {
                ResultCallback2 resultCallback29 = this.callback;
                resultCallback29.invoke(Boolean.FALSE);
                return;
            }
            case 9: {
                ResultCallback2 resultCallback210 = this.callback;
                resultCallback210.invoke(Boolean.FALSE);
                return;
            }
            case 10: {
                ResultCallback2 resultCallback211 = this.callback;
                // Kind 10 swallows anything the callback throws, the same guard its onResponse
                // branch uses around delivery.
                try {
                    resultCallback211.invoke(null);
                } catch (Throwable unused) {
                }
                return;
            }
            case 11: {
                ResultCallback2 resultCallback212 = this.callback;
                resultCallback212.invoke(null);
                return;
            }
            case 12: {
                ResultCallback2 resultCallback213 = this.callback;
                resultCallback213.invoke(null);
                return;
            }
            case 13: {
                ResultCallback2 resultCallback214 = this.callback;
                resultCallback214.invoke(null);
                return;
            }
            case 14: {
                ResultCallback2 resultCallback215 = this.callback;
                resultCallback215.invoke(null);
                return;
            }
            case 15: {
                ResultCallback2 resultCallback216 = this.callback;
                resultCallback216.invoke(Boolean.FALSE);
                return;
            }
            case 16: {
                ResultCallback2 resultCallback217 = this.callback;
                resultCallback217.invoke(null);
                return;
            }
            case 17: {
                Handler handler = BitmapSaver.mainHandler;
                ResultCallback2 resultCallback218 = this.callback;
                // Kind 17 does not call the callback here; it posts a DeliverResultRunnable built
                // with 8 and the callback onto BitmapSaver.mainHandler, which runs it on that
                // handler's looper thread.
                handler.post(new DeliverResultRunnable(8, resultCallback218));
                return;
            }
            case 18: {
                ResultCallback2 resultCallback219 = this.callback;
                resultCallback219.invoke(null);
                return;
            }
            case 19: {
                ResultCallback2 resultCallback220 = this.callback;
                resultCallback220.invoke(null);
                return;
            }
            case 20: {
                ResultCallback2 resultCallback221 = this.callback;
                // Kind 20 sends EmptyPayload.FALLBACK, the same value its onResponse branch sends
                // for a non-success or unreadable body, and different from EmptyPayload.DEFAULT,
                // which means success without a goal.
                resultCallback221.invoke(EmptyPayload.FALLBACK);
                return;
            }
            case 21: {
                ResultCallback2 resultCallback222 = this.callback;
                resultCallback222.invoke(null);
                return;
            }
            case 22: {
                ResultCallback2 resultCallback223 = this.callback;
                resultCallback223.invoke(null);
                return;
            }
            case 23: {
                ResultCallback2 resultCallback224 = this.callback;
                // Kind 23 sends an empty set rather than null, so its callers can always iterate
                // the result.
                resultCallback224.invoke(java.util.Collections.emptySet());
                return;
            }
            case 24: {
                ResultCallback2 resultCallback225 = this.callback;
                resultCallback225.invoke(null);
                return;
            }
            case 25: {
                ResultCallback2 resultCallback226 = this.callback;
                resultCallback226.invoke(null);
                return;
            }
            case 26: {
                ResultCallback2 resultCallback227 = this.callback;
                resultCallback227.invoke(null);
                return;
            }
            case 27: {
                ResultCallback2 resultCallback228 = this.callback;
                resultCallback228.invoke(null);
                return;
            }
            case 28: {
                ResultCallback2 resultCallback229 = this.callback;
                resultCallback229.invoke(null);
                return;
            }
            default:
                // Kinds outside 0 to 28 share the pinned-message branch in onResponse, so null is
                // its failure value too.
                this.callback.invoke(null);
                return;
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        // Each case must consume or close the response itself; falling through to another case
        // would read the body twice.
        switch (this.kind) {
            case 0: {
                ResultCallback2 resultCallback2 = this.callback;
                // The status from JsonFieldReader.responseCode is attached to every FailureResult
                // in this branch, so callers can tell an empty 500 from an empty 200.
                int i = JsonFieldReader.responseCode(call, response);
                String responseBodyString;
                try {
                    ResponseBody responseBodyBody = response.body();
                    // A body read failure is swallowed and treated like a missing body, which then
                    // takes the empty-response path below.
                    responseBodyString = responseBodyBody != null ? responseBodyBody.string() : null;
                } catch (Throwable unused) {
                    responseBodyString = null;
                }
                // The close is attempted before any parsing, so the connection is released even
                // when every later step gives a FailureResult.
                try {
                    response.close();
                } catch (Throwable unused2) {
                }
                // Example: an HTTP 502 with an empty or whitespace-only body gives a FailureResult
                // with the empty-response text built around 502 and status 502.
                if (responseBodyString == null || StringsKt.isBlank(responseBodyString)) {
                    // TextJoin.wrap builds the message from the status and the two text pieces
                    // around it.
                    String message = TextJoin.wrap(i, "Leere Antwort (HTTP ", ")");
                    resultCallback2.invoke(new FailureResult(message, i));
                    return;
                }
                JSONObject obj;
                try {
                    obj = new JSONObject(responseBodyString);
                } catch (Throwable unused3) {
                    obj = null;
                }
                // Non-empty text that is not a JSON object, such as an HTML error page, gets the
                // unexpected-response message with the same status.
                if (obj == null) {
                    String message2 = TextJoin.wrap(i, "Unerwartete Antwort (HTTP ", ")");
                    resultCallback2.invoke(new FailureResult(message2, i));
                    return;
                }
                // Only 401 and 403 are turned into errors once the JSON is valid. Any other
                // status, including 4xx and 5xx codes with a JSON body, is passed on as a
                // JsonOkResult for the caller to inspect.
                if (i == 401 || i == 403) {
                    // The text is chosen in order: "message" first, then "error", then the fixed
                    // text. Example: {"error":"x"} with HTTP 403 gives FailureResult("x", 403).
                    String stringOptString = obj.optString("message", "");
                    if (StringUtils.isBlank(stringOptString)) {
                        stringOptString = obj.optString("error", "");
                    }
                    if (StringUtils.isBlank(stringOptString)) {
                        stringOptString = "Der Server hat die Aktion abgelehnt.";
                    }
                    resultCallback2.invoke(new FailureResult(stringOptString, i));
                    return;
                }
                // Everything else, including a JSON error body on a 404 or 500, arrives as a
                // JsonOkResult, so callers must check the status or fields inside it.
                resultCallback2.invoke(new JsonOkResult(obj));
                return;
            }
            case 1: {
                ResultCallback2 resultCallback22 = this.callback;
                try {
                    ResponseBody responseBodyBody2 = response.body();
                    String str;
                    if (responseBodyBody2 == null || (str = responseBodyBody2.string()) == null) {
                        str = "";
                    }
                    // Kind 1 closes the response before parsing, the same order deliverJson uses,
                    // so a parse failure goes to the catch with the response already closed.
                    response.close();
                    JSONObject jSONObject = new JSONObject(str);
                    resultCallback22.invoke(jSONObject);
                    return;
                } catch (Exception unused4) {
                    resultCallback22.invoke(null);
                    return;
                }
            }
            case 2: {
                ResultCallback2 resultCallback23 = this.callback;
                try {
                    ResponseBody responseBodyBody3 = response.body();
                    String str2;
                    if (responseBodyBody3 == null || (str2 = responseBodyBody3.string()) == null) {
                        str2 = "";
                    }
                    JSONObject jSONObject2 = new JSONObject(str2);
                    // Kind 2 invokes the callback before closing, so the response stays open while
                    // the callback runs.
                    resultCallback23.invoke(jSONObject2);
                    response.close();
                    return;
                } catch (Exception unused5) {
                    resultCallback23.invoke(null);
                    return;
                }
            }
            case 3: {
                ResultCallback2 resultCallback24 = this.callback;
                try {
                    ResponseBody responseBodyBody4 = response.body();
                    String str3;
                    if (responseBodyBody4 == null || (str3 = responseBodyBody4.string()) == null) {
                        str3 = "";
                    }
                    response.close();
                    JSONObject jSONObject3 = new JSONObject(str3);
                    resultCallback24.invoke(jSONObject3);
                    return;
                } catch (Exception unused6) {
                    resultCallback24.invoke(null);
                    return;
                }
            }
            case 4: {
                ResultCallback2 resultCallback25 = this.callback;
                Boolean delivered4;
                try {
                    ResponseBody responseBodyBody5 = response.body();
                    String str4;
                    if (responseBodyBody5 == null || (str4 = responseBodyBody5.string()) == null) {
                        str4 = "";
                    }
                    // The result is only the "success" flag; a missing or non-boolean flag gives
                    // false, the same value an unreadable body gives.
                    delivered4 = Boolean.valueOf(new JSONObject(str4).optBoolean("success"));
                } catch (Exception unused7) {
                    delivered4 = Boolean.FALSE;
                } finally {
                    try {
                        response.close();
                    } catch (Throwable unused8) {
                    }
                }
                resultCallback25.invoke(delivered4);
                return;
            }
            case 5: {
                ResultCallback2 resultCallback26 = this.callback;
                try {
                    ResponseBody responseBodyBody6 = response.body();
                    String str5;
                    if (responseBodyBody6 == null || (str5 = responseBodyBody6.string()) == null) {
                        str5 = "";
                    }
                    boolean zOptBoolean = new JSONObject(str5).optBoolean("success");
                    // Kind 5 delivers the flag first and closes the response afterwards.
                    resultCallback26.invoke(Boolean.valueOf(zOptBoolean));
                    response.close();
                    return;
                } catch (Exception unused9) {
                    resultCallback26.invoke(Boolean.FALSE);
                    return;
                }
            }
            case 6: {
                ResultCallback2 resultCallback27 = this.callback;
                try {
                    ResponseBody responseBodyBody7 = response.body();
                    String str6;
                    if (responseBodyBody7 == null || (str6 = responseBodyBody7.string()) == null) {
                        str6 = "";
                    }
                    JSONObject jSONObject4 = new JSONObject(str6);
                    response.close();
                    // A non-success body gives null, while success with a missing "calls" array
                    // gives an empty list, so null and empty mean different things to the caller.
                    if (!jSONObject4.optBoolean("success")) {
                        resultCallback27.invoke(null);
                        return;
                    }
                    JSONArray jSONArrayOptJSONArray = jSONObject4.optJSONArray("calls");
                    if (jSONArrayOptJSONArray == null) {
                        jSONArrayOptJSONArray = new JSONArray();
                    }
                    ArrayList arrayList = new ArrayList();
                    int length = jSONArrayOptJSONArray.length();
                    for (int i2 = 0; i2 < length; i2++) {
                        // getJSONObject throws for a non-object entry in "calls" or
                        // "participants", which turns the whole result into null through the
                        // catch.
                        JSONObject jSONObject5 = jSONArrayOptJSONArray.getJSONObject(i2);
                        ArrayList<CallHistoryParticipant> arrayList2 = new ArrayList<>();
                        JSONArray jSONArrayOptJSONArray2 = jSONObject5.optJSONArray("participants");
                        if (jSONArrayOptJSONArray2 != null) {
                            int length2 = jSONArrayOptJSONArray2.length();
                            for (int i3 = 0; i3 < length2; i3++) {
                                JSONObject jSONObject6 = jSONArrayOptJSONArray2.getJSONObject(i3);
                                int iOptInt = jSONObject6.optInt("user_id");
                                String stringOptString2 = jSONObject6.optString("username");
                                String stringOptString3 = jSONObject6.optString("name");
                                String strOptString = jSONObject6.optString("avatar");
                                // Blank avatars and the literal text "null" are both stored as
                                // null, so the UI sees one "no avatar" value instead of two.
                                if (strOptString == null || StringsKt.isBlank(strOptString) || strOptString.equals("null")) {
                                    strOptString = null;
                                }
                                arrayList2.add(new CallHistoryParticipant(stringOptString2, stringOptString3, strOptString, iOptInt));
                            }
                        }
                        int iOptInt2 = jSONObject5.optInt("call_id");
                        String stringOptString4 = jSONObject5.optString("direction");
                        String stringOptString5 = jSONObject5.optString("call_type");
                        String stringOptString6 = jSONObject5.optString("status");
                        int iOptInt3 = jSONObject5.optInt("duration_seconds");
                        int iOptInt4 = jSONObject5.optInt("peer_id");
                        String stringOptString7 = jSONObject5.optString("peer_name");
                        String stringOptString8 = jSONObject5.optString("peer_username");
                        String strOptString2 = jSONObject5.optString("peer_avatar");
                        if (strOptString2 == null || StringsKt.isBlank(strOptString2) || strOptString2.equals("null")) {
                            strOptString2 = null;
                        }
                        String stringOptString9 = jSONObject5.optString("started_at");
                        String stringOptString10 = jSONObject5.optString("room_id");
                        boolean zOptBoolean2 = jSONObject5.optBoolean("is_conference");
                        // The participant count the server sends takes priority; otherwise the
                        // number of parsed participants is used, raised to at least 1. Example: no
                        // "participant_count" and three participants gives 3, and no participants
                        // gives 1.
                        int iSize = arrayList2.size();
                        if (iSize < 1) {
                            iSize = 1;
                        }
                        arrayList.add(new CallHistoryEntry(iOptInt2, stringOptString4, stringOptString5, stringOptString6, iOptInt3, iOptInt4, stringOptString7, stringOptString8, strOptString2, stringOptString9, stringOptString10, zOptBoolean2, jSONObject5.optInt("participant_count", iSize), arrayList2));
                    }
                    resultCallback27.invoke(arrayList);
                    return;
                } catch (Exception unused10) {
                    resultCallback27.invoke(null);
                    return;
                }
            }
            case 7: {
                ResultCallback2 resultCallback28 = this.callback;
                try {
                    ResponseBody responseBodyBody8 = response.body();
                    String str7;
                    if (responseBodyBody8 == null || (str7 = responseBodyBody8.string()) == null) {
                        str7 = "";
                    }
                    JSONObject jSONObject7 = new JSONObject(str7);
                    response.close();
                    if (!jSONObject7.optBoolean("success")) {
                        resultCallback28.invoke(null);
                        return;
                    }
                    // A missing "reads" array becomes an empty JSONArray, so success without reads
                    // delivers an empty list, not null.
                    JSONArray jSONArrayOptJSONArray3 = jSONObject7.optJSONArray("reads");
                    if (jSONArrayOptJSONArray3 == null) {
                        jSONArrayOptJSONArray3 = new JSONArray();
                    }
                    int length3 = jSONArrayOptJSONArray3.length();
                    // The list is created with the exact capacity because every entry in the array
                    // produces one ReadReceipt.
                    ArrayList arrayList3 = new ArrayList(length3);
                    for (int i5 = 0; i5 < length3; i5++) {
                        JSONObject jSONObject8 = jSONArrayOptJSONArray3.getJSONObject(i5);
                        int iOptInt5 = jSONObject8.optInt("user_id");
                        String stringOptString11 = jSONObject8.optString("username");
                        String stringOptString12 = jSONObject8.optString("display_name");
                        String strOptString3 = jSONObject8.optString("profile_pic");
                        // The same avatar rule as kind 6: blank or the literal text "null" is
                        // stored as null.
                        if (strOptString3 == null || StringsKt.isBlank(strOptString3) || strOptString3.equals("null")) {
                            strOptString3 = null;
                        }
                        // Note the argument order: username comes before user_id, unlike the field
                        // reading order above.
                        arrayList3.add(new ReadReceipt(stringOptString11, iOptInt5, stringOptString12, jSONObject8.optInt("last_read_message_id"), strOptString3));
                    }
                    resultCallback28.invoke(arrayList3);
                    return;
                } catch (Exception unused11) {
                    resultCallback28.invoke(null);
                    return;
                }
            }
            case 8: {
                ResultCallback2 resultCallback29 = this.callback;
                try {
                    ResponseBody responseBodyBody9 = response.body();
                    String str8;
                    if (responseBodyBody9 == null || (str8 = responseBodyBody9.string()) == null) {
                        str8 = "";
                    }
                    JSONObject jSONObject8 = new JSONObject(str8);
                    response.close();
                    // Kind 8 parses, closes, then delivers the "success" flag; missing or
                    // non-boolean flags give false.
                    resultCallback29.invoke(Boolean.valueOf(jSONObject8.optBoolean("success")));
                    return;
                } catch (Exception unused12) {
                    resultCallback29.invoke(Boolean.FALSE);
                    return;
                }
            }
            case 9: {
                ResultCallback2 resultCallback210 = this.callback;
                try {
                    ResponseBody responseBodyBody10 = response.body();
                    String str9;
                    if (responseBodyBody10 == null || (str9 = responseBodyBody10.string()) == null) {
                        str9 = "";
                    }
                    // Kinds 9 and 15 read the flag first and close afterwards, then deliver it.
                    boolean zOptBoolean3 = new JSONObject(str9).optBoolean("success");
                    response.close();
                    resultCallback210.invoke(Boolean.valueOf(zOptBoolean3));
                    return;
                } catch (Exception unused13) {
                    resultCallback210.invoke(Boolean.FALSE);
                    return;
                }
            }
            // Any read, parse or close failure leaves parsed as null. The null is still passed
            // through DialogBuilder2.KIND_3.withErrorMessage and delivered; no exception reaches OkHttp.
            case 10: {
                JSONObject parsed;
                try {
                    ResponseBody responseBodyBody10 = response.body();
                    String str10;
                    if (responseBodyBody10 == null || (str10 = responseBodyBody10.string()) == null) {
                        str10 = "";
                    }
                    parsed = new JSONObject(str10);
                    try {
                        response.close();
                    } catch (Throwable closeError) {
                        parsed = null;
                    }
                } catch (Throwable readError) {
                    parsed = null;
                    try {
                        // CloseableKt.closeFinally gets the original read error and is guarded too,
                        // so neither a close failure nor a rethrow can escape.
                        CloseableKt.closeFinally(response, readError);
                    } catch (Throwable ignored) {
                    }
                }
                ResultCallback2 resultCallback211 = this.callback;
                // The hybrid_required message fix-up always runs, also when parsed is null.
                JSONObject adjusted = app.ui.DialogBuilder2.KIND_3.withErrorMessage(parsed);
                try {
                    // A throw from the callback is swallowed so it never reaches OkHttp's
                    // dispatcher.
                    resultCallback211.invoke(adjusted);
                } catch (Throwable unused) {
                }
                return;
            }
            case 11: {
                ResultCallback2 resultCallback212 = this.callback;
                try {
                    ResponseBody responseBodyBody11 = response.body();
                    String str10;
                    if (responseBodyBody11 == null || (str10 = responseBodyBody11.string()) == null) {
                        str10 = "";
                    }
                    response.close();
                    JSONObject jSONObject9 = new JSONObject(str10);
                    resultCallback212.invoke(jSONObject9);
                    return;
                } catch (Exception unused14) {
                    resultCallback212.invoke(null);
                    return;
                }
            }
            case 12: {
                ResultCallback2 resultCallback213 = this.callback;
                try {
                    ResponseBody responseBodyBody12 = response.body();
                    String str11;
                    if (responseBodyBody12 == null || (str11 = responseBodyBody12.string()) == null) {
                        str11 = "";
                    }
                    JSONObject jSONObject10 = new JSONObject(str11);
                    response.close();
                    // Non-success gives null, while a success body with no "comments" array still
                    // delivers a CommentResult with an empty list.
                    if (!jSONObject10.optBoolean("success")) {
                        resultCallback213.invoke(null);
                        return;
                    }
                    JSONArray jSONArrayOptJSONArray4 = jSONObject10.optJSONArray("comments");
                    ArrayList arrayList4 = new ArrayList();
                    if (jSONArrayOptJSONArray4 != null) {
                        int length4 = jSONArrayOptJSONArray4.length();
                        for (int i6 = 0; i6 < length4; i6++) {
                            JSONObject it = jSONArrayOptJSONArray4.getJSONObject(i6);
                            // Each comment is built by DialogHelper.parseCommentWithContext with 6
                            // and no context object; an exception it throws turns the whole result
                            // into null.
                            arrayList4.add(DialogHelper.parseCommentWithContext(6, null, it));
                        }
                    }
                    // has_more is kept as three states: true or false when present, null when the
                    // key is missing or JSON null. Total falls back to the list size; for example,
                    // three comments and no "total" give 3.
                    resultCallback213.invoke(new CommentResult(arrayList4, (jSONObject10.has("has_more") && !jSONObject10.isNull("has_more")) ? Boolean.valueOf(jSONObject10.optBoolean("has_more")) : null, jSONObject10.optInt("total", arrayList4.size()), null, EmptyMap.INSTANCE));
                    return;
                } catch (Exception unused15) {
                    resultCallback213.invoke(null);
                    return;
                }
            }
            case 13: {
                ResultCallback2 resultCallback214 = this.callback;
                JSONObject jSONObject;
                try {
                    ResponseBody responseBodyBody13 = response.body();
                    String str12;
                    if (responseBodyBody13 == null || (str12 = responseBodyBody13.string()) == null) {
                        str12 = "";
                    }
                    jSONObject = new JSONObject(str12);
                } catch (Exception unused16) {
                    try {
                        response.close();
                    } catch (Exception unused17) {
                    }
                    resultCallback214.invoke(null);
                    return;
                } catch (Throwable th) {
                    try {
                        response.close();
                    } catch (Exception unused17) {
                    }
                    throw th;
                }
                try {
                    response.close();
                } catch (Exception unused17) {
                }
                resultCallback214.invoke(jSONObject);
                return;
            }
            case 14: {
                ResultCallback2 resultCallback215 = this.callback;
                try {
                    ResponseBody responseBodyBody14 = response.body();
                    String str13;
                    if (responseBodyBody14 == null || (str13 = responseBodyBody14.string()) == null) {
                        str13 = "";
                    }
                    // Kind 14 uses the same close-then-parse order as kinds 1, 3 and 21.
                    response.close();
                    JSONObject jSONObject11 = new JSONObject(str13);
                    resultCallback215.invoke(jSONObject11);
                    return;
                } catch (Exception unused18) {
                    resultCallback215.invoke(null);
                    return;
                }
            }
            case 15: {
                ResultCallback2 resultCallback216 = this.callback;
                try {
                    ResponseBody responseBodyBody15 = response.body();
                    String str14;
                    if (responseBodyBody15 == null || (str14 = responseBodyBody15.string()) == null) {
                        str14 = "";
                    }
                    boolean zOptBoolean4 = new JSONObject(str14).optBoolean("success");
                    response.close();
                    resultCallback216.invoke(Boolean.valueOf(zOptBoolean4));
                    return;
                } catch (Exception unused19) {
                    resultCallback216.invoke(Boolean.FALSE);
                    return;
                }
            }
            case 16: {
                ResponseData responseDataParseCatalog;
                try {
                    ResponseBody responseBodyBody16 = response.body();
                    String str15;
                    if (responseBodyBody16 == null || (str15 = responseBodyBody16.string()) == null) {
                        str15 = "";
                    }
                    // BaseOptions.parseCatalog turns the JSON into a ResponseData; a throw from it
                    // is caught below and gives null, just like an unreadable body.
                    responseDataParseCatalog = BaseOptions.parseCatalog(new JSONObject(str15));
                    try {
                        response.close();
                    } catch (Throwable closeError) {
                        responseDataParseCatalog = null;
                    }
                } catch (Throwable readError) {
                    responseDataParseCatalog = null;
                    try {
                        CloseableKt.closeFinally(response, readError);
                    } catch (Throwable ignored) {
                    }
                }
                // The cache is always overwritten, so a failed request clears any catalog stored
                // before rather than keeping it.
                CatalogCache.current = responseDataParseCatalog;
                this.callback.invoke(responseDataParseCatalog);
                return;
            }
            case 17: {
                Bitmap bitmap;
                try {
                    // A non-2xx status gives null without reading the body, so error pages are
                    // never fed to the image decoder.
                    if (response.isSuccessful()) {
                        ResponseBody responseBodyBody17 = response.body();
                        byte[] bArrBytes = responseBodyBody17 != null ? responseBodyBody17.bytes() : null;
                        // An empty byte array is treated like a missing body, and decodeByteArray
                        // is skipped.
                        if (bArrBytes != null && bArrBytes.length != 0) {
                            // BitmapFactory.decodeByteArray returns null for bytes it cannot
                            // decode, so a corrupt image also arrives as null.
                            bitmap = BitmapFactory.decodeByteArray(bArrBytes, 0, bArrBytes.length);
                        } else {
                            bitmap = null;
                        }
                    } else {
                        bitmap = null;
                    }
                    try {
                        response.close();
                    } catch (Throwable closeError) {
                        bitmap = null;
                    }
                } catch (Throwable readError) {
                    bitmap = null;
                    try {
                        CloseableKt.closeFinally(response, readError);
                    } catch (Throwable ignored) {
                    }
                }
                Handler handler2 = BitmapSaver.mainHandler;
                ResultCallback2 resultCallback218 = this.callback;
                // bitmap is assigned on several paths, so it is not effectively final; this copy
                // lets the lambda capture it.
                final Bitmap delivered = bitmap;
                // The callback runs later on BitmapSaver.mainHandler's looper, not on the thread
                // that called onResponse.
                handler2.post(() -> resultCallback218.invoke(delivered));
                return;
            }
            case 18: {
                ResultCallback2 resultCallback219 = this.callback;
                try {
                    ResponseBody responseBodyBody18 = response.body();
                    String str16;
                    if (responseBodyBody18 == null || (str16 = responseBodyBody18.string()) == null) {
                        str16 = "";
                    }
                    response.close();
                    JSONObject jSONObject13 = new JSONObject(str16);
                    if (!jSONObject13.optBoolean("success")) {
                        resultCallback219.invoke(null);
                        return;
                    }
                    ArrayList arrayList5 = new ArrayList();
                    JSONArray jSONArrayOptJSONArray5 = jSONObject13.optJSONArray("top_gifters");
                    if (jSONArrayOptJSONArray5 != null) {
                        int length5 = jSONArrayOptJSONArray5.length();
                        for (int i7 = 0; i7 < length5; i7++) {
                            JSONObject jSONObject14 = jSONArrayOptJSONArray5.getJSONObject(i7);
                            int iOptInt6 = jSONObject14.optInt("user_id");
                            String stringOptString13 = jSONObject14.optString("name");
                            // isNull is checked before optString so that a JSON null avatar
                            // becomes a real null rather than text.
                            String stringOptString14 = jSONObject14.isNull("avatar") ? null : jSONObject14.optString("avatar");
                            int iOptInt7 = jSONObject14.optInt("coins");
                            arrayList5.add(new app.ui.Gifter(iOptInt6, iOptInt7, stringOptString13, stringOptString14));
                        }
                    }
                    // Missing numeric fields become 0 and a missing title becomes empty text; only
                    // duration_seconds is read as a long.
                    resultCallback219.invoke(new StreamStats(jSONObject13.optInt("stream_id"), jSONObject13.optString("title"), jSONObject13.optLong("duration_seconds"), jSONObject13.optInt("peak_viewers"), jSONObject13.optInt("total_views"), jSONObject13.optInt("likes_count"), jSONObject13.optInt("reactions_count"), jSONObject13.optInt("gifts_count"), jSONObject13.optInt("coins_total"), jSONObject13.optInt("streamer_payout"), arrayList5));
                    return;
                } catch (Exception unused22) {
                    resultCallback219.invoke(null);
                    return;
                }
            }
            case 19: {
                ResultCallback2 resultCallback220 = this.callback;
                try {
                    ResponseBody responseBodyBody19 = response.body();
                    String str17;
                    if (responseBodyBody19 == null || (str17 = responseBodyBody19.string()) == null) {
                        str17 = "";
                    }
                    response.close();
                    JSONObject jSONObject15 = new JSONObject(str17);
                    if (!jSONObject15.optBoolean("success")) {
                        resultCallback220.invoke(null);
                        return;
                    }
                    JSONArray jSONArrayOptJSONArray6 = jSONObject15.optJSONArray("top");
                    // A success body without "top" gives EmptyList.INSTANCE, while non-success or
                    // failure gives null.
                    if (jSONArrayOptJSONArray6 == null) {
                        resultCallback220.invoke(EmptyList.INSTANCE);
                        return;
                    }
                    ArrayList arrayList6 = new ArrayList();
                    int length6 = jSONArrayOptJSONArray6.length();
                    for (int i8 = 0; i8 < length6; i8++) {
                        JSONObject jSONObject16 = jSONArrayOptJSONArray6.getJSONObject(i8);
                        int iOptInt8 = jSONObject16.optInt("user_id");
                        String stringOptString15 = jSONObject16.optString("name");
                        String stringOptString16 = jSONObject16.isNull("avatar") ? null : jSONObject16.optString("avatar");
                        // The total is read from "total_coins" here, while kind 18 reads "coins"
                        // for the same Gifter type.
                        int iOptInt9 = jSONObject16.optInt("total_coins");
                        arrayList6.add(new app.ui.Gifter(iOptInt8, iOptInt9, stringOptString15, stringOptString16));
                    }
                    resultCallback220.invoke(arrayList6);
                    return;
                } catch (Exception unused23) {
                    resultCallback220.invoke(null);
                    return;
                }
            }
            case 20: {
                ResultCallback2 resultCallback221 = this.callback;
                EmptyPayload emptyPayload = EmptyPayload.FALLBACK;
                try {
                    ResponseBody responseBodyBody20 = response.body();
                    String str18;
                    if (responseBodyBody20 == null || (str18 = responseBodyBody20.string()) == null) {
                        str18 = "";
                    }
                    response.close();
                    JSONObject jSONObject17 = new JSONObject(str18);
                    // Both a non-success body and any exception give EmptyPayload.FALLBACK.
                    if (!jSONObject17.optBoolean("success")) {
                        resultCallback221.invoke(emptyPayload);
                        return;
                    }
                    JSONObject jSONObjectOptJSONObject = jSONObject17.optJSONObject("goal");
                    // Success without a "goal" object gives EmptyPayload.DEFAULT, so callers can
                    // tell "no goal set" from "request failed".
                    if (jSONObjectOptJSONObject == null) {
                        resultCallback221.invoke(EmptyPayload.DEFAULT);
                        return;
                    }
                    String stringOptString17 = jSONObjectOptJSONObject.optString("text");
                    // optDouble yields NaN when "percent" is missing or not a number; the int
                    // fields default to 0 and is_completed to false.
                    resultCallback221.invoke(new ActiveState(new ChipCallbacks(jSONObjectOptJSONObject.optDouble("percent"), jSONObjectOptJSONObject.optInt("target_coins"), jSONObjectOptJSONObject.optInt("current_coins"), stringOptString17, jSONObjectOptJSONObject.optBoolean("is_completed"))));
                    return;
                } catch (Exception unused24) {
                    resultCallback221.invoke(emptyPayload);
                    return;
                }
            }
            case 21: {
                ResultCallback2 resultCallback222 = this.callback;
                try {
                    ResponseBody responseBodyBody21 = response.body();
                    String str19;
                    if (responseBodyBody21 == null || (str19 = responseBodyBody21.string()) == null) {
                        str19 = "";
                    }
                    response.close();
                    JSONObject jSONObject18 = new JSONObject(str19);
                    // Kind 21 passes the whole parsed object through, like kinds 1, 3, 11 and 14.
                    resultCallback222.invoke(jSONObject18);
                    return;
                } catch (Exception unused25) {
                    resultCallback222.invoke(null);
                    return;
                }
            }
            case 22: {
                ResultCallback2 resultCallback223 = this.callback;
                JSONObject jSONObject19;
                try {
                    ResponseBody responseBodyBody22 = response.body();
                    String str20;
                    if (responseBodyBody22 == null || (str20 = responseBodyBody22.string()) == null) {
                        str20 = "";
                    }
                    // Kinds 22 and 24 repeat the kind 13 structure: Exceptions give null, other
                    // Throwables are rethrown after the response is closed.
                    jSONObject19 = new JSONObject(str20);
                } catch (Exception unused27) {
                    try {
                        response.close();
                    } catch (Exception unused26) {
                    }
                    resultCallback223.invoke(null);
                    return;
                } catch (Throwable th2) {
                    try {
                        response.close();
                    } catch (Exception unused28) {
                    }
                    throw th2;
                }
                try {
                    response.close();
                } catch (Exception unused26) {
                }
                resultCallback223.invoke(jSONObject19);
                return;
            }
            case 23: {
                ResultCallback2 resultCallback224 = this.callback;
                try {
                    ResponseBody responseBodyBody23 = response.body();
                    String str21;
                    if (responseBodyBody23 == null || (str21 = responseBodyBody23.string()) == null) {
                        str21 = "";
                    }
                    JSONObject jSONObject20 = new JSONObject(str21);
                    response.close();
                    // Unlike most list kinds, no "success" check is made; a missing "group_ids"
                    // simply gives an empty set.
                    JSONArray jSONArrayOptJSONArray7 = jSONObject20.optJSONArray("group_ids");
                    if (jSONArrayOptJSONArray7 == null) {
                        jSONArrayOptJSONArray7 = new JSONArray();
                    }
                    int groupCount = jSONArrayOptJSONArray7.length();
                    ArrayList arrayList7 = new ArrayList(groupCount);
                    for (int index = 0; index < groupCount; index++) {
                        // optInt returns 0 for an element that is not a number. Example: [3, 3,
                        // "x"] yields 3, 3 and 0, which the set below reduces to {3, 0}.
                        arrayList7.add(Integer.valueOf(jSONArrayOptJSONArray7.optInt(index)));
                    }
                    // Converting to a set drops duplicate ids; the empty set sent on exceptions
                    // keeps the result non-null on every path.
                    resultCallback224.invoke(CollectionsKt.toSet(arrayList7));
                    return;
                } catch (Exception unused29) {
                    resultCallback224.invoke(java.util.Collections.emptySet());
                    return;
                }
            }
            case 24: {
                ResultCallback2 resultCallback225 = this.callback;
                JSONObject jSONObject21;
                try {
                    ResponseBody responseBodyBody24 = response.body();
                    String str22;
                    if (responseBodyBody24 == null || (str22 = responseBodyBody24.string()) == null) {
                        str22 = "";
                    }
                    jSONObject21 = new JSONObject(str22);
                } catch (Exception unused31) {
                    try {
                        response.close();
                    } catch (Exception unused30) {
                    }
                    resultCallback225.invoke(null);
                    return;
                } catch (Throwable th3) {
                    try {
                        response.close();
                    } catch (Exception unused32) {
                    }
                    throw th3;
                }
                try {
                    response.close();
                } catch (Exception unused30) {
                }
                resultCallback225.invoke(jSONObject21);
                return;
            }
            case 25:
                // Kinds 25 to 28 are handled by the private helpers above; each helper reads
                // this.callback itself.
                deliverJsonClosingQuietly(call, response);
                return;
            case 26:
                deliverJson(call, response);
                return;
            case 27:
                deliverStatusSummary(call, response);
                return;
            case 28:
                deliverCategories(call, response);
                return;
            default:
                ResultCallback2 resultCallback230 = this.callback;
                try {
                    ResponseBody responseBodyBody29 = response.body();
                    String str27;
                    if (responseBodyBody29 == null || (str27 = responseBodyBody29.string()) == null) {
                        str27 = "";
                    }
                    response.close();
                    JSONObject jSONObject27 = new JSONObject(str27);
                    // Non-success and a missing "pinned" object both give null, so the caller
                    // cannot tell them apart.
                    if (!jSONObject27.optBoolean("success")) {
                        resultCallback230.invoke(null);
                        return;
                    }
                    JSONObject jSONObjectOptJSONObject2 = jSONObject27.optJSONObject("pinned");
                    if (jSONObjectOptJSONObject2 == null) {
                        resultCallback230.invoke(null);
                        return;
                    } else {
                        // Parse errors thrown by the message parser are caught below and also
                        // become null.
                        resultCallback230.invoke(GroupExtrasApi.parseChatMessage(jSONObjectOptJSONObject2));
                        return;
                    }
                } catch (Exception unused40) {
                    resultCallback230.invoke(null);
                    return;
                }
        }
    }

    /**
     * Keeps only the kind and the callback; the object argument is not stored.
     */
    public JsonResponseCallback4(ResultCallback2 resultCallback2, Object obj, int i) {
        this.kind = i;
        this.callback = resultCallback2;
    }

    /**
     * Lets the caller choose any kind; values outside 0 to 28 use the default branches of both
     * switch statements.
     */
    public JsonResponseCallback4(int i, ResultCallback2 resultCallback2) {
        this.kind = i;
        this.callback = resultCallback2;
    }
}
