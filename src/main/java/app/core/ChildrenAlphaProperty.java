/*
 * Provides an animatable Property that sets the alpha of a ViewGroup's children rather than of the
 * group itself, keeping the last value in a view tag so get can report it.
 */
package app.core;

import android.util.Property;
import android.view.ViewGroup;

public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
   public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

   public ChildrenAlphaProperty(Class type, String name) {
      super(type, name);
   }

   @Override
   public final void set(ViewGroup view, Float value) {
      float alpha = value;
      // The tag is the only place the value is kept, and only children present at this call are
      // changed.
      view.setTag(2131364309, value);
      int childCount = view.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         view.getChildAt(i).setAlpha(alpha);
      }
   }

   @Override
   public final Float get(ViewGroup view) {
      Float tag = (Float)view.getTag(2131364309);
      if (tag != null) {
         return tag;
      }

      // Reports fully opaque when set has never run on this view.
      return 1.0F;
   }
}
