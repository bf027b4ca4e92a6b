package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of PokesAdapter, built in code: the card, the poker's avatar, name and time, and the reply
 * and dismiss buttons.
 */
public final class PokeViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout root;
    public final ImageView avatarView;
    public final TextView nameView;
    public final TextView timeView;
    public final TextView replyButton;
    public final TextView dismissButton;

    public PokeViewHolder(LinearLayout root, ImageView avatarView, TextView nameView, TextView timeView, TextView replyButton,
                          TextView dismissButton) {
        super(root);
        this.root = root;
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.timeView = timeView;
        this.replyButton = replyButton;
        this.dismissButton = dismissButton;
    }
}
