/*
 * An LruCache of bitmaps whose per-entry weight, and so how many entries fit before eviction,
 * depends on the kind chosen at construction. Kind 0 weighs entries in bytes and every other kind
 * in whole kilobytes, and no entry ever weighs less than 1.
 */
package app.core;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache extends LruCache {
   /**
    * Picks the sizing rule in sizeOf. Kind 1 expects Number keys and the other kinds String keys,
    * and a key of the wrong type throws ClassCastException there.
    */
   public final int kind;

   public BitmapCache(int maxSize, int kind) {
      super(maxSize);
      this.kind = kind;
   }

   /**
    * The result is in the same unit as maxSize. For example, a 40000-byte bitmap weighs 40000
    * under kind 0 and 39 under other kinds, because 40000 / 1024 rounds down.
    */
   public final int sizeOf(Object key, Object value) {
      int kilobytes;
      int bytes;

      switch(this.kind) {
      case 0:
         key = (String)key;
         value = (Bitmap)value;

         bytes = ((Bitmap)value).getByteCount();
         // The floor of 1 keeps an empty bitmap counted against the cache.
         if (bytes < 1) {
            kilobytes = 1;
         } else {
            kilobytes = bytes;
         }
         break;
      case 1:
         ((Number)key).longValue();
         value = (Bitmap)value;

         bytes = ((Bitmap)value).getByteCount();
         kilobytes = bytes / 1024;
         if (bytes / 1024 < 1) {
            kilobytes = 1;
         }
         break;
      default:
         key = (String)key;
         value = (Bitmap)value;

         bytes = ((Bitmap)value).getByteCount();
         bytes /= 1024;
         if (bytes < 1) {
            kilobytes = 1;
         } else {
            kilobytes = bytes;
         }
      }

      int result = kilobytes;
      return result;
   }
}
