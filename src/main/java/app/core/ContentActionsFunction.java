/*
 * Zero-argument actions bound to a CommentsSection, chosen by caseId. Ids 0 and 1 return the
 * section's activity and viewer id, 2 rebuilds the list, 3 reloads comments from offset 0, 4 loads
 * either from 0 or from the highest loaded id, and any other id returns the activity's fragment
 * manager. Loads go through the section's store with a FeedPostAction whose second argument is 0
 * for a load from offset 0 and 1 for the continuation.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContentActionsFunction implements Action {
    public final int caseId;
    public final CommentsSection owner;

    public ContentActionsFunction(CommentsSection commentSection, int n) {
        this.caseId = n;
        this.owner = commentSection;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            default: {
                CommentsSection commentSection = owner;
                return commentSection.activity.getSupportFragmentManager();
            }
            case 4: {
                CommentsSection commentSection = owner;
                // A collapsed section always starts again from 0, whatever comments are already
                // held.
                if (!commentSection.expanded) {
                    commentSection.store.loadComments(0, new FeedPostAction(owner, 0));
                } else {
                    ArrayList<Comment> arrayList = commentSection.comments;
                    Iterator<Comment> iterator = arrayList.iterator();
                    // Continue after the highest comment id loaded so far.
                    Integer maxId = null;
                    // An empty list leaves maxId null, so the load starts at 0; with ids 3, 7 and
                    // 5 the scan settles on 7.
                    if (iterator.hasNext()) {
                        maxId = iterator.next().id;
                        while (iterator.hasNext()) {
                            Integer id = iterator.next().id;
                            if (maxId.compareTo(id) < 0) {
                                maxId = id;
                            }
                        }
                    }
                    commentSection.store.loadComments(maxId != null ? maxId.intValue() : 0, new FeedPostAction(owner, 1));
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                CommentsSection commentSection = owner;
                commentSection.store.loadComments(0, new FeedPostAction(owner, 0));
                return UnitValue.INSTANCE;
            }
            case 2: {
                CommentsSection commentSection = owner;
                owner.rebuildList();
                return UnitValue.INSTANCE;
            }
            case 1:
                return owner.viewerId;
            case 0:
                return owner.activity;
        }
    }
}
