package app.core;

import android.content.Context;

import app.ui.NameplateStore;

/**
 * Upload of the own avatar frame (the colours AvatarUtils keeps on the device) to
 * api_name_style.php (action "frame"), for the profile header when the device has a frame the
 * server lost. The frame itself is read and stored through AvatarUtils.
 */
public final class AvatarFrameStore {
    private AvatarFrameStore() {
    }

    /** Sends the colours; the callback, when given, gets Boolean.TRUE or Boolean.FALSE. */
    public static void syncColors(Context context, int[] colors, ValueTransform callback) {
        NameplateStore.post(context, "frame", "colors", ColorPalettes.boxedHexList(colors), callback);
    }
}
