package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Caches the row's views once per holder so binding does not repeat the lookups.
 */
public final class DetailRowHolder extends RecyclerView.ViewHolder {
    public final TextView badgeView;
    public final LinearLayout container;
    public final TextView detailView;
    public final TextView nameView;
    public final TextView priceView;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView statusView;

    /**
     * Each lookup gives null if the layout lacks that ID, and a view of a different type fails the
     * cast with ClassCastException.
     */
    public DetailRowHolder(View view) {
        super(view);
        View foundName = view.findViewById(2131362913);
        this.nameView = (TextView) foundName;
        View foundDetail = view.findViewById(2131362912);
        this.detailView = (TextView) foundDetail;
        View foundStatus = view.findViewById(2131362911);
        this.statusView = (TextView) foundStatus;
        View foundBadge = view.findViewById(2131362906);
        this.badgeView = (TextView) foundBadge;
        View foundPrice = view.findViewById(2131362910);
        this.priceView = (TextView) foundPrice;
        View foundContainer = view.findViewById(2131362909);
        this.container = (LinearLayout) foundContainer;
        View foundPrimary = view.findViewById(2131362908);
        this.primaryButton = (MaterialButton) foundPrimary;
        View foundSecondary = view.findViewById(2131362907);
        this.secondaryButton = (MaterialButton) foundSecondary;
    }
}
