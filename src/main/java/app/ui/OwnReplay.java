/*
 * An immutable value record for a replay, holding its id, title, visibility, duration in seconds
 * and a readiness flag. Its equals, hashCode and toString all cover all five fields.
 */
package app.ui;

public final class OwnReplay {
    public final int durationSec;
    public final int replayId;
    public final boolean sourceReady;
    public final String title;
    public final String visibility;

    /**
     * The argument order differs from the field order: the second argument is the duration, with
     * title and visibility after it. Both strings must be non-null for hashCode and equals to
     * work.
     */
    public OwnReplay(int id, int duration, String title, String visibility, boolean ready) {
        this.replayId = id;
        this.title = title;
        this.visibility = visibility;
        this.durationSec = duration;
        this.sourceReady = ready;
    }

    @Override
    public final String toString() {
        int i = this.replayId;
        String str = this.title;
        String str2 = this.visibility;
        int i2 = this.durationSec;
        return "OwnReplay(id=" + i + ", title=" + str + ", visibility=" + str2 + ", durationSec=" + i2 + ", sourceReady=" + this.sourceReady + ")";
    }

    @Override
    public final int hashCode() {
        // Folds the five fields in the order equals compares them, multiplying the running value
        // by 31 before each addition.
        return ((((Integer.hashCode(this.replayId) * 31 + this.title.hashCode()) * 31 + this.visibility.hashCode()) * 31 + Integer.hashCode(this.durationSec)) * 31) + Boolean.hashCode(this.sourceReady);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OwnReplay)) {
            return false;
        }
        OwnReplay ownReplay = (OwnReplay) other;
        return this.replayId == ownReplay.replayId && this.title.equals(ownReplay.title) && this.visibility.equals(ownReplay.visibility) && this.durationSec == ownReplay.durationSec && this.sourceReady == ownReplay.sourceReady;
    }
}
