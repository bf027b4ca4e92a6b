/*
 * Holds one RecyclerView row and looks up its memories_card_container LinearLayout once, throwing
 * NullPointerException if the layout lacks that id.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import me.velrator.friendstime.R;

public final class ContainerViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout container;

    public ContainerViewHolder(View view) {
        super(view);
        View found = view.findViewById(R.id.memories_card_container);
        found.getClass();
        this.container = (LinearLayout) found;
    }
}
