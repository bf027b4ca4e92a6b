/*
 * Custom view that paints a list of confetti particles, each as a filled rectangle rotated about
 * its own centre in its own colour and alpha. The view takes no clicks or focus and draws on a
 * hardware layer. clearParticles cancels any running animator, empties the list and requests a
 * redraw. Detaching from the window calls clearParticles, so no animation keeps running for a view
 * that is gone.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

public final class ConfettiView extends View {
    public static final int INIT_MARKER;
    public ValueAnimator animator;
    public final int[] colors;
    public long startTime;
    public final ArrayList particles = new ArrayList();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, so the edges of rotated rectangles are smoothed.
     */
    public final Paint paint = new Paint(1);
    public final RectF rect = new RectF();

    static {
        INIT_MARKER = 0;
    }

    public ConfettiView(Context context) {
        super(context, null, 0);
        this.paint.setStyle(Paint.Style.FILL);
        this.colors = new int[]{Color.parseColor("#0082A3"), Color.parseColor("#E67E00"), Color.parseColor("#9333EA"), Color.parseColor("#DB2777"), Color.parseColor("#0D9488"), Color.parseColor("#FFD83D"), Color.parseColor("#65A30D"), Color.parseColor("#2563EB")};
        setClickable(false);
        setFocusable(false);
        // Layer type 2 is View.LAYER_TYPE_HARDWARE.
        setLayerType(2, null);
    }

    public final void clearParticles() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Cleared after cancelling, so a second call finds no animator and only empties the list
        // again.
        this.animator = null;
        this.particles.clear();
        invalidate();
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearParticles();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);
        ArrayList arrayList = this.particles;
        // With no particles nothing is drawn beyond the base view.
        if (arrayList.isEmpty()) {
            return;
        }
        int size = arrayList.size();
        int index = 0;
        while (index < size) {
            Particle particle = (Particle) arrayList.get(index);
            index++;
            // Particles with alpha 0 or below are skipped entirely, so fully faded pieces cost no
            // canvas work.
            if (particle.alpha > 0) {
                float f = particle.size;
                // Height is width times aspect; for example, size 10 and aspect 0.5 give a 10 by 5
                // rectangle.
                float f2 = particle.aspect * f;
                int i = particle.color;
                Paint paint = this.paint;
                paint.setColor(i);
                paint.setAlpha(particle.alpha);
                // Saving here and restoring to this count after drawing keeps one particle's
                // translate and rotate from adding onto the next particle's.
                int iSave = canvas.save();
                canvas.translate(particle.x, particle.y);
                canvas.rotate(particle.rotation);
                RectF rectF = this.rect;
                // The rect is centred on the origin so rotation turns about the particle centre.
                // For example, size 10 and aspect 0.5 give (-5, -2.5) to (5, 2.5).
                rectF.set((-f) / 2.0f, (-f2) / 2.0f, f / 2.0f, f2 / 2.0f);
                canvas.drawRect(rectF, paint);
                canvas.restoreToCount(iSave);
            }
        }
    }
}
