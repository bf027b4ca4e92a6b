/*
 * Holds the views of one feature hub card. They are looked up once when the holder is built, so
 * binding code reuses them instead of searching the tree again.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.FeatureHubActivity;
import me.velrator.friendstime.R;

public final class FeatureHubViewHolder extends RecyclerView.ViewHolder {
    public final FeatureHubActivity activity;
    public final TextView badge;
    public final TextView detail;
    public final ImageView icon;
    public final View root;
    public final TextView subtitle;
    public final TextView title;

    public FeatureHubViewHolder(FeatureHubActivity featureHubActivity, View view) {
        super(view);
        this.activity = featureHubActivity;
        View cardView = view.findViewById(R.id.featureCard);
        // getClass() acts as a null check, so a layout missing this id throws a
        // NullPointerException when the holder is built; the same applies to icon, title, subtitle
        // and badge.
        cardView.getClass();
        this.root = cardView;
        View iconView = view.findViewById(R.id.featureIcon);
        iconView.getClass();
        this.icon = (ImageView) iconView;
        View titleView = view.findViewById(R.id.featureTitle);
        titleView.getClass();
        this.title = (TextView) titleView;
        View subtitleView = view.findViewById(R.id.featureSubtitle);
        subtitleView.getClass();
        this.subtitle = (TextView) subtitleView;
        View badgeView = view.findViewById(R.id.featureBadge);
        badgeView.getClass();
        this.badge = (TextView) badgeView;
        // detail gets no null check and stays null for layouts without featureDetail.
        this.detail = (TextView) view.findViewById(R.id.featureDetail);
    }
}
