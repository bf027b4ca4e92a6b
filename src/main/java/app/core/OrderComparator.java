package app.core;

/** Compares {@link Comparable} objects in natural or reverse order. */
public final class OrderComparator implements java.util.Comparator {
  @Override
  public java.util.Comparator reversed() {
    switch (this.order) {
      case 0:
        return OrderComparator.REVERSE_ORDER;
      default:
        return OrderComparator.NATURAL_ORDER;
    }
  }

  @Override
  public int compare(Object a, Object b) {
    // Any order other than 0 is reverse.
    switch (this.order) {
      case 0:
        Comparable lhs = (Comparable) a;
        Comparable rhs = (Comparable) b;
        // Forces a NullPointerException on a null argument before compareTo.
        lhs.getClass(); // throw NPE
        rhs.getClass(); // throw NPE
        return lhs.compareTo(rhs);
      default:
        Comparable first = (Comparable) a;
        Comparable second = (Comparable) b;
        first.getClass(); // throw NPE
        second.getClass(); // throw NPE
        // The operands are swapped instead of the result negated, so a compareTo returning
        // Integer.MIN_VALUE still reverses correctly.
        return second.compareTo(first);
    }
  }

  // Singleton instances for each comparison direction
  public static final OrderComparator NATURAL_ORDER = new OrderComparator(0);
  public static final OrderComparator REVERSE_ORDER = new OrderComparator(1);

  public final int order;

  public OrderComparator(int order) {
    this.order = order;
  }
}
