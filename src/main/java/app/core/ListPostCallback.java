/*
 * Callback that hands a value to a VoiceMeshManager through its main handler. Kind 0 casts the
 * value to a List and posts a TaskRunnable2; every other kind casts it to a Boolean and posts a
 * DispatchTask3. It returns the unit value.
 */
package app.core;

import java.util.List;

public final class ListPostCallback implements ValueTransform {
   public final int kind;
   public final VoiceMeshManager manager;

   public ListPostCallback(VoiceMeshManager manager, int kind) {
      this.kind = kind;
      this.manager = manager;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      UnitValue unit = UnitValue.INSTANCE;
      VoiceMeshManager manager = this.manager;
      switch(kind) {
      case 0:
         List list = (List)value;
         manager.mainHandler.post(new TaskRunnable2(manager, list, 10));
         return unit;
      default:
         boolean enabled = (Boolean)value;
         manager.mainHandler.post(new DispatchTask3(27, manager, enabled));
         return unit;
      }
   }
}
