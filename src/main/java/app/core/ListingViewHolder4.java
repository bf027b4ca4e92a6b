/*
 * Holds a list row's four text views and two material buttons, looked up once from the row view so
 * a RecyclerView adapter can bind data to the fields without repeating lookups.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ListingViewHolder4 extends RecyclerView.ViewHolder {
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;

    public ListingViewHolder4(View view) {
        super(view);
        // Each lookup goes by resource id, and the ids are not in field order. A missing id leaves
        // that field null, and a view of another type makes the cast throw ClassCastException.
        View firstTextView = view.findViewById(2131364200);
        this.firstText = (TextView) firstTextView;
        View secondTextView = view.findViewById(2131364203);
        this.secondText = (TextView) secondTextView;
        View thirdTextView = view.findViewById(2131364201);
        this.thirdText = (TextView) thirdTextView;
        View fourthTextView = view.findViewById(2131364202);
        this.fourthText = (TextView) fourthTextView;
        View firstButtonView = view.findViewById(2131364199);
        this.firstButton = (MaterialButton) firstButtonView;
        View secondButtonView = view.findViewById(2131364198);
        this.secondButton = (MaterialButton) secondButtonView;
    }
}
