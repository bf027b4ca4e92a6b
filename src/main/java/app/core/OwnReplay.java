/*
 * An immutable record of a replay: id, title, visibility, duration in seconds and whether its
 * source is ready. Value equality and toString cover all five fields.
 */
package app.core;

public final class OwnReplay {
    public final int id;
    public final String title;
    public final String visibility;
    public final int durationSec;
    public final boolean sourceReady;

    /**
     * The argument order (id, durationSec, title, visibility, sourceReady) differs from the field
     * order, so callers must pass durationSec second.
     */
    public OwnReplay(int id, int durationSec, String title, String visibility, boolean sourceReady) {
        this.id = id;
        this.title = title;
        this.visibility = visibility;
        this.durationSec = durationSec;
        this.sourceReady = sourceReady;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof OwnReplay) {
            OwnReplay ownReplay = (OwnReplay) obj;
            // title and visibility are dereferenced here, so both are expected to be non-null.
            if (this.id == ownReplay.id && this.title.equals(ownReplay.title) && this.visibility.equals(ownReplay.visibility) && this.durationSec == ownReplay.durationSec && this.sourceReady == ownReplay.sourceReady) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Fields are folded in the order id, title, visibility, durationSec, with 31 as the
        // multiplier, and sourceReady's hash is added last.
        return Boolean.hashCode(this.sourceReady) + HashUtils.mixInt(this.durationSec, HashUtils.mixString(HashUtils.mixString(Integer.hashCode(this.id) * 31, 31, this.title), 31, this.visibility), 31);
    }

    public final String toString() {
        // The text reads like "OwnReplay(id=3, title=..., visibility=..., durationSec=90,
        // sourceReady=true)".
        StringBuilder sbR = BuilderHelpers.startWithInt(this.id, "OwnReplay(id=", ", title=", this.title, ", visibility=");
        sbR.append(this.visibility).append(", durationSec=").append(this.durationSec).append(", sourceReady=");
        return ViewUtils.closeWithBoolean(sbR, this.sourceReady, ")");
    }
}
