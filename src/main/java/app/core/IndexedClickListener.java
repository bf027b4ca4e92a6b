/*
 * Click listener that cancels a dialog held in a StringHolder, if there is one, and then reports a
 * stored position to a ResultCallback2. Both mode branches take the same steps, and a null holder
 * value only skips the cancel.
 */
package app.core;

import android.app.Dialog;

import android.view.View;

import me.velrator.friendstime.FtMailActivity;

public final class IndexedClickListener implements View.OnClickListener {
   public final int mode;
   public final StringHolder holder;
   public final ResultCallback2 callback;
   public final int position;

   public IndexedClickListener(StringHolder holder, ResultCallback2 callback, int position, int mode) {
      this.mode = mode;
      this.holder = holder;
      this.callback = callback;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      int mode = this.mode;
      int position = this.position;
      ResultCallback2 callback = this.callback;
      StringHolder holder = this.holder;
      switch (mode) {
         case 0:
            Dialog pending = (Dialog)holder.value;
            if (pending != null) {
               pending.cancel();
            }

            // The position is fixed at construction, so each listener reports the index it was
            // created for.
            callback.invoke(position);
            break;
         default:
            RegexPattern tagPattern = FtMailActivity.HTML_TAG_PATTERN;
            Dialog current = (Dialog)holder.value;
            if (current != null) {
               current.cancel();
            }

            callback.invoke(position);
      }
   }
}
