/*
 * Compare-and-swaps an object field by raw offset, retrying while the swap fails but the field
 * still reads as expect, so false means another value was present.
 */
package app.core;

import sun.misc.Unsafe;

public abstract class AtomicFieldUtil {
     public static boolean compareAndSetField(Unsafe unsafe, FieldTarget node, long fieldOffset, TaskNode expect, TaskNode update) {
        while(true) {
           if (!unsafe.compareAndSwapObject(node, fieldOffset, expect, update)) {
              if (unsafe.getObject(node, fieldOffset) == expect) {
                 continue;
              }

              return false;
           }

           return true;
        }
     }
  }
