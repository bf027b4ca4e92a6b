/*
 * Makes a boomerang in two phases. First it grabs bitmaps at 20 fps from the start of the source
 * video. Then it converts a forward-backward sequence of them to YUV and pushes them through an
 * H.264 MediaCodec encoder, whose output a MediaMuxer writes as MP4. Input feeding and output
 * draining alternate in one loop. The track index and the muxing flag tie the encoder to the
 * muxer: samples may only be written after the encoder has reported its output format.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Builds a story boomerang: the first seconds of a video played forward and then backward, three
 * times over, written as a silent H.264 MP4 (StoryMediaTask mode 1).
 */
public final class StoryBoomerang {
    /** Length of the source part that is looped, in milliseconds. */
    static final long CLIP_MS = 1500L;
    static final int FPS = 20;
    static final int LOOPS = 3;
    static final int MAX_SIDE = 720;

    private StoryBoomerang() {
    }

    /** Writes the boomerang of {@code source} to {@code out}; false when no frame could be read or encoded. */
    public static boolean createBoomerang(File source, File out) throws Exception {
        ArrayList<Bitmap> frames = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source.getAbsolutePath());
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration counts as 0, so the full 1500 ms is tried; a shorter video caps
            // the clip, e.g. 800 ms gives 16 frames.
            long durationMs = d == null ? 0L : Long.parseLong(d);
            long clipMs = durationMs > 0 ? Math.min(durationMs, CLIP_MS) : CLIP_MS;
            long stepUs = 1_000_000L / FPS;
            // By default t runs 0, 50 000 … 1 450 000 µs, giving 30 frames. A frame the retriever
            // cannot return is skipped, not replaced.
            for (long t = 0; t < clipMs * 1000L; t += stepUs) {
                // Frames are read already scaled to fit MAX_SIDE, keeping the aspect ratio.
                Bitmap frame = retriever.getScaledFrameAtTime(t, MediaMetadataRetriever.OPTION_CLOSEST, MAX_SIDE, MAX_SIDE);
                if (frame != null) {
                    frames.add(frame);
                }
            }
        } finally {
            retriever.release();
        }
        if (frames.isEmpty()) {
            return false;
        }
        // Even dimensions, longest side at most MAX_SIDE, as the encoder requires.
        Bitmap first = frames.get(0);
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(first.getWidth(), first.getHeight()));
        // Clearing the lowest bit rounds down to an even size, e.g. a 405×720 first frame gives
        // 404×720, since 4:2:0 chroma halves both sides.
        int width = Math.max(2, Math.round(first.getWidth() * scale) & ~1);
        int height = Math.max(2, Math.round(first.getHeight() * scale) & ~1);

        // Forward, then backward without repeating the turning frames.
        ArrayList<Bitmap> sequence = new ArrayList<>();
        // With 30 frames, each loop adds 30 forward plus frames 28 down to 1, 58 in all. The
        // sequence then holds 174 frames, 8.7 s at 20 fps. With one or two frames the backward
        // part is empty.
        for (int loop = 0; loop < LOOPS; loop++) {
            sequence.addAll(frames);
            for (int i = frames.size() - 2; i > 0; i--) {
                sequence.add(frames.get(i));
            }
        }

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 4_000_000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FPS);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaMuxer muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // track and muxing stay unset until the encoder reports its output format, which is when
        // the muxer may start.
        int track = -1;
        boolean muxing = false;
        int[] argb = new int[width * height];
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            int next = 0;
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    // Both dequeues wait at most 10 ms, so that feeding and draining can take
                    // turns without either blocking the other.
                    int in = codec.dequeueInputBuffer(10_000L);
                    if (in >= 0) {
                        long ptsUs = next * 1_000_000L / FPS;
                        // After the last frame, an empty buffer flagged end-of-stream makes the
                        // encoder flush. The loop ends when that flag comes back on an output
                        // buffer.
                        if (next >= sequence.size()) {
                            codec.queueInputBuffer(in, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            Bitmap frame = sequence.get(next);
                            // createScaledBitmap may return the frame itself when sizes already
                            // match. Only a new copy is recycled, so the shared frames stay usable
                            // for their later repeats.
                            Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
                            scaled.getPixels(argb, 0, width, 0, 0, width, height);
                            if (scaled != frame) {
                                scaled.recycle();
                            }
                            Image image = codec.getInputImage(in);
                            writeYuv(image, argb, width, height);
                            // A 4:2:0 frame is width×height luma bytes plus a quarter of that per
                            // chroma plane, hence 3/2.
                            codec.queueInputBuffer(in, 0, width * height * 3 / 2, ptsUs, 0);
                            next++;
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10_000L);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                    muxing = true;
                } else if (outIndex >= 0) {
                    ByteBuffer data = codec.getOutputBuffer(outIndex);
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    // Codec-config buffers are skipped because the format passed to addTrack
                    // already carries that data.
                    if (!config && muxing && data != null && info.size > 0) {
                        data.position(info.offset);
                        data.limit(info.offset + info.size);
                        muxer.writeSampleData(track, data, info);
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            codec.release();
            // Stopping a MediaMuxer that was never started throws, so stop runs only after start.
            if (muxing) {
                muxer.stop();
            }
            muxer.release();
        }
        return muxing && out.exists() && out.length() > 0;
    }

    /** Converts ARGB pixels to the encoder's YUV 4:2:0 planes (BT.601, studio range). */
    static void writeYuv(Image image, int[] argb, int width, int height) {
        Image.Plane[] planes = image.getPlanes();
        for (int p = 0; p < 3; p++) {
            ByteBuffer buffer = planes[p].getBuffer();
            int rowStride = planes[p].getRowStride();
            int pixelStride = planes[p].getPixelStride();
            // Chroma planes are half as wide and high; each chroma sample takes the top-left pixel
            // of its 2×2 block.
            int shift = p == 0 ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = argb[(y << shift) * width + (x << shift)];
                    int r = (c >> 16) & 0xFF;
                    int g = (c >> 8) & 0xFF;
                    int b = c & 0xFF;
                    int v;
                    if (p == 0) {
                        // Integer coefficients are scaled by 256, with +128 for rounding. White
                        // gives Y 235 and black 16; U and V centre on 128, and the clamp keeps any
                        // result within a byte.
                        v = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                    } else if (p == 1) {
                        v = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    } else {
                        v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    }
                    // An absolute put honours each plane's row and pixel strides and leaves the
                    // buffer position unchanged.
                    buffer.put(y * rowStride + x * pixelStride, (byte) Math.max(0, Math.min(255, v)));
                }
            }
        }
    }
}
