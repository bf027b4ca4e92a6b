/*
 * Holds a byte source and, on the first getReader, copies it into a temp file in the directory
 * given by directoryProvider. After that it keeps only the file. getSchema then reopens that file
 * as a buffered source. The state-touching methods share one lock through synchronized. Once close
 * sets closed, getReader, getWriter and getSchema throw IllegalStateException. close passes any
 * remaining source to l.a and deletes the temp file.
 */
package app.core;

import java.io.File;
import app.ui.AppUtils;

public final class TempFileCache extends CloseableSession {
    public boolean closed;
    public ByteSource2 file;
    public final AppHelpers4 spec;
    public ByteSource source;
    public Action directoryProvider;

    public TempFileCache(ByteSource source, Action action, AppHelpers4 appHelpers4) {
        this.spec = appHelpers4;
        this.source = source;
        this.directoryProvider = action;
    }

    @Override // app.core.CloseableSession
    public final synchronized ByteSource2 getReader() {
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            // Later calls return the same temp file without copying again.
            ByteSource2 byteSource2 = this.file;
            if (byteSource2 != null) {
                return byteSource2;
            }
            Action action = this.directoryProvider;
            File file = (File) action.invoke();
            // The provider runs at most once per successful copy, and a plain file path is
            // rejected.
            if (!file.isDirectory()) {
                throw new IllegalStateException("cacheDirectory must be a directory.");
            }
            String separator = ByteSource2.SEPARATOR;
            // Prefix "tmp" with a null suffix lets File.createTempFile add its default ".tmp"
            // suffix.
            ByteSource2 label = MultiTypeHelper.fromFile(File.createTempFile("tmp", null, file));
            DataSink sink = ah1.a.openSink(label);
            BufferingSink bufferedSink = new BufferingSink(sink);
            Throwable closeError;
            try {
                ByteSource byteSource = this.source;
                bufferedSink.writeAll(byteSource);
                closeError = null;
            } catch (Throwable th) {
                closeError = th;
            }
            if (closeError != null) {
                // a failed write wins; a failing close is only attached to it
                try {
                    bufferedSink.close();
                } catch (Throwable th2) {
                    ErrorUtils.addSuppressed(closeError, th2);
                }
            } else {
                try {
                    bufferedSink.close();
                } catch (Throwable th2) {
                    closeError = th2;
                }
            }
            // After a failed write or close, the partial temp file is deleted before the error is
            // rethrown. A delete failure is attached as suppressed.
            if (closeError != null) {
                try {
                    ah1.a.delete(label);
                } catch (Throwable th3) {
                    ErrorUtils.addSuppressed(closeError, th3);
                }
                throw closeError;
            }
            // On success the source and provider are dropped and the file becomes the only state,
            // so getSchema must reopen it.
            this.source = null;
            this.file = label;
            this.directoryProvider = null;
            return label;
        } catch (Throwable th) {
            // Rethrows checked exceptions unchanged without declaring them.
            throw sneakyThrow(th);
        }
    }

    @Override // app.core.CloseableSession
    public final synchronized ByteSource2 getWriter() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // Returns null until getReader has copied the source.
        return this.file;
    }

    @Override // app.core.CloseableSession
    public final AppHelpers4 getLogger() {
        return this.spec;
    }

    @Override // app.core.CloseableSession
    public final synchronized void close() {
        this.closed = true;
        ByteSource byteSource = this.source;
        if (byteSource != null) {
            l.a(byteSource);
        }
        ByteSource2 byteSource2 = this.file;
        if (byteSource2 != null) {
            LocalFiles fileSystem = ah1.a;
            fileSystem.delete(byteSource2);
        }
    }

    @Override // app.core.CloseableSession
    public final synchronized ByteSource getSchema() {
        ByteSource byteSource;
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        byteSource = this.source;
        // A null source means the data now lives only in the temp file, which is opened and kept
        // for later calls.
        if (byteSource == null) {
            LocalFiles fileSystem = ah1.a;
            ByteSource2 label = this.file;
            WrappedSource wrappedSourceOpenFileSource = AppUtils.openFileSource(label.toFile());
            BufferedSourceCache bufferedSourceCache = new BufferedSourceCache(wrappedSourceOpenFileSource);
            this.source = bufferedSourceCache;
            byteSource = bufferedSourceCache;
        }
        return byteSource;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
