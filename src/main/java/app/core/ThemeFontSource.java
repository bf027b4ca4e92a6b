/*
 * FontResolver that serves one ChannelFlow built from loader; a null loader throws
 * NullPointerException at construction.
 */
package app.core;

public final class ThemeFontSource extends FontResolver {
    public final ChannelFlow delegate;

    public ThemeFontSource(ByteStreamHeader context, ChannelLike loader) {
        loader.getClass();
        this.delegate = new ChannelFlow(loader);
    }
    @Override public final Collector source() { return delegate; }
}
