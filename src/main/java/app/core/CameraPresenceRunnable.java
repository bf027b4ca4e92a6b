/*
 * Wraps a deferred call on a CameraPresenceProvider in a Runnable so it can be posted elsewhere;
 * kind picks which of two static provider methods run calls.
 */
package app.core;

import androidx.camera.core.impl.CameraPresenceProvider;

public final class CameraPresenceRunnable implements Runnable{
   public final int kind;
   public final CameraPresenceProvider provider;

   public CameraPresenceRunnable(final CameraPresenceProvider provider, final int kind){

      this.kind = kind;
      this.provider = provider;
   }

   @Override
   public final void run() {
      // Only kind 0 selects f; every other value, negative included, falls to l.
      switch (this.kind) {
         case 0:
            CameraPresenceProvider.f(this.provider);
            return;
         default:
            CameraPresenceProvider.l(this.provider);
            return;
      }
   }
}
