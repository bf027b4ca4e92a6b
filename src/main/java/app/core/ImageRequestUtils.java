/*
 * Holds the shared default ImageRequestOptions and two helpers for an ImageRequest. canReuseTarget
 * decides its result from the request's match mode, size options, listener and loader.
 * resolveDrawable picks a drawable from either a resource id or a given Drawable.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

public abstract class ImageRequestUtils {
    /**
     * Built once when the class is first initialised. The three cache policy slots all share
     * CachePolicy.DEFAULT, and the three transformation slots all share ENABLED.
     */
    public static final ImageRequestOptions defaults;

    static {
        kotlinx.coroutines.CoroutineDispatcher defaultSize = Defaults.defaultFirst;
        // The handler is read from HandlerRegistry.current during class initialisation, so that
        // holder must already be set before this class is first used.
        HandlerHolder handler = HandlerRegistry.current.handler;
        CachePolicy cachePolicy = CachePolicy.DEFAULT;
        Bitmap.Config bitmapConfig = BitmapDefaults.DEFAULT_CONFIG;
        ImageTransformation enabled = ImageTransformation.ENABLED;
        defaults = new ImageRequestOptions(handler, cachePolicy, cachePolicy, cachePolicy, RequestFactory.DEFAULT, MatchMode.AUTOMATIC, bitmapConfig, true, false, null, null, null, enabled, enabled, enabled);
    }

    /**
     * Ordinal 0 gives false and 1 gives true. Ordinal 2 runs the checks below. Any other ordinal
     * goes to throwUnsupportedOperation, and the result is false if that call returns.
     */
    public static final boolean canReuseTarget(ImageRequest imageRequest) {
        MatchMode matchMode = imageRequest.matchMode;
        DrawableListener drawableListener = imageRequest.listener;
        ItemLoader itemLoader = imageRequest.loader;
        int ordinal = matchMode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    // True when no size resolver is set and the loader is a FixedSizeLoader.
                    if (imageRequest.sizeOptions.resolver == null && (itemLoader instanceof FixedSizeLoader)) {
                        return true;
                    }
                    if ((drawableListener instanceof Consumer2) && (itemLoader instanceof ViewSizeAwaiter)) {
                        ImageView imageView = ((Consumer2) drawableListener).imageView;
                        // Otherwise the result is true only when the listener's ImageView is
                        // non-null and is the same instance the loader holds. Two different views
                        // give false.
                        if (imageView != null && imageView == ((ViewSizeAwaiter) itemLoader).view) {
                            return true;
                        }
                    }
                    return false;
                }
                MultiTypeHandler.throwUnsupportedOperation();
                return false;
            }
            return true;
        }
        return false;
    }

    public static final Drawable resolveDrawable(ImageRequest imageRequest, Integer num, Drawable drawable) {
        // A non-null id wins over the drawable argument. An id of 0 means no image and returns
        // null, even when a drawable was given.
        if (num != null) {
            if (num.intValue() == 0) {
                return null;
            }
            Context context = imageRequest.context;
            int intValue = num.intValue();
            Drawable drawable2 = AppCompatResources.getDrawable(context, intValue);
            // An id that resolves to nothing goes to throwIllegalStateObject with a message built
            // from the id and the prefix. Null is returned only if that call returns.
            if (drawable2 != null) {
                return drawable2;
            }
            MultiTypeHandler.throwIllegalStateObject(Strings.withPrefix(intValue, "Invalid resource ID: "));
            return null;
        }
        // With no id, the given drawable is returned unchanged, and it may itself be null.
        return drawable;
    }
}
