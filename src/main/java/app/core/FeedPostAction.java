/*
 * Turns a two-argument callback into work posted on a comments section's main handler. The action
 * id fixed at construction chooses what gets posted. Every call returns UnitValue.INSTANCE, so the
 * caller gets no result back.
 */
package app.core;

import java.util.List;

public final class FeedPostAction implements ResultCallback4 {
    public final int actionId;
    public final CommentsSection section;

    public FeedPostAction(CommentsSection commentSection, int i) {
        this.actionId = i;
        this.section = commentSection;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.actionId;
        UnitValue unitValue = UnitValue.INSTANCE;
        CommentsSection commentSection = this.section;
        // Id 0 expects a List and a String, id 1 a List, and any other id a Comment and a String;
        // an argument of the wrong type fails its cast with ClassCastException.
        switch (i) {
            case 0:
                List list = (List) obj;
                commentSection.mainHandler.post(new UiTask5(commentSection, list, (String) obj2, 1));
                break;
            case 1:
                List list2 = (List) obj;
                // A null or empty list posts nothing, so id 1 does nothing for such input.
                if (list2 != null && !list2.isEmpty()) {
                    commentSection.mainHandler.post(new TaskRunnable4(commentSection, list2, 28));
                    break;
                }
                break;
            default:
                Comment comment = (Comment) obj;
                commentSection.mainHandler.post(new UiTask5(commentSection, comment, (String) obj2, 2));
                break;
        }
        return unitValue;
    }
}
