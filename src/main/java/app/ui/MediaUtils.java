/*
 * Static helpers for several jobs: ranking width sequences with binomial counts, building the
 * PhotoViewerActivity intent from ImageItems, keeping a per-user pin level in SharedPreferences,
 * migrating stored push settings, SHA3 hashing and hex conversion, thin Okio, Guava, Tink and
 * Material wrappers, skeleton placeholder rows, preview bitmaps from PDF or image bytes, and
 * depth-first searches of view trees. getSavePinLevel and savePinLevel share one preferences file
 * and key scheme, and savePinLevel reads through getSavePinLevel before it writes. Checked
 * exceptions from wrapped calls are rethrown unchecked through sneakyThrow. Subclasses supply the
 * abstract accessors.
 */
package app.ui;



import app.core.Errors;
import app.core.ImageItem;
import app.core.Severity;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import app.core.StringHolder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.RandomAccess;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.KeyTemplates;
import kotlin.NoWhenBranchMatchedException;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.Lists;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.MaterialShapeUtils;
import org.bouncycastle.crypto.digests.SHA3Digest;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonEncoder;

import me.velrator.friendstime.FriendstimeApp;
import me.velrator.friendstime.PhotoViewerActivity;
import app.core.ConfigHolder;
import app.core.CoroutineContinuation;
import app.core.LinkClickListener;
import app.core.LinkSpan;
import app.core.Mapper;
import app.core.RichText;
import app.core.SuspendBlock;
import app.core.RegexMatch;
import app.core.FailureResult;
import app.core.Messages;
import app.core.Texts;
import kotlin.ranges.RangesKt;

/**
 * Instances exist only as subclasses that supply the six abstract accessors at the end; every
 * helper is static and needs no instance.
 */
public abstract class MediaUtils {
    /**
     * Each field is volatile, so a write on one thread is seen by later reads on other threads.
     * Updates to several fields are not grouped, so a reader can see a new value in one field and
     * an old value in another.
     */
    public static volatile long lastTimestamp;
    public static volatile int lastCount;
    public static volatile int lastTotal;
    public static volatile String lastLabel = "";
    public static volatile String lastDetail = "";
    public static volatile long currentTimestamp;
    public static volatile int currentCount;
    public static volatile int currentTotal;
    public static volatile int currentIndex;
    public static volatile int currentOffset;
    public static volatile int currentSize;
    public static volatile String currentLabel = "";
    public static volatile int pendingCount;
    public static volatile int pendingTotal;
    public static volatile int pendingIndex;
    public static volatile boolean active;

    // Counts the width combinations that sort before the given element widths.
    public static int countSequences(int[] widths, int maxWidth, boolean noNarrow) {
        // Works position by position: for each width w below widths[index], it counts the ways the
        // later positions can share total − w, then drops the ways that break the limits. Example
        // with a large maxWidth and noNarrow false: {2,1} has total 3; at index 0, w = 1 leaves 2
        // for one position, C(1,0) = 1, so the result is 1, while {1,2} gives 0.
        int total = 0;
        for (int width : widths) {
            total += width;
        }
        int count = widths.length;
        int index = 0;
        int result = 0;
        int narrowMask = 0;
        while (true) {
            int last = count - 1;
            // The last position is fixed by the remaining sum, so it adds no count.
            if (index >= last) {
                return result;
            }
            // The bit for this position stays set only when the inner loop never runs, that is
            // when widths[index] is 1, because it is cleared after the first width tried. So
            // narrowMask is zero exactly when the tried width is above 1 and no earlier position
            // had width 1.
            int bit = 1 << index;
            narrowMask |= bit;
            int width = 1;
            while (width < widths[index]) {
                int remaining = total - width;
                int rest = count - index;
                int slots = rest - 2;
                // Compositions of remaining into rest − 1 positions, each at least 1: C(remaining
                // − 1, rest − 2).
                int value = binomial(remaining - 1, slots);
                // With noNarrow, a prefix that has no width of 1 must not be completed by a tail
                // that also has none, so tails whose parts are all at least 2, C(remaining − rest,
                // rest − 2), are removed. The guard skips this when remaining is below 2·(rest −
                // 1), the smallest sum such a tail can have.
                if (noNarrow && narrowMask == 0) {
                    int minSlots = rest - 1;
                    if (remaining - minSlots >= minSlots) {
                        value -= binomial(remaining - rest, slots);
                    }
                }
                // Removes tails where one position exceeds maxWidth. For each oversized value big,
                // the other rest − 2 positions share remaining − big in C(remaining − big − 1,
                // rest − 3) ways, and this is multiplied by the rest − 1 positions that could hold
                // it.
                if (rest - 1 > 1) {
                    int sum = 0;
                    for (int big = remaining - slots; big > maxWidth; big--) {
                        sum += binomial(remaining - big - 1, rest - 3);
                    }
                    value -= (last - index) * sum;
                } else if (remaining > maxWidth) {
                    value--;
                }
                result += value;
                width++;
                narrowMask &= ~bit;
            }
            // For widths of at least 1 the loop leaves width equal to widths[index], so total
            // becomes the sum the later positions still owe.
            total -= width;
            index++;
        }
    }

    /**
     * Every element of list must be an ImageItem. Returns null when there is no image and
     * fallbackUrl is null or blank.
     */
    public static Intent buildPhotoViewerIntent(Context context, List list, String fallbackUrl, int postId,
            int startPosition, boolean withIds) {
        // Only items whose mediaType is exactly "image" become pages.
        ArrayList images = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (((ImageItem) item).mediaType.equals("image")) {
                images.add(item);
            }
        }
        ArrayList urls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
        int size = images.size();
        int idIndex = 0;
        int urlIndex = 0;
        while (urlIndex < size) {
            Object item = images.get(urlIndex);
            urlIndex++;
            urls.add(((ImageItem) item).url);
        }
        ArrayList urlList = new ArrayList<>(urls);
        // The fallback is used only when there is no image at all, and then it forms a single
        // page.
        if (urlList.isEmpty() && fallbackUrl != null && !StringsKt.isBlank(fallbackUrl)) {
            urlList.add(fallbackUrl);
        }
        if (urlList.isEmpty()) {
            return null;
        }
        // startPosition indexes the whole list, non-images included, so it is turned into an index
        // among images by counting the images before it; a negative start counts nothing. Example:
        // [video, image, image] with startPosition 2 counts one image, so start_index is 1.
        List before = CollectionsKt.take(list, startPosition < 0 ? 0 : startPosition);
        int imagesBefore;
        if (before.isEmpty()) {
            imagesBefore = 0;
        } else {
            Iterator beforeIterator = before.iterator();
            imagesBefore = 0;
            while (beforeIterator.hasNext()) {
                // The count check throws before the int can wrap negative.
                if (((ImageItem) beforeIterator.next()).mediaType.equals("image") && ++imagesBefore < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        // start_index is clamped to the last page, so a start past the end, or the single fallback
        // page, still lands on a valid index.
        Intent intent = new Intent(context, PhotoViewerActivity.class)
                .putExtra("urls", (String[]) urlList.toArray(new String[0]))
                .putExtra("start_index", RangesKt.coerceIn(imagesBefore, 0, urlList.size() - 1));
        // Ids are attached only when there is a post, at least two images, and the pages are the
        // images themselves. Otherwise the intent carries only urls and start_index.
        if (withIds && postId > 0 && images.size() >= 2 && images.size() == urlList.size()) {
            if (!images.isEmpty()) {
                int imageCount = images.size();
                int checkIndex = 0;
                while (checkIndex < imageCount) {
                    Object item = images.get(checkIndex);
                    checkIndex++;
                    // A single id of 0 or less drops post_id and image_ids altogether, so the
                    // receiver never gets partial ids.
                    if (((ImageItem) item).id <= 0) {
                        return intent;
                    }
                }
            }
            intent.putExtra("post_id", postId);
            ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
            int imageCount = images.size();
            while (idIndex < imageCount) {
                Object item = images.get(idIndex);
                idIndex++;
                ids.add(Integer.valueOf(((ImageItem) item).id));
            }
            // image_ids lines up index for index with urls.
            intent.putExtra("image_ids", CollectionsKt.toIntArray(ids));
        }
        return intent;
    }

    public static final boolean isGetsocknameFailure(AssertionError e) {
        // Returns true only when the error has a cause and its message contains "getsockname
        // failed" with matching case. An error without a cause gives false, whatever its message.
        if (e.getCause() != null) {
            String message = e.getMessage();
            if (message != null ? StringsKt.contains(message, "getsockname failed", false) : false) {
                return true;
            }
        }
        return false;
    }

    public static int getSavePinLevel(int i, Context context) {
        if (i > 0) {
            try {
                // Levels are stored per user and per i under the key "userId:i" and clamped to
                // 0..3. An i of 0 or less, or any failure, including one from Session, gives 0.
                return RangesKt.coerceIn(context.getSharedPreferences("ft_pq_pin_w5092", 0)
                        .getInt(new Session(context).userId() + ":" + i, 0), 0, 3);
            } catch (Throwable unused) {
                return 0;
            }
        }
        return 0;
    }

    public static ListeningExecutorService toListeningExecutor(ExecutorService service) {
        // Guava's decorator wraps a scheduled executor in a scheduled listening decorator.
        return MoreExecutors.listeningDecorator(service);
    }

    public static Supplier memoize(Supplier supplier) {
        return Suppliers.memoize(supplier);
    }

    public static void savePinLevel(Context context, int i, int i2, boolean z) {
        if (i > 0) {
            try {
                // A failed read comes back as 0, so the comparisons below then treat the saved
                // level as 0.
                int savedLevel = getSavePinLevel(i, context);
                // Only 1..3 counts as a request; any other i2 falls back to the saved level, and
                // nothing is written. With z false the level can only rise; with z true it is set
                // as given. Example: saved 2 and i2 1 stays 2 when z is false and becomes 1 when z
                // is true.
                if (1 <= i2 && i2 < 4) {
                    if (!z || i2 >= savedLevel) {
                        i2 = Math.max(savedLevel, i2);
                    }
                } else {
                    i2 = savedLevel;
                }
                // Writes only on change, through apply, so the disk write happens asynchronously;
                // any failure is ignored.
                if (i2 != savedLevel) {
                    context.getSharedPreferences("ft_pq_pin_w5092", 0).edit()
                            .putInt(new Session(context).userId() + ":" + i, i2).apply();
                }
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Reads to the end of the stream in 8192-char chunks. The reader is left open for the caller
     * to close, and an IOException reaches the caller unchecked.
     */
    public static final String readText(Reader reader) {
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[8192];
            for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                writer.write(buffer, 0, read);
            }
            return writer.toString();
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only lets the compiler see that this branch
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    public static void setBackgroundElevation(ViewGroup group, float elevation) {
        // Only a MaterialShapeDrawable background takes the elevation.
        MaterialShapeUtils.setElevation(group, elevation);
    }

    // Sums the elevation of all parent views when the elevation overlay is enabled.
    public static void setParentElevation(View view, MaterialShapeDrawable drawable) {
        // Nothing happens unless the drawable's elevation overlay is enabled.
        MaterialShapeUtils.setParentAbsoluteElevation(view, drawable);
    }

    /**
     * Same as setParentElevation, but takes the drawable from the view's own background and does
     * nothing when that background is not a MaterialShapeDrawable.
     */
    public static void updateParentElevation(ViewGroup group) {
        MaterialShapeUtils.setParentAbsoluteElevation(group);
    }

    // SHA3-256 over all parts.
    public static byte[] sha3_256(byte[]... parts) {
        // Parts are fed in order with no separator, so the digest equals that of their
        // concatenation: {ab},{c} and {a},{bc} hash the same. A null part throws
        // NullPointerException.
        SHA3Digest digest = new SHA3Digest(256);
        for (byte[] part : parts) {
            digest.update(part, 0, part.length);
        }
        // 32 bytes holds the 256-bit output.
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return out;
    }

    public static final Sink sinkOf(Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    public static final int getToneTint(Severity tone, Context context) {
        // Keeps the tone color's RGB and sets alpha to round(0.14 × 255) = round(35.7) = 36 of
        // 255.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(getToneColor(tone, context), Math.round(0.14F * 255.0F));
    }

    public static final Source sourceOf(File file) {
        try {
            // An open failure is rethrown unchecked.
            return Okio.source(file);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final Source sourceOf(InputStream stream) {
        return Okio.source(stream);
    }

    public static final Source sourceOf(Socket socket) throws IOException {
        return Okio.source(socket);
    }

    public static final void requireJsonEncoder(Encoder encoder) {
        // Fails fast for any non-JSON format before a serializer reaches JSON-only calls.
        if (!(encoder instanceof JsonEncoder)) {
            throw new IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + encoder.getClass().getName());
        }
    }

    public static final void throwIfFailure(Object result) {
        try {
            // Any Throwable held by a FailureResult propagates, checked ones included; every other
            // result returns normally.
            if (result instanceof FailureResult) {
                throw ((FailureResult) result).exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Accepts either a JSON object with a "token" field or the bare token.
    public static String extractToken(String str) {
        // Blank input gives null.
        if (!StringsKt.isBlank(str)) {
            String token;
            // Only leading whitespace decides the format. The pattern then searches the untrimmed
            // text and takes the first "token" string value, which cannot contain a quote.
            if (StringsKt.startsWith(StringsKt.trimStart(str).toString(), "{", false)) {
                Pattern pattern = Pattern.compile("\"token\"\\s*:\\s*\"([^\"]+)\"");
                Matcher matcher = pattern.matcher(str);
                if (!matcher.find()) {
                    return null;
                }
                token = matcher.group(1);
                if (token == null) {
                    return null;
                }
            } else {
                token = StringsKt.trim(str).toString();
            }
            // Either way, the token must be 100 to 300 characters of ASCII letters, digits,
            // underscore, colon or hyphen; a shorter value such as "abc" returns null.
            Pattern pattern = Pattern.compile("^[A-Za-z0-9_:\\-]{100,300}$");
            if (pattern.matcher(token).matches()) {
                return token;
            }
        }
        return null;
    }

    public static final JsonDecoder requireJsonDecoder(Decoder decoder) {
        if (!(decoder instanceof JsonDecoder)) {
            throw new IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + decoder.getClass().getName());
        }
        // The cast cannot fail after the check above.
        return (JsonDecoder) decoder;
    }

    public static List transformList(List list, Mapper mapper) {
        // A view of list, random access when list is: each read maps the element anew.
        return Lists.transform(list, mapper::apply);
    }

    // Adds a hidden column of placeholder rows shown while content loads.
    public static final LinearLayout addSkeletonList(FrameLayout container, int rows) {
        // A null container gives null and creates nothing. The list starts GONE, so the caller
        // must show it when loading begins.
        if (container == null) {
            return null;
        }
        Context context = container.getContext();
        LinearLayout list = new LinearLayout(context);
        // 1 is vertical, so the rows stack top to bottom.
        list.setOrientation(1);
        list.setPadding(0, (int) dpToPx(context, 8.0F), 0, 0);
        list.setVisibility(View.GONE);
        // -1 is MATCH_PARENT on both sides, so the column covers the whole container.
        list.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        for (int row = 0; row < rows; row++) {
            LinearLayout rowLayout = ShapeFactory.createRow(context, 0, 16);
            // Each row becomes a rounded card with 14 dp padding on every side, 18 dp corners and
            // a 1 dp stroke, with both colors taken from resources.
            GradientDrawable drawable = ShapeFactory.paddedDrawable(rowLayout, (int) dpToPx(context, 14.0F),
                    (int) dpToPx(context, 14.0F), (int) dpToPx(context, 14.0F), (int) dpToPx(context, 14.0F));
            drawable.setCornerRadius(dpToPx(context, 18.0F));
            drawable.setColor(ContextCompat.getColor(context, 2131099690));
            drawable.setStroke((int) dpToPx(context, 1.0F), ContextCompat.getColor(context, 2131099719));
            rowLayout.setBackground(drawable);
            // Rows are full width (-1) and wrap their content in height (-2), with 12 dp side
            // margins and 5 dp vertical margins.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.setMargins((int) dpToPx(context, 12.0F), (int) dpToPx(context, 5.0F), (int) dpToPx(context, 12.0F),
                    (int) dpToPx(context, 5.0F));
            rowLayout.setLayoutParams(params);
            // The first block's 24 is half of its 48 sides, as is the last block's 17 of its 34.
            rowLayout.addView(Placeholders.createBlock(context, 48, 48, 24.0F));
            LinearLayout textColumn = HttpUrls.linearLayout(1, context);
            // A width of 0 with weight 1 lets the text column take all the space left between the
            // two fixed blocks.
            ViewGroup.MarginLayoutParams columnParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
            columnParams.setMarginStart((int) dpToPx(context, 12.0F));
            textColumn.setLayoutParams(columnParams);
            textColumn.addView(Placeholders.createBlock(context, 132, 13, -1.0F));
            View subtitle = Placeholders.createBlock(context, 88, 11, -1.0F);
            // Assumes createBlock sets LinearLayout.LayoutParams; any other type throws
            // ClassCastException here.
            ViewGroup.LayoutParams layoutParams = subtitle.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).topMargin = (int) dpToPx(context, 8.0F);
            textColumn.addView(subtitle);
            rowLayout.addView(textColumn);
            rowLayout.addView(Placeholders.createBlock(context, 76, 34, 17.0F));
            list.addView(rowLayout);
        }
        // Added last, so in the FrameLayout it draws above the container's earlier children.
        container.addView(list);
        return list;
    }

    public static void migratePushChoice(FriendstimeApp friendstimeApp) {
        String str = "";
        Context applicationContext = friendstimeApp.getApplicationContext();
        try {
            SharedPreferences sharedPreferences = applicationContext.getApplicationContext()
                    .getSharedPreferences("ft_push_wahl", 0);
            // A missing key means no choice was ever stored.
            boolean hasChoice = sharedPreferences.contains("google_push");
            boolean usedPush;
            if (!hasChoice) {
                PackageInfo packageInfo = applicationContext.getPackageManager()
                        .getPackageInfo(applicationContext.getPackageName(), 0);
                long firstInstallTime = packageInfo.firstInstallTime;
                long lastUpdateTime = packageInfo.lastUpdateTime;
                // With no stored choice, an app updated since its install is taken as one that had
                // push in use; a fresh install is not.
                if (firstInstallTime > 0L && lastUpdateTime > firstInstallTime) {
                    usedPush = true;
                } else {
                    usedPush = false;
                }
            } else {
                usedPush = sharedPreferences.getBoolean("google_push", false);
            }
            // Every path that completes leaves google_push false: a missing key or a stored true
            // is overwritten, and a stored false is left as it is. fcm_benutzt records that push
            // had been in use.
            if (usedPush || !hasChoice) {
                SharedPreferences.Editor editor = sharedPreferences.edit().putBoolean("google_push", false);
                if (usedPush) {
                    editor.putBoolean("fcm_benutzt", true);
                }
                // commit blocks until the write finishes, unlike the apply used in the second
                // step.
                editor.commit();
            }
        } catch (Throwable unused) {
        }
        // Clears only the value "google" from weg_wahl: "google" becomes "" and is written, while
        // any other value, "" included, is kept and nothing is written.
        try {
            String string;
            try {
                string = applicationContext.getApplicationContext().getSharedPreferences("ft_push_wahl", 0)
                        .getString("weg_wahl", "");
                if (string == null) {
                    string = "";
                }
            } catch (Throwable unused) {
                // A read failure counts as "", and no write follows.
                string = "";
            }
            if (!string.equals("google")) {
                str = string;
            }
            if (!str.equals(string)) {
                applicationContext.getApplicationContext().getSharedPreferences("ft_push_wahl", 0).edit()
                        .putString("weg_wahl", str).apply();
            }
        } catch (Throwable unused) {
        }
    }

    public static final BufferedSink buffer(Sink sink) {
        return Okio.buffer(sink);
    }

    public static final BufferedSource buffer(Source source) {
        return Okio.buffer(source);
    }

    public static final void checkWindowArguments(int size, int step) {
        if (size > 0 && step > 0) {
            return;
        }
        // When size equals step, both being zero or less, only size is named: (0,0) gives "size 0
        // must be greater than zero.", while (2,0) names both.
        throw new IllegalArgumentException(size != step ? "Both size " + size + " and step " + step + " must be greater than zero."
                : "size " + size + " must be greater than zero.");
    }

    public static final int getToneColor(Severity tone, Context context) {
        int colorRes;
        // Colors follow the declaration order of Severity, so reordering that enum changes them.
        switch (tone.ordinal()) {
            case 0:
                colorRes = 2131100074;
                break;
            case 1:
                colorRes = 2131100075;
                break;
            case 2:
                colorRes = 2131100070;
                break;
            case 3:
                colorRes = 2131100072;
                break;
            case 4:
                colorRes = 2131100073;
                break;
            case 5:
                colorRes = 2131100071;
                break;
            default:
                // An ordinal past 5 throws NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
        }
        return ContextCompat.getColor(context, colorRes);
    }

    // Binomial coefficient n over r.
    public static int binomial(int n, int r) {
        // Swaps so that smaller holds min(r, n − r) and r holds the larger. The loop then
        // multiplies only smaller factors, n down to r + 1.
        int smaller = n - r;
        if (smaller > r) {
            int larger = smaller;
            smaller = r;
            r = larger;
        }
        // Intermediate values are int and wrap without warning once result·n leaves the int range.
        int result = 1;
        int divisor = 1;
        // Dividing by 1, 2, … right after each multiplication keeps the value an exact binomial at
        // every step, because k consecutive integers are divisible by k!. Example C(5,2): smaller
        // is 2 and r is 3; 5/1 = 5, then 5·4/2 = 10.
        for (; n > r; n--) {
            result *= n;
            if (divisor <= smaller) {
                result /= divisor;
                divisor++;
            }
        }
        for (; divisor <= smaller; divisor++) {
            result /= divisor;
        }
        return result;
    }

    public static final FailureResult createFailure(Throwable e) {
        return new FailureResult(e);
    }

    // Renders up to four PDF pages, or decodes an image downsampled to at most 2400 px.
    public static List decodePreviewBitmaps(Context context, byte[] bArr, String str) {
        Object obj = null;
        // The MIME type must be non-null. Anything other than exactly "application/pdf" is decoded
        // as an image.
        if (str.equals("application/pdf")) {
            ArrayList arrayList = new ArrayList<>();
            File file = null;
            ParcelFileDescriptor descriptor = null;
            PdfRenderer renderer = null;
            try {
                // PdfRenderer needs a seekable file descriptor, so the bytes go through a temp
                // file in the cache directory.
                file = File.createTempFile("imr", null, context.getCacheDir());
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    stream.write(bArr);
                } catch (Throwable e) {
                    ResourceUtils.closeSuppressed(stream, e);
                    throw e;
                }
                stream.close();
                // The file is opened read-only and deleted right after, and the open descriptor
                // keeps its content readable, so no temp file is left even if rendering fails.
                // Setting file to null stops the cleanup below from deleting it again.
                descriptor = ParcelFileDescriptor.open(file, 268435456);
                file.delete();
                file = null;
                renderer = new PdfRenderer(descriptor);
                // At most the first four pages are rendered.
                int pageCount = Math.min(renderer.getPageCount(), 4);
                for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                    PdfRenderer.Page page = renderer.openPage(pageIndex);
                    try {
                        int largestSide = Math.max(page.getWidth(), page.getHeight());
                        if (largestSide < 1) {
                            largestSide = 1;
                        }
                        // Scales the page so its longer side is 1800 px: a 612×792 page gets scale
                        // 1800/792 ≈ 2.27, giving 1390×1800. Each side is kept at 1 or more.
                        float scale = 1800.0F / largestSide;
                        int width = (int) (page.getWidth() * scale);
                        if (width < 1) {
                            width = 1;
                        }
                        int height = (int) (page.getHeight() * scale);
                        if (height < 1) {
                            height = 1;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        // -1 is opaque white, and the page is drawn over it, so transparent areas
                        // of the page end up white in the bitmap.
                        bitmap.eraseColor(-1);
                        // Mode 1 renders for display rather than for print.
                        page.render(bitmap, null, null, 1);
                        arrayList.add(bitmap);
                        try {
                            page.close();
                        } catch (Throwable unused) {
                        }
                    } catch (Throwable e) {
                        try {
                            page.close();
                        } catch (Throwable unused) {
                        }
                        throw e;
                    }
                }
            } catch (Throwable unused) {
                if (renderer != null) {
                    try {
                        renderer.close();
                    } catch (Throwable ignored) {
                    }
                }
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (Throwable ignored) {
                    }
                }
                if (file != null) {
                    try {
                        file.delete();
                    } catch (Throwable ignored) {
                    }
                }
                return arrayList;
            }
            // Reaching this point means the renderer was created; a PDF with zero pages gives an
            // empty list.
            try {
                renderer.close();
            } catch (Throwable unused) {
            }
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (Throwable unused) {
                }
            }
            return arrayList;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
        // Undecodable bytes leave the size at 0 or less, so the result is an empty list.
        if (options.outWidth > 0 && options.outHeight > 0) {
            int largestSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // Doubles the sample size until the longer side fits within 2400: a 5000 px side needs
            // 4, giving 1250 px.
            while (largestSide / sampleSize > 2400) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = sampleSize;
            options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            obj = BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options2);
        }
        // A failed decode yields null and so an empty list.
        return CollectionsKt.listOfNotNull(obj);
    }

    public static byte[] hexToBytes(String str) {
        // Two characters per byte, in either case: "0aFF" gives {10, -1}. Odd length or any
        // non-hex character throws IllegalArgumentException, and "" gives an empty array.
        if (str.length() % 2 == 0) {
            int length = str.length() / 2;
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                int high = Character.digit(str.charAt(i2), 16);
                int low = Character.digit(str.charAt(i2 + 1), 16);
                if (high == -1 || low == -1) {
                    throw new IllegalArgumentException("input is not hexadecimal");
                }
                bArr[i] = (byte) (high * 16 + low);
            }
            return bArr;
        }
        throw new IllegalArgumentException("Expected a string of even length");
    }

    /**
     * The root is returned when it is an ImageView, whatever its visibility. Below the root, GONE
     * (8) children and their subtrees are skipped, but INVISIBLE ones are searched; the first
     * match in depth-first child order wins.
     */
    public static View findImageView(View view) {
        if (view instanceof ImageView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View childAt = group.getChildAt(index);
                if (childAt.getVisibility() != 8) {
                    View found = findImageView(childAt);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    // Stores the first visible TextView and the first TextView found at all.
    public static final void findTextViews(StringHolder visible, StringHolder first, View view) {
        // Once visible is set, every further call returns at once, so the search stops at the
        // first TextView whose own visibility is VISIBLE (0); a parent's visibility is not
        // checked. first takes the first TextView met, visible or not, and both holders must start
        // empty for these meanings to hold.
        if (visible.value == null) {
            if (view instanceof TextView) {
                if (first.value == null) {
                    first.value = view;
                }
                if (((TextView) view).getVisibility() == 0) {
                    visible.value = view;
                    return;
                }
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View childAt = group.getChildAt(index);
                    findTextViews(visible, first, childAt);
                }
            }
        }
    }

    // Haversine distance in meters.
    public static float distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double deltaLat = Math.toRadians(lat2 - lat1);
        double deltaLon = Math.toRadians(lon2 - lon1);
        double dPow = Math.pow(Math.sin(deltaLat / 2.0), 2.0);
        double cos = Math.cos(Math.toRadians(lat1));
        double factor = Math.cos(Math.toRadians(lat2)) * cos;
        // The haversine central angle is 2·asin(√a), and 1.2742E07 folds that 2 into Earth's mean
        // radius of 6371 km, in meters. min clamps rounding above 1 that would make asin return
        // NaN. One degree of latitude gives about 111195 m.
        return (float) (Math.asin(Math.min(1.0, Math.sqrt(Math.pow(Math.sin(deltaLon / 2.0), 2.0) * factor + dPow)))
                * 1.2742E07);
    }

    public static int dpToPxRounded(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static float dpToPx(Context context, float dp) {
        // Unit 1 is dip. The result is an unrounded float, and callers that cast it, such as
        // addSkeletonList, truncate it.
        return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    public static String bytesToHex(byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (byte b : bArr) {
            // Masking maps negative bytes into 0..255, so -1 becomes "ff". Output is lowercase,
            // two characters per byte, and hexToBytes reads it back.
            int i = b & 0xff;
            sb.append("0123456789abcdef".charAt(i / 16));
            sb.append("0123456789abcdef".charAt(i % 16));
        }
        return sb.toString();
    }

    // SHA3-512 over all parts.
    public static byte[] sha3_512(byte[]... parts) {
        SHA3Digest digest = new SHA3Digest(512);
        for (byte[] part : parts) {
            digest.update(part, 0, part.length);
        }
        // 64 bytes holds the 512-bit output; the parts are concatenated in the same way as in
        // sha3_256.
        byte[] out = new byte[64];
        digest.doFinal(out, 0);
        return out;
    }

    public static String formatDate(String str) {
        String text;
        if (str != null) {
            text = StringsKt.trim(str).toString();
        } else {
            text = null;
        }
        if (text == null) {
            text = "";
        }
        // Only the first 10 characters are parsed as yyyy-MM-dd, so a longer timestamp keeps just
        // its date part, and text starting with "0000" is rejected. Null, blank, shorter or
        // unparseable input returns null.
        if (text.length() >= 10 && !StringsKt.startsWith(text, "0000", false)) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text.substring(0, 10));
                if (date != null) {
                    // Style 2 is MEDIUM, formatted in the device's default locale.
                    return DateFormat.getDateInstance(2, Locale.getDefault()).format(date);
                }
            } catch (Exception unused) {
            }
        }
        return null;
    }

    public static KeyTemplate getKeyTemplate(String name) {
        try {
            // An unknown name raises GeneralSecurityException ("cannot find key template: "),
            // thrown unchecked although not declared.
            return KeyTemplates.get(name);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public abstract Map getParams();

    public abstract ConfigHolder getConfig();

    public abstract String getLabel();

    public abstract long getTimestamp();

    public abstract String getName();

    public abstract Long getOptionalId();

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the cast is unchecked and erased, and
        // the original throwable leaves unchanged, checked or not. No return value is ever
        // produced.
        throw (T) thrown;
    }

    // --- members the callers use that are not above ---

    /** Text colour of a tone (see AppUtils.getAccentColor). */
    public static int getThemeColor(app.core.Severity tone, android.content.Context context) {
        return AppUtils.getAccentColor(tone, context);
    }

    /** Fades in the first view and fades out and hides the other two. */
    public static void animateVisibility(android.view.View shown, android.view.View hidden, android.view.View hidden2) {
        AppUtils.crossfadeViews(shown, hidden, hidden2);
    }

    /**
     * The label a view is read out by: its content description, else its own text, else the
     * first label found among its children (depth first); null when there is none.
     */
    public static String findLabel(View view) {
        CharSequence description = view.getContentDescription();
        // Blank descriptions and blank texts count as missing. A view's own description wins over
        // its text and over any child.
        if (description != null && !StringsKt.isBlank(description)) {
            return description.toString();
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && !StringsKt.isBlank(text)) {
                return text.toString();
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String label = findLabel(group.getChildAt(i));
                if (label != null) {
                    return label;
                }
            }
        }
        return null;
    }

    /**
     * Walks view and its children depth first: textRef gets the first TextView with text,
     * fallbackRef the first view with a content description. Slots already filled are kept.
     */
    public static void collectViews(MenuAnchor textRef, MenuAnchor fallbackRef, View view) {
        if (textRef.value == null && view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && !StringsKt.isBlank(text)) {
                textRef.value = view;
            }
        }
        if (fallbackRef.value == null) {
            CharSequence description = view.getContentDescription();
            if (description != null && !StringsKt.isBlank(description)) {
                fallbackRef.value = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The loop stops once textRef is filled, so later children are never checked for a
            // description, and fallbackRef may stay null.
            for (int i = 0; i < group.getChildCount() && textRef.value == null; i++) {
                collectViews(textRef, fallbackRef, group.getChildAt(i));
            }
        }
    }
}
