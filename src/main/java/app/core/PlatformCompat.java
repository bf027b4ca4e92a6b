/*
 * Wraps single framework calls behind static methods. They save styleable attribute data on a
 * CoordinatorLayout, query the picture-in-picture app-op and turn off enforced status-bar
 * contrast.
 */
package app.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class PlatformCompat {
    /**
     * Passes 0 as defStyleAttr and the argument as defStyleRes; saveStyleableAttributes below does
     * the reverse.
     */
    public static void saveStyleableAttributesIndexed(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray, int defStyleRes) {
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, 0, defStyleRes);
    }

    public static int checkPictureInPicture(AppOpsManager appOpsManager, int uid, String packageName) {
        // Returns the app-op mode, such as AppOpsManager.MODE_ALLOWED, instead of throwing a
        // SecurityException.
        return appOpsManager.unsafeCheckOpNoThrow("android:picture_in_picture", uid, packageName);
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr) {
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, defStyleAttr, 0);
    }
}
