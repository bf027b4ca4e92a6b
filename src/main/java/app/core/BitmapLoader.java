package app.core;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * On-device image decoding, encoding, and thumbnail loading.
 *
 * <p>Thumbnail loads run on a two-thread background executor. Concurrent requests for the
 * same key are deduplicated, and decoded bitmaps are kept in the bounded {@link BitmapCache}.</p>
 */
public abstract class BitmapLoader {

    // ── background thread ──────────────────────────────────────────────────────

    /** Two-thread executor for all background load work. */
    public static final ExecutorService executor =
            Executors.newFixedThreadPool(2, new NamedThreadFactory("place-photo-loader", 0));

    /** Handler for posting results to the main thread. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ── cache ──────────────────────────────────────────────────────────────────

    /**
     * In-memory cache for decoded bitmaps.
     * 1/10th of the maximum heap (in KB), clamped to [4 MB, 24 MB].
     */
    public static final BitmapCache bitmapCache;

    static {
        // Heap limit in KB divided by ten, then clamped. A 256 MB heap gives 26214 KB, clamped to
        // 24576. A 128 MB heap gives 13107 KB, used as is. A 32 MB heap gives 3276 KB, raised to
        // 4096.
        final int cacheSizeKb = RangesKt.coerceIn((int) (Runtime.getRuntime().maxMemory() / 1024 / 10), 4_096, 24_576);
        bitmapCache = new BitmapCache(cacheSizeKb, 2);
    }

    // ── in-flight deduplication ────────────────────────────────────────────────

    public static final java.util.HashMap<String, ArrayList<ResultCallback2>> pendingRequests =
            new java.util.HashMap<>();

    // ── public API — thumbnail ─────────────────────────────────────────────────

    /**
     * Loads a bitmap asynchronously on the background executor.
     *
     * <p>Delivers the cached bitmap immediately (synchronously) if available.
     * For in-flight deduplication: if a request for the same key is already
     * running, the callback is appended to the pending list (capped at 12).</p>
     *
     * @param context  context whose application context is handed to the load task
     * @param accessToken  access token handed to the load task
     * @param people  the album photo (photo uuid, full URL, thumb URL) whose thumb/full URL is used
     * @param preferredUrlType  "thumb" or "full"
     * @param maxPx   maximum decoded edge length
     * @param callback result callback
     */
    public static void loadAsync(
            @NonNull final Context context,
            @Nullable final String accessToken,
            @NonNull final StringTriple people,
            @NonNull final String preferredUrlType,
            final int maxPx,
            @NonNull final ResultCallback2 callback) {

        final String key = buildKey(people.first, preferredUrlType);

        // Fast path: already in cache.
        final Bitmap cached = (Bitmap) bitmapCache.get(key);
        // Cache hits invoke the callback synchronously on the calling thread, before this method
        // returns.
        if (cached != null) {
            callback.invoke(cached);
            return;
        }

        // In-flight deduplication — append callback if a request for this key is running.
        ArrayList<ResultCallback2> pending = pendingRequests.get(key);
        if (pending != null) {
            // Once twelve callbacks are queued, a further callback is not stored, so it is not
            // called for this load.
            if (pending.size() < 12) {
                pending.add(callback);
            }
            return;
        }

        // The key is registered before the task is queued, so calls that arrive while it runs join
        // this list instead of starting a second load.
        pendingRequests.put(key, CollectionsKt.arrayListOf(new ResultCallback2[]{callback}));

        // The task holds only the application context, so the caller's context is not kept
        // reachable by background work.
        final Context appContext = context.getApplicationContext();
        // Any type other than "full" falls back to the thumbnail URL.
        final String storedUrl = preferredUrlType.equals("full")
                ? people.second
                : people.third;

        // With two worker threads, further loads wait in the executor queue.
        executor.execute(new BitmapLoadTask(accessToken, storedUrl, appContext, people, preferredUrlType, maxPx, key));
    }

    // ── convenience: load directly into ImageView ─────────────────────────────

    /**
     * Loads a thumbnail bitmap and sets it on {@code view} asynchronously.
     *
     * <p>The ImageView tag is set to {@code buildKey(people.first, "thumb")} before
     * loading, so callers can use {@code view.getTag()} to verify the view has not
     * been recycled before posting.</p>
     *
     * @param view  ImageView to populate
     * @param accessToken  access token handed to the load task
     * @param people  the album photo (photo uuid, full URL, thumb URL) whose thumb URL is used
     * @param maxPx   maximum decoded edge length
     * @param onLoaded  called with {@code true} on a cache hit, otherwise when the load completes (may be null)
     */
    public static void displayThumbnail(
            @NonNull final ImageView view,
            @Nullable final String accessToken,
            @NonNull final StringTriple people,
            final int maxPx,
            @Nullable final ResultCallback2 onLoaded) {

        final String currentKey = buildKey(people.first, "thumb");
        // The tag is set before the cache check, so a pending result from an earlier binding of
        // this view no longer matches.
        view.setTag(currentKey);

        // Synchronous cache hit — set immediately, no background thread needed.
        final Bitmap cached = (Bitmap) bitmapCache.get(currentKey);
        // On a cache hit onLoaded receives true. On a loaded result it receives whatever the task
        // delivers, so callers must handle both types.
        if (cached != null) {
            view.setImageBitmap(cached);
            if (onLoaded != null) onLoaded.invoke(true);
            return;
        }

        final Context context = view.getContext();

        loadAsync(context, accessToken, people, "thumb", maxPx, (@Nullable final Object result) -> {
            // Guard against view recycling: only apply if the tag still matches.
            if (view.getTag() instanceof String && view.getTag().equals(currentKey)) {
                // A non-Bitmap result leaves the current image in place. onLoaded below is still
                // called even when the view was rebound.
                if (result instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) result);
                }
            }
            if (onLoaded != null) onLoaded.invoke(result);
            return Unit.INSTANCE;
        });
    }

    // ── synchronous decode (for callers that are already on a background thread) ─

    /**
     * Decodes a bitmap from a local content URI, downsampled to fit {@code maxEdge} px
     * and rotated according to its EXIF orientation.
     *
     * <p>Runs synchronously; call it from a background thread.</p>
     *
     * @param context  context for content resolver access
     * @param uri      content URI to decode
     * @param maxEdge  maximum edge length in pixels
     * @return decoded bitmap, or null on failure
     */
    @Nullable
    public static Bitmap decodeSampled(@NonNull final Context context, @NonNull final Uri uri, final int maxEdge) {
        final ContentResolver cr = context.getContentResolver();

        // Get dimensions without loading pixel data.
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;

        // Each decode consumes its stream, so the URI is opened again for bounds, pixels and EXIF.
        try (final InputStream is = cr.openInputStream(uri)) {
            if (is != null) BitmapFactory.decodeStream(is, null, bounds);
        } catch (Throwable ignored) { }

        // Compute power-of-two shrink factor.
        int shrink = 1;
        // Halve while the halved edge still reaches maxEdge, so the decoded edge stays at or above
        // maxEdge. For 4000 px and maxEdge 1000 this gives shrink 4 and a 1000 px edge. The exact
        // fit is done later in scaleAndRotate.
        final int dim = Math.max(bounds.outWidth, bounds.outHeight);
        if (dim > 0) {
            while ((dim / (shrink * 2)) >= maxEdge) shrink *= 2;
        }

        // Decode the pixel data.
        Bitmap bmp = null;
        // outWidth stays non-positive when the bounds pass failed or the data is not an image, so
        // the pixel decode is skipped.
        if (bounds.outWidth > 0) {
            final BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
            decodeOpts.inSampleSize = shrink;
            decodeOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (final InputStream is = cr.openInputStream(uri)) {
                if (is != null) bmp = BitmapFactory.decodeStream(is, null, decodeOpts);
            } catch (Throwable ignored) { }
        }

        // EXIF orientation correction.
        int orientation = 0;
        if (bmp != null) {
            try (final InputStream is = context.getContentResolver().openInputStream(uri)) {
                if (is != null) {
                    final ExifInterface exif = new ExifInterface(is);
                    // Only a rotation angle is derived. Transpose and transverse share the angles
                    // of 90 and 270.
                    switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                        case ExifInterface.ORIENTATION_TRANSPOSE:
                        case ExifInterface.ORIENTATION_ROTATE_90:  orientation = 90;  break;
                        case ExifInterface.ORIENTATION_ROTATE_180: orientation = 180; break;
                        case ExifInterface.ORIENTATION_TRANSVERSE:
                        case ExifInterface.ORIENTATION_ROTATE_270: orientation = 270; break;
                    }
                }
            } catch (Throwable ignored) { }
        }

        // API 28+ fallback via ImageDecoder.
        if (bmp == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                final android.graphics.ImageDecoder.Source src =
                        android.graphics.ImageDecoder.createSource(cr, uri);
                bmp = android.graphics.ImageDecoder.decodeBitmap(src,
                        new DownsampleListener(maxEdge));
                // The EXIF block runs only for a bitmap decoded above, so orientation is still 0
                // when this path is reached.
                orientation = 0;
            } catch (Throwable ignored) { }
        }

        // This is reached only when BitmapFactory and, on API 28+, ImageDecoder both produced
        // nothing.
        if (bmp == null) return null;

        // Final scale + orient in one matrix operation.
        return scaleAndRotate(bmp, maxEdge, orientation);
    }

    // ── encoding: full JPEG + thumbnail JPEG ───────────────────────────────────

    /**
     * Decodes an image URI and encodes it as a full-size JPEG and a thumbnail JPEG.
     *
     * @param context   context for content resolver access
     * @param imageUri  content URI to decode
     * @return a pair of (full JPEG, thumbnail JPEG).
     *         The full image is capped at 2048 px; the thumbnail at 400 px.
     *         Returns null on decode or encode failure.
     */
    @Nullable
    public static Pair2 encodeImagePair(@NonNull final Context context, @NonNull final Uri imageUri) {
        // The full image is limited to a 2048 px longest edge, with EXIF rotation already applied.
        final Bitmap decoded = decodeSampled(context, imageUri, 2048);
        if (decoded == null) return null;

        try {
            // Full-size JPEG.
            final byte[] origJpeg = toJpegBytes(decoded);

            // 400 px thumbnail.
            final Bitmap thumbSrc = decoded.copy(Bitmap.Config.ARGB_8888, false);
            final Bitmap thumb = thumbSrc != null
                    ? scaleAndRotate(thumbSrc, 400, 0)
                    : scaleAndRotate(decoded, 400, 0);

            final byte[] thumbJpeg = toJpegBytes(thumb);
            // If the copy failed and decoded was already 400 px or less, thumb is decoded itself.
            // Recycling is then left to the finally block.
            if (thumb != decoded) thumb.recycle();
            return new Pair2(origJpeg, thumbJpeg);
        } catch (Throwable ignored) {
            return null;
        } finally {
            try {
                // The guard is needed because scaleAndRotate may already have recycled decoded on
                // the copy-failure path.
                if (!decoded.isRecycled()) decoded.recycle();
            } catch (Throwable ignored) { }
        }
    }

    // ── helpers ────────────────────────────────────────────────────────────────

    /**
     * Opens an image InputStream that provides the <b>original</b> bytes including GPS/EXIF,
     * if possible. On Android 10+ with ACCESS_MEDIA_LOCATION granted this uses
     * {@code MediaStore.setRequireOriginal(uri)}; otherwise, or on failure, the plain
     * stream is opened.
     *
     * @return the stream, or null if none could be opened
     */
    @Nullable
    public static InputStream openOriginalStream(
            @NonNull final Context context,
            @NonNull final Uri uri) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final boolean hasPerm =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_MEDIA_LOCATION)
                            == PackageManager.PERMISSION_GRANTED;

            if (hasPerm) {
                try {
                    // setRequireOriginal needs API 29 and the media location permission. Without
                    // it the platform may strip location from the returned bytes.
                    final android.net.Uri original = MediaStore.setRequireOriginal(uri);
                    final InputStream is = context.getContentResolver().openInputStream(original);
                    if (is != null) return is;
                } catch (Throwable ignored) {
                    // Fall back to normal stream.
                }
            }
        }

        try {
            // Whichever stream is returned, the caller owns it and must close it.
            return context.getContentResolver().openInputStream(uri);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Reads GPS latitude/longitude from EXIF of a local content Uri.
     *
     * @return {@code double[]{lat, lon}} or null if missing/invalid.
     */
    @Nullable
    public static double[] readLatLong(
            @NonNull final Context context,
            @NonNull final Uri uri) {

        double[] ll = null;

        // 1) Preferred: androidx ExifInterface, via reflection
        try {
            // Touching the androidx class first makes a missing library throw here. The Throwable
            // catch then routes to the platform fallback.
            final String tagImageWidth = androidx.exifinterface.media.ExifInterface.TAG_IMAGE_WIDTH; // references the androidx class
            try (final InputStream is = openOriginalStream(context, uri)) {
                if (is != null) {
                    final Object exif = androidx.exifinterface.media.ExifInterface.class
                            .getConstructor(InputStream.class)
                            .newInstance(is);

                    final Object out = androidx.exifinterface.media.ExifInterface.class
                            .getMethod("getLatLong")
                            .invoke(exif);

                    if (out instanceof double[]) {
                        ll = (double[]) out;
                    }
                }
            }
        } catch (Throwable ignored) {
            // fall back
        }

        // 2) Fallback: platform ExifInterface on original stream
        if (ll == null) {
            try (final InputStream is = openOriginalStream(context, uri)) {
                if (is != null) {
                    final ExifInterface exif = new ExifInterface(is);
                    final float[] out = new float[2];
                    // The platform API reports through a boolean and a float array, so these
                    // values carry float precision only.
                    if (exif.getLatLong(out)) {
                        ll = new double[]{out[0], out[1]};
                    }
                }
            } catch (Throwable ignored) {
                // ignore
            }
        }

        // 3) Validate
        if (ll != null && ll.length >= 2) {
            final double lat = ll[0];
            final double lon = ll[1];
            // NaN, latitudes beyond ±85, longitudes beyond ±180, and exactly (0, 0) are all
            // treated as missing location.
            if (!Double.isNaN(lat) && !Double.isNaN(lon)
                    && lat >= -85.0 && lat <= 85.0
                    && lon >= -180.0 && lon <= 180.0
                    && !(lat == 0.0 && lon == 0.0)) {
                // A new array is returned rather than the one produced by the EXIF reader.
                return new double[]{lat, lon};
            }
        }

        return null;
    }

    /** Scales and rotates {@code src} to fit {@code maxEdge} px and correct orientation. */
    @NonNull
    public static Bitmap scaleAndRotate(@NonNull final Bitmap src, final int maxEdge, final int orientation) {
        // Compute scale factor.
        final int longestEdge = Math.max(src.getWidth(), src.getHeight());
        // A 4000 px edge with maxEdge 2048 gives a scale of 0.512. Smaller images are never
        // enlarged.
        final float scale = longestEdge > maxEdge ? (float) maxEdge / longestEdge : 1f;

        // Early exit: no work needed.
        if (scale >= 1f && orientation == 0) return src;

        final android.graphics.Matrix m = new android.graphics.Matrix();
        if (scale < 1f) m.postScale(scale, scale);
        // Rotation is applied after scaling, so maxEdge limits the pre-rotation longest edge,
        // which rotation does not change.
        if (orientation != 0) m.postRotate((float) orientation);

        final Bitmap result = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        // When a new bitmap is created, src is recycled and must not be used by the caller
        // afterwards.
        if (result != src) src.recycle();
        return result;
    }

    /** Encodes a bitmap to a JPEG byte array at quality 85, flattening alpha onto white. */
    @NonNull
    public static byte[] toJpegBytes(@NonNull final Bitmap src) {
        // Flatten alpha onto white so JPEG transparency areas are not black.
        final Bitmap target;
        final Bitmap flat;
        // Only bitmaps with alpha get a temporary opaque copy. src itself is never recycled here.
        if (src.hasAlpha()) {
            flat = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(flat);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(src, 0, 0, null);
            target = flat;
        } else {
            flat = null;
            target = src;
        }

        // The buffer starts at 256 KB and grows as the encoder writes.
        final java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream(256 * 1024);
        target.compress(Bitmap.CompressFormat.JPEG, 85, bos);
        if (flat != null) flat.recycle();
        final byte[] array = bos.toByteArray();
        return array;
    }

    // ── misc ──────────────────────────────────────────────────────────────────

    @NonNull
    public static String buildKey(@NonNull final String photoId, @NonNull final String sizeType) {
        // The size type is part of the key, so thumb and full entries for one photo are cached and
        // deduplicated separately.
        return HashHelper.join(photoId, "|", sizeType);
    }


}
