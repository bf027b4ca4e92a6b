/*
 * Loads an attachment from a content URI and returns either its bytes unchanged or a re-encoded
 * JPEG within the limits of an AttachmentRule. The type comes from the file's leading bytes, with
 * the resolver's declared type as fallback. load reads the display name and a 32-byte header, then
 * takes one of three paths: the whole PDF, the original bytes of an allowed image that fits, or a
 * sampled, EXIF-rotated, scaled and compressed bitmap. Each stream is closed after use, so the URI
 * is reopened for every step. errorMessage turns failure reasons into localized text, and upload
 * sends a multipart form through OkHttp and reports through callbacks.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

public abstract class AttachmentLoader {
    /**
     * Built from a 5 MiB byte count, the JPEG, PNG, GIF and WebP types, 2560 and a resource id;
     * PHOTO_RULE below accepts fewer types but uses larger numbers.
     */
    public static final AttachmentRule IMAGE_RULE = new AttachmentRule(
            5 * 1024 * 1024,
            ArraysKt.toSet(new String[]{"image/jpeg", "image/png", "image/gif", "image/webp"}),
            2560,
            2131961798
    );
    public static final AttachmentRule PHOTO_RULE = new AttachmentRule(
            8 * 1024 * 1024,
            ArraysKt.toSet(new String[]{"image/jpeg", "image/png"}),
            3200,
            2131961797
    );
    /**
     * Used by upload to reach the main thread when the call cannot even be created.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Picks the text for a failed result. A zero-size result with no dataLength gets a fixed
     * message before any reason is read. Otherwise the reason's part after its first underscore
     * picks the message: "attach_too_big" gives "too_big". A reason with no underscore is used
     * whole, so a bare "too_big" becomes "big" and falls through. Unknown or missing reasons use
     * result.message, or the same text as "upload" when that is null.
     */
    public static String errorMessage(Context context, AttachmentResult result, AttachmentRule state) {
        if (result.size == 0 && result.dataLength == null) {
            return context.getString(2131961794);
        }
        String rawReason = result.reason;
        String reason;
        if (rawReason != null) {
            reason = StringsKt.substringAfter(rawReason, '_', rawReason);
        } else {
            reason = null;
        }
        if (reason != null) {
            switch (reason) {
                case "too_big": {
                    // The limit is shown in whole MiB, rounded down: maxBytes 8388608 gives 8.
                    return context.getString(2131961796, Integer.valueOf(state.maxBytes / (1024 * 1024)));
                }
                case "upload": {
                    return context.getString(2131961800);
                }
                case "type": {
                    return context.getString(state.typeErrorRes);
                }
                case "empty": {
                    return context.getString(2131961793);
                }
                case "store": {
                    return context.getString(2131961795);
                }
                case "content": {
                    return context.getString(2131961791);
                }
                default:
                    break;
            }
        }
        String message = result.message;
        if (message == null) {
            return context.getString(2131961800);
        }
        return message;
    }

    /**
     * Runs synchronously with blocking I/O, so it must stay off the main thread. Failures leave as
     * CodedException or the original throwable, rethrown unchecked through sneakyThrow. PDFs pass
     * true as the fourth AttachmentData argument; re-encoded JPEGs pass true as the sixth.
     */
    public static AttachmentData load(Context context, Uri uri, AttachmentRule state) {
        try {
            int maxDimension = state.maxDimension;
            int maxBytes = state.maxBytes;
            ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
            String name;
            // The display name is best effort: a query failure, no row or a null column all yield
            // an empty name, which buildFileName later replaces with a default stem.
            try {
                Cursor query = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                if (query != null) {
                    String displayName;
                    try {
                        if (query.moveToFirst()) {
                            displayName = query.getString(0);
                            if (displayName == null) {
                                displayName = "";
                            }
                        } else {
                            displayName = "";
                        }
                    } catch (Throwable th) {
                        // closeFinally closes the cursor and keeps th as the primary exception.
                        // The same pattern guards every stream below.
                        CloseableKt.closeFinally(query, th);
                        throw th;
                    }
                    query.close();
                    name = displayName;
                } else {
                    name = "";
                }
            } catch (Throwable th) {
                name = "";
            }
            // Only the first 32 bytes are read for sniffing. This stream is then closed, and the
            // URI is reopened for the full read.
            InputStream headerStream = contentResolver.openInputStream(uri);
            if (headerStream == null) {
                throw new CodedException(2131961799, null);
            }
            byte[] header;
            try {
                byte[] buffer = new byte[32];
                int count;
                int read;
                // read may return fewer bytes than asked, so the loop runs until 32 bytes are read
                // or the stream ends. A 10-byte file leaves count at 10 and a 10-byte header.
                for (count = 0; count < 32; count += read) {
                    read = headerStream.read(buffer, count, 32 - count);
                    if (read < 0) {
                        break;
                    }
                }
                header = Arrays.copyOf(buffer, count);
            } catch (Throwable th) {
                CloseableKt.closeFinally(headerStream, th);
                throw th;
            }
            headerStream.close();
            // An empty source fails with the same code readLimited uses for empty data.
            if (header.length == 0) {
                throw new CodedException(2131961793, null);
            }
            // Detect the type from the file's magic bytes.
            String mime;
            if (matchesAt("%PDF-", 0, header)) {
                mime = "application/pdf";
            } else if (header.length >= 3 && header[0] == -1 && header[1] == -40 && header[2] == -1) {
                mime = "image/jpeg";
            } else if (header.length >= 4 && header[0] == -119 && matchesAt("PNG", 1, header)) {
                mime = "image/png";
            } else if (matchesAt("GIF87a", 0, header) || matchesAt("GIF89a", 0, header)) {
                mime = "image/gif";
            } else if (matchesAt("RIFF", 0, header) && matchesAt("WEBP", 8, header)) {
                mime = "image/webp";
            } else if (matchesAt("ftyp", 4, header) && header.length >= 12) {
                String brand = new String(header, 8, 4, TextCharsets.UTF_8);
                switch (brand) {
                    case "avif":
                    case "avis":
                        mime = "image/avif";
                        break;
                    case "heic":
                    case "heim":
                    case "heis":
                    case "heix":
                    case "hevc":
                    case "hevx":
                    case "mif1":
                    case "msf1":
                        mime = "image/heif";
                        break;
                    default:
                        mime = null;
                        break;
                }
            } else {
                mime = null;
            }
            // For unrecognized content the resolver's declared type is used, lower-cased. A null
            // type becomes empty and then fails the image/ check.
            if (mime == null) {
                String type = contentResolver.getType(uri);
                if (type == null) {
                    type = "";
                }
                mime = type.toLowerCase(Locale.ROOT);
            }
            // PDFs are passed through unchanged and are only bounded by maxBytes. readLimited
            // throws for data that is too big or empty.
            if (mime.equals("application/pdf")) {
                InputStream pdfStream = contentResolver.openInputStream(uri);
                if (pdfStream == null) {
                    throw new CodedException(2131961799, null);
                }
                byte[] pdfBytes;
                try {
                    pdfBytes = readLimited(pdfStream, maxBytes);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(pdfStream, th);
                    throw th;
                }
                pdfStream.close();
                return new AttachmentData(pdfBytes, "application/pdf", buildFileName(name, "pdf"), true, null, false);
            }
            if (!StringsKt.startsWith(mime, "image/", false)) {
                throw new CodedException(state.typeErrorRes, null);
            }
            // Allowed types that fit are sent as their original bytes. AVIF, HEIF, other image
            // types, and allowed types over the limit all go to JPEG re-encoding.
            boolean allowed = ((Set) state.allowedTypes).contains(mime);
            String extension = "jpg";
            if (allowed) {
                byte[] original;
                try {
                    InputStream originalStream = contentResolver.openInputStream(uri);
                    if (originalStream != null) {
                        try {
                            original = readLimited(originalStream, maxBytes);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(originalStream, th);
                            throw th;
                        }
                        originalStream.close();
                    } else {
                        // A null stream also leads to the re-encoding path.
                        original = null;
                    }
                } catch (CodedException e) {
                    // Too large originals are re-encoded below.
                    if (e.code != 2131961796) {
                        throw e;
                    }
                    original = null;
                }
                if (original != null) {
                    // Chooses the extension by the mime's hashCode, and each branch confirms the
                    // match with equals. png, gif and webp get their own extension; jpeg keeps the
                    // default jpg.
                    int hashCode = mime.hashCode();
                    if (hashCode != -1487018032) {
                        if (hashCode != -879267568) {
                            if (hashCode == -879258763 && mime.equals("image/png")) {
                                extension = "png";
                            }
                        } else if (mime.equals("image/gif")) {
                            extension = "gif";
                        }
                    } else if (mime.equals("image/webp")) {
                        extension = "webp";
                    }
                    // The thumbnail is decoded from the same bytes that will be sent.
                    return new AttachmentData(original, mime, buildFileName(name, extension), false, decodeThumbnail(original), false);
                }
            }
            // Re-encoding starts by decoding bounds only, with no pixel allocation, to choose a
            // sample size.
            ContentResolver contentResolver2 = context.getApplicationContext().getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream boundsStream = contentResolver2.openInputStream(uri);
            if (boundsStream == null) {
                throw new CodedException(2131961799, null);
            }
            try {
                BitmapFactory.decodeStream(boundsStream, null, options);
            } catch (Throwable th) {
                CloseableKt.closeFinally(boundsStream, th);
                throw th;
            }
            boundsStream.close();
            int outWidth = options.outWidth;
            // Non-positive bounds mean the image could not be parsed, which ends in the
            // decode-error code at the bottom.
            if (outWidth > 0 && options.outHeight > 0) {
                int max = Math.max(outWidth, options.outHeight);
                // Largest power-of-two sample size that keeps the long side at least maxDimension.
                int sampleSize = 1;
                // Example with a 6000-pixel long side and maxDimension 2560: 6000/2 = 3000 ≥ 2560
                // gives sampleSize 2, then 6000/4 = 1500 < 2560 stops. The decode is about 3000 px
                // and is scaled down exactly below. An image already under maxDimension keeps
                // sampleSize 1.
                while (true) {
                    int doubled = sampleSize * 2;
                    if (max / doubled < maxDimension) {
                        break;
                    }
                    sampleSize = doubled;
                }
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = sampleSize;
                Bitmap decodeStream;
                try {
                    InputStream imageStream = contentResolver2.openInputStream(uri);
                    if (imageStream != null) {
                        try {
                            decodeStream = BitmapFactory.decodeStream(imageStream, null, options2);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(imageStream, th);
                            throw th;
                        }
                        imageStream.close();
                    } else {
                        decodeStream = null;
                    }
                } catch (OutOfMemoryError e) {
                    decodeStream = null;
                }
                if (decodeStream == null) {
                    throw new CodedException(2131961792, null);
                }
                int attributeInt;
                // Orientation is read from a fresh stream. A missing stream or any EXIF failure
                // keeps the normal orientation.
                try {
                    InputStream exifStream = contentResolver2.openInputStream(uri);
                    if (exifStream != null) {
                        try {
                            attributeInt = new ExifInterface(exifStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(exifStream, th);
                            throw th;
                        }
                        exifStream.close();
                    } else {
                        attributeInt = ExifInterface.ORIENTATION_NORMAL;
                    }
                } catch (Throwable th) {
                    attributeInt = ExifInterface.ORIENTATION_NORMAL;
                }
                // rotateBitmap may recycle decodeStream, so only its return value is used from
                // here on.
                Bitmap rotateBitmap = rotateBitmap(decodeStream, attributeInt);
                int max2 = Math.max(rotateBitmap.getWidth(), rotateBitmap.getHeight());
                Bitmap bitmap = rotateBitmap;
                // Scales so the long side equals maxDimension. For example, 3000x2000 with 2560
                // gives factor 0.8533 and 2560x1706. Each side is kept at least 1 pixel.
                if (max2 > maxDimension) {
                    float f = (float) maxDimension / max2;
                    int width = (int) (rotateBitmap.getWidth() * f);
                    int height = (int) (rotateBitmap.getHeight() * f);
                    bitmap = Bitmap.createScaledBitmap(rotateBitmap, width < 1 ? 1 : width, height < 1 ? 1 : height, true);
                    if (bitmap != rotateBitmap) {
                        rotateBitmap.recycle();
                    }
                }
                byte[] compressed = null;
                try {
                    // Tries JPEG quality 88, 80, 70, 60 and 50 in order and keeps the first output
                    // that fits within maxBytes. If all five exceed it, compressed stays null and
                    // the too-big error follows.
                    int[] qualities = {88, 80, 70, 60, 50};
                    int index = 0;
                    while (index < 5) {
                        int quality = qualities[index];
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                        if (byteArrayOutputStream.size() <= maxBytes) {
                            compressed = byteArrayOutputStream.toByteArray();
                            break;
                        }
                        index++;
                    }
                } finally {
                    // The working bitmap is recycled whether compression succeeds or throws. The
                    // thumbnail is decoded from the compressed bytes instead.
                    bitmap.recycle();
                }
                if (compressed != null) {
                    // Re-encoded results are always image/jpeg with a jpg extension, whatever the
                    // source type was.
                    return new AttachmentData(compressed, "image/jpeg", buildFileName(name, "jpg"), false, decodeThumbnail(compressed), true);
                }
                throw new CodedException(2131961796, Integer.valueOf(maxBytes / (1024 * 1024)));
            }
            throw new CodedException(2131961792, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns at once. The application context is taken so the thread holds no reference to the
     * caller's context, and the new thread runs ActionTask2 with these arguments and mode 2.
     */
    public static void loadAsync(Context context, Uri uri, AttachmentRule state, ResultCallback4 callback) {
        Context applicationContext = context.getApplicationContext();
        new Thread(new ActionTask2(applicationContext, uri, state, callback, 2)).start();
    }

    /**
     * Reads to the end in 16 KiB chunks and fails with the too-big code once the buffered size
     * passes limit. Because the check follows each write, up to one chunk beyond limit is buffered
     * before the throw. Exactly limit bytes are accepted. Input that ends with nothing read fails
     * with the empty code.
     */
    public static byte[] readLimited(InputStream inputStream, int limit) throws CodedException, IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        while (true) {
            int read = inputStream.read(buffer);
            if (read < 0) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
            if (byteArrayOutputStream.size() > limit) {
                throw new CodedException(2131961796, Integer.valueOf(limit / (1024 * 1024)));
            }
        }
        if (byteArrayOutputStream.size() != 0) {
            return byteArrayOutputStream.toByteArray();
        }
        throw new CodedException(2131961793, null);
    }

    /**
     * Maps EXIF orientation values to a matrix: 2 mirrors horizontally, 3 rotates 180, 4 mirrors
     * vertically, 5 rotates 90 then mirrors, 6 rotates 90, 7 rotates 270 then mirrors, and 8
     * rotates 270. 1 and unknown values return the input untouched.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        if (orientation != 2) {
            if (orientation != 8) {
                if (orientation != 3) {
                    if (orientation != 4) {
                        if (orientation != 5) {
                            if (orientation != 6) {
                                if (orientation == 7) {
                                    matrix.postRotate(270.0f);
                                    matrix.postScale(-1.0f, 1.0f);
                                } else {
                                    return bitmap;
                                }
                            } else {
                                matrix.postRotate(90.0f);
                            }
                        } else {
                            matrix.postRotate(90.0f);
                            matrix.postScale(-1.0f, 1.0f);
                        }
                    } else {
                        matrix.postScale(1.0f, -1.0f);
                    }
                } else {
                    matrix.postRotate(180.0f);
                }
            } else {
                matrix.postRotate(270.0f);
            }
        } else {
            matrix.postScale(-1.0f, 1.0f);
        }
        try {
            // The source is recycled only when a distinct bitmap was created. If creation fails,
            // for example from lack of memory, the unrotated input is returned.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (createBitmap != bitmap) {
                bitmap.recycle();
            }
            return createBitmap;
        } catch (Throwable th) {
            return bitmap;
        }
    }

    /**
     * Builds a multipart form from the field pairs plus an optional file part, whose body reports
     * progress through onProgress. A Bearer header is added only for a non-blank token, and the
     * call is enqueued with ResponseCallback4 carrying onDone. If building or enqueuing throws, a
     * DeliverResultRunnable with onDone is posted to the main thread and null is returned, so
     * callers must accept a null Call.
     */
    public static Call upload(Context context, String url, String token, List fields, String fileField, AttachmentData attachment, ValueTransform onProgress, ValueTransform onDone) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each Pair2 must hold two Strings, because the casts fail otherwise.
        for (Pair2 pair : (List<Pair2>) fields) {
            bodyBuilder.addFormDataPart((String) pair.first, (String) pair.second);
        }
        if (attachment != null) {
            bodyBuilder.addFormDataPart(fileField, attachment.fileName, new ProgressRequestBody(attachment.bytes, MediaType.Companion.parse(attachment.mimeType), onProgress, 1));
        }
        Request.Builder newRequestBuilder = AppHelpers5.newRequestBuilder(url);
        newRequestBuilder.post(bodyBuilder.build());
        if (token != null && !StringUtils.isBlank(token)) {
            newRequestBuilder.header("Authorization", "Bearer " + token);
        }
        try {
            Call call = HttpClientProvider2.INSTANCE.getStreamingClient(context.getApplicationContext()).newCall(newRequestBuilder.build());
            call.enqueue(new ResponseCallback4(26, onDone));
            return call;
        } catch (Throwable th) {
            MAIN_HANDLER.post(new DeliverResultRunnable(24, onDone));
            return null;
        }
    }

    /**
     * Returns true when bytes has room for prefix at offset and those bytes decode as UTF-8 to
     * prefix. Short arrays return false rather than throwing: a 10-byte header never matches WEBP
     * at offset 8.
     */
    public static final boolean matchesAt(String prefix, int offset, byte[] bytes) {
        return bytes.length >= prefix.length() + offset && new String(bytes, offset, prefix.length(), TextCharsets.UTF_8).equals(prefix);
    }

    /**
     * Keeps the part after the last slash or backslash, drops characters below space and double
     * quotes, and trims. It then cuts at the first dot past position 0 and keeps at most 100
     * characters. For example, "dir/My photo.final.HEIC" gives the stem "My photo". A leading dot
     * is kept, so ".png" stays the stem. A blank stem becomes "dokument" for pdf and "bild"
     * otherwise.
     */
    public static String buildFileName(String name, String extension) throws IOException {
        String withoutSlash = StringsKt.substringAfterLast(name, '/', name);
        String baseName = StringsKt.substringAfterLast(withoutSlash, '\\', withoutSlash);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < baseName.length(); i++) {
            char charAt = baseName.charAt(i);
            if (Integer.compare(charAt, 32) >= 0 && charAt != '\"') {
                sb.append(charAt);
            }
        }
        String cleaned = StringsKt.trim(sb.toString()).toString();
        int dotIndex = StringsKt.indexOf(cleaned, '.', 0, false);
        String stem = StringsKt.trim(StringsKt.take(dotIndex > 0 ? cleaned.substring(0, dotIndex) : cleaned, 100)).toString();
        if (StringUtils.isBlank(stem)) {
            stem = extension.equals("pdf") ? "dokument" : "bild";
        }
        return HashUtils.concat(stem, ".", extension);
    }

    /**
     * Decodes a small preview. It uses the largest power-of-two sample size that keeps the long
     * side at least 192, so 1000 px gives 4 because 1000/8 = 125 < 192. It then applies the EXIF
     * orientation. Undecodable data or any failure returns null instead of throwing.
     */
    public static Bitmap decodeThumbnail(byte[] bytes) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sampleSize = 1;
            while (true) {
                int max = Math.max(options.outWidth, options.outHeight);
                int doubled = sampleSize * 2;
                // For unparseable data the bounds are non-positive, so the loop stops at once with
                // sampleSize 1.
                if (max / doubled < 192) {
                    break;
                }
                sampleSize = doubled;
            }
            int length = bytes.length;
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, length, options2);
            if (bitmap == null) {
                return null;
            }
        } catch (Throwable th) {
            return null;
        }
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            int attributeInt;
            try {
                attributeInt = new ExifInterface(byteArrayInputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (Throwable th) {
                CloseableKt.closeFinally(byteArrayInputStream, th);
                throw th;
            }
            byteArrayInputStream.close();
            orientation = attributeInt;
        } catch (Throwable th) {
            // Unreadable EXIF data keeps the normal orientation.
        }
        try {
            return rotateBitmap(bitmap, orientation);
        } catch (Throwable th) {
            return null;
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates unchanged. The declared
        // RuntimeException return only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
