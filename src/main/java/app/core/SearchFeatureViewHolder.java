package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * Row of SearchFeatureAdapter (layout item_search_feature): the divider above the first row, the
 * clickable row with the tinted icon on its coloured background, title and subtitle, and the
 * footer text shown under the last row.
 */
public final class SearchFeatureViewHolder extends RecyclerView.ViewHolder {
    public final View dividerView;
    public final View rowView;
    public final View backgroundView;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView footerView;

    public SearchFeatureViewHolder(View view) {
        super(view);
        dividerView = Objects.requireNonNull(view.findViewById(R.id.search_feature_divider));
        rowView = Objects.requireNonNull(view.findViewById(R.id.search_feature_row));
        backgroundView = Objects.requireNonNull(view.findViewById(R.id.search_feature_icon_bg));
        iconView = Objects.requireNonNull((ImageView) view.findViewById(R.id.search_feature_icon));
        titleView = Objects.requireNonNull((TextView) view.findViewById(R.id.search_feature_title));
        subtitleView = Objects.requireNonNull((TextView) view.findViewById(R.id.search_feature_subtitle));
        footerView = Objects.requireNonNull((TextView) view.findViewById(R.id.search_feature_footer));
    }
}
