/*
 * Holds the avatar, title and status views of a listing row, found once when the holder is built,
 * so binding does not look them up again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class ListingViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatarImage;
    public final TextView titleText;
    public final TextView statusText;

    public ListingViewHolder(View view) {
        super(view);
        Object findViewById = view.findViewById(R.id.avatarImage);

        // The casts assume the layout uses these exact view types. A different type throws
        // ClassCastException, and an absent id leaves the field null.
        this.avatarImage = (ShapeableImageView) findViewById;

        Object findViewById2 = view.findViewById(R.id.titleText);

        this.titleText = (TextView) findViewById2;

        Object findViewById3 = view.findViewById(R.id.statusText);

        this.statusText = (TextView) findViewById3;
    }
}
