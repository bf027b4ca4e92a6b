package app.core;

import android.view.View;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * The like (kind 0) and bookmark (kind 1) buttons of a reel in ReelsAdapter. Both change the
 * button at once and send the request afterwards; the bookmark answer is applied by ResultHandler,
 * which posts ToggleUpdateTask (kind 0 of it rolls the toggle back on failure).
 */
public final class ReelModeListener implements View.OnClickListener {
    public final ReelsAdapter adapter;
    public final PostViewHolder2 holder;
    public final Reel reel;
    public final int kind;

    public ReelModeListener(ReelsAdapter adapter, PostViewHolder2 holder, Reel reel, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.reel = reel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.adapter.toggleLike(this.holder, this.reel);
                return;
            default: {
                Reel r = this.reel;
                ReelsFragment fragment = this.adapter.state;
                String token = fragment.session.getAuthToken();
                // Live reels and reels without a post id cannot be bookmarked.
                if (token == null || r.isLive || r.id <= 0) {
                    return;
                }
                boolean saved = !r.saved;
                r.saved = saved;
                ReelsAdapter.updateBookmarkButton(this.holder, saved);
                ToggleUpdateTask failure = new ToggleUpdateTask(0, r, this.holder, this.adapter, fragment, saved);
                Request request = new Request.Builder().url("https://app.example/ajax/api_bookmarks.php?action=toggle")
                        .header("Authorization", "Bearer " + token)
                        .post(new FormBody.Builder().add("post_id", String.valueOf(r.id)).build()).build();
                HttpClientProvider2.INSTANCE.getDefaultClient(view.getContext()).newCall(request)
                        .enqueue(new ResultHandler(failure, this.adapter, this.holder, r, fragment, 0));
                return;
            }
        }
    }
}
