/*
 * Static one-call helpers that set window cutout modes, remove an ImageDecoder post-processor and
 * make an animated image repeat.
 */
package app.core;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.view.WindowManager;

public abstract class ImageUtil {
    public static void useAlwaysCutout(WindowManager.LayoutParams layoutParams) {
        // Values 3 and 1 are the platform's always and short-edges cutout modes.
        layoutParams.layoutInDisplayCutoutMode = 3;
    }

    public static void clearPostProcessor(ImageDecoder imageDecoder) {
        imageDecoder.setPostProcessor(null);
    }

    public static void loopForever(AnimatedImageDrawable animatedImageDrawable) {
        // -1 is REPEAT_INFINITE, so the animation loops without end.
        animatedImageDrawable.setRepeatCount(-1);
    }

    public static void useShortEdgesCutout(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
