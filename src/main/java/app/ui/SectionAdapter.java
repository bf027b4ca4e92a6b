package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.velrator.ftui.FtuiSectionHeader;
import app.core.EntryItem;
import app.core.HeaderItem;
import app.core.StringUtils;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Two view types: 1 for HeaderItem, 0 for everything else. InfoItem and EntryItem share one row
 * layout and are rebuilt on every bind.
 */
public final class SectionAdapter extends RecyclerView.Adapter {
    public final SectionList state;

    public SectionAdapter(SectionList state){
    super();
    this.state = state;
    }

    @Override
    public final int getItemCount(){
    return this.state.items.size();
    }

    @Override
    public final int getItemViewType(int position){
    return this.state.items.get(position) instanceof HeaderItem ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        holder.getClass();

        SectionList listState = this.state;

        AppCompatActivity activity = listState.context;
        AdminUiHelper style = listState.ui;

        SectionItem item = (SectionItem) listState.items.get(position);
        if (item instanceof HeaderItem) {

            View root = holder.itemView;
            root.getClass();
            // Type 1 holders are created as FtuiSectionHeader in onCreateViewHolder, so this cast
            // holds.
            FtuiSectionHeader header = (FtuiSectionHeader) root;
            header.setTitle(((HeaderItem) item).title);
            return;
        }
        if (item instanceof InfoItem) {

            View root = holder.itemView;
            root.getClass();

            LinearLayout infoRow = (LinearLayout) root;

            // Rows are recycled, so the views from an earlier bind are cleared first; otherwise
            // children pile up.
            infoRow.removeAllViews();

            TextView infoText = new TextView(activity);
            TextViewCompat.setTextAppearance(infoText, 2132017820);
            String text = ((InfoItem) item).text;
            infoText.setText(text);
            infoText.setTextColor(style.mutedTextColor());
            infoRow.addView(infoText);

            return;
        }
        // Any other SectionItem subtype is treated as unreachable.
        if (!(item instanceof EntryItem)) {
            ArgumentChecker.unreachable();

            return;
        }

        View root = holder.itemView;
        root.getClass();

        // newRow() must return a LinearLayout, or this cast fails.
        LinearLayout itemLayout = (LinearLayout) root;

        itemLayout.removeAllViews();

        LinearLayout titleRow = new LinearLayout(activity);
        titleRow.setOrientation(0);
        titleRow.setGravity(16);

        TextView titleText = new TextView(activity);
        TextViewCompat.setTextAppearance(titleText, 2132017825);

        EntryItem entry = (EntryItem) item;
        final String actionText = entry.actionLabel;
        List chipOptions = entry.chips;
        String metaText = entry.subtitle;
        String statusLabel = entry.badgeText;

        String mainText = entry.title;

        titleText.setText(mainText);

        titleText.setTextColor(style.textColor());

        // Width 0 with weight 1 lets the title take the remaining space, pushing the status pill
        // to the end.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
        params.setMarginEnd(style.dp(8));

        titleRow.addView(titleText, params);

        // A non-blank badge text adds a status pill after the title.
        if (statusLabel != null && !StringUtils.isBlank(statusLabel)) {
            titleRow.addView(style.statusPill(entry.badgeTone, statusLabel));
        }
        itemLayout.addView(titleRow);

        if (!StringUtils.isBlank(metaText)) {
            TextView noteView = new TextView(activity);
            TextViewCompat.setTextAppearance(noteView, 2132017819);
            noteView.setText(metaText);
            noteView.setTextColor(style.mutedTextColor());
            noteView.setPadding(0, style.dp(4), 0, 0);
            itemLayout.addView(noteView);
        }

        // entry.chips must not be null; the chip row appears only when it has entries.
        if (!chipOptions.isEmpty()) {

            LinearLayout chipRow = new LinearLayout(activity);
            chipRow.setOrientation(0);

            for (ChoiceItem choice : (List<ChoiceItem>) chipOptions) {

                String chipText = choice.label;
                boolean chipSelected = choice.selected;

                TextView chip = listState.createChip(choice.value, choice.listener, chipText, chipSelected);

                LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(-2, -2);

                chipParams.setMarginEnd(style.dp(8));

                chipRow.addView(chip, chipParams);
            }

            // Chips scroll sideways instead of wrapping; the scrollbar is hidden.
            HorizontalScrollView chipScroll = new HorizontalScrollView(activity);

            chipScroll.setHorizontalScrollBarEnabled(false);

            chipScroll.addView(chipRow);

            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);

            scrollParams.topMargin = style.dp(8);

            itemLayout.addView(chipScroll, scrollParams);
        }

        // An action callback with a non-blank label adds an action button.
        NoArgAction action = entry.onAction;
        if (action != null && actionText != null && !StringUtils.isBlank(actionText)) {

            TextView actionButton = style.actionButton(actionText, false, new ActionAdapter(1, action));

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);

            buttonParams.topMargin = style.dp(8);
            itemLayout.addView(actionButton, buttonParams);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        parent.getClass();

        SectionList listState = this.state;
        AppCompatActivity activity = listState.context;

        View nodeRow;

        // Headers fill the width (-1) and wrap their height (-2).
        if (viewType == 1) {

            FtuiSectionHeader sectionHeader = new FtuiSectionHeader(activity);

            sectionHeader.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

            nodeRow = sectionHeader;
        } else {

            nodeRow = listState.ui.newRow();
        }

        return new SimpleHolder(nodeRow);
    }
}
