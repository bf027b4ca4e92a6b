/*
 * Runnable that merges a batch of fetched comments into a CommentsActivity's comment list, in one
 * of two modes set at construction. Mode 0 handles a loaded page: it clears the refreshing flag,
 * counts top-level comments, drops comments whose id is already present and rebuilds the threaded
 * list. Any other mode takes the comments that AppContextHolder.filterNew selects, adds their
 * count to retryCount and updates the counter text. Both modes skip all list work once the
 * activity is finishing or destroyed, and both replace the list's contents in place before
 * notifying the adapter.
 */
package app.core;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.CommentsActivity;

public final class CommentsRefresher implements Runnable {
    public final int mode;
    public final CommentsActivity activity;
    public final List items;

    public CommentsRefresher(CommentsActivity commentsActivity, List list, int i) {
        this.mode = i;
        this.activity = commentsActivity;
        this.items = list;
    }

    @Override
    public final void run() {
        TextView textView;
        switch (this.mode) {
            case 0:
                List list = this.items;
                CommentsActivity commentsActivity = this.activity;
                // Cleared before the lifecycle and null checks, so a null page, or a page that
                // arrives after the activity closed, still ends the refresh.
                commentsActivity.refreshing = false;
                ArrayList arrayList = commentsActivity.comments;
                if (!commentsActivity.isFinishing() && !commentsActivity.isDestroyed() && list != null) {
                    int i2 = 0;
                    if (!list.isEmpty()) {
                        Iterator it = list.iterator();
                        int i3 = 0;
                        while (it.hasNext()) {
                            Integer num = ((Comment) it.next()).parentId;
                            // A comment counts as top-level when parentId is null or not positive;
                            // the negative check only trips if the counter wraps past
                            // Integer.MAX_VALUE.
                            if ((num == null || num.intValue() <= 0) && (i3 = i3 + 1) < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                        i2 = i3;
                    }
                    // The top-level count covers the whole page, including comments that are
                    // already shown and get dropped below.
                    commentsActivity.pendingCount += i2;
                    // The flag is set by a page holding at least pageSize top-level comments; e.g.
                    // with pageSize 20, a page with 20 top-level comments and 5 replies sets it,
                    // while one with 19 top-level comments clears it.
                    commentsActivity.sending = i2 >= commentsActivity.pageSize;
                    // Seeded with every existing id so the filter below keeps only unseen
                    // comments; because add returns false for an id already in the set, duplicates
                    // inside the page are dropped too, e.g. existing ids {1, 2} and page ids [2,
                    // 3, 3] keep only the first comment 3.
                    HashSet hashSet = new HashSet();
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        next.getClass();
                        hashSet.add(((Comment) next).id);
                    }
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it3 = list.iterator();
                    while (it3.hasNext()) {
                        Object next2 = it3.next();
                        if (hashSet.add(((Comment) next2).id)) {
                            arrayList2.add(next2);
                        }
                    }
                    if (!arrayList2.isEmpty()) {
                        // Old and new comments are threaded together in one pass rather than
                        // appended, so replies land under their parents; clear and addAll keep the
                        // same list object the activity holds.
                        ArrayList arranged = CommentMapper.buildThreads((ArrayList) CollectionsKt.plus(arrayList, arrayList2), true);
                        arrayList.clear();
                        arrayList.addAll(arranged);
                        // rebuildSeenIds runs on the merged list, before the adapter is told to
                        // redraw.
                        commentsActivity.getCommentsAdapter().rebuildSeenIds();
                        commentsActivity.getCommentsAdapter().notifyDataSetChanged();
                    }
                }
                break;
            default:
                List list2 = this.items;
                CommentsActivity commentsActivity2 = this.activity;
                int i4 = CommentsActivity.defaultFlags;
                if (!commentsActivity2.isFinishing() && !commentsActivity2.isDestroyed()) {
                    ArrayList arrayList3 = commentsActivity2.comments;
                    // filterNew picks the incoming comments to add; when it returns none, nothing
                    // changes, including the counter.
                    List added = AppContextHolder.filterNew(arrayList3, list2);
                    if (!added.isEmpty()) {
                        ArrayList arranged2 = CommentMapper.buildThreads((ArrayList) CollectionsKt.plus(arrayList3, added), true);
                        arrayList3.clear();
                        arrayList3.addAll(arranged2);
                        // retryCount grows by every added comment, replies included, while
                        // pendingCount below grows only by the top-level ones; e.g. 3 added
                        // comments of which 2 have no positive parentId raise retryCount by 3 and
                        // pendingCount by 2.
                        commentsActivity2.retryCount += added.size();
                        int i5 = commentsActivity2.pendingCount;
                        Iterator it4 = added.iterator();
                        int i6 = 0;
                        while (it4.hasNext()) {
                            Comment comment = (Comment) it4.next();
                            comment.getClass();
                            Integer num2 = comment.parentId;
                            if ((num2 == null || num2.intValue() <= 0) && (i6 = i6 + 1) < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                        commentsActivity2.pendingCount = i5 + i6;
                        TextView textView2 = commentsActivity2.counter;
                        // If the counter view is still null this throws, after the list has
                        // already been replaced.
                        if (textView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("subtitle");
                            throw null;
                        }
                        int i7 = commentsActivity2.retryCount;
                        // A running total of exactly one uses the singular string; any other total
                        // uses the string formatted with the number, e.g. a total of 3 passes 3.
                        if (i7 == 1) {
                            textView = textView2;
                            textView.setText(commentsActivity2.getString(2131952990));
                        } else {
                            textView = textView2;
                            textView.setText(commentsActivity2.getString(2131952989, Integer.valueOf(i7)));
                        }
                        commentsActivity2.getCommentsAdapter().notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
