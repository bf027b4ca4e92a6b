/*
 * Applies the outcome of a batch member add to the picker UI and reports it. run moves the added
 * members from pending into selected, then refreshes the adapter and the invite button. It then
 * shows a banner whose text and type depend on message, failed, the skipped count, and the error
 * and existing counts. Because it touches views, it has to run on the main thread.
 */
package app.core;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Activity;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

public final class SelectionSyncRunnable implements Runnable {
    public final Set selected;
    public final List added;
    public final LinkedHashSet pending;
    public final MemberPickerAdapter4 adapter;
    public final List requested;
    public final String message;
    public final boolean failed;
    public final Activity activity;
    public final int addedCount;
    public final int errorCount;
    public final BottomSheetDialog dialog;
    public final TextView counterView;
    public final int existingCount;

    public SelectionSyncRunnable(Set set, List list, LinkedHashSet linkedHashSet, MemberPickerAdapter4 memberPickerAdapter4, List list2, String str, boolean z, Activity activity, int i, int i2, BottomSheetDialog bottomSheetDialog, TextView textView, int i3) {
        this.selected = set;
        this.added = list;
        this.pending = linkedHashSet;
        this.adapter = memberPickerAdapter4;
        this.requested = list2;
        this.message = str;
        this.failed = z;
        this.activity = activity;
        this.addedCount = i;
        this.errorCount = i2;
        this.dialog = bottomSheetDialog;
        this.counterView = textView;
        this.existingCount = i3;
    }

    public final void run() {
        NoticeType noticeType;
        BottomSheetDialog bottomSheetDialog = this.dialog;
        // Selection and pending are updated before notifyDataSetChanged so the adapter redraws
        // with the new state; added is turned into a set for removeAll.
        this.selected.addAll(this.added);
        this.pending.removeAll(CollectionsKt.toSet(this.added));
        this.adapter.notifyDataSetChanged();
        FriendInviteHelper.updateInviteButton(this.pending, this.counterView, this.activity);
        String string;
        // skipped is requested minus added; for example, 5 requested and 3 added give 2.
        int skipped = this.requested.size() - this.added.size();
        String str = this.message;
        boolean z = this.failed;
        Activity activity = this.activity;
        // A non-null message replaces the generated text entirely but has no effect on the banner
        // type.
        if (str == null) {
            // Precedence: the failure text first, then the added/skipped summary, then the added
            // count joined by " · " with the existing and error counts when they are above zero.
            if (z) {
                string = activity.getString(2131955698);
            } else if (skipped > 0) {
                string = activity.getString(2131955712, new Object[]{Integer.valueOf(this.addedCount), Integer.valueOf(skipped)});
            } else {
                StringBuilder user = new StringBuilder();
                user.append(activity.getString(2131955711, new Object[]{Integer.valueOf(this.addedCount)}));
                if (this.existingCount > 0) {
                    user.append(" · " + activity.getString(2131955706, new Object[]{Integer.valueOf(this.existingCount)}));
                }
                if (this.errorCount > 0) {
                    user.append(" · " + activity.getString(2131955691, new Object[]{Integer.valueOf(this.errorCount)}));
                }
                string = user.toString();
            }
        } else {
            string = str;
        }
        // Any errors, skips or a failure give WARN; for example, 3 added with 1 error gives WARN
        // and keeps the dialog open.
        if (this.errorCount <= 0 && skipped <= 0 && !z) {
            noticeType = NoticeType.SUCCESS;
        } else {
            noticeType = NoticeType.WARN;
        }
        MessageBanner.showInternal(activity, string, noticeType, 3800L);
        // The dialog only closes when everything was added without problems.
        if (this.errorCount == 0 && skipped == 0 && !z) {
            try {
                // Any exception from dismiss is ignored.
                bottomSheetDialog.dismiss();
            } catch (Throwable unused) {
            }
        }
    }
}
