/*
 * Runnable that applies the result of posting a comment on the post detail screen. In both modes
 * it does nothing if the activity is finishing or destroyed; otherwise it re-enables the send
 * button and checks whether a Comment came back. With a comment, it clears the composer and media
 * preview, adds the comment, refreshes the list, and raises the post's comment count by one.
 * Non-zero modes also store the new count in SequencedCache. Without a comment, it shows an error
 * banner with the given text or a fallback string.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.PostDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PostCommentTask implements Runnable {
    public final int mode;
    public final PostDetailActivity activity;
    public final Comment comment;
    public final MediaPreviewCard mediaPreview;
    public final String text;

    public PostCommentTask(PostDetailActivity postDetailActivity, Comment comment, MediaPreviewCard mediaPreview, String str, int mode) {
        this.mode = mode;
        this.activity = postDetailActivity;
        this.comment = comment;
        this.mediaPreview = mediaPreview;
        this.text = str;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Post post = null;
        String text = null;
        String str = this.text;
        MediaPreviewCard mediaPreview = this.mediaPreview;
        Comment comment = this.comment;
        PostDetailActivity postDetailActivity = this.activity;
        switch (mode) {
            case 0: {
                int i = PostDetailActivity.INIT_MARKER;
                // Bails out before touching views, so nothing runs against a screen that is
                // closing or gone.
                if (postDetailActivity.isFinishing() || postDetailActivity.isDestroyed()) {
                    return;
                }
                View view = postDetailActivity.sendBtn;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
                    throw null;
                }
                // Re-enabled before branching, so the button works again after both success and
                // failure.
                view.setEnabled(true);
                if (comment != null) {
                    EditText editText = postDetailActivity.input;
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input");
                        throw null;
                    }
                    // Input text, media preview and composer state are cleared before the comment
                    // is added, so the composer is empty once the new comment appears.
                    editText.getText().clear();
                    mediaPreview.clearMedia();
                    postDetailActivity.resetComposer();
                    postDetailActivity.addComment(comment);
                    RecyclerView recyclerView = postDetailActivity.recycler;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    Post post2 = postDetailActivity.post;
                    // copyWith returns a new Post whose commentsCount is one higher, and the field
                    // is replaced with it; a count of 4 becomes 5. If no post is loaded, post
                    // stays null and no count is changed.
                    postDetailActivity.post = post2 != null ? Post.copyWith(post2, 0, null, 0, null, null, null, false, false, null, null, null, false, null, null, null, null, null, null, null, 0, 0, false, post2.commentsCount + 1, null, false, null, null, 0, null, null, null, 0, null, 0, null, null, null, null, null, null, null, -33554433, -1, 131071) : post;
                    postDetailActivity.updateCommentCount();
                    return;
                }
                if (str != null) {
                    // Null, blank and the literal text "null" all count as no message. For
                    // example, a str of "null" shows the fallback string, not the word null.
                    if (!StringUtils.isBlank(str) && !str.equals("null")) {
                        text = str;
                    }
                    if (text == null) {
                        text = postDetailActivity.getString(2131956246);
                        text.getClass();
                    }
                } else {
                    text = postDetailActivity.getString(2131956246);
                    text.getClass();
                }
                MessageBanner.showError(postDetailActivity, text);
                return;
            }
            default: {
                // Unlike mode 0, this branch also writes the updated count to SequencedCache, and
                // it updates the post before refreshing the list.
                int i = PostDetailActivity.INIT_MARKER;
                if (!postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed()) {
                    View view2 = postDetailActivity.sendBtn;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
                        throw null;
                    }
                    view2.setEnabled(true);
                    if (comment != null) {
                        EditText editText2 = postDetailActivity.input;
                        if (editText2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("input");
                            throw null;
                        }
                        editText2.getText().clear();
                        mediaPreview.clearMedia();
                        postDetailActivity.resetComposer();
                        postDetailActivity.addComment(comment);
                        Post post3 = postDetailActivity.post;
                        if (post3 != null) {
                            post = Post.copyWith(post3, 0, null, 0, null, null, null, false, false, null, null, null, false, null, null, null, null, null, null, null, 0, 0, false, post3.commentsCount + 1, null, false, null, null, 0, null, null, null, 0, null, 0, null, null, null, null, null, null, null, -33554433, -1, 131071);
                        }
                        postDetailActivity.post = post;
                        // The cache is written only when a post was loaded; with no post, the
                        // field is set to null and nothing is cached.
                        if (post != null) {
                            ConcurrentHashMap entries = SequencedCache.entries;
                            // Stores the new comment count under this screen's postId, so other
                            // code reading SequencedCache can see the updated total.
                            SequencedCache.put(postDetailActivity.postId, post.commentsCount);
                        }
                        RecyclerView recyclerView2 = postDetailActivity.recycler;
                        if (recyclerView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        RecyclerView.Adapter<?> adapter2 = recyclerView2.getAdapter();
                        if (adapter2 != null) {
                            adapter2.notifyDataSetChanged();
                        }
                        postDetailActivity.updateCommentCount();
                        return;
                    }
                    // Only a null str falls back to the resource string; here a blank or "null"
                    // text is shown as it is.
                    if (str == null) {
                        str = postDetailActivity.getString(2131956246);
                        str.getClass();
                    }
                    MessageBanner.showError(postDetailActivity, str);
                    return;
                }
                return;
            }
        }
    }
}
