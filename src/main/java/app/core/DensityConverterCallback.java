/*
 * Runs as a Runnable that invokes an Action held by a DensityConverter. The host's primaryAction
 * and fallbackAction fields are read each time run() executes, not when the callback is built, so
 * later changes to those fields take effect. At most one action runs per call.
 */
package app.core;

public final class DensityConverterCallback implements Runnable {
   public final DensityConverter host;
   // Cases 1 and 2 run only the fallback action; the others prefer the primary action.
   public final int kind;

   public DensityConverterCallback(DensityConverter host, int kind) {
      this.kind = kind;
      this.host = host;
   }

   @Override
   public final void run() {
      Action action;
      DensityConverter converter;
      Action candidate;
      switch(this.kind) {
      case 0:
         converter = this.host;
         candidate = converter.primaryAction;
         action = candidate;
         // The fallback is used only when primaryAction is null, so a non-null primary always wins
         // and the fallback is skipped.
         if(candidate == null) {
            action = converter.fallbackAction;
         }

         // Both fields may be null, and then the call does nothing.
         if(action != null) {
            action.invoke();
         }
         break;
      case 1:
         candidate = this.host.fallbackAction;
         if(candidate != null) {
            candidate.invoke();
         }
         break;
      case 2:
         candidate = this.host.fallbackAction;
         if(candidate != null) {
            candidate.invoke();
         }
         break;
      case 3:
         converter = this.host;
         candidate = converter.primaryAction;
         action = candidate;
         if(candidate == null) {
            action = converter.fallbackAction;
         }

         if(action != null) {
            action.invoke();
         }
         break;
      // Any kind outside 0 to 3, negatives included, takes the same primary-first path as kinds 0
      // and 3.
      default:
         converter = this.host;
         candidate = converter.primaryAction;
         action = candidate;
         if(candidate == null) {
            action = converter.fallbackAction;
         }

         if(action != null) {
            action.invoke();
         }
      }

   }
}
