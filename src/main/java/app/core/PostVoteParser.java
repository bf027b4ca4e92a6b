/*
 * Turns a fact-check JSON object into a FactCheckStatus, filling defaults for missing fields.
 * status falls back to unchecked, post id and vote counts to 0, and the author trust score to 100.
 */
package app.core;

import android.content.Context;

import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class PostVoteParser {

    public final Context context;

    public final SynchronizedLazy client;

    public PostVoteParser(Context context, String str) {
        this.context = context;
        this.client = new SynchronizedLazy(new LambdaDispatcher(21, this));
    }

    public static final FactCheckStatus parseStatus(PostVoteParser parser, JSONObject json) {
        int postId = json.optInt("post_id");
        String status = json.optString("status", "unchecked");
        int votesTrue = json.optInt("votes_true");
        int votesFalse = json.optInt("votes_false");
        String my_vote = json.optString("my_vote");
        // A missing, blank or literal "null" vote becomes null; org.json returns the text "null"
        // for a JSON null, so {"my_vote":null} yields no vote.
        if (my_vote == null || StringsKt.isBlank(my_vote) || my_vote.equals("null")) {
            my_vote = null;
        }
        return new FactCheckStatus(postId, status, votesTrue, votesFalse, my_vote, json.optInt("author_trust_score", 100));
    }
}
