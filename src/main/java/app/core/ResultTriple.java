/*
 * Immutable value holding an ItemLoader, a RequestFactory and a Boolean, with equality and hashing
 * over all three that tolerate nulls.
 */
package app.core;

public final class ResultTriple {
    public final ItemLoader first;
    public final RequestFactory second;
    public final Boolean third;

    public ResultTriple(ItemLoader itemLoader, RequestFactory requestFactory, Boolean flag) {
        this.first = itemLoader;
        this.second = requestFactory;
        this.third = flag;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResultTriple)) {
            return false;
        }
        ResultTriple resultTriple = (ResultTriple) obj;
        // Fields are compared in order with null-tolerant equality, and any mismatch returns
        // false.
        if (!NullChecks.areEqual(this.first, resultTriple.first) || !NullChecks.areEqual(this.second, resultTriple.second) || !NullChecks.areEqual(this.third, resultTriple.third)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        ItemLoader itemLoader = this.first;
        // A null field contributes 0, so three nulls hash to 0; each partial sum is scaled by a
        // fixed multiplier before the next field is added.
        int hash = (itemLoader != null ? itemLoader.hashCode() : 0) * 887503681;
        RequestFactory state = this.second;
        int hash2 = (hash + (state != null ? state.hashCode() : 0)) * 29791;
        Boolean flag = this.third;
        return (hash2 + (flag != null ? flag.hashCode() : 0)) * 923521;
    }
}
