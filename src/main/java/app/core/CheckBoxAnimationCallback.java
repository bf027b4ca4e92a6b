/*
 * Keeps a MaterialCheckBox's button drawable tinted while its animation runs. At the start, the
 * drawable gets the single color that the checkbox's list l gives for p, or the list's default
 * color when p has no match. At the end, the drawable gets the whole list l back, so its color
 * follows state again. Both steps do nothing when l is null.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckBoxAnimationCallback extends Animatable2Compat.AnimationCallback {
    public final MaterialCheckBox checkBox;

    public CheckBoxAnimationCallback(MaterialCheckBox materialCheckBox) {
        this.checkBox = materialCheckBox;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        ColorStateList colorStateList = this.checkBox.l;
        if (colorStateList != null) {
            // Restoring the full list lets the drawable switch colors with state after the fixed
            // color used during the animation.
            drawable.setTintList(colorStateList);
        }
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        super.onAnimationStart(drawable);
        MaterialCheckBox materialCheckBox = this.checkBox;
        ColorStateList colorStateList = materialCheckBox.l;
        if (colorStateList != null) {
            drawable.setTint(colorStateList.getColorForState(materialCheckBox.p, colorStateList.getDefaultColor()));
        }
    }
}
