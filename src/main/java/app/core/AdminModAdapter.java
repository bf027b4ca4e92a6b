/*
 * Binds moderation rows into a RecyclerView, where each row is either a report or a verification
 * request. Each row shows the item's source, name and an optional summary, plus a glyph and two
 * button labels chosen by the item's type. Both buttons get a ToggleClickListener5 built from the
 * holder, this adapter and the item. The listeners differ only in their last argument, 0 or 1.
 * selectedPosition records the deepest position bound so far, so a row plays the entrance
 * animation only the first time its position is reached.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.R;

public final class AdminModAdapter extends RecyclerView.Adapter {
    public final List items;
    public final BiCallback listener;
    /**
     * Highest adapter position bound so far. It starts at -1 so that position 0 also counts as new
     * and animates.
     */
    public int selectedPosition;
    public AdminModAdapter(final ArrayList items, final BiCallback onItemClickListener) {
        this.items = items;
        this.listener = onItemClickListener;
        this.selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int selectedPosition) {
        ListingViewHolder4 listingViewHolder4 = (ListingViewHolder4) viewHolder;
        final TextView firstText = listingViewHolder4.firstText;
        final TextView secondText = listingViewHolder4.secondText;
        final TextView thirdText = listingViewHolder4.thirdText;
        final TextView fourthText = listingViewHolder4.fourthText;
        final MaterialButton firstButton = listingViewHolder4.firstButton;
        final MaterialButton secondButton = listingViewHolder4.secondButton;
        final ItemDescriptor item = (ItemDescriptor) this.items.get(selectedPosition);
        secondText.setText(item.getSource());
        thirdText.setText(item.getName());
        fourthText.setText(item.getSummary());
        // A blank summary collapses the line with GONE, so it takes no space in the row.
        fourthText.setVisibility((StringUtils.isBlank(item.getSummary())) ? View.GONE : View.VISIBLE);
        if (item instanceof Report2) {
            firstText.setText("\ud83d\udea9");
            firstButton.setText("\u2713 Erledigt");
            secondButton.setText("\u2715 Verwerfen");
        } else if (item instanceof Verification) {
            firstText.setText("\u2713");
            firstButton.setText("\u2713 Verifizieren");
            secondButton.setText("\u2715 Ablehnen");
        } else {
            // Any other item type is reported and the method returns before listeners are attached
            // or the animation runs.
            ErrorReporter.reportMessage("AdminModAdapter: unknown item type " + item.getClass().getSimpleName());
            return;
        }
        // The trailing 0 and 1 are what tell the two buttons' handlers apart for the same holder
        // and item.
        firstButton.setOnClickListener(new ToggleClickListener5(listingViewHolder4, this, item, 0));
        secondButton.setOnClickListener(new ToggleClickListener5(listingViewHolder4, this, item, 1));
        // For example, binding positions 0, 1 and 2 animates each row; scrolling back to position
        // 1 does not, because 1 is not greater than 2.
        if (selectedPosition > this.selectedPosition) {
            this.selectedPosition = selectedPosition;
            MotionUtils.fadeInSlide(listingViewHolder4.itemView, 1.0f);
        }
    }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new ListingViewHolder4(Objects.requireNonNull(from.inflate(R.layout.item_admin_mod_row, viewGroup, false)));
    }
}
