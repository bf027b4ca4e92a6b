/*
 * Immutable holder that carries one DayState in a final field.
 */
package app.core;

public final class DayStateHolder {
   public final DayState value;

   public DayStateHolder(DayState value) {
      this.value = value;
   }
}
