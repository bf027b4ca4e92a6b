/*
 * Caches the four child views of a media list row, looked up once by id when the holder is
 * created, so binding does not search the view tree again.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

public final class MediaItemViewHolder extends RecyclerView.ViewHolder {

    public final ShapeableImageView avatarImage;

    public final TextView titleText;

    public final TextView subtitleText;

    public final MaterialCheckBox selectCheckBox;

    public MediaItemViewHolder(View itemView) {
        super(itemView);
        // A view of the wrong type makes the cast throw ClassCastException; an id absent from the
        // layout leaves the field null, because casting null succeeds.
        View viewFindViewById = itemView.findViewById(2131364221);
        this.avatarImage = (ShapeableImageView) viewFindViewById;
        View viewFindViewById2 = itemView.findViewById(2131364234);
        this.titleText = (TextView) viewFindViewById2;
        View viewFindViewById3 = itemView.findViewById(2131364240);
        this.subtitleText = (TextView) viewFindViewById3;
        View viewFindViewById4 = itemView.findViewById(2131364223);
        this.selectCheckBox = (MaterialCheckBox) viewFindViewById4;
    }
}
