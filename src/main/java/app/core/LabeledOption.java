package app.core;

/**
 * One choice of a chip row: the value sent to the server and the label shown on the chip.
 */
public final class LabeledOption {
    public final String value;
    public final String label;

    public LabeledOption(String value, String label) {
        this.value = value;
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LabeledOption)) return false;
        LabeledOption other = (LabeledOption) obj;
        return value.equals(other.value) && label.equals(other.label);
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + label.hashCode();
    }

    @Override
    public String toString() {
        return "LabeledOption(value=" + value + ", label=" + label + ")";
    }
}
