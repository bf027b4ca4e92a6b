/*
 * Combines a list of ObjectPredicate objects into one that holds only when each of them holds.
 * Members are tested in list order, stopping at the first failure. Equality, hashing and the
 * printed form all come from the list. The list is stored as given rather than copied, so later
 * changes to it change this predicate.
 */
package app.core;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements ObjectPredicate, Serializable {
  public AndPredicate(List list) {
    this.predicates = list;
  }

  public final List predicates;

  @Override
  public final boolean apply(Object input) {
    // An empty list never enters the loop, so apply returns true for any input.
    for (int i = 0; i < predicates.size(); ++i) {
      if (!((ObjectPredicate) predicates.get(i)).apply(input)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof AndPredicate) {
      AndPredicate other = (AndPredicate) obj;
      return predicates.equals(other.predicates);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return predicates.hashCode() + 306654252;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("Predicates.and(");
    Iterator predicatesIterator = predicates.iterator();
    boolean isFirst = true;
    while (predicatesIterator.hasNext()) {
      Object next = predicatesIterator.next();
      if (!isFirst) {
        builder.append(',');
      }
      builder.append(next);
      isFirst = false;
    }
    builder.append(')');
    return builder.toString();
  }
}
