/*
 * Holds a card row's image, three text views and an action button. Each is looked up once by id
 * when the holder is created, so binding code can reuse them without calling findViewById again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class CardViewHolder4 extends RecyclerView.ViewHolder {
    public final ShapeableImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final TextView label;
    public final MaterialButton actionButton;

    public CardViewHolder4(View view) {
        super(view);
        // Every lookup is followed by getClass(), so a layout missing one of these ids throws
        // NullPointerException at construction rather than later during binding.
        View imageView = view.findViewById(2131362284);
        imageView.getClass();
        this.image = (ShapeableImageView) imageView;
        View titleView = view.findViewById(2131362285);
        titleView.getClass();
        this.title = (TextView) titleView;
        View subtitleView = view.findViewById(2131362288);
        subtitleView.getClass();
        this.subtitle = (TextView) subtitleView;
        View labelView = view.findViewById(2131362286);
        labelView.getClass();
        this.label = (TextView) labelView;
        View buttonView = view.findViewById(2131362287);
        buttonView.getClass();
        this.actionButton = (MaterialButton) buttonView;
    }
}
