package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of bio links on the profile header (ProfileHeaderAdapter): one rounded chip
 * per BioLink with its label (its url when the label is blank); a tap hands the link to onClick
 * (ChatHandlerFunction 0 opens it). items is refilled in place by the header bind.
 */
public final class HighlightAdapter extends RecyclerView.Adapter {
    public final ArrayList items;
    public final ValueTransform onClick;

    public HighlightAdapter(List links, ValueTransform onClick) {
        this.items = new ArrayList(links);
        this.onClick = onClick;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BioLink link = (BioLink) this.items.get(position);
        TextView chip = (TextView) holder.itemView;
        chip.setText(StringUtils.isBlank(link.label) ? link.url : link.label);
        chip.setContentDescription(link.url);
        chip.setOnClickListener(v -> this.onClick.invoke(link));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        TextView chip = new TextView(context);
        chip.setSingleLine(true);
        chip.setTextSize(13.0f);
        int horizontal = (int) (12.0f * density);
        int vertical = (int) (6.0f * density);
        chip.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(16.0f * density);
        background.setStroke((int) density, context.getColor(2131099694));
        chip.setBackground(background);
        chip.setTextColor(context.getColor(2131099694));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, -2);
        params.setMarginEnd((int) (8.0f * density));
        chip.setLayoutParams(new RecyclerView.LayoutParams(params));
        return new RecyclerView.ViewHolder(chip) {
        };
    }
}
