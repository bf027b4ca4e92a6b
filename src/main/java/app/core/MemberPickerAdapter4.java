/*
 * Lists candidate members as checkable cards for picking. Ids in existingIds show as checked and
 * dimmed, and ids in selectedIds show as checked. Each row's tap goes to a listener that receives
 * both sets, the member, the activity, the limit and the counter view. Both sets are the caller's
 * own objects, shared by reference, so whatever the listener changes in them shows on the next
 * bind.
 */
package app.core;
import app.ui.FriendItem;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class MemberPickerAdapter4 extends RecyclerView.Adapter {

    /**
     * Passed unchanged to each row's click listener; this class never writes to it.
     */
    public final TextView counter;

    public final Activity activity;

    /**
     * Handed to each click listener as is; this class does not check it.
     */
    public final int limit;

    public final ArrayList members;

    /** Ids that are already members; shown checked and dimmed. */
    public final LinkedHashSet existingIds;

    public final LinkedHashSet selectedIds;

    public MemberPickerAdapter4(ArrayList arrayList, LinkedHashSet linkedHashSet, LinkedHashSet linkedHashSet2, Activity activity, int i, TextView textView) {
        this.members = arrayList;
        this.existingIds = linkedHashSet;
        this.selectedIds = linkedHashSet2;
        this.activity = activity;
        this.limit = i;
        this.counter = textView;
    }

    public final int getItemCount() {
        return this.members.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SelectableItemHolder2 selectableItemHolder2 = (SelectableItemHolder2) viewHolder;
        AppCompatImageView appCompatImageView = selectableItemHolder2.avatar;
        FriendItem memberItem = (FriendItem) this.members.get(i);
        boolean zContains = this.existingIds.contains(memberItem.id);
        selectableItemHolder2.title.setText(memberItem.name);
        DrawableFactory.setPrefixedText(selectableItemHolder2.subtitle, "@", memberItem.username);
        String str = memberItem.avatarUrl;
        if (str == null || StringsKt.isBlank(str)) {
            appCompatImageView.setImageResource(2131230850);
        } else {
            ViewUtils.loadAvatar(appCompatImageView, str);
        }
        // The checked state is recomputed from both sets on every bind, so a recycled row never
        // keeps a stale check.
        selectableItemHolder2.checkBox.setChecked(zContains || this.selectedIds.contains(memberItem.id));
        // Existing members are drawn at 45% opacity to set them apart from members that can still
        // be picked.
        selectableItemHolder2.itemView.setAlpha(zContains ? 0.45f : 1.0f);
        selectableItemHolder2.itemView.setOnClickListener(new SelectionClickListener3(
            this.existingIds, memberItem, this.selectedIds, this.activity, this.limit, selectableItemHolder2, this.counter));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View viewInflate = DrawableFactory.inflater(viewGroup).inflate(R.layout.item_member_picker, viewGroup, false);
        // Colors are applied only if the inflated root is a MaterialCardView and the name and
        // handle views exist; missing ones are skipped.
        MaterialCardView materialCardView = viewInflate instanceof MaterialCardView ? (MaterialCardView) viewInflate : null;
        if (materialCardView != null) {
            materialCardView.setCardBackgroundColor(438490094);
            materialCardView.setStrokeColor(857920494);
        }
        TextView textView = (TextView) viewInflate.findViewById(R.id.name);
        if (textView != null) {
            textView.setTextColor(-1639425);
        }
        TextView textView2 = (TextView) viewInflate.findViewById(R.id.handle);
        if (textView2 != null) {
            textView2.setTextColor(-7620924);
        }
        return new SelectableItemHolder2(viewInflate);
    }
}
