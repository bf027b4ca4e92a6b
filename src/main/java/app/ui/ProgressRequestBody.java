/*
 * An OkHttp request body over an in-memory byte array that writes in 16384-byte chunks and reports
 * progress after each chunk. Mode 0 reports the running byte count on the writing thread. Mode 1
 * posts whole percentages to the main-thread handler. Other modes hand percentages straight to a
 * CallbackDispatcher4. Length and media type are the same in every mode.
 */
package app.ui;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import app.core.MainThread;
import app.core.ValueTransform;

public final class ProgressRequestBody extends RequestBody {
    public final int mode;
    public final byte[] content;
    public final MediaType mediaType;
    public final ValueTransform progressCallback;

    /**
     * This constructor fixes mode 0 and rejects a null media type. The four-argument constructor
     * takes any mode and skips that check.
     */
    public ProgressRequestBody(byte[] content, MediaType mediaType, ValueTransform progressCallback) {
        mode = 0;
        mediaType.getClass();
        this.content = content;
        this.mediaType = mediaType;
        this.progressCallback = progressCallback;
    }

    public ProgressRequestBody(byte[] content, MediaType mediaType, ValueTransform progressCallback, int mode) {
        this.mode = mode;
        this.content = content;
        this.mediaType = mediaType;
        this.progressCallback = progressCallback;
    }

    @Override
    public final long contentLength() {
        switch (mode) {
            case 0:
            case 1:
                return content.length;
            default:
                return content.length;
        }
    }

    @Override
    public final MediaType contentType() {
        switch (mode) {
            case 0:
                return mediaType;
            case 1:
                return mediaType;
            default:
                return mediaType;
        }
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        ValueTransform resultCallback2 = progressCallback;
        int lastPercent = -1;
        int written = 0;
        byte[] data = content;
        sink.getClass();
        switch (mode) {
            case 0:
                // An empty array skips the loop, so no progress is reported. A callback failure is
                // swallowed, so the write goes on.
                while (written < data.length) {
                    int bytesToWrite = Math.min(16384, data.length - written);
                    sink.write(data, written, bytesToWrite);
                    written += bytesToWrite;
                    try {
                        resultCallback2.invoke(Long.valueOf((long) written));
                    } catch (Throwable th) {
                    }
                }
                return;
            case 1: {
                int total = data.length;
                while (written < total) {
                    int bytesToWrite = Math.min(16384, total - written);
                    sink.write(data, written, bytesToWrite);
                    written += bytesToWrite;
                    // The multiply is done in long so large bodies cannot overflow int. With 40000
                    // bytes, the chunks 16384, 16384 and 7232 give 40, 81 and 100 percent.
                    int percent = (int) ((((long) written) * 100) / total);
                    // Only a change in the whole percent is reported. total is above zero here,
                    // since the loop body ran.
                    if (percent != lastPercent) {
                        final int reported = percent;
                        MainThread.handler.post(() -> resultCallback2.invoke(reported));
                        lastPercent = percent;
                    }
                }
                return;
            }
            // The callback must be a CallbackDispatcher4, or the cast throws ClassCastException.
            // It runs synchronously on the writing thread.
            default: {
                int total = data.length;
                while (written < total) {
                    int bytesToWrite = Math.min(16384, total - written);
                    sink.write(data, written, bytesToWrite);
                    written += bytesToWrite;
                    int percent = (int) ((((long) written) * 100) / total);
                    if (percent != lastPercent) {
                        ((CallbackDispatcher4) resultCallback2).invoke(percent);
                        lastPercent = percent;
                    }
                }
                return;
            }
        }
    }
}
