/*
 * Turns each encoder output buffer into an audio FlvPacket. It takes the slice from
 * TodayDevice.sliceOutput, puts one header byte in front, converts the presentation time to
 * milliseconds and hands the packet to the frame callback. format may be changed between calls and
 * is read again each time.
 */
package app.core;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import app.ui.MediaType2;

public final class PcmAudioEncoder extends AppUtils3 {

    /**
     * A single-byte array that is rewritten on every buffer before being copied into the frame.
     */
    public final byte[] header;
    public SoundBitDepth format;

    public 	PcmAudioEncoder() {
        this.header = new byte[1];
        this.format = SoundBitDepth.SND_16_BIT;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    @Override
    public final void onOutputBuffer(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo, ValueTransform onMediaFrame) {
        outputBuffer.getClass();
        bufferInfo.getClass();
        ByteBuffer sliceOutput = TodayDevice.sliceOutput(outputBuffer, bufferInfo);

        // one header byte: fixed format flags with the bit depth shifted into bit 1
        byte b = (byte) ((this.format.bitDepth << 1) | 0x70);
        byte[] headerBytes = this.header;
        headerBytes[0] = b;
        // The frame is one byte longer than the payload. The payload is read into index 1 onward
        // before the header is copied into index 0. That read advances the slice's position.
        byte[] frame = new byte[sliceOutput.remaining() + headerBytes.length];
        sliceOutput.get(frame, headerBytes.length, sliceOutput.remaining());
        System.arraycopy(headerBytes, 0, frame, 0, headerBytes.length);    
        // Integer division truncates, so 1,999,999 µs becomes 1999 ms.
        long timestampMs = bufferInfo.presentationTimeUs / 1000;
        onMediaFrame.invoke(new FlvPacket(frame, timestampMs, frame.length, MediaType2.AUDIO));  // media type audio 
       
    }
}
