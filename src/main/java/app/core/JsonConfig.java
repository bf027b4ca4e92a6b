/*
 * A property value that fails parsing, or a null parse result, falls back to 2097152; the value is
 * fixed once the class has loaded.
 */
package app.core;

public abstract class JsonConfig {
   public static final int poolSize;

   static {
      // Größe aus der Systemproperty, sonst Standardwert
      Object result;
      try {
         String property = System.getProperty("kotlinx.serialization.json.pool.size");
         result = NumberParser.parseIntRadix(10, property);
      } catch (Throwable error) {
         result = new ResultFailure(error);
      }

      Integer size = (Integer) (result instanceof ResultFailure ? null : result);
      if (size != null) {
         poolSize = size;
      } else {
         poolSize = 2097152;
      }

   }
}
