package ft;

import kotlin.jvm.functions.Function1;

import me.velrator.friendstime.ftq.FtqNative;

/**
 * The native call that KemCodec hands to FtqNative.invokeAndSplit: ML-KEM-768 key generation
 * from the 64-byte seed d || z (kind 28, its only use).
 */
public final class NativeCall implements Function1<byte[], byte[]> {
    public final int kind;

    public NativeCall(int kind) {
        this.kind = kind;
    }

    @Override
    public byte[] invoke(byte[] seed) {
        return FtqNative.keyGen768(seed);
    }
}
