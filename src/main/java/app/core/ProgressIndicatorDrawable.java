/*
 * Drawable for a progress indicator that draws a background track and a list of moving segments
 * through a ProgressRenderer. Each draw passes the bounds, the progress and the show/hide animator
 * state to the renderer, then draws the track and every segment in the order held by segments.
 * When visibility changes, the segment list is cleared or marked dirty so that the next draw
 * starts from fresh state.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.provider.Settings;

public final class ProgressIndicatorDrawable extends AnimationHost {
    public ProgressRenderer renderer;
    public SegmentHolder segments;

    @Override public final void draw(Canvas canvas) {
        // Nothing is drawn for empty bounds, while invisible, or when getClipBounds reports an
        // empty clip area.
        if (this.getBounds().isEmpty() || !this.isVisible() || !canvas.getClipBounds(this.clipBounds)) {
            return;
        }
        if (this.durationScaleSource != null) {
            Settings.Global.getFloat(this.context.getContentResolver(), "animator_duration_scale", 1.0f);
        }
        // Everything the renderer does to the canvas, including prepareCanvas, sits inside this
        // save and the final restore, so transforms do not leak to other drawables.
        canvas.save();
        BaseRenderer renderer = this.renderer;
        Rect bounds = this.getBounds();
        float progress = this.currentProgress();
        ValueAnimator animator = this.showAnimator;
        // A show or hide animator counts only while it is actually running; a null animator means
        // false.
        boolean isShowing = animator != null && animator.isRunning();
        ValueAnimator animator2 = this.hideAnimator;
        boolean isHiding = animator2 != null && animator2.isRunning();
        renderer.prepareCanvas(canvas, bounds, progress, isShowing, isHiding);
        IndicatorSpec spec = this.spec;
        int indicatorIndex = spec.indicatorIndex;
        int baseColor = this.baseColor;
        boolean isLinear = spec instanceof LinearIndicatorSpec;
        // A full track is drawn only for a linear spec at indicator index 0 that is not hidden;
        // the track then spans 0 to 1 in one call and no gap pieces are drawn.
        int fullTrack = isLinear && indicatorIndex == 0 && !spec.isHidden(false) ? 1 : 0;
        int index = 0;
        Paint paint = this.paint;
        if (fullTrack != 0) {
            this.renderer.drawArc(canvas, paint, 0f, 1f, spec.thickness, baseColor, 0);
        } else if (isLinear) {
            // Without a full track, a linear indicator draws only the uncovered parts: from 0 to
            // the first segment's translationX, and from the last segment's translationY to 1.
            LayoutTransform lt1 = (LayoutTransform) this.segments.entries.get(0);
            LayoutTransform lt2 = (LayoutTransform) AppHelpers2.getFromEnd(this.segments.entries, 1);

            ProgressRenderer renderer2 = this.renderer;
            if (renderer2 != null) {
                renderer2.drawArc(canvas, paint, 0f, lt1.translationX, spec.thickness, baseColor, indicatorIndex);
                this.renderer.drawArc(canvas, paint, lt2.translationY, 1f, spec.thickness, baseColor, indicatorIndex);
            } else {
                canvas.save();
                canvas.rotate(0f);
                this.renderer.drawArc(canvas, paint, lt2.translationY, 1f + lt1.translationX, spec.thickness, baseColor, indicatorIndex);
                canvas.restore();
            }
        }
        while (true) {
            SegmentHolder segments2 = this.segments;
            if (index >= segments2.entries.size()) {
                break;
            }
            SegmentHolder segments3 = this.segments;

            // Each segment's rotation is recomputed on every frame before it is drawn.
            LayoutTransform transform = (LayoutTransform) segments3.entries.get(index);
            transform.rotation = this.computeRotation();
            ProgressRenderer renderer3 = this.renderer;
            int baseColor2 = this.baseColor;

            // The segment color is the base color with alpha taken from the segment's width field.
            int color = ColorUtils.applyAlpha(transform.width, baseColor2);

            renderer3.visible = transform.visible;
            float tx = transform.translationX;
            float ty = transform.translationY;
            int h = transform.height;
            renderer3.drawSegment(canvas, paint, tx, ty, color, h, h, transform.scale, transform.rotation, true);

            // Between consecutive segments the track fills the gap from the previous translationY
            // to the current translationX. With segments spanning 0.1–0.3 and 0.5–0.8, the pieces
            // are 0–0.1 and 0.8–1 above, and 0.3–0.5 here.
            if (index > 0 && fullTrack == 0 && isLinear) {
                SegmentHolder segments4 = this.segments;
                LayoutTransform transform5 = (LayoutTransform) segments4.entries.get(index - 1);
                this.renderer.drawArc(canvas, paint, transform5.translationY, transform.translationX, spec.thickness, baseColor, indicatorIndex);
            }
            index++;
        }
        canvas.restore();
    }

    @Override public final boolean setVisibleInternal(boolean visible, boolean restart, boolean animate) {
        boolean visible2 = super.setVisibleInternal(visible, restart, animate);
        if (this.durationScaleSource != null) {
            Settings.Global.getFloat(this.context.getContentResolver(), "animator_duration_scale", 1.0f);
        }
        // Segments left over from a stopped animation are dropped so that stale positions are not
        // drawn.
        if (!this.isRunning()) {
            this.segments.clear();
        }
        // Becoming visible with animation marks the segments dirty so they are rebuilt on the next
        // draw.
        if (visible && animate) {
            this.segments.markDirty();
        }
        return visible2;
    }

    @Override public final int getIntrinsicHeight() {
        return this.renderer.getPreferredHeight();
    }

    @Override public final int getIntrinsicWidth() {
        // getClass fails on a null renderer; -1 is the Drawable convention for having no intrinsic
        // width.
        this.renderer.getClass();
        return -1;
    }

    public ProgressIndicatorDrawable(Context context, IndicatorSpec spec) {
        super(context, spec);
    }
}
