/*
 * Refreshes a friend list on the activity. It first checks that the activity is still alive and an
 * item list was given. It then rebuilds the shared id set from the items' positive ids, raises the
 * shared flag, and redraws through AppUtils.populateFriendList if the source holder holds a list.
 * The set, flag and holders are caller-owned references, so the caller sees every change made
 * here.
 */
package app.core;
import app.ui.FriendItem;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import app.ui.AppUtils;

public final class ContentUpdateRunnable implements Runnable {
    public final Activity activity;
    public final TextView countView;
    public final ResultHolder2 first;
    public final LinkedHashSet ids;
    public final List items;
    public final TextView label;
    public final ResultHolder2 second;
    public final ResultHolder2 source;
    public final ResultHolder2 third;

    public final LinearLayout container;
    public final TaggedHolder presenter;
    public final BooleanHolder state;
    public final ItemAction repository;

    public ContentUpdateRunnable(Activity activity, List list, LinkedHashSet linkedHashSet, BooleanHolder booleanHolder, ResultHolder2 resultHolder2, LinearLayout linearLayout, TextView textView, ResultHolder2 resultHolder22, ResultHolder2 resultHolder23, ResultHolder2 resultHolder24, TextView textView2, TaggedHolder taggedHolder, ItemAction liveStreamCallback5) {
        this.activity = activity;
        this.items = list;
        this.ids = linkedHashSet;
        this.state = booleanHolder;
        this.source = resultHolder2;
        this.container = linearLayout;
        this.countView = textView;
        this.first = resultHolder22;
        this.second = resultHolder23;
        this.third = resultHolder24;
        this.label = textView2;
        this.presenter = taggedHolder;
        this.repository = liveStreamCallback5;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List items;
        Activity activity = this.activity;
        // Stops silently if the activity is finishing or destroyed, or if no item list was
        // supplied. The id set and flag are left as they were.
        if (activity.isFinishing() || activity.isDestroyed() || (items = this.items) == null) {
            return;
        }
        LinkedHashSet linkedHashSet = this.ids;
        // Clears the caller's own set in place, so ids from an earlier run never linger.
        linkedHashSet.clear();
        // Every element must be a FriendItem, or the cast throws.
        Iterator it = ((Iterable) items).iterator();
        while (it.hasNext()) {
            int memberId = ((FriendItem) it.next()).id;
            // Ids of zero or below are dropped. Repeated ids collapse into one entry, kept in
            // first-seen order.
            if (memberId > 0) {
                linkedHashSet.add(Integer.valueOf(memberId));
            }
        }
        // The flag is set even when the source list is null and nothing is redrawn.
        this.state.value = true;
        // The source value must be a List or null, or this cast throws.
        List list = (List) this.source.value;
        if (list != null) {
            AppUtils.populateFriendList(this.container, this.countView, activity, this.state, this.first, this.second, this.third, this.label, linkedHashSet, this.presenter, this.repository, list, null);
        }
    }
}
