package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's avatar frame (the ring around the own avatar, set in the avatar frame studio): kept
 * in the "ft_avatar_frame" preferences as an on flag and its 2 to 8 colours (six-digit hex,
 * comma-separated, as ColorPalettes writes and reads them). Without stored colours the frame uses
 * DEFAULT_COLORS, the six colours of the pride flag.
 */
public final class AvatarUtils {
    public static final int[] DEFAULT_COLORS = {
            0xFFE40303, 0xFFFF8C00, 0xFFFFED00, 0xFF008026, 0xFF004DFF, 0xFF750787
    };

    private static final String PREFS = "ft_avatar_frame";

    private AvatarUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the frame is switched on. */
    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean("on", false);
    }

    /** Whether colours of the user's own have been saved. */
    public static boolean hasStoredColors(Context context) {
        return ColorPalettes.parseColorList(prefs(context).getString("colors", null)) != null;
    }

    /** The stored colours, or DEFAULT_COLORS. */
    public static int[] getColors(Context context) {
        int[] colors = ColorPalettes.parseColorList(prefs(context).getString("colors", null));
        return colors != null ? colors : DEFAULT_COLORS;
    }

    /** Stores the colours and switches the frame on. */
    public static void saveColors(Context context, int[] colors) {
        prefs(context).edit().putString("colors", ColorPalettes.boxedHexList(colors)).putBoolean("on", true).apply();
    }

    /** Whether the own avatar shows a frame (menu header). */
    public static boolean hasCustomColor(Context context) {
        return isEnabled(context);
    }

    /** The frame colours of the own avatar. */
    public static int[] customColor(Context context) {
        return getColors(context);
    }
}
