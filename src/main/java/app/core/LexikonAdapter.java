/*
 * RecyclerView adapter for the lexicon list, fed by the public items list. Each entry is either a
 * TextHolder2, shown as a section header, or a TransitionSpec, shown as a tappable row with a
 * term, an optional short form and an optional reverse marker. getItemViewType maps these to view
 * types 0 and 1, onCreateViewHolder builds the matching widget in code, and onBindViewHolder fills
 * it and applies the activity's text style. Because this class sends no change notifications, code
 * that edits items must notify the adapter itself.
 */
package app.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import me.velrator.friendstime.LexikonActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiSectionHeader;

/**
 * Adapter fuer den Lexikon-Bildschirm. Zwei Reihen-Typen: {@link FtuiSectionHeader}
 * (Gruppen-Kopf) und {@link FtuiListRow} (Eintrag mit Chevron).
 */
public final class LexikonAdapter extends RecyclerView.Adapter<RecyclerView
        .ViewHolder> {

    public final LexikonActivity activity;
    /**
     * Each element must be a TextHolder2 or a TransitionSpec; any other type reaches
     * MultiTypeHandler.throwUnsupportedOperation when bound.
     */
    public final ArrayList<MarkerBase2> items = new ArrayList<>();

    public LexikonAdapter(LexikonActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry that is not a TextHolder2 gets type 1, so an unexpected type only shows up
        // during binding.
        return items.get(position) instanceof TextHolder2 ? 0
                : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        LinearLayout row;
        if (viewType == 0) {
            FtuiSectionHeader header = new FtuiSectionHeader(
                    Objects.requireNonNull(parent.getContext()));
            header.setHeaderStyle(1);
            row = header;
        } else {
            FtuiListRow listRow = new FtuiListRow(
                    Objects.requireNonNull(parent.getContext()));
            listRow.setChevron(true);
            row = listRow;
        }
        // The rows are created in code rather than inflated, so RecyclerView layout params are set
        // here to fill the width and wrap the height.
        row.setLayoutParams(
                new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous holder is enough, because binding reaches the widgets by casting
        // itemView.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        Context ctx = holder.itemView.getContext();
        MarkerBase2 item = items.get(position);
        if (item instanceof TextHolder2) {
            FtuiSectionHeader header =
                    (FtuiSectionHeader) holder.itemView;
            String title = ((TextHolder2) item).text;
            // A category named "*" shows the localized lex_cat_other text instead of the raw
            // asterisk.
            header.setTitle(title.equals("*")
                    ? ctx.getString(R.string.lex_cat_other) : title);
        } else if (item instanceof TransitionSpec) {
            FtuiListRow row =
                    (FtuiListRow) holder.itemView;
            TransitionSpec spec = (TransitionSpec) item;
            LexikonItem term = spec.target;
            row.setTitle(term.term);
            String hint = StringUtils.isNullOrEmpty(term.shortForm)
                    ? null : term.shortForm;
            row.setSubtitle(hint);
            row.setMeta(spec.reverse
                    ? ctx.getString(R.string.lex_click_reverse) : null);
            // A new listener is set on every bind, which replaces the one left over from the item
            // this recycled row showed before.
            row.setOnClickListener(
                    new ClickListener(ctx, spec, 19));
        } else {
            MultiTypeHandler.throwUnsupportedOperation();
            return;
        }
        // This runs after either branch so recycled rows also get the text style, while the
        // unsupported branch returns before it.
        activity.applyTextStyle(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
