/*
 * Lists the capsule entries held by a ZeitkapselActivity in a RecyclerView, reading the activity's
 * capsules list live on every count, type and bind call. Entries with a non-null header become
 * section header rows, and all others become capsule rows inflated from the item_blocked_user
 * layout. Binding fills each capsule row according to its unlocked flag and wires click listeners
 * back to the activity. Recycling resets the action button's scale.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ZeitkapselActivity;
import me.velrator.ftui.FtuiSectionHeader;

public final class BlockedUsersAdapter2 extends RecyclerView.Adapter {
    public final ZeitkapselActivity activity;
    /**
     * View type for capsule rows, fixed at 1 in the constructor; 0 is reserved for headers, and
     * onCreateViewHolder treats any type other than 0 as a capsule row.
     */
    public final int itemViewType;

    public BlockedUsersAdapter2(ZeitkapselActivity zeitkapselActivity) {
        super();
        this.activity = zeitkapselActivity;
        this.itemViewType = 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.activity.capsules.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        return ((Cap) this.activity.capsules.get(i)).header != null ? 0 : this.itemViewType;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // getClass() here only forces a NullPointerException on a null holder before any work is
        // done.
        viewHolder.getClass();
        ZeitkapselActivity zeitkapselActivity = this.activity;
        Cap zeitkapselState = (Cap) zeitkapselActivity.capsules.get(i);
        // The holder's class, not the entry, picks the branch; a holder of any other class is left
        // untouched.
        if (viewHolder instanceof SectionHeaderViewHolder2) {
            ((SectionHeaderViewHolder2) viewHolder).header.setTitle(zeitkapselState.header);
            return;
        }
        if (viewHolder instanceof ItemViewHolder19) {
            ItemViewHolder19 itemViewHolder = (ItemViewHolder19) viewHolder;
            AppCompatImageView avatarView = itemViewHolder.image;
            TextView nameView = itemViewHolder.nameView;
            TextView detailView = itemViewHolder.detailView;
            TextView dateView = itemViewHolder.dateView;
            MaterialButton actionButton = itemViewHolder.actionButton;
            boolean isMine = zeitkapselState.isMine;
            String authorPic = zeitkapselState.authorPic;
            String unlockAt = zeitkapselState.unlockAt;
            View itemView = viewHolder.itemView;
            // Own capsules name the recipient and others name the author, each through a formatted
            // string resource.
            nameView.setText(isMine ? itemView.getContext().getString(R.string.zk_email_to, zeitkapselState.recipientName) : itemView.getContext().getString(R.string.zk_email_from, zeitkapselState.authorName));
            boolean unlocked = zeitkapselState.unlocked;
            if (unlocked) {
                String content = zeitkapselState.content;
                // Line breaks become spaces so the preview stays on one line; null content counts
                // as empty.
                String preview = StringsKt.replace(content != null ? content : "", "\n", " ", false);
                // Example: 100 characters of content keep the first 80 plus an ellipsis, 81 in
                // all; 80 or fewer are shown unchanged.
                if (preview.length() > 80) {
                    preview = StringsKt.take(preview, 80).concat("…");
                }
                // A blank preview on a capsule that has an image falls back to a resource string
                // instead of an empty line.
                detailView.setText(StringUtils.isBlank(preview) && zeitkapselState.hasImage ? viewHolder.itemView.getContext().getString(2131966860) : preview);
                detailView.setVisibility(View.VISIBLE);
                dateView.setText(viewHolder.itemView.getContext().getString(R.string.zk_email_received, ZeitkapselActivity.formatCapsuleDate(zeitkapselActivity, unlockAt)));
                dateView.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(viewHolder.itemView.getContext().getString(R.string.zk_open));
                actionButton.setOnClickListener(new ZeitkapselClickListener2(zeitkapselActivity, zeitkapselState));
            } else {
                detailView.setText(viewHolder.itemView.getContext().getString(R.string.zk_open_date, ZeitkapselActivity.formatCapsuleDate(zeitkapselActivity, unlockAt)));
                detailView.setVisibility(View.VISIBLE);
                dateView.setText("");
                dateView.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                actionButton.setOnClickListener(null);
            }
            // A null or blank picture URL falls back to the default profile drawable, so a reused
            // holder does not keep the previous avatar.
            if (authorPic == null || StringsKt.isBlank(authorPic)) {
                avatarView.setImageResource(R.drawable.default_profile);
            } else {
                AppUtils6.loadAvatar(avatarView, authorPic);
            }
            // The whole row gets its own listener, built with the arguments in the opposite order
            // from the button's.
            viewHolder.itemView.setOnClickListener(new ZeitkapselClickListener2(zeitkapselState, zeitkapselActivity));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        if (i == 0) {
            Context context = viewGroup.getContext();
            context.getClass();
            FtuiSectionHeader ftuiSectionHeader = new FtuiSectionHeader(context);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so headers span the list.
            ftuiSectionHeader.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new SectionHeaderViewHolder2(ftuiSectionHeader);
        }
        return new ItemViewHolder19(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blocked_user, viewGroup, false)));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        viewHolder.getClass();
        super.onViewRecycled(viewHolder);
        if (viewHolder instanceof ItemViewHolder19) {
            View view = ((ItemViewHolder19) viewHolder).actionButton;
            // A recycled holder may still be mid-animation; cancelling it and restoring scale 1
            // keeps the next bound row from showing a shrunken or enlarged button.
            view.animate().cancel();
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }
    }
}
