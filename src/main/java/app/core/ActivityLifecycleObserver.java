package app.core;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {
   public final int mode;
   public final ComponentActivity activity;

   public ActivityLifecycleObserver(ComponentActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
      ComponentActivity activity = this.activity;
      switch (this.mode) {
         case 0:
            // On destroy the activity's view models are cleared, unless it is only being
            // recreated for a configuration change.
            if (event == Lifecycle.Event.ON_DESTROY && !activity.isChangingConfigurations()) {
               activity.getViewModelStore().clear();
            }
            return;
         default:
            // On stop, input events still queued for the window are dropped.
            if (event == Lifecycle.Event.ON_STOP) {
               android.view.Window window = activity.getWindow();
               android.view.View decor = window != null ? window.peekDecorView() : null;
               if (decor != null) {
                  decor.cancelPendingInputEvents();
               }
            }
      }
   }
}
