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
            ComponentActivity.a(activity, owner, event);
            return;
         default:
            ComponentActivity.j(activity, owner, event);
      }
   }
}
