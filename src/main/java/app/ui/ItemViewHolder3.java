/*
 * Holds the image, title, subtitle, time and button views of one list row. Each is looked up once
 * when the holder is built, so binding code can reuse them.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class ItemViewHolder3 extends RecyclerView.ViewHolder {
    public final MaterialButton actionButton;
    public final ShapeableImageView imageView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView titleView;

    public ItemViewHolder3(View view) {
        super(view);
        View imageViewById = view.findViewById(R.id.ivPoll1);
        // getClass() throws a NullPointerException when the layout lacks this id, so a mismatched
        // row layout fails here at construction. Each cast below also fails at once if the view
        // has another type.
        imageViewById.getClass();
        this.imageView = (ShapeableImageView) imageViewById;
        View titleViewById = view.findViewById(R.id.tvTitle1);
        titleViewById.getClass();
        this.titleView = (TextView) titleViewById;
        View subtitleViewById = view.findViewById(R.id.tvSubtitle1);
        subtitleViewById.getClass();
        this.subtitleView = (TextView) subtitleViewById;
        View timeViewById = view.findViewById(R.id.tvTime1);
        timeViewById.getClass();
        this.timeView = (TextView) timeViewById;
        View buttonViewById = view.findViewById(R.id.btnInCall1);
        buttonViewById.getClass();
        this.actionButton = (MaterialButton) buttonViewById;
    }
}
