/*
 * Immutable snapshot of stream quality figures, with a downgrade rule, a compact log line and
 * value-based equality.
 */
package app.core;

import java.util.Locale;

/**
 * Ergebnis der Messung.
 */
public final class StreamQualityResult {
    /** Bitrate in kbit/s. */
    public final int kbps;
    /** Framerate. */
    public final int fps;
    /** Paketverlust in Prozent. */
    public final double lossPercent;
    /** Grund der Qualitaetsbegrenzung, z. B. "bandwidth". */
    public final String qualityLimit;
    /** true, wenn das Video pausiert ist. */
    public final boolean videoPaused;
    /** Anzahl aktiver Ebenen. */
    public final int activeLayers;

    public StreamQualityResult(
            int kbps,
            int fps,
            double lossPercent,
            String qualityLimit,
            boolean videoPaused,
            int activeLayers
    ) {
        this.kbps = kbps;
        this.fps = fps;
        this.lossPercent = lossPercent;
        this.qualityLimit = qualityLimit;
        this.videoPaused = videoPaused;
        this.activeLayers = activeLayers;
    }

    /**
     * true, wenn das Video nicht pausiert ist, unter 300 kbps liegt und entweder
     * mindestens 3 % Paketverlust oder eine Begrenzung durch "bandwidth" vorliegt.
     */
    public final boolean needsDowngrade() {
        // Example: kbps 250, loss 1.5 and limit "cpu" give false. The same values with limit
        // "bandwidth", or with loss 3.0, give true. Any kbps of 300 or more gives false.
        if (videoPaused) return false;
        if (kbps < 300) {
            // qualityLimit is dereferenced only when kbps is below 300 and loss is under 3, so a
            // null limit throws only in that case.
            return lossPercent >= 3.0 || qualityLimit.equals("bandwidth");
        }
        return false;
    }

    public final String describe() {
        String loss;
        // Shows 0 and values of 10 or more as whole numbers truncated toward zero, e.g. 12.7
        // becomes "12". Values in between keep one decimal, e.g. 2.34 becomes "2.3". Locale.ROOT
        // keeps the decimal point a dot.
        if (lossPercent >= 10.0 || lossPercent == 0.0) {
            loss = String.valueOf((int) lossPercent);
        } else {
            loss = String.format(Locale.ROOT, "%.1f", lossPercent);
        }
        return "kbps=" + kbps + " fps=" + fps + " verlust=" + loss
                + "% limit=" + qualityLimit + " ebenenAktiv=" + activeLayers
                + " pausiert=" + videoPaused;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StreamQualityResult)) return false;
        StreamQualityResult other = (StreamQualityResult) o;
        return kbps == other.kbps
                && fps == other.fps
                && Double.compare(lossPercent, other.lossPercent) == 0
                && qualityLimit.equals(other.qualityLimit)
                && videoPaused == other.videoPaused
                && activeLayers == other.activeLayers;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the same order as equals with the usual 31 multiplier, so equal
        // results hash equally.
        int result = Integer.hashCode(kbps);
        result = result * 31 + Integer.hashCode(fps);
        result = result * 31 + Double.hashCode(lossPercent);
        result = result * 31 + qualityLimit.hashCode();
        result = result * 31 + Boolean.hashCode(videoPaused);
        return result * 31 + Integer.hashCode(activeLayers);
    }

    @Override
    public final String toString() {
        return "Ergebnis(kbps=" + kbps + ", fps=" + fps + ", verlustProzent=" + lossPercent
                + ", qualityLimit=" + qualityLimit + ", videoPausiert=" + videoPaused
                + ", aktiveEbenen=" + activeLayers + ")";
    }
}
