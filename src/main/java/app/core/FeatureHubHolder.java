/*
 * RecyclerView holder for a feature hub row that keeps the owning activity and a LinearLayout
 * looked up by resource id in the row view.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.FeatureHubActivity;

public final class FeatureHubHolder extends RecyclerView.ViewHolder {
    public final FeatureHubActivity activity;
    public final LinearLayout container;

    public FeatureHubHolder(FeatureHubActivity activity, View view) {
        super(view);
        this.activity = activity;
        View findViewById = view.findViewById(2131363347);
        // Throws NullPointerException right away if the id is missing from this row, and the cast
        // below throws if the view is not a LinearLayout.
        findViewById.getClass();
        this.container = (LinearLayout) findViewById;
    }
}
