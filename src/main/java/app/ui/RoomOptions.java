/*
 * Immutable set of room settings: two booleans and seven nullable option objects, with value-based
 * equals, hashCode and toString. A bit mask in the constructor can replace any of the nine
 * arguments with its default before the fields are set.
 */
package app.ui;
import app.core.VideoCaptureOptions;
import app.core.HashUtils;

public final class RoomOptions {
    public final AudioPublishOptions audioTrackPublishDefaults;
    public final AudioCaptureOptions audioTrackCaptureDefaults;
    public final boolean adaptiveStream;
    public final E2eeOptions e2eeOptions;
    public final VideoCaptureOptions screenShareTrackCaptureDefaults;
    public final VideoPublishOptions screenShareTrackPublishDefaults;
    public final boolean dynacast;
    public final VideoPublishOptions videoTrackPublishDefaults;
    public final VideoCaptureOptions videoTrackCaptureDefaults;

    /**
     * Each mask bit, from 1 up to 256, replaces one argument in parameter order: false for the two
     * booleans, null for each options object. Mask 5 (1 + 4) forces adaptiveStream to false and
     * e2ee to null, and keeps the rest as passed.
     */
    public RoomOptions(boolean adaptiveStream, boolean dynacast, E2eeOptions e2ee, AudioCaptureOptions audioCapture, VideoCaptureOptions videoCapture, AudioPublishOptions audioPublish, VideoPublishOptions videoPublish, VideoCaptureOptions screenShareCapture, VideoPublishOptions screenSharePublish, int mask) {
        adaptiveStream = (mask & 1) != 0 ? false : adaptiveStream;
        dynacast = (mask & 2) != 0 ? false : dynacast;
        e2ee = (mask & 4) != 0 ? null : e2ee;
        audioCapture = (mask & 8) != 0 ? null : audioCapture;
        videoCapture = (mask & 16) != 0 ? null : videoCapture;
        audioPublish = (mask & 32) != 0 ? null : audioPublish;
        videoPublish = (mask & 64) != 0 ? null : videoPublish;
        screenShareCapture = (mask & 128) != 0 ? null : screenShareCapture;
        screenSharePublish = (mask & 256) != 0 ? null : screenSharePublish;
        // Fields are set from the parameters after masking, so a masked argument never reaches its
        // field.
        this.adaptiveStream = adaptiveStream;
        this.dynacast = dynacast;
        this.e2eeOptions = e2ee;
        this.audioTrackCaptureDefaults = audioCapture;
        this.videoTrackCaptureDefaults = videoCapture;
        this.audioTrackPublishDefaults = audioPublish;
        this.videoTrackPublishDefaults = videoPublish;
        this.screenShareTrackCaptureDefaults = screenShareCapture;
        this.screenShareTrackPublishDefaults = screenSharePublish;
    }

    @Override
    public final int hashCode() {
        // Starts from the two booleans, then folds in each options field in the same order equals
        // compares them.
        int base = HashUtils.computeHashCode(Boolean.hashCode(this.adaptiveStream) * 31, 31, this.dynacast);
        E2eeOptions e2ee = this.e2eeOptions;
        int lastHash = 0;
        // A null field adds 0 before the running value is multiplied by 31.
        int hashCode1 = (base + (e2ee == null ? 0 : e2ee.hashCode())) * 31;
        AudioCaptureOptions audioCapture = this.audioTrackCaptureDefaults;
        int hashCode = (hashCode1 + (audioCapture == null ? 0 : audioCapture.hashCode())) * 31;
        VideoCaptureOptions videoCapture = this.videoTrackCaptureDefaults;
        int hashCode2 = (hashCode + (videoCapture == null ? 0 : videoCapture.hashCode())) * 31;
        AudioPublishOptions audioPublish = this.audioTrackPublishDefaults;
        int hashCode3 = (hashCode2 + (audioPublish == null ? 0 : audioPublish.hashCode())) * 31;
        VideoPublishOptions videoPublish = this.videoTrackPublishDefaults;
        int hashCode4 = (hashCode3 + (videoPublish == null ? 0 : videoPublish.hashCode())) * 31;
        VideoCaptureOptions screenShareCapture = this.screenShareTrackCaptureDefaults;
        int hashCode5 = (hashCode4 + (screenShareCapture == null ? 0 : screenShareCapture.hashCode())) * 31;
        VideoPublishOptions screenSharePublish = this.screenShareTrackPublishDefaults;
        if (screenSharePublish != null) {
            lastHash = screenSharePublish.hashCode();
        }
        // The last field's hash is also multiplied by 31, one more step than the other fields get.
        return (hashCode5 + lastHash) * 31;
    }

    /**
     * Ends with a fixed reconnectPolicy=null entry that has no backing field.
     */
    public final String toString() {
        return "RoomOptions(adaptiveStream=" + this.adaptiveStream + ", dynacast=" + this.dynacast + ", e2eeOptions=" + this.e2eeOptions + ", audioTrackCaptureDefaults=" + this.audioTrackCaptureDefaults + ", videoTrackCaptureDefaults=" + this.videoTrackCaptureDefaults + ", audioTrackPublishDefaults=" + this.audioTrackPublishDefaults + ", videoTrackPublishDefaults=" + this.videoTrackPublishDefaults + ", screenShareTrackCaptureDefaults=" + this.screenShareTrackCaptureDefaults + ", screenShareTrackPublishDefaults=" + this.screenShareTrackPublishDefaults + ", reconnectPolicy=null)";
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RoomOptions)) {
            return false;
        }
        RoomOptions roomOptions = (RoomOptions) obj;
        // The booleans are compared directly; each options field is compared with Checks.areEqual,
        // the same fields that hashCode uses.
        return this.adaptiveStream == roomOptions.adaptiveStream && this.dynacast == roomOptions.dynacast && Checks.areEqual(this.e2eeOptions, roomOptions.e2eeOptions) && Checks.areEqual(this.audioTrackCaptureDefaults, roomOptions.audioTrackCaptureDefaults) && Checks.areEqual(this.videoTrackCaptureDefaults, roomOptions.videoTrackCaptureDefaults) && Checks.areEqual(this.audioTrackPublishDefaults, roomOptions.audioTrackPublishDefaults) && Checks.areEqual(this.videoTrackPublishDefaults, roomOptions.videoTrackPublishDefaults) && Checks.areEqual(this.screenShareTrackCaptureDefaults, roomOptions.screenShareTrackCaptureDefaults) && Checks.areEqual(this.screenShareTrackPublishDefaults, roomOptions.screenShareTrackPublishDefaults);
    }
}
