package app.core;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Animator update listener shared by several animated views; kind says what the animated value
 * drives on the target.
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AlphaUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The view's alpha follows the animated value. */
    public AlphaUpdateListener(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        switch (kind) {
            case 0: // the view's alpha follows the value
                ((View) target).setAlpha(((Number) value).floatValue());
                break;
            case 6: { // the view pulses in scale
                View view = (View) target;
                float scale = ((Number) value).floatValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
                break;
            }
            case 7: { // the ring turns by the value in degrees
                RingProgressView ring = (RingProgressView) target;
                ring.spinOffset = ((Number) value).floatValue();
                ring.invalidate();
                break;
            }
            case 16: { // the season overlay advances; it fades out over the last 15 % of the run
                ThemeOverlayDrawable overlay = (ThemeOverlayDrawable) target;
                float fraction = ((Number) value).floatValue();
                overlay.elapsedMillis = animation.getCurrentPlayTime();
                overlay.progress = fraction < 0.85f ? 1.0f : Math.max(0f, (1.0f - fraction) / 0.15f);
                overlay.invalidateSelf();
                break;
            }
            case 22: // the progress bar moves to the value
                ((ProgressBar) target).setProgress(((Number) value).intValue());
                break;
            default:
                break;
        }
    }
}
