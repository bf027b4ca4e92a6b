/*
 * Immutable pair of a download state and the epoch-millisecond time it was set. Two entries are
 * equal only when both state and time match.
 */
package app.core;

/** A media download state (wert) and when it was set (zeit, epoch ms). */
public final class MediaStatusEntry {
    public final MediaStatus wert;
    public final long zeit;

    public MediaStatusEntry(MediaStatus wert, long zeit) {
        this.wert = wert;
        this.zeit = zeit;
    }

    public MediaStatus getWert() {
        return wert;
    }

    public long getZeit() {
        return zeit;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaStatusEntry)) {
            return false;
        }
        MediaStatusEntry that = (MediaStatusEntry) other;
        return wert == that.wert && zeit == that.zeit;
    }

    @Override
    public int hashCode() {
        // Computes zeit's hash plus 31 times the enum's hash. An enum's hashCode is its identity
        // hash, so this value can differ between runs.
        return Long.hashCode(zeit) + (wert.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "MediaStatusEntry(wert=" + wert + ", zeit=" + zeit + ")";
    }
}
