/*
 * Holds the five child views of one list row: an image, title, time and detail texts, and an
 * action button. Each view is looked up by resource id once, when the holder is created, so
 * binding code can reach it without searching again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemViewHolder34 extends RecyclerView.ViewHolder {
    public final MaterialButton actionButton;
    public final TextView detailText;
    public final ShapeableImageView imageView;
    public final TextView titleText;
    public final TextView timeText;

    public ItemViewHolder34(View view) {
        super(view);
        // Each lookup is followed by getClass, so a missing id fails at construction with a
        // NullPointerException, and a view of another type fails at the cast.
        View imageRef = view.findViewById(2131362284);
        imageRef.getClass();
        this.imageView = (ShapeableImageView) imageRef;
        View titleRef = view.findViewById(2131362285);
        titleRef.getClass();
        this.titleText = (TextView) titleRef;
        View timeRef = view.findViewById(2131362288);
        timeRef.getClass();
        this.timeText = (TextView) timeRef;
        View detailRef = view.findViewById(2131362286);
        detailRef.getClass();
        this.detailText = (TextView) detailRef;
        View buttonRef = view.findViewById(2131362287);
        buttonRef.getClass();
        this.actionButton = (MaterialButton) buttonRef;
    }
}
