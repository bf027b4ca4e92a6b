/*
 * Supplies an object on demand from one of two static methods of
 * AsynchronousMediaCodecAdapter.Factory, chosen by kind and given arg.
 */
package app.core;

import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;

public final class AsyncCodecFactory implements PlayerStateSupplier {
    public final int kind;
    public final int arg;

    /**
     * The parameters are in the opposite order to the fields: the first becomes arg and the second
     * becomes kind.
     */
    public AsyncCodecFactory(int i, int i2) {
        this.kind = i2;
        this.arg = i;
    }

    @Override // app.core.PlayerStateSupplier
    public final Object get() {
        int i = this.kind;
        int i2 = this.arg;
        switch (i) {
            case 0:
                return AsynchronousMediaCodecAdapter.Factory.b(i2);
            default:
                return AsynchronousMediaCodecAdapter.Factory.a(i2);
        }
    }
}
