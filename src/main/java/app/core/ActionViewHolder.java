/*
 * Holds the label and image button of one action row, each found once by id in the inflated row
 * view, so binding code can set them without searching the view again.
 */
package app.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public final ImageButton actionButton;
    public final TextView label;

    public ActionViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.action_label);
        this.label = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.action_btn);
        this.actionButton = (ImageButton) findViewById2;
    }
}
