/*
 * Static wrappers around Android 12 (API 31) window and camera2 APIs: reading the top rounded
 * corners from window insets, and constructing extension session configurations, multi-resolution
 * input configurations and multi-resolution stream descriptions. Each method is a single platform
 * call with no version check, so callers must check the SDK level before calling any of them.
 */
package app.core;

import android.hardware.camera2.CameraExtensionSession;
import android.hardware.camera2.params.ExtensionSessionConfiguration;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.MultiResolutionStreamInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class CameraFactory {
    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        // Position 1 is RoundedCorner.POSITION_TOP_RIGHT; the platform returns null when that
        // corner is not rounded or not known.
        return windowInsets.getRoundedCorner(1);
    }

    public static ExtensionSessionConfiguration newExtensionSessionConfiguration(int i, List list, Executor executor, CameraExtensionSession.StateCallback stateCallback) {
        return new ExtensionSessionConfiguration(i, list, executor, stateCallback);
    }

    public static InputConfiguration newInputConfiguration(ArrayList arrayList, int i) {
        return new InputConfiguration(arrayList, i);
    }

    /**
     * Arguments are width, height and physical camera id, in the platform constructor's order.
     */
    public static MultiResolutionStreamInfo newMultiResolutionStreamInfo(int i, int i2, String str) {
        return new MultiResolutionStreamInfo(i, i2, str);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        // Position 0 is RoundedCorner.POSITION_TOP_LEFT.
        return windowInsets.getRoundedCorner(0);
    }
}
