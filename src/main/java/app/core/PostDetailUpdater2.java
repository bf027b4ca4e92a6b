/*
 * Passes a four-argument network callback on to the post detail screen. It captures the screen,
 * the comment, the request parameters, the post id, the page index and the adapter. On each invoke
 * it hands these, together with the response values, to a CommentResponseTask that runs on the UI
 * thread.
 */
package app.core;

import java.util.Map;

import me.velrator.friendstime.PostDetailActivity;

public final class PostDetailUpdater2 implements QuadCallback {
    public final PostDetailActivity activity;
    public final Comment callback;
    public final Map params;
    public final String postId;
    public final int pageIndex;
    public final PostViewHolder6 adapter;

    public PostDetailUpdater2(PostDetailActivity postDetailActivity, Comment comment, Map params, String str, int i, PostViewHolder6 postViewHolder6) {
        this.activity = postDetailActivity;
        this.callback = comment;
        this.params = params;
        this.postId = str;
        this.pageIndex = i;
        this.adapter = postViewHolder6;
    }

    /**
     * Arguments arrive as the server's reactions map, own reaction, total and error (see
     * ApiResponseCallback2). All processing is posted to the UI thread and invoke returns at once.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Map headers = (Map) obj;
        String bodyStr = (String) obj2;
        // The third argument is unboxed to an int, so a null value throws NullPointerException
        // here.
        int httpCode = (Integer) obj3;
        String err = (String) obj4;
        int i = PostDetailActivity.INITIAL_VALUE;
        // A null first argument throws here, before anything is posted.
        headers.getClass();
        Comment comment = this.callback;
        Map params = this.params;
        String postId = this.postId;
        int pageIndex = this.pageIndex;
        PostDetailActivity activity = this.activity;
        PostViewHolder6 adapter = this.adapter;
        activity.runOnUiThread(new CommentResponseTask(err, comment, headers, bodyStr, httpCode, params, postId, pageIndex, activity, adapter));
        // Returns the unit value at once, before the posted task has run.
        return UnitValue.INSTANCE;
    }
}
