/*
 * Value object for one poke record. Equality, hashing and text all cover the same five fields, so
 * equal pokes hash alike.
 */
package app.core;

public final class Poke {
   public final int id;
   public final int fromId;
   public final String name;
   public final String pic;
   public final String at;

   public Poke(String name, int id, String pic, int fromId, String at) {
      this.id = id;
      this.fromId = fromId;
      this.name = name;
      this.pic = pic;
      this.at = at;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Poke) {
            Poke poke = (Poke) other;
            // name, pic and at are dereferenced directly, so a null in any of them throws
            // NullPointerException here and in hashCode.
            if (this.id == poke.id && this.fromId == poke.fromId && this.name.equals(poke.name) && this.pic.equals(poke.pic) && this.at.equals(poke.at)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int idHash = Integer.hashCode(this.id) * 31;
      // Folds fromId, name and pic into the id hash with multiplier 31 through HashHelper, then
      // adds the hash of at.
      int combined = HashHelper.mixString(HashHelper.mixString(HashHelper.mixInt(this.fromId, idHash, 31), 31, this.name), 31, this.pic);
      return this.at.hashCode() + combined;
   }

   @Override
   public final String toString() {
      // Produces text of the form Poke(id=…, fromId=…, name=…, pic=…, at=…).
      StringBuilder builder = StringBuilders.withInts("Poke(id=", this.id, ", fromId=", this.fromId, ", name=");
      AppHelpers5.appendAll4(builder, this.name, ", pic=", this.pic, ", at=");
      return ViewUtils.appendAndToString(builder, this.at, ")");
   }
}
