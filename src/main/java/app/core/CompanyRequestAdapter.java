package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.R;
import app.ui.Checks;

public final class CompanyRequestAdapter extends RecyclerView.Adapter {
    public final AdminFirmenAntraegeActivity activity;
    /**
     * This holds the highest position already animated. It starts at -1 so that position 0
     * animates on its first bind.
     */
    public int lastAnimatedPosition = -1;

    public CompanyRequestAdapter(AdminFirmenAntraegeActivity adminFirmenAntraegeActivity) {
        this.activity = adminFirmenAntraegeActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.activity.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RowViewHolder5 rowViewHolder5 = (RowViewHolder5) viewHolder;
        rowViewHolder5.getClass();
        View view = rowViewHolder5.rootView;
        AdminFirmenAntraegeActivity adminFirmenAntraegeActivity = this.activity;
        EntityRecord entityRecord = (EntityRecord) adminFirmenAntraegeActivity.items.get(i);
        // The subtitle is used when the title is blank.
        rowViewHolder5.titleView.setText(StringHelpers.isBlank(entityRecord.title) ? entityRecord.subtitle : entityRecord.title);
        String subtitle = AppUtils4.joinNonEmpty(AppUtils4.categoryLabel(adminFirmenAntraegeActivity, entityRecord.category), entityRecord.detail, entityRecord.subtitle);
        TextView textView = rowViewHolder5.subtitleView;
        AppUtils4.setTextOrHide(textView, subtitle);
        PageScaffold pageScaffold = adminFirmenAntraegeActivity.ui;
        if (pageScaffold == null) {
            Checks.throwUninitialized("ui");
            throw null;
        }
        AppUtils4.applyBadge(pageScaffold, rowViewHolder5.valueView, AppUtils4.statusLabel(adminFirmenAntraegeActivity, entityRecord.status, entityRecord.featured), AppUtils4.badgeStyle(EntityJson.statusTone(entityRecord.status, entityRecord.featured)));
        String description = AppUtils4.describeRecord(adminFirmenAntraegeActivity, entityRecord);
        String str = entityRecord.notes;
        // Blank notes and a blank timestamp become null, so joinNonEmpty drops them instead of
        // showing an empty label.
        if (StringHelpers.isBlank(str)) {
            str = null;
        }
        String string = str != null ? adminFirmenAntraegeActivity.getString(R.string.entity_note, str) : null;
        String timestamp = AppUtils4.formatTimestamp(entityRecord.timestamp);
        if (StringHelpers.isBlank(timestamp)) {
            timestamp = null;
        }
        if (timestamp != null) {
            timestamp = adminFirmenAntraegeActivity.getString(R.string.entity_updated, timestamp);
        }
        AppUtils4.setTextOrHide(rowViewHolder5.timeView, AppUtils4.joinNonEmpty(description, string, timestamp));
        // Both views are hidden on every bind, so a recycled holder never keeps them visible.
        rowViewHolder5.statusView.setVisibility(8);
        rowViewHolder5.footerView.setVisibility(8);
        view.setClickable(true);
        view.setOnClickListener(new CardClickListener2(rowViewHolder5, adminFirmenAntraegeActivity, 10));
        // Only rows beyond every position seen so far fade in. Scrolling back up shows rows
        // without animation.
        if (i > this.lastAnimatedPosition) {
            this.lastAnimatedPosition = i;
            View view2 = rowViewHolder5.itemView;
            view2.getClass();
            LazyValue lazyValue = MotionDefaults.handlerHolder;
            MotionUtils.fadeInSlide(view2, 1.0f);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        AdminFirmenAntraegeActivity adminFirmenAntraegeActivity = this.activity;
        // The ui must be set before any row is created or bound, or throwUninitialized throws.
        PageScaffold pageScaffold = adminFirmenAntraegeActivity.ui;
        if (pageScaffold != null) {
            return AppUtils4.createRowHolder(adminFirmenAntraegeActivity, pageScaffold);
        }
        Checks.throwUninitialized("ui");
        throw null;
    }
}
