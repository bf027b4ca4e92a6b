/*
 * Fills a dialog's read-receipt list when run: after clearing the container it shows one status
 * label for a null or empty list, or otherwise a summary, read and unread user sections and a
 * footer hint. Users are split by comparing lastReadMessageId with localReadCursor, and each group
 * is sorted by its own comparator. Rows fade in unless reduced motion is on.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.R;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;

public final class ResultsPopulator implements Runnable {
    public final Activity activity;
    public final TaggedHolder dialogHolder;
    /**
     * Message id that counts as read: a user whose lastReadMessageId is at least this value goes
     * in the read group.
     */
    public final int localReadCursor;
    public final LinearLayout resultsContainer;
    public final List results;
    public final float density;

    public ResultsPopulator(Activity activity, TaggedHolder taggedHolder, LinearLayout linearLayout, List list, int i, float f) {
        this.activity = activity;
        this.dialogHolder = taggedHolder;
        this.resultsContainer = linearLayout;
        this.results = list;
        this.localReadCursor = i;
        this.density = f;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        // Checked first so no views are added to a closing activity or a dismissed dialog; the
        // holder's second value must be the SheetDialog.
        if (activity.isFinishing() || activity.isDestroyed() || !((SheetDialog) this.dialogHolder.second).isShowing()) {
            return;
        }
        LinearLayout linearLayout = this.resultsContainer;
        // Clearing first means a repeated run replaces the rows rather than appending to them.
        linearLayout.removeAllViews();
        List list = this.results;
        // A null list is treated as a failed load, distinct from an empty group.
        if (list == null) {
            String string = activity.getString(R.string.readinfo_hint_loadFailed);
            linearLayout.addView(FtUtils.createLabel(activity, string, false));
            return;
        }
        if (list.isEmpty()) {
            String string2 = activity.getString(R.string.readinfo_hint_noUsersInGroup);
            View createLabel = FtUtils.createLabel(activity, string2, false);
            linearLayout.addView(createLabel);
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            // Boundary example: with cursor 40, a user at 40 is read and one at 39 is unread; the
            // second pass uses the strict opposite test, so each user lands in exactly one group.
            if (((GroupReadInfo) obj).lastReadMessageId >= this.localReadCursor) {
                arrayList.add(obj);
            }
        }
        List readUsers = CollectionsKt.sortedWith(arrayList, new SortComparator3(6));
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : list) {
            if (((GroupReadInfo) obj2).lastReadMessageId < this.localReadCursor) {
                arrayList2.add(obj2);
            }
        }
        List unreadUsers = CollectionsKt.sortedWith(arrayList2, new SortComparator3(7));
        // The summary formats the read count (say 3) against the whole list size (say 5), not
        // against the unread count.
        String string3 = activity.getString(R.string.readinfo_info_summary, Integer.valueOf(readUsers.size()), Integer.valueOf(list.size()));
        linearLayout.addView(FtUtils.createLabel(activity, string3, true));
        // With nobody read, a hint replaces the read section, whereas an empty unread group adds
        // nothing at all.
        if (readUsers.isEmpty()) {
            String string4 = activity.getString(R.string.readinfo_hint_noUsersReadYet);
            View createLabel2 = FtUtils.createLabel(activity, string4, false);
            linearLayout.addView(createLabel2);
        } else {
            String string5 = activity.getString(R.string.readinfo_section_usersWhoHaveRead);
            linearLayout.addView(FtUtils.createSectionHeader(activity, string5));
            Iterator it = readUsers.iterator();
            while (it.hasNext()) {
                linearLayout.addView(FtUtils.createUserChip(activity, (GroupReadInfo) it.next(), true));
            }
        }
        if (!unreadUsers.isEmpty()) {
            String string6 = activity.getString(R.string.readinfo_section_usersWhoHaveNotRead);
            linearLayout.addView(FtUtils.createSectionHeader(activity, string6));
            Iterator it2 = unreadUsers.iterator();
            while (it2.hasNext()) {
                linearLayout.addView(FtUtils.createUserChip(activity, (GroupReadInfo) it2.next(), false));
            }
        }
        String string7 = activity.getString(R.string.readinfo_hint_readTimestamp);
        View createLabel3 = FtUtils.createLabel(activity, string7, false);
        float f = this.density;
        // At density 2.0 the footer gets 8 px side padding and 28 px top padding; the int casts
        // drop any fraction.
        int i = (int) (4 * f);
        createLabel3.setPadding(i, (int) (14 * f), i, 0);
        linearLayout.addView(createLabel3);
        if (MotionUtils.isReducedMotion(activity)) {
            return;
        }
        int childCount = linearLayout.getChildCount();
        // Each child starts invisible and 6 dp lower; child 3 waits 84 ms and child 20 waits 336
        // ms, the same as child 12, before its 220 ms animation.
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = linearLayout.getChildAt(i2);
            childAt.setAlpha(0.0f);
            int i3 = (int) (f * 6);
            childAt.setTranslationY(i3);
            // Staggered fade-in, delay capped after the twelfth child.
            childAt.animate().alpha(1.0f).translationY(0.0f).setStartDelay(((long) Math.min(i2, 12)) * 28).setDuration(220L).start();
        }
    }
}
