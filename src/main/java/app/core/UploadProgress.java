package app.core;

/**
 * Progress of a place-moment upload: stage 0 preparing, 1 saving, 2 uploading photo index (0-based)
 * of total at percent.
 */
public final class UploadProgress {
    public final int stage;
    public final int index;
    public final int total;
    public final int percent;

    public UploadProgress(int stage, int index, int total, int percent) {
        this.stage = stage;
        this.index = index;
        this.total = total;
        this.percent = percent;
    }
}
