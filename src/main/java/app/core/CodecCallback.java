/*
 * Forwards asynchronous MediaCodec events to a CodecPipeline. Free input slots go to
 * fillInputBuffer. Each output buffer is inspected, then handled, then released. Format changes
 * are passed on and codec errors are only logged. An IllegalStateException in either buffer path
 * is turned into a single onCodecFailure call.
 */
package app.core;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

public final class CodecCallback extends MediaCodec.Callback {
    public final CodecPipeline renderer;

    public CodecCallback(CodecPipeline pipeline) {
        this.renderer = pipeline;
    }

    @Override
    public void onError(MediaCodec mediaCodec, MediaCodec.CodecException codecException) {
        // Errors are only logged under the pipeline's tag; onCodecFailure is not called from here.
        Log.e(this.renderer.logTag, "Error", codecException);
    }

    @Override
    public void onInputBufferAvailable(MediaCodec mediaCodec, int index) {
        try {
            this.renderer.fillInputBuffer(mediaCodec, index);
        } catch (IllegalStateException e) {
            this.renderer.onCodecFailure();
        }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec mediaCodec, int index, MediaCodec.BufferInfo bufferInfo) {
        try {
            ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(index);
            this.renderer.inspectOutput(outputBuffer, bufferInfo);
            this.renderer.handleOutput(outputBuffer, bufferInfo);
            // Release comes after both pipeline calls have read the buffer, and false returns it
            // to the codec without rendering. If either call throws, this release is skipped and
            // onCodecFailure runs instead.
            mediaCodec.releaseOutputBuffer(index, false);
        } catch (IllegalStateException e) {
            this.renderer.onCodecFailure();
        }
    }

    @Override
    public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
        this.renderer.onOutputFormat(mediaFormat);
    }
}
