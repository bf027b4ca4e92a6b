package app.core;

import android.graphics.Bitmap;

/**
 * The avatar picture of a drawn label: its bitmap, null until loaded (then the initials are drawn).
 */
public final class AvatarImage {
    public Bitmap bitmap;
}
