/*
 * Runs one of four comment-sheet actions, picked by the kind fixed at construction. invoke casts
 * its argument to the type that case expects and returns UnitValue.INSTANCE from every case. Kind
 * 0 and any kind above 2 hand a CommentResult to owner.handler, so the follow-up work runs from
 * that handler's queue. Kind 1 passes a Comment to the sheet's input bar. Kind 2 requests further
 * comments under a Comment through CommentApi. Kind 1 needs owner.inputBar and kind 2 needs
 * owner.session to be set first, or they throw an uninitialized-property exception.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ActionDispatcher2 implements ValueTransform {
    public final int kind;
    public final CommentsSheetFragment owner;

    public ActionDispatcher2(CommentsSheetFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg0) {
        int kind = this.kind;
        CounterState item = null;
        UnitValue unit = UnitValue.INSTANCE;
        CommentsSheetFragment owner = this.owner;
        switch (kind) {
            case 0:
                CommentResult loadResult = (CommentResult) arg0;
                // A null result is allowed here, and then both the result and the comment list
                // passed to UiTask5 are null.
                Object value = loadResult != null ? loadResult.comments : null;
                owner.handler.post(new UiTask5(owner, loadResult, value, 6));
                return unit;
            case 1:
                Comment parent = (Comment) arg0;
                // Dereferencing the argument makes a null comment fail with NullPointerException
                // before the input bar is touched.
                parent.getClass();
                MentionPicker value2 = owner.inputBar;
                if (value2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bar");
                    throw null;
                }
                value2.show(parent);
                return unit;
            case 2:
                Comment parent2 = (Comment) arg0;
                parent2.getClass();
                MessageFilterState filterState = owner.cache;
                SessionManager session = owner.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = session.getAuthToken();
                // Without an auth token the case does nothing and still returns unit.
                if (authToken != null) {
                    int currentFilter = 0;
                    int id = parent2.id;
                    // currentFilter stays 0 unless the cache has an entry for this comment id that
                    // is also selected; only then does it take that entry's count.
                    item = (CounterState) filterState.entries.get(id);
                    if (item != null) {
                        if (!item.selected) {
                            item = null;
                        }
                        if (item != null) {
                            currentFilter = item.count;
                        }
                    }
                    // A request goes out only for a positive count on an id that is not yet in
                    // selectedIds. For example, a selected entry with count 3 sends page 3.
                    if (currentFilter > 0) {
                        if (!filterState.selectedIds.contains(id)) {
                            // The id is marked selected and the adapter refreshed before the
                            // request, so later calls for the same id skip the request while it
                            // stays selected.
                            filterState.setSelected(id, true);
                            owner.getCommentAdapter().notifyDataSetChanged();
                            int page = currentFilter;
                            int pendingReply = parent2.id;
                            // The count goes in as the page argument and the comment id as the
                            // next argument. The reply is routed to ResultCallback4.Dispatch with
                            // the sheet, the comment and kind 7.
                            CommentApi.Companion.listCommentsPaged(
                                    new CommentApi(authToken),
                                    owner.postId,
                                    page,
                                    pendingReply,
                                    new ResultCallback4.Dispatch(owner, parent2, 7));
                        }
                    }
                }
                return unit;
            default:
                CommentResult loadResult2 = (CommentResult) arg0;
                owner.handler.post(new UiActionRunnable(owner, loadResult2, 1));
                return unit;
        }
    }
}
