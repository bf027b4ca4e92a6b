/*
 * ScrollView whose height never exceeds a fixed pixel limit given at construction, while its width
 * is measured as usual.
 */
package app.core;

import android.content.Context;
import android.widget.ScrollView;

public final class FixedHeightScrollView extends ScrollView
{
    public final int maxHeight;

    public FixedHeightScrollView(Context context, int height)
    {
        super(context);
        this.maxHeight = height;
    }

    // Caps the measured height at maxHeight
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent's heightMeasureSpec is discarded. Even an EXACTLY spec becomes AT_MOST
        // maxHeight, so content shorter than the limit measures smaller.
        int fixedHeightSpec =
                MeasureSpec.makeMeasureSpec(
                        this.maxHeight,
                        MeasureSpec.AT_MOST
                );

        super.onMeasure(widthMeasureSpec, fixedHeightSpec);
    }
}
