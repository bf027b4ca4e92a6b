/*
 * Base type whose string form is exactly that of whatever delegate() returns.
 */
package app.core;

public abstract class DelegateHolder {
   public abstract Object delegate();

   @Override
   public String toString() {
      return this.delegate().toString();
   }
}
