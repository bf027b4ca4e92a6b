/*
 * Lists candidate people for a chat, each row with a checkbox. Rows are FriendItem entries bound
 * into SelectableItemHolder views. People whose id is in selectedIds show checked, disabled and
 * faded; everyone else shows the state held in pendingIds. Each row's click goes to a
 * MultiActionClickListener that receives the shared pendingIds set, the item, the holder, the
 * status view and the locked flag.
 */
package app.core;
import app.ui.FriendItem;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class MemberPickerAdapter extends RecyclerView.Adapter {

    /**
     * FriendItem entries in display order; their count is the row count.
     */
    public final ArrayList items;

    /**
     * Only read here: ids that render as locked, already-checked rows.
     */
    public final Set selectedIds;

    public final Activity activity;

    /**
     * The same set instance is handed to every row's click listener. Binding reads it to restore
     * each checkbox when a holder is reused.
     */
    public final LinkedHashSet pendingIds;

    public final TextView statusView;

    public MemberPickerAdapter(ArrayList items, Set selectedIds, Activity activity, LinkedHashSet pendingIds, TextView statusView) {
        this.items = items;
        this.selectedIds = selectedIds;
        this.activity = activity;
        this.pendingIds = pendingIds;
        this.statusView = statusView;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SelectableItemHolder holder = (SelectableItemHolder) viewHolder;
        MaterialCheckBox materialCheckBox = holder.checkBox;
        AppCompatImageView appCompatImageView = holder.avatar;
        FriendItem item = (FriendItem) this.items.get(i);
        int id = item.id;
        String avatarUrl = item.avatarUrl;
        // Members already in the chat stay checked but cannot be toggled.
        boolean isAlready = this.selectedIds.contains(Integer.valueOf(id));
        holder.name.setText(item.displayName);
        Context context = this.activity;
        // The subtitle shows the member notice for existing members; otherwise it shows the
        // username with an @ prefix, so user becomes @user.
        holder.statusText.setText(isAlready ? context.getString(R.string.chat_mitglied_schon) : "@".concat(item.username));
        // A null or blank avatar URL falls back to the person icon. Setting it explicitly also
        // replaces any picture left from a recycled row.
        if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
            ViewUtils.loadAvatar(appCompatImageView, avatarUrl);
        } else {
            appCompatImageView.setImageResource(R.drawable.ic_person);
        }
        LinkedHashSet pendingIds = this.pendingIds;
        // Checked, enabled and alpha are all set on every bind, because holders are reused across
        // rows.
        materialCheckBox.setChecked(isAlready || pendingIds.contains(item.id));
        materialCheckBox.setEnabled(!isAlready);
        holder.itemView.setAlpha(isAlready ? 0.45f : 1.0f);
        // A new listener is set on each bind, replacing the one from the row this holder showed
        // before.
        holder.itemView.setOnClickListener(new MultiActionClickListener(2, pendingIds, item, context, holder, this.statusView, isAlready));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = DrawableFactory.inflaterFor(viewGroup).inflate(R.layout.item_member_picker, viewGroup, false);
        // Card colours are set in code on each new view. The instanceof check skips them when the
        // layout root is not a MaterialCardView.
        MaterialCardView materialCardView = inflate instanceof MaterialCardView ? (MaterialCardView) inflate : null;
        if (materialCardView != null) {
            materialCardView.setCardBackgroundColor(438490094);
            materialCardView.setStrokeColor(857920494);
        }
        TextView textView = (TextView) inflate.findViewById(R.id.memberPickerTitle);
        if (textView != null) {
            textView.setTextColor(-1639425);
        }
        TextView textView2 = (TextView) inflate.findViewById(R.id.memberPickerSubtitle);
        if (textView2 != null) {
            textView2.setTextColor(-7620924);
        }
        return new SelectableItemHolder(inflate);
    }
}
