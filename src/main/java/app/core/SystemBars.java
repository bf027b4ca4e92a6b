/*
 * Static helpers for API 30 and above, each a single call to setSystemBarsAppearance(appearance,
 * mask), which changes only the flags named in mask.
 */
package app.core;

import android.view.WindowInsetsController;

import androidx.annotation.RequiresApi;

/**
 * Setzt das Erscheinungsbild der Systemleisten über WindowInsetsController.
 */
public abstract class SystemBars {
    @RequiresApi(30)
    public static void setNoAppearance(WindowInsetsController controller) {
        // Mask 0 means no flag is touched, so this call leaves the appearance as it is.
        controller.setSystemBarsAppearance(0, 0);
    }

    @RequiresApi(30)
    public static void clearAppearance(WindowInsetsController controller, int lightBars) {
        // Appearance 0 under the lightBars mask clears exactly those flags.
        controller.setSystemBarsAppearance(0, lightBars);
    }

    @RequiresApi(30)
    public static void setStatusBarLight(WindowInsetsController controller, int lightStatusBar) {
        // Pass the light-status flag to set it or 0 to clear it; only that flag changes.
        controller.setSystemBarsAppearance(lightStatusBar, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @RequiresApi(30)
    public static void setNavigationBarLight(WindowInsetsController controller, int lightNavigationBar) {
        controller.setSystemBarsAppearance(lightNavigationBar, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
