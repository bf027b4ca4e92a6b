/*
 * LinearLayout.LayoutParams subclass that adds no state or behaviour. Each constructor forwards to
 * the matching superclass constructor, whether from sizes, from context plus XML attributes, or by
 * copying other params.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class LinearLayoutParamsCompat extends LinearLayout.LayoutParams {
    /**
     * i and i2 are width and height: pixel sizes, or MATCH_PARENT (-1) or WRAP_CONTENT (-2).
     */
    public LinearLayoutParamsCompat(int i, int i2) {
        super(i, i2);
    }

    public LinearLayoutParamsCompat(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LinearLayoutParamsCompat(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public LinearLayoutParamsCompat(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public LinearLayoutParamsCompat(LinearLayout.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
