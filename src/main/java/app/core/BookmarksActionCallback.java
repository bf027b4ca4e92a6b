package app.core;

import app.ui.DialogHelper2;

import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.R;

/**
 * The "new collection" row of the bookmark folder sheet (LongClickHandler3 kind 1, kind 3 here):
 * asks for a name and hands it to the create request (ApiResponseHandler's bookmark branch, which
 * ignores a blank name).
 */
public final class BookmarksActionCallback implements Action {
    public final BookmarksActivity activity;
    public final int kind;

    public BookmarksActionCallback(BookmarksActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        BookmarksActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return UnitValue.INSTANCE;
        }
        DialogHelper2.showTextInputDialog(activity, activity.getString(R.string.bookmarks_collection_new), activity.getString(R.string.bookmarks_collection_name_hint), null, 60, new ApiResponseHandler(29, activity));
        return UnitValue.INSTANCE;
    }
}
