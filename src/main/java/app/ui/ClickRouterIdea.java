package app.ui;

import android.view.View;

/**
 * Case 12 of ClickRouter.onClick(), moved out unchanged (view, first and second passed in):
 * written for another version of IdeasActivity (a selectable IdeaItem with an IdeaHandler.onSelect
 * callback, which exist nowhere; IdeasAdapter has only onUpvote/onOpen); nothing creates that
 * kind. Left out of the build.
 */
final class ClickRouterIdea {
    private ClickRouterIdea() {
    }

    static void onClick(View view, Object first, Object second) {
            {
                IdeaItem item = (IdeaItem) first;
                IdeaHandler listener = (IdeaHandler) second;
                view.getClass();
                // The view shows the opposite of item.selected at once. item.selected itself is
                // not changed here, and onSelect receives only the id.
                ClickFeedback.setSelectedState(view, !item.selected);
                listener.onSelect.invoke(item.id);
            }
    }
}
