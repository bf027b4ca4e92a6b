package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * One row of the referral list (layout item_referral): avatar, user name, join date and bonus
 * status.
 */
public final class ReferralViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;
    public final TextView date;
    public final TextView status;
    public final TextView username;

    public ReferralViewHolder(View view) {
        super(view);
        // The ids in item_referral, in the order of their names: avatar, date, status, user name.
        this.avatar = view.findViewById(0x7f0a0c28);
        this.date = view.findViewById(0x7f0a0c29);
        this.status = view.findViewById(0x7f0a0c2a);
        this.username = view.findViewById(0x7f0a0c2b);
    }
}
