/*
 * Holds the platform default, default bold and monospace typefaces in static fields filled once at
 * class load. Each getClass call fails fast if a platform constant is null.
 */
package app.core;

import android.graphics.Typeface;

public abstract class Fonts {
   public static Typeface sansTypeface;
   public static Typeface boldTypeface;
   public static Typeface monospaceTypeface = null;

   static {
	  Typeface typeface = Typeface.DEFAULT;
	  typeface.getClass();
	  sansTypeface = typeface;
	  typeface = Typeface.DEFAULT_BOLD;
	  typeface.getClass();
	  boldTypeface = typeface;
	  typeface = Typeface.MONOSPACE;
	  typeface.getClass();
	  monospaceTypeface = typeface;
   }
}
