/*
 * Watches the memories list container and keeps the empty state and loading placeholder in step
 * with the real content. A content child added while the list is shown hides both and is restyled
 * as a flat outlined card. When the last content child is removed, the empty state appears again.
 * The empty state, primary layout and header shimmer are fixed children that the listener never
 * counts as content.
 */
package app.core;

import kotlin.collections.IntIterator;

import ft.ImageLoader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.MemoriesActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiEmptyState;

public final class MemoriesHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final LinearLayout container;
    public final MemoriesActivity activity;
    public final FtuiEmptyState emptyState;
    public final LinearLayout primaryLayout;
    public final ShimmerView headerView;

    public MemoriesHierarchyListener(FtuiEmptyState ftuiEmptyState, LinearLayout linearLayout, ShimmerView shimmerView, MemoriesActivity memoriesActivity, LinearLayout linearLayout2) {
        this.emptyState = ftuiEmptyState;
        this.primaryLayout = linearLayout;
        this.headerView = shimmerView;
        this.activity = memoriesActivity;
        this.container = linearLayout2;
    }

    @Override
    public final void onChildViewAdded(View view, View view2) {
        // Adding one of the three fixed views, or a null child, changes nothing.
        if (view2 == null || view2 == this.emptyState || view2 == this.primaryLayout || view2 == this.headerView) {
            return;
        }
        this.headerView.setVisibility(View.GONE);
        this.emptyState.setVisibility(View.GONE);
        int i = MemoriesActivity.defaultValue;
        MaterialCardView materialCardView = view2 instanceof MaterialCardView ? (MaterialCardView) view2 : null;
        if (materialCardView != null) {
            MemoriesActivity memoriesActivity = this.activity;
            // Every added MaterialCardView gets the same look: extra-large radius, no elevation,
            // the surface background and a 1 dp divider-coloured outline.
            materialCardView.setRadius(memoriesActivity.getResources().getDimension(R.dimen.radius_xl));
            materialCardView.setCardElevation(0.0f);
            materialCardView.setCardBackgroundColor(ContextCompat.getColor(memoriesActivity, R.color.ft_surface));
            materialCardView.setStrokeColor(ContextCompat.getColor(memoriesActivity, R.color.ft_divider));
            materialCardView.setStrokeWidth(memoriesActivity.dpToPx(1));
            ViewGroup.LayoutParams layoutParams = materialCardView.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            if (marginLayoutParams != null) {
                int dimensionPixelSize = memoriesActivity.getResources().getDimensionPixelSize(R.dimen.spacing_md);
                int dimensionPixelSize2 = memoriesActivity.getResources().getDimensionPixelSize(R.dimen.spacing_sm);
                // Margins are medium on the left and right and small on top and bottom. They are
                // applied only when the card already has margin layout params.
                marginLayoutParams.setMargins(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize2);
                materialCardView.setLayoutParams(marginLayoutParams);
            }
        }
    }

    @Override
    public final void onChildViewRemoved(View view, View view2) {
        // Visibility 0 is View.VISIBLE. While the primary layout or the shimmer is visible,
        // removals are ignored so the empty state does not appear during loading.
        if (view2 == null || view2 == this.emptyState || view2 == this.primaryLayout || view2 == this.headerView || this.primaryLayout.getVisibility() == 0 || this.headerView.getVisibility() == 0) {
            return;
        }
        ViewGroup viewGroup = this.container;
        IndexRange intRangeUntilRange = ImageLoader.untilRange(0, viewGroup.getChildCount());
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(intRangeUntilRange, 10));
        Iterator it = intRangeUntilRange.iterator();
        // Takes a snapshot of all current children by index before deciding whether any content is
        // left.
        while (((IntRangeIterator) it).hasRemaining) {
            arrayList.add(viewGroup.getChildAt(((IntIterator) it).nextInt()));
        }
        // Show the empty state only when no content child is left
        if (!arrayList.isEmpty()) {
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                View view3 = (View) it2.next();
                // The removed view is skipped explicitly, because it can still be found among the
                // container's children when this callback runs.
                if (view3 != view2 && view3 != this.emptyState && view3 != this.primaryLayout && view3 != this.headerView) {
                    return;
                }
            }
        }
        // Reached only when every remaining child is one of the fixed views, or when no child is
        // left at all.
        this.emptyState.setVisibility(View.VISIBLE);
    }
}
