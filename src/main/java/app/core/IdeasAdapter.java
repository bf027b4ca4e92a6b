/*
 * Builds ideas-board rows in code, without layout resources. onCreateViewHolder makes a horizontal
 * row: a weighted text column and a fixed upvote target. onBindViewHolder fills that row from the
 * IdeaRow at the position and re-attaches both click listeners. getItemCount reads items.size() on
 * each call, and the adapter keeps the caller's list reference, so later changes to that list show
 * only after a notify call.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of the ideas board: title, a meta line (category, status, author), the text and an upvote
 * button with the count. A tap on the row hands the IdeaRow to onOpen; the upvote button hands the
 * idea id to onUpvote.
 */
public final class IdeasAdapter extends RecyclerView.Adapter<IdeasAdapter.Holder> {
    public final List<IdeaRow> items;
    public final ResultCallback2 onUpvote;
    public final ResultCallback2 onOpen;
    /** Position of the row last opened, or -1; reset when the list is rebuilt. */
    public int selectedIndex = -1;

    public IdeasAdapter(List<IdeaRow> items, ResultCallback2 onUpvote, ResultCallback2 onOpen) {
        this.items = items;
        this.onUpvote = onUpvote;
        this.onOpen = onOpen;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView meta;
        final TextView body;
        final TextView upvote;

        Holder(LinearLayout root, TextView title, TextView meta, TextView body, TextView upvote) {
            super(root);
            this.title = title;
            this.meta = meta;
            this.body = body;
            this.upvote = upvote;
        }
    }

    /**
     * Converts dp to pixels by truncating toward zero, e.g. 14 dp at density 2.75 gives 38.5,
     * which becomes 38 px.
     */
    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setPadding(dp(context, 14), dp(context, 12), dp(context, 14), dp(context, 12));
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTextSize(16f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView meta = new TextView(context);
        meta.setTextSize(12f);
        TextView body = new TextView(context);
        body.setTextSize(14f);
        body.setMaxLines(4);
        column.addView(title);
        column.addView(meta);
        column.addView(body);
        // A width of 0 with weight 1 gives the column whatever width the upvote view leaves. Long
        // titles then wrap instead of pushing the button off the row.
        root.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView upvote = new TextView(context);
        upvote.setGravity(Gravity.CENTER);
        // The 48 dp minimum in both directions keeps the tap target usable even when the count
        // text is short.
        upvote.setMinWidth(dp(context, 48));
        upvote.setMinHeight(dp(context, 48));
        root.addView(upvote, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(root, title, meta, body, upvote);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final IdeaRow row = items.get(position);
        holder.title.setText(row.title);
        StringBuilder meta = new StringBuilder();
        // For category "feature", status "open" and username "user1", this gives "feature · open ·
        // @user1".
        meta.append(row.category).append(" · ").append(row.status).append(" · @").append(row.username);
        // The wave suffix appears only when targetWave is non-null, e.g. 3 appends " · W3".
        if (row.targetWave != null) {
            meta.append(" · W").append(row.targetWave);
        }
        holder.meta.setText(meta);
        holder.body.setText(row.body);
        // Shows a filled triangle when the current user has upvoted and an outline triangle
        // otherwise, then the count.
        holder.upvote.setText((row.iUpvoted ? "▲ " : "△ ") + row.upvotes);
        holder.upvote.setTypeface(row.iUpvoted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Holders are recycled, so both listeners are replaced on every bind; each listener
        // captures the row bound at that time.
        holder.upvote.setOnClickListener(v -> onUpvote.invoke(row.ideaId));
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at click time rather than the bind-time position. It is -1
            // (NO_POSITION) if the holder is no longer bound.
            selectedIndex = holder.getBindingAdapterPosition();
            onOpen.invoke(row);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
