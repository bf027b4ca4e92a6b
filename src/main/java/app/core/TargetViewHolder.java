package app.core;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;
import me.velrator.friendstime.ShareTargetActivity;

/**
 * One share target row of ShareTargetAdapter (item_w29t_share_target): avatar, name, subtitle and
 * the check box that shows whether the target is selected. The row's click is bound by the adapter.
 */
public final class TargetViewHolder extends RecyclerView.ViewHolder {
    public final ShareTargetActivity activity;
    public final ImageView avatar;
    public final TextView name;
    public final TextView subtitle;
    public final CheckBox checkBox;

    public TargetViewHolder(ShareTargetActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.avatar = itemView.findViewById(R.id.w29t_share_target_avatar);
        this.name = itemView.findViewById(R.id.w29t_share_target_name);
        this.subtitle = itemView.findViewById(R.id.w29t_share_target_subtitle);
        this.checkBox = itemView.findViewById(R.id.w29t_share_target_check);
    }
}
