package app.core;

/**
 * Upload progress of a photo's encrypted full image (ProgressRequestBody gives the bytes written so
 * far). The percentage is taken over both uploads of the photo (full and thumb, totalBytes), and a
 * new UploadProgress(2, index, count, percent) goes out only when the percentage changes; the
 * last value sent is kept in the counter that the photo's ThumbProgress shares. Built with
 * (index, count, progress), as saveMoment does, updates are posted to the main thread; built with
 * (progress, index, count), as uploadPhotos does, progress is called on the upload thread.
 */
public final class PkeListener implements ValueTransform {
    public final long totalBytes;
    public final IntHolder counter;
    public final int index;
    public final int count;
    public final ValueTransform progress;
    public final boolean post;

    public PkeListener(long totalBytes, IntHolder counter, int index, int count, ValueTransform progress) {
        this.totalBytes = totalBytes;
        this.counter = counter;
        this.index = index;
        this.count = count;
        this.progress = progress;
        this.post = true;
    }

    public PkeListener(long totalBytes, IntHolder counter, ValueTransform progress, int index, int count) {
        this.totalBytes = totalBytes;
        this.counter = counter;
        this.index = index;
        this.count = count;
        this.progress = progress;
        this.post = false;
    }

    @Override
    public final Object invoke(Object written) {
        report(((Number) written).longValue(), this.totalBytes, this.counter, this.index, this.count, this.progress, this.post);
        return UnitValue.INSTANCE;
    }

    /** Sends the percentage of done/total when it differs from the counter's last value. */
    public static void report(long done, long total, IntHolder counter, int index, int count, ValueTransform progress,
            boolean post) {
        int percent = (int) Math.max(0L, Math.min(100L, done * 100L / Math.max(1L, total)));
        if (percent == counter.value) {
            return;
        }
        counter.value = percent;
        UploadProgress update = new UploadProgress(2, index, count, percent);
        if (post) {
            PlaceMoments.postProgress(progress, update);
        } else {
            progress.invoke(update);
        }
    }
}
