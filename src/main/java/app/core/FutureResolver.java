/*
 * Adapts a PendingFuture both for CallbackToFutureAdapter and as a FutureMapper. apply hands
 * source and the incoming value to SimpleBasePlayer.o, and attachCompleter wires source to the
 * completer.
 */
package app.core;

import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.SimpleBasePlayer;

public final class FutureResolver implements CallbackToFutureAdapter.Resolver, FutureMapper {
    public final int kind;
    public final PendingFuture source;

    public FutureResolver(PendingFuture pendingFuture, int i) {
        this.kind = i;
        this.source = pendingFuture;
    }

    @Override
    public PendingFuture apply(Object obj) {
        return SimpleBasePlayer.o(this.source, obj);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int kind = this.kind;
        PendingFuture pendingFuture = this.source;
        // kind 0 selects Futures.f and any other value selects Futures.c; that call's result is
        // returned from attachCompleter.
        return (kind) != 0 ? Futures.c(pendingFuture, completer) : Futures.f(pendingFuture, completer);
    }
}
