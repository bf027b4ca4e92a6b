/*
 * Click handler for a file slot in an ImprintReviewCaseActivity, with two behaviours picked by
 * constructor argument order. (item, activity) opens the in-page viewer on the slot's first page.
 * (activity, item) asks the activity to fetch the slot's page.
 */
package app.core;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import me.velrator.friendstime.ImprintReviewCaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewClickListener implements View.OnClickListener {
    /**
     * 0 opens the viewer; any other value fetches the file page.
     */
    public final int kind;
    public final FileSlot item;
    public final ImprintReviewCaseActivity activity;

    public ReviewClickListener(FileSlot item, ImprintReviewCaseActivity imprintReviewCaseActivity) {
        this.kind = 0;
        this.item = item;
        this.activity = imprintReviewCaseActivity;
    }

    public ReviewClickListener(ImprintReviewCaseActivity imprintReviewCaseActivity, FileSlot item) {
        this.kind = 1;
        this.activity = imprintReviewCaseActivity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The viewer opens only for loaded items (state 1) with at least one page, always starting
                // at page 0.
                if (this.item.state == 1 && !this.item.pages.isEmpty()) {
                    // Viewer state must be set before showViewerPage runs, because that call takes
                    // no arguments.
                    this.activity.viewedFile = this.item;
                    this.activity.viewedPageIndex = 0;
                    this.activity.showViewerPage();
                    View view2 = this.activity.viewer;
                    if (view2 == null) {
                        // viewer is a late-initialised property, so a click before the activity
                        // has set it throws UninitializedPropertyAccessException.
                        Intrinsics.throwUninitializedPropertyAccessException("viewer");
                        throw null;
                    }
                    view2.setVisibility(View.VISIBLE);
                    OnBackPressedCallback onBackPressedCallback = this.activity.backCallback;
                    if (onBackPressedCallback != null) {
                        // The back callback is turned on while the viewer is visible. Like viewer,
                        // it must already be initialised.
                        onBackPressedCallback.setEnabled(true);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("backCallback");
                        throw null;
                    }
                } else {
                    return;
                }
            default:
                this.activity.fetchFilePage(this.item);
                return;
        }
    }
}
