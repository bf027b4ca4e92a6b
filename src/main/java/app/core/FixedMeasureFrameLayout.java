/*
 * A frame layout that passes its width measure spec as the height spec too, so its height is
 * constrained exactly as its width is.
 */
package app.core;

import android.content.Context;
import android.widget.FrameLayout;

public final class FixedMeasureFrameLayout extends FrameLayout {
	// Uses the width spec for both dimensions.
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	public FixedMeasureFrameLayout(Context context) {
		super(context);
	}

}
