package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of one company card of the staff company screens (AppUtils4.buildPostRow): title and
 * status badge in the head row, then subtitle, the usage lines, a status note and a footer row.
 */
public final class RowViewHolder5 extends RecyclerView.ViewHolder {
    public final LinearLayout rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;
    public final TextView timeView;
    public final TextView statusView;
    public final LinearLayout footerView;

    public RowViewHolder5(LinearLayout rootView, TextView titleView, TextView subtitleView, TextView valueView,
                          TextView timeView, TextView statusView, LinearLayout footerView) {
        super(rootView);
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.timeView = timeView;
        this.statusView = statusView;
        this.footerView = footerView;
    }
}
