/*
 * Shows string rows in an ArrayAdapter and gives a colored background only to rows whose text
 * matches the spec's current text. updateTints derives two ColorStateLists from spec.tint and
 * spec.overlayColor, and getView uses them to wrap that background in a ripple. The constructor
 * runs updateTints first. It has to run again after the spec's tint or overlay changes, because
 * getView reads only the cached lists.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.focus.FocusRingDrawable;

public final class TintedArrayAdapter extends ArrayAdapter<String> {
    /**
     * Built by updateTints; null unless overlayColor is non-zero and tint is set.
     */
    public ColorStateList pressedTint;
    /**
     * Built by updateTints; null when spec.tint is null, in which case rows get a plain color fill
     * with no ripple.
     */
    public ColorStateList rippleColor;
    public final TintConfig spec;

    public TintedArrayAdapter(TintConfig spec, Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.spec = spec;
        updateTints();
    }

    @Override // android.widget.ArrayAdapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The background is set on every TextView row, as null for non-matching ones, so a
        // recycled view never keeps another row's highlight.
        View view = super.getView(position, convertView, parent);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Drawable drawable = null;
            // Matching is by text, so if two rows share the selected text, both get the highlight.
            if (this.spec.getText().toString().contentEquals(textView.getText())) {
                int color = this.spec.overlayColor;
                // An overlayColor of 0 means no background, even for the matching row.
                if (color != 0) {
                    ColorDrawable drawable2 = new ColorDrawable(color);
                    if (this.rippleColor != null) {
                        drawable2.setTintList(this.pressedTint);
                        RippleDrawable rippleDrawable = new RippleDrawable(this.rippleColor, drawable2, null);
                        // FocusRingDrawable.f may return null; when it does not, its p.x takes
                        // spec.stateSet.
                        FocusRingDrawable focusRing = FocusRingDrawable.f(getContext(), rippleDrawable, null);
                        if (focusRing != null) {
                            focusRing.p.x = this.spec.stateSet;
                        }
                        drawable = rippleDrawable;
                    } else {
                        drawable = drawable2;
                    }
                }
            }
            textView.setBackground(drawable);
        }
        return view;
    }

    public final void updateTints() {
        ColorStateList tint = this.spec.tint;
        ColorStateList selectedTint = null;
        // The ripple color is the tint's pressed color in the pressed state and 0, fully
        // transparent, in every other state.
        ColorStateList ripple = tint != null ? new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{tint.getColorForState(new int[]{android.R.attr.state_pressed}, 0), 0}) : null;
        this.rippleColor = ripple;
        if (this.spec.overlayColor != 0 && this.spec.tint != null) {
            // Order matters because a ColorStateList takes the first matching entry: selected,
            // then hovered, each only when not pressed, then the plain overlay.
            int[][] states = {new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed}, new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed}, new int[0]};
            int colorSelected = tint.getColorForState(new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed}, 0);
            int colorHovered = tint.getColorForState(new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed}, 0);
            // Each state's tint color is composited over overlayColor, so a translucent tint
            // shifts the base color instead of replacing it.
            int[] colors = {ColorUtils.compositeColors(colorSelected, this.spec.overlayColor), ColorUtils.compositeColors(colorHovered, this.spec.overlayColor), this.spec.overlayColor};
            selectedTint = new ColorStateList(states, colors);
        }
        this.pressedTint = selectedTint;
    }
}
