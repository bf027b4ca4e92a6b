/*
 * Collects settings for an image loader and turns them into an ImageLoaderEngine. Fields start as
 * defaults or null and callers may set them. build fills every null component with a default
 * before passing all of them, with the application context, to the engine. resizeMemoryCache
 * replaces the request options with a copy that differs in one setting.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class ImageLoaderBuilder {
    public final Context context;
    public ImageRequestOptions config;
    public LazyValue imageCache;
    public LazyValue diskCache;
    public LazyValue memoryCacheFactory;
    public SessionParams decoderConfig;
    public ImageOptions options;

    public ImageLoaderBuilder(Context context) {
        // Only the application context is kept, so the builder and the engine hold no reference to
        // a passed Activity.
        this.context = context.getApplicationContext();
        this.config = ImageDefaults.DEFAULT_OPTIONS;
        this.imageCache = null;
        this.diskCache = null;
        this.memoryCacheFactory = null;
        this.decoderConfig = null;
        this.options = new ImageOptions(true, true, true, 4, ExifOrientationMode.RESPECT_PERFORMANCE);
    }

    public final ImageLoaderEngine build() {
        ImageRequestOptions imageRequestOptions = this.config;
        // Each missing component is wrapped in a LazyValue, so its factory runs only when the
        // value is first asked for. Both LoaderComponentFactory instances receive this builder and
        // differ only by the number 0 or 1.
        LazyValue lazyValue = this.imageCache;
        if (lazyValue == null) {
            lazyValue = new LazyValue(new LoaderComponentFactory(this, 0));
        }
        LazyValue lazyValue2 = this.diskCache;
        if (lazyValue2 == null) {
            lazyValue2 = new LazyValue(new LoaderComponentFactory(this, 1));
        }
        LazyValue lazyValue3 = this.memoryCacheFactory;
        if (lazyValue3 == null) {
            lazyValue3 = new LazyValue(new ClientFactory2(2));
        }
        SessionParams sessionParams = this.decoderConfig;
        // Without a decoder config, a SessionParams of five empty lists is passed, so the engine
        // never receives null here.
        if (sessionParams == null) {
            EmptyItemList empty = EmptyItemList.INSTANCE;
            sessionParams = new SessionParams(empty, empty, empty, empty, empty);
        }
        return new ImageLoaderEngine(this.context, imageRequestOptions, lazyValue, lazyValue2, lazyValue3, sessionParams, this.options);
    }

    public final void resizeMemoryCache() {
        // Every field of the current config is copied unchanged except the fifth constructor
        // argument, which becomes CrossfadeSetting(150). The old config object itself is not
        // modified.
        CrossfadeSetting scale = new CrossfadeSetting(150);
        ImageRequestOptions imageRequestOptions = this.config;
        CachePolicy memoryCachePolicy = imageRequestOptions.memoryCachePolicy;
        CachePolicy diskCachePolicy = imageRequestOptions.diskCachePolicy;
        CachePolicy networkCachePolicy = imageRequestOptions.networkCachePolicy;
        CachePolicy resultCachePolicy = imageRequestOptions.resultCachePolicy;
        MatchMode precision = imageRequestOptions.precision;
        Bitmap.Config bitmapConfig = imageRequestOptions.bitmapConfig;
        boolean allowRgb565 = imageRequestOptions.allowRgb565;
        boolean premultipliedAlpha = imageRequestOptions.premultipliedAlpha;
        Drawable placeholder = imageRequestOptions.placeholder;
        Drawable error = imageRequestOptions.error;
        Drawable fallback = imageRequestOptions.fallback;
        ImageTransformation placeholderTransformer = imageRequestOptions.placeholderTransform;
        ImageTransformation errorTransformer = imageRequestOptions.errorTransform;
        ImageTransformation fallbackTransformer = imageRequestOptions.fallbackTransform;
        this.config = new ImageRequestOptions(memoryCachePolicy, diskCachePolicy, networkCachePolicy, resultCachePolicy, scale, precision, bitmapConfig, allowRgb565, premultipliedAlpha, placeholder, error, fallback, placeholderTransformer, errorTransformer, fallbackTransformer);
    }
}
