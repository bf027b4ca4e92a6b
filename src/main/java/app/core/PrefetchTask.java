/*
 * Runnable whose mode is set by the constructor that ran: (items, context, value) gives kind 0,
 * which calls OfflineMailCache.flushIndex once per string in items; (items, value, context) gives
 * kind 1, which runs MailSync.runSync and then drains work left in MailSync.pendingItems until
 * none remains.
 */
package app.core;

import android.content.Context;

import java.util.List;

public final class PrefetchTask implements Runnable {
   public final int kind;
   public final List items;
   public final int value;
   public final Context context;

   public PrefetchTask(List items, Context context, int value) {
      super();
      this.kind = 0;
      this.items = items;
      this.context = context;
      this.value = value;
   }

   public PrefetchTask(List items, int value, Context context) {
      super();
      this.kind = 1;
      this.items = items;
      this.value = value;
      this.context = context;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            for (String entry : (Iterable<String>) this.items) {
               OfflineMailCache.flushIndex(this.context, this.value, entry);
            }
            break;
         default:
            List items = this.items;
            int value = this.value;
            Context context = this.context;

            try {
               // Nachgereichte Aufträge abarbeiten, bis keiner mehr wartet
               while (true) {
                  try {
                     MailSync.runSync(items, value, context);
                  } catch (Throwable ignored) {
                  }

                  // A null pending list ends the loop; the return still runs the finally block,
                  // which clears MailSync.running.
                  items = MailSync.pendingItems;
                  if (items == null) {
                     return;
                  }

                  value = MailSync.pendingLimit;
                  // Pending fields are taken and cleared before the next pass, so a request left
                  // during that pass is picked up on the following iteration.
                  MailSync.pendingItems = null;
                  MailSync.pendingLimit = 0;
                  MailSync.notifyListeners();
               }
            } finally {
               MailSync.running.set(false);
               MailSync.notifyListeners();
            }
      }

   }
}
