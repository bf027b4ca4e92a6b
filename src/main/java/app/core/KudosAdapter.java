/*
 * Builds each kudos row in code and fills it from the activity's entries list. The row's position
 * indexes straight into that list, which also gives the item count, so the list and the adapter's
 * notifications must change together. Holder keeps the five text views so binding needs no
 * lookups. Taps go to KudosClickListener: variant 0 for hide or show, 1 for delete. Rows are
 * recycled, so every bind sets each action's visibility and listener in both branches.
 */
package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.R;

/**
 * Rows of the kudos list (KudosActivity.entries): sender and kind, the message and the date. On
 * the own page each row can be hidden or shown again; a kudos the viewer sent can be deleted.
 */
public final class KudosAdapter extends RecyclerView.Adapter<KudosAdapter.Holder> {
    public final KudosActivity activity;

    public KudosAdapter(KudosActivity activity) {
        this.activity = activity;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView message;
        public final TextView date;
        public final TextView hideAction;
        public final TextView deleteAction;

        public Holder(LinearLayout root, TextView title, TextView message, TextView date, TextView hideAction, TextView deleteAction) {
            super(root);
            this.title = title;
            this.message = message;
            this.date = date;
            this.hideAction = hideAction;
            this.deleteAction = deleteAction;
        }
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating; for example 12 dp
     * at density 2.75 gives 33.0, so 33 px.
     */
    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    private static TextView text(Context context, float sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    /**
     * Stacks title, message and date vertically, then a horizontal strip holding the hide and
     * delete actions. MATCH_PARENT width lets each row span the list.
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 12);
        root.setPadding(pad, pad, pad, pad);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = text(context, 16f);
        TextView message = text(context, 14f);
        TextView date = text(context, 12f);
        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        TextView hideAction = text(context, 14f);
        TextView deleteAction = text(context, 14f);
        // 8 dp above and below enlarges the tap area, and the right padding of 12 dp separates the
        // two actions when both show.
        hideAction.setPadding(0, dp(context, 8), pad, dp(context, 8));
        deleteAction.setPadding(0, dp(context, 8), pad, dp(context, 8));
        actions.addView(hideAction);
        actions.addView(deleteAction);
        root.addView(title);
        root.addView(message);
        root.addView(date);
        root.addView(actions);
        return new Holder(root, title, message, date, hideAction, deleteAction);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        KudosItem item = activity.entries.get(position);
        holder.title.setText(item.name + " · " + activity.getKudosLabel(item.kind));
        // A message that is null or only whitespace counts as none, and its view goes GONE so the
        // row leaves no empty gap.
        boolean hasMessage = item.message != null && !item.message.trim().isEmpty();
        holder.message.setText(hasMessage ? item.message : "");
        holder.message.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        holder.date.setText(item.createdAt);
        // A hidden kudos stays in the own list, dimmed, so it can be shown again.
        holder.itemView.setAlpha(item.hidden ? 0.5f : 1f);
        // Only the receiver's own page offers hide or show, and the label follows the entry's
        // current hidden state.
        if (activity.own) {
            holder.hideAction.setVisibility(View.VISIBLE);
            holder.hideAction.setText(activity.getString(item.hidden ? R.string.kudos_action_show : R.string.kudos_action_hide));
            holder.hideAction.setOnClickListener(new KudosClickListener(activity, item, 0));
        } else {
            holder.hideAction.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from acting on the entry it showed
            // before.
            holder.hideAction.setOnClickListener(null);
        }
        // Delete is offered only for kudos the viewer sent, on any page.
        if (item.mine) {
            holder.deleteAction.setVisibility(View.VISIBLE);
            holder.deleteAction.setText(activity.getString(R.string.kudos_action_delete));
            holder.deleteAction.setOnClickListener(new KudosClickListener(activity, item, 1));
        } else {
            holder.deleteAction.setVisibility(View.GONE);
            holder.deleteAction.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return activity.entries.size();
    }
}
