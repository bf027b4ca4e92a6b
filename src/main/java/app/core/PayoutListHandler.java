/*
 * Hands a loaded payout list to the history screen. invoke casts its argument to a List and posts
 * the update to the activity's handler, so the items, adapter and empty view change on that
 * handler's thread and not the caller's. Variant 0 refreshes the list in place. Any other variant
 * also accepts a null list and swaps the skeleton for the loaded views.
 */
package app.core;

import android.view.View;

import java.util.List;

import me.velrator.friendstime.PayoutHistoryActivity;
import kotlin.Unit;

/**
 * Hands a loaded payout list to PayoutHistoryActivity on its handler.
 */
public final class PayoutListHandler implements ValueTransform {
    public final int variant;
    public final PayoutHistoryActivity activity;

    public PayoutListHandler(PayoutHistoryActivity payoutHistoryActivity, int i) {
        this.variant = i;
        this.activity = payoutHistoryActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        final PayoutHistoryActivity payoutHistoryActivity = this.activity;
        // The cast is unchecked: an argument that is not a List throws ClassCastException here,
        // before anything is posted.
        List list = (List) obj;
        switch (i) {
            case 0:
                // This branch passes list straight to addAll, so it needs a non-null list; a null
                // one makes the posted task throw on the handler thread.
                payoutHistoryActivity.handler.post(() -> {
                    // Clearing first replaces the contents instead of appending. The adapter is
                    // notified afterwards so the view matches items.
                    payoutHistoryActivity.items.clear();
                    payoutHistoryActivity.items.addAll(list);
                    payoutHistoryActivity.adapter.notifyDataSetChanged();
                    payoutHistoryActivity.empty.setVisibility(payoutHistoryActivity.items.isEmpty() ? View.VISIBLE : View.GONE);
                });
                return unit;
            default:
                payoutHistoryActivity.handler.post(() -> {
                    payoutHistoryActivity.items.clear();
                    if (list != null) payoutHistoryActivity.items.addAll(list);
                    payoutHistoryActivity.adapter.notifyDataSetChanged();
                    // the loaded list takes the skeleton's place
                    ViewUtils.toggleViews(payoutHistoryActivity.recycler, payoutHistoryActivity.skeleton, payoutHistoryActivity.empty);
                    // The empty view shows only when no payouts remain, for example after a null
                    // or empty list.
                    payoutHistoryActivity.empty.setVisibility(payoutHistoryActivity.items.isEmpty() ? View.VISIBLE : View.GONE);
                });
                return unit;
        }
    }
}
