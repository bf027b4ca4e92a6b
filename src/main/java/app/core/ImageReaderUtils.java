/*
 * Static pass-throughs to ImageReader.Builder setters and to back-callback registration. Each
 * setter changes the builder passed in and returns nothing, so callers keep using their own
 * builder reference.
 */
package app.core;

import android.media.ImageReader;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class ImageReaderUtils {
    public static void applyMaxImages(ImageReader.Builder builder, int i) {
        builder.setMaxImages(i);
    }

    public static void applyDefaultDataSpace(ImageReader.Builder builder, int i) {
        builder.setDefaultDataSpace(i);
    }

    public static void applyDefaultHardwareBufferFormat(ImageReader.Builder builder, int i) {
        builder.setDefaultHardwareBufferFormat(i);
    }

    public static ImageReader.Builder createImageReaderBuilder(int i, int i2) {
        return new ImageReader.Builder(i, i2);
    }

    /**
     * A plain cast; an object that is not a callback throws ClassCastException.
     */
    public static OnBackInvokedCallback asBackInvokedCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    public static void applyImageFormat(ImageReader.Builder builder, int i) {
        builder.setImageFormat(i);
    }

    public static void applyUsage(ImageReader.Builder builder, long j) {
        builder.setUsage(j);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, androidx.appcompat.app.b callback) {
        // 1000000 is above the platform's default priority of 0. This callback therefore receives
        // back events before callbacks registered at the default priority.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
