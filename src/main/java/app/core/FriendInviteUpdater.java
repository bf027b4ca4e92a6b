/*
 * Runnable that refreshes a FriendInviteActivity with a fetched invite state: share link, referral
 * count, bonus and referral list. It reads and writes the activity's view fields and its referrals
 * list directly, then switches between the list and an empty-state box. It does nothing once the
 * activity is finishing or destroyed.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import me.velrator.friendstime.FriendInviteActivity;

public final class FriendInviteUpdater implements Runnable {
    public final FriendInviteActivity activity;
    public final int count;
    public final double bonus;
    public final ArrayList items;

    public FriendInviteUpdater(FriendInviteActivity activity, int count, double bonus, ArrayList items) {
        this.activity = activity;
        this.count = count;
        this.bonus = bonus;
        this.items = items;
    }

    @Override public final void run() {
        FriendInviteActivity activity = this.activity;
        // Views of an activity that is finishing or destroyed must not be touched, so the whole
        // refresh is skipped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        TextView view = activity.codeView;
        // Each view field is checked before use; an unset field throws an uninitialized-property
        // exception naming that field.
        if (view == null) { Intrinsics.throwUninitializedPropertyAccessException("codeView"); throw null; }
        view.setText(activity.shareLink);
        TextView view2 = activity.countView;
        if (view2 == null) { Intrinsics.throwUninitializedPropertyAccessException("countView"); throw null; }
        view2.setText(String.valueOf(this.count));
        TextView view3 = activity.bonusView;
        if (view3 == null) { Intrinsics.throwUninitializedPropertyAccessException("bonusView"); throw null; }
        double v2 = this.bonus;
        // The cast truncates toward zero; comparing it back against the double tests whether the
        // bonus has a fractional part.
        long lval = (long) v2;
        String bonusText;
        // Whole values print as integers: 5.0 casts to 5, compares equal and shows "5". For 2.75
        // the cast gives 2, the comparison fails and the else branch runs. NaN casts to 0, never
        // compares equal and also takes the else branch.
        if (v2 == ((double) lval)) {
            bonusText = String.valueOf(lval);
        } else {
            bonusText = String.format("", Arrays.copyOf(new Object[]{Double.valueOf(v2)}, 1));
        }
        view3.setText(bonusText);
        ArrayList arrayList = activity.referrals;
        // The activity's list object is kept and only its contents are replaced, then the adapter
        // is told that the whole data set changed.
        arrayList.clear();
        arrayList.addAll(this.items);
        RecyclerView.Adapter adapter = activity.adapter;
        if (adapter == null) { Intrinsics.throwUninitializedPropertyAccessException("adapter"); throw null; }
        adapter.notifyDataSetChanged();
        // Emptiness is tested after the copy, so it reflects this update's items and not the
        // previous contents.
        boolean empty = arrayList.isEmpty();
        if (empty) {
            View view4 = activity.recycler;
            if (view4 == null) { Intrinsics.throwUninitializedPropertyAccessException("recycler"); throw null; }
            view4.setVisibility(View.GONE);
            View view5 = activity.emptyBox;
            if (view5 == null) { Intrinsics.throwUninitializedPropertyAccessException("emptyBox"); throw null; }
            view5.setVisibility(View.VISIBLE);
            View view6 = activity.emptyBox;
            if (view6 == null) { Intrinsics.throwUninitializedPropertyAccessException("emptyBox"); throw null; }
            // The empty box's padding is cleared before the empty-state content is built into it.
            view6.setPadding(0, 0, 0, 0);
            LinearLayout view7 = activity.emptyBox;
            if (view7 == null) { Intrinsics.throwUninitializedPropertyAccessException("emptyBox"); throw null; }
            String str2 = activity.getString(2131953564);
            String str3 = activity.getString(2131953563);
            String str4 = activity.getString(2131953562);
            // The retry action is built with the activity and mode 1 and handed to showEmptyState
            // together with an icon resource and three strings.
            FriendInviteRetryAction retryAction = new FriendInviteRetryAction(activity, 1);
            FileTransferUtils.showEmptyState(view7, 2131231103, str2, str3, str4, retryAction, 32);
        } else {
            // With items present, the empty box is hidden and the list is shown again.
            View view8 = activity.emptyBox;
            if (view8 == null) { Intrinsics.throwUninitializedPropertyAccessException("emptyBox"); throw null; }
            view8.setVisibility(View.GONE);
            View view9 = activity.recycler;
            if (view9 == null) { Intrinsics.throwUninitializedPropertyAccessException("recycler"); throw null; }
            view9.setVisibility(View.VISIBLE);
        }
    }
}
