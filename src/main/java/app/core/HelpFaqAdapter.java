/*
 * Feeds a RecyclerView from the activity's items list, which mixes three kinds of row. String
 * entries become upper-cased section headers, FaqItem entries become expandable question cards,
 * and anything else becomes a contact row. getItemViewType maps each entry to 0, 1 or 2,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills headers and cards.
 * Expansion state lives in the activity's expandedItems, keyed by position, and each card gets a
 * click listener built from its holder, the activity and this adapter.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import me.velrator.friendstime.HelpFaqActivity;
import me.velrator.friendstime.R;

public final class HelpFaqAdapter extends RecyclerView.Adapter {
    public final HelpFaqActivity activity;
    /** The one contact row at the end of the list (any row that is neither a title nor a FaqItem). */
    public static final Object FOOTER_ITEM = new Object();
    /**
     * View type numbers; 0 is used directly for headers, so these two must differ from 0 and from
     * each other.
     */
    public final int faqItemType = 1;
    public final int docItemType = 2;

    public HelpFaqAdapter(HelpFaqActivity helpFaqActivity) {
        this.activity = helpFaqActivity;
    }

    @Override
    public final int getItemCount() {
        // The adapter holds no copy of the data, so any change to the activity's list must be
        // followed by a notify call before the RecyclerView sees it.
        return this.activity.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        Object obj = this.activity.items.get(position);
        if (obj instanceof String) {
            return 0;
        }
        return obj instanceof FaqItem ? this.faqItemType : this.docItemType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HelpFaqActivity helpFaqActivity = this.activity;
        ArrayList arrayList = helpFaqActivity.items;
        viewHolder.getClass();
        if (viewHolder instanceof TextViewHolder3) {
            TextView textView = ((TextViewHolder3) viewHolder).textView;
            Object obj = arrayList.get(position);
            obj.getClass();
            String upperCase = ((String) obj).toUpperCase(Locale.ROOT);
            textView.setText(upperCase);
        } else if (viewHolder instanceof RowViewHolder3) {
            Object obj2 = arrayList.get(position);
            obj2.getClass();
            FaqItem faqItem = (FaqItem) obj2;
            RowViewHolder3 rowViewHolder3 = (RowViewHolder3) viewHolder;
            TextView textView2 = rowViewHolder3.subtitleView;
            rowViewHolder3.titleView.setText(faqItem.question);
            textView2.setText(faqItem.answer);
            // Expansion is tracked by position, not by item.
            boolean contains = helpFaqActivity.expandedItems.contains(position);
            // 0 and 8 are View.VISIBLE and View.GONE, so a collapsed answer takes up no space.
            textView2.setVisibility(contains ? 0 : 8);
            View view = rowViewHolder3.imageView;
            if (view != null) {
                // The indicator turns to 180 degrees when the card is expanded and back to 0 when
                // it is collapsed.
                float f = contains ? 180.0f : 0.0f;
                Context context = view.getContext();
                // Jump straight to the target angle when reduced motion is on.
                if (MotionPrefs.isReduced(context)) {
                    view.animate().cancel();
                    view.setRotation(f);
                } else if (view.getRotation() != f) {
                    view.animate().cancel();
                    view.animate().rotation(f).setDuration(180L).start();
                }
            }
            View itemView = viewHolder.itemView;
            // Gives accessibility services an expanded or collapsed state that matches the visible
            // answer.
            ViewCompat.setStateDescription(itemView, itemView.getContext().getString(contains ? R.string.accessibility_expanded_hint : R.string.accessibility_collapsed_hint));
            // The listener is replaced on every bind, so a recycled view never keeps the previous
            // card's listener.
            viewHolder.itemView.setOnClickListener(new ActionClickListener13(viewHolder, helpFaqActivity, this, 16));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from;
        viewGroup.getClass();
        if (viewType == 0) {
            from = LayoutInflater.from(viewGroup.getContext());
            return new TextViewHolder3(Objects.requireNonNull(from.inflate(R.layout.item_legal_section_header, viewGroup, false)));
        } else if (viewType == this.docItemType) {
            LayoutInflater from2 = LayoutInflater.from(viewGroup.getContext());
            // The contact row has no per-position data, so its text and listener are set here at
            // creation. Its icon is marked not important for accessibility (value 2), so screen
            // readers skip it.
            View inflate = from2.inflate(R.layout.item_legal_doc, viewGroup, false);
            ((TextView) inflate.findViewById(R.id.tv_doc_icon)).setText("\u2709\ufe0f");
            ((TextView) inflate.findViewById(R.id.tv_doc_icon)).setImportantForAccessibility(2);
            ((TextView) inflate.findViewById(R.id.tv_doc_title)).setText(inflate.getContext().getString(R.string.support_parent));
            ((TextView) inflate.findViewById(R.id.tv_doc_updated)).setVisibility(View.VISIBLE);
            ((TextView) inflate.findViewById(R.id.tv_doc_updated)).setText("support@app.example");
            inflate.setOnClickListener(new ClickListener(inflate, this.activity, 7));
            return new ItemViewHolder8(inflate);
        } else {
            from = LayoutInflater.from(viewGroup.getContext());
            // Any type other than header or contact gets the FAQ card layout; type 1 is the only
            // such value getItemViewType returns.
            return new RowViewHolder3(Objects.requireNonNull(from.inflate(R.layout.item_faq_card, viewGroup, false)));
        }
    }
}
