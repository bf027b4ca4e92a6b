/*
 * Handles the result of an earlier step in one of two modes, fixed by which constructor built the
 * object. In mode 0 the value is an encrypted ValueTriple, or null with a reason string. On
 * success it sends the encrypted message using the stored ReplyOptions; on null it logs a warning
 * and runs a DispatchTask9 fallback on a new thread. In mode 1 the value is a Boolean success
 * flag, and a PillUpdater is posted to the main activity's handler.
 */
package app.core;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import me.velrator.friendstime.MainActivity;
import me.velrator.ftui.FtuiPill;

public final class MessageSendHandler implements ResultCallback4 {
   /**
    * 0 comes from the first constructor and 1 from the second. The Object fields below hold
    * different types per mode, so the casts in invoke only hold for the constructor that set them.
    */
   public final int mode;
   public final Object target;
   public final Object payload;
   public final Object context;
   public final Object callback;
   public final int id;
   public final int count;
   public final Object listener;

   public MessageSendHandler(MessageApi target, int id, ReplyOptions replyOptions, int count, Context context, ResultHandler2 callback, QuotaResultHandler listener) {
      this.mode = 0;
      this.target = target;
      this.id = id;
      this.payload = replyOptions;
      this.count = count;
      this.context = context;
      this.callback = callback;
      this.listener = listener;
   }

   @Override
   public final Object invoke(Object value, Object message) {
      switch(this.mode) {
      case 0:
         MessageApi api = (MessageApi)this.target;
         ValueTriple encrypted = (ValueTriple)value;
         String reason = (String)message;
         // A null triple means encryption failed, and message then holds the reason. The fallback
         // task gets the count, context, id, callback and that reason, and runs on its own thread
         // rather than the caller's.
         if (encrypted == null) {
            Log.w("E2EESend", "v1-Verschl\u00fcsselung nicht m\u00f6glich: " + reason);
            (new Thread(
                  new DispatchTask9(this.count, (Context)this.context, this.id, (ResultHandler2)this.callback, reason)
               ))
               .start();
         } else {
            // The triple's parts are passed out of order: first, then third, then second.
            String first = (String)encrypted.first;
            String second = (String)encrypted.second;
            MessageApi.sendEncryptedMessage(
               api,
               this.id,
               first,
               (String)encrypted.third,
               second,
               ((ReplyOptions)this.payload).replyToId,
               ((ReplyOptions)this.payload).identifier,
               ((ReplyOptions)this.payload).disappearSeconds,
               ((ReplyOptions)this.payload).storyId,
               new ResultHandler2((QuotaResultHandler)this.listener, (ResultHandler2)this.callback, 14),
               96
            );
         }

         return UnitValue.INSTANCE;
      default:
         MainActivity mainActivity = (MainActivity)this.target;
         FtuiPill pill = (FtuiPill)this.payload;
         String pillText = (String)this.context;
         TextView label = (TextView)this.callback;
         int pillId = this.id;
         int pillCount = this.count;
         String extra = (String)this.listener;
         // Unboxing means a null value here throws NullPointerException.
         boolean success = (Boolean)value;
         String msg = (String)message;
         String tag = MainActivity.TAG;
         // The update is handed to mainActivity.mainHandler, so the pill and label change on that
         // handler's thread and not the caller's.
         mainActivity.mainHandler.post(new PillUpdater(mainActivity, pill, pillText, label, msg, success, pillId, pillCount, extra));
         return UnitValue.INSTANCE;
      }
   }

   /**
    * Mode 1 reuses the same slots: payload holds the pill, context its text, callback the label,
    * and listener an extra string.
    */
   public MessageSendHandler(MainActivity target, FtuiPill payload, String context, TextView callback, int id, int count, String listener) {
      this.mode = 1;
      this.target = target;
      this.payload = payload;
      this.context = context;
      this.callback = callback;
      this.id = id;
      this.count = count;
      this.listener = listener;
   }
}
