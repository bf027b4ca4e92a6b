package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of RecommendationsAdapter, built in code: the card, the asker's avatar, the title line
 * beside it, the question, the detail line (place, answers, time), the "later" button (kind 2,
 * shown for named requests only) and the "share" button (kind 1).
 */
public final class RecommendationViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout card;
    public final ImageView avatar;
    public final TextView titleView;
    public final TextView questionView;
    public final TextView detailView;
    public final TextView badgeView;
    public final TextView menuButton;

    public RecommendationViewHolder(LinearLayout card, ImageView avatar, TextView titleView, TextView questionView,
                                    TextView detailView, TextView badgeView, TextView menuButton) {
        super(card);
        this.card = card;
        this.avatar = avatar;
        this.titleView = titleView;
        this.questionView = questionView;
        this.detailView = detailView;
        this.badgeView = badgeView;
        this.menuButton = menuButton;
    }
}
