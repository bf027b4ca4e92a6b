/*
 * Runs one of several deferred jobs chosen by a numeric task id, each applied to the single string
 * argument, and hands the result back through the Action interface. Ids 0 and 4 return a value: a
 * bootstrap fetch and an image's EXIF orientation. The other ids call AuthApi.logout with a
 * different callback object and return UnitValue.INSTANCE. Any throwable, checked or not, leaves
 * invoke unchanged.
 */
package app.core;

import android.media.ExifInterface;

import java.util.LinkedHashMap;
import java.util.Set;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;

public final class BackgroundTask implements Action {
    public final int taskId;
    public final String argument;

    public BackgroundTask(String obj, int i) {
        this.taskId = i;
        this.argument = obj;
    }

    @Override
    public final Object invoke() {
        try {
            // Any id other than 0 to 4, including a negative one, takes the default branch.
            switch (this.taskId) {
                case 0: {
                    LinkedHashMap linkedHashMap = KeyHullSync.kindSpecs;
                    return KeyHullSync.fetchBootstrap(this.argument);
                }
                case 1:
                    String acquire = this.argument;
                    new AuthApi().logout(new Factory(3), acquire);
                    break;
                case 2:
                    new AuthApi().logout(new Factory(6), this.argument);
                    break;
                case 3:
                    String acquire2 = this.argument;
                    boolean z = PrivacyConsentActivity.gateActive;
                    new AuthApi().logout(new TransformFunction(6), acquire2);
                    break;
                case 4:
                    int i = ProfileCoverCropActivity.defaultMode;
                    // ExifInterface reads the image file at the path held in argument; when the
                    // Orientation tag is missing, the default 1 is returned.
                    return Integer.valueOf(new ExifInterface(this.argument).getAttributeInt("Orientation", 1));
                default:
                    String acquire3 = this.argument;
                    Set set = SettingsFragment.TOP_LEVEL_SCREENS;
                    new AuthApi().logout(new DispatchingMapper(11)::invoke, acquire3);
                    break;
            }
            // Only the cases that break reach this line, since cases 0 and 4 return their own
            // value.
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from ExifInterface) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original throwable propagates unwrapped;
        // the RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
