package app.core;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminMailQueueActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiListRow;

/**
 * Rows of the mail queue (AdminMailQueueActivity.items): subject, recipient, age and attempts,
 * the status as meta and the last error as a warning badge. A tap selects the row and, for staff
 * who may write, offers to send it again or to delete it.
 */
public final class AdminMailQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AdminMailQueueActivity activity;
    /** The tapped row, or -1; reset whenever the list is reloaded. */
    public int selectedPosition = -1;

    public AdminMailQueueAdapter(AdminMailQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FtuiListRow row = new FtuiListRow(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FtuiListRow row = (FtuiListRow) holder.itemView;
        OutboxRow item = activity.items.get(position);
        boolean failed = "failed".equals(item.status);
        row.setEmoji(failed ? "\u26a0\ufe0f" : "sent".equals(item.status) ? "\u2709\ufe0f" : "\ud83d\udce4");
        row.setTitle(StringUtils.isBlank(item.subject) ? item.recipient : item.subject);
        row.setSubtitle(activity.getString(R.string.mailqueue_row_subtitle, item.recipient, item.ago, item.attempts));
        row.setMeta(item.status);
        if (!StringUtils.isBlank(item.error)) {
            row.setBadgeWithTone(item.error, Severity.WARN);
        } else {
            row.setBadgeWithTone(null, Severity.INFO);
        }
        row.setSelected(position == selectedPosition);
        row.setOnClickListener(view -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || pos >= activity.items.size()) {
                return;
            }
            int old = selectedPosition;
            selectedPosition = pos;
            if (old >= 0) {
                notifyItemChanged(old);
            }
            notifyItemChanged(pos);
            activity.showRowActions(activity.items.get(pos));
        });
    }
}
