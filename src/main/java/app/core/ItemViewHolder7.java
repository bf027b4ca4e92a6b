/*
 * RecyclerView holder that looks up a row's action button and three text views once, at creation,
 * so binding code can use them without repeated findViewById calls. Each lookup is followed by
 * getClass(), which throws NullPointerException immediately if the layout lacks that id. The cast
 * that follows throws ClassCastException if the view has another type.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.R;

public final class ItemViewHolder7 extends RecyclerView.ViewHolder {
    public final MaterialButton actionButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;

    public ItemViewHolder7(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.connection_action_button);
        viewFindViewById.getClass();
        this.actionButton = (MaterialButton) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.connection_title);
        viewFindViewById2.getClass();
        this.titleView = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.connection_subtitle);
        viewFindViewById3.getClass();
        this.subtitleView = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.connection_detail);
        viewFindViewById4.getClass();
        this.detailView = (TextView) viewFindViewById4;
    }
}
