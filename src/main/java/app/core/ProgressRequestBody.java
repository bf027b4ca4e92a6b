/*
 * Wraps a byte array as an OkHttp request body and reports upload progress while OkHttp writes it.
 * The array, media type and mode are fixed at construction, and the three-argument constructor
 * picks mode 0. writeTo streams the array in 16384-byte chunks. After each chunk, mode 0 reports
 * the byte count, mode 1 posts a percentage through MainThread.handler and other modes call the
 * listener directly; the percentage modes report only when the value changes.
 */
package app.core;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/** Streams the body in 16 KB chunks and reports progress: bytes written (mode 0),
 * percent posted to the main thread (mode 1) or percent passed straight to the listener (other modes). */
public final class ProgressRequestBody extends RequestBody {
    public final int mode;
    public final byte[] content;
    public final MediaType mediaType;
    public final ValueTransform progressListener;

    public ProgressRequestBody(byte[] content, MediaType mediaType, ValueTransform progressListener) {
        this.mode = 0;
        this.content = content;
        this.mediaType = mediaType;
        this.progressListener = progressListener;
    }

    /**
     * Every mode reports the full array length, so the body always has a fixed length.
     */
    @Override
    public final long contentLength() {
        int length;
        switch (mode) {
            case 0:
                length = content.length;
                break;
            case 1:
                length = content.length;
                break;
            default:
                length = content.length;
                break;
        }
        return length;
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
        int mode = this.mode;
        ValueTransform progressListener = this.progressListener;
        // Progress state is local, so a repeated writeTo streams the whole array again and
        // restarts reporting.
        int lastEmitted = -1;
        int i = 0;
        byte[] content = this.content;
        sink.getClass();
        switch (mode) {
            case 0:
                while (i < content.length) {
                    // For example, 40000 bytes go out as 16384, 16384 and 7232; an empty array
                    // writes and reports nothing.
                    int chunk = Math.min(16384, content.length - i);
                    sink.write(content, i, chunk);
                    i += chunk;
                    long written = i;
                    // Listener errors are swallowed here so the upload continues.
                    try {
                        progressListener.invoke(written);
                    } catch (Throwable th) {
                    }
                }
                return;
            case 1: {
                int length = content.length;
                while (i < length) {
                    int chunk = Math.min(16384, length - i);
                    sink.write(content, i, chunk);
                    i += chunk;
                    // The long multiply keeps i*100 from overflowing int for large bodies; 40000
                    // bytes, for example, give 40, 81, then 100.
                    int percent = (int) (i * 100L / length);
                    if (percent != lastEmitted) {
                        // A final copy is captured because the posted lambda runs later.
                        final int shown = percent;
                        MainThread.handler.post(() -> progressListener.invoke(shown));
                        lastEmitted = percent;
                    }
                }
                return;
            }
            default: {
                int length = content.length;
                while (i < length) {
                    int chunk = Math.min(16384, length - i);
                    sink.write(content, i, chunk);
                    i += chunk;
                    int percent = (int) (i * 100L / length);
                    if (percent != lastEmitted) {
                        // Called on the writing thread; an exception from the listener aborts the
                        // write.
                        progressListener.invoke(percent);
                        lastEmitted = percent;
                    }
                }
                return;
            }
        }
    }

    public ProgressRequestBody(byte[] content, MediaType mediaType, ValueTransform progressListener, int mode) {
        this.mode = mode;
        this.content = content;
        this.mediaType = mediaType;
        this.progressListener = progressListener;
    }
}
