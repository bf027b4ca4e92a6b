/*
 * Gives text nodes reflective value equality. Two objects are equal only when their runtime
 * classes match and each compared field declared on that class holds the same value. Fields of
 * superclasses are not part of the check. toString hands over to describe.
 */
package app.core;

import java.lang.reflect.Field;

public abstract class FieldEqualityBase extends BaseTextNode {
   @Override
   public boolean equals(Object other) {
      // Both objects share one class, so the two getDeclaredFields arrays can be walked side by
      // side with the same index.
      if (other == null || !this.getClass().equals(other.getClass())) {
         return false;
      } else {
         Field[] fields = this.getClass().getDeclaredFields();
         Field[] otherFields = other.getClass().getDeclaredFields();

         for(int i = 0; i < fields.length; ++i) {
            Field field = fields[i];
            Field otherField = otherFields[i];
            // Fields whose only modifier is private are not compared
            if (field.getModifiers() != 2) {
               Class type = field.getType();
               String name = field.getName();
               // The stringRepresentation and indentation fields are left out, so two nodes can
               // still be equal when only their cached text or indent level differs.
               if (name.compareTo("stringRepresentation") != 0 && name.compareTo("indentation") != 0) {
                  try {
                     // Primitive fields are compared by the name of their type through the
                     // matching typed getter. For example, an int field holding 3 on one node and
                     // 4 on the other returns false at the int branch.
                     if (type.isPrimitive()) {
                        name = type.toString();
                        if (name.compareTo("int") == 0) {
                           if (field.getInt(this) != otherField.getInt(other)) {
                              return false;
                           }
                        } else if (name.compareTo("short") == 0) {
                           if (field.getShort(this) != otherField.getShort(other)) {
                              return false;
                           }
                        } else if (name.compareTo("char") == 0) {
                           if (field.getChar(this) != otherField.getChar(other)) {
                              return false;
                           }
                        } else if (name.compareTo("long") == 0) {
                           if (field.getLong(this) != otherField.getLong(other)) {
                              return false;
                           }
                        } else if (name.compareTo("boolean") == 0) {
                           if (field.getBoolean(this) != otherField.getBoolean(other)) {
                              return false;
                           }
                        } else if (name.compareTo("double") == 0) {
                           if (field.getDouble(this) != otherField.getDouble(other)) {
                              return false;
                           }
                        } else if (name.compareTo("float") == 0 && field.getFloat(this) != otherField.getFloat(other)) {
                           return false;
                        }
                     } else if (otherField.get(other) != field.get(this)) {
                        if (field.get(this) == null && otherField.get(other) != null) {
                           return false;
                        }

                        if (otherField.get(other) == null && field.get(other) != null) {
                           return false;
                        }

                        if (!field.get(this).equals(otherField.get(other))) {
                           return false;
                        }
                     }
                  } catch (IllegalAccessException e) {
                     // An IllegalAccessException from a reflective read is passed to
                     // AppHelpers4.rethrowInternalError. The throw null that follows ends the path
                     // for the compiler.
                     AppHelpers4.rethrowInternalError(e);
                     throw null;
                  }
               }
            }
         }

         return true;
      }
   }

   @Override
   public String toString() {
      return this.describe();
   }
}
