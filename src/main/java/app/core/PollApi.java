/*
 * Fetches chat poll results for one poll with the bearer token and turns a JSON reply into a
 * ChatPoll. fetchResults only enqueues the request and hands the reply to ApiResponseParser
 * together with the callback. parsePoll is a static conversion step that returns null for a reply
 * without success:true.
 */
package app.core;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// ─── API-Client ───────────────────────────────────────────────────────────────

public final class PollApi {

    public final String token;

    public PollApi(String token) {
        this.token = token;
    }

    public void fetchResults(int pollId, ValueTransform callback) {
        // The URL is built from pollId and the results base URL; nothing is returned, and the
        // outcome reaches callback through the parser.
        HttpClient.enqueueRequest(
                HttpClient.buildGetRequest(
                        ViewUtils.buildPollUrl(
                                pollId,
                                "https://app.example/ajax/api_chat_poll.php?action=results&poll_id="
                        ),
                        token
                ),
                new ApiResponseParser(callback, this, 7)
        );
    }

    // ── Parsing ───────────────────────────────────────────────────────────────

    public static ChatPoll parsePoll(JSONObject data) throws JSONException {
        if (data == null || !data.optBoolean("success")) return null;

        JSONArray optsArr = data.optJSONArray("options");
        // A missing options array gives a poll with no options; an entry that is not an object
        // makes getJSONObject throw JSONException.
        if (optsArr == null) optsArr = new JSONArray();

        ArrayList<ChatPollOption> opts = new ArrayList<>(optsArr.length());
        for (int i = 0, n = optsArr.length(); i < n; i++) {
            JSONObject o = optsArr.getJSONObject(i);
            opts.add(new ChatPollOption(
                    o.optInt("id"),
                    Objects.requireNonNull(o.optString("label")),
                    o.optInt("position"),
                    o.optInt("votes")
            ));
        }

        // Nur positive IDs gelten als eigene Stimme
        Integer myOptId = null;
        // For example, a my_option_id of 0 or JSON null yields null, while 5 yields 5.
        if (!data.isNull("my_option_id")) {
            int v = data.optInt("my_option_id");
            if (v > 0) myOptId = v;
        }

        // is_active defaults to true and missing numbers default to 0.
        return new ChatPoll(
                data.optInt("id"),
                Objects.requireNonNull(data.optString("question")),
                data.optBoolean("is_active", true),
                data.optInt("total_votes"),
                myOptId,
                opts
        );
    }
}
