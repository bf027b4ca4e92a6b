/*
 * Shows drawables in one ImageView and keeps any Animatable drawable running only while the
 * observed lifecycle is started. Result, error and placeholder drawables all pass through
 * setDrawable, which stops the outgoing animation before swapping and then applies the current
 * started flag to the new drawable. onStart and onStop flip that flag and reapply it to whatever
 * is showing. Until onStart has run, started is false, so a newly set animatable drawable is
 * stopped.
 */
package app.ui;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class AnimatedDrawableTarget implements DefaultLifecycleObserver, ImageTarget {
    public final ImageView imageView;
    /**
     * Last lifecycle signal: true after onStart, false after onStop, and read by syncAnimation on
     * every drawable change.
     */
    public boolean started;

    public AnimatedDrawableTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Starts or stops the shown drawable to match started; a null or non-animatable drawable is
     * left alone.
     */
    public final void syncAnimation() {
        Drawable drawable = this.imageView.getDrawable();
        Animatable animatable = drawable instanceof Animatable ? (Animatable) drawable : null;
        if (animatable != null) {
            if (this.started) {
                animatable.start();
            } else {
                animatable.stop();
            }
        }
    }

    public final void setDrawable(Drawable drawable) {
        ImageView imageView = this.imageView;
        Drawable drawable2 = imageView.getDrawable();
        Animatable animatable = drawable2 instanceof Animatable ? (Animatable) drawable2 : null;
        if (animatable != null) {
            // The old drawable is stopped first so it does not keep animating after it leaves the
            // view.
            animatable.stop();
        }
        imageView.setImageDrawable(drawable);
        syncAnimation();
    }

    @Override
    public final void setResultDrawable(Drawable drawable) {
        setDrawable(drawable);
    }

    /**
     * Two targets are equal when they wrap equal ImageViews, consistent with hashCode, which also
     * uses only the view.
     */
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof AnimatedDrawableTarget) && ArgumentChecker.areEqual(this.imageView, ((AnimatedDrawableTarget) obj).imageView));
    }

    public final int hashCode() {
        return this.imageView.hashCode();
    }

    @Override
    public final void setErrorDrawable(Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public final void setPlaceholderDrawable(Drawable drawable) {
        setDrawable(drawable);
    }

    public final void onStart(LifecycleOwner lifecycleOwner) {
        this.started = true;
        syncAnimation();
    }

    public final void onStop(LifecycleOwner lifecycleOwner) {
        this.started = false;
        syncAnimation();
    }
}
