/*
 * Abstract base class that stores a single immutable integer code for its subclasses.
 */
package app.core;

public abstract class TaggedBase {
   public final int code;

   public TaggedBase(int code) {
      this.code = code;
   }
}
