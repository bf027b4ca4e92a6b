/*
 * Click listener for BookmarksActivity. Kind 0 closes the activity; any other kind animates the
 * clicked view and then opens the info dialog.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.BookmarksActivity;

public final class BookmarksClickListener implements View.OnClickListener {
    public final int kind;
    public final BookmarksActivity activity;

    public BookmarksClickListener(BookmarksActivity bookmarksActivity, int i) {
        this.kind = i;
        this.activity = bookmarksActivity;
    }

    @Override
    public final void onClick(View view) {
        int cond = this.kind;
        BookmarksActivity host = this.activity;
        switch (cond) {
            case 0:
                int i = BookmarksActivity.NO_FILTER;
                host.finish();
                break;
            default:
                int i2 = BookmarksActivity.NO_FILTER;
                SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
                // The press animation runs on the view that received the click, before the dialog
                // opens.
                MotionUtils.animatePress(view);
                host.showInfoDialog();
                break;
        }
    }
}
