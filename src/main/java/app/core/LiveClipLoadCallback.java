/*
 * Applies one page of live clips, loaded from a given offset, to the clip screen's list. The
 * callback receives the page (null on failure) and a flag. It clears the activity's loading flag,
 * then acts only if the screen is still active. A null page shows an error. A page with the flag
 * set is merged into the shared item list without duplicate clip ids. A page with the flag clear
 * empties the list and shows an empty state. After a merge it moves the activity's offset forward
 * and decides whether more pages remain.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.LiveClipActivity;
import me.velrator.ftui.FtuiStateHost;
import kotlin.jvm.internal.Intrinsics;

public final class LiveClipLoadCallback implements ResultCallback4 {
    public final LiveClipActivity clipActivity;
    public final boolean keepExisting;
    public final int offset;

    public LiveClipLoadCallback(LiveClipActivity liveClipActivity, boolean z, int i) {
        this.clipActivity = liveClipActivity;
        this.keepExisting = z;
        this.offset = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        List list = (List) obj;
        boolean booleanValue = ((Boolean) obj2).booleanValue();
        LiveClipActivity liveClipActivity = this.clipActivity;
        // This is cleared before the activity check, so a later load can start even when this
        // result is dropped.
        liveClipActivity.loading = false;
        RecyclerView.Adapter adapter = liveClipActivity.getAdapter();
        ArrayList arrayList = liveClipActivity.getItems();
        if (liveClipActivity.isActive()) {
            boolean z = this.keepExisting;
            if (list == null) {
                // A failed load shows the error state only on a fresh, empty list. When appending,
                // or when items are already shown, the failure is not shown.
                if (!z && arrayList.isEmpty()) {
                    FtuiStateHost ftuiStateHost = liveClipActivity.stateHost;
                    if (ftuiStateHost == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("host");
                        throw null;
                    }
                    FtuiStateHost.showError$default(ftuiStateHost, liveClipActivity.getString(2131958303), null, liveClipActivity.getString(2131966306), new LiveClipActions(liveClipActivity, 1));
                }
            } else if (booleanValue) {
                // A fresh load (keepExisting false) replaces the list, and an append keeps it.
                if (!z) {
                    arrayList.clear();
                }
                // The set is seeded with the ids already shown, so the page adds only new clips
                // and also skips duplicates within itself.
                HashSet hashSet = new HashSet();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    hashSet.add(((LiveClipInfo) next).clipId);
                }
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    LiveClipInfo liveClipInfo = (LiveClipInfo) it2.next();
                    if (hashSet.add(liveClipInfo.clipId)) {
                        arrayList.add(liveClipInfo);
                    }
                }
                // The offset grows by the size of the received page, not by the number of clips
                // actually added. A page of 50 at offset 100 sets 150 even if some were
                // duplicates. A page of 50 or more means more may follow.
                liveClipActivity.setListOffset(this.offset + list.size());
                liveClipActivity.hasMore = list.size() >= 50;
                adapter.notifyDataSetChanged();
                liveClipActivity.updateEmptyState();
            } else {
                arrayList.clear();
                adapter.notifyDataSetChanged();
                FtuiStateHost ftuiStateHost2 = liveClipActivity.stateHost;
                if (ftuiStateHost2 != null) {
                    FtuiStateHost.showEmpty$default(ftuiStateHost2, 2131231102, liveClipActivity.getString(2131958329), null, null, null, 56);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("host");
                    throw null;
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
