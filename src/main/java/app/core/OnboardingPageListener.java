/*
 * Keeps the onboarding buttons in step with the ViewPager2 page. On every page selection the next
 * button shows the get-started text on the last page and the next text elsewhere. The skip button
 * is hidden on the last page and shown on all others.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.OnboardingActivity;
import me.velrator.friendstime.R;

public final class OnboardingPageListener extends ViewPager2.OnPageChangeCallback {
    public final OnboardingActivity activity;

    public OnboardingPageListener(OnboardingActivity onboardingActivity) {
        this.activity = onboardingActivity;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        OnboardingActivity onboardingActivity = this.activity;
        // The page list is fetched on every selection, so the last index always follows the
        // current list.
        List pages = onboardingActivity.getPages();
        TextView textView = onboardingActivity.btnNext;
        // btnNext and btnSkip must be assigned before the first page callback. If either is null,
        // Intrinsics.throwUninitializedPropertyAccessException is called with its name and the method then throws.
        if (textView != null) {
            // With 4 pages the last index is 3, so selecting page 3 shows the get-started text.
            textView.setText(onboardingActivity.getString(i == CollectionsKt.getLastIndex(pages) ? R.string.onboarding_get_started : R.string.onboarding_next));
            View view = onboardingActivity.btnSkip;
            if (view != null) {
                // 8 and 0 are View.GONE and View.VISIBLE. GONE also removes the skip button's
                // space from the layout.
                view.setVisibility(i == CollectionsKt.getLastIndex(pages) ? 8 : 0);
                return;
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnSkip");
                throw null;
            }
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("btnNext");
        throw null;
    }
}
