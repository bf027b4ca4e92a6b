/*
 * Pairs a content source with its bytes and hands each back unchanged through the binder's
 * getSource and getBytes.
 */
package app.core;

public final class SourcePair extends ContentBinder {
    public final ContentSource source;
    public final Bytes bytes;

    public SourcePair(ContentSource source, Bytes bytes) {
        this.source = source;
        this.bytes = bytes;
    }

    @Override
    public final Bytes getBytes() {
        return bytes;
    }

    @Override
    public final SourceBase getSource() {
        return source;
    }
}
