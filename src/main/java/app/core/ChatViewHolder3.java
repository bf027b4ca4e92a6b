/*
 * Holds the views of one list row that has an avatar, title, subtitle, time, two icons, accept and
 * decline buttons, and a divider. The lookups run once in the constructor, so binding code can
 * reuse the final fields without searching the view tree again.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChatViewHolder3 extends RecyclerView.ViewHolder {
    public final MaterialButton acceptButton;
    public final ShapeableImageView avatar;
    public final ImageView badgeIcon;
    public final MaterialButton declineButton;
    public final View divider;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView titleText;
    public final ImageView typeIcon;

    /**
     * Each numeric id is a generated layout resource id. Each cast assumes the row layout uses
     * that widget type, and a mismatch throws ClassCastException when the holder is created. A
     * view that findViewById does not find leaves its field null instead of throwing.
     */
    public ChatViewHolder3(View view) {
        super(view);
        View viewFindViewById = view.findViewById(2131362947);
        this.avatar = (ShapeableImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131362951);
        this.titleText = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(2131362954);
        this.subtitleText = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(2131362955);
        this.typeIcon = (ImageView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(2131362952);
        this.badgeIcon = (ImageView) viewFindViewById5;
        View viewFindViewById6 = view.findViewById(2131362948);
        this.acceptButton = (MaterialButton) viewFindViewById6;
        View viewFindViewById7 = view.findViewById(2131362950);
        this.declineButton = (MaterialButton) viewFindViewById7;
        View viewFindViewById8 = view.findViewById(2131362953);
        this.timeText = (TextView) viewFindViewById8;
        View viewFindViewById9 = view.findViewById(2131362949);
        // The divider is kept as a plain View, so only generic properties such as visibility can
        // be set without a cast.
        this.divider = viewFindViewById9;
    }
}
