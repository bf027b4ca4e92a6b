/*
 * Encodes composited video from an input surface to H.264, and optionally microphone audio with
 * extra mixed-in PCM sources to AAC, into a series of MP4 segment files in the activity's cache
 * directory. start builds the codecs, drain handler threads and audio capture thread, and returns
 * the surface to draw into; stop tears them down in a fixed order. Encoded frames reach
 * writeVideoFrame and writeAudioFrame. Those rebase timestamps on one shared first timestamp, and
 * under timestampLock they open a segment once the video format is known, cut it on a keyframe
 * after maxSegmentMs, and pass each closed muxer and file to a task on a single-thread executor.
 */
package app.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import me.velrator.friendstime.LiveCameraActivity;

public final class CompositorEncoderThread {

    public final LiveCameraActivity activity;
    /**
     * Supplies the scale factor that updateBitrate applies to videoBitrate.
     */
    public final ThermalStatusMonitor qualityController;
    public final long maxSegmentMs;
    public final ResultCallback4 sink;
    /**
     * Receives Throwables from codec, recorder and muxer failures; several paths skip it once
     * stopped is set.
     */
    public final ft.ApiState errorHandler;

    /**
     * Set by start and cleared by releaseCodecs; readers copy the field to a local first, so a
     * concurrent release cannot null it between their check and their use.
     */
    public volatile MediaCodec videoCodec;
    public volatile Surface inputSurface;

    public volatile MediaCodec audioCodec;
    public volatile AudioRecord audioRecord;
    public volatile int audioBufferSize;
    public Thread audioCaptureThread;

    public boolean withAudio;
    /**
     * When true, queueAudioInput zeroes microphone PCM before mixing, so sources in audioSinks are
     * still heard.
     */
    public volatile boolean silenceAudio;

    public volatile MediaMuxer muxer;
    /**
     * True between startSegment and stopSegment; the write paths check and change it under
     * timestampLock.
     */
    public volatile boolean segmentStarted;
    public volatile File segmentFile;

    /**
     * -1 means the current muxer has no such track; writeSample drops samples for a negative
     * index.
     */
    public int videoTrackIndex = -1;
    public int audioTrackIndex = -1;

    /**
     * started rejects a second start; stopped makes stop run once and makes stopSegment finish
     * segments on the calling thread.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Only read here, as part of segment file names.
     */
    public final AtomicInteger segmentCounter = new AtomicInteger(0);

    public HandlerThread videoDrainThread;
    public Handler videoDrainHandler;
    public HandlerThread audioDrainThread;
    public Handler audioDrainHandler;

    public volatile ExecutorService muxerExecutor;

    /**
     * Host-clock microsecond timestamp of the first audio input or encoded frame; relativePts
     * subtracts it so audio and video share one time base. It is set once under timestampLock with
     * a double check.
     */
    public volatile long firstPtsUs = -1L;

    /**
     * Guards the segment state shared by the video and audio drain paths: muxer handover,
     * segmentStarted, keyframeSeen and the timestamp bookkeeping.
     */
    public final Object timestampLock = new Object();

    /**
     * segmentStartPts is relative to firstPtsUs; the last per-track values are relative to the
     * segment start and keep writes strictly increasing.
     */
    public long segmentStartPts = -1L;
    public long lastVideoPts = -1L;
    public long lastAudioPts = -1L;

    /**
     * Wall-clock ms when a full segment first saw a non-keyframe, or 0 when not waiting for a cut.
     */
    public long noKeyframeSinceMs = 0L;

    /**
     * False until the current segment's first keyframe; earlier video frames are dropped.
     */
    public boolean keyframeSeen = false;

    /**
     * Wall-clock ms of the escalated sync-frame request, or 0 if none is pending.
     */
    public long syncForcedAtMs = 0L;
    public volatile MediaFormat videoFormat;
    public volatile MediaFormat audioFormat;

    /**
     * Reference time for the audio wait in startSegmentIfReady; while it is 0, a session with
     * audio and no audio format opens no segment.
     */
    public volatile long audioFormatWaitStartMs = 0L;
    public volatile boolean audioMissingLogged = false;
    public int videoBitrate;
    public final long audioWaitTimeoutMs = 2000L;

    /**
     * Wait from the first late non-keyframe before the sync-frame request escalates.
     */
    public final long KEYFRAME_WAIT_FOR_CUT_MS = 1500L;

    /**
     * Time after escalation before the wait is given up and its cycle restarts.
     */
    public final long KEYFRAME_GIVEUP_MS = 500L;

    private static final String TAG = "CompEncThread";
    /**
     * Longest time stopSegment waits for the segment-finishing task.
     */
    public final long STOP_TIMEOUT_MS = 50L;

    public final Object audioMixLock = new Object();
    /**
     * Mixed-in PCM sources; each value is cast to AudioMixSource. The map is guarded by
     * audioMixLock, and mixBuffer is reused and grows to the largest request.
     */
    public final HashMap audioSinks = new HashMap();
    public byte[] mixBuffer = new byte[0];

    public CompositorEncoderThread(LiveCameraActivity activity,
                                   ThermalStatusMonitor qualityController,
                                   long maxSegmentMs,
                                   ResultCallback4 sink,
                                   ft.ApiState errorHandler) {
        this.activity = activity;
        this.qualityController = qualityController;
        this.maxSegmentMs = maxSegmentMs;
        this.sink = sink;
        this.errorHandler = errorHandler;
    }

    /**
     * Scales the base bitrate by the quality factor with a 64 kbps floor. For example, 2,000,000 ×
     * 0.5 gives 1,000,000 and the metric "1000 (x50%)", while 2,000,000 × 0.02 gives 40,000, which
     * is raised to 64,000. Does nothing without a codec or after stop. An IllegalStateException
     * from a released codec is ignored; other failures go to errorHandler.
     */
    public final void updateBitrate() {
        MediaCodec codec = videoCodec;
        if (codec != null && !stopped.get()) {
            try {
                float factor = qualityController.getQualityScale();
                int bitrate = (int) (videoBitrate * factor);
                if (bitrate < 64000) {
                    bitrate = 64000;
                }
                Bundle params = new Bundle();
                params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
                codec.setParameters(params);
                LiveDiagnostics.metric("encKbps", bitrate / 1000 + " (x" + (int) (factor * 100.0F) + "%)", 4000L);
            } catch (IllegalStateException ignore) {
            } catch (Throwable t) {
                errorHandler.invoke(t);
            }
        }
    }

    /**
     * Waits up to 10 ms for an encoder input buffer, and drops the chunk if none is free. pcm is
     * changed in place: silencing runs before mixing, and an end-of-stream chunk is neither
     * silenced nor mixed but still copied if it has bytes. The timestamp is the host clock in
     * microseconds, and the first one seeds firstPtsUs. An IllegalStateException from a stopped
     * codec is ignored.
     */
    public final void queueAudioInput(MediaCodec codec, byte[] pcm, int length, boolean endOfStream) {
        try {
            int index = codec.dequeueInputBuffer(10000L);
            if (index >= 0) {
                ByteBuffer in = codec.getInputBuffer(index);
                if (in != null) {
                    ((Buffer) in).clear();
                    if (silenceAudio && length > 0 && !endOfStream) {
                        Arrays.fill(pcm, 0, length, (byte) 0);
                    }
                    if (length > 0 && !endOfStream) {
                        mixInAudio(length, pcm);
                    }
                    if (length > 0) {
                        in.put(pcm, 0, length);
                    }
                    long pts = System.nanoTime() / 1000L;

                    if (firstPtsUs < 0L) {
                        synchronized (timestampLock) {
                            if (firstPtsUs < 0L) firstPtsUs = pts;
                        }
                    }

                    codec.queueInputBuffer(index, 0, length, pts,
                            endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                }
            }
        } catch (IllegalStateException ignore) {
        }
    }

    /**
     * Write-path callers hold timestampLock. It clears all segment state before finishing, so
     * later writes see no muxer and the next segment must again begin on a keyframe. With an
     * executor and not yet stopped, the finishing task runs on the muxer executor and this waits
     * at most 50 ms, returning even if the task is unfinished. If the handover throws, the error
     * is reported unless stopped and the task runs here.
     */
    public final void stopSegment() {
        MediaMuxer m = muxer;
        File file = segmentFile;
        muxer = null;
        segmentStarted = false;
        segmentFile = null;
        videoTrackIndex = -1;
        audioTrackIndex = -1;
        keyframeSeen = false;
        segmentStartPts = -1L;
        lastVideoPts = -1L;
        lastAudioPts = -1L;
        noKeyframeSinceMs = 0L;
        syncForcedAtMs = 0L;
        if (m == null) {
            return;
        }
        UiTask5 finishSegment = new UiTask5(this, m, file, 18);
        Executor executor = muxerExecutor;
        if (executor != null && !stopped.get()) {
            // Finish the muxer off-thread, but wait only briefly for it.
            try {
                CountDownLatch latch = new CountDownLatch(1);
                // countDown sits in finally, so the wait ends early even when the task throws.
                executor.execute(() -> {
                    try {
                        finishSegment.run();
                    } finally {
                        latch.countDown();
                    }
                });
                latch.await(STOP_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                return;
            } catch (Throwable t) {
                if (!stopped.get()) {
                    errorHandler.invoke(t);
                }
                finishSegment.run();
                return;
            }
        }
        finishSegment.run();
    }

    /**
     * Codec-config buffers get size 0 and are skipped like empty ones. The timestamp is rebased
     * outside the lock. Frames that arrive while no segment is open are dropped, not buffered.
     */
    public final void writeAudioFrame(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            info.size = 0;
        }
        if (info.size <= 0) {
            return;
        }
        long pts = relativePts(info.presentationTimeUs);
        synchronized (timestampLock) {
            if (segmentStarted) {
                // Audio is only written once the segment has started with a keyframe.
                if (!keyframeSeen) {
                    return;
                }
                writeSample(false, audioTrackIndex, buffer, info, pts);
            }
        }
    }

    /**
     * The keyframe flag comes from the original flags, read before size is changed. Under
     * timestampLock it first tries to open a segment. Until the first keyframe it drops each
     * non-keyframe and requests a sync frame; that keyframe becomes the segment start. With
     * maxSegmentMs 10000, a keyframe 10,000,000 µs or more after the start closes this segment,
     * opens the next at that keyframe, and is written into the new file.
     */
    public final void writeVideoFrame(ByteBuffer buffer, MediaCodec.BufferInfo info) throws IOException {
        int flags = info.flags;
        if ((flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            info.size = 0;
        }
        if (info.size <= 0) {
            return;
        }
        boolean keyframe = (flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
        long pts = relativePts(info.presentationTimeUs);
        synchronized (timestampLock) {
            if (!segmentStarted) {
                startSegmentIfReady();
            }
            if (segmentStarted) {
                if (!keyframeSeen) {
                    if (!keyframe) {
                        requestSyncFrame();
                        return;
                    }
                    segmentStartPts = pts;
                    keyframeSeen = true;
                }
                if (pts - segmentStartPts >= maxSegmentMs * 1000L) {
                    // Segment is full: cut only on a keyframe, otherwise ask the encoder for one.
                    if (keyframe) {
                        stopSegment();
                        startSegment();
                        segmentStartPts = pts;
                        keyframeSeen = true;
                        noKeyframeSinceMs = 0L;
                        syncForcedAtMs = 0L;
                    } else {
                        // Escalation trace: the first late non-keyframe at time t records t.
                        // Frames before t+1500 only request a sync frame. The first frame at or
                        // after t+1500 records forcedAt and requests again. A frame 500 ms or more
                        // after forcedAt resets both to 0, so the cycle restarts while the segment
                        // keeps growing.
                        long now = System.currentTimeMillis();
                        if (noKeyframeSinceMs == 0L) {
                            noKeyframeSinceMs = now;
                        }
                        long waited = now - noKeyframeSinceMs;
                        long forcedAt = syncForcedAtMs;
                        if (forcedAt != 0L && now - forcedAt >= KEYFRAME_GIVEUP_MS) {
                            LiveDiagnostics.event("encoderHeal", "giveup: kein Keyframe trotz erzwungenem Sync-Frame");
                            noKeyframeSinceMs = 0L;
                            syncForcedAtMs = 0L;
                        } else if (waited >= KEYFRAME_WAIT_FOR_CUT_MS && forcedAt == 0L) {
                            syncForcedAtMs = now;
                            LiveDiagnostics.event("encoderHeal", "force sync-frame nach " + waited + "ms ohne Keyframe");
                            requestSyncFrame();
                        } else {
                            requestSyncFrame();
                        }
                    }
                } else if (noKeyframeSinceMs != 0L) {
                    noKeyframeSinceMs = 0L;
                    syncForcedAtMs = 0L;
                }
                // Late non-keyframes are still written, so a segment can run past maxSegmentMs
                // until a keyframe arrives.
                writeSample(true, videoTrackIndex, buffer, info, pts);
            }
        }
    }

    /**
     * Needs the video format. With audio enabled and no audio format yet, it returns while the
     * wait start is unset or less than 2000 ms old. After that it logs once and opens a segment
     * without an audio track, which stays video-only until the next cut.
     */
    public final void startSegmentIfReady() throws IOException {
        if (!segmentStarted && videoFormat != null) {
            // With audio, wait a while for the audio format before starting a video-only segment.
            if (withAudio && audioFormat == null) {
                if (audioFormatWaitStartMs == 0L
                        || System.currentTimeMillis() - audioFormatWaitStartMs < audioWaitTimeoutMs) {
                    return;
                }
                if (!audioMissingLogged) {
                    audioMissingLogged = true;
                    Log.w(TAG, "Audio-Format nach " + audioWaitTimeoutMs
                            + "ms nicht da \u2192 VIDEO-ONLY Segment (Stream laeuft)");
                }
            }
            startSegment();
        }
    }

    /**
     * Reads up to length bytes from each source into the shared mixBuffer and adds them into pcm
     * in place. Only the bytes a source returned are mixed, and each source overwrites mixBuffer
     * in turn. The shifted high byte keeps its sign, so samples are signed: 30000 + 5000 = 35000
     * is clipped to 32767, and -20000 + -20000 becomes -32768. A trailing odd byte is not mixed.
     */
    public final void mixInAudio(int length, byte[] pcm) {
        if (length <= 0) {
            return;
        }
        synchronized (audioMixLock) {
            if (audioSinks.isEmpty()) {
                return;
            }
            if (mixBuffer.length < length) {
                mixBuffer = new byte[length];
            }
            byte[] mix = mixBuffer;
            int maxSamples = 0;
            for (Object source : audioSinks.values()) {
                int read = ((AudioMixSource) source).read(length, mix);
                if (read > 0) {
                    if (read / 2 > maxSamples) {
                        maxSamples = read / 2;
                    }
                    // Add 16-bit little-endian samples with clipping.
                    for (int i = 0; i + 1 < read; i += 2) {
                        int sum = (pcm[i] & 0xff | pcm[i + 1] << 8) + (mix[i] & 0xff | mix[i + 1] << 8);
                        if (sum > 32767) {
                            sum = 32767;
                        } else if (sum < -32768) {
                            sum = -32768;
                        }
                        pcm[i] = (byte) (sum & 0xff);
                        pcm[i + 1] = (byte) (sum >> 8 & 0xff);
                    }
                }
            }
        }
    }

    /**
     * Rebases a microsecond timestamp on firstPtsUs and clamps earlier values to 0. With a first
     * timestamp of 5,000,000, 5,033,000 gives 33,000 and 4,990,000 gives 0. The first caller seeds
     * the baseline and gets 0.
     */
    public final long relativePts(long ptsUs) {
        long first = firstPtsUs;
        if (first < 0L) {
            synchronized (timestampLock) {
                if (firstPtsUs < 0L) firstPtsUs = ptsUs;
            }
            return 0L;
        }
        long delta = ptsUs - first;
        if (delta < 0L) {
            return 0L;
        }
        return delta;
    }

    /**
     * Asks the video encoder for a keyframe. Failures from a released codec are swallowed, so
     * callers can request one on every frame.
     */
    public final void requestSyncFrame() {
        MediaCodec codec = videoCodec;
        if (codec != null) {
            try {
                Bundle params = new Bundle();
                params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                codec.setParameters(params);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Finishes the open segment under timestampLock, so no writer is midway through its checks
     * while the muxer is detached. Each field is cleared before its object is stopped and
     * released, and each step has its own catch so one failure does not skip the rest. start's
     * failure path also calls this, when some fields may still be null.
     */
    public final void releaseCodecs() {
        synchronized (timestampLock) {
            stopSegment();
        }

        MediaCodec vCodec = videoCodec;
        videoCodec = null;
        if (vCodec != null) {
            try {
                vCodec.stop();
            } catch (Exception ignore) {
            }
            try {
                vCodec.release();
            } catch (Exception ignore) {
            }
        }

        MediaCodec aCodec = audioCodec;
        audioCodec = null;
        if (aCodec != null) {
            try {
                aCodec.stop();
            } catch (Exception ignore) {
            }
            try {
                aCodec.release();
            } catch (Exception ignore) {
            }
        }

        Surface s = inputSurface;
        inputSurface = null;
        if (s != null) {
            try {
                s.release();
            } catch (Exception ignore) {
            }
        }

        AudioRecord ar = audioRecord;
        audioRecord = null;
        if (ar != null) {
            try {
                if (ar.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    ar.stop();
                }
            } catch (Exception ignore) {
            }
            try {
                ar.release();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Builds a mono 44.1 kHz AAC-LC encoder at 96 kbps and a microphone AudioRecord with twice the
     * minimum buffer size, e.g. 3584 becomes 7168. A non-positive result from getMinBufferSize
     * falls back to 4096. audioCodec is set before the recorder is checked. An uninitialized
     * recorder is released and reported through MultiTypeHandler.throwIllegalStateMessage.
     */
    public final void setupAudio() throws IOException {
        MediaFormat aFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
        aFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        aFormat.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
        aFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(aFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        audioCodec = codec;
        int minBufferSize = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioBufferSize = minBufferSize > 0 ? minBufferSize * 2 : 4096;
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, audioBufferSize);
        if (record.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord = record;
            return;
        }
        try {
            record.release();
        } catch (Exception ignore) {
        }
        MultiTypeHandler.throwIllegalStateMessage("AudioRecord failed to initialize");
    }

    /**
     * A second call goes to throwIllegalStateMessage through the compareAndSet. The encoder is
     * fixed at 720×1280 H.264, 30 fps, CBR 2 Mbps, with one keyframe per second. MediaCodec
     * requires createInputSurface between configure and start. The executor and drain threads
     * exist before any drain task is posted, and the capture thread starts only if startRecording
     * succeeded.
     */
    public final Surface start(boolean withAudioIn) throws IOException {
        if (!started.compareAndSet(false, true)) {
            MultiTypeHandler.throwIllegalStateMessage("CompositorEncoderThread already started");
            return null;
        }

        // Base value for updateBitrate; it matches KEY_BIT_RATE below.
        this.videoBitrate = 2000000;

        this.withAudio = withAudioIn;

        try {
            MediaFormat vFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280);
            vFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            vFormat.setInteger(MediaFormat.KEY_BIT_RATE, 2000000);
            vFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            vFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            vFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            vFormat.setInteger(MediaFormat.KEY_PRIORITY, 0);
            vFormat.setInteger(MediaFormat.KEY_OPERATING_RATE, 30);

            MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(vFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Surface surface = codec.createInputSurface();
            inputSurface = surface;
            videoCodec = codec;

            if (withAudioIn) {
                setupAudio();
            }

            codec.start();
            MediaCodec ac = audioCodec;
            if (ac != null) {
                ac.start();
            }
            muxerExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(2));

            videoDrainThread = new HandlerThread("comp-video-drain");
            videoDrainThread.start();
            videoDrainHandler = new Handler(videoDrainThread.getLooper());

            if (withAudioIn) {
                audioDrainThread = new HandlerThread("comp-audio-drain");
                audioDrainThread.start();
                audioDrainHandler = new Handler(audioDrainThread.getLooper());
            }

            Handler vHandler = videoDrainHandler;
            if (vHandler != null) {
                vHandler.post(new EncoderDrainTask(this, 0));
            }

            if (withAudioIn) {
                final MediaCodec audioEncoder = audioCodec;
                if (audioEncoder != null) {
                    final AudioRecord ar = audioRecord;
                    if (ar != null) {
                        boolean recording;
                        try {
                            ar.startRecording();
                            recording = true;
                        } catch (Throwable t) {
                            errorHandler.invoke(t);
                            recording = false;
                        }
                        // If recording failed, no capture thread starts and the audio encoder gets
                        // no input, though its drain task is still posted.
                        if (recording) {
                            audioCaptureThread = new Thread(new UiTask5(this, ar, audioEncoder, 17),
                                    "comp-audio-capture");
                            audioCaptureThread.start();
                        }
                    }
                }

                Handler aHandler = audioDrainHandler;
                if (aHandler != null) {
                    aHandler.post(new EncoderDrainTask(this, 1));
                }
            }

            return surface;

        } catch (Throwable t) {
            // Releases whatever was built so far, including an audio codec left by setupAudio,
            // before rethrowing.
            releaseCodecs();
            try {
                ExecutorService ex = muxerExecutor;
                if (ex != null) ex.shutdownNow();
            } catch (Exception ignore) {
            }
            muxerExecutor = null;

            // started is reset while stopped is set, so a later stop returns at once.
            started.set(false);
            stopped.set(true);
            throw t;
        }
    }

    /**
     * MediaMuxer needs all tracks added before start. The file name uses segmentCounter and the
     * current millisecond time; the counter is not changed here. Without an audio format the
     * segment has only a video track, and audioTrackIndex -1 makes writeSample drop audio.
     * keyframeSeen is reset, so after a cut writeVideoFrame sets it again right after this call.
     */
    public final void startSegment() throws IOException {
        MediaFormat vFormat = videoFormat;
        if (vFormat == null) return;

        File out = new File(activity.getCacheDir(), "live_seg_" + segmentCounter.get() + "_" + System.currentTimeMillis() + ".mp4");
        MediaMuxer m = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        videoTrackIndex = m.addTrack(vFormat);
        int audioTrack = -1;
        if (withAudio) {
            MediaFormat aFormat = audioFormat;
            if (aFormat != null) {
                audioTrack = m.addTrack(aFormat);
            }
        }
        audioTrackIndex = audioTrack;

        m.start();

        muxer = m;
        segmentStarted = true;
        segmentFile = out;

        keyframeSeen = false;
        segmentStartPts = -1L;
        lastVideoPts = -1L;
        lastAudioPts = -1L;
    }

    /**
     * Runs once. It ends the video input stream, gives the capture thread up to 500 ms, stops the
     * recorder, then lets each drain looper finish due work and waits up to 1 s for it. It drops
     * mix sources and releases codecs; with stopped set, that finishes the last segment on this
     * thread. Finally the executor gets 2 s to finish pending tasks before they are interrupted.
     */
    public final void stop() {
        if (!stopped.compareAndSet(false, true)) {
            return;
        }

        try {
            MediaCodec c = videoCodec;
            if (c != null) c.signalEndOfInputStream();
        } catch (Exception ignore) {
        }

        try {
            Thread t = audioCaptureThread;
            if (t != null) {
                t.join(500L);
            }
        } catch (InterruptedException ignore) {
        }
        audioCaptureThread = null;

        AudioRecord ar = audioRecord;
        if (ar != null) {
            try {
                if (ar.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    ar.stop();
                }
            } catch (IllegalStateException ignore) {
            }
        }

        HandlerThread vThread = videoDrainThread;
        if (vThread != null) {
            try {
                vThread.quitSafely();
                vThread.join(1000L);
            } catch (Exception ignore) {
            }
        }
        HandlerThread aThread = audioDrainThread;
        if (aThread != null) {
            try {
                aThread.quitSafely();
                aThread.join(1000L);
            } catch (Exception ignore) {
            }
        }
        videoDrainThread = null;
        audioDrainThread = null;
        videoDrainHandler = null;
        audioDrainHandler = null;

        synchronized (audioMixLock) {
            audioSinks.clear();
        }

        releaseCodecs();

        ExecutorService ex = muxerExecutor;
        muxerExecutor = null;
        if (ex != null) {
            ex.shutdown();
            try {
                boolean done = ex.awaitTermination(2L, TimeUnit.SECONDS);
                if (!done) {
                    ex.shutdownNow();
                }
            } catch (InterruptedException ie) {
                ex.shutdownNow();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * The incoming pts is relative to firstPtsUs; the written value is relative to the segment
     * start, and earlier samples become 0. A repeated or earlier value moves one microsecond past
     * the last one on that track, so after 33,000 another 33,000 is written as 33,001. A fresh
     * BufferInfo carries the new time, leaving the caller's info unchanged.
     */
    public final void writeSample(boolean video, int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info, long pts) {
        MediaMuxer m = muxer;
        if (m != null && segmentStarted && trackIndex >= 0) {
            long relPts = 0L;
            if (segmentStartPts < 0L) {
                segmentStartPts = pts;
            }
            long delta = pts - segmentStartPts;
            if (delta >= 0L) {
                relPts = delta;
            }
            // Timestamps must strictly increase per track.
            if (video) {
                if (relPts <= lastVideoPts) {
                    relPts = lastVideoPts + 1L;
                }
                lastVideoPts = relPts;
            } else {
                if (relPts <= lastAudioPts) {
                    relPts = lastAudioPts + 1L;
                }
                lastAudioPts = relPts;
            }
            MediaCodec.BufferInfo outInfo = new MediaCodec.BufferInfo();
            outInfo.set(info.offset, info.size, relPts, info.flags);
            ((Buffer) buffer).position(info.offset);
            ((Buffer) buffer).limit(info.offset + info.size);
            try {
                m.writeSampleData(trackIndex, buffer, outInfo);
            } catch (IllegalStateException ignore) {
            } catch (Throwable t) {
                if (!stopped.get()) {
                    errorHandler.invoke(t);
                }
            }
        }
    }
}
