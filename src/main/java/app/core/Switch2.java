/*
 * An immutable record of one switch: its key, a display name, whether it is set, a direction
 * string and whether the server can toggle it. equals and hashCode cover all five fields, and
 * toString labels them with German names.
 */
package app.core;

/**
 * Ein einzelner Notschalter-Eintrag.
 */
public final class Switch2 {
   public final String key;
   public final String name;
   public final boolean set;
   public final String direction;
   public final boolean serverSchaltbar;

   /**
    * The parameter order puts direction before set, which differs from the field order, so callers
    * must pass the string before the two booleans.
    */
   public Switch2(String key, String name, String direction, boolean set, boolean serverSchaltbar) {
      this.key = key;
      this.name = name;
      this.set = set;
      this.direction = direction;
      this.serverSchaltbar = serverSchaltbar;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof Switch2)) return false;
      Switch2 that = (Switch2) other;
      // key, name and direction are compared without a null check, so a null in any of them throws
      // in equals and in hashCode.
      return key.equals(that.key) &&
              name.equals(that.name) &&
              set == that.set &&
              direction.equals(that.direction) &&
              serverSchaltbar == that.serverSchaltbar;
   }

   @Override
   public final int hashCode() {
      int result = key.hashCode();
      result = 31 * result + name.hashCode();
      result = 31 * result + Boolean.hashCode(set);
      result = 31 * result + direction.hashCode();
      result = 31 * result + Boolean.hashCode(serverSchaltbar);
      return result;
   }

   @Override
   public final String toString() {
      return "Notschalter(key=" + key + ", name=" + name + ", gesetzt=" + set + ", richtung=" + direction + ", serverSchaltbar=" + serverSchaltbar + ")";
   }
}
