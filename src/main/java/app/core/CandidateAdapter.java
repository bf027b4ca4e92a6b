package app.core;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.ftui.FtuiListRow;

/**
 * The rows of InviteCandidatesPicker: one FtuiListRow per candidate of picker.filteredItems with
 * name and @username. A candidate that already has a status (invited, going, ...) shows it as a
 * badge and is dimmed, since it cannot be picked; the others show a check mark while selected. A
 * tap goes to InviteCandidatesPicker.toggleSelection.
 */
public final class CandidateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final InviteCandidatesPicker picker;

    public CandidateAdapter(InviteCandidatesPicker picker) {
        this.picker = picker;
    }

    @Override
    public final int getItemCount() {
        return this.picker.filteredItems.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FtuiListRow row = new FtuiListRow(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InviteCandidatesPicker picker = this.picker;
        EventInviteCandidate item = (EventInviteCandidate) picker.filteredItems.get(position);
        FtuiListRow row = (FtuiListRow) holder.itemView;
        String name = item.displayName;
        if (name == null || name.trim().isEmpty()) {
            name = item.username;
        }
        row.setTitle(name);
        row.setSubtitle(item.username != null && !item.username.isEmpty() ? "@" + item.username : null);
        if (item.status != null) {
            row.setBadge(item.status);
            row.setValue(null);
            row.setAlpha(0.55f);
        } else {
            row.setBadge(null);
            row.setValue(picker.selectedIds.contains(item.userId) ? "\u2713" : null);
            row.setAlpha(1.0f);
        }
        row.setOnClickListener(v -> InviteCandidatesPicker.toggleSelection(picker, item));
    }
}
