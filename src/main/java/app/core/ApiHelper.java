/*
 * Static wrappers around single Android platform calls: grabbing a scaled video frame, creating
 * shared memory and restricting it to reads, and letting the two call activities show over the
 * lock screen and turn the screen on.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

import me.velrator.friendstime.IncomingCallActivity;
import me.velrator.friendstime.LiveKitCallActivity;

public abstract class ApiHelper {
    public static Bitmap captureFrame(MediaMetadataRetriever retriever) {
        // Takes the frame at time 0 with option 2, OPTION_CLOSEST_SYNC, scaled to fit within 256
        // by 256 pixels.
        return retriever.getScaledFrameAtTime(0L, 2, 256, 256);
    }

    public static SharedMemory createSharedMemory(int size) throws ErrnoException {
        return SharedMemory.create("BundleableByteArray", size);
    }

    public static void showIncomingOverLock(IncomingCallActivity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void showLiveKitOverLock(LiveKitCallActivity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void protectMemory(SharedMemory memory) {
        // After this call the region is read-only, so writable mappings of it are refused.
        memory.setProtect(OsConstants.PROT_READ);
    }

    public static void turnScreenOnIncoming(IncomingCallActivity activity) {
        activity.setTurnScreenOn(true);
    }

    public static void turnScreenOnLiveKit(LiveKitCallActivity activity) {
        activity.setTurnScreenOn(true);
    }
}
