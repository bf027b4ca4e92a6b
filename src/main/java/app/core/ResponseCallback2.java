/*
 * Turns OkHttp call outcomes into two-argument ResultCallback4 invocations, with one reply format
 * per kind. The kind fixed at construction picks a branch in both onFailure and onResponse, so a
 * kind's network failure and its server reply reach the callback in matching shapes. Those shapes
 * include a Boolean with a message, a parsed object with an error text, or a JSONObject with a
 * status code. Most branches read the body as text, parse it as a JSONObject, check a success or
 * ok flag and build a result object from the fields. Kinds 13, 14 and 17 through 28 delegate to
 * private helpers, and the helpers for 18 and 19 post a task to a handler instead of invoking the
 * callback directly.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state beyond the two final fields set by either constructor, and nothing changes them
 * after construction, so all behaviour follows from kind.
 */
public final class ResponseCallback2 implements Callback {
    /**
     * Receives every result through invoke(first, second). What the two arguments mean depends on
     * kind, e.g. (Boolean, String) for kind 0 and (JSONObject or null, Integer status) for kind
     * 12.
     */
    public final ResultCallback4 callback;
    /**
     * Selects the branch in both onFailure and onResponse. Values 0 to 28 have their own cases,
     * and any other value takes the default branches.
     */
    public final int kind;

    /**
     * Stores the sink and kind without checking kind, so an out-of-range value quietly uses the
     * default branches.
     */
    public ResponseCallback2(ResultCallback4 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Kind 13. Reports (null, message) when success is false, (null, null) when success is true
     * but active is false, and otherwise a CallInfo. For example
     * {"success":true,"active":true,"room_id":"r1","participant_names":["a","b"]} gives
     * CallInfo("r1", "video", 0, [a, b], false), because call_type defaults to video and missing
     * numbers and flags read as 0 and false.
     */
    private final void parseActiveCall(Call call, Response response) {
        ResultCallback4 callback = this.callback;
        // getClass() on a null reference throws NullPointerException, so these two calls act as
        // non-null checks on the arguments before any other work; the same pattern recurs
        // throughout.
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String text;
            // A missing body becomes the empty string, which JSONObject rejects with a
            // JSONException, so the catch below reports it as (null, exception message).
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            JSONObject json = new JSONObject(text);
            // Closed after parsing; the whole text is already held in memory, so the rest of the
            // method needs no open stream.
            response.close();
            if (!json.optBoolean("success")) {
                callback.invoke(null, json.optString("message"));
                return;
            } else if (!json.optBoolean("active")) {
                callback.invoke(null, null);
            } else {
                // A missing participant_names array is treated as empty, giving an empty list
                // rather than an error; optString(i) turns non-string entries into their text
                // form.
                JSONArray names = json.optJSONArray("participant_names");
                if (names == null) {
                    names = new JSONArray();
                }
                int length = names.length();
                ArrayList participantNames = new ArrayList(length);
                for (int i = 0; i < length; i++) {
                    participantNames.add(names.optString(i));
                }
                String roomId = json.optString("room_id");
                // optString in org.json returns the empty string for a missing key rather than
                // null, so this check does not throw; a missing room_id arrives as empty text.
                roomId.getClass();
                String callType = json.optString("call_type", "video");
                callType.getClass();
                callback.invoke(new CallInfo(roomId, callType, json.optInt("participant_count"), participantNames, json.optBoolean("is_me_initiator")), null);
            }
        } catch (Exception e) {
            callback.invoke(null, e.getMessage());
        }
    }

    /**
     * Kind 14. Needs success true and a session object, otherwise it reports the server message or
     * the text no session. The members array is read from the top-level JSON beside session, not
     * from inside it, and each entry becomes a SessionMember. The session fields and is_owner then
     * form a CallStateEvent passed as (event, null).
     */
    private final void parseChatSession(Call call, Response response) {
        ResultCallback4 callback = this.callback;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            JSONObject json = new JSONObject(text);
            response.close();
            if (!json.optBoolean("success")) {
                callback.invoke(null, json.optString("message"));
                return;
            }
            JSONObject session = json.optJSONObject("session");
            if (session == null) {
                callback.invoke(null, "no session");
                return;
            }
            JSONArray members = json.optJSONArray("members");
            if (members == null) {
                members = new JSONArray();
            }
            int length = members.length();
            ArrayList memberList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                // getJSONObject throws if an entry is not an object, which aborts the whole parse
                // and reports (null, exception message) rather than skipping that member.
                JSONObject member = members.getJSONObject(i);
                int userId = member.optInt("user_id");
                String username = member.optString("username");
                username.getClass();
                String displayName = member.optString("display_name");
                displayName.getClass();
                String avatar = member.optString("avatar");
                // org.json's optString turns a JSON null into the text null, so blank values and
                // that literal text are both mapped to a real null; e.g. "avatar": null gives
                // null, not the four-letter string.
                if (avatar == null || StringsKt.isBlank(avatar) || avatar.equals("null")) {
                    avatar = null;
                }
                String joinedAt = member.optString("joined_at");
                if (joinedAt == null || StringsKt.isBlank(joinedAt) || joinedAt.equals("null")) {
                    joinedAt = null;
                }
                String leftAt = member.optString("left_at");
                if (leftAt == null || StringsKt.isBlank(leftAt) || leftAt.equals("null")) {
                    leftAt = null;
                }
                boolean mutedByServer = member.optBoolean("is_muted_server");
                // isNull is true for both a missing key and a JSON null, so kicked_by is null in
                // either case and an Integer otherwise; optInt alone would turn both into 0.
                Integer kickedBy = member.isNull("kicked_by") ? null : Integer.valueOf(member.optInt("kicked_by"));
                boolean active = member.optBoolean("is_active");
                memberList.add(new SessionMember(userId, username, displayName, avatar, joinedAt, leftAt, mutedByServer, kickedBy, active));
            }
            // Missing numeric session fields read as 0 through optInt, while group_id below keeps
            // null distinct from 0 in the same way as kicked_by.
            int sessionId = session.optInt("id");
            String roomId = session.optString("room_id");
            roomId.getClass();
            int initiatorUserId = session.optInt("initiator_user_id");
            Integer groupId = session.isNull("group_id") ? null : Integer.valueOf(session.optInt("group_id"));
            String type = session.optString("type");
            type.getClass();
            String status = session.optString("status");
            status.getClass();
            String createdAt = session.optString("created_at");
            if (createdAt == null || StringsKt.isBlank(createdAt) || createdAt.equals("null")) {
                createdAt = null;
            }
            String endedAt = session.optString("ended_at");
            if (endedAt == null || StringsKt.isBlank(endedAt) || endedAt.equals("null")) {
                endedAt = null;
            }
            callback.invoke(new CallStateEvent(sessionId, roomId, initiatorUserId, groupId, type, status, createdAt, endedAt, json.optBoolean("is_owner"), memberList), null);
        } catch (Exception e) {
            callback.invoke(null, e.getMessage());
        }
    }

    /**
     * Kind 17. On success it expects a message object and returns ChatMessageParser.parse of it,
     * and a missing object gives Leere Antwort. On failure the server message is used when the key
     * is present, otherwise the text from RequestUtils.getStringOr with Fehler as its second
     * argument.
     */
    private final void parseMessageResult(Call call, Response response) {
        ResultCallback4 callback = this.callback;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            // Unlike kinds 13 and 14, the response is closed before parsing, so it is released
            // even when the JSON is invalid.
            response.close();
            JSONObject json = new JSONObject(text);
            if (json.optBoolean("success")) {
                JSONObject message = json.optJSONObject("message");
                if (message == null) {
                    callback.invoke(null, "Leere Antwort");
                    return;
                } else {
                    callback.invoke(ChatMessageParser.parse(message), null);
                    return;
                }
            } else {
                callback.invoke(null, json.optString("message", RequestUtils.getStringOr(2131953296, "Fehler")));
            }
        } catch (Exception unused) {
            // Any exception, including one thrown by ChatMessageParser.parse, is reported with the
            // same getStringOr text given Parse-Fehler; the exception's own message is dropped.
            callback.invoke(null, RequestUtils.getStringOr(2131964871, "Parse-Fehler"));
        }
    }

    /**
     * Kind 18. Takes the status from DrawableFactory.responseCode, reads the body, closes the
     * response and parses JSON, swallowing failure at each step. It then posts a JsonInvokeTask
     * with mode 0 to LiveClipApi.mainHandler instead of calling back directly. An unreadable body
     * stays empty text, which fails to parse, so the task gets a null JSONObject together with the
     * code.
     */
    private final void postRawResult(Call call, Response response) {
        JSONObject json;
        // Computed before the body is touched, so a code is in hand even when reading or parsing
        // fails afterwards.
        int responseCode = DrawableFactory.responseCode(call, response);
        String text = "";
        try {
            ResponseBody body = response.body();
            if (body != null) {
                String string = body.string();
                if (string != null) {
                    text = string;
                }
            }
        } catch (Throwable unused) {
        }
        // Close failures are ignored; the text has already been copied out, so parsing below does
        // not depend on the stream.
        try {
            response.close();
        } catch (Throwable unused) {
        }
        try {
            json = new JSONObject(text);
        } catch (Throwable unused) {
            json = null;
        }
        LiveClipApi.mainHandler.post(new JsonInvokeTask(this.callback, responseCode, json, 0));
    }

    /**
     * Kind 19. Works like kind 18 but posts to LiveLocationApi.mainHandler with mode 1. The JSON
     * is kept only if both parsing and the later close succeed, so a close that throws leaves json
     * null even when the body was valid.
     */
    private final void postParsedResult(Call call, Response response) {
        int responseCode = DrawableFactory.responseCode(call, response);
        JSONObject json = null;
        JSONObject parsed;
        try {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : null;
            // A null body text becomes the empty string, which makes the JSONObject constructor
            // throw and routes into the catch below.
            parsed = new JSONObject(text == null ? "" : text);
        } catch (Throwable th) {
            // Closes the response with the failure as cause; the result stays null.
            try {
                AppUtils4.closeFinally(response, th);
            } catch (Throwable unused) {
            }
            parsed = null;
        }
        if (parsed != null) {
            try {
                response.close();
                json = parsed;
            } catch (Throwable unused) {
            }
        }
        LiveLocationApi.mainHandler.post(new JsonInvokeTask(this.callback, responseCode, json, 1));
    }

    /**
     * Kind 20. Reports (success, null) on success and (false, message) otherwise, where a failure
     * without a message key gives the empty string, not null. Any exception, such as a non-JSON
     * body, gives (false, Parse-Error).
     */
    private final void parseSuccessMessage(Call call, Response response) {
        ResultCallback4 callback = this.callback;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            response.close();
            JSONObject json = new JSONObject(text);
            String message = null;
            Boolean success = Boolean.valueOf(json.optBoolean("success"));
            if (!json.optBoolean("success")) {
                message = json.optString("message");
            }
            callback.invoke(success, message);
        } catch (Exception unused) {
            callback.invoke(Boolean.FALSE, "Parse-Error");
        }
    }

    /**
     * Kind 21. Uses the same rules as kind 20: success flag first, message text only when success
     * is false, and (false, Parse-Error) for any exception.
     */
    private final void parseStatusMessage(Call call, Response response) {
        ResultCallback4 callback = this.callback;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            response.close();
            JSONObject json = new JSONObject(text);
            String message = null;
            Boolean success = Boolean.valueOf(json.optBoolean("success"));
            if (!json.optBoolean("success")) {
                message = json.optString("message");
            }
            callback.invoke(success, message);
        } catch (Exception unused) {
            callback.invoke(Boolean.FALSE, "Parse-Error");
        }
    }

    /**
     * Kind 22. Reports no exception text: any failure leaves the defaults false and null, so a
     * broken reply looks like a plain failure without a message. A missing body is read as {},
     * which parses to success false. The response is closed after the try, on the success path and
     * the swallowed-exception path alike.
     */
    private final void parseBooleanAndMessage(Call call, Response response) {
        call.getClass();
        response.getClass();
        boolean success = false;
        String message = null;
        try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
                text = "{}";
            }
            JSONObject json = new JSONObject(text);
            success = json.optBoolean("success");
            String value = json.optString("message");
            value.getClass();
            // Blank text and the literal null that optString produces for a JSON null both become
            // a null message; e.g. {"success":true} yields (true, null), since the missing key
            // gives empty text.
            if (!StringUtils.isBlank(value)) {
                if (!value.equals("null")) {
                    message = value;
                }
            }
        } catch (Exception unused) {
        }
        response.close();
        this.callback.invoke(Boolean.valueOf(success), message);
    }

    /**
     * Kind 23. Sends the server's message if the key is present, otherwise OK on success or the
     * getStringOr text with Fehler on failure. The fallback applies only when the key is missing;
     * a JSON null still comes through as the text null.
     */
    private final void parseBooleanWithError(Call call, Response response) {
        ResultCallback4 callback = this.callback;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            JSONObject json = new JSONObject(text);
            response.close();
            Boolean success = Boolean.valueOf(json.optBoolean("success", false));
            // The default is chosen from success before optString runs; e.g. {"success":true}
            // gives (true, OK) and {"success":false} gives false with the Fehler text.
            String message = json.optString("message", json.optBoolean("success") ? "OK" : RequestUtils.getStringOr(2131953296, "Fehler"));
            message.getClass();
            callback.invoke(success, message);
        } catch (Exception e) {
            Boolean failure = Boolean.FALSE;
            String message = e.getMessage();
            // Some exceptions carry no message, so a null text is replaced through getStringOr
            // with Antwort-Fehler as its second argument, following the same pattern as kind 23 in
            // onFailure.
            if (message == null) {
                message = RequestUtils.getStringOr(2131964871, "Antwort-Fehler");
            }
            callback.invoke(failure, message);
        }
    }

    /**
     * Kind 24. Passes the success flag and the message field as they are, on success too, and a
     * missing message becomes the empty string. Read or parse errors give (false, exception
     * message).
     */
    private final void parseSuccessAndMessage(Call call, Response response) {
        ResultCallback4 callback = this.callback;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            JSONObject json = new JSONObject(text);
            response.close();
            callback.invoke(Boolean.valueOf(json.optBoolean("success")), json.optString("message"));
        } catch (Exception e) {
            callback.invoke(Boolean.FALSE, e.getMessage());
        }
    }

    /**
     * Kind 25. Passes two strings, the QR image URL and the payload, each set to null when blank
     * or the literal null. A false success flag, an exception and a reply with both fields empty
     * all arrive as (null, null).
     */
    private final void parseQrCode(Call call, Response response) {
        ResultCallback4 callback = this.callback;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            JSONObject json = new JSONObject(text);
            response.close();
            if (!json.optBoolean("success")) {
                callback.invoke(null, null);
                return;
            }
            String imageUrl = json.optString("qr_image_url");
            if (imageUrl == null || StringsKt.isBlank(imageUrl) || imageUrl.equals("null")) {
                imageUrl = null;
            }
            String payload = json.optString("qr_payload");
            if (payload == null || StringsKt.isBlank(payload) || payload.equals("null")) {
                payload = null;
            }
            callback.invoke(imageUrl, payload);
        } catch (Exception unused) {
            callback.invoke(null, null);
        }
    }

    /**
     * Kind 26. Reports (true, null) on success and (false, message) otherwise; exceptions give
     * (false, exception message), and that message may itself be null.
     */
    private final void parseSuccessFlag(Call call, Response response) {
        ResultCallback4 callback = this.callback;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
                text = "";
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
    }

    /**
     * Kind 27. The second argument changes meaning with the flag: on success it is the url, or
     * null when blank or missing, and on failure it is the server message. E.g.
     * {"success":true,"url":" "} gives (true, null).
     */
    private final void parseUrlResult(Call call, Response response) {
        ResultCallback4 callback = this.callback;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            JSONObject json = new JSONObject(text);
            response.close();
            Boolean success = Boolean.valueOf(json.optBoolean("success"));
            String result = null;
            if (json.optBoolean("success")) {
                String url = json.optString("url", "");
                url.getClass();
                if (!StringUtils.isBlank(url)) {
                    result = url;
                }
            } else {
                result = json.optString("message");
            }
            callback.invoke(success, result);
        } catch (Exception e) {
            callback.invoke(Boolean.FALSE, e.getMessage());
        }
    }

    /**
     * Kind 28. Delivers (JSONObject, null) whenever the body parses as JSON, whatever the success
     * flag or HTTP status, and otherwise (null, HTTP followed by the status code). For example, a
     * 502 reply with an HTML body gives (null, HTTP 502).
     */
    private final void parseOrHttpError(Call call, Response response) {
        call.getClass();
        response.getClass();
        String text = "";
        // An Exception while reading leaves text empty and falls through to the HTTP error; any
        // other Throwable closes the response and is rethrown.
        try {
            ResponseBody body = response.body();
            if (body != null) {
                String string = body.string();
                if (string != null) {
                    text = string;
                }
            }
        } catch (Exception unused) {
        } catch (Throwable th) {
            response.close();
            throw th;
        }
        response.close();
        JSONObject json = null;
        try {
            json = new JSONObject(text);
        } catch (Exception unused) {
        }
        ResultCallback4 callback = this.callback;
        if (json == null) {
            // Read from the already closed response; only the body was consumed, and code()
            // returns the status held on the response.
            int code = response.code();
            callback.invoke(null, "HTTP " + code);
            return;
        }
        callback.invoke(json, null);
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        switch (this.kind) {
            case 0:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(Boolean.FALSE, iOException.getMessage());
                return;
            case 1:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(null, iOException.getMessage());
                return;
            case 2:
                call.getClass();
                iOException.getClass();
                // Kind 2's second argument is the is_active flag, so a failed request reports the
                // call as still active, matching an unsuccessful reply in onResponse.
                this.callback.invoke(null, Boolean.TRUE);
                return;
            case 3:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(null, iOException.getMessage());
                return;
            case 4:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(Boolean.FALSE, iOException.getMessage());
                return;
            case 5:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(null, iOException.getMessage());
                return;
            case 6:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(null, AppUtils5.getFailMessage());
                return;
            case 7:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(Boolean.FALSE, AppUtils5.getFailMessage());
                return;
            case 8:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(Boolean.FALSE, AppUtils5.getFailMessage());
                return;
            case 9:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(null, iOException.getMessage());
                return;
            case 10:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(null, iOException.getMessage());
                return;
            case 11:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(Boolean.FALSE, iOException.getMessage());
                return;
            case 12:
                call.getClass();
                iOException.getClass();
                // Callers of kind 12 therefore see status 0 when no response arrived, which no
                // real HTTP reply carries.
                this.callback.invoke(null, 0);
                return;
            case 13:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(null, iOException.getMessage());
                return;
            case 14:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(null, iOException.getMessage());
                return;
            case 15:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(Boolean.FALSE, iOException.getMessage());
                return;
            case 16:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(Boolean.FALSE, iOException.getMessage());
                return;
            case 17:
                call.getClass();
                iOException.getClass();
                // Kind 17 reports a fixed getStringOr text with Netzwerk-Fehler instead of the
                // exception message.
                this.callback.invoke(null, RequestUtils.getStringOr(2131960959, "Netzwerk-Fehler"));
                return;
            case 18:
                call.getClass();
                iOException.getClass();
                // Kinds 18 and 19 hand off to a CallbackRunner on the same handler their
                // onResponse helper posts to, with 2 and 5 as its second argument; this.callback
                // is not invoked on this thread.
                LiveClipApi.mainHandler.post(new CallbackRunner(this.callback, 2));
                return;
            case 19:
                call.getClass();
                iOException.getClass();
                LiveLocationApi.mainHandler.post(new CallbackRunner(this.callback, 5));
                return;
            case 20:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(Boolean.FALSE, iOException.getMessage());
                return;
            case 21:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(Boolean.FALSE, iOException.getMessage());
                return;
            case 22:
                call.getClass();
                iOException.getClass();
                // Kind 22 drops the exception text, giving (false, null) like a reply that parsed
                // without a message.
                this.callback.invoke(Boolean.FALSE, null);
                return;
            case 23: {
                call.getClass();
                iOException.getClass();
                Boolean failure = Boolean.FALSE;
                String message = iOException.getMessage();
                // getMessage may be null for an IOException, so the getStringOr text with
                // Netzwerk-Fehler is used instead; kind 28 below does the same with the plain text
                // network.
                if (message == null) {
                    message = RequestUtils.getStringOr(2131960959, "Netzwerk-Fehler");
                }
                this.callback.invoke(failure, message);
                return;
            }
            case 24:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(Boolean.FALSE, iOException.getMessage());
                return;
            case 25:
                call.getClass();
                iOException.getClass();
                // Matches parseQrCode, where every failure is also reported as (null, null).
                this.callback.invoke(null, null);
                return;
            case 26:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(Boolean.FALSE, iOException.getMessage());
                return;
            case 27:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(Boolean.FALSE, iOException.getMessage());
                return;
            case 28: {
                call.getClass();
                iOException.getClass();
                ResultCallback4 callback = this.callback;
                String message = iOException.getMessage();
                if (message == null) {
                    message = "network";
                }
                callback.invoke(null, message);
                return;
            }
            // Any kind outside 0 to 28 reports (null, exception message), the same as kind 1.
            default:
                call.getClass();
                iOException.getClass();
                this.callback.invoke(null, iOException.getMessage());
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            // Kind 0. Sends (true, null) on success. On failure it sends the message field or,
            // when the key is missing, the getStringOr text with Fehler, and exceptions give
            // (false, exception message).
            case 0: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (json.optBoolean("success")) {
                        this.callback.invoke(Boolean.TRUE, null);
                    } else {
                        this.callback.invoke(Boolean.FALSE, json.optString("message", RequestUtils.getStringOr(2131953296, "Fehler")));
                    }
                } catch (Exception e) {
                    this.callback.invoke(Boolean.FALSE, e.getMessage());
                }
                return;
            }
            // Kind 1. Builds a CallInitResult. A missing target_user gives an empty username and
            // display name, not an error, and call_id defaults to 0.
            case 1: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (!json.optBoolean("success")) {
                        this.callback.invoke(null, json.optString("message"));
                        return;
                    }
                    JSONObject targetUser = json.optJSONObject("target_user");
                    int callId = json.optInt("call_id");
                    String roomId = json.optString("room_id");
                    roomId.getClass();
                    String callUrl = json.optString("call_url");
                    callUrl.getClass();
                    String callType = json.optString("call_type");
                    callType.getClass();
                    String username;
                    // On a present target_user, optString yields empty text rather than null, so
                    // the empty fallback matters when target_user is absent or not an object,
                    // since optJSONObject then returns null.
                    if (targetUser == null || (username = targetUser.optString("username")) == null) {
                        username = "";
                    }
                    String displayName;
                    if (targetUser == null || (displayName = targetUser.optString("display_name")) == null) {
                        displayName = "";
                    }
                    this.callback.invoke(new CallInitResult(callId, roomId, callUrl, callType, username, displayName), null);
                } catch (Exception e) {
                    this.callback.invoke(null, e.getMessage());
                }
                return;
            }
            // Kind 2. Sends (call_status, is_active) on success, with ringing and true as defaults
            // for missing keys. A false flag or any exception sends (null, true), so a failed poll
            // in this branch does not signal that the call ended.
            case 2: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (!json.optBoolean("success")) {
                        this.callback.invoke(null, Boolean.TRUE);
                    } else {
                        this.callback.invoke(json.optString("call_status", "ringing"), Boolean.valueOf(json.optBoolean("is_active", true)));
                    }
                } catch (Exception unused) {
                    this.callback.invoke(null, Boolean.TRUE);
                }
                return;
            }
            // Kind 3. Builds one ChatGroup per entry of groups, and a missing array gives an empty
            // list. picture, last_message and last_message_at become null when blank or the text
            // null, last_sender_id is null when missing or JSON null, and counts default to 0.
            case 3: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (!json.optBoolean("success")) {
                        this.callback.invoke(null, json.optString("message"));
                        return;
                    }
                    JSONArray groups = json.optJSONArray("groups");
                    if (groups == null) {
                        groups = new JSONArray();
                    }
                    int length = groups.length();
                    ArrayList groupList = new ArrayList(length);
                    for (int i = 0; i < length; i++) {
                        JSONObject group = groups.getJSONObject(i);
                        int id = group.optInt("id");
                        String name = group.optString("name");
                        name.getClass();
                        String picture = group.optString("picture");
                        if (picture == null || StringsKt.isBlank(picture) || picture.equals("null")) {
                            picture = null;
                        }
                        int creatorId = group.optInt("creator_id");
                        int memberCount = group.optInt("member_count");
                        String lastMessage = group.optString("last_message");
                        if (lastMessage == null || StringsKt.isBlank(lastMessage) || lastMessage.equals("null")) {
                            lastMessage = null;
                        }
                        Integer lastSenderId = group.isNull("last_sender_id") ? null : Integer.valueOf(group.optInt("last_sender_id"));
                        String lastMessageAt = group.optString("last_message_at");
                        if (lastMessageAt == null || StringsKt.isBlank(lastMessageAt) || lastMessageAt.equals("null")) {
                            lastMessageAt = null;
                        }
                        groupList.add(new ChatGroup(id, name, picture, creatorId, memberCount, lastMessage, lastSenderId, lastMessageAt, group.optInt("unread_count")));
                    }
                    this.callback.invoke(groupList, null);
                } catch (Exception e) {
                    this.callback.invoke(null, e.getMessage());
                }
                return;
            }
            // Kind 4. Sends (true, null) on success and (false, message) otherwise, where a
            // missing message is the empty string; exceptions give (false, exception message).
            case 4: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (json.optBoolean("success")) {
                        this.callback.invoke(Boolean.TRUE, null);
                    } else {
                        this.callback.invoke(Boolean.FALSE, json.optString("message"));
                    }
                } catch (Exception e) {
                    this.callback.invoke(Boolean.FALSE, e.getMessage());
                }
                return;
            }
            // Kind 5. Requires success and a group object, then builds a ChatGroupDetail. Unlike
            // kind 14, members are read from inside group, and each becomes a ChatSettings entry
            // with role and joined_at kept as text, so a missing joined_at is empty rather than
            // null. Optional picture and background fields become null when blank or the text
            // null.
            case 5: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (!json.optBoolean("success")) {
                        this.callback.invoke(null, json.optString("message"));
                        return;
                    }
                    JSONObject group = json.optJSONObject("group");
                    if (group == null) {
                        this.callback.invoke(null, "no group");
                        return;
                    }
                    JSONArray members = group.optJSONArray("members");
                    if (members == null) {
                        members = new JSONArray();
                    }
                    int length = members.length();
                    ArrayList memberList = new ArrayList(length);
                    for (int i = 0; i < length; i++) {
                        JSONObject member = members.getJSONObject(i);
                        int userId = member.optInt("user_id");
                        String username = member.optString("username");
                        username.getClass();
                        String displayName = member.optString("display_name");
                        displayName.getClass();
                        String profilePic = member.optString("profile_pic");
                        if (profilePic == null || StringsKt.isBlank(profilePic) || profilePic.equals("null")) {
                            profilePic = null;
                        }
                        String role = member.optString("role");
                        role.getClass();
                        String joinedAt = member.optString("joined_at");
                        joinedAt.getClass();
                        memberList.add(new ChatSettings(userId, username, displayName, profilePic, role, joinedAt));
                    }
                    int groupId = group.optInt("id");
                    String name = group.optString("name");
                    name.getClass();
                    String picture = group.optString("picture");
                    if (picture == null || StringsKt.isBlank(picture) || picture.equals("null")) {
                        picture = null;
                    }
                    int creatorId = group.optInt("creator_id");
                    String createdAt = group.optString("created_at");
                    createdAt.getClass();
                    boolean isAdmin = group.optBoolean("is_admin");
                    String backgroundColor = group.optString("background_color");
                    if (backgroundColor == null || StringsKt.isBlank(backgroundColor) || backgroundColor.equals("null")) {
                        backgroundColor = null;
                    }
                    String backgroundImage = group.optString("background_image");
                    if (backgroundImage == null || StringsKt.isBlank(backgroundImage) || backgroundImage.equals("null")) {
                        backgroundImage = null;
                    }
                    this.callback.invoke(new ChatGroupDetail(groupId, name, picture, creatorId, createdAt, isAdmin, memberList, backgroundColor, backgroundImage), null);
                } catch (Exception e) {
                    this.callback.invoke(null, e.getMessage());
                }
                return;
            }
            // Kind 6. Read and parse failures are swallowed into a null json, which reports
            // AppUtils5.getFailMessage. On an unsuccessful reply, a blank, missing or literal null
            // message is replaced by AppUtils5.getErrorMessage(json), and on success the whole
            // JSONObject is passed on.
            case 6: {
                call.getClass();
                response.getClass();
                JSONObject json = null;
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    json = new JSONObject(text);
                } catch (Throwable unused) {
                }
                // Closed outside the try, so it runs on both the parsed and the failed path.
                response.close();
                if (json == null) {
                    this.callback.invoke(null, AppUtils5.getFailMessage());
                    return;
                } else if (!json.optBoolean("success")) {
                    // The empty default makes a missing message count as blank; e.g.
                    // {"success":false} goes to getErrorMessage.
                    String message = json.optString("message", "");
                    message.getClass();
                    if (StringUtils.isBlank(message) || message.equals("null")) {
                        message = null;
                    }
                    this.callback.invoke(null, message == null ? AppUtils5.getErrorMessage(json) : message);
                    return;
                } else {
                    this.callback.invoke(json, null);
                    return;
                }
            }
            // Kinds 7 and 8 take the failure text from AppUtils5.getErrorMessage(json) instead of
            // the message field, and report any exception with getFailMessage, the same text
            // onFailure uses for them.
            case 7: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (json.optBoolean("success")) {
                        this.callback.invoke(Boolean.TRUE, null);
                        return;
                    }
                    this.callback.invoke(Boolean.FALSE, AppUtils5.getErrorMessage(json));
                } catch (Exception unused) {
                    this.callback.invoke(Boolean.FALSE, AppUtils5.getFailMessage());
                }
                return;
            }
            case 8: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (json.optBoolean("success")) {
                        this.callback.invoke(Boolean.TRUE, null);
                        return;
                    }
                    this.callback.invoke(Boolean.FALSE, AppUtils5.getErrorMessage(json));
                } catch (Exception unused) {
                    this.callback.invoke(Boolean.FALSE, AppUtils5.getFailMessage());
                }
                return;
            }
            // Kind 9. Returns a list of FollowState, empty when users is missing, checked here
            // directly instead of substituting an empty JSONArray. Only profile_pic becomes null
            // when blank; followed_at stays as text and is empty when missing.
            case 9: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (!json.optBoolean("success")) {
                        this.callback.invoke(null, json.optString("message"));
                        return;
                    }
                    JSONArray users = json.optJSONArray("users");
                    ArrayList userList = new ArrayList();
                    if (users != null) {
                        int length = users.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject user = users.getJSONObject(i);
                            int id = user.optInt("id");
                            String username = user.optString("username");
                            username.getClass();
                            String displayName = user.optString("display_name");
                            displayName.getClass();
                            String profilePic = user.optString("profile_pic");
                            if (profilePic == null || StringsKt.isBlank(profilePic) || profilePic.equals("null")) {
                                profilePic = null;
                            }
                            String followedAt = user.optString("followed_at");
                            followedAt.getClass();
                            userList.add(new FollowState(id, username, displayName, profilePic, followedAt, user.optBoolean("is_followed_by_me")));
                        }
                    }
                    this.callback.invoke(userList, null);
                } catch (Exception e) {
                    this.callback.invoke(null, e.getMessage());
                }
                return;
            }
            // Kind 10 uses ok and error instead of success and message. On ok it builds a
            // LoadResult2 from the plain note, the note_enc value read through NotesData.read, an
            // encrypted flag and optional MeKeys; otherwise it sends (null, error text).
            case 10: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (json.optBoolean("ok")) {
                        String noteEnc = NotesData.read(json, "note_enc");
                        String note = json.optString("note");
                        note.getClass();
                        boolean encrypted = true;
                        // The flag stays true only when the server sets encrypted and
                        // NotesData.read gave a non-null note_enc; with note_enc read as null,
                        // encrypted true still yields false.
                        if (!json.optBoolean("encrypted") || noteEnc == null) {
                            encrypted = false;
                        }
                        JSONObject me = json.optJSONObject("me");
                        MeKeys meKeys;
                        // A missing or non-object me gives null MeKeys rather than a MeKeys built
                        // from empty fields.
                        if (me == null) {
                            meKeys = null;
                        } else {
                            String pubHash = NotesData.read(me, "my_pub_hash");
                            String publicKey = NotesData.read(me, "my_x25519_public_key");
                            meKeys = new MeKeys(pubHash, publicKey);
                        }
                        this.callback.invoke(new LoadResult2(note, noteEnc, encrypted, meKeys), null);
                        return;
                    }
                    this.callback.invoke(null, json.optString("error"));
                } catch (Exception e) {
                    this.callback.invoke(null, e.getMessage());
                }
                return;
            }
            // Kind 11 checks ok first, then DialogBuilder2.isHybridRequired, then falls back to
            // the code or error field. When the hybrid check matches, the text is the message of
            // the object returned by KIND_3.withErrorMessage, or null if that object is null.
            case 11: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (json.optBoolean("ok")) {
                        this.callback.invoke(Boolean.TRUE, null);
                        return;
                    }
                    if (app.ui.DialogBuilder2.isHybridRequired(json)) {
                        Boolean failure = Boolean.FALSE;
                        JSONObject localizedErrorObject = app.ui.DialogBuilder2.KIND_3.withErrorMessage(json);
                        this.callback.invoke(failure, localizedErrorObject != null ? localizedErrorObject.optString("message") : null);
                        return;
                    }
                    // A non-blank code is sent in preference to error; e.g.
                    // {"ok":false,"error":"x"} has no code, optString gives empty text, so x is
                    // sent.
                    String code = json.optString("code");
                    code.getClass();
                    if (StringUtils.isBlank(code)) {
                        code = null;
                    }
                    this.callback.invoke(Boolean.FALSE, code == null ? json.optString("error") : code);
                } catch (Exception e) {
                    this.callback.invoke(Boolean.FALSE, e.getMessage());
                }
                break;
            }
            case 12: {
                // Kind 12 passes (JSONObject or null, HTTP status) and checks no success flag,
                // leaving interpretation to the caller. The status comes from
                // DrawableFactory.responseCode, and a body that is missing or not JSON gives null
                // together with the status.
                int responseCode = DrawableFactory.responseCode(call, response);
                JSONObject json = null;
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    json = new JSONObject(text);
                } catch (Exception unused) {
                } catch (Throwable th) {
                    // Non-Exception throwables close the response and propagate; an error from
                    // that close is dropped so the original throwable is the one rethrown.
                    try {
                        response.close();
                    } catch (Exception unused) {
                    }
                    throw th;
                }
                try {
                    response.close();
                } catch (Exception unused) {
                }
                this.callback.invoke(json, Integer.valueOf(responseCode));
                return;
            }
            // These kinds run the same read, parse and report steps as the inline branches, moved
            // into private helpers.
            case 13:
                this.parseActiveCall(call, response);
                return;
            case 14:
                this.parseChatSession(call, response);
                return;
            // Kind 15 follows the same success and message rules as kind 4.
            case 15: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (json.optBoolean("success")) {
                        this.callback.invoke(Boolean.TRUE, null);
                    } else {
                        this.callback.invoke(Boolean.FALSE, json.optString("message"));
                    }
                } catch (Exception e) {
                    this.callback.invoke(Boolean.FALSE, e.getMessage());
                }
                return;
            }
            case 16: {
                // Kind 16. On success the first argument is the following field, not the success
                // flag, so a successful reply with following false arrives as (false, null), while
                // an unsuccessful reply carries the message text, empty when missing.
                ResultCallback4 callback = this.callback;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String text;
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (json.optBoolean("success")) {
                        callback.invoke(Boolean.valueOf(json.optBoolean("following")), null);
                    } else {
                        callback.invoke(Boolean.FALSE, json.optString("message"));
                    }
                } catch (Exception e) {
                    callback.invoke(Boolean.FALSE, e.getMessage());
                }
                return;
            }
            case 17:
                this.parseMessageResult(call, response);
                return;
            // Kinds 18 and 19 post their result to a handler instead of invoking the callback on
            // this thread.
            case 18:
                this.postRawResult(call, response);
                return;
            case 19:
                this.postParsedResult(call, response);
                return;
            case 20:
                this.parseSuccessMessage(call, response);
                return;
            case 21:
                this.parseStatusMessage(call, response);
                return;
            case 22:
                this.parseBooleanAndMessage(call, response);
                return;
            case 23:
                this.parseBooleanWithError(call, response);
                return;
            case 24:
                this.parseSuccessAndMessage(call, response);
                return;
            case 25:
                this.parseQrCode(call, response);
                return;
            case 26:
                this.parseSuccessFlag(call, response);
                return;
            case 27:
                this.parseUrlResult(call, response);
                return;
            case 28:
                this.parseOrHttpError(call, response);
                return;
            default: {
                // Default kind. A missing, unreadable or blank body gives (null, empty). Otherwise
                // a successful reply passes the whole JSONObject and an unsuccessful one its
                // message. The response is closed before parsing, since the text is already held.
                call.getClass();
                response.getClass();
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable unused) {
                }
                response.close();
                // StringsKt.isBlank treats whitespace-only text as blank, so a body of spaces
                // gives empty rather than a JSON parse error.
                if (text != null && !StringsKt.isBlank(text)) {
                    try {
                        JSONObject json = new JSONObject(text);
                        if (json.optBoolean("success")) {
                            this.callback.invoke(json, null);
                            return;
                        }
                        this.callback.invoke(null, json.optString("message"));
                    } catch (Exception e) {
                        this.callback.invoke(null, e.getMessage());
                    }
                } else {
                    this.callback.invoke(null, "empty");
                }
                return;
            }
        }
    }

    // The second argument is not used.
    public ResponseCallback2(ResultCallback4 callback, Object extra, int kind) {
        // Sets the same two fields as the two-argument constructor, so instances built either way
        // behave identically for a given kind.
        this.kind = kind;
        this.callback = callback;
    }
}
