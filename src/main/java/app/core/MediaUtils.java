/*
 * Prepares comment images in two ways: it binds an image URL into a comment row, and it turns a
 * picked content Uri into an Attachment sized for upload. loadCommentImage sniffs the first bytes
 * of the Uri. GIFs pass through readStreamBytes unchanged, and anything else is decoded by
 * decodeScaledBitmap and re-encoded as JPEG, both under a 5 MiB (5242880 byte) cap.
 * decodeScaledBitmap opens the Uri three times (for bounds, pixels and EXIF), so the content
 * provider must allow the same Uri to be opened again. Results are wrapped in ResponseHandler5,
 * holding either an attachment with 0 or a null attachment with an error string resource.
 */
package app.core;

import ft.ImageLoader;


import ft.DialogHelper;
import app.ui.ResponseHandler5;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import android.view.View;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public abstract class MediaUtils {

    /**
     * Accepts https URLs whose host is media (with one optional digit), i or c on tenor or giphy,
     * followed by a path of unreserved characters, slashes and percent signs. Because of the
     * anchors, a URL with a query string or fragment never matches.
     */
    public static final RegexPattern GIF_PROVIDER_URL_PATTERN = new RegexPattern("^https://(media\\d?|i|c)\\.(tenor|giphy)\\.com/[A-Za-z0-9._~/%-]+$");

    /**
     * Accepts only a .gif or .webp file under ft-gif/gif whose name is 3 to 64 lowercase letters,
     * digits or hyphens and does not start with a hyphen.
     */
    public static final RegexPattern HOSTED_GIF_URL_PATTERN = new RegexPattern("^https://turn1\\.app\\.example/ft-gif/gif/[a-z0-9][a-z0-9-]{2,63}\\.(gif|webp)$");

    public static void bindCommentMedia(final TextView textView, final String primaryUrl, String fallbackUrl) {
        String comment_image = (String) null;
        ViewParent parent = textView.getParent();
        ViewGroup viewGroup = (ViewGroup) (parent instanceof ViewGroup ? parent : null);
        // Without a ViewGroup parent there is nowhere to find or place the image, so nothing
        // changes.
        if (viewGroup == null) {
            return;
        }
        ImageView imageView = (ImageView) viewGroup.findViewWithTag("ft_w87_comment_media");

        final String media = (primaryUrl == null || !StringsKt.startsWith(primaryUrl, "https://", false)) ? comment_image : primaryUrl;
        boolean fallbackIsHttps = fallbackUrl != null ? StringsKt.startsWith(fallbackUrl, "https://", false) : false;

        if (media != null) {
            comment_image = media;
        } else if (fallbackIsHttps) {
            comment_image = fallbackUrl;
        }

        if (comment_image == null) {
            if (imageView != null) {
                imageView.setImageDrawable(null);
                imageView.setOnClickListener(null);
                imageView.setVisibility(View.GONE);
            }
            textView.setVisibility(View.VISIBLE);
            return;
        }

        ImageView mediaView;

        final Context context = viewGroup.getContext();
        if (imageView != null) {
            mediaView = imageView;
        } else {
            float cornerRadius = DialogHelper.dpToPxRounded(12, context);
            ShapeableImageView newImageView = new ShapeableImageView(context, null, 0);
            newImageView.setTag("ft_w87_comment_media");
            // The new view is a fixed 200 by 150 dp with a 6 dp top margin, each size converted
            // through dpToPxRounded.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DialogHelper.dpToPxRounded(200, context), DialogHelper.dpToPxRounded(150, context));
            layoutParams.topMargin = DialogHelper.dpToPxRounded(6, context);
            newImageView.setLayoutParams(layoutParams);
            newImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Rounded corners of the same size on all four corners, default edges
            newImageView.setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel.builder()
                    .setAllCornerSizes(cornerRadius)
                    .build());
            newImageView.setBackgroundColor(ContextCompat.getColor(context, 2131099692));
            newImageView.setClickable(true);
            newImageView.setFocusable(true);
            // Inserting it right after textView puts the image under the text. Later calls find it
            // by tag and reuse it rather than adding another view.
            viewGroup.addView(newImageView, viewGroup.indexOfChild(textView) + 1);
            mediaView = newImageView;
        }

        mediaView.setVisibility(View.VISIBLE);
        CharSequence text = textView.getText();
        // The text stays visible only when it has non-blank content, so an image-only comment
        // hides its empty text view.
        textView.setVisibility(text != null && !StringsKt.isBlank(text) ? 0 : 8);
        // The content description differs depending on whether the primary URL or the fallback was
        // chosen.
        mediaView.setContentDescription(context.getString(media != null ? 2131966102 : 2131966101));
        ImageLoader.loadAvatar(mediaView, comment_image);
        // The click handler receives the URL that was actually loaded, whichever of the two it
        // was.
        mediaView.setOnClickListener(new ViewClickHandler(28, comment_image));
    }

    /**
     * Decodes the image at uri with its longest side at most 1600 px, rotated upright by EXIF
     * orientation and flattened onto white if it has alpha. Returns null when a stream cannot be
     * opened, the bounds are missing or decoding fails. Stream errors outside the EXIF step
     * propagate to the caller.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri) throws IOException {
        float f;
        ContentResolver contentResolver = context.getContentResolver();
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options1.inJustDecodeBounds = true;
        InputStream inputStream1 = contentResolver.openInputStream(uri);
        if (inputStream1 == null) {
            return null;
        }
        try {
            BitmapFactory.decodeStream(inputStream1, null, options1);
        } catch (Throwable e) {
            CloseableKt.closeFinally(inputStream1, e);
            throw e;
        }
        inputStream1.close();
        int width = options1.outWidth;
        int height = options1.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        // sampleSize doubles while the longest side divided by the next power of two stays at
        // least 1600. For a 6000 px side, 6000/2=3000 passes and 6000/4=1500 stops, so sampleSize
        // is 2 and the decode is about 3000 px.
        int sampleSize = 1;
        while (true) {
            int nextSampleSize = 2 * sampleSize;
            if (Math.max(width, height) / nextSampleSize < 1600) {
                break;
            }
            sampleSize = nextSampleSize;
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = sampleSize;
        InputStream inputStream2 = contentResolver.openInputStream(uri);
        if (inputStream2 == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream2, null, options2);
        } catch (Throwable e) {
            CloseableKt.closeFinally(inputStream2, e);
            throw e;
        }
        inputStream2.close();
        if (bitmap == null) {
            return null;
        }
        Bitmap bitmap_scaled;
        // Sampling only works in powers of two, so an exact scale finishes the job. 3000 px
        // becomes 1600 and the other side shrinks by the same factor of about 0.533, never below 1
        // px.
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > 1600) {
            float max2 = 1600.0f / Math.max(bitmap.getWidth(), bitmap.getHeight());
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (((float) bitmap.getWidth()) * max2)), Math.max(1, (int) (((float) bitmap.getHeight()) * max2)), true);
            Bitmap bitmap2 = bitmap;
            bitmap_scaled = createScaledBitmap;
            // createScaledBitmap may return its input unchanged, and recycling it in that case
            // would destroy the result.
            if (createScaledBitmap != bitmap2) {
                bitmap.recycle();
            }
            bitmap = bitmap_scaled;
        }
        // Any failure while reading the EXIF orientation means no rotation
        try {
            InputStream inputStream3 = context.getContentResolver().openInputStream(uri);
            if (inputStream3 != null) {
                int attributeInt;
                try {
                    attributeInt = new ExifInterface(inputStream3).getAttributeInt("Orientation", 1);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(inputStream3, e);
                    throw e;
                }
                // Only orientations 3, 6 and 8 rotate, by 180, 90 and 270 degrees. The mirrored
                // values and any others are treated as upright.
                if (attributeInt == 3) {
                    f = 180.0f;
                } else if (attributeInt == 6) {
                    f = 90.0f;
                } else if (attributeInt == 8) {
                    f = 270.0f;
                } else {
                    f = 0.0f;
                }
                inputStream3.close();
            } else {
                f = 0.0f;
            }
        } catch (Throwable ignored) {
            f = 0.0f;
        }
        if (f != 0.0f) {
            Matrix matrix = new Matrix();
            matrix.postRotate(f);
            bitmap_scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bitmap_scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = bitmap_scaled;
        }
        // Transparent pixels are drawn over opaque white (color -1 is 0xFFFFFFFF), because the
        // JPEG encoding that follows keeps no alpha.
        if (bitmap.hasAlpha()) {
            Bitmap bitmap3 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap3);
            canvas.drawColor(-1);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            bitmap.recycle();
            bitmap = bitmap3;
        }
        return bitmap;
    }

    /**
     * Never throws. An OutOfMemoryError maps to the same resource as an oversized result, and any
     * other failure maps to the unreadable-input resource used for a missing stream.
     */
    public static ResponseHandler5 loadCommentImage(Context context, Uri uri) {
        try {
            InputStream inputStream1 = context.getContentResolver().openInputStream(uri);
            if (inputStream1 == null) {
                return new ResponseHandler5(null, 2131966099, 3);
            }
            byte[] data;
            try {
                // Only the first six bytes are read for sniffing. A short or empty read leaves
                // fewer bytes, which the length check below handles.
                byte[] header = new byte[6];
                int read = inputStream1.read(header);
                if (read > 0) {
                    data = Arrays.copyOf(header, read);
                } else {
                    data = new byte[0];
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(inputStream1, e);
                throw e;
            }
            inputStream1.close();
            // "GIF8" magic header: upload the original GIF bytes
            if (data.length >= 4 && data[0] == (byte) 71 && data[1] == (byte) 73 && data[2] == (byte) 70 && data[3] == (byte) 56) {
                byte[] readStreamBytes = readStreamBytes(context, uri);
                if (readStreamBytes == null) {
                    return new ResponseHandler5(null, 2131966099, 3);
                }
                // readStreamBytes stops reading once it passes the cap, so a larger GIF shows up
                // here as over 5242880 bytes without being read in full.
                if (readStreamBytes.length > 5242880) {
                    return new ResponseHandler5(null, 2131966100, 3);
                }
                return new ResponseHandler5(new Attachment(readStreamBytes, "image/gif", "comment.gif"), 0, 3);
            }
            Bitmap decodeScaledBitmap = decodeScaledBitmap(context, uri);
            if (decodeScaledBitmap == null) {
                return new ResponseHandler5(null, 2131966099, 3);
            }
            // Tries JPEG quality 85, then 72, then 60, and keeps the first encoding of at most
            // 5242880 bytes. If all three are too large or compression fails, the result is the
            // oversized error.
            int[] qualities = {85, 72, 60};
            int i = 0;
            byte[] byteArray = null;
            while (true) {
                if (i >= 3) {
                    byteArray = null;
                    break;
                }
                int quality = qualities[i];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                if (decodeScaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)) {
                    byte[] byteArray2 = byteArrayOutputStream.toByteArray();
                    if (byteArray2.length <= 5242880) {
                        byteArray = byteArray2;
                        break;
                    }
                }
                i++;
            }
            // The bitmap is freed once encoding ends, whether or not a quality fitted.
            decodeScaledBitmap.recycle();
            return byteArray == null ? new ResponseHandler5(null, 2131966100, 3) : new ResponseHandler5(new Attachment(byteArray, "image/jpeg", "comment.jpg"), 0, 3);
        } catch (OutOfMemoryError e) {
            return new ResponseHandler5(null, 2131966100, 3);
        } catch (Throwable e) {
            return new ResponseHandler5(null, 2131966099, 3);
        }
    }

    /**
     * Reads the stream in 16 KiB chunks and stops as soon as the total reaches 5242881, one byte
     * past the cap. The result can therefore exceed the cap by up to one chunk, which is enough
     * for callers to detect an oversized file. Returns null when no stream can be opened.
     */
    public static byte[] readStreamBytes(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        if (inputStream == null) {
            return null;
        }
        byte[] byteArray;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            int total = 0;
            while (true) {
                int read = inputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
                total += read;
                if (total >= 5242881) {
                    break;
                }
            }
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (Throwable e) {
            CloseableKt.closeFinally(inputStream, e);
            throw e;
        }
        inputStream.close();
        return byteArray;
    }
}
