package app.core;

/**
 * The coin goal of a live stream as api_live returns it: the progress in percent ("percent", NaN
 * when absent), the target and current coins, the goal text and whether it is completed.
 */
public final class ChipCallbacks {
    public final double ratio;
    public final int total;
    public final int count;
    public final String label;
    public final boolean reached;

    public ChipCallbacks(double ratio, int total, int count, String label, boolean reached) {
        this.ratio = ratio;
        this.total = total;
        this.count = count;
        this.label = label;
        this.reached = reached;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChipCallbacks)) {
            return false;
        }
        ChipCallbacks o = (ChipCallbacks) other;
        return Double.compare(ratio, o.ratio) == 0 && total == o.total && count == o.count
                && java.util.Objects.equals(label, o.label) && reached == o.reached;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(ratio, total, count, label, reached);
    }

    @Override
    public String toString() {
        return "StreamGoal(percent=" + ratio + ", target=" + total + ", current=" + count + ", text=" + label + ", completed=" + reached + ")";
    }
}
