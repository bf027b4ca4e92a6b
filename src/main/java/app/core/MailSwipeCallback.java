/*
 * Handles swipe gestures on the mail list. getSwipeDirs allows left and right swipes according to
 * the message's folder and disables them during multi-selection. onSwiped turns a right swipe into
 * a move to archive and any other swipe into a delete confirmation. Drag reordering is off.
 */
package app.core;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;

public final class MailSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final FtMailActivity activity;

    public MailSwipeCallback(FtMailActivity ftMailActivity) {
        // No drag directions; 12 is ItemTouchHelper.LEFT | RIGHT, the default swipe set.
        super(0, 12);
        this.activity = ftMailActivity;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        recyclerView.getClass();
        viewHolder.getClass();
        FtMailActivity activity = this.activity;
        // getOrNull returns null for NO_POSITION or a stale index, and swiping is then disabled
        // for that holder.
        JSONObject jSONObject = (JSONObject) CollectionsKt.getOrNull(activity.messages, viewHolder.getBindingAdapterPosition());
        // For example, an inbox message allows both directions, an archived one only LEFT
        // (delete), and a sent message none.
        return (jSONObject == null || !activity.selectedIds.isEmpty()) ? 0 : switch (activity.folderOf(jSONObject)) {
            case "archive" -> ItemTouchHelper.LEFT;
            case "drafts", "spam", "trash", "sent" -> 0;
            default -> ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        };
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        recyclerView.getClass();
        viewHolder.getClass();
        viewHolder2.getClass();
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.getClass();
        FtMailActivity activity = this.activity;
        JSONObject jSONObject = (JSONObject) CollectionsKt.getOrNull(activity.messages, viewHolder.getBindingAdapterPosition());
        if (jSONObject == null) {
            return;
        }
        // Wrapped in a one-item list so the bulk move and delete paths can be reused.
        List listOf = Intrinsics.singletonList(jSONObject);
        if (i == ItemTouchHelper.RIGHT) {
            activity.moveMessages("archive", listOf);
        } else {
            activity.confirmDelete(listOf);
        }
    }
}
