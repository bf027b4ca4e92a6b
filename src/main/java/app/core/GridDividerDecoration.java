/*
 * A canvas decoration hook for a RecyclerView that proceeds only when the list shows a
 * DayGridAdapter through a GridLayoutManager.
 */
package app.core;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridDividerDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        GridLayoutManager layoutManager;
        // With any other adapter or layout manager the canvas is left untouched, so attaching this
        // decoration elsewhere draws nothing.
        if (!(recyclerView.getAdapter() instanceof DayGridAdapter) || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        DayGridAdapter dayGridAdapter = (DayGridAdapter) recyclerView.getAdapter();
        layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        throw null;
    }
}
