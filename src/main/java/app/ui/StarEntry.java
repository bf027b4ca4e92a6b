/*
 * An immutable value for one contact in the star field, holding a user id, a name, polar
 * placement, brightness, online state and a day count. Equality, hashing and the text form all
 * cover all seven fields.
 */
package app.ui;
import app.core.HashUtils;

/**
 * Une étoile du champ de contacts : position, luminosité et état en ligne d'un contact.
 */
public final class StarEntry {
   public final int userId;
   public final String name;
   public final double angle;
   /**
    * Given in the constructor as radius and stored unchanged.
    */
   public final float radiusFrac;
   public final float brightness;
   public final boolean online;
   /**
    * Filled from the constructor's timeSeen argument.
    */
   public final float days;

   public StarEntry(int userId, String name, double angle, float radius, float brightness, boolean online, float timeSeen) {
      this.userId = userId;
      this.name = name;
      this.angle = angle;
      this.radiusFrac = radius;
      this.brightness = brightness;
      this.online = online;
      this.days = timeSeen;
   }

   /**
    * Floats and the double are compared with compare rather than ==, so NaN equals NaN while 0.0
    * and -0.0 count as different. This matches what the hash uses. A null name in this object
    * throws on equals.
    */
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof StarEntry)) return false;
         StarEntry starChat = (StarEntry)other;
          if (this.userId != starChat.userId) return false;
          if (!this.name.equals(starChat.name)) return false;
          if (Double.compare(this.angle, starChat.angle) != 0) return false;
          if (Float.compare(this.radiusFrac, starChat.radiusFrac) != 0) return false;
          if (Float.compare(this.brightness, starChat.brightness) != 0) return false;
          if (this.online != starChat.online) return false;
          return Float.compare(this.days, starChat.days) == 0;
      }

      return true;
   }

   public final int hashCode() {
      // Each field's hash is folded in with the multiplier 31, in field order, through the mixing
      // helpers.
      int hash = ShapeFactory.mixDouble(HashUtils.mixString(Integer.hashCode(this.userId) * 31, 31, this.name), this.angle, 31);
      int withRadius = BooleanHashUtils.mixFloat(this.radiusFrac, hash, 31);
      int withOnline = BooleanHashUtils.mixBoolean(BooleanHashUtils.mixFloat(this.brightness, withRadius, 31), 31, this.online);

      // The hash of days is added last, without a further multiply.
      return Float.hashCode(this.days) + withOnline;
   }

   public final String toString() {
      int userId = this.userId;
      String name = this.name;
      double angle = this.angle;
      float radiusFrac = this.radiusFrac;
      float brightness = this.brightness;
      boolean online = this.online;
      float days = this.days;
      // Produces text such as "Star(userId=7, name=Ana, angle=1.5, …, days=2.0)". The prefix is
      // "Star", not the class name.
      StringBuilder builder = HttpUrls.startBuilder(userId, "Star(userId=", ", name=", name, ", angle=");
      builder.append(angle);
      builder.append(", radiusFrac=");
      builder.append(radiusFrac);
      builder.append(", brightness=");
      builder.append(brightness);
      builder.append(", online=");
      builder.append(online);
      builder.append(", days=");
      builder.append(days);
      builder.append(")");
      return builder.toString();
   }
}
