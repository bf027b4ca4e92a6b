/*
 * Holds the title, subtitle and action button of one security detail row, each found once by id in
 * the inflated item view so binding can set them directly.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.R;

public final class DetailViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;
    public final MaterialButton actionButton;

    /**
     * The casts assume that the layout's ids resolve to these view types; a view of another type
     * throws ClassCastException when the holder is created.
     */
    public DetailViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.security_detail_title);
        this.titleView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.security_detail_subtitle);
        this.subtitleView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.security_detail_action);
        this.actionButton = (MaterialButton) findViewById3;
    }
}
