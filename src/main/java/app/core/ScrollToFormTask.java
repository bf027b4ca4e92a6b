/*
 * Smoothly scrolls the given activity's scroll view so its formWrap view comes into view at the
 * top. Both mode branches perform the same scroll, so every mode value gives the same result. The
 * views are read only when run executes, so it must run after the activity has set them.
 */
package app.core;

import android.view.View;
import android.widget.ScrollView;


import me.velrator.friendstime.FriendsBotWartelisteActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollToFormTask implements Runnable {
    public final int mode;
    public final FriendsBotWartelisteActivity activity;

    /**
     * mode only selects a branch in run; the activity is kept so its views can be read later.
     */
    public ScrollToFormTask(FriendsBotWartelisteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        FriendsBotWartelisteActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    ScrollView scrollView = activity.scrollView;
                    // A null view means the late-initialized property was never set; Intrinsics
                    // throws UninitializedPropertyAccessException naming it, and the throw null
                    // after it is never reached.
                    if (scrollView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scroll");
                        throw null;
                    }
                    View formWrap = activity.formWrap;
                    if (formWrap == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("formWrap");
                        throw null;
                    }
                    // getTop is the form's offset within its parent and serves as the vertical
                    // scroll target; the horizontal position is set to 0.
                    scrollView.smoothScrollTo(0, formWrap.getTop());
                    return;
                }
            default:
                {
                    // Same checks and scroll as mode 0.
                    ScrollView scrollView = activity.scrollView;
                    if (scrollView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scroll");
                        throw null;
                    }
                    View formWrap = activity.formWrap;
                    if (formWrap == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("formWrap");
                        throw null;
                    }
                    scrollView.smoothScrollTo(0, formWrap.getTop());
                    return;
                }
        }
    }
}
