/*
 * Immutable holder that pairs a Context with a name string; neither value is checked.
 */
package app.core;

import android.content.Context;

public final class ContextNamePair {
   public final Context context;
   public final String name;

   public ContextNamePair(Context context, String name) {
      this.context = context;
      this.name = name;
   }
}
