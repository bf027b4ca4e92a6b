/*
 * An OkHttp callback that turns the JSON reply of one chat-screen request into an update on
 * ChatActivity, and kind chooses which reply shape is parsed. Each branch reads the body as text
 * and parses it with org.json. Only when the reply has success true does it post a runnable
 * carrying the parsed values through activity.mainHandler, so the view work is handed off the
 * OkHttp callback thread. Kinds 0 to 5 swallow any exception and post nothing. The default kind
 * posts a ChatSuccessTask on every response, with false whenever parsing fails.
 */
package app.core;

import kotlin.collections.IntIterator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import me.velrator.friendstime.ChatActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChatResponseHandler implements Callback {

    /**
     * Selects the branch in both onFailure and onResponse; any value outside 0 to 5 takes the
     * default branch.
     */
    public final int kind;

    public final ChatActivity activity;

    public ChatResponseHandler(ChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        int kind = this.kind;
        // getClass on a null argument throws NullPointerException, so these calls and the two in
        // onResponse act as non-null checks.
        call.getClass();

        e.getClass();
        // Only the default kind posts anything on failure, a ChatActionRunnable with code 24. Kinds 0 to
        // 5 drop the error.
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default: {
                ChatActivity activity = this.activity;
                activity.mainHandler.post(new ChatActionRunnable(activity, 24));
                break;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int kind = this.kind;
        // Typing state that kind 2 reports when the first typer supplies no state of its own.
        String state = "typing";
        ChatActivity activity = this.activity;
        boolean success = false;
        // Fallback body text: a missing body leaves this empty, and new JSONObject on an empty
        // string throws, which lands in the branch's catch and posts nothing.
        String text = "";
        call.getClass();
        response.getClass();
        switch (kind) {
            case 0:
                try {
                    ResponseBody body = response.body();
                    String bodyText;
                    // string() reads the whole body into memory, and a ResponseBody can be
                    // consumed only once, so each branch reads it a single time.
                    if (body == null || (bodyText = body.string()) == null) {
                        bodyText = "";
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    // optBoolean returns false when success is missing or not a boolean, so such
                    // replies post nothing.
                    if (json.optBoolean("success")) {
                        int streakDays = json.optInt("streak_days", 0);
                        boolean alive = json.optBoolean("alive", false);
                        JSONObject tier = json.optJSONObject("tier");
                        String emoji;
                        // Each tier field falls back on its own. With no tier object, the badge
                        // gets the fire emoji, an empty name and colour #FF7043.
                        if (tier == null || (emoji = tier.optString("emoji", "🔥")) == null) {
                            emoji = "🔥";
                        }
                        String name;
                        if (tier == null || (name = tier.optString("name", "")) == null) {
                            name = "";
                        }
                        String color;
                        if (tier == null || (color = tier.optString("color", "#FF7043")) == null) {
                            color = "#FF7043";
                        }
                        activity.mainHandler.post(new StreakBadgeUpdate(activity, alive, streakDays, color, emoji, name));
                    }
                } catch (Exception e) {
                }
                return;
            case 1:
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (json.optBoolean("success")) {
                        // ttl_seconds defaults to 0 when the key is absent.
                        int ttlSeconds = json.optInt("ttl_seconds", 0);
                        activity.mainHandler.post(new MiniCardGateListener(activity, ttlSeconds, 2));
                    }
                } catch (Exception e) {
                }
                return;
            case 2:
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (json.optBoolean("success")) {
                        JSONArray typers = json.optJSONArray("typers");
                        // A missing typers array is treated as empty, so the update is still
                        // posted, with no names and the default state.
                        if (typers == null) {
                            typers = new JSONArray();
                        }
                        IndexRange range = Ranges.until(0, typers.length());
                        ArrayList names = new ArrayList<>();
                        Iterator iterator = range.iterator();
                        while (((IntRangeIterator) iterator).hasRemaining) {
                            // Entries that are not objects, or whose name is missing or blank, are
                            // skipped, so names can be shorter than typers. Example:
                            // [{"name":"A"},{"name":" "}] gives ["A"].
                            JSONObject typer = typers.optJSONObject(((IntRangeIterator) iterator).nextInt());
                            String name = null;
                            if (typer != null) {
                                String value = typer.optString("name");
                                if (value != null && !StringChecks.isBlank(value)) {
                                    name = value;
                                }
                            }
                            if (name != null) {
                                names.add(name);
                            }
                        }
                        // Only the first entry's state is used for the whole list, even when that
                        // entry's name was skipped above.
                        JSONObject first = typers.optJSONObject(0);
                        if (first != null) {
                            String firstState = first.optString("state", "typing");
                            if (firstState != null) {
                                state = firstState;
                            }
                        }
                        activity.mainHandler.post(new HashTagSpan(activity, names, state, 26));
                    }
                } catch (Exception e) {
                }
                return;
            case 3:
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (json.optBoolean("success")) {
                        // is_typing defaults to false and state to typing, so a success reply that
                        // has neither reports not typing.
                        boolean isTyping = json.optBoolean("is_typing", false);
                        String typingState = json.optString("state", "typing");
                        activity.mainHandler.post(new ChatStatusUpdate(isTyping, activity, typingState, 1));
                    }
                } catch (Exception e) {
                }
                return;
            case 4:
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (json.optBoolean("success")) {
                        // Both flags are written on the activity here, on the callback thread,
                        // before the runnable is posted.
                        activity.isBlocked = json.optBoolean("i_blocked", false);
                        activity.isMuted2 = json.optBoolean("blocked_by", false);
                        activity.mainHandler.post(new ChatActionRunnable(activity, 23));
                    }
                } catch (Exception e) {
                }
                return;
            case 5:
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (json.optBoolean("success")) {
                        boolean isOnline = json.optBoolean("is_online");
                        // seconds_ago defaults to -1, so a missing value falls into the negative
                        // case and shows @username.
                        int secondsAgo = json.optInt("seconds_ago", -1);
                        String lastSeen;
                        // Picks the coarsest unit that fits, using integer division. Example: 7200
                        // seconds is under 86400, so the hour format gets 7200/3600 = 2. Under 60
                        // uses the string with no argument. 604800 and above falls back to
                        // @username.
                        if (isOnline) {
                            lastSeen = activity.getString(2131952906);
                        } else if (secondsAgo < 0) {
                            lastSeen = "@" + activity.username;
                        } else if (secondsAgo < 60) {
                            lastSeen = activity.getString(2131952832);
                        } else if (secondsAgo < 3600) {
                            lastSeen = activity.getString(2131952833, Integer.valueOf(secondsAgo / 60));
                        } else if (secondsAgo < 86400) {
                            lastSeen = activity.getString(2131952834, Integer.valueOf(secondsAgo / 3600));
                        } else if (secondsAgo < 604800) {
                            lastSeen = activity.getString(2131952835, Integer.valueOf(secondsAgo / 86400));
                        } else {
                            lastSeen = "@" + activity.username;
                        }
                        lastSeen.getClass();
                        activity.mainHandler.post(new ChatStatusUpdate(activity, lastSeen, isOnline));
                    }
                } catch (Exception e) {
                }
                return;
            default: {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    // success stays false when the body is missing, cannot be parsed, or has no
                    // success field.
                    success = new JSONObject(text).optBoolean("success");
                } catch (Exception e) {
                }
                // Unlike kinds 0 to 5, closing and posting happen outside the try, so a
                // ChatSuccessTask is posted whatever the reply was.
                response.close();
                activity.mainHandler.post(new ChatSuccessTask(success, activity));
                return;
            }
        }
    }
}
