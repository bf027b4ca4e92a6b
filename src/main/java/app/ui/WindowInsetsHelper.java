/*
 * Passes a rectangle to a WindowInsets.Builder as the privacy indicator bounds of the insets being
 * built.
 */
package app.ui;

import android.graphics.Rect;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    public static void applyPrivacyIndicatorBounds(WindowInsets.Builder builder, Rect bounds) {
        builder.setPrivacyIndicatorBounds(bounds);
    }
}
