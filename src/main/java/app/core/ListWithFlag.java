/*
 * Holds a list of items together with one boolean flag, both set once.
 */
package app.core;

import java.util.ArrayList;

public final class ListWithFlag {
   public final ArrayList items;
   public final boolean flag;

   public ListWithFlag(ArrayList items, boolean flag) {
      this.items = items;
      this.flag = flag;
   }
}
