/*
 * Turns the model list held by AdminUserInsightActivity into RecyclerView rows. getItemViewType
 * maps HeaderItem to type 1, InsightMore to type 2 and every other model to type 3.
 * onCreateViewHolder answers types 1 and 2 with a padded TextView holder and the rest with a card
 * wrapped in LayoutViewHolder. onBindViewHolder clears and rebuilds a card's children for
 * InsightEmpty, KvCard and EntryItem, using addTextRow and createValueView for the pieces. Styling
 * values come from the activity's ui field, which must be set before the adapter creates or binds
 * anything, and maxBoundPosition carries over between binds to drive the enter animation.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminUserInsightActivity;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

public final class AdminInsightAdapter extends RecyclerView.Adapter {
    /**
     * Type for every model that is neither HeaderItem nor InsightMore; the constructor sets it to
     * 3, so it cannot clash with 1 and 2.
     */
    public final int viewTypeBlock;
    public final int viewTypeHeader = 1;
    public final int viewTypeItem = 2;
    /**
     * Highest position bound so far. Starting at -1 lets position 0 count as new, and this class
     * only ever raises it, so scrolling back to an earlier row does not replay that row's
     * animation.
     */
    public int maxBoundPosition = -1;

    /**
     * Supplies both the items list and the ui scaffold; every read of ui in this class is
     * null-checked, and a null ui ends the call with an exception.
     */
    public final AdminUserInsightActivity activity;

    public AdminInsightAdapter(AdminUserInsightActivity adminUserInsightActivity) {
        this.activity = adminUserInsightActivity;
        this.viewTypeBlock = 3;
    }

    // Adds a styled text line below the previous one, skipping null or blank text.
    public final void addTextRow(LinearLayout linearLayout, String str, int i, int i2, int i3) {
        // Returning early adds no view at all, so a missing text also leaves no top margin behind.
        if (str == null || StringUtils.isBlank(str)) {
            return;
        }
        TextView tv = new TextView(linearLayout.getContext());
        // The appearance is applied before the explicit colour i, so the colour overrides whatever
        // colour the style brings.
        TextViewCompat.setTextAppearance(tv, i2);
        tv.setText(str);
        tv.setTextColor(i);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT; the gap above the row is i3 run
        // through ui.dp, so callers give it in that method's units.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        PageScaffold pageScaffold = activity.ui;
        if (pageScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        layoutParams.topMargin = pageScaffold.dp(i3);
        tv.setLayoutParams(layoutParams);
        linearLayout.addView(tv);
    }

    /**
     * Builds a badge from ui.createBadge with the style's fill and text, then sets its text
     * colour. For an outlined style it adds a stroke of ui.dp(1) in ui.borderColor(), but only
     * when the badge background is a GradientDrawable; any other background gets no outline.
     */
    public final TextView createValueView(ChipStyle chipStyle) {
        AdminUserInsightActivity adminUserInsightActivity = activity;
        PageScaffold pageScaffold = adminUserInsightActivity.ui;
        if (pageScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        TextView createBadge = pageScaffold.createBadge(chipStyle.fill, chipStyle.text);
        createBadge.setTextColor(chipStyle.textColor);
        if (chipStyle.outlined) {
            Drawable background = createBadge.getBackground();
            GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
            if (gradientDrawable != null) {
                PageScaffold pageScaffold2 = adminUserInsightActivity.ui;
                if (pageScaffold2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int d = pageScaffold2.dp(1);
                PageScaffold pageScaffold3 = adminUserInsightActivity.ui;
                if (pageScaffold3 != null) {
                    gradientDrawable.setStroke(d, pageScaffold3.borderColor());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
            }
        }
        return createBadge;
    }

    @Override
    public final int getItemCount() {
        // Reads the activity's list on each call, so the count always matches the list that
        // binding reads from.
        return activity.getItems().size();
    }

    @Override
    public final int getItemViewType(int i) {
        // HeaderItem is tested first, then InsightMore; InsightEmpty, KvCard, EntryItem and any
        // other model fall through to viewTypeBlock.
        BaseModel baseModel = (BaseModel) activity.getItems().get(i);
        if (baseModel instanceof HeaderItem) {
            return this.viewTypeHeader;
        }
        if (baseModel instanceof InsightMore) {
            return this.viewTypeItem;
        }
        return this.viewTypeBlock;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // getClass() makes a null holder throw NullPointerException before any cast.
        viewHolder.getClass();
        AdminUserInsightActivity adminUserInsightActivity = activity;
        BaseModel obj = (BaseModel) adminUserInsightActivity.getItems().get(i);
        // The casts depend on getItemViewType: text types get a TextViewHolder and block types a
        // LayoutViewHolder, so a model whose type and holder disagree throws ClassCastException.
        if (obj instanceof HeaderItem) {
            ((TextViewHolder) viewHolder).textView.setText(((HeaderItem) obj).title);
        } else if (obj instanceof InsightMore) {
            TextView textView = ((TextViewHolder) viewHolder).textView;
            InsightMore insightMore = (InsightMore) obj;
            textView.setText(insightMore.text);
            textView.setTextColor(insightMore.textColor);
        } else if (obj instanceof InsightEmpty) {
            LinearLayout linearLayout = ((LayoutViewHolder) viewHolder).container;
            InsightEmpty insightEmpty = (InsightEmpty) obj;
            // Holders are recycled, so the container is emptied before new rows are added; without
            // this a reused card would keep the previous item's views.
            linearLayout.removeAllViews();
            String str = insightEmpty.text;
            PageScaffold pageScaffold = adminUserInsightActivity.ui;
            if (pageScaffold != null) {
                addTextRow(linearLayout, str, pageScaffold.hintColor(), 2132017820, 0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
        } else if (obj instanceof KvCard) {
            LinearLayout linearLayout2 = ((LayoutViewHolder) viewHolder).container;
            KvCard kvCard = (KvCard) obj;
            Context context = linearLayout2.getContext();
            linearLayout2.removeAllViews();
            // index counts rows; it goes negative only after int overflow, which is reported
            // through CollectionsKt.throwIndexOverflow.
            int index = 0;
            for (Object obj2 : kvCard.rows) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                KeyValueChip keyValueChip = (KeyValueChip) obj2;
                LinearLayout createLinearLayout = AppHelpers5.createLinearLayout(0, context);
                int topPadding;
                // Rows after the first are pushed down by ui.dp(7); for three rows the top
                // paddings are 0, 7 and 7.
                if (index == 0) {
                    topPadding = 0;
                } else {
                    PageScaffold pageScaffold1 = adminUserInsightActivity.ui;
                    if (pageScaffold1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    topPadding = pageScaffold1.dp(7);
                }
                createLinearLayout.setPadding(0, topPadding, 0, 0);
                TextView textView2 = ViewUtils.createTextView(2132017820, context);
                String str2 = keyValueChip.label;
                ChipStyle chipStyle = keyValueChip.chip;
                textView2.setText(str2);
                PageScaffold pageScaffold2 = adminUserInsightActivity.ui;
                if (pageScaffold2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                textView2.setTextColor(pageScaffold2.hintColor());
                // Label and value columns both have width 0, with weights 2 and 3, so the free
                // width is split 2:3; with 500 units free, the label gets 200 and the value column
                // 300.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 2.0f);
                PageScaffold pageScaffold3 = adminUserInsightActivity.ui;
                if (pageScaffold3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                layoutParams.rightMargin = pageScaffold3.dp(10);
                textView2.setLayoutParams(layoutParams);
                createLinearLayout.addView(textView2);
                LinearLayout linearLayout3 = new LinearLayout(context);
                linearLayout3.setOrientation(LinearLayout.VERTICAL);
                linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 3.0f));
                // The chip is optional, so a row can show a chip, a value text, both stacked, or
                // neither, which leaves the value column empty.
                if (chipStyle != null) {
                    linearLayout3.addView(createValueView(chipStyle), new LinearLayout.LayoutParams(-2, -2));
                }
                String str3 = keyValueChip.value;
                if (str3 != null && !StringsKt.isBlank(str3)) {
                    TextView textView3 = new TextView(context);
                    TextViewCompat.setTextAppearance(textView3, 2132017820);
                    textView3.setText(str3);
                    PageScaffold pageScaffold4 = adminUserInsightActivity.ui;
                    if (pageScaffold4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    textView3.setTextColor(pageScaffold4.textColor());
                    // The value text gets ui.dp(3) of top padding only when a chip sits above it.
                    if (chipStyle != null) {
                        PageScaffold pageScaffold5 = adminUserInsightActivity.ui;
                        if (pageScaffold5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        textView3.setPadding(0, pageScaffold5.dp(3), 0, 0);
                    }
                    linearLayout3.addView(textView3);
                }
                createLinearLayout.addView(linearLayout3);
                linearLayout2.addView(createLinearLayout);
                index = nextIndex;
            }
        } else if (obj instanceof EntryItem) {
            LinearLayout linearLayout4 = ((LayoutViewHolder) viewHolder).container;
            EntryItem entryItem = (EntryItem) obj;
            // titleMono chooses between two text appearances and, when set, also applies the
            // monospace typeface.
            boolean z2 = entryItem.titleMono;
            Context context2 = linearLayout4.getContext();
            linearLayout4.removeAllViews();
            LinearLayout linearLayout5 = new LinearLayout(context2);
            linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
            TextView textView4 = new TextView(context2);
            TextViewCompat.setTextAppearance(textView4, z2 ? 2132017823 : 2132017825);
            if (z2) {
                textView4.setTypeface(Typefaces.monospaceTypeface);
            }
            textView4.setText(entryItem.title);
            PageScaffold pageScaffold6 = adminUserInsightActivity.ui;
            if (pageScaffold6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            textView4.setTextColor(pageScaffold6.textColor());
            // Width 0 with weight 1 gives the title all the width the badge leaves, so the chip
            // keeps its natural width at the end of the row.
            textView4.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            linearLayout5.addView(textView4);
            // The entry's chip goes straight to createValueView, which reads its fields, so an
            // EntryItem needs a non-null chip, unlike KvCard rows.
            TextView createValueView2 = createValueView(entryItem.chip);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
            PageScaffold pageScaffold7 = adminUserInsightActivity.ui;
            if (pageScaffold7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            layoutParams4.leftMargin = pageScaffold7.dp(10);
            linearLayout5.addView(createValueView2, layoutParams4);
            linearLayout4.addView(linearLayout5);
            String str4 = entryItem.sub;
            PageScaffold pageScaffold8 = adminUserInsightActivity.ui;
            if (pageScaffold8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            // Under the title row come sub, body, accent and meta, in that order, with top margins
            // 2, 8, 4 and 6 through addTextRow. A null or blank one is skipped along with its
            // margin, so an entry with only meta gets just the gap of 6.
            addTextRow(linearLayout4, str4, pageScaffold8.hintColor(), 2132017820, 2);
            String str5 = entryItem.body;
            PageScaffold pageScaffold9 = adminUserInsightActivity.ui;
            if (pageScaffold9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            addTextRow(linearLayout4, str5, pageScaffold9.textColor(), 2132017819, 8);
            // accent uses a fixed ARGB colour literal instead of a ui colour.
            addTextRow(linearLayout4, entryItem.accent, -2350024, 2132017820, 4);
            String str6 = entryItem.meta;
            PageScaffold pageScaffold10 = adminUserInsightActivity.ui;
            if (pageScaffold10 != null) {
                addTextRow(linearLayout4, str6, pageScaffold10.hintColor(), 2132017820, 6);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
        } else {
            // Any other model goes to MultiTypeHandler.throwUnsupportedOperation, and the method
            // returns before alpha or animation is touched.
            MultiTypeHandler.throwUnsupportedOperation();
            return;
        }
        // Dimmed entries are drawn translucent; each position animates in only the first time it is reached.
        float f = (!(obj instanceof EntryItem) || !((EntryItem) obj).dimmed) ? 1.0f : 0.55f;
        // Alpha is set on every bind, not only the first, so a recycled view does not keep a
        // dimmed entry's 0.55.
        viewHolder.itemView.setAlpha(f);
        if (i > this.maxBoundPosition) {
            this.maxBoundPosition = i;
            View view = viewHolder.itemView;
            view.getClass();
            ViewEffects.runEnterSpringAnim(view, f);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent fails here with NullPointerException.
        viewGroup.getClass();
        Context context = viewGroup.getContext();
        // Header rows use hint-coloured text with padding of 20 left, 18 top, 20 right and 4
        // bottom, each through ui.dp.
        if (i == this.viewTypeHeader) {
            TextView createTextView = ViewUtils.createTextView(2132017824, context);
            PageScaffold pageScaffold = activity.ui;
            if (pageScaffold == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            createTextView.setTextColor(pageScaffold.hintColor());
            PageScaffold pageScaffold2 = activity.ui;
            if (pageScaffold2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int dp = pageScaffold2.dp(20);
            PageScaffold pageScaffold3 = activity.ui;
            if (pageScaffold3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int dp2 = pageScaffold3.dp(18);
            PageScaffold pageScaffold4 = activity.ui;
            if (pageScaffold4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int dp3 = pageScaffold4.dp(20);
            PageScaffold pageScaffold5 = activity.ui;
            if (pageScaffold5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            createTextView.setPadding(dp, dp2, dp3, pageScaffold5.dp(4));
            // Each text row spans the list width and wraps its height.
            createTextView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new TextViewHolder(createTextView);
        }
        // InsightMore rows use tighter padding: 20, 2, 20, 6.
        if (i == this.viewTypeItem) {
            TextView createTextView2 = ViewUtils.createTextView(2132017820, context);
            PageScaffold pageScaffold6 = activity.ui;
            if (pageScaffold6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int dp4 = pageScaffold6.dp(20);
            PageScaffold pageScaffold7 = activity.ui;
            if (pageScaffold7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int dp5 = pageScaffold7.dp(2);
            PageScaffold pageScaffold8 = activity.ui;
            if (pageScaffold8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int dp6 = pageScaffold8.dp(20);
            PageScaffold pageScaffold9 = activity.ui;
            if (pageScaffold9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            createTextView2.setPadding(dp4, dp5, dp6, pageScaffold9.dp(6));
            createTextView2.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new TextViewHolder(createTextView2);
        }
        // Every other type, viewTypeBlock included, gets a card from ui.createCard as its
        // container.
        PageScaffold pageScaffold10 = activity.ui;
        if (pageScaffold10 != null) {
            return new LayoutViewHolder(pageScaffold10.createCard());
        }
        Intrinsics.throwUninitializedPropertyAccessException("ui");
        throw null;
    }
}
