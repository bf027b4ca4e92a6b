package app.core;

/**
 * One format placeholder of a string (ReadinessReport.parsePlaceholders): its conversion
 * character, folded to one of b, c, d, h, s, t, and the 1-based argument position it reads.
 */
public final class FormatArg {
    public final char conversion;
    public final int position;

    public FormatArg(char conversion, int position) {
        this.conversion = conversion;
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FormatArg)) {
            return false;
        }
        FormatArg arg = (FormatArg) other;
        return conversion == arg.conversion && position == arg.position;
    }

    @Override
    public int hashCode() {
        return Character.hashCode(conversion) * 31 + position;
    }

    @Override
    public String toString() {
        return "FormatArg(conversion=" + conversion + ", position=" + position + ")";
    }
}
