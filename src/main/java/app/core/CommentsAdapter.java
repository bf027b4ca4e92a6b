/*
 * Feeds a RecyclerView with comment rows and an optional "show more" footer. onCreateViewHolder
 * builds either a footer TextView (view type 1) or a column holding an item_comment row plus a
 * hidden replies label (view type 0). onBindViewHolder fills the row through ProfileRowBinder,
 * plays an entry animation the first time an id is bound, and uses commentStats to show how many
 * replies are still hidden. The footer sits at position 0 when reversed and after the last comment
 * otherwise, so mapping a position to a comment subtracts one only in the reversed case.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.R;
import app.ui.FtUtils;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;

public final class CommentsAdapter extends RecyclerView.Adapter {
    public final List<Comment> comments;
    public final Action heightProvider;
    public final ProfileRowCallbacks imageLoader;
    public boolean hasFooter;
    public boolean footerDisabled;
    public Action onAction;
    public boolean reversed;
    public MessageFilterState commentStats;
    public Function1Like onItemAction;
    /** Tap on a comment's replies label: loads or collapses its replies. */
    public ValueTransform onCommentTap;
    /**
     * Ids that have been bound at least once. A comment whose id is added here for the first time
     * gets the entry animation, and later binds of the same id do not.
     */
    public final HashSet<Integer> seenIds;

    public CommentsAdapter(ArrayList<Comment> comments, Action heightProvider, ProfileRowCallbacks imageLoader) {

        this.comments = comments;
        this.heightProvider = heightProvider;
        this.imageLoader = imageLoader;
        this.seenIds = new HashSet<>();
    }

    /**
     * Shared bold, clickable text style for both the footer and the replies label. The minimum
     * height is 48dp rounded to pixels: at density 2.75, 48 × 2.75 + 0.5 = 132.5, which the cast
     * turns into 132.
     */
    public static TextView createFooterView(Context ctx) {
        TextView tv = ViewUtils.createStyledTextView(R.style.TextAppearance_LiquidGlass_Dialog, ctx);
        tv.setTextColor(ContextCompat.getColor(ctx, R.color.text_primary));
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setMinimumHeight((int) (ctx.getResources().getDisplayMetrics().density * 48.0f + 0.5f));
        tv.setClickable(true);
        tv.setFocusable(true);
        return tv;
    }

    /**
     * Marks every comment now in the list as seen, so none of them animates on its next bind. Call
     * it after replacing the list if the existing rows should appear without the fade.
     */
    public final void rebuildSeenIds() {
        this.seenIds.clear();
        Iterator<Comment> it = this.comments.iterator();
        while (it.hasNext()) {
            this.seenIds.add(it.next().id);
        }
    }

    public final void setFooterState(boolean visible, boolean disabled) {
        // An unchanged state skips the full rebind that notifyDataSetChanged would cause.
        if (visible == this.hasFooter && disabled == this.footerDisabled) {
            return;
        }
        this.hasFooter = visible;
        this.footerDisabled = disabled;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return comments.size() + (this.hasFooter ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int i) {
        // With 5 comments and a footer, reversed puts the footer at 0 and the comments at 1–5.
        // Otherwise the comments are at 0–4 and the footer is at 5.
        if (this.hasFooter && (this.reversed ? i == 0 : i >= this.comments.size())) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        boolean z;
        RowViewHolder9 holder2 = (RowViewHolder9) holder;

        if (this.hasFooter) {
            if (this.reversed) {
                z = i == 0;
            } else {
                z = i >= this.comments.size();
            }
            if (z) {
                holder2.itemView.setAlpha(!this.footerDisabled ? 1.0f : 0.5f);
                holder2.itemView.setEnabled(!this.footerDisabled);
                // The listener is set on every bind because holders are recycled. A disabled
                // footer still gets the listener but is not enabled.
                holder2.itemView.setOnClickListener(new ViewClickHandler(27, this));
                return;
            }
        }
        // In reversed mode, position 3 maps to comment 2. getOrNull returns null instead of
        // throwing for a position past the list, and such rows are left as they were.
        int commentPosition = i - ((this.hasFooter && this.reversed) ? 1 : 0);
        Comment comment = (Comment) CollectionsKt.getOrNull(this.comments, commentPosition);
        if (comment == null) {
            return;
        }
        int commentId = comment.id;
        View view = holder2.container;
        if (view == null) {
            return;
        }

        if (this.seenIds.add(commentId)) {
            Context context = holder2.itemView.getContext();

            if (!MotionUtils.isReducedMotion(context)) {
                MotionUtils.fadeInSlide(holder2.itemView, 1.0f);
            }
        }

        // The provider's current value is passed as the row's maximum width. It is read on each
        // bind, so a changed value applies to rows bound afterwards.
        int maxWidth = ((Number) this.heightProvider.invoke()).intValue();
        ProfileRowBinder.bindProfileRow(view, comment, maxWidth, this.imageLoader);

        MessageFilterState stats = this.commentStats;
        int replyCount = 0;
        // Only root comments whose stats entry is selected and has a positive count get a replies
        // label.
        if (stats != null && ProfileRowBinder.isRootComment(comment)) {
            CounterState stat = (CounterState) stats.entries.get(commentId);
            if (stat == null || !stat.selected || stat.count <= 0) {
                z = false;
            } else {
                z = true;
            }
            if (z) {
                int childRepliesShown = 0;
                for (Comment c : this.comments) {
                    Integer parentId = c.parentId;
                    if (parentId != null && parentId == commentId) {
                        childRepliesShown++;
                    }
                }

                // Replies already in the list are subtracted from stat.index, with a floor of 1.
                // Index 7 with 3 children shown gives 4; with 7 or more shown it gives 1.
                int hidden = stat.index - childRepliesShown;
                replyCount = hidden < 1 ? 1 : hidden;
            }
        }

        TextView label = holder2.label;
        if (label == null) {
            return;
        }
        if (replyCount > 0 && stats != null) {
            boolean isExpanded = stats.selectedIds.contains(commentId);
            label.setVisibility(View.VISIBLE);
            String showMore = label.getContext().getString(R.string.action_show_more);
            String separator = " · ";
            String repliesText = label.getContext().getResources().getQuantityString(
                    R.plurals.comment_replies_count, replyCount, replyCount);
            DrawableFactory.setJoinedText(showMore, separator, repliesText, label);
            // The label is dimmed to half opacity when this id is in selectedIds.
            label.setAlpha(!isExpanded ? 1.0f : 0.5f);
            label.setOnClickListener(new ActionClickListener4(stats, comment, this, 23));
        } else {
            // Hidden and detached explicitly, because a recycled holder may still carry an earlier
            // comment's label and listener.
            label.setVisibility(View.GONE);
            label.setOnClickListener(null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        Context ctx = viewGroup.getContext();
        if (viewType == 1) {
            TextView footer = createFooterView(ctx);
            footer.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            footer.setGravity(Gravity.CENTER);
            int padH = FtUtils.dpToPxRounded(16, ctx);
            int padV = FtUtils.dpToPxRounded(8, ctx);
            footer.setPadding(padH, padV, padH, padV);
            footer.setText(ctx.getString(R.string.action_show_more));
            // Footer holders carry neither a container nor a label.
            return new RowViewHolder9(footer, null, null);
        }

        LinearLayout column = AppHelpers5.createLinearLayout(1, ctx);
        column.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

        // Inflated with the column as parent so it gets matching layout params, but not attached.
        // It is added below, ahead of the label.
        View row = LayoutInflater.from(ctx).inflate(R.layout.item_comment, column, false);

        TextView label = createFooterView(ctx);
        label.setGravity(Gravity.CENTER_VERTICAL);
        // A 60dp left inset and a 16dp right inset, using the same half-up rounding as the minimum
        // height.
        label.setPadding((int) (ctx.getResources().getDisplayMetrics().density * 60.0f + 0.5f), 0,
                (int) (ctx.getResources().getDisplayMetrics().density * 16.0f + 0.5f), 0);
        label.setVisibility(View.GONE);
        column.addView(row);
        column.addView(label, new LinearLayout.LayoutParams(-1, -2));
        return new RowViewHolder9(column, row, label);
    }
}
