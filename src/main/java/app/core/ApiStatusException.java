/*
 * Exception holding a TaggedBase code, a message and an optional second code; hasCode tells which
 * constructor ran, and code2 is 0 whenever hasCode is false.
 */
package app.core;

public final class ApiStatusException extends TaggedBase {
   public final boolean hasCode;
   public final int code2;
   public final String message;

   public ApiStatusException(int code, String message) {
      super(code);
      this.message = message;
      this.hasCode = false;
      this.code2 = 0;
   }

   public ApiStatusException(int code, int code2, String message) {
      super(code);
      this.hasCode = true;
      this.code2 = code2;
      this.message = message;
   }
}
