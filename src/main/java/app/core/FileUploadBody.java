/*
 * Streams an upload body sent as application/octet-stream. It writes a 4-byte marker string, then
 * the metadata length as a 4-byte big-endian int, then the metadata bytes, then the whole prepared
 * file.
 */
package app.core;

import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import kotlin.io.CloseableKt;

public final class FileUploadBody extends RequestBody {
    public final byte[] metaBytes;
    public final PreparedMedia source;

    public FileUploadBody(byte[] bArr, PreparedMedia source) {
        this.metaBytes = bArr;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        // Matches writeTo byte for byte: the marker's 4 UTF-8 bytes plus the 4-byte length. A
        // 1000-byte file with 10 metadata bytes gives 1018. The file length is read at the time of
        // each call.
        return this.source.file.length() + ((long) this.metaBytes.length) + 4 + 4;
    }

    @Override
    public final MediaType contentType() {
        return MediaType.Companion.parse("application/octet-stream");
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        bufferedSink.writeUtf8("FTME");
        bufferedSink.writeInt(this.metaBytes.length);
        bufferedSink.write(this.metaBytes);
        FileInputStream fileInputStream = new FileInputStream(this.source.file);
        try {
            // Copies in 64 KiB chunks until read returns -1, and writes only the count each read
            // returned.
            byte[] bArr = new byte[65536];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read >= 0) {
                    bufferedSink.write(bArr, 0, read);
                } else {
                    break;
                }
            }
        } catch (Throwable th) {
            // On failure the stream is closed through closeFinally and the original Throwable is
            // rethrown; on success the stream is closed after the loop.
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(fileInputStream, th);
            }
        }
        fileInputStream.close();
    }
}
