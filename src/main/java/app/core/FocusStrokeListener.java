package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Passt Strichbreite und -farbe eines GradientDrawable-Hintergrunds an den
 * Fokus-Zustand an: mit Fokus doppelte Breite und kräftige Farbe, sonst
 * mindestens 1px und halbtransparente Farbe.
 */
public final class FocusStrokeListener implements View.OnFocusChangeListener {

    public final float strokeWidth;

    public FocusStrokeListener(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Drawable background = view.getBackground();
        GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
        if (gradientDrawable != null) {
            float f = this.strokeWidth;
            // With strokeWidth 1.5 the stroke is 3px with focus and 1px without, since the cast
            // truncates. Backgrounds other than GradientDrawable are left unchanged.
            gradientDrawable.setStroke(hasFocus ? (int) (2.0f * f) : Math.max(1, (int) f), hasFocus ? -14494738 : 857920494);
        }
    }
}
