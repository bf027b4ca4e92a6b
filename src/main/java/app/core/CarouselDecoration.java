/*
 * Item decoration that draws lines over a RecyclerView after its children are drawn, using one
 * shared Paint whose color and stroke width are set again on every pass. For each entry in its
 * item list it draws one line, either vertical at x = 0 or horizontal at y = 0, depending on the
 * carousel layout manager's b() result. The line's end points also come from that layout manager.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.R;

public final class CarouselDecoration extends RecyclerView.ItemDecoration {
    /**
     * Shared by every line drawn, so each draw pass sets its width and color before use.
     */
    public final Paint linePaint = new Paint();
    /**
     * Wrapped as unmodifiable, so entries can't be added through this field.
     */
    public final List emptyItems = Collections.unmodifiableList(new ArrayList());

    public CarouselDecoration() {
        linePaint.setStrokeWidth(5.0f);
        linePaint.setColor(-65281);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void onDrawOver(final Canvas canvas, final RecyclerView recyclerView, final RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        // The dimension is resolved to pixels for the current screen and replaces the 5.0f set in
        // the constructor.
        linePaint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen._3sdp));
        Iterator it = emptyItems.iterator();
        int i = -65281;
        while (it.hasNext()) {
            it.next();
            int fromBlue = -16776961;
            // With a blend ratio of 0.0f, blendARGB returns its first color unchanged, so every
            // line is painted with i.
            int color = ColorUtils.blendARGB(i, fromBlue, 0.0f);
            linePaint.setColor(color);
            // The cast assumes the RecyclerView uses a CarouselLayoutManager; any other layout
            // manager throws ClassCastException here.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).b()) {
                canvas.drawLine(0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.e(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.a(), linePaint);
            } else {
                canvas.drawLine(((CarouselLayoutManager) recyclerView.getLayoutManager()).b.b(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).b.c(), 0.0f, linePaint);
            }
        }
    }
}
