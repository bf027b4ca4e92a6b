/*
 * Holds the views of one call list row so a RecyclerView adapter can fill them without repeated
 * lookups. The constructor finds the title, subtitle, date, status, amount, note and extra text
 * views and the action button once, by ID, under the row's root view.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import me.velrator.friendstime.R;

public final class CallItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView dateView;
    public final TextView statusView;
    public final TextView amountView;
    public final TextView noteView;
    public final TextView extraView;
    public final MaterialButton actionButton;
    public final MaterialCardView card;

    /**
     * The row's root must itself be a MaterialCardView, or the cast into card throws
     * ClassCastException.
     */
    public CallItemViewHolder(View view) {
        super(view);
        this.card = (MaterialCardView) view;
        View findViewById = view.findViewById(R.id.tvCallItemTitle);
        // Calling getClass on a lookup result throws NullPointerException when the layout lacks
        // that ID, so a row layout missing any of the eight child IDs fails here in the
        // constructor rather than later while binding.
        findViewById.getClass();
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvCallItemSubtitle);
        findViewById2.getClass();
        this.subtitleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvCallItemDate);
        findViewById3.getClass();
        this.dateView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tvCallItemStatus);
        findViewById4.getClass();
        this.statusView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.tvCallItemAmount);
        findViewById5.getClass();
        this.amountView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.tvCallItemNote);
        findViewById6.getClass();
        this.noteView = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.tvCallItemExtra);
        findViewById7.getClass();
        this.extraView = (TextView) findViewById7;
        View findViewById8 = view.findViewById(R.id.btnCallItemAction);
        findViewById8.getClass();
        // The view with this ID must be a MaterialButton; any other view type would throw
        // ClassCastException.
        this.actionButton = (MaterialButton) findViewById8;
    }
}
