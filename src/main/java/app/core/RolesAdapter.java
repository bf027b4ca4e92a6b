/*
 * Shows the admin roles screen's filtered role list as cards in a RecyclerView. Views are built in
 * code through the activity's PageScaffold, and each child is tagged when the card is created.
 * Binding fills a card with one role's label, name, member count, a priority badge coloured by
 * level, an optional description and two action buttons. The role list is owned by the activity
 * and read on every call, so the adapter must be notified whenever that list changes.
 * lastBoundPosition records the furthest position bound so far, so each row animates in only once.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminRolesActivity;
import me.velrator.friendstime.R;

public final class RolesAdapter extends RecyclerView.Adapter<HubItemHolder> {
    public final AdminRolesActivity activity;
    /**
     * Starts at -1 so the first bind, at position 0, counts as new and animates.
     */
    public int lastBoundPosition = -1;

    public RolesAdapter(AdminRolesActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Reads the activity's list directly; changing it without a notify call leaves the count
        // and the shown rows out of step.
        return activity.filteredRoles.size();
    }

    @Override
    public HubItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PageScaffold ui = activity.ui;
        LinearLayout row = ui.createCard();

        // Holds the text column and the badge column side by side, vertically centred.
        LinearLayout mainRow = new LinearLayout(activity);
        mainRow.setOrientation(LinearLayout.HORIZONTAL);
        mainRow.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout textColumn = new LinearLayout(activity);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 gives the text column all width left over after the meta
        // column, so long titles ellipsize rather than push the badge off-screen.
        textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView titleView = new TextView(activity);
        titleView.setTag("la");
        TextViewCompat.setTextAppearance(titleView, R.style.TextAppearance_FriendsTime_Body);
        titleView.setTextColor(activity.ui.textColor());
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        textColumn.addView(titleView);

        TextView subtitleView = new TextView(activity);
        subtitleView.setTag("na");
        TextViewCompat.setTextAppearance(subtitleView, R.style.TextAppearance_FriendsTime_Caption);
        subtitleView.setTextColor(activity.ui.hintColor());
        subtitleView.setTypeface(Typefaces.monospaceTypeface);
        subtitleView.setPadding(0, activity.ui.dp(2), 0, 0);
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        textColumn.addView(subtitleView);
        mainRow.addView(textColumn);

        LinearLayout metaColumn = new LinearLayout(activity);
        metaColumn.setOrientation(LinearLayout.VERTICAL);
        metaColumn.setGravity(Gravity.END);

        // Created with an empty text and a default colour; binding replaces both for each role.
        View badgeView = ui.createBadge(0xFF1FC8D8, "");
        badgeView.setTag("ch");
        metaColumn.addView(badgeView);

        TextView metaView = new TextView(activity);
        metaView.setTag("mb");
        TextViewCompat.setTextAppearance(metaView, R.style.TextAppearance_FriendsTime_Caption);
        metaView.setTextColor(activity.ui.hintColor());
        metaView.setGravity(Gravity.END);
        metaView.setPadding(0, activity.ui.dp(5), 0, 0);
        metaView.setMaxLines(1);
        metaView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        metaColumn.addView(metaView);

        // The 10dp left margin keeps the badge column apart from the ellipsized text.
        LinearLayout.LayoutParams metaLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        metaLp.leftMargin = activity.ui.dp(10);
        mainRow.addView(metaColumn, metaLp);
        row.addView(mainRow);

        TextView descView = new TextView(activity);
        descView.setTag("de");
        TextViewCompat.setTextAppearance(descView, R.style.TextAppearance_FriendsTime_Caption);
        descView.setTextColor(activity.ui.hintColor());
        // Starts hidden; binding shows it only when the role has a non-blank description.
        descView.setVisibility(View.GONE);
        descView.setMaxLines(3);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLp.topMargin = activity.ui.dp(8);
        descView.setLayoutParams(descLp);
        row.addView(descView);

        // Right-aligned row that binding clears and refills with action buttons.
        LinearLayout actions = new LinearLayout(activity);
        actions.setTag("ac");
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setGravity(Gravity.END);
        LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alp.topMargin = activity.ui.dp(10);
        actions.setLayoutParams(alp);
        row.addView(actions);
        return new HubItemHolder(row);
    }

    @Override
    public void onBindViewHolder(HubItemHolder holder, int position) {
        AdminRolesActivity activity = this.activity;
        Role role = activity.filteredRoles.get(position);
        holder.titleView.setText(role.label);
        // System roles get a separator and a system badge string after the name; other roles show
        // the bare name.
        holder.subtitleView.setText(role.name + (role.isSystem ? " · " + activity.getString(R.string.system_role_badge) : ""));
        holder.actionView.setText(activity.getString(R.string.role_member_count, role.userCount));
        String description = role.description;
        int priority = role.level;
        holder.badgeView.setVisibility(View.VISIBLE);
        holder.badgeView.setText(activity.getString(R.string.role_priority_short, priority));
        // A new background is made per bind so each row's colour is independent of the recycled
        // view's previous role.
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setCornerRadius(activity.ui.dp(8));
        // Levels of 100 or more get 0xFFDC2438, 50 to 99 get 0xFFE67E00, 1 to 49 get 0xFF1FC8D8,
        // and 0 or below get 0xFF64748B; for example level 75 gets 0xFFE67E00.
        badgeBackground.setColor(priority >= 100 ? 0xFFDC2438 : (priority >= 50 ? 0xFFE67E00 : (priority > 0 ? 0xFF1FC8D8 : 0xFF64748B)));
        holder.badgeView.setBackground(badgeBackground);
        // Visibility is set on every bind because a recycled row may still show the previous
        // role's description state.
        holder.detailView.setVisibility(StringUtils.isBlank(description) ? View.GONE : View.VISIBLE);
        holder.detailView.setText(description);
        // Clearing first is required because holders are reused; without it each bind would add
        // two more buttons to the row.
        holder.container.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = activity.ui.dp(8);
        // Action kind 0 is the permissions button and kind 1 the edit button, both bound to this
        // role.
        holder.container.addView(activity.ui.createButton(activity.getString(R.string.permissions_action), false, new AdminRolesAction(activity, role, 0)), lp);
        holder.container.addView(activity.ui.createButton(activity.getString(R.string.edit_action), false, new AdminRolesAction(activity, role, 1)), lp);
        // Animates only positions past the furthest one seen; after binding 0 to 5, scrolling back
        // to 3 does not animate because 3 is not greater than 5.
        if (position > lastBoundPosition) {
            lastBoundPosition = position;
            MotionUtils.fadeInSlide(holder.itemView, 1.0f);
        }
    }
}
