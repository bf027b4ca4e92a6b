/*
 * Feeds a RecyclerView from the host activity's items list. HeaderItem4 entries become plain
 * section titles and RowEntry entries become cards for a SettingItem. The adapter keeps no list of
 * its own: counts, view types and bound data are read from activity.items on every call. Every
 * size, colour and widget helper comes from activity.ui, which must be initialised before any
 * holder is created or bound. onCreateViewHolder builds the view tree in code and onBindViewHolder
 * fills it, showing a coloured chip for "bool" settings or a text value for other types, and
 * adding action buttons only when the activity allows writes.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminSettingsActivity;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

public final class AdminSettingsAdapter extends RecyclerView.Adapter {
    /**
     * items, canWrite and ui are all read from this activity at call time, and the same activity
     * is handed to every AdminSettingsAction built during binding.
     */
    public final AdminSettingsActivity activity;
    public final int headerViewType;
    public final int itemViewType;
    /**
     * Highest row position that has run the entrance animation. It starts at -1 so the first row
     * bound, even at position 0, animates, and header positions never update it.
     */
    public int lastBoundPosition = -1;

    public AdminSettingsAdapter(AdminSettingsActivity activity) {
        this.activity = activity;
        this.headerViewType = 1;
        this.itemViewType = 2;
    }

    @Override
    public final int getItemCount() {
        return this.activity.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Any item that is not a HeaderItem4 reports itemViewType, so onCreateViewHolder builds a
        // card for it. onBindViewHolder fills only HeaderItem4 and RowEntry items.
        return this.activity.items.get(position) instanceof HeaderItem4 ? this.headerViewType : this.itemViewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdminSettingsActivity host = this.activity;
        Object item = host.items.get(position);
        if (item instanceof HeaderItem4) {
            ((TextViewHolder) holder).textView.setText(((HeaderItem4) item).title);
            return;
        }
        if (item instanceof RowEntry) {
            RowViewHolder8 rowViewHolder = (RowViewHolder8) holder;
            SettingItem settingItem = ((RowEntry) item).row;
            String type = settingItem.type;
            TextView keyView = rowViewHolder.keyView;
            TextView valueView = rowViewHolder.valueView;
            TextView chipView = rowViewHolder.chipView;
            LinearLayout actionRow = rowViewHolder.actionRow;
            keyView.setText(settingItem.key);
            TextView detailView = rowViewHolder.detailView;
            String description = settingItem.description;
            // A blank description hides the detail line (8 is View.GONE, 0 is View.VISIBLE) so the
            // card keeps no empty gap. The text is still set, so a recycled view never keeps an
            // older row's description.
            detailView.setVisibility(StringHelpers.isBlank(description) ? 8 : 0);
            detailView.setText(description);
            // Only a type equal to "bool" gets the chip; all other types show valueView instead,
            // and exactly one of the two is visible after binding.
            if (type.equals("bool")) {
                chipView.setVisibility(View.VISIBLE);
                // The chip text and its fill colour are both picked from two fixed choices by
                // isEnabled(), so they always change together.
                chipView.setText(host.getString(settingItem.isEnabled() ? 2131952089 : 2131952088));
                // A new drawable is built on every bind, so each chip gets its own background with
                // a corner radius of ui.dp(8).
                GradientDrawable gradientDrawable = new GradientDrawable();
                PageScaffold pageScaffold = host.ui;
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                gradientDrawable.setCornerRadius(pageScaffold.dp(8));
                gradientDrawable.setColor(settingItem.isEnabled() ? -15887224 : -10193781);
                chipView.setBackground(gradientDrawable);
                valueView.setVisibility(View.GONE);
            } else {
                chipView.setVisibility(View.GONE);
                valueView.setVisibility(View.VISIBLE);
                // Secret values are never put on screen: a blank secret shows a not-set
                // placeholder and a non-blank one shows a fixed bullet mask. Non-secret values
                // show as they are, or a single dash when blank.
                boolean secret = settingItem.isSecret();
                String value = settingItem.value;
                valueView.setText(secret ? StringHelpers.isBlank(value) ? "nicht gesetzt" : "\u2022\u2022\u2022\u2022 hinterlegt"
                        : StringHelpers.isBlank(value) ? "\u2014" : value);
            }
            // Holders are recycled, so buttons from an earlier bind must be cleared first; without
            // this each rebind would append another button.
            actionRow.removeAllViews();
            // Action buttons appear only when canWrite is true. Otherwise the row is hidden.
            if (host.canWrite) {
                actionRow.setVisibility(View.VISIBLE);
                // Both button branches share these wrap-content params (-2) with a left margin of
                // ui.dp(8).
                LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(-2, -2);
                PageScaffold pageScaffold = host.ui;
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                btnLp.leftMargin = pageScaffold.dp(8);
                // For "bool" rows, the button's label and the second createButton argument follow
                // the current isEnabled() state, and its AdminSettingsAction carries code 0. Every
                // other type gets one button with a fixed label, false, and code 1.
                if (type.equals("bool")) {
                    String label = host.getString(settingItem.isEnabled() ? 2131952094 : 2131952095);
                    PageScaffold buttonScaffold = host.ui;
                    if (buttonScaffold == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    actionRow.addView(buttonScaffold.createButton(label, settingItem.isEnabled(), new AdminSettingsAction(host, settingItem, 0)), btnLp);
                } else {
                    PageScaffold buttonScaffold = host.ui;
                    if (buttonScaffold == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    String label = host.getString(2131952084);
                    actionRow.addView(buttonScaffold.createButton(label, false, new AdminSettingsAction(host, settingItem, 1)), btnLp);
                }
            } else {
                actionRow.setVisibility(View.GONE);
            }
            // A row animates only when the list first reaches a higher position. Binding 0, 1 and
            // 2 animates each one, but rebinding 1 after scrolling back does not, because 1 is not
            // greater than 2.
            if (position > this.lastBoundPosition) {
                this.lastBoundPosition = position;
                View itemView = rowViewHolder.itemView;
                ViewAnimations.fadeInSlide(itemView, 1.0f);
            }
            return;
        }
        // Reached only for item classes other than HeaderItem4 and RowEntry.
        MultiTypeHandler.throwUnsupportedOperation();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdminSettingsActivity activity = this.activity;
        // Headers are a bare TextView spanning the full width (-1), with padding of ui.dp(20),
        // ui.dp(18), ui.dp(20) and ui.dp(4) for left, top, right and bottom.
        if (viewType == this.headerViewType) {
            TextView header = new TextView(activity);
            TextViewCompat.setTextAppearance(header, 2132017824);
            PageScaffold scaffold = activity.ui;
            if (scaffold == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            header.setTextColor(scaffold.hintColor());
            scaffold = activity.ui;
            if (scaffold == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int left = scaffold.dp(20);
            scaffold = activity.ui;
            if (scaffold == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int top = scaffold.dp(18);
            scaffold = activity.ui;
            if (scaffold == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int right = scaffold.dp(20);
            scaffold = activity.ui;
            if (scaffold == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            header.setPadding(left, top, right, scaffold.dp(4));
            header.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new TextViewHolder(header);
        }
        PageScaffold scaffold = activity.ui;
        if (scaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // Row layout is a card holding a horizontal top row (text column plus chip), then
        // valueView, then actionRow. onBindViewHolder decides whether the chip or the value is
        // visible and fills actionRow.
        LinearLayout card = scaffold.createCard();
        LinearLayout topRow = new LinearLayout(activity);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout textColumn = new LinearLayout(activity);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the text column take whatever width the chip leaves, so
        // long keys wrap or ellipsize instead of pushing the chip off the row.
        textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView keyView = new TextView(activity);
        keyView.setTag("ke");
        TextViewCompat.setTextAppearance(keyView, 2132017825);
        scaffold = activity.ui;
        if (scaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        keyView.setTextColor(scaffold.textColor());
        keyView.setMaxLines(2);
        // Keys are limited to two lines and cut in the middle, keeping both ends of a long key
        // visible.
        keyView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textColumn.addView(keyView);
        TextView detailView = new TextView(activity);
        detailView.setTag("de");
        TextViewCompat.setTextAppearance(detailView, 2132017820);
        scaffold = activity.ui;
        if (scaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        detailView.setTextColor(scaffold.hintColor());
        scaffold = activity.ui;
        if (scaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        detailView.setPadding(0, scaffold.dp(2), 0, 0);
        detailView.setMaxLines(3);
        TextUtils.TruncateAt end = TextUtils.TruncateAt.END;
        detailView.setEllipsize(end);
        textColumn.addView(detailView);
        topRow.addView(textColumn);
        scaffold = activity.ui;
        if (scaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // The badge starts empty in the same colour the bind step uses when isEnabled() is false;
        // binding replaces its text and background for every "bool" row.
        View chipView = scaffold.createBadge(-10193781, "");
        chipView.setTag("ch");
        LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(-2, -2);
        scaffold = activity.ui;
        if (scaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        chipParams.leftMargin = scaffold.dp(10);
        topRow.addView(chipView, chipParams);
        card.addView(topRow);
        TextView valueView = new TextView(activity);
        valueView.setTag("va");
        TextViewCompat.setTextAppearance(valueView, 2132017823);
        scaffold = activity.ui;
        if (scaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        valueView.setTextColor(scaffold.textColor());
        // Values use the monospace typeface and at most three lines, ending in an ellipsis.
        valueView.setTypeface(Typefaces.monospaceTypeface);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(-1, -2);
        scaffold = activity.ui;
        if (scaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        valueParams.topMargin = scaffold.dp(8);
        valueView.setLayoutParams(valueParams);
        valueView.setMaxLines(3);
        valueView.setEllipsize(end);
        card.addView(valueView);
        LinearLayout actionRow = new LinearLayout(activity);
        actionRow.setTag("ac");
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity.END keeps the action buttons at the trailing edge of the full-width row.
        actionRow.setGravity(Gravity.END);
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(-1, -2);
        scaffold = activity.ui;
        if (scaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        actionParams.topMargin = scaffold.dp(10);
        actionRow.setLayoutParams(actionParams);
        card.addView(actionRow);
        return new RowViewHolder8(card);
    }
}
