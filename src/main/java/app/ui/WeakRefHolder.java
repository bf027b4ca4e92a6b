/*
 * Holds a TrackedView through a WeakReference, so get returns null once the view is collected. It
 * also carries a mutable priority and a done flag.
 */
package app.ui;

import java.lang.ref.WeakReference;

public final class WeakRefHolder {
   public final WeakReference target;
   public int priority;
   public boolean done;

   public WeakRefHolder(int prio, TrackedView view) {
      this.target = new WeakReference<TrackedView>(view);
      this.priority = prio;
   }
}
