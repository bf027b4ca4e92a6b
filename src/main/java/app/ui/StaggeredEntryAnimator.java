/*
 * Listens to pre-draw and window attach events. Once real rows are laid out, it gives up to twelve
 * of them a staggered fade and slide in. Registration is removed either by detach or by leaving
 * the window.
 */
package app.ui;

import app.core.MotionPrefs;
import app.core.Analytics;
import app.core.DetachAnimationListener;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

// Staggered entry animation for the first visible rows of a RecyclerView.
// Waits until real content exists, animates the first visible rows, then unregisters.
// Skipped when animations are disabled.
public final class StaggeredEntryAnimator implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final RecyclerView recyclerView;
    public boolean active;
    public int preDrawCount;

    public StaggeredEntryAnimator(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.active = true;
        // The attach-state listener makes sure a list leaving the window calls detach, even if it
        // never had rows to animate.
        recyclerView.addOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        if (!this.active) {
            return true;
        }
        final RecyclerView list = this.recyclerView;
        // A pre-draw with no children or a pending layout only counts. On the third such frame it
        // gives up and animates nothing. It returns true, so drawing is never held back.
        if (list.getChildCount() == 0 || list.isLayoutRequested()) {
            if (++this.preDrawCount >= 3) {
                this.detach();
            }
            return true;
        }
        this.detach(); // unregister after the first real content is present
        final Context ctx = list.getContext();
        ctx.getClass();
        if (!MotionPrefs.animationsEnabled(ctx)) {
            return true; // animations disabled — leave rows where they are
        }
        final int totalHeight = list.getHeight();
        final int rowWidth = list.getWidth();
        final List<View> pipeline = new ArrayList<>(list.getChildCount());
        final int childCount = list.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View row = list.getChildAt(i);
            if (row == null) {
                continue;
            } else if (row.getVisibility() == View.VISIBLE && row.getTop() < totalHeight && row.getLeft() < rowWidth && row.getBottom() > 0 && row.getRight() > 0 && !(row.getAlpha() < 0.99f) && row.getTranslationY() == 0.0f && row.getTranslationX() == 0.0f) {
                pipeline.add(row);
            }
        }
        if (pipeline.isEmpty()) {
            return true;
        }
        // Sorting on the two keys sets the order of the stagger, so the first row in that order
        // starts first.
        CollectionsKt.sortWith(pipeline, Analytics.compareBy(new TransformFunction(15), new TransformFunction(16)));
        list.setTag(2131363031, Boolean.TRUE);
        final float delta = ViewAnimator.dpToPx(ctx, 24.0f);
        // Delays are i times 30 ms over at most 12 rows. The twelfth row starts 330 ms after the
        // first and ends 710 ms in, given the 380 ms duration.
        final int staggerCount = Math.min(pipeline.size(), 12);
        for (int i2 = 0; i2 < staggerCount; ++i2) {
            final View row2 = (View) pipeline.get(i2);
            // An animator kept under this tag from an earlier run is cancelled, so two animations
            // never drive the same row.
            final Object tag = row2.getTag(2131363028);
            final Animator prev = (Animator)((tag instanceof Animator) ? tag : null);
            if (prev != null) {
                prev.cancel();
            }
            // The start state is set now so each row stays hidden and lowered during its start
            // delay, instead of showing at full opacity until its turn.
            row2.setAlpha(0.0f);
            row2.setTranslationY(delta);
            final ObjectAnimator fadeIn = ObjectAnimator.ofPropertyValuesHolder(row2, PropertyValuesHolder.ofFloat(View.ALPHA, new float[] { 0.0f, 1.0f }), PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, new float[] { delta, 0.0f }));
            fadeIn.getClass();
            fadeIn.setDuration(380L);
            fadeIn.setStartDelay(i2 * 30L);
            fadeIn.setInterpolator(ViewAnimator.ENTRY_INTERPOLATOR);
            final DetachAnimationListener cleanup = new DetachAnimationListener(row2, fadeIn, new TransformFunction(17));
            final View target = cleanup.view;
            final Animator running = cleanup.animator;
            // The running animator is stored on the row under the tag read above, which lets a
            // later pass find and cancel it.
            target.setTag(2131363028, running);
            target.addOnAttachStateChangeListener(cleanup);
            running.addListener(cleanup);
            running.start();
        }
        return true;
    }

    @Override
    public void onViewAttachedToWindow(final View view) {
        view.getClass();
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
        view.getClass();
        this.detach();
    }

    /**
     * Only the first call does any work, because active guards it. The pre-draw listener is
     * removed only from a live observer, since ViewTreeObserver throws IllegalStateException when
     * it is used after it dies.
     */
    public void detach() {
        if (!this.active) {
            return;
        }
        this.active = false;
        final View list = this.recyclerView;
        list.setTag(2131363032, null);
        list.removeOnAttachStateChangeListener(this);
        final ViewTreeObserver observer = list.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
    }
}
