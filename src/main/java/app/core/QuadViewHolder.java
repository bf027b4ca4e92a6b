/*
 * Holds the four TextViews of a comment row, each looked up once by id; countView holds the
 * commentContent view.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

public final class QuadViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView handleView;
    public final TextView timeView;
    public final TextView countView;

    public QuadViewHolder(View v) {
        super(v);
        View name = v.findViewById(R.id.commentAuthorName);
        nameView = (TextView) name;
        View handle = v.findViewById(R.id.commentAuthorHandle);
        handleView = (TextView) handle;
        View time = v.findViewById(R.id.commentTime);
        this.timeView = (TextView) time;
        View content = v.findViewById(R.id.commentContent);
        countView = (TextView) content;
    }
}
