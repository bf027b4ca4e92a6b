/*
 * Two-argument callback that hands its stored context and ResultCallback4 to one of three
 * E2EEManager routines chosen by kind. It casts the arguments to the types each routine expects.
 * The two-argument constructor fixes kind to 1, which is the onPqKeysRegenerated path.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.E2EEManager;

public final class E2eeCallback implements ResultCallback4 {
   public final int kind;
   public final Context context;
   public final ResultCallback4 callback;

   public E2eeCallback(Context context, ResultCallback4 callback) {
      this.kind = 1;
      this.callback = callback;
      this.context = context;
   }

   @Override
   public final Object invoke(final Object p, final Object q) {
         int kind = this.kind;
         ResultCallback4 callback = this.callback;
         Context context = this.context;
         switch (kind) {
            case 0:
               return E2EEManager.x25519PrivateKeyIfReady(context, callback, (Boolean)p, (String)q);
            case 1:
               return E2EEManager.onPqKeysRegenerated(callback, context, (AccessResult)p, (String)q);
            // Every kind other than 0 and 1 goes to kemPrivateKeyIfReady.
            default:
               return E2EEManager.kemPrivateKeyIfReady(context, callback, (Boolean)p, (String)q);
         }
   }

   /**
    * Constructor for picking kind 0 or the default branch explicitly.
    */
   public E2eeCallback(Context context, int kind, ResultCallback4 callback) {
      this.kind = kind;
      this.context = context;
      this.callback = callback;
   }
}
