package ft;

import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Looks into a video file before it is sent (MediaE2ee.prepareEncrypted and preparePlain): the
 * app's own copy of a picked video becomes the upload source only when it reads as a video.
 */
public final class VideoFiles {
    private VideoFiles() {
    }

    /**
     * The video's duration in milliseconds, or 0 when the file can't be read as a video or carries
     * no duration.
     */
    public static long inspect(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                return 0L;
            }
            return Long.parseLong(duration.trim());
        } catch (Throwable ignored) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Throwable ignored) {}
        }
    }
}
