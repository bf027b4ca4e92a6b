/*
 * Adapts a RefCountedCloseable to Closeable, passing each close() straight to it so it works in
 * try-with-resources.
 */
package app.core;

import java.io.Closeable;

public final class ResourceCloser implements Closeable {
    public final RefCountedCloseable resource;

    public ResourceCloser(RefCountedCloseable refCountedCloseable) {
        this.resource = refCountedCloseable;
    }

    @Override
    public final void close() {
        this.resource.close();
    }
}
