package app.core;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.velrator.friendstime.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;

/**
 * Downloads (or assembles from segments) and merges a LiveClip into a single playable
 * local video file using OkHttp and MediaMuxer.
 *
 * Two clip shapes are supported:
 *   - fileUrl    : one ready-to-download file.
 *   - segments[] : ordered MP4 chunks that must be concatenated locally.
 *
 * Segments are stitched using MediaMuxer: we read all tracks from the first segment to
 * register them in the output, then read raw compressed sample data from every segment in
 * order, offsetting presentation timestamps so they play back sequentially. This produces
 * a single continuous MP4 without re-encoding video/audio, but requires matching track
 * layouts between segments.
 */
public abstract class ClipExporter {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Clip IDs currently being exported. Lets us reject a duplicate request for the
     * same clip (which would otherwise download+mux the same output file from two threads
     * at once) while still allowing DIFFERENT clips to export concurrently.
     */
    public static final Set<Integer> activeExports = Collections.synchronizedSet(new HashSet<>());

    /**
     * Resolves a server-relative path ("/uploads/.../file.mp4") to a full URL on the app's host.
     */
    public static String resolveUrl(String pathOrUrl) {
        if (StringsKt.startsWith(pathOrUrl, "http", true)) return pathOrUrl;
        return "https://app.example/" + StringsKt.trimStart(pathOrUrl, new char[]{'/'});
    }

    /**
     * Synchronously downloads/exports [clip] to a local cache file, reusing a previously
     * exported copy if one already exists. Returns the local File on success; [progress]
     * receives values from 0 to 100.
     *
     * Safe to call concurrently from multiple threads for DIFFERENT clips — each writes
     * to its own distinct file. Callers must not allow two exports of the SAME clip to run
     * at once or they'd both write the same [outFile]; the [startExport] wrapper below
     * takes care of that for the common case.
     */
    public static File exportClip(
            Context context,
            LiveClip clip,
            ValueTransform progress
    ) throws ClipExportException, IOException {
        File cacheDir = new File(context.getCacheDir(), "clips");
        if (!cacheDir.exists()) cacheDir.mkdirs();

        // light housekeeping so a very long session of exports can't fill internal storage.
        // Keeps the newest few files and deletes anything older than a day.
        try {
            File[] existing = cacheDir.listFiles();
            if (existing != null) {
                long maxAgeMs = 24L * 60 * 60 * 1000;
                long now = System.currentTimeMillis();
                int kept = 0;
                List<File> byNewest = ArraysKt.sortedWith(existing, new Comparator<File>() {
                    @Override public int compare(File a, File b) {
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                for (File f : byNewest) {
                    // a .part file is a running export's segment or temp file; only a day-old one is left over
                    if (f.getName().endsWith(".part") && f.lastModified() >= now - maxAgeMs) continue;
                    kept++;
                    if (kept > 10 || f.lastModified() < now - maxAgeMs) {
                        try { f.delete(); } catch (Throwable ignored) {}
                    }
                }
            }
        } catch (Throwable ignored) {}

        File outFile = new File(cacheDir, "liveclip_" + clip.id);
        if (outFile.exists() && outFile.length() > 0) {
            progress.invoke(100);
            return outFile;
        }

        File tmpFile = new File(cacheDir, "liveclip_" + clip.id + ".part");
        try {
            String fileUrl = clip.fileUrl;
            if (fileUrl != null && !StringsKt.isBlank(fileUrl)) {
                // fileUrl mode: single ready-to-download file — no segment stitching needed.
                downloadFile(context, resolveUrl(fileUrl), tmpFile, p -> progress.invoke(p));
                renameOrCopy(context, tmpFile, outFile);
                progress.invoke(100);
                return outFile;
            }

            // segments mode: download each chunk, then stitch them in order.
            List<String> segments = clip.segments;
            List<String> usable = new ArrayList<>();
            for (String s : segments) {
                if (!StringsKt.isBlank(s)) usable.add(s);
            }
            if (usable.isEmpty()) {
                throw new ClipExportException(Objects.requireNonNull(context.getString(R.string.live_clip_segment_missing)));
            }
            ArrayList<File> segmentFiles = new ArrayList<>(usable.size());
            try {
                // reserve 0-80% of the progress bar for downloading, and the remaining 80-100%
                // for muxing + saving.
                for (int i = 0; i < usable.size(); i++) {
                    File segFile = new File(cacheDir, clip.id + "_" + i + ".part");
                    final int segBase = i * 80 / usable.size();
                    final int segSpan = 80 / usable.size();
                    downloadFile(context, resolveUrl(usable.get(i)), segFile,
                            p -> progress.invoke(segBase + (Integer) p * segSpan / 100));
                    segmentFiles.add(segFile);
                }
                progress.invoke(80);
                muxClips(context, segmentFiles, tmpFile, progress);
            } finally {
                for (File f : segmentFiles) {
                    try { f.delete(); } catch (Throwable ignored) {}
                }
            }
            renameOrCopy(context, tmpFile, outFile);
            progress.invoke(100);
            return outFile;
        } finally {
            try { tmpFile.delete(); } catch (Throwable ignored) {}
            // never leave a half-written/zero-byte file behind if the export failed partway,
            // since it'd look like a valid cached clip next time and get returned as-is.
            try {
                if (outFile.exists() && outFile.length() == 0) outFile.delete();
            } catch (Throwable ignored) {}
        }
    }

    public static void downloadFile(
            Context context,
            String url,
            File destination,
            ValueTransform progress
    ) throws ClipExportException, IOException {
        Request.Builder req = new Request.Builder().url(url).get();
        try {
            String auth = new SessionStore(context).getAuthToken();
            boolean authMayBelongToSite;
            try {
                Uri parsed = Uri.parse(url);
                String host = parsed.getHost();
                authMayBelongToSite = host != null
                        && StringsKt.startsWith(url, "https://", true)
                        && !StringsKt.contains(url, '\\', false)
                        && (StringsKt.trimEnd(host.toLowerCase(Locale.ROOT), new char[]{'.'}).equals("app.example")
                            || StringsKt.endsWith(StringsKt.trimEnd(host.toLowerCase(Locale.ROOT), new char[]{'.'}), ".app.example", false));
            } catch (Throwable e) {
                authMayBelongToSite = false;
            }
            // the bearer token is only attached to HTTPS URLs on the app's own domain.
            if (auth != null && !StringsKt.isBlank(auth) && authMayBelongToSite) {
                req.header("Authorization", "Bearer " + auth);
            }
        } catch (Throwable ignored) {}
        OkHttpClient client = HttpClients.INSTANCE.getClient(context).newBuilder()
                .callTimeout(0, TimeUnit.SECONDS) // no limit on the whole call
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        try (Response response = client.newCall(req.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new ClipExportException(Objects.requireNonNull(context.getString(R.string.live_clip_download_http, response.code())));
            }
            ResponseBody body = response.body();
            if (body == null) throw new ClipExportException(Objects.requireNonNull(context.getString(R.string.live_clip_download_empty)));
            long total = body.contentLength();
            long downloaded = 0;
            try (InputStream in = body.byteStream();
                 FileOutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[65536];
                int read;
                while ((read = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    if (total > 0) progress.invoke((int) (downloaded * 100 / total));
                }
                out.flush();
            }
        }
        if (destination.length() <= 0) {
            throw new ClipExportException(Objects.requireNonNull(context.getString(R.string.live_clip_download_empty)));
        }
        progress.invoke(100);
    }

    public static void renameOrCopy(Context context, File source, File dest)
            throws ClipExportException {
        if (source.length() <= 0) {
            throw new ClipExportException(Objects.requireNonNull(context.getString(R.string.live_clip_write_failed)));
        }
        try {
            if (dest.exists()) dest.delete();
        } catch (Throwable ignored) {}
        if (!source.renameTo(dest)) {
            // rename across possibly-different partitions can fail — fall back to copy+delete
            kotlin.io.FilesKt.copyTo(source, dest, false, 8192);
            try {
                source.delete();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Concatenates ordered input files into one MP4 using MediaMuxer.
     *
     * Strategy: read the track list from the FIRST segment to register each track in the
     * output, then for every segment read raw sample data with MediaExtractor and write
     * it with an adjusted presentation timestamp (each segment's start-time is offset by the
     * accumulated duration of everything before it). This produces a single continuous
     * MP4 without re-encoding video/audio, at the cost of requiring all segments to share
     * the same track layout.
     *
     * Runs synchronously — intended to be called from exportClip's worker thread.
     * [progress] continues the download phase: downloading fills 0-80%, this method fills 80-99%.
     */
    public static void muxClips(
            Context context,
            ArrayList<File> inputs,
            File outputFile,
            ValueTransform progress) throws ClipExportException {
        if (inputs.isEmpty()) throw new ClipExportException(Objects.requireNonNull(context.getString(R.string.live_clip_segment_missing)));

        MediaMuxer muxer = null;
        int videoTrackOut = -1;
        int audioTrackOut = -1;
        boolean started = false;
        try {
            muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // --- discover tracks from the first segment ---
            MediaExtractor probe = new MediaExtractor();
            try {
                probe.setDataSource(((File) CollectionsKt.first(inputs)).getAbsolutePath());
                for (int i = 0; i < probe.getTrackCount(); i++) {
                    MediaFormat format = probe.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime == null) mime = "";
                    if (StringsKt.startsWith(mime, "video/", false) && videoTrackOut < 0) {
                        videoTrackOut = muxer.addTrack(format);
                    } else if (StringsKt.startsWith(mime, "audio/", false) && audioTrackOut < 0) {
                        audioTrackOut = muxer.addTrack(format);
                    }
                }
            } finally {
                try { probe.release(); } catch (Throwable ignored) {}
            }
            if (videoTrackOut < 0 && audioTrackOut < 0) {
                throw new ClipExportException(Objects.requireNonNull(context.getString(R.string.live_clip_tracks_failed)));
            }

            // carry the first segment's rotation over to the output; leaving it unset means
            // no rotation.
            try {
                MediaMetadataRetriever meta = new MediaMetadataRetriever();
                meta.setDataSource(((File) CollectionsKt.first(inputs)).getAbsolutePath());
                String rotationText = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                Integer parsed = rotationText != null ? kotlin.text.StringsKt.toIntOrNull(rotationText, 10) : null;
                int rotation = parsed != null ? parsed : 0;
                try { meta.release(); } catch (Throwable ignored) {}
                if (rotation != 0) {
                    muxer.setOrientationHint(rotation);
                }
            } catch (Throwable ignored) {}

            muxer.start();
            started = true;

            ByteBuffer buffer = ByteBuffer.allocate(2 * 1024 * 1024); // 2MB per sample max
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long ptsOffsetUs = 0;
            int segmentIndex = 0;
            for (File segment : inputs) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(segment.getAbsolutePath());
                    Map<Integer, Integer> trackMap = new HashMap<>(); // extractorTrackIndex -> muxerTrackIndex
                    long segmentDurationUs = 0;
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        String mime = format.getString(MediaFormat.KEY_MIME);
                        if (mime == null) mime = "";
                        int muxerTrack = StringsKt.startsWith(mime, "video/", false)
                                ? videoTrackOut
                                : StringsKt.startsWith(mime, "audio/", false) ? audioTrackOut : -1;
                        if (muxerTrack >= 0) {
                            trackMap.put(i, muxerTrack);
                            extractor.selectTrack(i);
                            // longest reported duration among the copied tracks
                            try {
                                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                                    segmentDurationUs = Math.max(segmentDurationUs, format.getLong(MediaFormat.KEY_DURATION));
                                }
                            } catch (Throwable ignored) {}
                        }
                    }
                    long segmentEndPtsUs = 0;
                    if (!trackMap.isEmpty()) {
                        while (true) {
                            int sampleSize = extractor.readSampleData(buffer, 0);
                            if (sampleSize < 0) break;
                            Integer muxerTrack = trackMap.get(extractor.getSampleTrackIndex());
                            if (muxerTrack == null) {
                                extractor.advance();
                                continue;
                            }
                            long pts = Math.max(0, extractor.getSampleTime());
                            // track the largest pts actually seen in this segment so the next
                            // segment's offset accounts for real content length even when the
                            // container's reported duration field is missing/zero.
                            segmentEndPtsUs = Math.max(segmentEndPtsUs, pts);
                            info.offset = 0;
                            info.size = sampleSize;
                            info.presentationTimeUs = ptsOffsetUs + pts;
                            int flags = 0;
                            if ((extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                                flags |= MediaCodec.BUFFER_FLAG_KEY_FRAME;
                            }
                            info.flags = flags;
                            muxer.writeSampleData(muxerTrack, buffer, info);
                            if (!extractor.advance()) break;
                        }
                    }
                    // offset the next segment by the larger of the reported duration and the
                    // last sample time, or by the last sample time plus a 40 ms gap when no
                    // duration is reported.
                    ptsOffsetUs += segmentDurationUs > 0 ? Math.max(segmentDurationUs, segmentEndPtsUs)
                            : segmentEndPtsUs + 40_000L;
                } finally {
                    try { extractor.release(); } catch (Throwable ignored) {}
                }
                segmentIndex++;
                progress.invoke(80 + 19 * segmentIndex / inputs.size());
            }

            muxer.stop();
            started = false;
            try { muxer.release(); } catch (Throwable ignored) {}
            muxer = null;

            if (outputFile.length() <= 0) throw new ClipExportException(Objects.requireNonNull(context.getString(R.string.live_clip_tracks_failed)));
        } catch (ClipExportException e) {
            throw e;
        } catch (Throwable t) {
            throw new ClipExportException(Objects.requireNonNull(context.getString(R.string.live_clip_tracks_failed)));
        } finally {
            try { if (started && muxer != null) muxer.stop(); } catch (Throwable ignored) {}
            try { if (muxer != null) muxer.release(); } catch (Throwable ignored) {}
        }
    }

    /** Convenience: runs [exportClip] on a background thread and delivers the result to [callback] on main. */
    public static void startExport(
            Context context,
            LiveClip clip,
            ValueTransform progress,
            ResultCallback4 callback) {
        final Context appContext = context.getApplicationContext();
        Integer clipId = clip.id;

        // refuse a duplicate request for this exact clip rather than letting two threads
        // download/mux into the same outFile at once.
        if (!activeExports.add(clipId)) {
            callback.invoke(null, appContext.getString(R.string.live_clip_busy));
            return;
        }

        final SerializableInt lastReported = new SerializableInt(0);
        lastReported.value = -1;
        ValueTransform throttled = percent -> {
            int value = (Integer) percent;
            if (progress == null || value == lastReported.value) return Unit.INSTANCE;
            lastReported.value = value;
            mainHandler.post(() -> progress.invoke(value));
            return Unit.INSTANCE;
        };

        new Thread(() -> {
            try {
                File file = exportClip(appContext, clip, throttled);
                mainHandler.post(() -> callback.invoke(file, null));
            } catch (ClipExportException e) {
                // the throw site already resolved a localized message — pass it straight through
                mainHandler.post(() -> callback.invoke(null, e.getMessage()));
            } catch (Throwable t) {
                // unclassified failure: show a generic message
                mainHandler.post(() -> callback.invoke(null, appContext.getString(R.string.live_clip_cache_failed)));
            } finally {
                activeExports.remove(clipId);
            }
        }, "ClipExporter-" + clipId).start();
    }
}
