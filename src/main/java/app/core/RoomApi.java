/*
 * Talks to the rooms endpoint and turns its JSON into room objects. Requests go through
 * sendRequest, which builds the authorized POST for a named action and reduces the reply to either
 * the JSON object or an error message. updateRoom and sendRoomRequest build the form fields and
 * wrap the caller's callback in a JsonBoolCallback. The static parse helpers map room and member
 * JSON to RoomInfo, RoomDetail and RoomMember, filling defaults for missing fields and turning
 * blank or literal "null" strings into null.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.ui.RoomInfo;

/**
 * Client for the rooms endpoint. Every call is a form POST carrying the
 * bearer token; results are delivered to a {@link ResultCallback}.
 */
public final class RoomApi {

    public final OkHttpClient httpClient;
    public final String token;

    public RoomApi(Context context, String token) {
        this.token = token;
        // The client comes from HttpClientProvider for the given context. The token stays fixed
        // for the object's lifetime.
        this.httpClient = HttpClientProvider.instance.getDefaultClient(context);
    }

    // ─── parse helpers ────────────────────────────────────────────

    public static final RoomDetail parseRoomDetails(RoomApi api, JSONObject json)
            throws JSONException {
        // The room fields are read from the same object that holds the members array.
        RoomInfo room = parseRoom(json);
        JSONArray membersJson = json.optJSONArray("members");
        // A missing members array gives a room with no members instead of an error.
        if (membersJson == null) membersJson = new JSONArray();

        ArrayList<RoomMember> members = new ArrayList<>();
        int count = membersJson.length();
        for (int i = 0; i < count; i++) {
            // getJSONObject throws JSONException for an element that is not an object, which fails
            // the whole parse.
            JSONObject obj = membersJson.getJSONObject(i);
            int userId = obj.optInt("user_id");
            String username = obj.optString("username");
            String displayName = obj.optString("display_name");
            String profilePic = obj.optString("profile_pic");
            // Android's optString returns an empty string for a missing key and the text "null"
            // for a JSON null. Together with the blank check, all these cases become a null
            // picture.
            if (profilePic == null || StringsKt.isBlank(profilePic)
                    || profilePic.equals("null")) {
                profilePic = null;
            }
            String role = obj.optString("role");
            String joinedAt = obj.optString("joined_at");
            boolean isInVoice = obj.optBoolean("is_in_voice");
            boolean mutedSelf = obj.optBoolean("muted_self");
            boolean deafened = obj.optBoolean("deafened");
            members.add(new RoomMember(userId, username, displayName,
                    profilePic, role, joinedAt, isInVoice,
                    mutedSelf, deafened));
        }
        return new RoomDetail(room, members);
    }

    /**
     * Same rule here: any entry that is not an object aborts with JSONException, and an empty
     * array gives an empty list.
     */
    public static ArrayList<RoomInfo> parseRooms(JSONArray roomsJson)
            throws JSONException {
        ArrayList<RoomInfo> rooms = new ArrayList<>();
        int len = roomsJson.length();
        for (int i = 0; i < len; i++) {
            JSONObject roomJson = roomsJson.getJSONObject(i);
            rooms.add(parseRoom(roomJson));
        }
        return rooms;
    }

    // Bits of mask drop the defaulted description and visibility arguments.
    public static void updateRoom(RoomApi api, int roomId, String name, String description, Boolean isPublic, ResultCallback callback, int mask){
        // Example: mask 0x44 drops both arguments, so the form carries room_id and, if given, the
        // name only.
        if ((mask & 4) != 0) {
            description = null;
        }
        if ((mask & 0x40) != 0) {
            isPublic = null;
        }
        FormBody.Builder body = new FormBody.Builder().add("room_id", String.valueOf(roomId));
        // Null fields are left out of the form, not sent empty.
        if (name != null) {
            body.add("name", name);
        }
        if (description != null) {
            body.add("description", description);
        }
        if (isPublic != null) {
            // Visibility is sent as 1 or 0.
            body.add("is_public", isPublic.booleanValue() ? "1" : "0");
        }
        api.sendRequest("update_room", body.build(), new JsonBoolCallback(callback, 2));
    }

    public static RoomInfo parseRoom(JSONObject json) {
        int id = json.optInt("id");
        String name = json.optString("name");
        String desc = json.optString("description", "");
        int ownerId = json.optInt("owner_user_id");
        String category = json.optString("category", "");
        // Missing fields get defaults: 20 max members, public, and the fixed icon and color below.
        int maxMembers = json.optInt("max_members", 20);
        boolean isPublic = json.optBoolean("is_public", true);
        String iconEmoji = json.optString("icon_emoji", "🎙");
        // optString's fallback applies only to missing keys, so a present but blank value is
        // replaced here as well.
        if (StringUtils.isBlank(iconEmoji)) iconEmoji = "🎙";
        String colorHex = json.optString("color_hex", "#5865F2");
        if (StringUtils.isBlank(colorHex)) colorHex = "#5865F2";
        int memberCount = json.optInt("member_count");
        int voiceCount = json.optInt("voice_count");
        String myRole = json.optString("my_role");
        // my_role follows the same null rule as the member picture.
        if (myRole == null || StringsKt.isBlank(myRole)
                || myRole.equals("null")) {
            myRole = null;
        }
        boolean isJoined = json.optBoolean("is_joined");
        String createdAt = json.optString("created_at", "");
        String updatedAt = json.optString("updated_at", "");
        boolean invited = json.optBoolean("invited", false);
        int openInvites = json.optInt("open_invites", 0);
        return new RoomInfo(id, name, desc, ownerId, category, maxMembers, isPublic,
                iconEmoji, colorHex, memberCount, voiceCount, myRole,
                isJoined, createdAt, updatedAt, invited, openInvites);
    }

    // ─── requests ─────────────────────────────────────────────────

    public final void sendRequest(String action, FormBody body, ResultCallback4 callback){
        // The action name is appended raw to the query string, so it must be a plain name that
        // needs no encoding.
        Request request = JsonFieldReader.authorizedRequest("Bearer ", token, new Request.Builder()
                .url("https://rooms.example/ajax/api_rooms.php?action=".concat(action)), "Authorization", body);
        // enqueue returns at once, and the result reaches the callback asynchronously.
        // The callback gets (json, null) for an answer with success true, else (null, the server's
        // message or the network error).
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                // A network failure passes on the exception's message, which can itself be null.
                callback.invoke(null, e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                JSONObject json = null;
                // The try-with-resources block closes the body. An empty or non-JSON body lands in
                // the catch and is treated as no answer.
                try (okhttp3.ResponseBody responseBody = response.body()) {
                    json = new JSONObject(responseBody != null ? responseBody.string() : "");
                } catch (Exception e) {
                    json = null;
                }
                // Only the JSON success flag decides the outcome; the HTTP status code is never
                // read.
                if (json != null && json.optBoolean("success")) {
                    callback.invoke(json, null);
                } else {
                    // The error text prefers message, then error. An empty result is sent as null,
                    // so a failed call with no text delivers (null, null).
                    String message = json != null ? json.optString("message", json.optString("error", "")) : "";
                    callback.invoke(null, message.isEmpty() ? null : message);
                }
            }
        });
    }

    /**
     * Sends only room_id, for actions that need nothing else.
     */
    public final void sendRoomRequest(String action, int roomId, ResultCallback4 callback) {
        FormBody.Builder body = new FormBody.Builder()
                .add("room_id", String.valueOf(roomId));
        this.sendRequest(action, body.build(), new JsonBoolCallback(callback, 1));
    }
}
