/*
 * Renders the rows held by a StatusChipRow as a RecyclerView list of four kinds of entry: section
 * headers, rows of tiles, cards with report lines, and notices. Every holder is an empty
 * FrameLayout from onCreateViewHolder, and no view types are used. On each bind, onBindViewHolder
 * clears that frame and builds the whole subtree for the entry at that position. StatusChipRow
 * supplies the context, the rows list, tone colours through colorFor and title rows through
 * buildRow. A card's button forwards clicks to its Action through ClickAction6.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import ft.DialogHelper;
import kotlin.text.StringsKt;

public final class CardListAdapter extends RecyclerView.Adapter {
    /**
     * The item count and every bind read this object's rows list at call time.
     */
    public final StatusChipRow state;

    public CardListAdapter(StatusChipRow title) {
        this.state = title;
    }

    @Override
    public final int getItemCount() {
        // The count comes straight from rows.size(), so each position from 0 to size minus one
        // maps to one entry.
        return this.state.rows.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        FrameLayout root = (FrameLayout) itemView;
        // Holders are recycled, so the previous entry's views are removed first; without this, a
        // reused frame would show the old content stacked under the new content.
        root.removeAllViews();
        ActionHost context = this.state.context;
        Object entry = this.state.rows.get(position);
        // Entry kinds are tested in this order; any other type falls through to the final else.
        if (entry instanceof HeaderItem2) {
            String str = ((HeaderItem2) entry).title;
            TextView tv = new TextView(context);
            TextViewCompat.setTextAppearance(tv, 2132017824);
            tv.setText(str);
            tv.setTextColor(ContextCompat.getColor(context, 2131099699));
            // Header padding is 16dp at the sides, 20dp above and 8dp below, each value rounded to
            // pixels separately.
            tv.setPadding(DialogHelper.dpToPxRounded(16, context), DialogHelper.dpToPxRounded(20, context), DialogHelper.dpToPxRounded(16, context), DialogHelper.dpToPxRounded(8, context));
            // A width of -1 is MATCH_PARENT and a height of -2 is WRAP_CONTENT; every kind of
            // entry uses this pair when it is added to the frame.
            root.addView(tv, new FrameLayout.LayoutParams(-1, -2));
        } else if (entry instanceof TileList) {
            List<Tile> list = ((TileList) entry).tiles;
            LinearLayout this_apply = new LinearLayout(context);
            this_apply.setOrientation(LinearLayout.HORIZONTAL);
            // Side padding is 12dp minus 4dp because each tile adds its own 4dp margin, so tile
            // edges end up 12dp from the list edge; at density 2 that is 24px minus 8px, plus 8px
            // of margin, giving 24px.
            this_apply.setPadding(DialogHelper.dpToPxRounded(12, context) - DialogHelper.dpToPxRounded(4, context), 0, DialogHelper.dpToPxRounded(12, context) - DialogHelper.dpToPxRounded(4, context), 0);
            for (Tile tile : list) {
                LinearLayout tileLayout = DialogHelper.createVerticalLayout(context);
                tileLayout.setBackground(DialogHelper.createCardBackground(context, 16, 0, 12));
                tileLayout.setPadding(DialogHelper.dpToPxRounded(12, context), DialogHelper.dpToPxRounded(12, context), DialogHelper.dpToPxRounded(12, context), DialogHelper.dpToPxRounded(12, context));
                TextView tileValue = DialogHelper.createStyledText(context, tile.value, 2132017822);
                // A NONE tone uses the fixed text colour; every other tone is coloured through
                // state.colorFor.
                tileValue.setTextColor(tile.tone == StatusLevel.NONE ? ContextCompat.getColor(context, 2131099697) : this.state.colorFor(tile.tone));
                tileValue.setMaxLines(1);
                tileLayout.addView(tileValue);
                TextView tileLabel = DialogHelper.createStyledText(context, tile.label, 2132017820);
                tileLabel.setTextColor(ContextCompat.getColor(context, 2131099698));
                tileLabel.setMaxLines(2);
                tileLayout.addView(tileLabel);
                // The label and value are joined for accessibility; a label "Steps" with a value
                // "120" is read as "Steps: 120".
                tileLayout.setContentDescription(tile.label + ": " + tile.value);
                // Zero width with weight 1 gives each tile an equal share of the row whatever its
                // text, so three tiles each take a third.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1, 1.0f);
                lp.setMargins(DialogHelper.dpToPxRounded(4, context), DialogHelper.dpToPxRounded(4, context), DialogHelper.dpToPxRounded(4, context), DialogHelper.dpToPxRounded(4, context));
                this_apply.addView(tileLayout, lp);
            }
            root.addView(this_apply, new FrameLayout.LayoutParams(-1, -2));
        } else if (entry instanceof CardEntry) {
            CardEntry card = (CardEntry) entry;
            LinearLayout cardLayout = DialogHelper.createVerticalLayout(context);
            cardLayout.setBackground(DialogHelper.createCardBackground(context, 0, 0, 14));
            cardLayout.setPadding(DialogHelper.dpToPxRounded(16, context), DialogHelper.dpToPxRounded(12, context), DialogHelper.dpToPxRounded(16, context), DialogHelper.dpToPxRounded(12, context));
            String str2 = card.title;
            Action action = card.action;
            String str3 = card.actionLabel;
            TextView cardTitle = DialogHelper.createStyledText(context, str2, 2132017825);
            cardTitle.setTextColor(ContextCompat.getColor(context, 2131099697));
            // buildRow places the card title next to the card's chip, coloured by the card's tone.
            cardLayout.addView(this.state.buildRow(cardTitle, card.chip, card.tone));
            String str4 = card.body;
            // The body text view is added only when the body is neither null nor blank.
            if (!StringUtils.isNullOrBlank(str4)) {
                TextView cardBody = DialogHelper.createStyledText(context, str4, 2132017820);
                cardBody.setTextColor(ContextCompat.getColor(context, 2131099698));
                cardLayout.addView(cardBody);
            }
            List<ReportLine> list2 = card.items;
            // Each report line, including the first, starts with a 1dp divider with 8dp above and
            // below, so the card header is also divided from the first line.
            for (ReportLine item : list2) {
                View view2 = new View(context);
                view2.setBackgroundColor(ContextCompat.getColor(context, 2131099719));
                LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(-1, DialogHelper.dpToPxRounded(1, context));
                divLp.topMargin = DialogHelper.dpToPxRounded(8, context);
                divLp.bottomMargin = DialogHelper.dpToPxRounded(8, context);
                cardLayout.addView(view2, divLp);
                String str5 = item.title;
                String str6 = item.body;
                StatusLevel statusLevel = item.tone;
                TextView titleView = DialogHelper.createStyledText(context, str5, 2132017819);
                titleView.setTextColor(ContextCompat.getColor(context, 2131099697));
                // This title row is built with the line's original tone, before the NONE-to-INFO
                // fallback below changes it.
                cardLayout.addView(this.state.buildRow(titleView, item.chip, statusLevel));
                if (!StringUtils.isNullOrBlank(str6)) {
                    TextView bodyView = DialogHelper.createStyledText(context, str6, 2132017820);
                    bodyView.setTextColor(ContextCompat.getColor(context, 2131099698));
                    bodyView.setPadding(0, DialogHelper.dpToPxRounded(4, context), 0, 0);
                    cardLayout.addView(bodyView);
                }
                // A null share means the line gets no progress bar.
                Float f = item.share;
                if (f != null) {
                    float floatValue = f.floatValue();
                    LinearLayout bar = new LinearLayout(context);
                    bar.setOrientation(LinearLayout.HORIZONTAL);
                    bar.setBackground(DialogHelper.createPillBackground(context, ContextCompat.getColor(context, 2131099692), ContextCompat.getColor(context, 2131099719)));
                    // The share is clamped to 0..1, and with weightSum 1 the fill's weight is the
                    // filled fraction: 0.35 fills 35 percent, 1.4 fills the whole bar, and -0.2
                    // becomes 0, so no fill view is added.
                    float clamped = AppUtils6.coerceFloat(floatValue, 0.0f, 1.0f);
                    bar.setWeightSum(1.0f);
                    if (clamped > 0.0f) {
                        View fill = new View(context);
                        // A NONE tone falls back to INFO only for the fill colour, so colorFor
                        // always gets a real level.
                        if (statusLevel == StatusLevel.NONE) {
                            statusLevel = StatusLevel.INFO;
                        }
                        fill.setBackground(DialogHelper.createPillBackground(context, this.state.colorFor(statusLevel), null));
                        bar.addView(fill, new LinearLayout.LayoutParams(0, -1, clamped));
                    }
                    LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(-1, DialogHelper.dpToPxRounded(8, context));
                    barLp.topMargin = DialogHelper.dpToPxRounded(8, context);
                    cardLayout.addView(bar, barLp);
                }
            }
            // The button appears only when the card has an action and a label that is non-null and
            // not blank; either one alone shows nothing.
            if (action != null && str3 != null && !StringsKt.isBlank(str3)) {
                View button = DialogHelper.createSecondaryButton(context, str3);
                // The button is at least 48dp tall even when its label is short.
                button.setMinimumHeight(DialogHelper.dpToPxRounded(48, context));
                button.setOnClickListener(new ClickAction6(0, action));
                LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(-2, -2);
                buttonLp.topMargin = DialogHelper.dpToPxRounded(12, context);
                cardLayout.addView(button, buttonLp);
            }
            FrameLayout cardContainer = new FrameLayout(context);
            // The vertical padding is 4dp plus 2dp, each rounded separately, so it can differ by a
            // pixel from a single 6dp conversion.
            cardContainer.setPadding(DialogHelper.dpToPxRounded(12, context), DialogHelper.dpToPxRounded(4, context) + DialogHelper.dpToPxRounded(2, context), DialogHelper.dpToPxRounded(12, context), DialogHelper.dpToPxRounded(4, context) + DialogHelper.dpToPxRounded(2, context));
            cardContainer.addView(cardLayout, new FrameLayout.LayoutParams(-1, -2));
            root.addView(cardContainer, new FrameLayout.LayoutParams(-1, -2));
        } else if (entry instanceof Notice) {
            TextView tv2 = DialogHelper.createStyledText(context, ((Notice) entry).text, 2132017820);
            tv2.setTextColor(ContextCompat.getColor(context, 2131099698));
            tv2.setPadding(DialogHelper.dpToPxRounded(16, context), DialogHelper.dpToPxRounded(8, context), DialogHelper.dpToPxRounded(16, context), DialogHelper.dpToPxRounded(8, context));
            root.addView(tv2, new FrameLayout.LayoutParams(-1, -2));
        } else {
            // Any row whose type matches none of the four kinds is handed to
            // throwUnsupportedOperation, and nothing is added to the frame.
            MultiTypeHandler.throwUnsupportedOperation();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every holder starts as the same full-width, wrap-height frame, and
        // the bind step fills it.
        FrameLayout root = new FrameLayout(this.state.context);
        root.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ItemViewHolder2(root);
    }
}
