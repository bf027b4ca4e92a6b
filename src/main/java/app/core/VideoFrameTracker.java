/*
 * Works on H.264 encoder output: it checks the first bytes of an output buffer for a key-frame NAL
 * type and copies buffer info with timestamps shifted to start at the first one seen. The
 * constructor fixes codec to H264 and state to 2.
 */
package app.core;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import app.ui.VideoCodec;

public final class VideoFrameTracker {
    public final MediaCodec.BufferInfo bufferInfo;
    public final VideoCodec codec;
    public MediaFormat inputFormat;
    public MediaFormat outputFormat;
    public final MediaCodec.BufferInfo scratchInfo;
    public boolean started;
    public int state;
    public long ptsOffset;

    public VideoFrameTracker() {
        this.state = 2;
        this.codec = VideoCodec.H264;
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.scratchInfo = new MediaCodec.BufferInfo();
        this.started = false;
        this.ptsOffset = 0L;
    }

    /**
     * Reads five bytes from a duplicate so the caller's buffer position is untouched, taking byte
     * 4 as the NAL header after a 4-byte start code. H.264 type 5 (IDR) and H.265 types 19 and 20
     * (IDR) count as key frames; AV1 and buffers under five bytes give false.
     */
    public final boolean isKeyFrame(ByteBuffer output) {
        byte[] bArr = new byte[5];
        if (output.remaining() < 5) {
            return false;
        }
        ByteBuffer duplicate = output.duplicate();
        duplicate.get(bArr, 0, 5);
        if (this.codec == VideoCodec.AV1) {
            return false;
        }
        if (this.codec == VideoCodec.H264 && (bArr[4] & 31) == 5) {
            return true;
        }
        if (this.codec == VideoCodec.H265 && (((int) (bArr[4] >> 1)) & 63) == 19) {
            return true;
        }
        return this.codec == VideoCodec.H265 && (((int) (bArr[4] >> 1)) & 63) == 20;
    }

    public final boolean hasPendingOutput() {
        // True in states 1, 3, 4 and 5.
        return this.state == 1 || this.state == 3 || this.state == 5 || this.state == 4;
    }

    /**
     * While ptsOffset is 0 or less it is taken from the incoming timestamp, so the first buffer
     * with a positive time maps to 0 and later ones are relative, e.g. 5000000 then 5033333 give 0
     * and 33333.
     */
    public final void copyAdjusted(MediaCodec.BufferInfo info2, MediaCodec.BufferInfo info) {
        if (ptsOffset <= 0L) {
            ptsOffset = info.presentationTimeUs;
        }
        info2.flags = info.flags;
        info2.offset = info.offset;
        info2.size = info.size;
        info2.presentationTimeUs = info.presentationTimeUs - ptsOffset;
    }
}
