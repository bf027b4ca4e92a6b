/*
 * Runnable that passes a stored ByteBuffer to one of four static buffer handlers chosen by kind:
 * the I420 buffer or YUV converter handler, in either the livekit or the org.webrtc package.
 */
package app.core;

import java.nio.ByteBuffer;

import livekit.org.webrtc.JavaI420Buffer;

import org.webrtc.YuvConverter;

public final class YuvBufferRelease implements Runnable {
    public final int kind;
    public final ByteBuffer buffer;

    public YuvBufferRelease(ByteBuffer buffer, int kind) {
        this.kind = kind;
        this.buffer = buffer;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ByteBuffer buffer = this.buffer;
        switch (kind) {
            case 0:
                JavaI420Buffer.a(buffer);
                return;
            case 1:
                org.webrtc.JavaI420Buffer.a(buffer);
                return;
            case 2:
                YuvConverter.a(buffer);
                return;
            // Kinds 0 and 1 use the two JavaI420Buffer classes and kind 2 the org.webrtc
            // converter. Any other value, not just 3, goes to the livekit converter.
            default:
                livekit.org.webrtc.YuvConverter.a(buffer);
                return;
        }
    }
}
