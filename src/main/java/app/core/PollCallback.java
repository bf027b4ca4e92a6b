/*
 * Parses the JSON reply to one polling request and reports a list plus the next cursor id to
 * callback. kind chooses which array is read and which item type is built: 0 events, 1 messages, 2
 * joins, anything else reactions. A network failure, a success flag that is not true or any
 * exception reports null with fallbackId. A missing array reports the shared empty list with
 * fallbackId, and otherwise the parsed list goes out with a new cursor. Kinds 0, 2 and the default
 * use the largest row id seen, never below fallbackId, as the cursor, while kind 1 takes last_id
 * from the reply.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OkHttp callback for the polled live-stream feeds (events, messages,
 * joins, reactions). Passes the parsed list and the new cursor id to the
 * callback, an empty list when the array is missing, or null on failure.
 */
public final class PollCallback implements Callback {

    public final int kind;
    public final ResultCallback4 callback;
    /**
     * The cursor the caller already had. It is passed back unchanged on every failure and is the
     * floor for the largest-id cursors.
     */
    public final int fallbackId;

    public PollCallback(ResultCallback4 callback, int fallbackId, ChatMessageParser parser) {
        // This constructor always selects kind 1, the messages feed, and forwards fallbackId and
        // callback to the primary constructor.
        this(fallbackId, 1, callback);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // onFailure is identical across all 4 kinds.
        call.getClass();
        e.getClass();
        // Reporting null rather than an empty list lets the caller tell a failed poll from an
        // empty one, and the cursor stays at fallbackId.
        this.callback.invoke(null, this.fallbackId);
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0: {
                call.getClass();
                response.getClass();
                EmptyItems emptyList = EmptyItems.INSTANCE;
                ResultCallback4 callback = this.callback;
                int fallbackId = this.fallbackId;
                try {
                    ResponseBody body = response.body();
                    // A missing body is read as an empty string, which makes new JSONObject throw;
                    // the catch then reports null with fallbackId.
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    // The response is closed right after the text is read, so a later JSON error
                    // still leaves it closed.
                    response.close();
                    JSONObject root = new JSONObject(text);
                    // optBoolean gives false when success is missing, so such replies count as
                    // failures.
                    if (!root.optBoolean("success")) {
                        callback.invoke(null, fallbackId);
                    } else {
                        JSONArray items = root.optJSONArray("events");
                        if (items == null) {
                            // A successful reply without an events array reports the shared
                            // EmptyItems list, so the caller sees a successful poll with nothing
                            // new.
                            callback.invoke(emptyList, fallbackId);
                        } else {
                            ArrayList<GiftEvent> out = new ArrayList<>();
                            // With fallbackId 10 and row ids 12 and 11, the cursor becomes 12; ids
                            // 5 and 7 leave it at 10. optInt returns 0 for a missing id, which
                            // never lifts the cursor above a non-negative fallbackId.
                            int maxId = fallbackId;
                            int len = items.length();
                            for (int i = 0; i < len; i++) {
                                // getJSONObject throws if an element is not an object, which drops
                                // the whole batch and reports null.
                                JSONObject obj = items.getJSONObject(i);
                                int rowId = obj.optInt("id");
                                LinkedHashSet<Integer> ids = LiveStreamApi.recentIds;
                                GiftEvent parsed = ft.AlertDialogHelper.parseGiftNotification(obj);
                                out.add(parsed);
                                if (rowId > maxId) maxId = rowId;
                            }
                            callback.invoke(out, maxId);
                        }
                    }
                } catch (Exception e) {
                    callback.invoke(null, fallbackId);
                }
                break;
            }
            case 1: {
                call.getClass();
                response.getClass();
                EmptyItems emptyList = EmptyItems.INSTANCE;
                ResultCallback4 callback = this.callback;
                int fallbackId = this.fallbackId;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    response.close();
                    JSONObject root = new JSONObject(text);
                    if (!root.optBoolean("success")) {
                        callback.invoke(null, fallbackId);
                    } else {
                        JSONArray items = root.optJSONArray("messages");
                        if (items == null) {
                            callback.invoke(emptyList, fallbackId);
                        } else {
                            ArrayList<ChatMessage> out = new ArrayList<>();
                            int len = items.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = items.getJSONObject(i);
                                obj.getClass();
                                // Parsing is handed to ChatMessageParser and row ids are not
                                // scanned, so in this kind the cursor comes only from last_id.
                                ChatMessage parsed = ChatMessageParser.parse(obj);
                                out.add(parsed);
                            }
                            // Keep the previous cursor when the response has no last_id.
                            int lastId = root.optInt("last_id", fallbackId);
                            callback.invoke(out, lastId);
                        }
                    }
                } catch (Exception e) {
                    callback.invoke(null, fallbackId);
                }
                break;
            }
            case 2: {
                call.getClass();
                response.getClass();
                EmptyItems emptyList = EmptyItems.INSTANCE;
                ResultCallback4 callback = this.callback;
                int fallbackId = this.fallbackId;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    response.close();
                    JSONObject root = new JSONObject(text);
                    if (!root.optBoolean("success")) {
                        callback.invoke(null, fallbackId);
                    } else {
                        JSONArray items = root.optJSONArray("joins");
                        if (items == null) {
                            callback.invoke(emptyList, fallbackId);
                        } else {
                            ArrayList<JoinRequest> out = new ArrayList<>();
                            int maxId = fallbackId;
                            int len = items.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = items.getJSONObject(i);
                                int rowId = obj.optInt("id");
                                int uid = obj.optInt("user_id");
                                // optString gives an empty string, not null, when name is missing.
                                String name = obj.optString("name");
                                name.getClass();
                                // isNull is checked first, so a missing or JSON-null avatar
                                // becomes Java null instead of the text null that optString would
                                // return.
                                String avatar = obj.isNull("avatar") ? null : obj.optString("avatar");
                                boolean verified = obj.optBoolean("is_verified");
                                out.add(new JoinRequest(rowId, uid, name, avatar, verified));
                                if (rowId > maxId) maxId = rowId;
                            }
                            callback.invoke(out, maxId);
                        }
                    }
                } catch (Exception e) {
                    callback.invoke(null, fallbackId);
                }
                break;
            }
            default: {
                call.getClass();
                response.getClass();
                EmptyItems emptyList = EmptyItems.INSTANCE;
                ResultCallback4 callback = this.callback;
                int fallbackId = this.fallbackId;
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                    response.close();
                    JSONObject root = new JSONObject(text);
                    if (!root.optBoolean("success")) {
                        callback.invoke(null, fallbackId);
                    } else {
                        JSONArray items = root.optJSONArray("reactions");
                        if (items == null) {
                            callback.invoke(emptyList, fallbackId);
                        } else {
                            ArrayList<LiveReaction> out = new ArrayList<>();
                            int maxId = fallbackId;
                            int len = items.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = items.getJSONObject(i);
                                int rowId = obj.optInt("id");
                                int uid = obj.optInt("user_id");
                                // A missing emoji becomes an empty string, and each reaction keeps
                                // its row id and user id.
                                String emoji = obj.optString("emoji");
                                emoji.getClass();
                                out.add(new LiveReaction(rowId, uid, emoji));
                                if (rowId > maxId) maxId = rowId;
                            }
                            callback.invoke(out, maxId);
                        }
                    }
                } catch (Exception e) {
                    callback.invoke(null, fallbackId);
                }
                break;
            }
        }
    }

    /**
     * Primary constructor. kind is stored as given, and any value other than 0, 1 or 2 behaves as
     * the reactions feed.
     */
    public PollCallback(int fallbackId, int kind, ResultCallback4 callback) {
        this.kind = kind;
        this.callback = callback;
        this.fallbackId = fallbackId;
    }
}
