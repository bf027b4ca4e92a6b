/*
 * Renders the item list held by ChipGroupBuilder, reading builder.chips live for the count, the
 * view type and binding. Headers get an FtuiSectionHeader with view type 1, and all other items
 * get a themed card from PageScaffold that is cleared and refilled on every bind. A hint becomes
 * one muted text. A detail item becomes a title row with an optional badge, an optional note, a
 * scrolling strip of option chips and an optional action button. Colors, spacing, chips and
 * buttons all come from the builder and its theme.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiSectionHeader;
import android.view.Gravity;

public final class RowAdapter extends RecyclerView.Adapter {
    public final ChipGroupBuilder builder;

    public RowAdapter(ChipGroupBuilder builder) {
        super();
        this.builder = builder;
    }

    @Override
    public final int getItemCount() {
        return builder.chips.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Only HeaderItem3 needs its own layout, so view type 0 covers hints and details alike and
        // they share the card view.
        return builder.chips.get(i) instanceof HeaderItem3 ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.getClass();
        ChipGroupBuilder builder = this.builder;
        ActionHost themedActivity = builder.activity;
        PageScaffold pageScaffold = builder.theme;
        AbstractBase abstractBase = (AbstractBase) builder.chips.get(i);
        if (abstractBase instanceof HeaderItem3) {
            View view = viewHolder.itemView;
            view.getClass();
            ((FtuiSectionHeader) view).setTitle(((HeaderItem3) abstractBase).title);
            return;
        }
        if (abstractBase instanceof HintItem) {
            View view2 = viewHolder.itemView;
            view2.getClass();
            LinearLayout linearLayout = (LinearLayout) view2;
            // Cards are recycled between item kinds, so old children are removed first; without
            // this, a card would stack content from earlier binds.
            linearLayout.removeAllViews();
            TextView textView = new TextView(themedActivity);
            TextViewCompat.setTextAppearance(textView, R.style.Ftui_Text_Hint);
            textView.setText(((HintItem) abstractBase).text);
            textView.setTextColor(pageScaffold.hintColor());
            linearLayout.addView(textView);
            return;
        }
        // An item that is a header, a hint or a detail has been handled by this point. Anything
        // else goes to MultiTypeHandler.throwUnsupportedOperation and gets no content.
        if (!(abstractBase instanceof DetailItem)) {
            MultiTypeHandler.throwUnsupportedOperation();
            return;
        }
        View view3 = viewHolder.itemView;
        view3.getClass();
        LinearLayout linearLayout2 = (LinearLayout) view3;
        linearLayout2.removeAllViews();
        LinearLayout linearLayout3 = new LinearLayout(themedActivity);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView2 = new TextView(themedActivity);
        TextViewCompat.setTextAppearance(textView2, R.style.Ftui_Text_Title);
        DetailItem detailItem = (DetailItem) abstractBase;
        String str = detailItem.actionLabel;
        List list = detailItem.options;
        String str2 = detailItem.note;
        String str3 = detailItem.url;
        textView2.setText(detailItem.title);
        textView2.setTextColor(pageScaffold.textColor());
        // Width 0 with weight 1 lets the title take all the width the badge leaves, with an 8dp
        // gap before it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams.setMarginEnd(pageScaffold.dp(8));
        linearLayout3.addView(textView2, layoutParams);
        // The badge is added only for a non-blank url and is colored by badgeColor.
        if (str3 != null && !StringsKt.isBlank(str3)) {
            linearLayout3.addView(pageScaffold.createBadge(detailItem.badgeColor, str3));
        }
        linearLayout2.addView(linearLayout3);
        if (!StringUtils.isBlank(str2)) {
            TextView textView3 = new TextView(themedActivity);
            TextViewCompat.setTextAppearance(textView3, R.style.Ftui_Text_Body_Muted);
            textView3.setText(str2);
            textView3.setTextColor(pageScaffold.hintColor());
            textView3.setPadding(0, pageScaffold.dp(4), 0, 0);
            linearLayout2.addView(textView3);
        }
        // Chips sit in a HorizontalScrollView, so any number of options stays on one line and
        // scrolls instead of wrapping. Each chip gets an 8dp end margin and its own color, click
        // action and active state.
        if (!list.isEmpty()) {
            LinearLayout linearLayout4 = new LinearLayout(themedActivity);
            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PollOption2 pollOption2 = (PollOption2) it.next();
                String str4 = pollOption2.label;
                boolean z = pollOption2.active;
                TextView createChip = builder.createChip(pollOption2.color, pollOption2.onClick, str4, z);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams2.setMarginEnd(pageScaffold.dp(8));
                linearLayout4.addView(createChip, layoutParams2);
            }
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(themedActivity);
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            horizontalScrollView.addView(linearLayout4);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams3.topMargin = pageScaffold.dp(8);
            linearLayout2.addView(horizontalScrollView, layoutParams3);
        }
        Action action = detailItem.action;
        // The action button needs both an action and a non-blank label; if either is missing, the
        // card gets no button.
        if (action != null && str != null && !StringsKt.isBlank(str)) {
            TextView createButton = pageScaffold.createButton(str, false, action);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams4.topMargin = pageScaffold.dp(8);
            linearLayout2.addView(createButton, layoutParams4);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        ChipGroupBuilder builder = this.builder;
        View card;
        // Type 1 headers span the full width with wrapped height. Everything else uses createCard,
        // whose view must be a LinearLayout because binding casts it to one.
        if (i == 1) {
            card = new FtuiSectionHeader(builder.activity);
            card.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        } else {
            card = builder.theme.createCard();
        }
        return new EmptyViewHolder(card);
    }
}
