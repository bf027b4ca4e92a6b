/*
 * A mutable builder that collects image request settings and turns them into an ImageRequest. It
 * starts either empty with shared defaults or from an existing request. build fills in every unset
 * value: data, scale, headers, tags and parameters fall back to defaults or empty instances. The
 * lifecycle comes from the target view's context chain or from the builder's context chain. The
 * size resolver and fit mode come from the target ImageView's scale type. Setters that change the
 * target or the size clear the three derived values, so the next build works them out again.
 */
package app.core;


import app.ui.FtUtils;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Headers;

public final class ImageRequestBuilder {
    /**
     * build takes every option the builder leaves unset from this object.
     */
    public ImageRequestOptions defaults;
    public final Context context;
    public Object data;
    /**
     * lifecycle, fallbackSizeResolver and precision are derived from one context and target. They
     * are cleared whenever the target or size changes, and the copy constructor drops them when
     * the context differs.
     */
    public Lifecycle lifecycle;
    public DrawableListener target;
    public final LinkedHashMap tags;
    public Integer memoryCachePolicy;
    public Integer diskCachePolicy;
    public final boolean allowRgb565;
    public final boolean allowInexactSize;
    /**
     * When this is null, build takes the value from the defaults' allowRgb565.
     */
    public Boolean allowHardware;
    public Headers.Builder headers;
    /**
     * When this is null, build uses the defaults' scale.
     */
    public RequestFactory scale;
    public RequestCallback listener;
    public List transformations;
    /**
     * An explicit size resolver, which wins over fallbackSizeResolver. Only this explicit value is
     * recorded in the ResultTriple handed to the request.
     */
    public ItemLoader sizeResolver;
    public ItemLoader fallbackSizeResolver;
    public FitMode precision;
    public final ParameterBuilder parameters;

    /**
     * Only the context is set. Transformations are empty, allowRgb565 and allowInexactSize are
     * true, and every other option is null, so build takes defaults for them.
     */
    public ImageRequestBuilder(Context context) {
        this.context = context;
        this.defaults = ImageRequestUtils.defaults;
        this.data = null;
        this.target = null;
        this.listener = null;
        this.transformations = EmptyList.INSTANCE;
        this.scale = null;
        this.headers = null;
        this.tags = null;
        this.allowRgb565 = true;
        this.allowHardware = null;
        this.allowInexactSize = true;
        this.parameters = null;
        this.memoryCachePolicy = null;
        this.diskCachePolicy = null;
        this.sizeResolver = null;
        this.lifecycle = null;
        this.fallbackSizeResolver = null;
        this.precision = null;
    }

    /**
     * Copies a built request back into a builder. The ResultTriple supplies the explicitly set
     * size resolver, scale and allowHardware, not the values that build derived. Headers go into a
     * new OkHttp builder, so editing them does not change the original request's headers.
     */
    public ImageRequestBuilder(ImageRequest imageRequest, Context context) {
        this.context = context;
        this.defaults = imageRequest.options;
        this.data = imageRequest.data;
        this.target = imageRequest.target;
        this.listener = imageRequest.callback;
        ResultTriple resultTriple = imageRequest.triple;
        this.transformations = imageRequest.transformations;
        this.scale = resultTriple.secondary;
        this.headers = imageRequest.headers.newBuilder();
        this.tags = MapUtils.copyOf(imageRequest.tags.values);
        this.allowRgb565 = imageRequest.allowHardware;
        this.allowHardware = resultTriple.flag;
        this.allowInexactSize = imageRequest.allowConversionToBitmap;
        this.parameters = new ParameterBuilder(imageRequest.parameters);
        this.memoryCachePolicy = imageRequest.memoryCachePolicy;
        this.diskCachePolicy = imageRequest.diskCachePolicy;
        this.sizeResolver = resultTriple.primary;
        // The lifecycle, fallback resolver and fit mode belong to the old context. For a different
        // context they are dropped, and build resolves them again.
        if (imageRequest.context == context) {
            this.lifecycle = imageRequest.lifecycle;
            this.fallbackSizeResolver = imageRequest.loader;
            this.precision = imageRequest.fitMode;
        } else {
            this.lifecycle = null;
            this.fallbackSizeResolver = null;
            this.precision = null;
        }
    }

    public final ImageRequest build() {
        Object nullRequestFactory;
        Lifecycle lifecycle;
        Object obj = this.data;
        // Null data is replaced by FtUtils.nullRequestFactory instead of being passed on as null.
        if (obj == null) {
            nullRequestFactory = FtUtils.nullRequestFactory;
        } else {
            nullRequestFactory = obj;
        }
        DrawableListener drawableListener = this.target;
        RequestCallback requestCallback = this.listener;
        ImageRequestOptions imageRequestOptions = this.defaults;
        Bitmap.Config config = imageRequestOptions.bitmapConfig;
        MatchMode matchMode = imageRequestOptions.precision;
        List list = this.transformations;
        RequestFactory requestFactoryP = this.scale;
        if (requestFactoryP == null) {
            requestFactoryP = imageRequestOptions.scale;
        }
        Headers.Builder builder = this.headers;
        Headers headers = builder != null ? builder.build() : null;
        // With no header builder, the shared DEFAULT_HEADERS is used.
        if (headers == null) {
            headers = CloseUtil.DEFAULT_HEADERS;
        } else {
            Bitmap.Config[] configArr = CloseUtil.VALID_TRANSFORMATION_CONFIGS;
        }
        LinkedHashMap linkedHashMap = this.tags;
        // Tags or parameters that were never set become the shared EMPTY instances.
        Tags tagsWrap = linkedHashMap != null ? new Tags(BaseOptions.copyMapReadOnly(linkedHashMap)) : null;
        if (tagsWrap == null) {
            tagsWrap = Tags.EMPTY;
        }
        Boolean bool = this.allowHardware;
        // An explicit allowHardware wins. When it is null, the defaults' allowRgb565 is used.
        boolean zBooleanValue = bool != null ? bool.booleanValue() : imageRequestOptions.allowRgb565;
        boolean z = imageRequestOptions.premultipliedAlpha;
        ImageRequestOptions imageRequestOptions2 = imageRequestOptions;
        ImageTransformation imageTransformation = imageRequestOptions.placeholderTransform;
        ImageTransformation imageTransformation2 = imageRequestOptions.errorTransform;
        ImageTransformation imageTransformation3 = imageRequestOptions.fallbackTransform;
        CachePolicy cachePolicy = imageRequestOptions.memoryCachePolicy;
        CachePolicy cachePolicy2 = imageRequestOptions.diskCachePolicy;
        CachePolicy cachePolicy3 = imageRequestOptions.networkCachePolicy;
        CachePolicy cachePolicy4 = imageRequestOptions.resultCachePolicy;
        Lifecycle lifecycle2 = this.lifecycle;
        Context context = this.context;
        // With no stored lifecycle, the search starts from the target ImageView's context when the
        // target is a Consumer2. Otherwise it starts from the builder's context.
        if (lifecycle2 == null) {
            DrawableListener drawableListener2 = this.target;
            Context context2 = context;
            if (drawableListener2 instanceof Consumer2) {
                context2 = ((Consumer2) drawableListener2).view.getContext();
            }
            // Walk the context wrappers until a lifecycle owner is found.
            while (true) {
                if (context2 instanceof LifecycleOwner) {
                    lifecycle = ((LifecycleOwner) context2).getLifecycle();
                    break;
                } else if (context2 instanceof ContextWrapper) {
                    context2 = ((ContextWrapper) context2).getBaseContext();
                } else {
                    lifecycle = null;
                    break;
                }
            }
            // A context chain with no LifecycleOwner falls back to GlobalLifecycle. An application
            // context is one example.
            if (lifecycle == null) {
                lifecycle = GlobalLifecycle.INSTANCE;
            }
        } else {
            lifecycle = lifecycle2;
        }
        // The order is the explicit sizeResolver, then fallbackSizeResolver, then one built from
        // the target.
        ItemLoader sizeResolver = this.sizeResolver;
        if (sizeResolver == null) {
            sizeResolver = this.fallbackSizeResolver;
            if (sizeResolver == null) {
                DrawableListener drawableListener3 = this.target;
                if (drawableListener3 instanceof Consumer2) {
                    ImageView imageView = ((Consumer2) drawableListener3).view;
                    if (imageView != null) {
                        ImageView.ScaleType scaleType = imageView.getScaleType();
                        // CENTER and MATRIX do not scale the image to fit the view, so the fixed
                        // Size2.DEFAULT is used. Other scale types wait for the view's measured
                        // size. A target that is not a Consumer2 is sized from the context.
                        if (scaleType == ImageView.ScaleType.CENTER || scaleType == ImageView.ScaleType.MATRIX) {
                            sizeResolver = new WrappedKeySource(Size2.DEFAULT);
                        } else {
                            sizeResolver = new ViewSizeAwaiter(imageView);
                        }
                    } else {
                        sizeResolver = new ViewSizeAwaiter(imageView);
                    }
                } else {
                    sizeResolver = new ContextSizeResolver(context);
                }
            }
        }
        FitMode fitMode = this.precision;
        if (fitMode == null) {
            // The fit mode reads this.sizeResolver, the explicit one, not the resolver just
            // chosen. If that is not a ViewSizeAwaiter, the target's ImageView is used instead.
            ItemLoader sizeResolver2 = this.sizeResolver;
            ViewSizeAwaiter viewSizeAwaiter = sizeResolver2 instanceof ViewSizeAwaiter ? (ViewSizeAwaiter) sizeResolver2 : null;
            View view = viewSizeAwaiter != null ? viewSizeAwaiter.view : null;
            if (view == null) {
                DrawableListener drawableListener4 = this.target;
                Consumer2 consumer2 = drawableListener4 instanceof Consumer2 ? (Consumer2) drawableListener4 : null;
                view = consumer2 != null ? consumer2.view : null;
            }
            boolean z3 = view instanceof ImageView;
            FitMode fitMode2 = FitMode.FIT;
            if (z3) {
                ImageView.ScaleType scaleType2 = ((ImageView) view).getScaleType();
                int i = scaleType2 == null ? -1 : ScaleTypeSwitchMap.scaleTypeIndex[scaleType2.ordinal()];
                // Scale types that ScaleTypeSwitchMap maps to 1 through 4 give FIT. Any other
                // scale type gives FILL, including a null scale type, which maps to -1. A view
                // that is not an ImageView gives FIT.
                fitMode = (i == 1 || i == 2 || i == 3 || i == 4) ? fitMode2 : FitMode.FILL;
            } else {
                fitMode = fitMode2;
            }
        }
        ParameterBuilder parameterBuilder = this.parameters;
        Parameters parametersWrap = parameterBuilder != null ? new Parameters(BaseOptions.copyMapReadOnly(parameterBuilder.entries)) : null;
        if (parametersWrap == null) {
            parametersWrap = Parameters.EMPTY;
        }
        // The ResultTriple keeps only the explicit sizeResolver, scale and allowHardware. These
        // are the values the copy constructor reads back.
        return new ImageRequest(context, nullRequestFactory, drawableListener, requestCallback, config, matchMode, list, requestFactoryP, headers, tagsWrap, this.allowRgb565, zBooleanValue, z, this.allowInexactSize, imageTransformation, imageTransformation2, imageTransformation3, cachePolicy, cachePolicy2, cachePolicy3, cachePolicy4, lifecycle, sizeResolver, fitMode, parametersWrap, this.memoryCachePolicy, this.diskCachePolicy, new ResultTriple(this.sizeResolver, this.scale, this.allowHardware), imageRequestOptions2);
    }

    /**
     * Same as setMaxSize(100).
     */
    public final void setMaxSizeDefault() {
        setMaxSize(100);
    }

    public final void setMaxSize(int i) {
        // A positive value installs a FixedSizeResolver. Zero or a negative value sets
        // RequestFactory.DEFAULT, which build then uses instead of the defaults' scale, because
        // the field is no longer null.
        this.scale = i > 0 ? new FixedSizeResolver(i) : RequestFactory.DEFAULT;
    }

    /**
     * Clears the three derived values so the next build resolves them again.
     */
    public final void resetResolvedValues() {
        this.lifecycle = null;
        this.fallbackSizeResolver = null;
        this.precision = null;
    }

    public final void setSize(int i, int i2) {
        // A fixed pixel size, for example 200 by 100, becomes the explicit resolver, which build
        // prefers over any derived one. The derived values are cleared along with it.
        this.sizeResolver = new WrappedKeySource(new Size2(new PixelSize(i), new PixelSize(i2)));
        this.lifecycle = null;
        this.fallbackSizeResolver = null;
        this.precision = null;
    }

    public final void setTarget(ImageView imageView) {
        // A new ImageView target changes where the lifecycle, size and fit mode come from, so the
        // derived values are cleared.
        this.target = new Consumer2(imageView);
        this.lifecycle = null;
        this.fallbackSizeResolver = null;
        this.precision = null;
    }
}
