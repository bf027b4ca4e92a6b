/*
 * RecyclerView adapter that renders the chips list of a ChipGroupBuilder, using its activity to
 * create views and its theme to style them. onCreateViewHolder makes a section header or a theme
 * row, each wrapped in an EmptyViewHolder, and onBindViewHolder fills that view according to the
 * item's class. Header items set a title and hint items get one styled text. Detail items get a
 * title row with an optional badge, then an optional note, an optional scrolling chip row and an
 * optional action button.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.ftui.FtuiSectionHeader;
import app.core.AbstractBase;
import app.core.Action;
import app.core.ChipGroupBuilder;
import app.core.DetailItem;
import app.core.EmptyViewHolder;
import app.core.HeaderItem3;
import app.core.HintItem;
import app.core.PollOption2;
import app.core.StringUtils;
import android.view.Gravity;

/**
 * Two view types: 1 for HeaderItem3, 0 for everything else. HintItem and DetailItem share one row
 * layout and are rebuilt on every bind.
 */
public final class SectionAdapter extends RecyclerView.Adapter {
    public final ChipGroupBuilder state;

    public SectionAdapter(ChipGroupBuilder state){
    super();
    this.state = state;
    }

    @Override
    public final int getItemCount(){
    // The count is read from the shared list on each call, so any change to state.chips must be
    // followed by a notify call for the RecyclerView to stay consistent.
    return this.state.chips.size();
    }

    @Override
    public final int getItemViewType(int position){
    return this.state.chips.get(position) instanceof HeaderItem3 ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        holder.getClass();

        ChipGroupBuilder listState = this.state;

        app.core.ActionHost activity = listState.activity;
        AdminUiHelper style = listState.theme;

        // Items are cast to AbstractBase, so every entry in chips must extend it.
        AbstractBase item = (AbstractBase) listState.chips.get(position);
        if (item instanceof HeaderItem3) {

            View root = holder.itemView;
            root.getClass();
            // The cast holds because onCreateViewHolder builds an FtuiSectionHeader for view type
            // 1, and getItemViewType returns 1 exactly for HeaderItem3.
            FtuiSectionHeader header = (FtuiSectionHeader) root;
            header.setTitle(((HeaderItem3) item).title);
            return;
        }
        if (item instanceof HintItem) {

            View root = holder.itemView;
            root.getClass();

            LinearLayout infoRow = (LinearLayout) root;

            // Rows are recycled, so the row is emptied before fresh children are added. Without
            // removeAllViews, each rebind would stack another text view.
            infoRow.removeAllViews();

            TextView infoText = new TextView(activity);
            TextViewCompat.setTextAppearance(infoText, 2132017820);
            String text = ((HintItem) item).text;
            infoText.setText(text);
            infoText.setTextColor(style.hintColor());
            infoRow.addView(infoText);

            return;
        }
        // Any other item type is treated as unreachable.
        if (!(item instanceof DetailItem)) {
            ArgumentChecker.unreachable();

            return;
        }

        View root = holder.itemView;
        root.getClass();

        LinearLayout itemLayout = (LinearLayout) root;

        // Same reset as for hints, because a recycled detail row may still hold another item's
        // children.
        itemLayout.removeAllViews();

        LinearLayout titleRow = new LinearLayout(activity);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView titleText = new TextView(activity);
        TextViewCompat.setTextAppearance(titleText, 2132017825);

        DetailItem entry = (DetailItem) item;
        final String actionText = entry.actionLabel;
        List chipOptions = entry.options;
        String metaText = entry.note;
        String statusLabel = entry.url;

        String mainText = entry.title;

        titleText.setText(mainText);

        titleText.setTextColor(style.textColor());

        // Width 0 with weight 1 lets the title take whatever space the badge leaves, with an 8dp
        // gap before the badge; -2 is WRAP_CONTENT.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
        params.setMarginEnd(style.dp(8));

        titleRow.addView(titleText, params);

        // A non-blank badge text adds a status pill after the title.
        if (statusLabel != null && !StringsKt.isBlank(statusLabel)) {
            titleRow.addView(style.createBadge(entry.badgeColor, statusLabel));
        }
        itemLayout.addView(titleRow);

        // The note line is added only when not blank and sits 4dp below the title row.
        if (!StringUtils.isBlank(metaText)) {
            TextView noteView = new TextView(activity);
            TextViewCompat.setTextAppearance(noteView, 2132017819);
            noteView.setText(metaText);
            noteView.setTextColor(style.hintColor());
            noteView.setPadding(0, style.dp(4), 0, 0);
            itemLayout.addView(noteView);
        }

        // entry.options must not be null; the chip row appears only when it has entries.
        if (!chipOptions.isEmpty()) {

            LinearLayout chipRow = new LinearLayout(activity);
            chipRow.setOrientation(LinearLayout.HORIZONTAL);

            // Each option becomes a chip built by the ChipGroupBuilder from its color, click
            // handler, label and active state, with 8dp between chips. Elements are cast to
            // PollOption2, so any other element type fails here.
            for (PollOption2 choice : (List<PollOption2>) chipOptions) {

                String chipText = choice.label;
                boolean chipSelected = choice.active;

                TextView chip = listState.createChip(choice.color, choice.onClick, chipText, chipSelected);

                LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(-2, -2);

                chipParams.setMarginEnd(style.dp(8));

                chipRow.addView(chip, chipParams);
            }

            // Wrapping the chip row in a scroll view with its bar hidden lets a long row scroll
            // sideways.
            HorizontalScrollView chipScroll = new HorizontalScrollView(activity);

            chipScroll.setHorizontalScrollBarEnabled(false);

            chipScroll.addView(chipRow);

            // -1 is MATCH_PARENT, so the scroller spans the row's width, 8dp below the block
            // before it.
            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);

            scrollParams.topMargin = style.dp(8);

            itemLayout.addView(chipScroll, scrollParams);
        }

        // An action callback with a non-blank label adds an action button.
        Action action = entry.action;
        if (action != null && actionText != null && !StringsKt.isBlank(actionText)) {

            TextView actionButton = style.createButton(actionText, false, action);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);

            buttonParams.topMargin = style.dp(8);
            itemLayout.addView(actionButton, buttonParams);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        parent.getClass();

        ChipGroupBuilder listState = this.state;
        app.core.ActionHost activity = listState.activity;

        View nodeRow;

        // viewType comes from getItemViewType, so 1 means a header; every other value gets the
        // theme's standard row.
        if (viewType == 1) {

            FtuiSectionHeader sectionHeader = new FtuiSectionHeader(activity);

            sectionHeader.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

            nodeRow = sectionHeader;
        } else {

            nodeRow = listState.theme.newRow();
        }

        return new EmptyViewHolder(nodeRow);
    }
}
