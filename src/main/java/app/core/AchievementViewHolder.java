/*
 * Looks up the three child views of one achievements-grid cell once, when the holder is created,
 * so binding can fill badge, title and progress line directly.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AchievementBadgeView;
import me.velrator.friendstime.R;

/**
 * One cell of the achievements grid (item_achievement_grid): the badge, the title and the
 * progress line.
 */
public final class AchievementViewHolder extends RecyclerView.ViewHolder {
    public final AchievementBadgeView badgeView;
    public final TextView titleView;
    public final TextView subtitleView;

    public AchievementViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null for an id missing from the inflated layout, and the field then
        // keeps that null.
        this.badgeView = itemView.findViewById(R.id.achievement_badge);
        this.titleView = itemView.findViewById(R.id.achievement_title);
        this.subtitleView = itemView.findViewById(R.id.achievement_subtitle);
    }
}
