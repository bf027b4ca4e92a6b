/*
 * Static pass-through wrappers for newer Android platform calls: a JobScheduler scoped to the
 * androidx.work namespace, a named SurfaceSyncGroup, a display shape set on a WindowInsets
 * builder, and a fixed lifecycle value set on a SurfaceView.
 */
package app.core;

import android.app.job.JobScheduler;
import android.view.DisplayShape;
import android.view.SurfaceView;
import android.view.WindowInsets;
import android.window.SurfaceSyncGroup;

public abstract class ApiCompat2 {
   public static JobScheduler getWorkScheduler(JobScheduler scheduler) {
      return scheduler.forNamespace("androidx.work.systemjobscheduler");
   }

   public static SurfaceSyncGroup newSurfaceSyncGroup() {
      return new SurfaceSyncGroup("exo-sync-b-334901521");
   }

   public static void setDisplayShape(WindowInsets.Builder builder, DisplayShape shape) {
      builder.setDisplayShape(shape);
   }

   public static void setSurfaceLifecycle(SurfaceView view) {
      view.setSurfaceLifecycle(2);
   }
}
