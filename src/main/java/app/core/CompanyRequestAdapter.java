/*
 * RecyclerView adapter over the activity's `items` list of `EntityRecord` company requests. Rows
 * are built by `AppUtils4.buildPostRow` from the activity's `ui` scaffold. Each bind fills in the
 * title, subtitle, a status badge and a combined detail line, and sets a tap that loads the
 * request's detail. `ui` must be set before rows are created or bound, and each position fades in
 * only the first time it appears.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class CompanyRequestAdapter extends RecyclerView.Adapter {
    public final AdminFirmenAntraegeActivity activity;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    public int lastAnimatedPosition = -1;

    public CompanyRequestAdapter(AdminFirmenAntraegeActivity adminFirmenAntraegeActivity) {
        this.activity = adminFirmenAntraegeActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Read live from the activity, so the adapter must be notified after `items` changes for
        // the rows to match it.
        return this.activity.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RowViewHolder5 rowViewHolder5 = (RowViewHolder5) viewHolder;
        rowViewHolder5.getClass();
        View view = rowViewHolder5.rootView;
        AdminFirmenAntraegeActivity adminFirmenAntraegeActivity = this.activity;
        EntityRecord entityRecord = (EntityRecord) adminFirmenAntraegeActivity.items.get(i);
        // The public id is used when the company name is blank.
        rowViewHolder5.titleView.setText(StringHelpers.isBlank(entityRecord.label) ? entityRecord.fallbackName : entityRecord.label);
        String subtitle = AppUtils4.joinNonBlank(AppUtils4.getCategoryLabel(adminFirmenAntraegeActivity, entityRecord.kind), entityRecord.country, entityRecord.fallbackName);
        TextView textView = rowViewHolder5.subtitleView;
        AppUtils4.setTextOrHide(textView, subtitle);
        PageScaffold pageScaffold = adminFirmenAntraegeActivity.ui;
        // Binding before the activity has set `ui` throws.
        if (pageScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // Label and colour are both derived from the same status and inactive values, so the badge
        // text and its tone stay consistent.
        AppUtils4.setBadgeText(pageScaffold, rowViewHolder5.valueView, AppUtils4.modeLabel(adminFirmenAntraegeActivity, entityRecord.status, entityRecord.inactive), AppUtils4.colorForLevel(EntityJson.statusTone(entityRecord.status, entityRecord.inactive)));
        // Where the request came from (herkunft) and the partner that brought it.
        String description = AppUtils4.joinNonBlank(entityRecord.origin, entityRecord.partner);
        // The partner's check of the request, shown as a note.
        String str = entityRecord.checkedByPartner;
        // A blank value becomes null so `entity_note` is never formatted around an empty string.
        if (StringHelpers.isBlank(str)) {
            str = null;
        }
        String string = str != null ? adminFirmenAntraegeActivity.getString(R.string.entity_note, str) : null;
        // When the request came in, as the server formats it.
        String timestamp = entityRecord.received;
        // Same treatment for the received time before it is wrapped in `entity_updated`.
        if (StringHelpers.isBlank(timestamp)) {
            timestamp = null;
        }
        if (timestamp != null) {
            timestamp = adminFirmenAntraegeActivity.getString(R.string.entity_updated, timestamp);
        }
        AppUtils4.setTextOrHide(rowViewHolder5.timeView, AppUtils4.joinNonBlank(description, string, timestamp));
        // Hidden on every bind, so a recycled holder never shows status or footer content.
        rowViewHolder5.statusView.setVisibility(View.GONE);
        rowViewHolder5.footerView.setVisibility(View.GONE);
        view.setClickable(true);
        // A tap loads the request's details; a holder no longer bound to a row (-1) or past the end
        // of a shrunk list does nothing.
        view.setOnClickListener(v -> {
            // The position is read at tap time rather than capturing `i`, so the tap stays correct
            // after rows move.
            int pos = rowViewHolder5.getBindingAdapterPosition();
            if (pos != -1 && pos < adminFirmenAntraegeActivity.items.size()) {
                adminFirmenAntraegeActivity.loadDetail(((EntityRecord) adminFirmenAntraegeActivity.items.get(pos)).id);
            }
        });
        // Only positions beyond the highest one already animated fade in. With rows 0–7 shown, the
        // value is 7: rebinding row 3 does not animate, but row 8 does.
        if (i > this.lastAnimatedPosition) {
            this.lastAnimatedPosition = i;
            View view2 = rowViewHolder5.itemView;
            view2.getClass();
            MotionUtils.fadeInSlide(view2, 1.0f);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent throws here.
        viewGroup.getClass();
        AdminFirmenAntraegeActivity adminFirmenAntraegeActivity = this.activity;
        PageScaffold pageScaffold = adminFirmenAntraegeActivity.ui;
        if (pageScaffold != null) {
            // The view type `i` is ignored, so every row uses the same layout.
            return AppUtils4.buildPostRow(adminFirmenAntraegeActivity, pageScaffold);
        }
        Intrinsics.throwUninitializedPropertyAccessException("ui");
        throw null;
    }
}
