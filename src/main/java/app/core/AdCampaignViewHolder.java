/*
 * Keeps direct references to the eight views of an ad campaign row, each found by id inside the
 * row view given to the constructor, so later binding sets text and images without searching the
 * view tree again.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.R;

/** One row of the ads list (item_ad_campaign): its views looked up once. */
public final class AdCampaignViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final TextView title;
    public final TextView targetSlug;
    public final TextView statusBadge;
    public final TextView impressions;
    public final TextView clicks;
    public final TextView spend;
    public final MaterialButton actionButton;

    public AdCampaignViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null for an id the inflated layout lacks, and the generic assignment
        // casts, so a view of another type under one of these ids throws ClassCastException here.
        this.thumbnail = itemView.findViewById(R.id.ad_campaign_thumbnail);
        this.title = itemView.findViewById(R.id.ad_campaign_title);
        this.targetSlug = itemView.findViewById(R.id.ad_campaign_target);
        this.statusBadge = itemView.findViewById(R.id.ad_campaign_status);
        this.impressions = itemView.findViewById(R.id.ad_campaign_impressions);
        this.clicks = itemView.findViewById(R.id.ad_campaign_clicks);
        this.spend = itemView.findViewById(R.id.ad_campaign_spend);
        this.actionButton = itemView.findViewById(R.id.ad_campaign_action);
    }
}
