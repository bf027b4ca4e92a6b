/*
 * Holds one set of listing filters as seven strings and counts how many of them are active. A
 * blank value means that filter is off. Sort is the exception: it counts only when it is neither
 * blank nor "newest". The no-argument constructor sets sort to "newest" and leaves every other
 * field empty, so its count is 0. equals and toString cover all seven fields in declaration order,
 * and hashCode folds them together in that same order.
 */
package app.core;

public final class Filters {
   public final String sort;
   public final String condition;
   public final String shipping;
   public final String location;
   public final String minPrice;
   public final String maxPrice;
   public final String kind;

   public Filters(String sort, String condition, String shipping, String location, String minPrice, String maxPrice, String kind) {
      this.sort = sort;
      this.condition = condition;
      this.shipping = shipping;
      this.location = location;
      this.minPrice = minPrice;
      this.maxPrice = maxPrice;
      this.kind = kind;
   }

   /**
    * Each non-blank field adds one to the total. For example, sort "price_low" with condition
    * "used" and the rest empty gives 1 + 1 = 2, and sort "newest" with only maxPrice set gives 1.
    */
   public final int countActiveFilters() {
      int count = 0;
      String value = sort;
      // "newest" is the default sort, so choosing it does not count as an active filter.
      if (!StringUtils.isBlank(value) && !Intrinsics.areEqual(value, "newest")) {
         count = 0 + 1;
      }

      value = condition;
      // count and next take turns as the running total. Each step copies the previous total and
      // adds one if the field is set.
      int next = count;
      if (!StringUtils.isBlank(value)) {
         next = count + 1;
      }

      value = shipping;
      count = next;
      if (!StringUtils.isBlank(value)) {
         count = next + 1;
      }

      value = location;
      next = count;
      if (!StringUtils.isBlank(value)) {
         next = count + 1;
      }

      value = minPrice;
      count = next;
      if (!StringUtils.isBlank(value)) {
         count = next + 1;
      }

      value = maxPrice;
      next = count;
      if (!StringUtils.isBlank(value)) {
         next = count + 1;
      }

      value = kind;
      count = next;
      if (!StringUtils.isBlank(value)) {
         count = next + 1;
      }

      return count;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof Filters)) {
         return false;
      } else {
         Filters other = (Filters)o;
         if (!Intrinsics.areEqual(sort, other.sort)) {
            return false;
         } else if (!Intrinsics.areEqual(condition, other.condition)) {
            return false;
         } else if (!Intrinsics.areEqual(shipping, other.shipping)) {
            return false;
         } else if (!Intrinsics.areEqual(location, other.location)) {
            return false;
         } else if (!Intrinsics.areEqual(minPrice, other.minPrice)) {
            return false;
         } else if (!Intrinsics.areEqual(maxPrice, other.maxPrice)) {
            return false;
         } else {
            return Intrinsics.areEqual(kind, other.kind);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Starts from sort's hash times 31. Then, field by field, it passes the running hash, 31 and
      // the next field to HashUtils.combine, and adds kind's hash at the end.
      int hash = HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(sort.hashCode() * 31, 31, condition), 31, shipping), 31, location), 31, minPrice), 31, maxPrice);
      return kind.hashCode() + hash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = HashUtils.startBuilder("Filters(sort=", sort, ", condition=", condition, ", shipping=");
      AppHelpers5.appendAll4(builder, shipping, ", location=", location, ", minPrice=");
      AppHelpers5.appendAll4(builder, minPrice, ", maxPrice=", maxPrice, ", kind=");
      return ViewUtils.appendAndBuild(builder, kind, ")");
   }

   /**
    * Default filters: newest-first sort and every other filter empty.
    */
   public Filters() {
      this("newest", "", "", "", "", "", "");
   }
}
