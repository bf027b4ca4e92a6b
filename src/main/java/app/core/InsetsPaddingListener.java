/*
 * Pads a target view by the system bar insets plus fixed extra left, top and right padding. It can
 * also grow the view's height to reach under the top bar. Bottom padding keeps its current value.
 */
package app.core;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int height;
    public final int left;
    public final int right;
    public final View target;
    public final int top;

    public InsetsPaddingListener(View view, int i, int i2, int i3, int i4) {
        this.height = i;
        this.target = view;
        this.left = i2;
        this.top = i3;
        this.right = i4;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets insets2 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        View view2 = this.target;
        int i = this.height;
        // A negative height leaves the layout height alone. For example, height 56 with a 24 px
        // status bar sets the height to 80.
        if (i >= 0) {
            view2.getLayoutParams().height = insets2.top + i;
            view2.setLayoutParams(view2.getLayoutParams());
        }
        view2.setPadding(insets2.left + this.left, insets2.top + this.top, insets2.right + this.right, view2.getPaddingBottom());
        // Returns the insets unconsumed, so child views still receive them.
        return insets;
    }
}
