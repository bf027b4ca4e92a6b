/*
 * Feeds the review-case list held by ImprintReviewActivity into a RecyclerView. Each
 * ReviewCaseItem's text, status colour, timing line, confirmation label and avatar are bound into
 * a UserViewHolder4 row. The adapter keeps no copy of the data: the item count and rows are read
 * from activity.items at bind time. It also tracks the furthest position bound so far, so each
 * position animates in at most once.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ImprintReviewActivity;
import me.velrator.friendstime.R;

public final class ImprintReviewAdapter extends RecyclerView.Adapter {
    public final ImprintReviewActivity activity;
    /**
     * Holds the highest position already animated; starting at -1 lets position 0 animate on its
     * first bind.
     */
    public int highlightedPosition = -1;

    public ImprintReviewAdapter(ImprintReviewActivity imprintReviewActivity) {
        this.activity = imprintReviewActivity;
    }

    @Override
    public final int getItemCount() {
        // Reads the activity's list directly, so changes to that list need a matching notify call
        // on this adapter before the RecyclerView sees them.
        return this.activity.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder4 userViewHolder4 = (UserViewHolder4) holder;
        userViewHolder4.getClass();
        ReviewCaseItem reviewCaseItem = (ReviewCaseItem) this.activity.items.get(position);
        AppCompatImageView appCompatImageView = userViewHolder4.avatar;
        TextView countText = userViewHolder4.countText;
        TextView tertiaryText = userViewHolder4.tertiaryText;
        String avatarUrl = reviewCaseItem.avatarUrl;
        String confirmation = reviewCaseItem.confirmation;
        String timestamp = reviewCaseItem.timestamp;
        String decidedAt = reviewCaseItem.decidedAt;
        String name = reviewCaseItem.name;
        Context context = userViewHolder4.itemView.getContext();
        String status = reviewCaseItem.status;
        // One colour drives the badge style and the row background, in addition to the status
        // description text.
        int statusColor = StatusFormatter.statusColor(context, status);
        userViewHolder4.primaryText.setText(reviewCaseItem.text);
        String note = reviewCaseItem.note;
        // A blank note switches to the anonymous wording, which formats only the name.
        userViewHolder4.secondaryText.setText(StringUtils.isBlank(note) ? this.activity.getString(R.string.imprint_review_note_anonymous_case, new Object[]{name}) : this.activity.getString(R.string.imprint_review_note_case, new Object[]{name, note}));
        tertiaryText.setText(StatusFormatter.statusDescription(context, status));
        StatusFormatter.styleBadge(tertiaryText, statusColor);
        userViewHolder4.container.setBackgroundColor(statusColor);
        // Picks the time phrase in three steps. It uses the closed time when decidedAt is
        // non-blank and status is approved or rejected, otherwise the opened time when timestamp
        // is non-blank, and otherwise the waiting text. That phrase and the item's count then fill
        // the case-meta string. For example, a pending item with a timestamp gives the opened
        // wording even if decidedAt is set.
        userViewHolder4.timeText.setText(this.activity.getString(R.string.imprint_review_case_meta, new Object[]{(decidedAt == null || StringsKt.isBlank(decidedAt) || (!status.equals("approved") && !status.equals("rejected"))) ? (timestamp == null || StringsKt.isBlank(timestamp)) ? this.activity.getString(R.string.imprint_review_status_waiting) : this.activity.getString(R.string.imprint_review_time_opened_case, new Object[]{StatusFormatter.formatDateTime(timestamp)}) : this.activity.getString(R.string.imprint_review_time_closed_case, new Object[]{StatusFormatter.formatDateTime(decidedAt)}), Integer.valueOf(reviewCaseItem.count)}));
        countText.setText(this.activity.getString(R.string.imprint_review_confirmation_case, new Object[]{StatusFormatter.statusLabel(context, confirmation)}));
        // Only the exact value confirmed gets the confirmed colour; every other value uses the
        // denied colour.
        countText.setTextColor(confirmation.equals("confirmed") ? ContextCompat.getColor(context, R.color.stateConfirmed) : ContextCompat.getColor(context, R.color.stateDenied));
        // Rows are recycled, so the placeholder must be set when there is no avatar, or the
        // previous row's image would remain.
        if (!StringUtils.isBlank(avatarUrl)) {
            AppUtils6.loadAvatar(appCompatImageView, avatarUrl);
        } else {
            appCompatImageView.setImageResource(R.drawable.avatar_placeholder);
        }
        // A new listener is attached on every bind, replacing the one left from the row's previous
        // item.
        userViewHolder4.badge.setOnClickListener(new ClickListener(userViewHolder4, this.activity, 14));
        // Animates only rows beyond the furthest position seen: binding 0, 1 and 2 animates each,
        // but rebinding 1 after scrolling back does not.
        if (position > this.highlightedPosition) {
            this.highlightedPosition = position;
            View view = userViewHolder4.itemView;
            view.getClass();
            ViewEffects.animateIn(view, 1.0F);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new UserViewHolder4(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_imprint_review, viewGroup, false)));
    }
}
