package app.core;

/**
 * The name under which app.core calls the helpers of ft.ImageLoader: all members are inherited
 * from there.
 */
public abstract class AppUtils6 extends ft.ImageLoader {

    /** RangesKt.coerceIn(value, minimum, maximum), the float form that ft.ImageLoader lacks. */
    public static float coerceIn(float value, float minimum, float maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    /**
     * Loads a user's avatar URL into the view (its callers pass avatars: chat partners, share
     * targets, a joining viewer, a stream's host); the same as loadAvatar.
     */
    public static void load(android.widget.ImageView imageView, String url) {
        loadAvatar(imageView, url);
    }
}
