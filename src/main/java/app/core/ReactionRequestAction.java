/*
 * Sends a reaction to the server for a feed post (kind 0) or a page post (any other kind). Both
 * branches take the post id, the reaction string and a callback, and null-check the last two. Each
 * then builds a form body, adds the repository's token as a Bearer Authorization header and
 * enqueues the call on the repository's client. The callback is wrapped in ApiResponseCallback2
 * with variant 1 or 2 to match the branch.
 */
package app.core;

import kotlin.Unit;
import okhttp3.FormBody;
import okhttp3.Request;

public final class ReactionRequestAction implements TripleParamFunction {

    private final int kind;

    private final FeedAdapter feedAdapter;

    public ReactionRequestAction(FeedAdapter feedAdapter, int kind) {
        this.kind = kind;
        this.feedAdapter = feedAdapter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0: {
                int i = ((Integer) obj).intValue();
                String reaction = (String) obj2;
                QuadCallback quadCallback = (QuadCallback) obj3;
                // A null reaction or callback throws NullPointerException before any request is
                // built.
                reaction.getClass();
                quadCallback.getClass();
                PostRepository postRepository = this.feedAdapter.postRepository;
                postRepository.getClass();
                FormBody body = HttpHelpers.buildForm(i, new FormBody.Builder(), "post_id", "reaction", reaction);
                Request.Builder builder = AppHelpers5.newRequestBuilder("https://app.example/ajax/api_feed.php?action=react");
                Request request = HttpHelpers.buildAuthRequest("Bearer ", postRepository.token, builder, "Authorization", body);
                postRepository.getClient().newCall(request).enqueue(new ApiResponseCallback2(quadCallback, 1));
                return Unit.INSTANCE;
            }
            default: {
                int i2 = ((Integer) obj).intValue();
                String reaction2 = (String) obj2;
                QuadCallback quadCallback2 = (QuadCallback) obj3;
                reaction2.getClass();
                quadCallback2.getClass();
                PostRepository postRepository2 = this.feedAdapter.postRepository;
                postRepository2.getClass();
                // "remove" clears the reaction on the server
                FormBody body2 = new FormBody.Builder().add("action", "react")
                        .add("page_post_id", String.valueOf(i2)).add("reaction", reaction2.equals("remove") ? "" : reaction2)
                        .build();
                // Unlike kind 0, this request puts the action in the body rather than the query
                // string, and sends the id as page_post_id.
                Request.Builder builder2 = AppHelpers5.newRequestBuilder("https://app.example/ajax/api_page_post_actions.php");
                Request request2 = HttpHelpers.buildAuthRequest("Bearer ", postRepository2.token, builder2, "Authorization", body2);
                postRepository2.getClient().newCall(request2).enqueue(new ApiResponseCallback2(quadCallback2, 2));
                return Unit.INSTANCE;
            }
        }
    }
}
