/*
 * Binds RoomMember entries from a shared list into item_room_member rows of a RecyclerView. Each
 * bind sets a shortened name, a role subtitle, the avatar, an in-voice divider and a mute badge.
 * It then attaches click and long-click listeners built from this adapter and the member. The list
 * reference is kept as passed in, so callers change items and must notify the adapter themselves.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;


import me.velrator.friendstime.R;
import kotlin.text.StringsKt;

public final class RoomMemberAdapter extends RecyclerView.Adapter {
    public int highlightedId = 0;
    public final ArrayList<RoomMember> items;
    public final RoomDetailAction onClick;
    public final RoomDetailAction onLongClick;
    public int selectedId;
    /**
     * Together with selectedId and highlightedId, decides whether a row offers the Move
     * accessibility action.
     */
    public boolean reorderEnabled = false;

    public RoomMemberAdapter(ArrayList<RoomMember> arrayList, RoomDetailAction roomDetailAction, RoomDetailAction roomDetailAction2, int i) {
        this.items = arrayList;
        this.onClick = roomDetailAction;
        this.onLongClick = roomDetailAction2;
        this.selectedId = i;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder memberHolder = (MemberViewHolder) holder;
        TextView tvBadge = memberHolder.badge;
        AppCompatImageView ivAvatar = memberHolder.avatar;
        final RoomMember member = (RoomMember) this.items.get(position);
        final TextView tvName = memberHolder.name;
        String displayName = member.displayName;
        String profilePic = member.profilePic;
        // Names longer than 14 characters are cut to their first 14, with no ellipsis.
        final String subtitleName = StringsKt.take(displayName, 14);
        tvName.setText(subtitleName);
        final TextView tvSubtitle = memberHolder.subtitle;
        final String role = member.role;
        // Only owner and mod get a label. Any other role gives an empty subtitle, which the blank
        // check below hides (8 is View.GONE).
        final String subtitle = role.equals("owner") ? memberHolder.itemView.getContext().getString(R.string.voice_room_role_owner) : role.equals("mod") ? memberHolder.itemView.getContext().getString(R.string.voice_room_role_mod) : "";
        tvSubtitle.setText(subtitle);
        CharSequence text = tvSubtitle.getText();
        text.getClass();
        final boolean empty = StringsKt.isBlank(text);
        final int goneSubtitle = empty ? 8 : 0;
        tvSubtitle.setVisibility(goneSubtitle);
        // A null or blank URL falls back to a local drawable, which also replaces any image left
        // from a recycled row.
        if (profilePic != null && !StringsKt.isBlank(profilePic)) {
            MediaUrls.loadImage(ivAvatar, profilePic);
        } else {
            ivAvatar.setImageResource(R.drawable.bg_spinner_circle);
        }
        // The divider shows only for members in voice.
        memberHolder.divider.setVisibility(member.isInVoice ? 0 : 8);
        String inVoice = "";
        // Deafened takes precedence over self-muted. With neither flag, the badge stays blank and
        // is hidden.
        if (member.deafened) {
            inVoice = "🚫";
        } else if (member.mutedSelf) {
            inVoice = "🔇";
        }
        tvBadge.setText(inVoice);
        CharSequence text2 = tvBadge.getText();
        final boolean empty2 = StringsKt.isBlank(text2);
        final int goneBadge = empty2 ? 8 : 0;
        tvBadge.setVisibility(goneBadge);
        final ActionClickListener20 actions = new ActionClickListener20(this, member, 14);
        memberHolder.itemView.setOnClickListener(actions);
        // Move is offered only when reordering is on and the member is neither selectedId nor
        // highlightedId. Otherwise the action is replaced with null, so a recycled row does not
        // keep an old label.
        if (this.reorderEnabled && member.userId != this.selectedId && member.userId != this.highlightedId) {
            ViewCompat.replaceAccessibilityAction(memberHolder.itemView, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, memberHolder.itemView.getContext().getString(R.string.action_move), new AccessibilityCommand(1));
        } else {
            ViewCompat.replaceAccessibilityAction(memberHolder.itemView, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, null, null);
        }
        // The long-click listener is set on every row; only the accessibility label depends on the
        // check above.
        memberHolder.itemView.setOnLongClickListener(new DispatchingLongClickListener(this, member, 26));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = DrawableFactory.layoutInflater(parent).inflate(R.layout.item_room_member, parent, false);
        return new MemberViewHolder(Objects.requireNonNull(view));
    }
}
