/*
 * OkHttp callback with two modes, chosen by which constructor built it. With the IdeasActivity
 * constructor, callback is null and both outcomes are posted to the activity's main handler as UI
 * tasks carrying the stored state, path and active flag. With the endpoint constructor, kind
 * selects a parser that turns the JSON reply into one three-argument callback call, with the error
 * text in the third slot. The callback is invoked directly on whatever thread calls onFailure or
 * onResponse, with no handler hop.
 */
package app.core;

import android.os.Handler;
import android.view.View;


import java.io.IOException;

import kotlin.text.StringsKt;
import me.velrator.friendstime.IdeasActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import android.content.Context;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import me.velrator.friendstime.R;

/**
 * The IdeasActivity constructor makes a request callback for IdeasActivity (kind 1, target is
 * the path, helper the activity); the endpoint constructor hands results to callback.
 */
public final class NetworkCallback implements Callback {
    /**
     * Not read when callback is null, so the value set by the IdeasActivity constructor has no
     * effect.
     */
    public final int kind;
    public final Object target;
    /**
     * Set only by the IdeasActivity constructor and passed through unchanged to the posted UI
     * task.
     */
    public boolean isActive;
    public int lastStateReceived;
    public final Object helper;
    /** Set by the endpoint constructor: then kind selects the endpoint and the result goes to callback. */
    public final TripleParamFunction callback;

    /**
     * Leaves callback null, which routes onFailure and onResponse to the IdeasActivity path.
     */
    public NetworkCallback(IdeasActivity activity, int lastStateReceived, String path, boolean isActive) {
        this.kind = 1;
        this.helper = activity;
        this.lastStateReceived = lastStateReceived;
        this.target = path;
        this.isActive = isActive;
        this.callback = null;
    }

    /**
     * target and helper stay null, so only the endpoint path may run for this instance.
     */
    public NetworkCallback(final TripleParamFunction callback, final int kind) {
        this.kind = kind;
        this.callback = callback;
        this.target = null;
        this.helper = null;
    }

    // Handle Failure
    @Override
    public void onFailure(Call call, IOException e) {
        // A non-null callback always means endpoint mode, and the IdeasActivity fields are
        // ignored.
        if (this.callback != null) {
            endpointFailure(call, e);
            return;
        }
        IdeasActivity activity = (IdeasActivity) this.helper;
        Handler handler = activity.mainHandler;
        // Hands the stored state value and the exception to a UiTaskRunnable3 that runs later on
        // the activity's main handler.
        handler.post(new UiTaskRunnable3(this.lastStateReceived, activity, e, 18));
    }

    // Handle Response
    @Override
    public void onResponse(Call call, Response response) {
        if (this.callback != null) {
            endpointResponse(call, response);
            return;
        }
        String responseBody = null;
        // Any failure while reading the body becomes a null body text, so the UI task still runs
        // and sees no content.
        try {
            ResponseBody body = response.body();
            responseBody = body != null ? body.string() : null;
        } catch (Throwable t) {
            responseBody = null;
        }
        // Closed on every path after the read, before the UI task is posted.
        response.close();
        IdeasActivity activity = (IdeasActivity) this.helper;
        Handler handler = activity.mainHandler;
        handler.post(new UiTask3(
                this.lastStateReceived,
                activity,
                responseBody,
                (String) this.target,
                this.isActive
        ));
    }

    private void endpointFailure(final Call call, final IOException e) {
        // Each kind reports failure in the same argument shape its success path uses, so callers
        // read the triple one way.
        int currentKind = this.kind;
        String eo = "";
        call.getClass();
        e.getClass();
        // Kinds 1 to 3 drop the exception text and report the shared failure message from
        // AppUtils5; kinds 0, 4 and 5 pass e.getMessage(), which may be null.
        switch (currentKind) {
            case 0:
                this.callback.invoke(null, Boolean.FALSE, e.getMessage());
                return;
            case 1:
                this.callback.invoke(false, 0, AppUtils5.getFailMessage());
                return;
            case 2:
                this.callback.invoke(false, 0, AppUtils5.getFailMessage());
                return;
            case 3:
                this.callback.invoke(false, 0, AppUtils5.getFailMessage());
                return;
            case 4:
                this.callback.invoke(null, false, e.getMessage());
                return;
            case 5:
                this.callback.invoke(false, false, e.getMessage());
                return;
            case 6:
                // Kind 6 reports an empty code, the same triple its parser yields on any
                // exception.
                this.callback.invoke(Boolean.FALSE, Boolean.FALSE, "");
                return;
            default:
                TripleParamFunction target = this.callback;
                Integer num = Integer.valueOf(0);
                // When an application context is set, the network_error string resource is used,
                // with a null exception message replaced by the empty string. For example, a
                // "timeout" message is formatted into that resource. Without a context, the text
                // is built by concatenation instead.
                Context context = AppContextHolder.context;
                String str;
                if (context != null) {
                    String marker = e.getMessage();
                    if (marker == null) {
                        marker = eo;
                    }
                    str = context.getString(R.string.network_error, marker);
                    if (str == null) {
                        str = CommonUtils.concatTwo("Netzwerk: ", e.getMessage());
                    }
                } else {
                    str = CommonUtils.concatTwo("Netzwerk: ", e.getMessage());
                }
                target.invoke(num, null, str);
                return;
        }
    }

    /**
     * Reads the body as text, parses it as one JSON object and reports through callback. The body
     * text starts as the empty string, so a missing body makes new JSONObject throw and the kind's
     * catch branch reports the failure; kinds 0 and 4 use a local string but treat null the same
     * way.
     */
    private void endpointResponse(final Call call, final Response response) {
        int currentKind = this.kind;
        String bodyText = "";
        TripleParamFunction callBack = this.callback;
        switch (currentKind) {
            case 0:
                // In every kind, getClass fails with a NullPointerException if call or response is
                // null.
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String str;
                    if (body == null || (str = body.string()) == null) {
                        str = "";
                    }
                    // Closed right after reading and before parsing, so a JSON error does not skip
                    // the close.
                    response.close();
                    JSONObject root = new JSONObject(str);
                    // A missing or false success field takes the error branch.
                    if (root.optBoolean("success")) {
                        JSONArray versions = root.optJSONArray("versions");
                        ArrayList arrayList = new ArrayList();
                        if (versions != null) {
                            int length = versions.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject version = versions.getJSONObject(i);
                                JSONObject editedBy = version.optJSONObject("edited_by");
                                String editorName;
                                // The editor name falls back from display_name to username and
                                // then to the empty string. A blank value or the literal text
                                // "null" counts as missing, so
                                // {"display_name":"null","username":"u1"} yields "u1".
                                if (editedBy == null || (editorName = editedBy.optString("display_name")) == null || StringUtils.isBlank(editorName) || editorName.equals("null")) {
                                    editorName = null;
                                }
                                if (editorName == null) {
                                    String username;
                                    if (editedBy == null || (username = editedBy.optString("username")) == null || StringUtils.isBlank(username) || username.equals("null")) {
                                        username = null;
                                    }
                                    editorName = username == null ? "" : username;
                                }
                                int versionNumber = version.optInt("version_number");
                                String content = version.optString("content");
                                content.getClass();
                                String editedAt = version.optString("edited_at");
                                // edited_at follows the same blank-or-"null" rule but stays null
                                // rather than falling back.
                                if (editedAt == null || StringsKt.isBlank(editedAt) || editedAt.equals("null")) {
                                    editedAt = null;
                                }
                                boolean isCurrent = version.optBoolean("is_current");
                                arrayList.add(new PostVersion(versionNumber, content, editedAt, editorName, isCurrent));
                            }
                        }
                        boolean hasHistory = root.optBoolean("has_history");
                        // Success reports the versions in server order together with has_history,
                        // and null in the error slot.
                        callBack.invoke(arrayList, hasHistory, null);

                        return;
                    }
                    TripleParamFunction errorCallback = this.callback;
                    // Uses the server's error field; otherwise it uses the app_error_unknown
                    // resource through getStringOr, which has a literal fallback.
                    String error = root.optString("error", RequestUtils.getStringOr(R.string.app_error_unknown, "Fehler"));
                    errorCallback.invoke(null, false, error);
                    return;
                } catch (Exception e) {
                    // Any read or parse exception reports its message, which may be null.
                    this.callback.invoke(null, false, e.getMessage());
                    return;
                }
            case 1:

                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyString = body.string();
                        if (bodyString != null) {
                            bodyText = bodyString;
                        }
                    }
                    JSONObject getRequest = new JSONObject(bodyText);
                    response.close();
                    if (getRequest.optBoolean("success")) {
                        Boolean liked = getRequest.optBoolean("liked");
                        // likes_count wins; when it is missing, the nested optInt supplies count,
                        // and 0 if both are absent. For example,
                        // {"success":true,"liked":true,"count":4} reports (true, 4, null).
                        int avg = getRequest.optInt("likes_count", getRequest.optInt("count"));
                        callBack.invoke(liked, avg, null);

                    } else {
                        // An unsuccessful reply reports false and zero, with the message AppUtils5
                        // extracts from the JSON.
                        callBack.invoke(false, 0, AppUtils5.getErrorMessage(getRequest));

                    }
                } catch (final Exception ignored) {
                    // Read or parse failures report the same generic text that onFailure uses for
                    // kinds 1 to 3.
                    callBack.invoke(false, 0, AppUtils5.getFailMessage());
                }
                return;
            case 2:


                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyString = body.string();
                        if (bodyString != null) {
                            bodyText = bodyString;
                        }
                    }
                    JSONObject getRequest = new JSONObject(bodyText);
                    response.close();
                    if (getRequest.optBoolean("success")) {
                        Boolean liked = getRequest.optBoolean("liked");
                        // Kind 2 matches kind 1, except that the count comes only from
                        // total_likes, defaulting to 0.
                        int avg = getRequest.optInt("total_likes");
                        callBack.invoke(liked, avg, null);

                    } else {
                        callBack.invoke(false, 0, AppUtils5.getErrorMessage(getRequest));

                    }
                } catch (final Exception ignored) {
                    callBack.invoke(false, 0, AppUtils5.getFailMessage());
                }
                return;
            case 3:

                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyString = body.string();
                        if (bodyString != null) {
                            bodyText = bodyString;
                        }
                    }
                    JSONObject getRequest = new JSONObject(bodyText);
                    response.close();
                    if (getRequest.optBoolean("success")) {
                        Boolean liked = getRequest.optBoolean("liked");
                        // Kind 3 reads likes_count alone, with no fallback to count.
                        int avg = getRequest.optInt("likes_count");
                        callBack.invoke(liked, avg, null);

                    } else {
                        callBack.invoke(false, 0, AppUtils5.getErrorMessage(getRequest));

                    }
                } catch (final Exception ignored) {
                    callBack.invoke(false, 0, AppUtils5.getFailMessage());
                }
                return;
            case 4:
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    String str;
                    if (body == null || (str = body.string()) == null) {
                        str = "";
                    }
                    response.close();
                    JSONObject root = new JSONObject(str);
                    boolean success = root.optBoolean("success");
                    if (success) {
                        // A missing activities array is treated as empty, so a successful reply
                        // without one reports an empty list.
                        JSONArray activities = root.optJSONArray("activities");

                        if (activities == null) {
                            activities = new JSONArray();
                        }
                        ArrayList arrayList = new ArrayList();
                        int length = activities.length();
                        for (int i2 = 0; i2 < length; i2++) {
                            JSONObject activity = activities.getJSONObject(i2);

                            // A missing actor becomes an empty object, which gives actorId 0 and
                            // an empty actor name.
                            JSONObject actor = activity.optJSONObject("actor");
                            if (actor == null) {
                                actor = new JSONObject();
                            }
                            JSONObject target = activity.optJSONObject("target");
                            long id = activity.optLong("id");
                            String verb = activity.optString("verb", "generic");
                            verb.getClass();
                            int actorId = actor.optInt("user_id");

                            String actorName = actor.optString("display_name", "");
                            String profilePic = actor.optString("profile_pic");
                            if (profilePic == null || StringsKt.isBlank(profilePic) || profilePic.equals("null")) {
                                profilePic = null;
                            }
                            Integer targetUserId = null;

                            // Target ids are kept only when positive: an absent target, a missing
                            // user_id (optInt gives 0) or a value of 0 all yield null. The target
                            // name is nulled when it is blank or the literal "null".
                            Integer targetUserIdValue = target != null ? (target.optInt("user_id")) : null;
                            Integer rawTargetUserId = targetUserIdValue;

                            if (rawTargetUserId != null) {
                                targetUserId = rawTargetUserId.intValue() > 0 ? rawTargetUserId : null;
                            }
                            String targetName = target != null ? (target.optString("display_name")) : null;
                            if (targetName != null && (StringUtils.isBlank(targetName) || targetName.equals("null"))) {
                                targetName = null;
                            }
                            Integer postId = null;
                            // The same positive-only rule applies to post_id: {"post_id":0} gives
                            // a null postId and {"post_id":17} gives 17.
                            Integer rawPostId = target != null ? (target.optInt("post_id")) : null;
                            if (rawPostId != null) {
                                postId = rawPostId.intValue() > 0 ? rawPostId : null;
                            }
                            String timeAgo = activity.optString("time_ago", "");

                            long createdAt = activity.optLong("created_at", 0);
                            String glyph = activity.optString("glyph");
                            // glyph, like profile_pic above, is nulled when it is blank or the
                            // literal "null".
                            if (glyph == null || StringsKt.isBlank(glyph) || glyph.equals("null")) {
                                glyph = null;
                            }


                            arrayList.add(new ActivityItem2(id, verb, actorId, actorName, profilePic, targetUserId, targetName, postId, timeAgo, createdAt, glyph));
                        }
                        // has_more defaults to false when absent.
                        callBack.invoke(arrayList, root.optBoolean("has_more", false), null);
                        return;
                    }
                    TripleParamFunction errorCallback = this.callback;
                    // Unlike kind 0, this kind takes its error text from the message field.
                    String message = root.optString("message", RequestUtils.getStringOr(R.string.app_error_unknown, "Fehler"));
                    errorCallback.invoke(null, false, message);
                } catch (Exception e) {
                    this.callback.invoke(null, false, e.getMessage());
                }
                return;
            case 5:
                call.getClass();
                response.getClass();
                try {
                    // Success reports TRUE and is_owner. Otherwise it reports the server message,
                    // which optString turns into the empty string when the field is absent.
                    Boolean isSuccess = null;
                    Boolean isOwner;
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyString = body.string();
                        if (bodyString != null) {
                            bodyText = bodyString;
                        }
                    }

                    JSONObject getRequest = new JSONObject(bodyText);
                    response.close();
                    if (getRequest.optBoolean("success")) {
                        isSuccess = Boolean.TRUE;
                        isOwner = getRequest.optBoolean("is_owner");
                    } else {

                        String message = getRequest.optString("message");
                        callBack.invoke(false, false, message);
                        return;

                    }
                    callBack.invoke(isSuccess, isOwner, null);

                } catch (final Exception e) {


                    callBack.invoke(false, false, e.getMessage());
                }
                return;
            case 6:
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();

                    if (body != null) {
                        String bodyString = body.string();
                        if (bodyString != null) {
                            bodyText = bodyString;
                        }
                    }


                    // Closed before parsing. A missing success or duplicate field reads as false,
                    // and a missing code reads as the empty string.
                    response.close();
                    JSONObject root = new JSONObject(bodyText);
                    boolean bo = root.optBoolean("success");
                    boolean duplicate = root.optBoolean("duplicate");
                    String code = root.optString("code", "");
                    code.getClass();
                    callBack.invoke(bo, duplicate, code);
                } catch (Exception e) {
                    // Any exception, including unparsable JSON, reports the same empty triple as a
                    // network failure.
                    callBack.invoke(Boolean.FALSE, Boolean.FALSE, "");
                }
                return;
            default:
                call.getClass();
                response.getClass();
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyString = body.string();
                        if (bodyString != null) {
                            bodyText = bodyString;
                        }
                    }
                    response.close();
                    JSONObject root = new JSONObject(bodyText);
                    // Success reports the message id and url. Failure reports 0 and null with the
                    // message field, or the app_auth_server_error resource when the field is
                    // absent.
                    if (root.optBoolean("success")) {
                        int messageId = root.optInt("message_id");
                        String url = root.optString("url");
                        callBack.invoke(messageId, url, null);
                        return;
                    }
                    TripleParamFunction errorCallback = this.callback;
                    String message = root.optString("message", RequestUtils.getStringOr(R.string.app_auth_server_error, "Server-Fehler"));
                    errorCallback.invoke(0, null, message);
                } catch (Exception e) {
                    // Exceptions report 0, null and the exception message.
                    this.callback.invoke(0, null, e.getMessage());
                }
                return;
        }
    }
}
