/*
 * Merges source entries into target and returns target unchanged when source is empty. A target
 * that is not mutable is first replaced by its copyAsImmutable result, and the entries are then
 * added with putAll.
 */
package app.core;

import java.util.AbstractMap;

public final class MapMergeUtil {
   public static FreezableMap mergeMaps(Object target, Object source) {
      FreezableMap result = (FreezableMap)target;
      AbstractMap other = (FreezableMap)source;
      if (!other.isEmpty()) {
         FreezableMap merged = result;
         if (!result.isMutable) {
            merged = result.copyAsImmutable();
         }

         merged.checkMutable();
         result = merged;
         if (!other.isEmpty()) {
            merged.putAll(other);
            result = merged;
         }
      }

      return result;
   }
}
