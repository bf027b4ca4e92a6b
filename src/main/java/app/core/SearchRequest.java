package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The answer of a like request for one post row (LikeButtonListener). It arrives either from
 * PostRepository as a ResultPayload or from a reaction handler (GroupDetailHandler) as (liked,
 * count, error). Either way the result goes to the main thread as a ListUpdateTask, which applies
 * the server's state, or on an error puts back the like flag and count from before the tap.
 */
public final class SearchRequest implements ResultCallback3, TripleParamFunction {
    public final FeedAdapter adapter;
    public final PostItem post;
    /** The like flag and count from before the optimistic change. */
    public final boolean previousLiked;
    public final int previousCount;
    public final RecyclerView.ViewHolder holder;
    /** Handed on to ListUpdateTask: 0 group or page like, 1 feed like. */
    public final int kind;

    public SearchRequest(FeedAdapter adapter, PostItem post, boolean previousLiked, int previousCount,
            RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.post = post;
        this.previousLiked = previousLiked;
        this.previousCount = previousCount;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onResult(ResultPayload result) {
        String error = result == null ? "" : result.success ? null : result.error != null ? result.error : "";
        boolean liked = result != null && result.liked;
        int count = result != null ? result.count : 0;
        deliver(error, liked, count);
    }

    /** (Boolean liked, Integer count, String error): a non-null error rolls the row back. */
    @Override
    public Object invoke(Object liked, Object count, Object error) {
        deliver((String) error, liked != null && (Boolean) liked, count != null ? (Integer) count : 0);
        return UnitValue.INSTANCE;
    }

    private void deliver(String error, boolean liked, int count) {
        adapter.mainHandler.post(new ListUpdateTask(error, post, previousLiked, previousCount, adapter, holder, liked,
                count, kind));
    }
}
