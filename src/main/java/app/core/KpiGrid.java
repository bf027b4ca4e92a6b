package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

/**
 * The "kpis" block of an admin screen (ScreenTask): key figures (LabeledStatView) in two columns of
 * equal width, filled row by row.
 */
public final class KpiGrid extends GridLayout {
    public static final int COLUMNS = 2;

    public KpiGrid(Context context) {
        super(context);
        setColumnCount(COLUMNS);
        setUseDefaultMargins(true);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every cell takes an equal share of the width (weight 1 in its column).
        GridLayout.LayoutParams cell = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        cell.width = 0;
        cell.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.addView(child, index, cell);
    }
}
