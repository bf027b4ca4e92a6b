/*
 * Serializable supplier that returns a new, empty ArrayList sized for two elements on each get
 * call.
 */
package app.core;

import java.io.Serializable;
import java.util.ArrayList;

public final class ListSupplier implements PlayerStateSupplier, Serializable {
   public final int capacity;

   public ListSupplier() {
      AppUtils3.requireNonNegative(2, "expectedValuesPerKey");
      this.capacity = 2;
   }

   @Override
   public final Object get() {
      return new ArrayList<>(this.capacity);
   }
}
