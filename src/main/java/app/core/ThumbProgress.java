package app.core;

/**
 * Upload progress of a photo's encrypted thumb, the second upload of the photo: the bytes of the
 * full image already sent count as done, so the shared percentage (see PkeListener) runs on from
 * where the full upload ended.
 */
public final class ThumbProgress implements ValueTransform {
    public final byte[] fullEnc;
    public final long totalBytes;
    public final IntHolder counter;
    public final int index;
    public final int count;
    public final ValueTransform progress;
    public final boolean post;

    public ThumbProgress(byte[] fullEnc, long totalBytes, IntHolder counter, int index, int count, ValueTransform progress) {
        this.fullEnc = fullEnc;
        this.totalBytes = totalBytes;
        this.counter = counter;
        this.index = index;
        this.count = count;
        this.progress = progress;
        this.post = true;
    }

    public ThumbProgress(byte[] fullEnc, long totalBytes, IntHolder counter, ValueTransform progress, int index, int count) {
        this.fullEnc = fullEnc;
        this.totalBytes = totalBytes;
        this.counter = counter;
        this.index = index;
        this.count = count;
        this.progress = progress;
        this.post = false;
    }

    @Override
    public final Object invoke(Object written) {
        PkeListener.report(this.fullEnc.length + ((Number) written).longValue(), this.totalBytes, this.counter, this.index,
                this.count, this.progress, this.post);
        return UnitValue.INSTANCE;
    }
}
