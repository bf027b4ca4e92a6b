/*
 * Holds a snapshot of a stream's playback state as an immutable value: stream id, title, position,
 * section, a vod flag and a silence duration. Equals, hashCode and toString all work over all six
 * fields.
 */
package app.core;

public final class LiveState {

    public final int streamId;
    public final String title;
    public final long positionMs;
    public final int section;
    public final boolean vod;
    public final long silenceMs;

    public LiveState(int streamId, String title, long positionMs, int section, boolean vod, long silenceMs) {
        this.streamId = streamId;
        this.title = title;
        this.positionMs = positionMs;
        this.section = section;
        this.vod = vod;
        this.silenceMs = silenceMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LiveState) {
                LiveState that = (LiveState) other;
                if (this.streamId != that.streamId) {
                    return false;
                }
                // title is compared with equals directly, so it must not be null.
                if (!this.title.equals(that.title)) {
                    return false;
                }
                if (this.positionMs != that.positionMs) {
                    return false;
                }
                if (this.section != that.section) {
                    return false;
                }
                if (this.vod != that.vod) {
                    return false;
                }
                if (this.silenceMs != that.silenceMs) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from streamId times 31 and folds in the remaining fields in declaration order
        // through the HashMix and HashUtils helpers, with silenceMs added last. Long.hashCode
        // folds the high and low 32 bits together, so a silenceMs of 5000 contributes 5000.
        int result = HashMix.mixString(Integer.hashCode(this.streamId) * 31, 31, this.title);
        result = HashUtils.combineLong(this.positionMs, result, 31);
        result = HashUtils.mixBoolean(HashMix.mixInt(this.section, result, 31), 31, this.vod);
        return Long.hashCode(this.silenceMs) + result;
    }

    @Override
    public final String toString() {
        // After the helper writes the id and the title, the remaining fields are appended by hand
        // in declaration order, ending with the closing parenthesis.
        StringBuilder sb = AppHelpers5.newBuilderFive(this.streamId, "Live(streamId=", ", titel=", this.title, ", positionMs=");
        sb.append(this.positionMs);
        sb.append(", abschnitt=");
        sb.append(this.section);
        sb.append(", vod=");
        sb.append(this.vod);
        sb.append(", stilleMs=");
        return sb.append(this.silenceMs).append(")").toString();
    }
}
