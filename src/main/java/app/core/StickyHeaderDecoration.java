/*
 * Draws the current section title pinned over the top of a RecyclerView that uses a
 * LinearLayoutManager. The title comes from the nearest row of view type 0 at or above the first
 * visible row. It is shown in a detached header view that is cached together with its text, and
 * the next section header pushes that view up as it comes close.
 */
package app.core;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import me.velrator.friendstime.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Zeichnet einen Sticky-Header für Sections. */
public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public final NotificationAdapter adapter;
    /**
     * These two fields form a cache pair and are rebuilt together only when the current section
     * text changes.
     */
    public View   headerView;
    public String headerText;

    public StickyHeaderDecoration(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        LinearLayoutManager llm = lm instanceof LinearLayoutManager ? (LinearLayoutManager) lm : null;
        if (llm == null) return;

        int first = llm.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) return;
        int size = adapter.items.size();
        // Stops when first is at or past the end of adapter.items, so the loops below stay in
        // range.
        if (first >= size) return;

        // finde letzte Section-Header-Position (View-Typ 0) ab der ersten sichtbaren Zeile
        String section = null;
        for (int pos = first; pos >= 0; pos--) {
            if (adapter.getItemViewType(pos) == 0) {
                Object item = CollectionsKt.getOrNull(adapter.items, pos);
                // If that row's item is not a String, or no type-0 row exists, section stays null
                // and nothing is drawn.
                section = item instanceof String ? (String) item : null;
                break;
            }
        }
        if (section == null) return;

        if (headerView == null || !Intrinsics.areEqual(headerText, section)) {
            headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_legal_section_header, parent, false);
            TextView tv = headerView.findViewById(R.id.tvLegalSectionHeader);
            tv.setText(section.toUpperCase(java.util.Locale.ROOT));
            headerView.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(parent.getContext(), R.color.ft_app_bg));
            // The view is never attached to the list, so it is measured to the parent width with
            // free height and laid out by hand; otherwise draw() has no size to use.
            int w = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            headerView.measure(w, h);
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            headerText = section;
        }

        // nächste Section verschiebt aktuellen Header nach oben
        int nextSectionOffset = 0;
        for (int i = first + 1; i < size; i++) {
            if (adapter.getItemViewType(i) == 0) {
                View view = llm.findViewByPosition(i);
                // Only the next section header is checked. Example: with header height 48 and the
                // next header's top at 20, the offset is -28, so the pinned header ends at 20; any
                // other top, or a view that is not laid out, leaves the offset at 0.
                if (view != null && view.getTop() >= 0 && view.getTop() <= headerView.getHeight()) {
                    nextSectionOffset = view.getTop() - headerView.getHeight();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(0, nextSectionOffset);
        headerView.draw(canvas);
        canvas.restore();
    }
}
