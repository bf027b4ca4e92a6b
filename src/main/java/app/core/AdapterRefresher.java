/*
 * Refreshes one participant tile on RoomVoiceActivity. It scans the activity's participants list
 * for the VoiceTile whose userId equals itemId, then calls notifyItemChanged on the activity's
 * adapter at that index. The index is computed when run executes, so it reflects the list at that
 * moment, not when the task was built. An id that matches no tile notifies nothing.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import me.velrator.friendstime.RoomVoiceActivity;

public final class AdapterRefresher implements Runnable {
    /**
     * 0 takes the first case and any other value takes the default; both run the same lookup and
     * notify.
     */
    public final int kind;

    public final RoomVoiceActivity activity;

    /**
     * A user id compared with VoiceTile.userId, not a list position.
     */
    public final int itemId;

    public AdapterRefresher(RoomVoiceActivity activity, int itemId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public final void run() {

        int mode = kind;

        int userId = itemId;

        RoomVoiceActivity activity = this.activity;

        switch (mode) {

            case 0:
                ArrayList participants = activity.participants;
                int index = 0;
                Iterator it = participants.iterator();
                int position = 0;
                // A linear scan that stops at the first match, so with duplicate ids only the
                // first tile refreshes. For userIds 7, 3, 9 and itemId 3 the position is 1; an
                // empty list or no match gives -1.
                while (true) {
                    if (it.hasNext()) {
                        VoiceTile tile = (VoiceTile) it.next();
                        if (tile.userId == userId) {
                            position = index;
                            break;
                        }
                        index++;
                    } else {
                        position = -1;
                        break;
                    }
                }
                // Only a found position reaches the adapter; -1 returns without touching it.
                if (position >= 0) {
                    RecyclerView.Adapter adapter = activity.adapter;
                    // An unset adapter is not tolerated: Intrinsics.throwUninitializedPropertyAccessException is called and throw null follows,
                    // so the method never returns normally on that path.
                    if (adapter != null) {
                        adapter.notifyItemChanged(position);
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
                return;

            default:
                ArrayList voiceTiles = activity.participants;
                int counter = 0;
                Iterator iterator = voiceTiles.iterator();
                int found = 0;
                while (true) {
                    if (iterator.hasNext()) {
                        VoiceTile entry = (VoiceTile) iterator.next();
                        if (entry.userId == userId) {
                            found = counter;
                            break;
                        }
                        counter++;
                    } else {
                        found = -1;
                        break;
                    }
                }
                if (found >= 0) {
                    RecyclerView.Adapter tileAdapter = activity.adapter;
                    if (tileAdapter != null) {
                        tileAdapter.notifyItemChanged(found);
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
                return;
        }
    }
}
