/*
 * Holds the name and handle TextViews of one row, found once by id so that binding need not search
 * the view again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

public final class PairViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView handleView;

    public PairViewHolder(View v) {
        super(v);
        View name = v.findViewById(R.id.apiNewCamName);
        nameView = (TextView) name;
        View handle = v.findViewById(R.id.apiNewCamHandle);
        handleView = (TextView) handle;
    }
}
