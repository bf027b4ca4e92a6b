/*
 * Value object counting items per traffic-light colour; overallColor reduces the four counts to a
 * single colour by worst-first priority.
 */
package app.ui;
import app.core.TrafficColor;

public final class TrafficLightSummary {
    public final int green;
    public final int yellow;
    public final int red;
    public final int grey;

    public TrafficLightSummary(int gruen, int gelb, int rot, int grau) {
        this.green = gruen;
        this.yellow = gelb;
        this.red = rot;
        this.grey = grau;
    }

    /**
     * Priority is red, then yellow, then green, and only counts above zero matter. Counts (5, 1,
     * 0, 2) give GELB because red is zero and yellow is not. The grey count is never consulted, so
     * zero or negative coloured counts give GRAU whatever grey holds.
     */
    public final TrafficColor overallColor() {
        if (this.red > 0) {
            return TrafficColor.ROT;
        }
        if (this.yellow > 0) {
            return TrafficColor.GELB;
        }
        if (this.green > 0) {
            return TrafficColor.GRUEN;
        }
        return TrafficColor.GRAU;
    }

    public final int getGrey() {
        return this.grey;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrafficLightSummary)) {
            return false;
        }
        TrafficLightSummary that = (TrafficLightSummary) other;
        return this.green == that.green
                && this.yellow == that.yellow
                && this.red == that.red
                && this.grey == that.grey;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself; for counts 1, 2, 3 and 4 the chain gives 33,
        // then 1026, then 31810.
        int result = Integer.hashCode(this.green);
        result = result * 31 + this.yellow;
        result = result * 31 + this.red;
        return result * 31 + this.grey;
    }

    @Override
    public String toString() {
        return "Zusammenfassung(gruen="
                + this.green
                + ", gelb="
                + this.yellow
                + ", rot="
                + this.red
                + ", grau="
                + this.grey
                + ")";
    }
}
