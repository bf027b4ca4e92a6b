/*
 * Forwards reads to the wrapped ByteSource and, when a read throws, keeps the exception in failure
 * before rethrowing it; later successful reads leave it set.
 */
package app.core;

public final class CapturingSource extends ForwardingSource {
    public Exception failure;

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            return super.read(sink, byteCount);
        } catch (Exception e) {
            this.failure = e;
            throw e;
        }
    }

    public CapturingSource(ByteSource source) {
        super(source);
    }
}
