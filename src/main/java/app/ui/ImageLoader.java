/*
 * Loads, decodes and encodes images off the main thread, with a shared in-memory bitmap cache. A
 * request is keyed by its first string plus a variant such as "thumb" or "full". A cache hit
 * answers at once; otherwise the first caller for a key registers in pendingCallbacks and starts a
 * DispatchTask on a two-thread pool, while later callers for the same key only queue. Local images
 * from a content Uri go through decodeSampledBitmap, which samples, rotates by EXIF and scales
 * down, and loadJpegPair turns that result into full and thumbnail JPEG bytes. readLatLong
 * separately pulls validated coordinates from the image's EXIF data.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import app.core.BitmapCache;
import app.core.DispatchTask;
import app.core.StringTriple;
import app.core.NamedThreadFactory;
import app.core.HashUtils;
import app.core.ValueTransform;
import kotlin.collections.CollectionsKt;

public abstract class ImageLoader {
    /**
     * Handler on the main looper, which background work can use to post back to the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor;
    public static final BitmapCache memoryCache;
    /**
     * Maps a cache key to the list of callbacks waiting on the running load for that key.
     */
    public static final HashMap pendingCallbacks;

    static {
        ExecutorService service = Executors.newFixedThreadPool(2, new NamedThreadFactory(8));
        service.getClass();
        executor = service;
        // Cache size in KB: a tenth of the heap, kept between 4 MB and 24 MB
        int i = FtUtils.coerceInInt((int) (Runtime.getRuntime().maxMemory() / 1024 / 10), 4096, 24576);
        // Example: a 128 MB heap gives 131072 / 10 = 13107 KB, which is inside the range; a 512 MB
        // heap gives 52428, which is cut to 24576.
        memoryCache = new BitmapCache(i, 2);
        pendingCallbacks = new HashMap();
    }

    /**
     * Shows a cached thumbnail at once and reports Boolean.TRUE to callback on the calling thread;
     * on a miss, the view goes to a dispatcher that receives the loaded result.
     */
    public static void loadThumbnail(ImageView view, String source, StringTriple request, int size, ValueTransform callback) {
        request.getClass();
        String cacheKey = makeCacheKey(request.first, "thumb");
        // The tag records the key this view was last asked to show. It is set before the lookup,
        // so it is current on both a hit and a miss.
        view.setTag(cacheKey);
        Bitmap bitmap = (Bitmap) memoryCache.get(cacheKey);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            if (callback != null) {
                callback.invoke(Boolean.TRUE);
                return;
            }
            return;
        }
        Context context = view.getContext();
        context.getClass();
        loadImage(context, source, request, "thumb", size, new CallbackDispatcher3(view, cacheKey, callback, 16));
    }

    /**
     * The key pairs the request's first string with the variant, so the thumbnail and the full
     * image of one request are cached separately.
     */
    public static String makeCacheKey(String url, String variant) {
        return HashUtils.join(url, "|", variant);
    }

    /**
     * Decodes a content Uri so that its longer side ends up at most maxSize, using up to four
     * passes: bounds only, a sampled decode, EXIF orientation, then an ImageDecoder fallback on
     * API 28 and later. Every failure is swallowed, and the method returns null when nothing could
     * be decoded.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int maxSize) {
        context.getClass();
        uri.getClass();
        ContentResolver contentResolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        int i = -1;
        try {
            InputStream stream = contentResolver.openInputStream(uri);
            if (stream != null) {
                try {
                    BitmapFactory.decodeStream(stream, null, options);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } catch (Throwable th) {
                        try {
                            ResourceUtils.closeFinally(stream, e);
                        } catch (Throwable th2) {
                        }
                        throw th;
                    }
                }
                try {
                    stream.close();
                } catch (Throwable th) {
                }
            }
        } catch (Throwable th) {
        }
        // Largest power-of-two sample size that keeps the longer side at least maxSize
        int max = Math.max(options.outWidth, options.outHeight);
        // Example: 4000x3000 with maxSize 1000 tries 2 (2000) and 4 (1000), then 8 gives 500 <
        // 1000, so sampleSize is 4 and the decode is about 1000x750; with maxSize 2048 the sample
        // size stays 1.
        int sampleSize = 1;
        if (max > 0) {
            while (true) {
                int candidate = sampleSize * 2;
                if (max / candidate < maxSize) {
                    break;
                }
                sampleSize = candidate;
            }
        }
        int outWidth = options.outWidth;
        Bitmap bitmap = null;
        int rotation = 0;
        // If the bounds pass fails, outWidth is not positive and the code skips straight to the
        // fallback decoder.
        if (outWidth > 0) {
            BitmapFactory.Options sampled = new BitmapFactory.Options();
            sampled.inSampleSize = sampleSize;
            sampled.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try {
                InputStream stream = contentResolver.openInputStream(uri);
                Bitmap decoded = null;
                if (stream != null) {
                    try {
                        decoded = BitmapFactory.decodeStream(stream, null, sampled);
                    } catch (Throwable e) {
                        Throwable th = e;
                        try {
                            throw e;
                        } catch (Throwable th2) {
                            try {
                                ResourceUtils.closeFinally(stream, th);
                            } catch (Throwable th3) {
                            }
                            throw th2;
                        }
                    }
                    try {
                        stream.close();
                    } catch (Throwable th2) {
                        decoded = null;
                    }
                }
                bitmap = decoded;
            } catch (Throwable th3) {
            }
            // Orientation is read from a fresh stream, because the previous stream was consumed
            // and closed.
            if (bitmap != null) {
                try {
                    InputStream stream = context.getContentResolver().openInputStream(uri);
                    if (stream != null) {
                        try {
                            // EXIF orientation to clockwise rotation in degrees
                            int orientation = new ExifInterface(stream).getAttributeInt("Orientation", 1);
                            // Orientations 5 and 7 are mirrored forms, but here they are only
                            // rotated, with no flip.
                            i = orientation != 3 ? (orientation == 5 || orientation == 6) ? 90 : (orientation == 7 || orientation == 8) ? 270 : 0 : 180;
                        } catch (Throwable e2) {
                            Throwable th4 = e2;
                            try {
                                throw e2;
                            } catch (Throwable th5) {
                                try {
                                    ResourceUtils.closeFinally(stream, th4);
                                } catch (Throwable th6) {
                                }
                                throw th5;
                            }
                        }
                        try {
                            stream.close();
                            // The rotation is kept only if the stream also closes cleanly.
                            rotation = i;
                        } catch (Throwable th5) {
                        }
                    }
                } catch (Throwable th6) {
                }
            }
        }
        // Fall back to ImageDecoder when BitmapFactory could not decode the image
        if (bitmap == null && Build.VERSION.SDK_INT >= 28) {
            try {
                bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, uri), new SampleSizeHeaderListener(maxSize));
            } catch (Throwable th7) {
            }
            // Rotation is reset here, so a fallback result is only scaled, never turned.
            rotation = 0;
        }
        if (bitmap == null) {
            return null;
        }
        // scaleBitmap applies the final size cap and the rotation, and it may recycle the decoded
        // bitmap.
        return scaleBitmap(bitmap, maxSize, rotation);
    }

    /**
     * Builds a CategoryItem from two JPEG encodings of one picture: the image capped at 2048
     * pixels and a thumbnail capped at 400. Returns null when decoding fails or when either
     * encoding throws.
     */
    public static CategoryItem loadJpegPair(Context context, Uri uri) {
        context.getClass();
        uri.getClass();
        Bitmap decoded = decodeSampledBitmap(context, uri, 2048);
        CategoryItem categoryItem = null;
        if (decoded == null) {
            return null;
        }
        try {
            byte[] original = toJpegBytes(decoded);
            // scaleBitmap recycles its input when it makes a new bitmap, so scaling a copy leaves
            // decoded usable. If copying fails, decoded itself is scaled and may be recycled,
            // which the isRecycled check below handles.
            Bitmap copy = decoded.copy(Bitmap.Config.ARGB_8888, false);
            Bitmap scaled = scaleBitmap(copy == null ? decoded : copy, 400, 0);
            byte[] thumb = toJpegBytes(scaled);
            // When the copy is already within 400 pixels, scaleBitmap returns it unchanged; either
            // way the thumbnail source is recycled here once it is encoded.
            if (scaled != decoded) {
                scaled.recycle();
            }
            categoryItem = new CategoryItem(original, thumb);
        } catch (Throwable th) {
        }
        try {
            if (!decoded.isRecycled()) {
                decoded.recycle();
            }
        } catch (Throwable th2) {
        }
        return categoryItem;
    }

    /**
     * Delivers the bitmap for request and variant to callback, synchronously from the cache on a
     * hit, otherwise after a background load. Only the first caller for a key starts a
     * DispatchTask. Variant "full" fetches request.second, and every other variant fetches
     * request.third.
     */
    public static void loadImage(Context context, String source, StringTriple request, String variant, int size, ValueTransform callback) {
        request.getClass();
        String key = makeCacheKey(request.first, variant);
        Bitmap bitmap = (Bitmap) memoryCache.get(key);
        if (bitmap != null) {
            callback.invoke(bitmap);
            return;
        }
        // A load for this key is already running: queue the callback, up to 12 of them
        HashMap hashMap = pendingCallbacks;
        ArrayList existing = (ArrayList) hashMap.get(key);
        // A thirteenth or later callback is dropped and never invoked. While the key's entry stays
        // in the map, calls only queue and start no further load.
        if (existing != null) {
            if (existing.size() < 12) {
                existing.add(callback);
                return;
            }
            return;
        }
        hashMap.put(key, CollectionsKt.arrayListOf(new ValueTransform[]{callback}));
        // The application context is captured, so the background task does not hold on to the
        // caller's context.
        Context applicationContext = context.getApplicationContext();
        String url = variant.equals("full") ? request.second : request.third;
        // Downloads the sealed photo, decrypts it with the place key of source and decodes it.
        Runnable task = new DispatchTask(source, url, applicationContext, request, variant, size, key);
        executor.execute(task);
    }

    /**
     * Returns a stream for uri, preferring the unredacted original when that is allowed, or null
     * if neither open succeeds.
     */
    public static InputStream openOriginalStream(Context context, Uri uri) {
        InputStream stream = null;
        // With ACCESS_MEDIA_LOCATION the original file keeps its location metadata
        if (Build.VERSION.SDK_INT >= 29 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_MEDIA_LOCATION") == 0) {
            try {
                Uri originalUri = MediaStore.setRequireOriginal(uri);
                originalUri.getClass();
                stream = context.getContentResolver().openInputStream(originalUri);
            } catch (Throwable th) {
            }
            if (stream != null) {
                return stream;
            }
        }
        // If the original could not be opened, the code falls through to the plain Uri.
        try {
            return context.getContentResolver().openInputStream(uri);
        } catch (Throwable th2) {
            return stream;
        }
    }

    /**
     * Returns the image's EXIF latitude and longitude as a new two-element array, or null when
     * none are found or the values fail validation. Each attempt opens its own stream through
     * openOriginalStream.
     */
    public static double[] readLatLong(Context context, Uri uri) {
        double[] latLong;
        context.getClass();
        uri.getClass();
        double[] latLong2 = null;
        // Try the androidx ExifInterface through reflection first, then the platform one
        try {
            String tag = androidx.exifinterface.media.ExifInterface.TAG_IMAGE_WIDTH;
            Closeable stream = openOriginalStream(context, uri);
            double[] bestEffort = null;
            if (stream != null) {
                try {
                    Class[] ctorArgs = {InputStream.class};
                    // The androidx class is reached through reflection, so any failure in lookup
                    // or invocation just falls through to the platform reader.
                    Object instance = androidx.exifinterface.media.ExifInterface.class.getConstructor(ctorArgs).newInstance(new Object[]{stream});
                    Object value = androidx.exifinterface.media.ExifInterface.class.getMethod("getLatLong", new Class[0]).invoke(instance, new Object[0]);
                    bestEffort = value instanceof double[] ? (double[]) value : null;
                } catch (Throwable th2) {
                    Throwable th3 = th2;
                    try {
                        throw th2;
                    } catch (Throwable th4) {
                        try {
                            ResourceUtils.closeFinally(stream, th3);
                        } catch (Throwable th5) {
                        }
                        throw th4;
                    }
                }
                try {
                    stream.close();
                } catch (Throwable th4) {
                    bestEffort = null;
                }
            }
            latLong = bestEffort;
        } catch (Throwable th6) {
            latLong = null;
        }
        if (latLong == null) {
            try {
                InputStream stream2 = openOriginalStream(context, uri);
                double[] bestEffort2 = null;
                if (stream2 != null) {
                    try {
                        ExifInterface exif = new ExifInterface(stream2);
                        // The platform reader fills float values, which are widened to double.
                        float[] coords = new float[2];
                        if (exif.getLatLong(coords)) {
                            bestEffort2 = new double[]{coords[0], coords[1]};
                        }
                    } catch (Throwable th8) {
                        Throwable th9 = th8;
                        try {
                            throw th8;
                        } catch (Throwable th10) {
                            try {
                                ResourceUtils.closeFinally(stream2, th9);
                            } catch (Throwable th11) {
                            }
                            throw th10;
                        }
                    }
                    try {
                        stream2.close();
                    } catch (Throwable th10) {
                        bestEffort2 = null;
                    }
                }
                latLong = bestEffort2;
            } catch (Throwable th12) {
            }
        }
        if (latLong != null && latLong.length >= 2) {
            double lat = latLong[0];
            double lon = latLong[1];
            // Rejects NaN, latitudes outside -85 to 85, longitudes outside -180 to 180, and
            // exactly 0,0. For example, 48.1, 11.6 is kept, while 88.0, 10.0 and 0.0, 0.0 return
            // null.
            if (!Double.isNaN(lat) && !Double.isNaN(lon) && !(lat < -85.0d) && !(lat > 85.0d) && !(lon < -180.0d) && !(lon > 180.0d) && (lat != 0.0d || lon != 0.0d)) {
                latLong2 = new double[]{lat, lon};
            }
        }
        return latLong2;
    }

    /**
     * Shrinks the bitmap so its longer side is at most maxSize and rotates it clockwise by
     * rotation degrees, in one createBitmap call. The input is returned untouched when neither
     * step is needed; otherwise the input is recycled once a new bitmap exists, so callers must
     * switch to the returned one.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize, int rotation) {
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = 1.0f;
        if (max > maxSize) {
            // Example: 3000x2000 with maxSize 400 gives scale 0.1333 and a 400x267 result.
            scale = (float) maxSize / max;
        }
        if (scale >= 1.0f && rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        if (scale < 1.0f) {
            // Scale is applied before rotation, so the size cap holds in either orientation.
            matrix.postScale(scale, scale);
        }
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        rotated.getClass();
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Encodes at quality 85 into a buffer that starts at 256 KB. The caller's bitmap is never
     * recycled here, only the temporary white-backed copy.
     */
    public static byte[] toJpegBytes(Bitmap bitmap) {
        Bitmap bitmapToCompress;
        Bitmap bitmap2;
        // JPEG has no alpha, so transparent images are drawn onto white first
        if (bitmap.hasAlpha()) {
            bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap2);
            canvas.drawColor(-1);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            bitmapToCompress = bitmap2;
        } else {
            bitmapToCompress = null;
            bitmap2 = bitmap;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(262144);
        bitmap2.compress(Bitmap.CompressFormat.JPEG, 85, buffer);
        if (bitmapToCompress != null) {
            bitmapToCompress.recycle();
        }
        byte[] bytes = buffer.toByteArray();
        bytes.getClass();
        return bytes;
    }

    /** value limited to [min, max] (kotlin.ranges.coerceIn). */
    public static int coerceInt(int value, int min, int max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }

    /**
     * Float counterpart of coerceInt.
     */
    public static float coerceFloat(float value, float min, float max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }
}
