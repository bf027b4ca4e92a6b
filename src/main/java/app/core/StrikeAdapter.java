/*
 * Builds each strike card in code in onCreateViewHolder and fills it in onBindViewHolder from the
 * row at that position of activity.items. The item count and every row therefore come straight
 * from the activity's list. Severity text is mapped to a label and a badge colour by two switches
 * that treat null as an empty string. Binding clears and rebuilds the action row and resets the
 * alpha and click listener, because a recycled holder keeps the state of the row it showed before.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminStrikesActivity;
import me.velrator.friendstime.R;

/**
 * The strike list of {@link AdminStrikesActivity}: one card per {@link UserWarningRow} of
 * activity.items (account, severity badge, reason, age and expiry), with a delete button when the
 * list reply allowed writing (activity.pending).
 */
public final class StrikeAdapter extends RecyclerView.Adapter<StrikeAdapter.Holder> {
    public final AdminStrikesActivity activity;
    /** The row last tapped; -1 when none (reset on every reload). */
    public int selectedPosition = -1;

    public StrikeAdapter(AdminStrikesActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Reads the activity's list on each call, so after the list changes the adapter must be
        // notified before RecyclerView rebinds.
        return activity.items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        PageScaffold ui = activity.ui;
        LinearLayout card = ui.createCard();
        LinearLayout head = new LinearLayout(activity);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(android.view.Gravity.CENTER_VERTICAL);
        TextView name = new TextView(activity);
        name.setTextColor(ui.textColor());
        name.setTextSize(15f);
        // A width of 0 with weight 1 gives the name all the space left over, which pushes the
        // wrap-content badge to the card's end. Here -2 is WRAP_CONTENT and -1 is MATCH_PARENT.
        head.addView(name, new LinearLayout.LayoutParams(0, -2, 1f));
        TextView badge = ui.createBadge(0, "");
        head.addView(badge, new LinearLayout.LayoutParams(-2, -2));
        card.addView(head, new LinearLayout.LayoutParams(-1, -2));
        TextView reason = new TextView(activity);
        reason.setTextColor(ui.textColor());
        reason.setPadding(0, ui.dp(6), 0, 0);
        card.addView(reason, new LinearLayout.LayoutParams(-1, -2));
        TextView meta = new TextView(activity);
        meta.setTextColor(ui.hintColor());
        meta.setTextSize(12f);
        meta.setPadding(0, ui.dp(4), 0, 0);
        card.addView(meta, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setPadding(0, ui.dp(8), 0, 0);
        card.addView(actions, new LinearLayout.LayoutParams(-1, -2));
        // The holder keeps the inner views, so binding can reach them without searching the card.
        return new Holder(card, name, badge, reason, meta, actions);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The cast needs every entry of activity.items to be a UserWarningRow. Any other type
        // throws ClassCastException.
        final UserWarningRow row = (UserWarningRow) activity.items.get(position);
        PageScaffold ui = activity.ui;
        holder.name.setText(row.displayName());
        holder.badge.setText(severityLabel(row.severity));
        ((android.graphics.drawable.GradientDrawable) holder.badge.getBackground()).setColor(severityColor(row.severity));
        holder.reason.setText(row.reason);
        holder.reason.setVisibility(StringUtils.isBlank(row.reason) ? View.GONE : View.VISIBLE);
        // Age, then the expiry date; an expired strike says so instead of its date.
        String expiry = row.expired ? "abgelaufen"
                : StringUtils.isBlank(row.expires) ? activity.getString(R.string.admin_strike_expiry_none)
                : activity.getString(R.string.admin_strike_expiry) + ": " + row.expires;
        holder.meta.setText(StringUtils.isBlank(row.ago) ? expiry : row.ago + " \u00b7 " + expiry);
        // Set on every bind, not only for expired rows, so a recycled card from an expired row
        // returns to full opacity.
        holder.itemView.setAlpha(row.expired ? 0.6f : 1f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time because the bound position can shift. A holder that is no
                // longer bound yields RecyclerView.NO_POSITION, which is -1, the same value as
                // "none".
                selectedPosition = holder.getBindingAdapterPosition();
            }
        });
        // Without this clearing, a recycled holder would keep the button of its earlier row and
        // gain a second one.
        holder.actions.removeAllViews();
        if (activity.pending) {
            holder.actions.setVisibility(View.VISIBLE);
            // Mode 1 asks for confirmation before the strike is deleted.
            holder.actions.addView(ui.createButton(activity.getString(R.string.action_delete), false,
                    new StrikeDeleteAction(activity, row, 1)));
        } else {
            holder.actions.setVisibility(View.GONE);
        }
    }

    private String severityLabel(String severity) {
        // Null becomes "" because a switch on a null String throws. An empty string falls to the
        // default case instead.
        switch (severity == null ? "" : severity) {
            case "low":
                return activity.getString(R.string.admin_strike_severity_low);
            case "high":
                return activity.getString(R.string.admin_strike_severity_high);
            case "critical":
                return activity.getString(R.string.admin_strike_severity_critical);
            case "medium":
                return activity.getString(R.string.admin_strike_severity_medium);
            default:
                // Unknown values are shown as received, so "severe" stays "severe". Null shows as
                // empty text.
                return severity == null ? "" : severity;
        }
    }

    private static int severityColor(String severity) {
        // "medium" has no case here, so it gets the same grey as unknown and null severities.
        // "low", "high" and "critical" each get their own colour.
        switch (severity == null ? "" : severity) {
            case "low":
                return 0xFF0D9488;
            case "high":
                return 0xFFE67E00;
            case "critical":
                return 0xFFDC2626;
            default:
                return 0xFF6B7280;
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView badge;
        public final TextView reason;
        public final TextView meta;
        public final LinearLayout actions;

        public Holder(View itemView, TextView name, TextView badge, TextView reason, TextView meta, LinearLayout actions) {
            super(itemView);
            this.name = name;
            this.badge = badge;
            this.reason = reason;
            this.meta = meta;
            this.actions = actions;
        }
    }
}
