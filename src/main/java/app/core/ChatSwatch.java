/*
 * Immutable pair of a label resource id and an ARGB color, compared, hashed and printed by both
 * values.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ChatSwatch {
   public final int labelRes;
   public final int argb;

   public ChatSwatch(int labelRes, int argb) {
      this.labelRes = labelRes;
      this.argb = argb;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof ChatSwatch) {
            ChatSwatch swatch = (ChatSwatch)other;
            if (this.labelRes == swatch.labelRes && this.argb == swatch.argb) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Integer.hashCode returns the value itself, so labelRes 2 and argb 5 hash to 2*31+5 = 67.
      // Equal swatches therefore always hash equal.
      int result = Integer.hashCode(this.labelRes) * 31;
      return result + Integer.hashCode(this.argb);
   }

   @NonNull
   @Override
   public final String toString() {
      return HashUtils.concatInts("ChatSwatch(labelRes=", this.labelRes, ", argb=", this.argb, ")");
   }
}
