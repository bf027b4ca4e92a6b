/*
 * Orders values by passing the keys that keyFunction produces to the wrapped comparator. Equality,
 * hashing and the readable form depend on exactly those two parts.
 */
package app.core;

import java.io.Serializable;
import java.util.Arrays;

// Compares values by the keys that keyFunction maps them to.
public final class KeyComparator extends SortableComparator implements Serializable {
   public final Mapper keyFunction;
   public final SortableComparator comparator;

   public KeyComparator(Mapper keyFunction, SortableComparator comparator) {
      super(0);
      this.keyFunction = keyFunction;
      this.comparator = comparator;
   }

   @Override
   public final int compare(Object left, Object right) {
      // keyFunction runs once per argument on every compare. With a length key, for example, "ab"
      // against "abc" compares 2 with 3.
      Mapper keyFunction = this.keyFunction;
      Object leftKey = keyFunction.apply(left);
      Object rightKey = keyFunction.apply(right);
      return this.comparator.compare(leftKey, rightKey);
   }

   @Override
   public final boolean equals(Object other) {
      if (other != this) {
         if (other instanceof KeyComparator) {
            KeyComparator that = (KeyComparator)other;
            if (this.keyFunction.equals(that.keyFunction) && this.comparator.equals(that.comparator)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Hashes the same two parts that equals compares, which keeps the two methods consistent.
      Object[] parts = new Object[]{this.keyFunction, this.comparator};
      return Arrays.hashCode(parts);
   }

   @Override
   public final String toString() {
      // The text is the comparator's text followed by .onResultOf(function text).
      return this.comparator + ".onResultOf(" + this.keyFunction + ")";
   }
}
