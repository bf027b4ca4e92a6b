/*
 * Talks to one group-voice endpoint, choosing the operation through the action and channel_id
 * query parameters. Every request goes through execute, which adds the bearer token, attaches a
 * form body only for POST and enqueues the call on the default client. Results therefore arrive
 * asynchronously through the wrapped callback. send picks GET or POST from a flag, and
 * updateState$default builds a form from only the states it keeps. The static parsers turn reply
 * JSON into channel and member values, mapping blank or "null" strings to null.
 */
package app.core;

import android.content.Context;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

public final class GroupVoiceApi {
    public final Context context;
    /**
     * Sent as "Bearer " plus the token on each request; it must not be null, because String.concat
     * throws on a null argument.
     */
    public final String token;

    public GroupVoiceApi(Context context, String str) {
        this.context = context;
        this.token = str;
    }

    /**
     * Missing fields take defaults: 20 users, video on, push-to-talk off, minimum role "member"
     * and a speaker emoji. Other missing numbers become 0 and other missing strings become "", and
     * can_manage becomes false.
     */
    public static GroupVoiceChannel parseChannel(JSONObject jSONObject) {
        int iOptInt = jSONObject.optInt("id");
        int iOptInt2 = jSONObject.optInt("group_id");
        String stringOptString = jSONObject.optString("name");
        String strL = DrawableFactory.optStringChecked(stringOptString, "description", jSONObject);
        int iOptInt3 = jSONObject.optInt("max_users", 20);
        boolean zOptBoolean = jSONObject.optBoolean("is_video_enabled", true);
        boolean zOptBoolean2 = jSONObject.optBoolean("is_push_to_talk", false);
        String stringOptString2 = jSONObject.optString("allowed_role_min", "member");
        boolean zOptBoolean3 = jSONObject.optBoolean("has_password", false);
        String stringOptString3 = jSONObject.optString("icon_emoji", "🔊");
        int iOptInt4 = jSONObject.optInt("sort_order");
        int iOptInt5 = jSONObject.optInt("created_by");
        String stringOptString4 = jSONObject.optString("created_at");
        int iOptInt6 = jSONObject.optInt("active_members");
        String stringOptString5 = jSONObject.optString("my_role");
        // a blank or literal "null" role means the user has no role
        if (stringOptString5 != null && !StringsKt.isBlank(stringOptString5) && !stringOptString5.equals("null")) {
            return new GroupVoiceChannel(iOptInt, iOptInt2, stringOptString, strL, iOptInt3, zOptBoolean, zOptBoolean2, stringOptString2, zOptBoolean3, stringOptString3, iOptInt4, iOptInt5, stringOptString4, iOptInt6, stringOptString5, jSONObject.optBoolean("can_manage"));
        }
        return new GroupVoiceChannel(iOptInt, iOptInt2, stringOptString, strL, iOptInt3, zOptBoolean, zOptBoolean2, stringOptString2, zOptBoolean3, stringOptString3, iOptInt4, iOptInt5, stringOptString4, iOptInt6, null, jSONObject.optBoolean("can_manage"));
    }

    public final void execute(String url, String method, FormBody formBody, ValueTransform callback) {
        Request.Builder builderHeader = AppHelpers5.newRequestBuilder(url).header("Authorization", "Bearer ".concat(this.token));
        // Only the exact string "POST" sets a body; any other method leaves OkHttp's default GET.
        if (Intrinsics.areEqual(method, "POST")) {
            // A null form is replaced by the result of DrawableFactory.emptyBody, because OkHttp's
            // post needs a body.
            builderHeader.post(formBody == null ? DrawableFactory.emptyBody(null, 1, null) : formBody);
        }
        // The call is enqueued, so execute returns before the reply arrives; callback is handed to
        // a JsonResponseCallback4 of kind 26, which receives the reply.
        HttpClientProvider2.INSTANCE.getDefaultClient(this.context).newCall(builderHeader.build()).enqueue(new JsonResponseCallback4(26, callback));
    }

    public static GroupVoiceMember parseVoiceUser(JSONObject jSONObject) {
        int iOptInt = jSONObject.optInt("channel_id");
        int iOptInt2 = jSONObject.optInt("user_id");
        String stringOptString = jSONObject.optString("username");
        String strL = DrawableFactory.optStringChecked(stringOptString, "display_name", jSONObject);
        String stringOptString2 = jSONObject.optString("profile_pic");
        // Same rule as my_role in parseChannel: a blank or literal "null" profile picture becomes
        // null.
        if (stringOptString2 != null && !StringsKt.isBlank(stringOptString2) && !stringOptString2.equals("null")) {
            return new GroupVoiceMember(iOptInt, iOptInt2, stringOptString, strL, stringOptString2, jSONObject.optBoolean("is_speaking"), jSONObject.optBoolean("muted_self"), jSONObject.optBoolean("deafened"), jSONObject.optBoolean("is_video_on"), jSONObject.optString("joined_at"));
        }
        return new GroupVoiceMember(iOptInt, iOptInt2, stringOptString, strL, null, jSONObject.optBoolean("is_speaking"), jSONObject.optBoolean("muted_self"), jSONObject.optBoolean("deafened"), jSONObject.optBoolean("is_video_on"), jSONObject.optString("joined_at"));
    }

    // bit 2 of flags selects GET, otherwise the request is sent as POST
    public static void send(GroupVoiceApi api, String url, ValueTransform callback, int flags) {
        String str;
        // Example: getDetail passes 6, and 6 & 2 = 2 selects GET; leaveChannel passes 4, and 4 & 2
        // = 0 selects POST.
        if ((flags & 2) != 0) {
            str = "GET";
        } else {
            str = "POST";
        }
        api.execute(url, str, null, callback);
    }

    public final void getDetail(final int channelId, final ResultCallback4 callback) {
        // The reply goes to a ResponseDispatcher of kind 6, which also holds this api.
        send(this, "https://app.example/ajax/api_group_voice.php?action=detail&channel_id=" + channelId, new ResponseDispatcher(callback, this, 6), 6);
    }

    public final void joinChannel(String password, int channelId, final ResultCallback4 callback) {
        FormBody.Builder builderR = new FormBody.Builder();
        // A null or blank password is left out, and the join is then posted with an empty form.
        if (password != null && !StringUtils.isBlank(password)) {
            builderR.add("password", password);
        }
        execute("https://app.example/ajax/api_group_voice.php?action=join&channel_id=" + channelId, "POST", builderR.build(), new ResponseDispatcher(callback, 5));
    }

    public final void leaveChannel(int channelId, ValueTransform callback) {
        // Sent as POST with no form; execute fills in the empty body.
        send(this, "https://app.example/ajax/api_group_voice.php?action=leave&channel_id=" + channelId, new ApiResponseParser(21, callback), 4);
    }

    // only the states that are passed (and not masked out) are sent
    public static void updateState$default(GroupVoiceApi groupVoiceApi, int channelId, Boolean isMuted, Boolean isDeafened, Boolean isVideoOn, Boolean isSpeaking, ValueTransform callback, int mask) {
        // Example: mask 6 drops isMuted (bit 2) and isDeafened (bit 4) even when values were
        // passed, so only video and speaking can still be sent.
        if ((mask & 2) != 0) {
            isMuted = null;
        }
        if ((mask & 4) != 0) {
            isDeafened = null;
        }
        if ((mask & 8) != 0) {
            isVideoOn = null;
        }
        if ((mask & 16) != 0) {
            isSpeaking = null;
        }
        FormBody.Builder builderR = new FormBody.Builder();
        // Each kept state is sent as "1" or "0". When all four are null, the form is empty but is
        // still posted.
        if (isMuted != null) {
            builderR.add("muted_self", isMuted.booleanValue() ? "1" : "0");
        }
        if (isDeafened != null) {
            builderR.add("deafened", isDeafened.booleanValue() ? "1" : "0");
        }
        if (isVideoOn != null) {
            builderR.add("is_video_on", isVideoOn.booleanValue() ? "1" : "0");
        }
        if (isSpeaking != null) {
            builderR.add("is_speaking", isSpeaking.booleanValue() ? "1" : "0");
        }
        groupVoiceApi.execute("https://app.example/ajax/api_group_voice.php?action=update_state&channel_id=" + channelId, "POST", builderR.build(), new ApiResponseParser(22, callback));
    }
}
