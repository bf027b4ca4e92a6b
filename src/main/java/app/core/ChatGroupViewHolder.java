/*
 * Holds one chat group row's avatar, selection overlay, title and subtitle views. They are looked
 * up once when the holder is created, so binding can reuse them without searching the row again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class ChatGroupViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;
    public final View selectionOverlay;
    public final TextView subtitleText;
    public final TextView titleText;

    public ChatGroupViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.avatar);
        // Each lookup is checked with getClass. A row layout that lacks one of these ids fails
        // here with a NullPointerException, not later during binding.
        viewFindViewById.getClass();
        this.avatar = (ShapeableImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.selectionOverlay);
        viewFindViewById2.getClass();
        this.selectionOverlay = viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.title);
        viewFindViewById3.getClass();
        this.titleText = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.subtitle);
        viewFindViewById4.getClass();
        this.subtitleText = (TextView) viewFindViewById4;
    }
}
