/*
 * RecyclerView view holder that finds eight child views of one list row once, when it is
 * constructed, and keeps them in public final fields so binding code can reach them without
 * repeated lookups: five text views, a linear layout and two Material buttons.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView badgeText;
    public final TextView statusText;
    public final LinearLayout actionRow;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    public ItemViewHolder(View itemView) {
        super(itemView);
        View found = itemView.findViewById(2131362913);
        // getClass() throws NullPointerException when the id is absent, so a row layout missing
        // any of these views fails in this constructor; each cast likewise throws if the view has
        // another type.
        found.getClass();
        titleText = (TextView) found;
        View found2 = itemView.findViewById(2131362912);
        found2.getClass();
        subtitleText = (TextView) found2;
        View found3 = itemView.findViewById(2131362911);
        found3.getClass();
        detailText = (TextView) found3;
        View found4 = itemView.findViewById(2131362906);
        found4.getClass();
        badgeText = (TextView) found4;
        View found5 = itemView.findViewById(2131362910);
        found5.getClass();
        statusText = (TextView) found5;
        View found6 = itemView.findViewById(2131362909);
        found6.getClass();
        actionRow = (LinearLayout) found6;
        View found7 = itemView.findViewById(2131362908);
        found7.getClass();
        primaryButton = (MaterialButton) found7;
        View found8 = itemView.findViewById(2131362907);
        found8.getClass();
        secondaryButton = (MaterialButton) found8;
    }
}
