/*
 * Applies a loaded list of comments to a PostDetailActivity, with kind selecting the path. Kind 0
 * takes a page from paging: it updates the paging counters and appends comments whose ids are not
 * shown yet. Any other kind appends only new comments through newComments, raises the post's
 * comment count by how many were added, and redraws the list. Both paths leave the list alone when
 * the activity is finishing or destroyed.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.PostDetailActivity;

public final class PostDetailUpdater implements Runnable {
    public final int kind;
    public final PostDetailActivity activity;
    /**
     * Raw list of Comment objects; only kind 0 checks it for null.
     */
    public final List items;

    public PostDetailUpdater(PostDetailActivity postDetailActivity, List list, int i) {
        this.kind = i;
        this.activity = postDetailActivity;
        this.items = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        int i2 = this.kind;
        List list = this.items;
        PostDetailActivity postDetailActivity = this.activity;
        switch (i2) {
            case 0:
                // Cleared first, even when the activity is gone or the list is null, so that a
                // later page load can start.
                postDetailActivity.loadingMore = false;
                ArrayList arrayList = new ArrayList();
                if (!postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed()) {
                    if (list == null) {
                        return;
                    }
                    if (list.isEmpty()) {
                        i = 0;
                    } else {
                        int i3 = 0;
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            Comment comment = (Comment) it.next();
                            Integer num = comment.parentId;
                            // counts only top-level comments
                            if ((num == null || num.intValue() <= 0) && ++i3 < 0) {
                                // Throws once the count passes Integer.MAX_VALUE and wraps
                                // negative.
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                        i = i3;
                    }
                    // loadedCount grows by the top-level count even if some of those comments are
                    // already shown.
                    postDetailActivity.loadedCount += i;
                    // A full page means more may follow. With pageSize 20, 20 top-level comments
                    // set hasMore and 12 clear it; replies do not count.
                    postDetailActivity.hasMore = i >= postDetailActivity.pageSize;
                    // Seeded with shown ids, so add() returns false for known ids and for repeats
                    // within the list. For example, shown {1, 2} and incoming [2, 3, 3] append
                    // only [3].
                    HashSet hashSet = new HashSet();
                    Iterator it2 = postDetailActivity.comments.iterator();
                    while (it2.hasNext()) {
                        Comment comment = (Comment) it2.next();
                        hashSet.add(comment.id);
                    }
                    Iterator it3 = list.iterator();
                    while (it3.hasNext()) {
                        Object obj2 = it3.next();
                        if (hashSet.add(((Comment) obj2).id)) {
                            arrayList.add(obj2);
                        }
                    }
                    // appendComments is skipped when nothing new came.
                    if (!arrayList.isEmpty()) {
                        postDetailActivity.appendComments(arrayList);
                    }
                }
                return;
            default:
                int i5 = PostDetailActivity.PAGE_LIMIT;
                if (!postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed()) {
                    // Only the comments returned by newComments are appended and counted.
                    List mergeLists = newComments(postDetailActivity.comments, list);
                    if (!mergeLists.isEmpty()) {
                        postDetailActivity.appendComments(mergeLists);
                        Post post = postDetailActivity.post;
                        // Copies the post with commentsCount raised by the number appended, so 5
                        // plus 2 new gives 7. A null post stays null.
                        Post copy$default = post != null ? Post.copyWith(post, 0, null, 0, null, null, null, false, false, null, null, null, false, null, null, null, null, null, null, null, 0, 0, false, post.commentsCount + mergeLists.size(), null, false, null, null, 0, null, null, null, 0, null, 0, null, null, null, null, null, null, null, -33554433, -1, 131071) : null;
                        postDetailActivity.post = copy$default;
                        RecyclerView recyclerView = postDetailActivity.recyclerView;
                        // An unset recyclerView throws, but only after the comments were appended
                        // and the post replaced.
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            // Redraws every row. Nothing is redrawn when no adapter is attached.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                return;
        }
    }

    /**
     * The comments of incoming whose id is neither among shown nor earlier in incoming, in the
     * order of incoming.
     */
    public static List newComments(List shown, List incoming) {
        // Both lists must hold Comment objects, or the cast fails.
        HashSet ids = new HashSet();
        for (Object comment : shown) {
            ids.add(((Comment) comment).id);
        }
        ArrayList fresh = new ArrayList();
        for (Object comment : incoming) {
            if (ids.add(((Comment) comment).id)) {
                fresh.add(comment);
            }
        }
        return fresh;
    }
}
