/*
 * Row holder that looks up the twelve child views of an earnings card once, when it is created, so
 * binding code reaches them through fields instead of repeated findViewById calls. Each lookup is
 * cast to its expected widget type. A layout that lacks one of these ids leaves that field null,
 * and a view of another type throws ClassCastException when the holder is built.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.EarningsChartView;

public final class EarningsViewHolder extends RecyclerView.ViewHolder {
    public final TextView amountText;
    public final TextView countText;
    public final LinearLayout chartContainer;
    public final EarningsChartView chartView;
    public final MaterialButton exportButton;
    public final TextView periodText;
    public final TextView rateText;
    public final MaterialButton shareButton;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView totalText;
    public final MaterialButton viewButton;

    public EarningsViewHolder(View itemView) {
        super(itemView);
        View titleView = itemView.findViewById(2131365863);
        this.titleText = (TextView) titleView;
        View subtitleView = itemView.findViewById(2131365869);
        this.subtitleText = (TextView) subtitleView;
        View containerView = itemView.findViewById(2131365868);
        this.chartContainer = (LinearLayout) containerView;
        View totalView = itemView.findViewById(2131365878);
        this.totalText = (TextView) totalView;
        View periodView = itemView.findViewById(2131365885);
        this.periodText = (TextView) periodView;
        View shareView = itemView.findViewById(2131365867);
        this.shareButton = (MaterialButton) shareView;
        View exportView = itemView.findViewById(2131365866);
        this.exportButton = (MaterialButton) exportView;
        View viewButtonView = itemView.findViewById(2131365865);
        this.viewButton = (MaterialButton) viewButtonView;
        // The chart is a custom view class, so the layout must declare exactly that type at this
        // id.
        View chart = itemView.findViewById(2131365875);
        this.chartView = (EarningsChartView) chart;
        View amountView = itemView.findViewById(2131365876);
        this.amountText = (TextView) amountView;
        // The last two lookups cast inline, which behaves the same as the two-step form above.
        this.countText = (TextView) itemView.findViewById(2131365864);
        this.rateText = (TextView) itemView.findViewById(2131365877);
    }
}
