/*
 * Represents one edge of a value range: either a fixed endpoint or one of two shared sentinels,
 * ABOVE_ALL and BELOW_ALL. Each override switches on kind. Sentinels compare by identity and
 * refuse to give an endpoint. Endpoint edges defer comparison and endpoint lookup to RangeEdge and
 * print as a closed lower bound or an open upper bound.
 */
package app.core;

// Kind 0 lies above every value, kind 1 below every value; any other kind lies just below its endpoint.
public final class RangeBound extends RangeEdge {
    public final int kind;
    /**
     * Comparisons test identity, so only these two instances act as the sentinels.
     */
    public static final RangeBound ABOVE_ALL = new RangeBound("", 0);
    public static final RangeBound BELOW_ALL = new RangeBound("", 1);

    public RangeBound(Comparable endpoint, int type) {
        super(endpoint);
        this.kind = type;
    }

    @Override // app.core.RangeEdge
    public int compareEdge(RangeEdge edge) {
        switch (this.kind) {
            case 0:
                // Every edge except this same instance is reported as smaller, so ABOVE_ALL sorts
                // last.
                return edge == this ? 0 : 1;
            case 1:
                return edge == this ? 0 : -1;
            default:
                return super.compareEdge(edge);
        }
    }

    @Override // app.core.RangeEdge
    public void appendAsLower(StringBuilder sb) {
        switch (this.kind) {
            case 0:
                // A top sentinel cannot start a range, so asking it to print as a lower bound
                // fails.
                throw new AssertionError();
            case 1:
                sb.append("(-∞");
                break;
            default:
                // For endpoint 5 this writes [5, a lower bound that includes 5.
                sb.append('[');
                sb.append(this.endpoint);
                break;
        }
    }

    @Override // app.core.RangeEdge
    public void appendAsUpper(StringBuilder sb) {
        switch (this.kind) {
            case 0:
                sb.append("+∞)");
                break;
            case 1:
                throw new AssertionError();
            default:
                // For endpoint 5 this writes 5), an upper bound that excludes 5.
                sb.append(this.endpoint);
                sb.append(')');
                break;
        }
    }

    @Override // app.core.RangeEdge, java.lang.Comparable
    public int compareTo(Object obj) {
        switch (this.kind) {
            case 0:
                // Gives the same identity-based order as compareEdge.
                return obj == this ? 0 : 1;
            case 1:
                return obj == this ? 0 : -1;
            default:
                return super.compareTo(obj);
        }
    }

    @Override // app.core.RangeEdge
    public Comparable getEndpoint() {
        switch (this.kind) {
            case 0:
                throw new IllegalStateException("range unbounded on this side");
            case 1:
                throw new IllegalStateException("range unbounded on this side");
            default:
                return super.getEndpoint();
        }
    }

    @Override // app.core.RangeEdge
    public boolean isBelow(Comparable comparable) {
        switch (this.kind) {
            case 0:
                return false;
            case 1:
                return true;
            default:
                ValueRange allRange = ValueRange.ALL;
                // The edge lies below a value when its endpoint is at most that value: endpoint 5
                // lies below 5 and 6, but not below 4.
                return this.endpoint.compareTo(comparable) <= 0;
        }
    }

    @Override // app.core.RangeEdge
    public int hashCode() {
        switch (this.kind) {
            case 0:
                // Sentinels hash by identity, matching their identity-based comparison.
                return System.identityHashCode(this);
            case 1:
                return System.identityHashCode(this);
            default:
                return this.endpoint.hashCode();
        }
    }

    @Override // app.core.RangeEdge
    public String toString() {
        switch (this.kind) {
            case 0:
                return "+∞";
            case 1:
                return "-∞";
            default:
                return "\\" + this.endpoint + "/";
        }
    }
}
