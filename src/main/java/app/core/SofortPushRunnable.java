/*
 * Runs one of two actions on a SofortPushDienst: action 0 calls connect() directly, and any other
 * value connects only while service.webSocket is null, first removing the pending
 * reconnectRunnable from the service's handler so a queued reconnect does not also run.
 */
package app.core;

import android.os.Handler;

import me.velrator.friendstime.SofortPushDienst;
import kotlin.jvm.internal.Intrinsics;

public final class SofortPushRunnable implements Runnable {
   public final int action;
   public final SofortPushDienst service;

   public SofortPushRunnable(SofortPushDienst service, int action) {
      super();
      this.action = action;
      this.service = service;
   }

   @Override
   public final void run() {
      int action = this.action;
      SofortPushDienst service = this.service;
      switch (action) {
         case 0:
            service.connect();
            return;
         default:
            // Reconnect only when no socket is open.
            if (service.webSocket == null) {
               Handler handler = service.handler;
               if (handler == null) {
                  // An unset handler is reported through
                  // Intrinsics.throwUninitializedPropertyAccessException.
                  Intrinsics.throwUninitializedPropertyAccessException("h");
                  throw null;
               }

               handler.removeCallbacks(service.reconnectRunnable);
               service.connect();
            }
            return;
      }
   }
}
