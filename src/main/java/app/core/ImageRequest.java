/*
 * Bundles everything one image load needs into final fields and gives requests value semantics.
 * The constructor stores its arguments as given, with no defaults, copies or checks. equals and
 * hashCode make two requests with the same settings interchangeable, for example as keys in a map
 * or set. Fields that these methods dereference without a null check must be non-null.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;

import java.util.List;

import okhttp3.Headers;

public final class ImageRequest {

    public final Context context;
    public final Object data;
    public final DrawableListener target;
    public final RequestCallback callback;
    public final Bitmap.Config config;
    public final MatchMode matchMode;
    /**
     * Compared through Intrinsics.valueOf in equals and mixed into the hash by a helper call, so
     * requests with equal transformation lists match.
     */
    public final List transformations;
    public final RequestFactory requestFactory;
    public final Headers headers;
    public final Tags tags;
    public final boolean allowHardware;
    public final boolean allowRgb565;
    public final boolean premultipliedAlpha;
    public final boolean allowConversionToBitmap;
    /**
     * The three transforms are compared by reference in equals: two requests match only if they
     * share the same instances.
     */
    public final ImageTransformation placeholderTransform;
    public final ImageTransformation errorTransform;
    public final ImageTransformation fallbackTransform;
    public final CachePolicy memoryCachePolicy;
    public final CachePolicy diskCachePolicy;
    public final CachePolicy networkCachePolicy;
    public final CachePolicy resultCachePolicy;
    public final Lifecycle lifecycle;
    public final ItemLoader loader;
    public final FitMode fitMode;
    public final Parameters parameters;
    /**
     * May be null; hashCode counts a null resource id as 0.
     */
    public final Integer placeholderResId;
    public final Integer errorResId;
    public final ResultTriple triple;
    public final ImageRequestOptions options;

    /**
     * The list and every other argument are kept by reference. equals and hashCode call methods on
     * most fields directly, so only target, callback and the two resource ids may safely be null.
     */
    public ImageRequest(Context context, Object data, DrawableListener target, RequestCallback callback, Bitmap.Config config, MatchMode matchMode,
                 List<?> transformations, RequestFactory requestFactory, Headers headers, Tags tags, boolean allowHardware, boolean allowRgb565,
                        boolean premultipliedAlpha, boolean allowConversionToBitmap, ImageTransformation placeholderTransform,
                        ImageTransformation errorTransform, ImageTransformation fallbackTransform, CachePolicy memoryCachePolicy,
                        CachePolicy diskCachePolicy, CachePolicy networkCachePolicy, CachePolicy resultCachePolicy, Lifecycle lifecycle, ItemLoader loader,
                        FitMode fitMode, Parameters parameters, Integer placeholderResId, Integer errorResId,
                           ResultTriple triple, ImageRequestOptions options) {

        this.context = context;
        this.data = data;
        this.target = target;
        this.callback = callback;
        this.config = config;
        this.matchMode = matchMode;
        this.transformations = transformations;
        this.requestFactory = requestFactory;
        this.headers = headers;
        this.tags = tags;
        this.allowHardware = allowHardware;
        this.allowRgb565 = allowRgb565;
        this.premultipliedAlpha = premultipliedAlpha;
        this.allowConversionToBitmap = allowConversionToBitmap;
        this.placeholderTransform = placeholderTransform;
        this.errorTransform = errorTransform;
        this.fallbackTransform = fallbackTransform;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
        this.resultCachePolicy = resultCachePolicy;
        this.lifecycle = lifecycle;
        this.loader = loader;
        this.fitMode = fitMode;
        this.parameters = parameters;
        this.placeholderResId = placeholderResId;
        this.errorResId = errorResId;
        this.triple = triple;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so any other ImageRequest is of exactly this type.
        if (!(o instanceof ImageRequest)) return false;
        ImageRequest that = (ImageRequest) o;
        // Every field takes part. Enums are compared by identity, transforms by reference, and
        // data, tags, loader, parameters and triple by calling equals on this side. The rest go
        // through Intrinsics.valueOf.
        return Intrinsics.valueOf(context, that.context) &&
                data.equals(that.data) &&
                Intrinsics.valueOf(target, that.target) &&
                Intrinsics.valueOf(callback, that.callback) &&
                config == that.config &&
                matchMode == that.matchMode &&
                Intrinsics.valueOf(transformations, that.transformations) &&
                Intrinsics.valueOf(requestFactory, that.requestFactory) &&
                Intrinsics.valueOf(headers, that.headers) &&
                tags.equals(that.tags) &&
                allowHardware == that.allowHardware &&
                allowRgb565 == that.allowRgb565 &&
                premultipliedAlpha == that.premultipliedAlpha &&
                allowConversionToBitmap == that.allowConversionToBitmap &&
                placeholderTransform == that.placeholderTransform &&
                errorTransform == that.errorTransform &&
                fallbackTransform == that.fallbackTransform &&
                Intrinsics.valueOf(memoryCachePolicy, that.memoryCachePolicy) &&
                Intrinsics.valueOf(networkCachePolicy, that.networkCachePolicy) &&
                Intrinsics.valueOf(diskCachePolicy, that.diskCachePolicy) &&
                Intrinsics.valueOf(resultCachePolicy, that.resultCachePolicy) &&
                Intrinsics.valueOf(placeholderResId, that.placeholderResId) &&
                Intrinsics.valueOf(errorResId, that.errorResId) &&
                Intrinsics.valueOf(lifecycle, that.lifecycle) &&
                loader.equals(that.loader) &&
                fitMode == that.fitMode &&
                parameters.equals(that.parameters) &&
                triple.equals(that.triple) &&
                Intrinsics.valueOf(options, that.options);
    }

    @Override
    public int hashCode() {
        // Seeds the hash with 31 times the context hash, then folds each later field in as running
        // = (field hash + running) * 31.
        int i = context.hashCode() * 31;
        i = (data.hashCode() + i) * 31;
        i = (i + (this.target != null ? target.hashCode() : 0)) * 31;
        // Multiplying by 29791, which is 31 cubed, shifts the hash as if two zero-valued terms
        // followed callback. 961 (31 squared) and 923521 (31 to the fourth) below stand for one
        // and three zero terms.
        i = (i + (this.callback != null ? callback.hashCode() : 0)) * 29791;
        i = (config.hashCode() + i) * 961;
        i = AppHelpers2.combineHash((matchMode.hashCode() + i) * 29791, 31, transformations);
        i = (requestFactory.hashCode() + i) * 31;
        i = (headers.hashCode() + i) * 31;
        // The tags list, then allowHardware, allowRgb565, premultipliedAlpha and
        // allowConversionToBitmap in that order, are mixed in through helper calls before the
        // transforms.
        i = CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(
                DataClassHelpers.hashListTimes(tags.tags, i, 31), 31, allowHardware), 31, allowRgb565), 31,
                premultipliedAlpha), 31, allowConversionToBitmap);
        // Transforms, cache policies, lifecycle, loader and fit mode are hashed directly, so a
        // null in any of them throws here.
        i = (placeholderTransform.hashCode() + i) * 31;
        i = (errorTransform.hashCode() + i) * 31;
        i = (fallbackTransform.hashCode() + i) * 31;
        i = (memoryCachePolicy.hashCode() + i) * 31;
        i = (diskCachePolicy.hashCode() + i) * 31;
        i = (networkCachePolicy.hashCode() + i) * 31;
        i = (resultCachePolicy.hashCode() + i) * 31;
        i = (lifecycle.hashCode() + i) * 31;
        i = (loader.hashCode() + i) * 31;
        i = (fitMode.hashCode() + i) * 31;
        i = DataClassHelpers.hashListTimes(parameters.entries, i, 961);
        // Only target, callback and the two resource ids are null-checked, each null adding 0.
        i = (i + (this.placeholderResId != null ? placeholderResId.hashCode() : 0)) * 961;
        i = (i + (this.errorResId != null ? errorResId.hashCode() : 0)) * 923521;
        i = (triple.hashCode() + i) * 31;
        // options is added last, with no final multiplication.
        return options.hashCode() + i;
    }
}
