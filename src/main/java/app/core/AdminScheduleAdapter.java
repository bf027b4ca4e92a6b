/*
 * Adapts the activity's items list into a RecyclerView of report cards. It reads both the list and
 * the activity's ui scaffold on every call. Rows are created by the scaffold and filled by
 * Analytics.bindReportCard. The ui scaffold must be set before the list creates or binds any row.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminModSchreibtischActivity;

public final class AdminScheduleAdapter extends RecyclerView.Adapter {
    public final AdminModSchreibtischActivity activity;

    public AdminScheduleAdapter(AdminModSchreibtischActivity adminModSchreibtischActivity) {
        this.activity = adminModSchreibtischActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The row count is read live from the activity's list, so the activity has to notify the
        // adapter after it changes that list.
        return this.activity.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.getClass();
        AdminModSchreibtischActivity adminModSchreibtischActivity = this.activity;
        PageScaffold pageScaffold = adminModSchreibtischActivity.ui;
        // Binding needs the scaffold; if ui is unset the call fails here, and the following throw
        // keeps the method from falling through.
        if (pageScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        View view = viewHolder.itemView;
        view.getClass();
        // Casts the item to ReportSection and the row view to LinearLayout, so either cast throws
        // ClassCastException if items or the created card hold another type.
        Analytics.bindReportCard(adminModSchreibtischActivity, pageScaffold, (LinearLayout) view, (ReportSection) adminModSchreibtischActivity.items.get(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        PageScaffold pageScaffold = this.activity.ui;
        if (pageScaffold != null) {
            // Every row, whatever the view type, is a new card from the scaffold.
            return new PlaceholderViewHolder2(pageScaffold.createCard());
        }
        Intrinsics.throwUninitializedPropertyAccessException("ui");
        throw null;
    }
}
