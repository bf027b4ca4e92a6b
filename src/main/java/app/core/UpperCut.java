/*
 * Marks a boundary just above its endpoint: isBelow is true only for values strictly greater than
 * the endpoint. As an upper bound it therefore includes the endpoint, shown as "x]", and as a
 * lower bound it excludes it, shown as "(x".
 */
package app.core;

public final class UpperCut extends Cut {
  public UpperCut(Comparable endpoint) {
    super(endpoint);
  }

  @Override
  public final boolean isBelow(Comparable value) {
    LongRange all = LongRange.ALL;
    // Example: with endpoint 5, isBelow(6) is true and isBelow(5) is false.
    return this.endpoint.compareTo(value) < 0;
  }

  @Override
  public final void describeUpperBound(StringBuilder sb) {
    sb.append(this.endpoint);
    sb.append(']');
  }

  @Override
  public final void describeLowerBound(StringBuilder sb) {
    sb.append('(');
    sb.append(this.endpoint);
  }

  @Override
  public final int hashCode() {
    return ~this.endpoint.hashCode();
  }

  @Override
  public final String toString() {
    return "/" + this.endpoint + "\\";
  }
}
