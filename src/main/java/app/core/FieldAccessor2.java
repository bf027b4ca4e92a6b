/*
 * Declares an abstract accessor for list and object fields addressed by an offset within a message
 * object. Two shared implementations are created once in the static initializer.
 */
package app.core;

import java.util.List;

public abstract class FieldAccessor2 {
   public static final ListFieldHandler primaryAccessor;
   public static final ListFieldCopier fallbackAccessor;

   static {
      primaryAccessor = new ListFieldHandler();
      fallbackAccessor = new ListFieldCopier();
   }

   public abstract List getListField(Object message, long offset);

   public abstract void setObjectField(Object message, long offset);

   public abstract void setObjectFieldAt(long offset, Object message, Object other);
}
