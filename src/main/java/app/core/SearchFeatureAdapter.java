/*
 * Binds a list of ContentItem rows for SearchFragment into a RecyclerView, each row showing a
 * title, its category title and a tinted icon over a faint background of the same color. setItems
 * replaces the list and precomputes one icon color per position into colors, which
 * onBindViewHolder reads by position. setItems also clears the footer, so setFooter must be called
 * after it for a footer to stay. The footer text and its optional Action show only under the last
 * row, and row taps go to the fragment through ActionClickListener20.
 */
package app.core;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.R;

/**
 * Uses the raw RecyclerView.Adapter type, so the holder is cast to SearchFeatureViewHolder in
 * onBindViewHolder.
 */
public final class SearchFeatureAdapter extends RecyclerView.Adapter {
    public String footerText;
    public Action footerAction;
    public final SearchFragment fragment;
    /**
     * Starts as the shared EmptyList so getItemCount returns 0 before setItems; entries are cast
     * to ContentItem wherever they are read.
     */
    public List items = EmptyList.INSTANCE;
    /**
     * Parallel to items: colors[i] is the resolved icon color for items[i], rebuilt only when
     * setItems sees a different id sequence.
     */
    public int[] colors = new int[0];

    public SearchFeatureAdapter(SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void setFooter(String text, Action action) {
        // Clearing an already absent footer does nothing, and footerAction is then left as it was.
        if (text == null && this.footerText == null) return;
        this.footerText = text;
        this.footerAction = action;
        // Only the last row can show the footer, so only it is rebound; with no items nothing is
        // notified.
        if (!this.items.isEmpty()) {
            this.notifyItemChanged(this.items.size() - 1);
        }
    }

    /**
     * Lists count as the same when sizes match and ids match pairwise in order, and two empty
     * lists count as the same; then the old list object and colors are kept and only the footer
     * row may be refreshed.
     */
    public final void setItems(List newItems) {
        // Check if items are unchanged by comparing their keys
        boolean sameItems = true;
        if (newItems.size() == this.items.size()) {
            IntRange indices = CollectionsKt.getIndices(newItems);
            if (!indices.isEmpty()) {
                Iterator it = indices.iterator();
                while (it.hasNext()) {
                    int idx = ((IntIterator) it).nextInt();
                    Object newItem = newItems.get(idx);
                    Object oldItem = this.items.get(idx);
                    boolean equal = ((ContentItem) newItem).id.equals(((ContentItem) oldItem).id);
                    if (!equal) {
                        sameItems = false;
                        break;
                    }
                }
            }
        } else {
            sameItems = false;
        }

        // Reset footer
        boolean hasFooterBefore = this.footerText != null;
        this.footerText = null;
        this.footerAction = null;

        if (sameItems) {
            // Items same - only update footer if changed
            if (hasFooterBefore && !this.items.isEmpty()) {
                // The last row is rebound only if it was showing footer text, so that the text
                // gets hidden.
                this.notifyItemChanged(this.items.size() - 1);
            }
        } else {
            // Items different - full update
            this.items = newItems;
            int count = newItems.size();
            int[] newColors = new int[count];
            
            // Compute colors for each feature
            for (int i = 0; i < count; i++) {
                SettingCategory section = ((ContentItem) newItems.get(i)).category;
                List hashtagPresets = SearchFragment.hashtagPresets;
                int iconColorRes = section.iconRes;
                
                // Load color
                Context ctx = this.fragment.requireContext();
                // requireContext throws if the fragment is detached, so setItems must run while it
                // is attached.
                int color = ContextCompat.getColor(ctx, iconColorRes);
                
                // Separated sections keep the raw resource color. Others go through
                // AppContextHolder.adjustForNightMode with the night flag, and if that throws the raw color stays.
                if (!section.separated) {
                    android.content.res.Configuration config = this.fragment.getResources().getConfiguration();
                    // uiMode & 48 keeps the night bits (UI_MODE_NIGHT_MASK), and 32 is
                    // UI_MODE_NIGHT_YES.
                    boolean isDark = (config.uiMode & 48) == 32;
                    try {
                        color = AppContextHolder.adjustForNightMode(color, isDark);
                    } catch (Throwable ignored) {}
                }
                newColors[i] = color;
            }
            this.colors = newColors;
            // A full refresh, since both the rows and their cached colors may have changed.
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchFeatureViewHolder vh = (SearchFeatureViewHolder) holder;
        vh.getClass();
        View rowView = vh.rowView;
        TextView footerView = vh.footerView;
        ImageView iconView = vh.iconView;
        
        ContentItem item = (ContentItem) this.items.get(position);
        // Colors are read by position; a position outside colors falls back to a fixed color
        // resource instead of throwing.
        Context ctx = vh.itemView.getContext();
        
        // Get cached color for this position
        int iconColor = (position >= 0 && position < this.colors.length) 
            ? this.colors[position] 
            : ContextCompat.getColor(ctx, 2131099694);
        
        // Same night test as in setItems, used here only to choose the background alpha.
        android.content.res.Configuration config = ctx.getResources().getConfiguration();
        boolean isDark = (config.uiMode & 48) == 32;
        
        // Title text
        String title = ctx.getString(item.titleRes);
        // getClass forces a NullPointerException if either string lookup returned null.
        title.getClass();
        
        // Subtitle (description)
        String subtitle = ctx.getString(item.category.titleRes);
        subtitle.getClass();
        
        // Bind text views
        vh.titleView.setText(title);
        vh.subtitleView.setText(subtitle);
        
        // Icon
        iconView.setImageResource(item.iconRes);
        iconView.setImageTintList(ColorStateList.valueOf(iconColor));
        
        // Background with icon color (low alpha)
        View bgView = vh.backgroundView;
        GradientDrawable bgDrawable = DrawableFactory.createShape(1);
        // Alpha is 0x3A (58 of 255) at night and 0x22 (34) otherwise; for iconColor 0xFF4CAF50 at
        // night this gives 0x3A4CAF50.
        int bgColor = ColorUtils.setAlphaComponent(iconColor, isDark ? 0x3A : 0x22);
        bgDrawable.setColor(bgColor);
        bgView.setBackground(bgDrawable);
        
        // Divider visibility (first item only)
        boolean isFirst = position == 0;
        // 0 is View.VISIBLE and 8 is View.GONE.
        vh.dividerView.setVisibility(isFirst ? 0 : 8);
        
        // Footer visibility
        boolean isLast = position == this.items.size() - 1;
        
        // Bottom margin depends on whether this is the last row
        android.view.ViewGroup.LayoutParams lp = rowView.getLayoutParams();
        // Margins change only when the row's layout params support them; otherwise the row keeps
        // its layout.
        android.view.ViewGroup.MarginLayoutParams params = (lp instanceof android.view.ViewGroup.MarginLayoutParams) 
            ? (android.view.ViewGroup.MarginLayoutParams) lp 
            : null;
        if (params != null) {
            if (isLast) {
                // The last row takes a different bottom margin dimension from all others; both
                // cases set it on every bind because holders are recycled between positions.
                params.bottomMargin = ctx.getResources().getDimensionPixelSize(2131165390);
            } else {
                params.bottomMargin = ctx.getResources().getDimensionPixelSize(2131165394);
            }
            rowView.setLayoutParams(params);
        }
        
        // Show footer only on last item (even if null - hides it)
        String footerText = this.footerText;
        // Each branch sets clickability and the listener explicitly, since a recycled holder may
        // still carry footer state from an earlier last row.
        if (!isLast || footerText == null) {
            // Hide footer
            footerView.setVisibility(View.GONE);
            footerView.setClickable(false);
            footerView.setOnClickListener(null);
        } else {
            // Show footer with text
            footerView.setText(footerText);
            footerView.setVisibility(View.VISIBLE);
            
            // Footer click handler
            Action footerAction = this.footerAction;
            if (footerAction != null) {
                footerView.setClickable(true);
                footerView.setFocusable(true);
                // The listener holds the Action read at bind time; a later setFooter reaches it
                // only through the rebind of the last row.
                ActionClickListener8 footerClick = new ActionClickListener8(12, footerAction);
                footerView.setOnClickListener(footerClick);
            } else {
                footerView.setClickable(false);
                footerView.setFocusable(false);
                footerView.setOnClickListener(null);
            }
        }
        
        // Accessibility combined label
        String contentDesc = title + ". " + subtitle;
        // For the title Chat and the subtitle Social, screen readers hear "Chat. Social".
        rowView.setContentDescription(contentDesc);
        
        // Row click handler
        ActionClickListener20 rowClick = new ActionClickListener20(this.fragment, item, 18);
        // A new listener on each bind ties the click to this position's item and the fragment.
        rowView.setOnClickListener(rowClick);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getClass throws on a null parent before anything is inflated.
        parent.getClass();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutResId = R.layout.item_search_feature;
        // Inflated with attachToRoot false, so RecyclerView adds the view itself.
        View view = Objects.requireNonNull(inflater.inflate(layoutResId, parent, false));
        return new SearchFeatureViewHolder(view);
    }
}
