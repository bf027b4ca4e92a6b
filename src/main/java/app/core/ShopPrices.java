/*
 * Immutable value holding monthly, yearly and lifetime prices as doubles, with equality, hashing
 * and text form over all three.
 */
package app.core;

public final class ShopPrices {
   public final double monthly;
   public final double yearly;
   public final double lifetime;

   public ShopPrices(double monthly, double yearly, double lifetime) {
      super();
      this.monthly = monthly;
      this.yearly = yearly;
      this.lifetime = lifetime;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShopPrices)) {
         return false;
      } else {
         ShopPrices prices = (ShopPrices) other;
         // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, in line with
         // Double.hashCode.
         if (Double.compare(this.monthly, prices.monthly) != 0) {
            return false;
         } else if (Double.compare(this.yearly, prices.yearly) != 0) {
            return false;
         } else {
            return Double.compare(this.lifetime, prices.lifetime) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      // Monthly's hash is scaled by 31 before HashUtils.mix folds in yearly, and lifetime's hash
      // is added last.
      int hash = HashUtils.mix(Double.hashCode(this.monthly) * 31, this.yearly, 31);
      return Double.hashCode(this.lifetime) + hash;
   }

   @Override
   public String toString() {
      // Yields for example ShopPrices(monthly=4.99, yearly=49.99, lifetime=99.0).
      StringBuilder builder = new StringBuilder();
      builder.append("ShopPrices(monthly=");
      builder.append(this.monthly);
      builder.append(", yearly=");
      builder.append(this.yearly);
      builder.append(", lifetime=");
      builder.append(this.lifetime);
      builder.append(')');
      return builder.toString();
   }
}
