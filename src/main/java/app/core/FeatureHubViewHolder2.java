/*
 * Caches the header, title, subtitle and badge views of one feature-hub row, looking them up once
 * when the holder is created so binding needs no repeated searches.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.FeatureHubActivity;

public final class FeatureHubViewHolder2 extends RecyclerView.ViewHolder {
    public final FeatureHubActivity activity;
    public final TextView badgeView;
    public final View headerView;
    public final TextView subtitleView;
    public final TextView titleView;

    public FeatureHubViewHolder2(FeatureHubActivity featureHubActivity, View view) {
        super(view);
        this.activity = featureHubActivity;
        View viewFindViewById = view.findViewById(2131363353);
        // getClass() makes a missing id fail at once with NullPointerException, instead of later
        // at bind time.
        viewFindViewById.getClass();
        this.headerView = viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131363354);
        viewFindViewById2.getClass();
        this.titleView = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(2131363352);
        viewFindViewById3.getClass();
        this.subtitleView = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(2131363351);
        viewFindViewById4.getClass();
        this.badgeView = (TextView) viewFindViewById4;
        // Marks the title as an accessibility heading, so screen-reader users can jump between
        // rows by heading.
        ViewCompat.setAccessibilityHeading(this.titleView, true);
    }
}
