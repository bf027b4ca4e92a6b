/*
 * Handles the welcome sheet's buttons. Kind 0 advances the pager one page with animation, or
 * finishes the welcome on the last page; any other kind finishes it at once. Both give haptic
 * feedback first and do nothing once the sheet is done, so taps after completion are ignored.
 */
package app.core;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PagerNextClickListener implements View.OnClickListener {
    public final WelcomeSheet host;
    public final int kind;

    public PagerNextClickListener(WelcomeSheet welcomeSheet, int i) {
        this.kind = i;
        this.host = welcomeSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                if (!this.host.done) {
                    view.getClass();
                    this.host.performHaptic(view);
                    ViewPager2 pager = this.host.pager;
                    if (pager == null) {
                        // pager is late-initialised; a click before it is set throws
                        // UninitializedPropertyAccessException.
                        Intrinsics.throwUninitializedPropertyAccessException("pager");
                        throw null;
                    }
                    // getLastIndex is size minus one, so with 3 slides, pages 0 and 1 advance and
                    // page 2 completes.
                    if (pager.getCurrentItem() < CollectionsKt.getLastIndex(this.host.slides)) {
                        ViewPager2 viewPager2 = this.host.pager;
                        if (viewPager2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pager");
                            throw null;
                        }
                        viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1, true);
                        return;
                    }
                    this.host.completeWelcome();
                    return;
                }
                return;
            }
            default: {
                if (!this.host.done) {
                    view.getClass();
                    this.host.performHaptic(view);
                    this.host.completeWelcome();
                    return;
                }
                return;
            }
        }
    }
}
