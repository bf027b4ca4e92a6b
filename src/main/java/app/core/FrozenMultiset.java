/*
 * Base for an immutable multiset whose concrete subclass is also a ValueTotals: element counts
 * come from its values and the overall size from its total field. A lazily built entries view of
 * element and count pairs drives equality, hashing, iteration, array copying and toString, and the
 * key set is cached the same way.
 */
package app.core;

import java.util.Arrays;
import java.util.Collection;

public abstract class FrozenMultiset extends AbstractEntrySet2 implements Collection {
  public static final int CLASS_INIT;
  public transient RouteDiscoveryParams keySetCache;
  public transient BaseImmutableList entries;

  static {
    CLASS_INIT = 0;
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof FrozenMultiset) {
      FrozenMultiset other = (FrozenMultiset) object;
      ValueTotals totals = (ValueTotals) this;
      // Cheap checks first: different totals or different numbers of distinct elements rule out
      // equality before any count lookup.
      if (totals.total != ((ValueTotals) other).total || entries().size() != other.entries().size()) {
        return false;
      }
      for (Object item : other.entries()) {
        CountedValue entry = (CountedValue) item;
        // Every element of the other multiset must occur here exactly as many times.
        if (totals.values.count(entry.element) != entry.count()) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  @Override
  public final FrozenList keySet() {
    FrozenList cached = this.keySetCache;
    if (cached == null) {
      cached = super.keySet();
      this.keySetCache = (RouteDiscoveryParams) cached;
    }
    return cached;
  }

  @Override
  public final int copyIntoArray(int offset, Object[] dst) {
    BaseIterator it = entries().iterator2();
    while (it.hasNext()) {
      CountedValue entry = (CountedValue) it.next();
      // Each element is written as many times as it occurs
      Arrays.fill(dst, offset, entry.count() + offset, entry.element);
      offset += entry.count();
    }
    return offset;
  }

  @Override
  public final int hashCode() {
    return AppUtils6.setHash(entries());
  }

  @Override
  public final BaseIterator iterator2() {
    return new RepeatIterator(entries().iterator2());
  }

  public abstract BaseImmutableList createEntries();

  @Override
  public final boolean contains(Object obj) {
    return ((ValueTotals) this).values.count(obj) > 0;
  }

  /**
   * Built once and kept in the transient field; an empty multiset shares ArrayBackedSet.EMPTY
   * instead of creating a view.
   */
  public final BaseImmutableList entries() {
    BaseImmutableList cached = this.entries;
    if (cached == null) {
      if (isEmpty()) {
        cached = ArrayBackedSet.EMPTY;
      } else {
        cached = new ViewCollection(this, 0);
      }
      this.entries = cached;
    }
    return cached;
  }

  @Override
  public final String toString() {
    return entries().toString();
  }
}
