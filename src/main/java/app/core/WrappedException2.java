/*
 * Checked exception that carries another throwable as its cause.
 */
package app.core;

public final class WrappedException2 extends Exception {
   public WrappedException2(Throwable cause) {
      super(cause);
   }
}
