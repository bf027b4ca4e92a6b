/*
 * Keeps per-stream state for a video track: it finds keyframes in encoded buffers, holds a state
 * code that isActive() checks, and rebases timestamps so output starts at zero.
 */
package app.ui;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public final class VideoStreamTracker {
    public final VideoCodec codec = VideoCodec.H264;
    public int state = 2;
    public MediaFormat videoFormat;
    public MediaFormat audioFormat;
    public final MediaCodec.BufferInfo keyInfo = new MediaCodec.BufferInfo();
    public final MediaCodec.BufferInfo outInfo = new MediaCodec.BufferInfo();
    public long baseTimeUs = 0;
    public boolean started = false;

    /**
     * Reads the first five bytes from a duplicate, so buf's position is unchanged, and treats byte
     * 4 as the NAL header after a four-byte start code. Fewer than five remaining bytes return
     * false.
     */
    public final boolean isKeyFrame(ByteBuffer buf) {
        byte[] hdr = new byte[5];
        if (buf.remaining() < 5) {
            return false;
        }
        ByteBuffer dup = buf.duplicate();
        dup.get(hdr, 0, 5);

        if (codec == VideoCodec.AV1) {
            // AV1 keyframes are not detected from the header.
            return false;
        }
        // In H.264, NAL type 5 in the low five bits is an IDR slice; for example, 0x65 gives 5.
        if (codec == VideoCodec.H264 && (hdr[4] & 0x1F) == 5) {
            return true; // IDR
        }
        // HEVC
        int nalType = (hdr[4] >> 1) & 0x3F;
        return codec == VideoCodec.H265 && (nalType == 19 || nalType == 20);
    }

    /**
     * States 1, 3, 4 and 5 count as active; the initial state 2 does not.
     */
    public final boolean isActive() {
        return state == 1
                || state == 3
                || state == 5
                || state == 4;
    }

    /**
     * While baseTimeUs is not positive, the source time becomes the base, and later times are
     * offsets from it: a first time of 5000000 maps to 0 and 5033333 maps to 33333. Flags, offset
     * and size are copied as they are.
     */
    public final void rebaseBufferInfo(MediaCodec.BufferInfo dst, MediaCodec.BufferInfo src) {
        if (baseTimeUs <= 0) {
            baseTimeUs = src.presentationTimeUs;
        }
        dst.flags = src.flags;
        dst.offset = src.offset;
        dst.size = src.size;
        dst.presentationTimeUs = src.presentationTimeUs - baseTimeUs;
    }
}
