/*
 * Shows an editable list of bio links in a RecyclerView, one row per BioLink in items, each
 * inflated from item_bio_link_edit into an ItemViewHolder20. Binding fills a row with the network
 * emoji, a display title and the URL. The title is the link's label, or a network name taken from
 * its iconSlug when the label is blank. The edit and delete buttons are wired through
 * ClickListener3. When a move listener is given, rows also get move-up and move-down accessibility
 * actions, and their ids are kept on the holder so the next bind can remove them first.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;

import me.velrator.friendstime.R;

public final class BioLinkEditAdapter extends RecyclerView.Adapter {
    /**
     * Backing list read by position; its size drives getItemCount and decides whether a row is the
     * last one for the move-down action.
     */
    public final List items;
    public final BioLinkCallback editListener;
    public final BioLinkCallback deleteListener;
    /**
     * May be null; when it is null, onBindViewHolder adds no move accessibility actions to any
     * row.
     */
    public final BioLinkCallback moveListener;

    public BioLinkEditAdapter(ArrayList items, BioLinkCallback editListener, BioLinkCallback deleteListener, BioLinkCallback moveListener) {
        // getClass() throws NullPointerException on a null list, so a null items fails at
        // construction rather than at the first bind.
        items.getClass();
        this.items = items;
        this.editListener = editListener;
        this.deleteListener = deleteListener;
        this.moveListener = moveListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder20 viewHolder = (ItemViewHolder20) holder;
        viewHolder.getClass();
        View deleteButton = viewHolder.secondButton;
        View editButton = viewHolder.firstButton;
        TextView textView = viewHolder.titleView;
        BioLink link = (BioLink) this.items.get(position);
        Context context = viewHolder.itemView.getContext();
        String explicitTitle = link.label;
        String iconSlug = link.iconSlug;
        // Example: a link whose label is only spaces shows the network name for its iconSlug; a
        // non-blank label is shown as it is.
        String displayTitle = StringsKt.isBlank(explicitTitle) ? ThrowableUtils.getNetworkName(iconSlug) : explicitTitle;
        String displayIcon = ThrowableUtils.getNetworkEmoji(iconSlug);
        textView.setText(displayIcon);
        textView.setImportantForAccessibility(2);
        viewHolder.subtitleView.setText(displayTitle);
        viewHolder.countView.setText(link.url);
        // Both content descriptions include the display title, so a screen reader says which link
        // the edit or delete button acts on.
        editButton.setContentDescription(context.getString(R.string.profile_bio_link_edit_cd, new Object[]{displayTitle}));
        deleteButton.setContentDescription(context.getString(R.string.profile_bio_link_delete_cd, new Object[]{displayTitle}));
        // The two listeners differ only in the last argument, 0 on the edit button and 1 on the
        // delete button.
        editButton.setOnClickListener(new ClickListener3(viewHolder, this, link, 0));
        deleteButton.setOnClickListener(new ClickListener3(viewHolder, this, link, 1));
        // Drop the accessibility actions added when the holder was bound before
        int moveUpAction = viewHolder.position;
        if (moveUpAction != -1) {
            ViewCompat.removeAccessibilityAction(viewHolder.itemView, moveUpAction);
        }
        int moveDownAction = viewHolder.lastPosition;
        if (moveDownAction != -1) {
            ViewCompat.removeAccessibilityAction(viewHolder.itemView, moveDownAction);
        }
        // Reset to -1 so that a holder reused for a row that gets no move action does not keep an
        // id from its previous bind.
        viewHolder.position = -1;
        viewHolder.lastPosition = -1;
        BioLinkCallback bioLinkCallback = this.moveListener;
        if (bioLinkCallback != null) {
            // The first row gets no move-up action and the last row gets no move-down action, so a
            // one-item list gets neither.
            if (position > 0) {
                viewHolder.position = ViewCompat.addAccessibilityAction(viewHolder.itemView, context.getString(R.string.profile_bio_link_move_up_cd), new CallbackRouter(viewHolder, bioLinkCallback, 0));
            }
            if (position < this.items.size() - 1) {
                viewHolder.lastPosition = ViewCompat.addAccessibilityAction(viewHolder.itemView, context.getString(R.string.profile_bio_link_move_down_cd), new DispatchHandler(viewHolder, this, bioLinkCallback, 0));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bio_link_edit, parent, false);
        itemView.getClass();
        return new ItemViewHolder20(itemView);
    }
}
