/*
 * Callback dispatcher for a GroupCommentsSheet that picks one of five behaviours by kind. It can
 * forward a tapped comment to the sheet's commentCallback, start loading a page of comments for a
 * comment id, or post lists and comment results to the sheet's main-thread handler. Kind 1 shares
 * the sheet's pending state: it reads the comment's CounterState and marks the id as selected
 * before the request starts. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.Collection;
import java.util.List;

public final class ClickDispatcher3 implements ValueTransform {
    public final int kind;
    public final GroupCommentsSheet owner;

    public ClickDispatcher3(GroupCommentsSheet owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p) {
        int kind = this.kind;
        GroupCommentsSheet owner = this.owner;
        switch (kind) {
            case 0: {
                Comment comment = (Comment) p;
                ValueTransform callback = owner.commentCallback;
                // With no callback registered, the tap is dropped silently.
                if (callback != null) {
                    callback.invoke(comment);
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                Comment comment = (Comment) p;
                CounterState state = (CounterState) owner.pending.entries.get(comment.id);
                int count;
                // count stays 0 unless an entry exists and is flagged selected. For example, an
                // entry with selected false and count 5 yields 0, so nothing is loaded.
                if (state != null) {
                    CounterState selectedState = null;
                    if (state.selected) {
                        selectedState = state;
                    }

                    if (selectedState != null) {
                        count = selectedState.count;
                    } else {
                        count = 0;
                    }
                } else {
                    count = 0;
                }

                // The id is marked selected before the adapter refresh and the request. A repeated
                // tap then finds it in selectedIds and starts no second load.
                if (count > 0 && !owner.pending.selectedIds.contains(comment.id)) {
                    owner.pending.setSelected(comment.id, true);
                    owner.getAdapter().notifyDataSetChanged();
                    ((CommentParser) owner.repository.getValue()).loadCommentsPage(count, comment.id,
                            new JsonResponseHandler3(owner, comment, 12));
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                Collection items = (List) p;
                // A null or empty list is dropped without posting anything.
                if (items != null && !items.isEmpty()) {
                    owner.mainHandler.post(new UiTaskRunnable4(owner, items, 9));
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                CommentResult result = (CommentResult) p;
                Object comments = null;
                // A null result is still posted, with a null comment list.
                if (result != null) {
                    comments = result.comments;
                }

                owner.mainHandler.post(new TaskRunnable13(owner, comments, result, 25));
                return UnitValue.INSTANCE;
            }
            // Every kind above 3 lands here and posts the result, null included, to the main
            // thread.
            default: {
                CommentResult result = (CommentResult) p;
                owner.mainHandler.post(new UiTaskRunnable4(owner, result, 10));
                return UnitValue.INSTANCE;
            }
        }
    }
}
