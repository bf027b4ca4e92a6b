/*
 * Holds the metadata stored with a cached HTTP response and moves it to and from a line-based text
 * form. writeTo emits, each ending in a newline, the sent time, the received time, 1 or 0 for a
 * handshake, the header count, then one "name: value" line per header. The stream constructor
 * reads the same lines in the same order, so both must change together. The other constructor
 * copies the values from a live OkHttp Response.
 */
package app.core;

import android.graphics.Bitmap;

import kotlin.text.StringsKt;
import okhttp3.Headers;
import okhttp3.Response;

public final class CacheEntry {
    public final kotlin.Lazy lazyUrl;
    public final kotlin.Lazy lazyRequestMethod;
    public final Headers responseHeaders;
    public final long sentRequestMillis;
    public final long receivedResponseMillis;
    public final boolean hasHandshake;

    public final void writeTo(okio.BufferedSink bufferedSink) throws java.io.IOException {
        bufferedSink.writeDecimalLong(sentRequestMillis);
        bufferedSink.writeByte(10);
        bufferedSink.writeDecimalLong(receivedResponseMillis);
        bufferedSink.writeByte(10);
        bufferedSink.writeDecimalLong(hasHandshake ? 1L : 0L);
        bufferedSink.writeByte(10);
        long size = responseHeaders.size();
        bufferedSink.writeDecimalLong(size);
        bufferedSink.writeByte(10);
        for (int i = 0; i < size; i++) {
            bufferedSink.writeUtf8(responseHeaders.name(i));
            bufferedSink.writeUtf8(": ");
            bufferedSink.writeUtf8(responseHeaders.value(i));
            bufferedSink.writeByte(10);
        }
    }

    public CacheEntry(Response response) {
        this.lazyUrl = AppHelpers4.createByMode(LazyMode.NONE, new ResponseHeaderParser(this, 0));
        this.lazyRequestMethod = AppHelpers4.createByMode(LazyMode.NONE, new ResponseHeaderParser(this, 1));
        this.sentRequestMillis = response.sentRequestAtMillis();
        this.receivedResponseMillis = response.receivedResponseAtMillis();
        this.hasHandshake = response.handshake() != null;
        this.responseHeaders = response.headers();
    }

    public CacheEntry(okio.BufferedSource bufferedSource) throws java.io.IOException {
        this.lazyUrl = AppHelpers4.createByMode(LazyMode.NONE, new ResponseHeaderParser(this, 0));
        this.lazyRequestMethod = AppHelpers4.createByMode(LazyMode.NONE, new ResponseHeaderParser(this, 1));
        // readUtf8LineStrict fails when a line lacks its terminating newline, so a truncated entry
        // throws instead of giving partial values. A non-numeric line throws
        // NumberFormatException.
        sentRequestMillis = Long.parseLong(bufferedSource.readUtf8LineStrict(Long.MAX_VALUE));
        receivedResponseMillis = Long.parseLong(bufferedSource.readUtf8LineStrict(Long.MAX_VALUE));
        // Any positive number counts as a handshake, so the 1 that writeTo emits reads back as
        // true and the 0 reads back as false.
        hasHandshake = Integer.parseInt(bufferedSource.readUtf8LineStrict(Long.MAX_VALUE)) > 0;
        int headerCount = Integer.parseInt(bufferedSource.readUtf8LineStrict(Long.MAX_VALUE));
        Headers.Builder builder = new Headers.Builder();
        for (int i = 0; i < headerCount; i++) {
            String line = bufferedSource.readUtf8LineStrict(Long.MAX_VALUE);
            Bitmap.Config[] configArray = CloseUtil.VALID_TRANSFORMATION_CONFIGS;
            // The split happens at the first colon only, so values may hold colons. For example,
            // "Host: a:8080" gives the name "Host" and the value " a:8080". Only the name is
            // trimmed here.
            int indexOfChar = StringsKt.indexOf(line, ':', 0, false);
            // A line with no colon is reported as an unexpected header, and reading does not go
            // on.
            if (indexOfChar == -1) {
                MultiTypeHandler.throwIllegalArgumentObject("Unexpected header: ".concat(line));
                throw null;
            }
            String strTrim = StringsKt.trim(line.substring(0, indexOfChar)).toString();
            String strSubstring = line.substring(indexOfChar + 1);
            // addUnsafeNonAscii lets stored values with non-ASCII characters be read back.
            builder.addUnsafeNonAscii(strTrim, strSubstring);
        }
        this.responseHeaders = builder.build();
    }
}
