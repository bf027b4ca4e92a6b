/*
 * Switches StoryCreateActivity from its loader to its empty state and shows an error toast that
 * includes the exception's message; kind only chooses which string resource wraps that message.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.StoryCreateActivity;
import app.ui.ToastHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ShowLoadErrorRunnable implements Runnable {
    public final int kind;
    public final StoryCreateActivity activity;
    public final Exception error;

    public ShowLoadErrorRunnable(StoryCreateActivity activity, Exception error, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        // Kind 0 and every other kind run the same steps, differing only in the resource used.
        switch (kind) {
            case 0:
                StoryCreateActivity storyCreateActivity = activity;
                View view = storyCreateActivity.loader;
                // Both views are late-initialized; running before they are set throws Kotlin's
                // uninitialized-property exception naming the field.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                // The loader is hidden and the empty state shown, so the screen ends on the empty
                // state rather than the loader.
                view.setVisibility(View.GONE);
                View view2 = storyCreateActivity.emptyState;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                    throw null;
                }
                view2.setVisibility(View.VISIBLE);
                // error.getMessage() can be null; it is passed to the formatter unchanged.
                String message = storyCreateActivity.getString(2131956365, error.getMessage());
                message.getClass();
                ToastHelper.showError(storyCreateActivity, message);
                return;
            default:
                StoryCreateActivity storyCreateActivity2 = activity;
                View view3 = storyCreateActivity2.loader;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view3.setVisibility(View.GONE);
                View view4 = storyCreateActivity2.emptyState;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                    throw null;
                }
                view4.setVisibility(View.VISIBLE);
                String message2 = storyCreateActivity2.getString(2131956364, error.getMessage());
                message2.getClass();
                ToastHelper.showError(storyCreateActivity2, message2);
                return;
        }
    }
}
