/*
 * Download state for a running download: a percentage and a megabyte figure kept as text.
 */
package app.core;

public final class RunningProgress extends DownloadState {
    public final int percent;
    public final String megabytes;

    public RunningProgress(int percent, String megabytes) {
        this.percent = percent;
        this.megabytes = megabytes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RunningProgress) {
                RunningProgress other = (RunningProgress) o;
                // A null megabytes value on this object throws rather than returning false.
                if (percent == other.percent && megabytes.equals(other.megabytes)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // e.g. percent 40 gives 1240 before the megabytes hash is added.
        int hash = Integer.hashCode(percent) * 31;
        return megabytes.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "Laeuft(prozent=" + percent + ", mb=" + megabytes + ")";
    }
}
