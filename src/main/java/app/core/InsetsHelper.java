/*
 * Bundles an insets host and a view with a controller chosen by API level. Level 34 and up gets
 * InsetsController34 and level 33 gets InsetsController. Below 33 the controller is null, so
 * callers must handle that case.
 */
package app.core;

import android.os.Build;
import android.view.View;

public final class InsetsHelper {
    public final InsetsController controller;
    public final InsetsHost host;
    public final View view;

    public InsetsHelper(InsetsHost insetsHost, View view) {
        InsetsController insetsController = null;
        if (Build.VERSION.SDK_INT >= 34) {
            insetsController = new InsetsController34();
        } else if (Build.VERSION.SDK_INT >= 33) {
            insetsController = new InsetsController();
        }
        this.controller = insetsController;
        this.host = insetsHost;
        this.view = view;
    }
}
