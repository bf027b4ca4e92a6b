/*
 * Immutable audio publish settings: an optional bitrate, plus dtx and red flags that the
 * constructor always sets to true. Equality, hashing and the text form all use the bitrate and
 * both flags. The text form also prints a fixed preconnect=false.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AudioTrackPublishDefaults {
    public final Integer audioBitrate;
    public final boolean dtx;
    public final boolean red;

    /**
     * When bit 0 of i is set, num is ignored and the bitrate becomes 48000; otherwise num is
     * stored as given, including null. For example, i=1 with num=32000 stores 48000, while i=0
     * with num=32000 stores 32000.
     */
    public AudioTrackPublishDefaults(int i, Integer num) {
        super();
        // bit 0 of the mask selects the default bitrate
        this.audioBitrate = (i & 1) != 0 ? Integer.valueOf(48000) : num;
        this.dtx = true;
        this.red = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioTrackPublishDefaults)) {
            return false;
        }
        AudioTrackPublishDefaults audioTrackPublishDefaults = (AudioTrackPublishDefaults) obj;
        return Intrinsics.areEqual(this.audioBitrate, audioTrackPublishDefaults.audioBitrate) && this.dtx == audioTrackPublishDefaults.dtx && this.red == audioTrackPublishDefaults.red;
    }

    @Override
    public final int hashCode() {
        Integer num = this.audioBitrate;
        int hash = CommonUtils.hashBoolean(CommonUtils.hashBoolean((num == null ? 0 : num.hashCode()) * 31, 31, this.dtx), 31, this.red);
        // The added hash of a constant false pairs with the fixed preconnect=false in toString;
        // because it never varies, it never makes two objects hash apart.
        return Boolean.hashCode(false) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AudioTrackPublishDefaults(audioBitrate=");
        sb.append(this.audioBitrate);
        sb.append(", dtx=");
        sb.append(this.dtx);
        sb.append(", red=");
        return ViewUtils.buildToString(sb, this.red, ", preconnect=false)");
    }
}
