/*
 * Posts a fixed ErrorResult to the callback when run. Kind 0 sends code 401 with a German prompt
 * to sign in again, and any other kind sends code 0 with a German message that an image could not
 * be loaded.
 */
package app.core;

public final class ErrorReporter2 implements Runnable {
   public final int kind;
   public final ApiResponseHandler callback;

   public ErrorReporter2(ApiResponseHandler callback, int kind) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         this.callback.invoke(new ErrorResult(401, "Bitte melde dich erneut an."));
         break;
      default:
         this.callback.invoke(new ErrorResult(0, "Bild konnte nicht geladen werden."));
      }

   }
}
