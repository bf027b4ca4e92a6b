/*
 * Orders ColorStop objects by ascending float offset. Float.compare places -0.0 before 0.0 and NaN
 * after every number.
 */
package app.core;

import java.io.Serializable;
import java.util.Comparator;

public final class ByFloatComparator implements Comparator, Serializable {
 @Override
 public final int compare(Object first, Object second) {
    ColorStop left = (ColorStop) first;
    ColorStop right = (ColorStop) second;
    return Float.compare(left.offset, right.offset);
  }
}
