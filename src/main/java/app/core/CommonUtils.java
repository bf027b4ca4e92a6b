/*
 * Static helpers used across the app: two FIPS-mode checks, string builders for fixed
 * concatenation shapes, single steps of a multiply-by-31 hash chain, and a solid colour drawable.
 * The int parameter of both FIPS checks is ignored.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;

import java.util.Map;

public abstract class CommonUtils {
   /**
    * True only when FeatureChecks does not require FIPS-only operation.
    */
   public static final boolean isNotFipsMode(int ignored) {
      return !FeatureChecks.useOnlyFips();
   }

   // In FIPS-only mode, requires a Conscrypt build that reports BoringSSL FIPS support.
   public static final boolean isFipsBoringSsl(int ignored) {
      // Outside FIPS-only mode this returns true without touching Conscrypt. Inside that mode,
      // Conscrypt is looked up by reflection. If the class or the method is missing, the failure
      // is logged and treated as a non-FIPS build, which makes the method return false.
      if (FeatureChecks.useOnlyFips()) {
         Boolean fipsBuild;
         try {
            fipsBuild = (Boolean)Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild").invoke(null);
         } catch (Exception e) {
            FeatureChecks.logger.info("Conscrypt is not available or does not support checking for FIPS build.");
            fipsBuild = Boolean.FALSE;
         }

         if (!fipsBuild) {
            return false;
         }
      }

      return true;
   }

   /**
    * For example, angle π/2 with scale 2 and offset 1 gives 1 × 2 + 1 = 3.
    */
   public static double sinScaleOffset(double angle, double scale, double offset) {
      return Math.sin(angle) * scale + offset;
   }

   /**
    * The output order is prefix, first, separator, second; for example, (3, 4, "(", ", ") gives
    * "(3, 4".
    */
   public static String concatIntsAndStrings(int first, int second, String prefix, String separator) {
      return (new StringBuilder(prefix)).append(first).append(separator).append(second).toString();
   }

   public static String concatStringIntChar(String prefix, int value, char suffix) {
      StringBuilder builder = new StringBuilder(prefix);
      return builder.append(value).append(suffix).toString();
   }

   public static String concatTwo(String first, String second) {
      return (new StringBuilder(first)).append(second).toString();
   }

   public static String joinStrings(String first, String second) {
      return first + second;
   }

   public static String concatFour(String first, String second, String third, String fourth) {
      return first + second + third + fourth;
   }

   public static String concatFive(String first, String second, String third, String fourth, String fifth) {
      return (new StringBuilder(first)).append(second).append(third).append(fourth).append(fifth).toString();
   }

   /**
    * Each hash helper is one chain step, (valueHash + hash) * multiplier. For example,
    * hashBoolean(2, 31, true) is (1231 + 2) * 31 = 38223.
    */
   public static int hashFloat(float value, int hash, int multiplier) {
      return (Float.hashCode(value) + hash) * multiplier;
   }

   public static int hashMap(Map map, int hash, int multiplier) {
      return (map.hashCode() + hash) * multiplier;
   }

   public static int hashBoolean(int hash, int multiplier, boolean value) {
      return (Boolean.hashCode(value) + hash) * multiplier;
   }

   public static GradientDrawable solidColorDrawable(int color) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(color);
      return drawable;
   }

   /**
    * Returns the whole builder content, not only the part appended here.
    */
   public static String appendIntChar(StringBuilder builder, int value, char suffix) {
      builder.append(value);
      builder.append(suffix);
      return builder.toString();
   }

   public static String appendLongString(StringBuilder builder, long value, String suffix) {
      builder.append(value);
      builder.append(suffix);
      return builder.toString();
   }

   public static void appendBoolPairs(StringBuilder builder, boolean first, String firstSuffix, boolean second, String secondSuffix) {
      builder.append(first);
      builder.append(firstSuffix);
      builder.append(second);
      builder.append(secondSuffix);
   }
}
