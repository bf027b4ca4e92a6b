/*
 * Shows the events list owned by GroupEventsActivity as rows. The list size is the item count and
 * each position is read from the list at bind time, so the adapter must be notified after that
 * list changes. Binding styles a fixed group icon, formats the date with optional time and
 * location, builds a status line whose color marks the "going" status, and wires the action button
 * to a TaggedClickListener of kind 9. The activity's lastAnimatedPosition is shared state that
 * limits the entry animation to rows first reached while scrolling forward; onViewRecycled undoes
 * any animation left on a reused row.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.R;
import app.core.StringUtils;
import app.core.TaggedClickListener;

public final class GroupEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final GroupEventsActivity activity;

    public GroupEventsAdapter(GroupEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.events.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupEventViewHolder viewHolder = (GroupEventViewHolder) holder;
        viewHolder.getClass();
        TextView dateView = viewHolder.dateText;
        MaterialButton actionButton = viewHolder.actionButton;
        TextView statsView = viewHolder.statsText;
        GroupEventsActivity activity = this.activity;

        // Each list element is cast to EventItem. Holders must be GroupEventViewHolder, as
        // onCreateViewHolder creates them.
        EventItem event = (EventItem) activity.events.get(position);
        float density = activity.getResources().getDisplayMetrics().density;
        // 12 dp of padding on each side, for example 36 px at density 3, shrinks the icon inside
        // its frame.
        int padding = (int) (12.0f * density);
        ShapeableImageView icon = viewHolder.icon;
        icon.setVisibility(View.VISIBLE);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setPadding(padding, padding, padding, padding);
        icon.setBackgroundColor(ContextCompat.getColor(activity, R.color.ft_bg_surface));
        icon.setImageResource(R.drawable.ic_groups_24);
        icon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.ft_accent)));
        viewHolder.title.setText(event.title);

        String location = event.location;
        // The location is appended after a middle dot only when it is not blank.
        String locationSuffix = !StringUtils.isBlank(location) ? " · ".concat(location) : "";

        String eventDate = event.date;
        String date;
        try {
            // The date is read by position: characters 0 to 9 are split on "-" and reordered as
            // day.month.year, and characters 11 to 15 become the time when the string has at least
            // 16 characters. For example, "AAAA-BB-CCTDD:EE" becomes "CC.BB.AAAA · DD:EE".
            String datePart = eventDate.substring(0, 10);
            List parts = StringUtils.split(datePart, new String[]{"-"}, 6);
            String time = eventDate.length() >= 16 ? eventDate.substring(11, 16) : "";
            Object day = parts.get(2);
            Object month = parts.get(1);
            Object year = parts.get(0);
            String timeSuffix = !StringUtils.isBlank(time) ? " · ".concat(time) : "";
            date = day + "." + month + "." + year + timeSuffix;
        } catch (Throwable th) {
            // A shorter or differently shaped string makes substring or get throw, and the raw
            // value is shown instead.
            date = eventDate;
        }

        // ConfirmDialog.formatDate gets both the raw and the reformatted string, and the row shows
        // its result.
        String dateWithWeekday = ConfirmDialog.formatDate(eventDate, date);
        dateView.setText("🗓 " + dateWithWeekday + locationSuffix);
        dateView.setVisibility(View.VISIBLE);

        String status = event.status;
        String statusLabel = "";
        // With no status, the label stays empty and the stats text is formatted with an empty
        // label.
        if (status != null) {
            String mapped = GroupEventsActivity.labelForStatus(activity, status);
            // The "✓ " prefix is removed from the labelForStatus result before the label goes into
            // the status format string.
            String withEmoji = StringUtils.removePrefix(mapped, "✓ ");
            String formatted = activity.getString(2131954491, withEmoji);
            statusLabel = formatted != null ? formatted : "";
        }

        // Only the exact status "going" uses the accent color; other statuses use the secondary
        // text color.
        int goingColor = Checks.areEqual(event.status, "going")
            ? ContextCompat.getColor(activity, R.color.ft_accent)
            : activity.getColor(R.color.ft_text_secondary);
        statsView.setTextColor(goingColor);
        statsView.setText(activity.getString(2131954479, Integer.valueOf(event.attendeeCount), statusLabel));
        statsView.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);

        // The button text is labelForStatus of the raw status, called here even when status is
        // null.
        String state = GroupEventsActivity.labelForStatus(activity, event.status);
        actionButton.setText(state);
        // The listener gets the activity, the event and the holder, and 9 selects its behavior.
        actionButton.setOnClickListener(new TaggedClickListener(activity, event, viewHolder, 9));

        // Rows at or before the furthest animated position skip the animation, so scrolling back
        // up or rebinding does not replay it.
        if (position > activity.lastAnimatedPosition) {
            activity.lastAnimatedPosition = position;
            View itemView = viewHolder.itemView;
            itemView.getClass();
            ViewAnimator.animateIn(itemView, 1.0f);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_blocked_user, parent, false);
        view.getClass();
        return new GroupEventViewHolder(view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        GroupEventViewHolder viewHolder = (GroupEventViewHolder) holder;
        viewHolder.getClass();
        super.onViewRecycled(viewHolder);
        View actionButton = viewHolder.actionButton;
        // Running animations are canceled first so they cannot overwrite the restored values on a
        // reused holder.
        actionButton.animate().cancel();
        actionButton.setScaleX(1.0f);
        actionButton.setScaleY(1.0f);
        viewHolder.itemView.animate().cancel();
        viewHolder.itemView.setAlpha(1.0f);
        viewHolder.itemView.setTranslationY(0.0f);
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
    }
}
