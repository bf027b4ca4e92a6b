/*
 * Handles clicks on the onboarding screen. Kind 0 moves the pager forward one page with animation,
 * or finishes onboarding when the last page is showing; any other kind finishes onboarding at
 * once.
 */
package app.core;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import me.velrator.friendstime.OnboardingActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingClickListener implements View.OnClickListener {

    public final int kind;

    public final OnboardingActivity activity;

    public OnboardingClickListener(OnboardingActivity onboardingActivity, int i) {
        this.kind = i;
        this.activity = onboardingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ViewPager2 viewPager2 = this.activity.pager;
                // pager is a late-initialised property of the activity, so a click before it is
                // set up throws through the Kotlin intrinsic.
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pager");
                    throw null;
                }
                // Advance until the last page, then finish
                if (viewPager2.getCurrentItem() < CollectionsKt.getLastIndex(this.activity.getPages())) {
                    ViewPager2 viewPager22 = this.activity.pager;
                    if (viewPager22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pager");
                        throw null;
                    }
                    // Passing true makes the move to the next page animate.
                    viewPager22.setCurrentItem(viewPager22.getCurrentItem() + 1, true);
                    break;
                } else {
                    this.activity.finishOnboarding();
                    break;
                }
            default:
                this.activity.finishOnboarding();
                break;
        }
    }
}
