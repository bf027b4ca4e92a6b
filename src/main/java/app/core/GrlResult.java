/*
 * Immutable value holding a success flag, a message and a text, with equality and hashing over all
 * three fields and null strings allowed.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class GrlResult {
   public final boolean ok;
   public final String message;
   public final String text;

   /**
    * The arguments come as message, text, ok, unlike the field order, so the flag is passed last.
    */
   public GrlResult(String message, String text, boolean ok) {
      this.ok = ok;
      this.message = message;
      this.text = text;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof GrlResult)) {
         return false;
      } else {
         GrlResult result = (GrlResult)other;
         if(this.ok != result.ok) {
            return false;
         } else if(!Intrinsics.areEqual(this.message, result.message)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.text, result.text);
         }
      }
   }

   @Override
   public final int hashCode() {
      int hash = Boolean.hashCode(this.ok);
      String value = this.message;
      int textHash = 0;
      int messageHash;
      if(value == null) {
         messageHash = 0;
      } else {
         messageHash = value.hashCode();
      }

      // The hash is (ok*31 + message)*31 + text, with a null string counting 0; for example
      // ok=true (1231) with both strings null gives 1231*31*31 = 1182991.
      hash = (hash * 31 + messageHash) * 31;
      value = this.text;
      if(value != null) {
         textHash = value.hashCode();
      }

      return hash + textHash;
   }

   @Override
   public final String toString() {
      return ViewUtils.appendAndBuild(new StringBuilder("GrlResult(ok=").append(this.ok).append(", message=").append(this.message).append(", text="), this.text, ")");
   }
}
