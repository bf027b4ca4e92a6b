/*
 * Bridges the platform's predictive-back callback to a BackDelegate, wrapping each platform
 * BackEvent in a new BackEventCompat on the way.
 */
package app.core;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import androidx.activity.BackEventCompat;

// Leitet Predictive-Back-Events an den Delegate weiter, solange der Owner
// einen Listener hat; onBackInvoked wird immer weitergereicht.
public final class BackGestureForwarder implements OnBackAnimationCallback {
    public final BackOwner self;
    public final BackDelegate delegate;

    public BackGestureForwarder(BackOwner owner, BackDelegate forward) {
        this.self = owner;
        this.delegate = forward;
    }

    @Override
    public final void onBackCancelled() {
        // self.listener is read again on every call, so the delegate stops getting start, progress
        // and cancel events as soon as the owner's listener is cleared.
        if (self.listener != null) {
            delegate.onCancelled();
        }
    }

    @Override
    public final void onBackInvoked() {
        delegate.onInvoked();
    }

    @Override
    public final void onBackProgressed(BackEvent event) {
        if (self.listener != null) {
            BackEventCompat ev = new BackEventCompat(event);
            delegate.onProgressed(ev);
        }
    }

    @Override
    public final void onBackStarted(BackEvent event) {
        if (self.listener != null) {
            BackEventCompat ev = new BackEventCompat(event);
            delegate.onStarted(ev);
        }
    }
}
