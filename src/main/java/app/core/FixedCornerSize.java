/*
 * Corner measure that returns one stored pixel size whatever the bounds are. Equality, hashing and
 * the text form depend only on that float.
 */
package app.core;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements CornerMeasure {
  public final float size;

  public FixedCornerSize(float size) {
    this.size = size;
  }

  @Override
  public final float getCornerSize(RectF bounds) {
    return size;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FixedCornerSize)) return false;
    FixedCornerSize that = (FixedCornerSize) o;
    // Uses a primitive float comparison, so two instances are equal exactly when their size values
    // compare equal with ==.
    return this.size == that.size;
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {size});
  }

  @Override
  public final String toString() {
    // Gives the float's default text plus "px", e.g. 8 becomes "8.0px".
    return new StringBuilder().append("").append(size).append("px").toString();
  }
}
