/*
 * Immutable value pairing a type string with a numeric id and a display name, with equals and
 * hashCode over all three fields and a readable toString.
 */
package app.core;

public final class CrossTarget {
   public final int id;
   public final String name;
   public final String type;

   public CrossTarget(String type, int id, String name) {
      this.type = type;
      this.id = id;
      this.name = name;
   }

   @Override
   public boolean equals(Object o) {
      boolean result;
      if (this == o) {
         result = true;
      } else {
         compare: {
            if (o instanceof CrossTarget) {
               CrossTarget other = (CrossTarget)o;
               // type and name are dereferenced without a null check, so both must be non-null for
               // equals and hashCode to work.
               if (this.type.equals(other.type) && this.id == other.id && this.name.equals(other.name)) {
                  result = true;
                  break compare;
               }
            }

            result = false;
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      return (Integer.hashCode(this.id) * 31 + this.type.hashCode()) * 31 + this.name.hashCode();
   }

   @Override
   public String toString() {
      return ViewUtils.close(ViewUtils.describe(this.id, "CrossTarget(type=", this.type, ", id=", ", name="), this.name, ")");
   }
}
