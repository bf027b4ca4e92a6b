/*
 * Static one-call wrappers around newer Android platform APIs: view-inspector property mapping,
 * WindowInsets builders, typed foreground service start, font family and custom fallback typeface
 * builders, and the navigation bar contrast switch. Each method forwards its arguments to a single
 * platform call, or does nothing, and keeps no state. Font methods are meant to be chained: build
 * a FontFamily, start a CustomFallbackBuilder with it, then add fallbacks or a system fallback
 * name.
 */
package app.core;

import android.app.Notification;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inspector.PropertyMapper;

import me.velrator.friendstime.UpdateLadeDienst;
import me.velrator.friendstime.VoiceForegroundService;

public abstract class PlatformCompat2 {
    /**
     * The int passed in goes to mapObject as the attribute id, despite the parameter name; the int
     * returned is the property id used later when reading the value.
     */
    public static int mapTitle(PropertyMapper propertyMapper, int defaultValue) { return propertyMapper.mapObject("title", defaultValue); }
    public static int mapSubtitle(PropertyMapper propertyMapper, int defaultValue) { return propertyMapper.mapObject("subtitle", defaultValue); }
    public static int mapTitleMarginBottom(PropertyMapper propertyMapper, int defaultValue) { return propertyMapper.mapInt("titleMarginBottom", defaultValue); }
    public static void applyStableInsets(WindowInsets.Builder builder, Insets value) { builder.setStableInsets(value); }
    public static void setSystemInsets(WindowInsets.Builder builder, Insets value) { builder.setSystemWindowInsets(value); }
    /**
     * The three-argument startForeground takes the notification id, the notification and a
     * foreground service type bitmask. The other service below uses the same call with a different
     * id and type.
     */
    public static void startVoiceForeground(VoiceForegroundService service, Notification notification) { service.startForeground(4719, notification, 128); }
    public static void startDienstForeground(UpdateLadeDienst service, Notification notification) { service.startForeground(88235, notification, 1); }

    public static FontFamily.Builder newFontFamilyBuilder(Font font) { return new FontFamily.Builder(font); }
    public static void noOpFallback() { }
    /**
     * The family passed here is tried first; families added through addFallbackFamily are tried
     * next in the order they were added.
     */
    public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(FontFamily family) { return new Typeface.CustomFallbackBuilder(family); }
    public static void addFallbackFamily(Typeface.CustomFallbackBuilder builder, FontFamily family) { builder.addCustomFallback(family); }
    /**
     * Names the system font family that is used after all custom fallbacks.
     */
    public static void setSystemFallbackName(Typeface.CustomFallbackBuilder builder, String name) { builder.setSystemFallback(name); }
    public static FontFamily.Builder createFontFamilyBuilder(Font font) { return new FontFamily.Builder(font); }
    public static void noOp() { }

    /**
     * Passing false stops the system from drawing its own contrast scrim behind a transparent
     * navigation bar.
     */
    public static void disableNavigationBarContrast(final Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
