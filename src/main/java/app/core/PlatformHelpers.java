/*
 * Holds static one-line forwards to setters on JobInfo.Builder and WindowManager.LayoutParams, and
 * a constructor for PrecomputedText.Params.Builder.
 */
package app.core;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

public abstract class PlatformHelpers {
    /**
     * setRequiredNetworkCompat below makes the same call.
     */
    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void setImportantInForeground(JobInfo.Builder builder) {
        // Always passes true, so this helper cannot clear the flag.
        builder.setImportantWhileForeground(true);
    }

    public static void setRequiredNetworkCompat(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void setLayoutInDisplayCutout(WindowManager.LayoutParams layoutParams, int mode) {
        // Writes the field directly; mode is one of the LayoutParams LAYOUT_IN_DISPLAY_CUTOUT_MODE
        // constants.
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
