/*
 * Turns the activity's items list into cards in a RecyclerView. Every holder is an empty card from
 * the activity's PageScaffold wrapped in EmptyHolder2, and each bind clears that card and rebuilds
 * its children from the item. A Note2 becomes one hint-colored text. An AdminEntryItem becomes a
 * title row with an optional badge, an optional subtitle and an optional action button. The
 * adapter reads activity.items and activity.ui on every call, so ui must be set before the list is
 * shown; otherwise a Kotlin uninitialized-property exception is thrown.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminBetriebActivity;
import me.velrator.friendstime.R;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

public final class AdminListAdapter2 extends RecyclerView.Adapter {
    /**
     * Supplies both the items list and the ui scaffold; the adapter keeps no list of its own, so
     * the activity's list is the single source for count and content.
     */
    public final AdminBetriebActivity activity;

    public AdminListAdapter2(AdminBetriebActivity adminBetriebActivity) {
        this.activity = adminBetriebActivity;
    }

    @Override
    public int getItemCount() {
        return this.activity.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for Note2 and 0 otherwise. onCreateViewHolder ignores the type and builds the
        // same card either way, so the type only keeps the two kinds in separate recycling pools.
        return this.activity.items.get(position) instanceof Note2 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        LinearLayout linearLayout = (LinearLayout) view;
        // Drops the children left by a previous bind; without this, a recycled card would show old
        // rows above the new ones.
        linearLayout.removeAllViews();
        AdminBetriebActivity adminBetriebActivity = this.activity;
        AdminListItem item = (AdminListItem) adminBetriebActivity.items.get(position);
        if (item instanceof Note2) {
            TextView textView = new TextView(adminBetriebActivity);
            TextViewCompat.setTextAppearance(textView, 2132017820);
            Note2 note = (Note2) item;
            textView.setText(note.text);
            PageScaffold pageScaffold = this.activity.ui;
            // ui is a late-initialized property: when it is unset, this throws instead of
            // continuing with a null scaffold.
            if (pageScaffold == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            textView.setTextColor(pageScaffold.hintColor());
            linearLayout.addView(textView);
        } else if (item instanceof AdminEntryItem) {
            LinearLayout linearLayout2 = new LinearLayout(this.activity);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
            TextView textView2 = new TextView(this.activity);
            TextViewCompat.setTextAppearance(textView2, R.style.FT_SectionTitle);
            AdminEntryItem adminEntryItem = (AdminEntryItem) item;
            Action action = adminEntryItem.action;
            String str = adminEntryItem.actionLabel;
            String str2 = adminEntryItem.subtitle;
            String str3 = adminEntryItem.badge;
            textView2.setText(adminEntryItem.title);
            PageScaffold pageScaffold2 = this.activity.ui;
            if (pageScaffold2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            textView2.setTextColor(pageScaffold2.textColor());
            // Width 0 with weight 1 makes the title fill the space the badge leaves, so the badge
            // sits at the right end of the row.
            linearLayout2.addView(textView2, new LinearLayout.LayoutParams(0, -2, 1.0f));
            // The badge is added only for non-null text that is not blank; for example "  " shows
            // no badge.
            if (str3 != null && !StringsKt.isBlank(str3)) {
                PageScaffold pageScaffold3 = this.activity.ui;
                if (pageScaffold3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                linearLayout2.addView(pageScaffold3.createBadge(adminEntryItem.badgeColor, str3));
            }
            linearLayout.addView(linearLayout2);
            if (!StringUtils.isBlank(str2)) {
                TextView textView3 = new TextView(this.activity);
                TextViewCompat.setTextAppearance(textView3, 2132017819);
                textView3.setText(str2);
                PageScaffold pageScaffold4 = this.activity.ui;
                if (pageScaffold4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                textView3.setTextColor(pageScaffold4.hintColor());
                PageScaffold pageScaffold5 = this.activity.ui;
                if (pageScaffold5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // The 4dp top padding separates the subtitle from the title row above it.
                textView3.setPadding(0, pageScaffold5.dp(4), 0, 0);
                linearLayout.addView(textView3);
            }
            // A button needs both an action and a non-blank label; either one alone shows nothing.
            // A disabled entry still shows its button and passes actionEnabled through.
            if (action != null && str != null && !StringsKt.isBlank(str)) {
                PageScaffold pageScaffold6 = this.activity.ui;
                if (pageScaffold6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                boolean actionEnabled = adminEntryItem.actionEnabled;
                TextView actionButton = pageScaffold6.createButton(str, actionEnabled, action);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                PageScaffold pageScaffold7 = this.activity.ui;
                if (pageScaffold7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // Wrap-content size, with an 8dp gap above the button.
                layoutParams.topMargin = pageScaffold7.dp(8);
                linearLayout.addView(actionButton, layoutParams);
            }
        } else {
            // Any other AdminListItem subtype goes to MultiTypeHandler.throwUnsupportedOperation,
            // and the return skips the setVisibility call below.
            MultiTypeHandler.throwUnsupportedOperation();
            return;
        }
        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PageScaffold pageScaffold = this.activity.ui;
        if (pageScaffold != null) {
            // Every view type gets the same empty card; content is added only in onBindViewHolder.
            return new EmptyHolder2(pageScaffold.createCard());
        }
        Intrinsics.throwUninitializedPropertyAccessException("ui");
        throw null;
    }
}
