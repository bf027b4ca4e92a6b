/*
 * Closeable wrapper whose close() passes two tasks, both built around the held PeerFactoryHolder,
 * to ThreadDispatchKt.runOnIoThread.
 */
package app.core;

import java.io.Closeable;

public final class ClosableResource implements Closeable {
    public final PeerFactoryHolder resource;

    public ClosableResource(PeerFactoryHolder resource) {
        this.resource = resource;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        PeerFactoryHolder test = this.resource;
        ThreadDispatchKt.runOnIoThread(new MuteStateHolder(test), new ClasspathJarScanner(3, test));
    }
}
