/*
 * Tells a GridLayoutManager how many spans each item in the feature hub list takes. A PrefixedItem
 * takes one span; every other item, and any out-of-range position, takes the default span given at
 * construction. The activity's adapter is read on each call, so sizes must not be requested before
 * that adapter is set.
 */
package app.core;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;

import me.velrator.friendstime.FeatureHubActivity;

public final class FeatureHubSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FeatureHubActivity activity;
    public final int defaultSpan;

    public FeatureHubSpanSizeLookup(final FeatureHubActivity activity, final int defaultSpan) {
        this.activity = activity;
        this.defaultSpan = defaultSpan;
    }

    @Override
    public final int getSpanSize(final int position) {
        // Negative positions such as -1, and positions at or past the item count, skip the checks
        // and get the default span.
        if (position >= 0) {
            final FeatureHubActivity activity = this.activity;
            final ListAdapter adapter = activity.adapter;
            if (adapter == null) {
                // An unset adapter fails with an uninitialized-property exception instead of
                // falling back to the default span.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            } else if (position < adapter.getItemCount()) {
                final ListAdapter adapter2 = activity.adapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                } else if (adapter2.getCurrentList().get(position) instanceof PrefixedItem) {
                    return 1;
                }
            }
        }
        return this.defaultSpan;
    }
}
