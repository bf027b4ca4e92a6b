/*
 * Static helpers that drive the camera torch from the main thread. flashAlert checks a per-mode
 * preference and the device's flash feature before posting a start task, while initCamera finds
 * and caches a camera with a flash, then restarts the shared blinkTask on the same main-looper
 * handler. All state is static, so every caller shares one camera id, step counter and torch flag.
 */
package app.core;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.internal.Intrinsics;

public abstract class FlashlightController {
    public static final PeriodicTask blinkTask = new PeriodicTask(2);
    public static CameraManager cameraManager;
    public static String flashCameraId;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static int pulseStep;
    public static boolean torchOn;

    /**
     * Any failure, a null mode included, is swallowed, so an alert never throws to its caller;
     * "sos" reads one preference key and every other mode reads another, both defaulting to false.
     */
    public static void flashAlert(Context context, String mode) {
        Context appContext = context.getApplicationContext();
        try {
            boolean blitz = false;
            if (mode.equals("sos")) {
                try {
                    blitz = appContext.getApplicationContext().getSharedPreferences("friendstime_blitzlicht", 0).getBoolean("blitz_sos", false);
                } catch (Throwable unused) {
                }
            } else {
                try {
                    blitz = appContext.getApplicationContext().getSharedPreferences("friendstime_blitzlicht", 0).getBoolean("blitz_anruf", false);
                } catch (Throwable unused2) {
                }
            }
            if (blitz && appContext.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                handler.post(new FlashStartTask(appContext, 4));
            }
        } catch (Throwable unused3) {
        }
    }

    public static void initCamera(Context context) {
        Object systemService = context.getSystemService("camera");
        CameraManager cameraManager2 = systemService instanceof CameraManager ? (CameraManager) systemService : null;
        if (cameraManager2 == null) {
            return;
        }
        cameraManager = cameraManager2;
        // The search runs only while no id is cached; once found, the id is reused by later calls.
        if (flashCameraId == null) {
            // Find the first camera that has a flash unit
            String str = null;
            try {
                String[] cameraIdList = cameraManager2.getCameraIdList();
                int length = cameraIdList.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    String str2 = cameraIdList[i];
                    Object obj = cameraManager2.getCameraCharacteristics(str2).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    Boolean bool = Boolean.TRUE;
                    if (Intrinsics.areEqual(obj, bool)) {
                        str = str2;
                        break;
                    }
                    i++;
                }
            } catch (Throwable unused) {
            }
            // If the camera query throws partway, the id stays null and the search runs again on
            // the next call.
            flashCameraId = str;
        }
        if (flashCameraId == null) {
            return;
        }
        // Dropping any queued run before posting keeps repeated calls from stacking extra copies
        // of blinkTask on the handler.
        handler.removeCallbacks(blinkTask);
        pulseStep = 0;
        torchOn = true;
        handler.post(blinkTask);
    }
}
