/*
 * Adapts a callback-to-future resolver to one of four encoder helpers, all sharing one
 * AtomicReference.
 */
package app.core;

import androidx.camera.video.internal.encoder.BufferCopiedEncodedData;
import androidx.camera.video.internal.encoder.EncodedDataImpl;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class CompleterResolver2 implements CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final AtomicReference reference;

    public CompleterResolver2(AtomicReference atomicReference, int i) {
        this.kind = i;
        this.reference = atomicReference;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // kind chooses which helper receives the shared reference and the completer. Any value
        // outside 0–2 takes the last branch. The helper's return value becomes the resolver's
        // result.
        switch (this.kind) {
            case 0:
                return BufferCopiedEncodedData.a(this.reference, completer);
            case 1:
                return EncodedDataImpl.a(this.reference, completer);
            case 2:
                return EncoderImpl.r(this.reference, completer);
            default:
                return EncoderImpl.n(this.reference, completer);
        }
    }
}
