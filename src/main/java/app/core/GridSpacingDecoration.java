/*
 * Adds spacing around the cells of a RecyclerView grid with three columns, splitting each inner
 * gap between neighbouring cells; only the first row gets top spacing.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration
{

	public final int spacing;

	public final int spanCount;

	public GridSpacingDecoration(int spacing)
	{
		super();
		this.spacing = spacing;
		this.spanCount = 3;
	}

	@Override
	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
			state)
	{
		int position = parent.getChildAdapterPosition(view);
		// A negative position means the view has no adapter position, so its offsets are left
		// unchanged.
		if (position < 0) return;

		int column = position % this.spanCount;
		// With spacing 30, the columns get left/right 30/10, 20/20 and 10/30, so every cell loses
		// 40 in total and the columns stay equal in width.
		outRect.left = this.spacing - column * this.spacing / this.spanCount;
		outRect.right = (column + 1) * this.spacing / this.spanCount;
		outRect.top = position < this.spanCount ? this.spacing : 0;
		outRect.bottom = this.spacing;
	}

}
