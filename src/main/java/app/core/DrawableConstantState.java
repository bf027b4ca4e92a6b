/*
 * Drawable.ConstantState wrapper that reports no configuration dependence and hands back the one
 * ThemedDrawable it holds.
 */
package app.core;

import android.graphics.drawable.Drawable;

public final class DrawableConstantState extends Drawable.ConstantState {
    public final ThemedDrawable drawable;

    public DrawableConstantState(ThemedDrawable drawable) {
        this.drawable = drawable;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        // Returns the held instance itself, so every caller shares one drawable and its state.
        return this.drawable;
    }
}
