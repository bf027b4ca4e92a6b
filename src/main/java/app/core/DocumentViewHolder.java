/*
 * Holds the name, size and type text views of a document row, looked up once, so a RecyclerView
 * adapter can fill them on bind. The size view is exposed as subtitleView and the type view as
 * metaView.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

public final class DocumentViewHolder extends RecyclerView.ViewHolder {
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView metaView;

    public DocumentViewHolder(View view) {
        super(view);
        View nameView = view.findViewById(R.id.documentName);
        // getClass() on a null lookup throws NullPointerException, so a layout without this id
        // fails when the holder is built, not later during binding.
        nameView.getClass();
        this.titleView = (TextView) nameView;
        View sizeView = view.findViewById(R.id.documentSize);
        View view2 = sizeView;
        sizeView.getClass();
        this.subtitleView = (TextView) view2;
        View typeView = view.findViewById(R.id.documentType);
        typeView.getClass();
        this.metaView = (TextView) typeView;
    }
}
