/*
 * Swallows every touch: onTouch returns true for each mode, so the view's own touch handling never
 * receives the events.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
   public final int mode;
   
   public TouchConsumer(int mode) {
      this.mode = mode;
   }
   
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(this.mode) {
      case 0:
         return true;
      default:
         return true;
      }
   }
}
