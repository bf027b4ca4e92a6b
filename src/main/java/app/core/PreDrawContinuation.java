/*
 * Pre-draw listener that waits until the view can report a size. Then it unregisters itself and
 * resumes the continuation with that size, once. Until a size is available, each pre-draw passes
 * without effect.
 */
package app.core;

import android.view.ViewTreeObserver;

public final class PreDrawContinuation implements ViewTreeObserver.OnPreDrawListener {

    public final ViewSizeAwaiter view;
    public final ViewTreeObserver observer;
    public final Continuation2 continuation;
    public boolean resumed;

    public PreDrawContinuation(final ViewSizeAwaiter view, final ViewTreeObserver observer, final Continuation2 continuation) {

        this.view = view;
        this.observer = observer;
        this.continuation = continuation;

    }

    @Override
    public final boolean onPreDraw() {

        final ViewSizeAwaiter awaiter = this.view;
        final Size2 awaitSize = awaiter.measureSize();

        if (awaitSize != null) {

            final ViewTreeObserver observer = this.observer;

            // The stored observer may no longer be alive, since a view can get a new
            // ViewTreeObserver. In that case removal goes through the view's current observer.
            if (observer.isAlive()) {

                observer.removeOnPreDrawListener(this);

            } else {

                awaiter.view.getViewTreeObserver().removeOnPreDrawListener(this);

            }

            // A later pre-draw can still arrive before removal takes effect. The resumed flag
            // keeps the continuation from being resumed twice.
            if (!this.resumed) {

                this.resumed = true;
                this.continuation.resumeWith(awaitSize);

            }

        }

        // Returning true lets the frame draw whether or not a size was found.
        return true;

    }

}
