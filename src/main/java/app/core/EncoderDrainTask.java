package app.core;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

import java.nio.ByteBuffer;

/**
 * Drains an encoder of a CompositorEncoderThread on its drain thread: kind 0 the H.264 video
 * codec, kind 1 the AAC audio codec. Each run takes what the codec has ready, hands the output
 * format and the encoded frames to the encoder thread (which cuts the MP4 segments) and posts
 * itself again on the same drain handler until the codec signals end of stream or goes away.
 */
public final class EncoderDrainTask implements Runnable {
    /** Wait for one output buffer, in microseconds. */
    private static final long DEQUEUE_TIMEOUT_US = 10000L;
    /** Output buffers taken per run before the task yields to the handler. */
    private static final int MAX_BUFFERS_PER_RUN = 16;

    public final CompositorEncoderThread encoder;
    public final int kind;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public EncoderDrainTask(CompositorEncoderThread encoder, int kind) {
        this.encoder = encoder;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean video = kind == 0;
        CompositorEncoderThread enc = this.encoder;
        MediaCodec codec = video ? enc.videoCodec : enc.audioCodec;
        // The codec is gone once releaseCodecs has run: nothing more to drain.
        if (codec == null) {
            return;
        }
        try {
            for (int taken = 0; taken < MAX_BUFFERS_PER_RUN; taken++) {
                int index = codec.dequeueOutputBuffer(info, DEQUEUE_TIMEOUT_US);
                if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    break;
                }
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat format = codec.getOutputFormat();
                    synchronized (enc.timestampLock) {
                        if (video) {
                            enc.videoFormat = format;
                            // With audio, the segment waits a while for the audio format; the
                            // wait starts with the video format.
                            if (enc.withAudio && enc.audioFormat == null && enc.audioFormatWaitStartMs == 0L) {
                                enc.audioFormatWaitStartMs = System.currentTimeMillis();
                            }
                        } else {
                            enc.audioFormat = format;
                        }
                        enc.startSegmentIfReady();
                    }
                    continue;
                }
                if (index < 0) {
                    // INFO_OUTPUT_BUFFERS_CHANGED and other hints carry no data.
                    continue;
                }
                ByteBuffer buffer = codec.getOutputBuffer(index);
                boolean endOfStream = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                try {
                    if (buffer != null && info.size > 0) {
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        if (video) {
                            enc.writeVideoFrame(buffer, info);
                        } else {
                            enc.writeAudioFrame(buffer, info);
                        }
                    }
                } finally {
                    codec.releaseOutputBuffer(index, false);
                }
                if (endOfStream) {
                    return;
                }
            }
        } catch (MediaCodec.CodecException codecError) {
            if (!enc.stopped.get()) {
                enc.errorHandler.invoke(codecError);
            }
            return;
        } catch (IllegalStateException released) {
            // The codec was stopped or released while draining (stop or a failed start).
            return;
        } catch (Throwable t) {
            if (!enc.stopped.get()) {
                enc.errorHandler.invoke(t);
            }
            return;
        }
        // Runs again on the same drain thread; after quitSafely the post is refused and draining
        // ends.
        Handler handler = video ? enc.videoDrainHandler : enc.audioDrainHandler;
        if (handler != null) {
            handler.post(this);
        }
    }
}
