/*
 * Feeds a RecyclerView with search-feature cards, each showing a title, a colour label and a
 * tinted icon. setItems replaces the list and precomputes one colour per item. When the new keys
 * match the old ones in order, it skips the rebuild and only clears the footer. The footer is not
 * a separate row: it is a text view inside the last card, shown only when footer text is set.
 * Because setItems always clears the footer, setFooter must be called after setItems for the
 * footer to stay visible.
 */
package app.ui;
import app.core.CollectionUtils2;

import kotlin.collections.IntIterator;

import app.core.IntRangeIterator;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.R;
import app.core.ClickDispatcher;
import app.core.EmptyItems;
import app.core.IndexRange;

public final class SearchFeatureAdapter extends RecyclerView.Adapter {
    public final FeedScreen fragment;
    /**
     * Holds the current list; its elements are cast to SearchFeature wherever they are read.
     */
    public List items = EmptyItems.INSTANCE;
    /**
     * Parallel to items, index for index, once setItems has run; onBindViewHolder falls back to
     * the accent colour for any position outside it.
     */
    public int[] itemColors = new int[0];
    public String footerText;
    public FooterCallback footerAction;

    public SearchFeatureAdapter(FeedScreen feed) {
        this.fragment = feed;
    }

    /**
     * Clearing an already empty footer is a no-op. With no items the text is only stored and shows
     * once a last card is bound.
     */
    public final void setFooter(String text, FooterAction action) {
        if (text == null && this.footerText == null) {
            return;
        }
        this.footerText = text;
        this.footerAction = action;
        if (!this.items.isEmpty()) {
            notifyItemChanged(this.items.size() - 1);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Compares sizes, then keys at each index, so order matters: [a, b] against [a, c] fails at
     * index 1, and [a, b] against [b, a] fails at index 0. Two empty lists count as equal.
     */
    private boolean itemsSame(List items) {
        if (items.size() != this.items.size()) {
            return false;
        }
        IndexRange range = CollectionUtils2.indices(items);
        if ((range instanceof Collection) && ((Collection) range).isEmpty()) {
            return true;
        }
        Iterator iterator = range.iterator();
        while (((IntRangeIterator) iterator).hasRemaining) {
            int i = ((IntIterator) iterator).nextInt();
            if (!((SearchFeature) items.get(i)).key.equals(((SearchFeature) this.items.get(i)).key)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchFeatureViewHolder vh = (SearchFeatureViewHolder) holder;
        android.widget.ImageView imageView = vh.icon;
        View card = vh.card;
        TextView textView = vh.footer;
        SearchFeature item = (SearchFeature) this.items.get(position);
        android.content.Context context = vh.itemView.getContext();
        int[] colors = this.itemColors;
        int color = (position < 0 || position >= colors.length) ? ContextCompat.getColor(context, R.color.brand_accent) : colors[position];
        // Masking with 48 (UI_MODE_NIGHT_MASK) and comparing with 32 (UI_MODE_NIGHT_YES) detects
        // night mode.
        int uiMode = context.getResources().getConfiguration().uiMode & 48;
        boolean dark = uiMode == 32;
        String string = context.getString(item.titleRes);
        string.getClass();
        String label = context.getString(item.color.labelRes);
        label.getClass();
        vh.title.setText(string);
        vh.subtitle.setText(label);
        imageView.setImageResource(item.iconRes);
        imageView.setImageTintList(android.content.res.ColorStateList.valueOf(color));
        View v = vh.background;
        GradientDrawable d = ShapeFactory.create(1);
        // The background is the item colour with alpha 58 of 255 in dark mode and 34 otherwise, a
        // fainter wash on light backgrounds.
        d.setColor(ColorUtils.setAlphaComponent(color, dark ? 58 : 34));
        v.setBackground(d);
        boolean isFirst = position == 0;
        // 0 is VISIBLE and 8 is GONE, so only the first card shows its divider.
        vh.divider.setVisibility(isFirst ? 0 : 8);
        boolean isLast = position == this.items.size() - 1;
        ViewGroup.LayoutParams expr = card.getLayoutParams();
        android.view.ViewGroup.MarginLayoutParams margins = expr instanceof android.view.ViewGroup.MarginLayoutParams ? (android.view.ViewGroup.MarginLayoutParams) expr : null;
        if (margins != null) {
            // The last card gets space_md as its bottom margin and all others space_xl; the margin
            // is reset on every bind because views are recycled.
            margins.bottomMargin = context.getResources().getDimensionPixelSize(isLast ? R.dimen.space_md : R.dimen.space_xl);
            card.setLayoutParams(margins);
        }
        String footerText = this.footerText;
        // Every non-last card hides the footer and drops its listener, so a recycled view never
        // keeps a footer from an earlier last position.
        if (!isLast || footerText == null) {
            textView.setVisibility(8);
            textView.setClickable(false);
            textView.setOnClickListener(null);
        } else {
            textView.setText(footerText);
            textView.setVisibility(0);
            FooterCallback action = this.footerAction;
            if (action != null) {
                textView.setClickable(true);
                textView.setFocusable(true);
                // The click is forwarded to the stored footer action through ActionClickListener.
                textView.setOnClickListener(new ActionClickListener(12, action));
            } else {
                textView.setClickable(false);
                textView.setFocusable(false);
                textView.setOnClickListener(null);
            }
        }
        card.setContentDescription(string + ". " + label);
        // ClickDispatcher receives the fragment and the bound item.
        card.setOnClickListener(new ClickDispatcher(this.fragment, item, 16));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_feature, parent, false);
        view.getClass();
        return new SearchFeatureViewHolder(view);
    }

    public final void setItems(List items) {
        // Identical keys leave items and colours untouched; the last card is refreshed only if a
        // footer had been showing.
        if (this.itemsSame(items)) {
            boolean hasFooter = this.footerText != null;
            this.footerText = null;
            this.footerAction = null;
            if (hasFooter && !this.items.isEmpty()) {
                notifyItemChanged(this.items.size() - 1);
            }
        } else {
            this.footerText = null;
            this.footerAction = null;
            this.items = items;
            int n = items.size();
            int[] newColors = new int[n];
            for (int i = 0; i < n; i++) {
                FeatureColor fc = ((SearchFeature) items.get(i)).color;
                List list = FeedScreen.pending;
                android.content.Context ctx = this.fragment.requireContext();
                int c = ContextCompat.getColor(ctx, fc.colorRes);
                // Colours not marked fixed are passed to adjustColor with the night-mode flag; if
                // that throws, the unadjusted resource colour is kept.
                if (!fc.fixed) {
                    android.content.res.Resources res = this.fragment.getResources();
                    boolean dark = (res.getConfiguration().uiMode & 48) == 32;
                    try {
                        c = ByteBufferUtil.adjustColor(c, dark);
                    } catch (Throwable t) {
                    }
                }
                newColors[i] = c;
            }
            this.itemColors = newColors;
            // A full refresh is used because the list changed in size or key order and no diff is
            // computed.
            notifyDataSetChanged();
        }
    }
}
