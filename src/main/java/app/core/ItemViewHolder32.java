/*
 * Row holder for SearchResultsAdapter that looks up the avatar, three text views and the action
 * button once by id, so binding does not repeat findViewById. Each lookup is null-checked with
 * getClass(), so a layout missing one of these ids fails at construction with
 * NullPointerException. A view of another type fails the cast with ClassCastException.
 * boundPosition is the only mutable field and is not set here.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class ItemViewHolder32 extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatarImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    public final MaterialButton actionButton;

    public int boundPosition;

    public final SearchResultsAdapter owner;

    public ItemViewHolder32(SearchResultsAdapter adapter, View view) {
        super(view);
        owner = adapter;
        View avatarView = view.findViewById(R.id.item_avatar);
        avatarView.getClass();
        this.avatarImage = (ShapeableImageView) avatarView;
        View titleView = view.findViewById(R.id.item_title);
        titleView.getClass();
        this.titleText = (TextView) titleView;
        View subtitleView = view.findViewById(R.id.item_subtitle);
        subtitleView.getClass();
        this.subtitleText = (TextView) subtitleView;
        View captionView = view.findViewById(R.id.item_caption);
        captionView.getClass();
        this.captionText = (TextView) captionView;
        View actionView = view.findViewById(R.id.item_action);
        actionView.getClass();
        this.actionButton = (MaterialButton) actionView;
    }
}
