/*
 * Immutable set of image request settings: four cache policies, scale and precision, bitmap format
 * flags, and the placeholder, error and fallback drawables with one transformation each. equals
 * and hashCode both cover all fifteen fields, so two instances built from the same objects compare
 * equal and hash alike.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class ImageRequestOptions {

    public final CachePolicy memoryCachePolicy;

    public final CachePolicy diskCachePolicy;

    public final CachePolicy networkCachePolicy;

    public final CachePolicy resultCachePolicy;

    public final RequestFactory scale;

    public final MatchMode precision;

    public final Bitmap.Config bitmapConfig;

    public final boolean allowRgb565;

    public final boolean premultipliedAlpha;

    public final Drawable placeholder;

    public final Drawable error;

    public final Drawable fallback;

    public final ImageTransformation placeholderTransform;

    public final ImageTransformation errorTransform;

    public final ImageTransformation fallbackTransform;

    public ImageRequestOptions(CachePolicy memoryCachePolicy, CachePolicy diskCachePolicy, CachePolicy networkCachePolicy, CachePolicy resultCachePolicy, RequestFactory scale, MatchMode precision, Bitmap.Config bitmapConfig, boolean allowRgb565, boolean premultipliedAlpha, Drawable placeholder, Drawable error, Drawable fallback, ImageTransformation placeholderTransform, ImageTransformation errorTransform, ImageTransformation fallbackTransform) {
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
        this.resultCachePolicy = resultCachePolicy;
        this.scale = scale;
        this.precision = precision;
        this.bitmapConfig = bitmapConfig;
        this.allowRgb565 = allowRgb565;
        this.premultipliedAlpha = premultipliedAlpha;
        this.placeholder = placeholder;
        this.error = error;
        this.fallback = fallback;
        this.placeholderTransform = placeholderTransform;
        this.errorTransform = errorTransform;
        this.fallbackTransform = fallbackTransform;
    }

    /**
     * Precision, bitmapConfig and the three transformations are matched by reference with ==, so
     * two distinct but equivalent transformation objects make the options unequal; the other
     * fields go through Intrinsics.areEqual.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ImageRequestOptions) {
            ImageRequestOptions options = (ImageRequestOptions) obj;
            if (Intrinsics.areEqual(this.memoryCachePolicy, options.memoryCachePolicy) && Intrinsics.areEqual(this.diskCachePolicy, options.diskCachePolicy) && Intrinsics.areEqual(this.networkCachePolicy, options.networkCachePolicy) && Intrinsics.areEqual(this.resultCachePolicy, options.resultCachePolicy) && Intrinsics.areEqual(this.scale, options.scale) && this.precision == options.precision && this.bitmapConfig == options.bitmapConfig && this.allowRgb565 == options.allowRgb565 && this.premultipliedAlpha == options.premultipliedAlpha && Intrinsics.areEqual(this.placeholder, options.placeholder) && Intrinsics.areEqual(this.error, options.error) && Intrinsics.areEqual(this.fallback, options.fallback) && this.placeholderTransform == options.placeholderTransform && this.errorTransform == options.errorTransform && this.fallbackTransform == options.fallbackTransform) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain starting from memoryCachePolicy: each field's hash is added to the
        // running total, which is then multiplied by 31; e.g. hashes 1 and 2 for the memory and
        // disk policies give (2 + 1*31)*31 = 1023 before networkCachePolicy is added. These seven
        // fields are dereferenced directly, so a null in any of them throws here.
        int hashCode = (this.bitmapConfig.hashCode() + ((this.precision.hashCode() + ((this.scale.hashCode() + ((this.resultCachePolicy.hashCode() + ((this.networkCachePolicy.hashCode() + ((this.diskCachePolicy.hashCode() + (this.memoryCachePolicy.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31;
        int hashBoolean = CommonUtils.hashBoolean(CommonUtils.hashBoolean(hashCode, 31, this.allowRgb565), 31, this.premultipliedAlpha);
        // The three drawables may be null and then contribute 0; i holds the fallback's share.
        int i = 0;
        Drawable drawable = this.placeholder;
        int hashCode2 = (hashBoolean + (drawable == null ? 0 : drawable.hashCode())) * 31;
        Drawable drawable2 = this.error;
        int hashCode3 = (hashCode2 + (drawable2 == null ? 0 : drawable2.hashCode())) * 31;
        Drawable drawable3 = this.fallback;
        if (drawable3 != null) {
            i = drawable3.hashCode();
        }
        // The transformations are hashed last and fallbackTransform is added without a final
        // multiply; like the first seven fields they must be non-null.
        return this.fallbackTransform.hashCode() + ((this.errorTransform.hashCode() + ((this.placeholderTransform.hashCode() + ((hashCode3 + i) * 31)) * 31)) * 31);
    }
}
