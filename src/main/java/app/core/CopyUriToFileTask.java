/*
 * Copies the content behind a Uri into a file under a byte cap, then reports a status code and an
 * optional error message through a UiTaskRunnable3 posted to the given Handler. The cap is checked
 * twice: first against the length the ContentResolver reports, then by counting bytes while
 * copying, because the reported length can be missing. Whenever the copy does not finish, the
 * target file is deleted.
 */
package app.core;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import kotlin.io.CloseableKt;

public final class CopyUriToFileTask
implements Runnable {

    public final ContentResolver resolver;
    public final File target;
    public final Handler handler;
    public final Uri uri;
    public final ResultCallback4 callback;
    public final long maxBytes;

    public CopyUriToFileTask( ContentResolver resolver, Uri uri, long maxBytes, File target,
                              Handler handler, ResultCallback4 callback ) {
        this.resolver = resolver;
        this.uri = uri;
        this.maxBytes = maxBytes;
        this.target = target;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ContentResolver resolver = this.resolver;
        Uri uri = this.uri;
        // -1 when the size cannot be determined
        long size = -1L;
        // Failures while probing the length are swallowed and leave size at -1, which passes the
        // size check below, so the running byte count becomes the only limit.
        try {
            AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(uri, "r");
            if (descriptor != null) {
                long length;
                try {
                    length = descriptor.getLength();
                } catch (Throwable failure) {
                    // Closes the descriptor with the failure attached before rethrowing, so the
                    // outer catch sees the original error.
                    CloseableKt.closeFinally(descriptor, failure);
                    throw failure;
                }
                descriptor.close();
                size = length;
            }
        } catch (Throwable ignored) {
        }
        File target = this.target;
        // 0 = copied, 1 = larger than maxBytes, 2 = failed
        int status = 1;
        String message = null;
        // A known size above the cap skips the copy with status still 1; for example, a reported
        // 12,000,000 bytes against maxBytes 10,000,000.
        if (size <= this.maxBytes) {
            try {
                InputStream input = resolver.openInputStream(uri);
                if (input == null) {
                    status = 2;
                } else {
                    try {
                        FileOutputStream output = new FileOutputStream(target);
                        try {
                            byte[] buffer = new byte[65536];
                            long totalRead = 0L;
                            while (true) {
                                int count = input.read(buffer);
                                if (count < 0) {
                                    status = 0;
                                    break;
                                }
                                totalRead = totalRead + count;
                                // The total is checked before writing, so the chunk that crosses
                                // the cap is dropped: with maxBytes 100,000, the first 65,536-byte
                                // chunk is written, and the second lifts the total to 131,072 and
                                // ends the loop with status 1.
                                if (totalRead > this.maxBytes) {
                                    break;
                                }
                                output.write(buffer, 0, count);
                            }
                        } catch (Throwable failure) {
                            CloseableKt.closeFinally(output, failure);
                            throw failure;
                        }
                        output.close();
                    } catch (Throwable failure) {
                        CloseableKt.closeFinally(input, failure);
                        throw failure;
                    }
                    input.close();
                }
            } catch (Throwable failure) {
                // Any exception, including failing to open the output file, yields status 2 with
                // the exception's message, which may be null.
                status = 2;
                message = failure.getMessage();
            }
        }
        // Status 1 or 2 removes the file at the target path, so a partial copy is not left behind.
        if (status != 0) {
            try {
                target.delete();
            } catch (Throwable unused) {
            }
        }
        // The callback runs on the Handler's thread, not on the thread that did the copy.
        this.handler.post(new UiTaskRunnable3(
                this.callback, status, message, 15));
    }
}
