/*
 * Holds the views of one list card for a RecyclerView. It is built in one of two ways: by looking
 * up every child view in an inflated item view, or by wrapping a CardBinding. In the CardBinding
 * case only the card and the title are set, and the stripe, subtitle, count, date, status and
 * button fields are null. Code that binds data must therefore check for null, or check binding,
 * before touching those fields.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView card;
    public final View stripe;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView countView;
    public final TextView dateView;
    public final TextView statusView;
    public final MaterialButton actionButton;
    /** The card's binding when the holder was made from one; null for an inflated item view. */
    public final CardBinding binding;

    /**
     * Each lookup is null-checked through getClass(), so a layout that lacks one of these ids
     * throws a NullPointerException here; a view of the wrong type throws a ClassCastException at
     * the cast.
     */
    public CardViewHolder(View itemView) {
        super(itemView);
        this.binding = null;
        View cardView = itemView.findViewById(2131364990);
        cardView.getClass();
        this.card = (MaterialCardView) cardView;
        View stripeView = itemView.findViewById(2131364994);
        stripeView.getClass();
        this.stripe = stripeView;
        View title = itemView.findViewById(2131364993);
        title.getClass();
        this.titleView = (TextView) title;
        View subtitle = itemView.findViewById(2131364995);
        subtitle.getClass();
        this.subtitleView = (TextView) subtitle;
        View count = itemView.findViewById(2131364991);
        count.getClass();
        this.countView = (TextView) count;
        View date = itemView.findViewById(2131364996);
        date.getClass();
        this.dateView = (TextView) date;
        View status = itemView.findViewById(2131364992);
        status.getClass();
        this.statusView = (TextView) status;
        View button = itemView.findViewById(2131364989);
        button.getClass();
        this.actionButton = (MaterialButton) button;
    }

    /**
     * A holder around a bound card: the card is the item view and its label the title; the other
     * views are not part of such a card.
     */
    public CardViewHolder(CardBinding cardBinding) {
        // The bound card itself becomes the holder's item view.
        super((MaterialCardView) cardBinding.card);
        this.binding = cardBinding;
        this.card = cardBinding.card;
        this.titleView = cardBinding.label;
        this.stripe = null;
        this.subtitleView = null;
        this.countView = null;
        this.dateView = null;
        this.statusView = null;
        this.actionButton = null;
    }
}
