package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;

/**
 * Layout-param updates of the live camera's bars for the window insets (LiveCameraResultHandler,
 * through InsetUtils.updateLayoutParams), chosen by kind: 0 keeps the top bar below the status bar
 * and cutout, 1 keeps the bottom bar above the navigation bar (both also clear the side insets),
 * 2 keeps the side controls 8 dp clear of the right inset and of the bottom inset (keyboard or
 * navigation bar, whichever is higher). The view given is only read for its display density.
 */
public final class LiveInsetTask implements ValueTransform {
    public final int kind;
    public final View view;
    public final Insets insets;
    public final int rightInset;
    public final int bottomInset;

    public LiveInsetTask(View view, Insets insets, int kind) {
        this.kind = kind;
        this.view = view;
        this.insets = insets;
        this.rightInset = insets.right;
        this.bottomInset = insets.bottom;
    }

    public LiveInsetTask(View view, int rightInset, int bottomInset, int kind) {
        this.kind = kind;
        this.view = view;
        this.insets = null;
        this.rightInset = rightInset;
        this.bottomInset = bottomInset;
    }

    @Override
    public final Object invoke(Object value) {
        if (!(value instanceof ViewGroup.MarginLayoutParams)) {
            return UnitValue.INSTANCE;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) value;
        switch (this.kind) {
            case 0:
                params.topMargin = this.insets.top;
                params.setMarginStart(this.insets.left);
                params.setMarginEnd(this.insets.right);
                break;
            case 1:
                params.bottomMargin = this.insets.bottom;
                params.setMarginStart(this.insets.left);
                params.setMarginEnd(this.insets.right);
                break;
            default:
                int gap = InsetUtils.dp(this.view, 8);
                params.setMarginEnd(gap + this.rightInset);
                params.bottomMargin = gap + this.bottomInset;
                break;
        }
        return UnitValue.INSTANCE;
    }
}
