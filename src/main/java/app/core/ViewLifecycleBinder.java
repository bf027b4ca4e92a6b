package app.core;

import android.os.Looper;
import android.view.View;

/**
 * Houdt een [ViewScopeHandle] bij aan de hand van de attach-status van een view.
 * Alle mutaties lopen via `synchronized` methoden.
 */
public final class ViewLifecycleBinder implements View.OnAttachStateChangeListener {
    public ViewScopeHandle cachedHandle;
    public AttachedViewObserver observer;
    public final View view;
    public ErrorHandler pendingJob;
    public boolean attached;

    public ViewLifecycleBinder(View view) {
        this.view = view;
    }

    /**
     * Geeft het bestaande handle één keer terug na een attach op de main thread;
     * anders wordt de lopende job geannuleerd en een nieuw handle gemaakt.
     */
    public synchronized ViewScopeHandle acquireHandle() {
        var h = cachedHandle;
        // Reuse needs all three: a cached handle, the main thread and an attach since the last
        // acquire. Otherwise any pending job is cancelled and the cache is replaced.
        if (h != null && Looper.myLooper() == Looper.getMainLooper() && attached) {
            attached = false; // consumeer de one-shot flag
            return h;
        }
        var job = pendingJob;
        if (job != null) job.cancel(null);
        this.pendingJob = null;
        h = new ViewScopeHandle(17, view);
        this.cachedHandle = h;
        return h;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Without an observer, attached is never set, so acquireHandle never reuses the cached
        // handle.
        if (observer == null) return;
        attached = true;
        var lifecycle = observer.controller;
        lifecycle.bind(observer.binding);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching does not clear attached; only acquireHandle consumes it.
        var obs = observer;
        if (obs == null) return;
        var owner = obs.lifecycle;
        obs.job.cancel(null);
        var ce = obs.innerObserver;
        if (ce != null) owner.removeObserver(ce);
        owner.removeObserver(obs);
    }

    /** Annuleert de lopende job en start een nieuwe op de main dispatcher. */
    public synchronized void restartJob() {
        var job = pendingJob;
        if (job != null) job.cancel(null);
        this.pendingJob = CoroutineLauncher.launch(
                AppScope.INSTANCE,
                MainDispatcherHolder.dispatcher.immediate,
                null,
                new ViewBinderBlock(this, null, 4),
                2);
        // With the cache cleared, the next acquireHandle builds a new handle and cancels the job
        // launched here.
        this.cachedHandle = null;
    }
}
