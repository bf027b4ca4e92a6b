/*
 * Static wrappers around three Android platform calls: building a media-session remote user
 * record, forcing software allocation on an image decoder, and requesting StrongBox-backed key
 * generation.
 */
package app.core;

import android.graphics.ImageDecoder;
import android.media.session.MediaSessionManager;
import android.security.keystore.KeyGenParameterSpec;

public abstract class ApiCompat4 {
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(int pid, int uid, String packageName) {
        // The arguments are reordered because the platform constructor takes the package name
        // first.
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static void setSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void setStrongBoxBacked(KeyGenParameterSpec.Builder builder) {
        builder.setIsStrongBoxBacked(true);
    }
}
