/*
 * Applies the result of a follow or unfollow request to a hashtag detail screen when run. It
 * re-enables the follow button, then either stores the new following flag and redraws the button,
 * or shows the error message in a banner. A null message means success. Kind 0 and every other
 * kind run the same steps.
 */
package app.core;

import android.view.View;


import me.velrator.friendstime.HashtagDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FollowResultRunnable implements Runnable {
    public final int kind;
    public final HashtagDetailActivity activity;
    public final String message;
    public final boolean following;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                HashtagDetailActivity hashtagActivity = this.activity;
                boolean following = this.following;
                String message = this.message;
                // A finishing or destroyed activity must not have its views touched, so the result
                // is dropped.
                if (hashtagActivity.isFinishing() || hashtagActivity.isDestroyed()) {
                    return;
                }
                View binding = hashtagActivity.followBtn;
                if (binding == null) {
                    // followBtn is an uninitialised property while null, so reaching this point
                    // before it is set throws instead of dereferencing null.
                    Intrinsics.throwUninitializedPropertyAccessException("followBtn");
                    throw null;
                }
                // The button is re-enabled on both outcomes, so after an error the user can press
                // it again.
                binding.setEnabled(true);
                if (message == null) {
                    // The following flag is written before updateFollowButton, so the redraw reads
                    // the new state.
                    hashtagActivity.following = following;
                    hashtagActivity.updateFollowButton();
                    return;
                } else {
                    MessageBanner.showError(hashtagActivity, message);
                    return;
                }
            default:
                HashtagDetailActivity hashtagActivity2 = this.activity;
                boolean following2 = this.following;
                String message2 = this.message;
                if (hashtagActivity2.isFinishing() || hashtagActivity2.isDestroyed()) {
                    return;
                }
                View binding2 = hashtagActivity2.followBtn;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("followBtn");
                    throw null;
                }
                binding2.setEnabled(true);
                if (message2 == null) {
                    hashtagActivity2.following = following2;
                    hashtagActivity2.updateFollowButton();
                    return;
                } else {
                    MessageBanner.showError(hashtagActivity2, message2);
                    return;
                }
        }
    }

    public FollowResultRunnable(HashtagDetailActivity hashtagActivity, String str, boolean z, int i) {
        this.kind = i;
        this.activity = hashtagActivity;
        this.message = str;
        this.following = z;
    }
}
