/*
 * Collects Closeable objects and closes them together; once the registry is closed, any later
 * registration is closed at once instead of being kept.
 */
package app.core;

public final class CloseableRegistry implements java.io.Closeable {
    /**
     * Insertion-ordered, so close() closes entries in registration order; keyed by the object
     * itself, so registering an equal object twice keeps one entry.
     */
    public final java.util.LinkedHashMap closeables = new java.util.LinkedHashMap();
    public boolean closed;

    @Override // java.io.Closeable
    public final synchronized void close() {
        try {
            // Set first, so a register() call from this point on closes its argument; an exception
            // from any close stops the loop and is rethrown unchecked.
            this.closed = true;
            java.util.Iterator it = this.closeables.values().iterator();
            while (it.hasNext()) {
                ((java.io.Closeable) it.next()).close();
            }
            this.closeables.clear();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final synchronized void register(java.io.Closeable closeable) {
        try {
            if (this.closed) {
                closeable.close();
            } else {
                this.closeables.put(closeable, closeable);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
