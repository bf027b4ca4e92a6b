/*
 * Counts items in four traffic-light colours and chooses one colour to represent them all. It is a
 * value type with field-wise equality, hashing and a German-labelled text form.
 */
package app.core;

public final class ColorSummary {
    public final int greenCount;
    public final int yellowCount;
    public final int redCount;
    public final int greyCount;

    public ColorSummary(int greenCount, int yellowCount, int redCount, int greyCount) {
        this.greenCount = greenCount;
        this.yellowCount = yellowCount;
        this.redCount = redCount;
        this.greyCount = greyCount;
    }

    /**
     * Severity decides, not the largest count: any red item gives ROT, otherwise any yellow gives
     * GELB, otherwise any green gives GRUEN. Example: green 10, yellow 0 and red 1 gives ROT. When
     * all three are zero the result is GRAU, whatever greyCount holds.
     */
    public final TrafficColor dominantColor() {
        if (redCount > 0) {
            return TrafficColor.ROT;
        }
        if (yellowCount > 0) {
            return TrafficColor.GELB;
        }
        if (greenCount > 0) {
            return TrafficColor.GRUEN;
        }
        return TrafficColor.GRAU;
    }

    public final int getGreyCount() {
        return this.greyCount;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColorSummary)) {
            return false;
        }
        ColorSummary o = (ColorSummary) other;
        if (this.greenCount != o.greenCount) {
            return false;
        }
        if (this.yellowCount != o.yellowCount) {
            return false;
        }
        if (this.redCount != o.redCount) {
            return false;
        }
        if (this.greyCount != o.greyCount) {
            return false;
        }
        return true;
    }

    /**
     * Combines green, yellow, red and then grey with the multiplier 31. These are the same four
     * fields that equals compares.
     */
    public final int hashCode() {
        int i = this.greenCount;
        int resultHashCode = HashUtils.hashInt(this.redCount, HashUtils.hashInt(this.yellowCount, Integer.hashCode(i) * 31, 31), 31);
        return Integer.hashCode(this.greyCount) + resultHashCode;
    }

    public final String toString() {
        StringBuilder sb = StringBuilders.begin("Zusammenfassung(gruen=", this.greenCount, ", gelb=", this.yellowCount, ", rot=");
        return HashUtils.appendIntsAndClose(this.redCount, this.greyCount, ", grau=", ")", sb);
    }
}
