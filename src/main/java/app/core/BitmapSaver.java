/*
 * Renders a shareable card image and handles loading and saving the bitmaps around it.
 * renderShareCard paints a seeded background on a 1080-wide bitmap, then builds a vertical stack
 * of content blocks: identity, eyebrow, headline, body, up to three stats and a QR area. It
 * rebuilds the stack with fewer body lines until it fits, draws it inside a white rounded card,
 * and adds a brand footer. fetchBitmap loads an image over HTTP with OkHttp and hands the result
 * back through a callback. saveShareImage writes a finished bitmap as a PNG into the cache and
 * returns a FileProvider URI. The only shared state is the static typefaces and the main-thread
 * handler.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import okhttp3.Request;
import me.velrator.friendstime.R;
import kotlin.collections.ArraysKt;

/**
 * Abstract and made up only of static members, so it is used as a namespace rather than
 * instantiated.
 */
public abstract class BitmapSaver {

    /**
     * Fixed bitmap width that all horizontal geometry derives from: 1080 - 2*84 = 912 for the card
     * and 912 - 2*64 = 784 for content, the width that is also hard-coded in the text and stats
     * helpers below.
     */
    private static final int W = 1080;

    private static final float CORNER_RADIUS = 56f; // Eckenradius der Karte
    /**
     * Used as the card's left and right inset and as its minimum top offset in renderShareCard.
     */
    private static final float OUTER_MARGIN = 84f; // Rand außen

    /**
     * All three typefaces are built the same way from Fonts.sansTypeface in normal style, so text
     * roles currently differ only by size and color.
     */
    public static final Typeface titleTypeface = Typeface.create(Fonts.sansTypeface, Typeface.NORMAL);
    public static final Typeface subtitleTypeface = Typeface.create(Fonts.sansTypeface, Typeface.NORMAL);
    public static final Typeface bodyTypeface = Typeface.create(Fonts.sansTypeface, Typeface.NORMAL);

    /**
     * Bound to the main looper; fetchBitmap posts its failure results here so the callback runs on
     * the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts an asynchronous GET and returns at once. A successful or failed response is handled
     * by JsonResponseCallback4 on OkHttp's dispatcher thread, so that class decides how and where
     * the callback is reached.
     */
    public static final void fetchBitmap(Context context, String str, ValueTransform callback) {
        if (context == null || str == null || StringUtils.isBlank(str)) {
            // No context or URL: the callback gets null, on the main thread like a loaded bitmap.
            mainHandler.post(new DeliverResultRunnable(8, callback));
            return;
        }

        try {
            Request request = new Request.Builder().url(str).get().build();
            Context applicationContext = context.getApplicationContext();
            HttpClientProvider2.instance.getDefaultClient(applicationContext).newCall(request)
                    .enqueue(new JsonResponseCallback4(17, callback));
        } catch (Throwable ignored) {
            // Reached when OkHttp's Request.Builder.url rejects the string (it throws
            // IllegalArgumentException on an unparseable URL) or when getting the client fails.
            // The callback then gets the same posted delivery as the empty-input case.
            mainHandler.post(new DeliverResultRunnable(8, callback));
        }
    }

    // ---- Rendering ----

    public static final Bitmap renderShareCard(Context context, CardSpec cardSpec) {
        StoryFormat format = cardSpec.format;
        int H = format.size;
        boolean square = format.isSquare();
        Bitmap createBitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);

        drawBackground(canvas, H, cardSpec.colorTop, cardSpec.colorBottom, cardSpec.seed);

        // Height reserved at the bottom for the brand footer, which is smaller on square formats.
        float brandStrip = (square ? 132 : 176) * 1f;
        float brandMargin = 168f;
        float top = (float) OUTER_MARGIN;
        // Vertical room for the card: the bitmap height minus the brand strip and a 168 px margin.
        // With a hypothetical 1920 px format this is 1920 - 176 - 168 = 1576.
        float height = (float) H - brandStrip - brandMargin;
        // Subtracts the card's 64 px inner padding at top and bottom, matching contentTop = top +
        // 64 and the +128 in cardHeight.
        float availableHeight = height - 128f;
        // 1080 - 168 = 912 px card width; cardWidth = 912 - 128 = 784 px usable content width.
        float width = (float) (W - (2 * OUTER_MARGIN));
        float cardWidth = width - (2 * 64f);

        // Overwritten by every pass of the loop below. The loop runs at least four times before it
        // can end, so it always leaves the accepted attempt here.
        List blocks = EmptyItems.INSTANCE;
        float totalHeight = 0f;

        // Also the body's starting maximum line count, since the loop variable i is passed as the
        // body's maxLines.
        int buildAttempts = square ? 4 : 7;
        // Each pass rebuilds every block from scratch. Only the body's line limit (i) changes, so
        // a non-square card tries body text at 7, 6, … down to 1 lines until the stack fits.
        for (int i = buildAttempts; 1 <= i; i--) {
            ArrayList<Block> buildAttempt = new ArrayList<>(6);
            String qrCaption = cardSpec.qrCaption;
            // Clamped to at least 1 px so StaticLayout never gets a zero or negative width.
            int maxW = Math.max(1, (int) cardWidth);
            String displayName = cardSpec.displayName;
            // Same trim-then-drop pattern as for the other text fields: a string that is empty
            // after trimming is treated as absent.
            if (displayName != null && (displayName = StringsKt.trim(displayName).toString()) != null && displayName.length() <= 0) {
                displayName = null;
            }
            String username = cardSpec.username;
            if (username != null && (username = StringsKt.trim(username).toString()) != null && username.length() <= 0) {
                username = null;
            }
            String identity = username;
            // The identity block is added when there is an avatar, a name or a handle, and it is
            // always first, so its top margin is 0.
            if (cardSpec.avatar != null || displayName != null || identity != null) {
                float avatarSize = (square ? 168 : 208) * 1f;
                int nameSize = square ? 46 : 54;
                TextPaint avatarDisplayName = createTextPaint(nameSize, titleTypeface, -15782346);
                int handleSize = square ? 32 : 36;
                TextPaint avatarHandle = createTextPaint(handleSize, subtitleTypeface, -16743773);

                StaticLayout nameLayout = null;
                if (displayName != null) {
                    nameLayout = buildStaticLayout(displayName, avatarDisplayName, maxW, Layout.Alignment.ALIGN_CENTER, 2);
                }
                StaticLayout handleLayout = null;
                if (identity != null) {
                    String clean = StringsKt.trim(identity).toString();
                    // Normalizes the handle to start with "@": "mia" becomes "@mia", while "@mia"
                    // is left unchanged.
                    if (!StringsKt.startsWith(clean, "@", false)) {
                        clean = "@".concat(clean);
                    }
                    handleLayout = buildStaticLayout(clean, avatarHandle, maxW, Layout.Alignment.ALIGN_CENTER, 1);
                }
                // Stacks the avatar with optional name and handle. For example, avatar 208 plus a
                // 130 px name plus 24 gap plus a 45 px handle plus 8 gap gives 415.
                float identityH = avatarSize;
                if (nameLayout != null) {
                    identityH += nameLayout.getHeight() + 24;
                }
                if (handleLayout != null) {
                    identityH += handleLayout.getHeight() + 8;
                }
                final StaticLayout finalNameLayout = nameLayout;
                final StaticLayout finalHandleLayout = handleLayout;
                // Block carries (height, top margin, drawer). Heights and margins drive both the
                // fit test and the vertical positions in the draw loop.
                buildAttempt.add(new Block(identityH, 0f, new IdentityBlockDrawer(avatarSize, cardSpec, displayName, identity, finalNameLayout, finalHandleLayout)));
            }
            String eyebrow = cardSpec.eyebrow;
            if (eyebrow != null && (eyebrow = StringsKt.trim(eyebrow).toString()) != null && eyebrow.length() <= 0) {
                eyebrow = null;
            }
            if (eyebrow != null) {
                int eyebrowSize = square ? 26 : 30;
                TextPaint eyebrowTextPaint = createTextPaint(eyebrowSize, titleTypeface, -16743773);
                // Letter spacing is in ems, so 0.16 widens the uppercased eyebrow by 16% of the
                // text size per character.
                eyebrowTextPaint.setLetterSpacing(0.16f);
                String upper = eyebrow.toUpperCase(Locale.GERMANY);
                StaticLayout eyebrowLayout = buildStaticLayout(upper, eyebrowTextPaint, maxW, Layout.Alignment.ALIGN_CENTER, 1);
                // Each later block uses a 40 px gap unless it is the first block on the card; the
                // other blocks follow the same first-block rule with their own gaps.
                buildAttempt.add(new Block(eyebrowLayout.getHeight(), buildAttempt.isEmpty() ? 0f : 40f, new CanvasLayoutDrawer(eyebrowLayout, 0)));
            }
            String headline = cardSpec.headline;
            if (headline != null && (headline = StringsKt.trim(headline).toString()) != null && headline.length() <= 0) {
                headline = null;
            }
            if (headline != null) {
                int headlineSize = square ? 58 : 70;
                StaticLayout headlineLayout = buildStaticLayout(headline, createTextPaint(headlineSize, titleTypeface, -15782346), maxW, Layout.Alignment.ALIGN_CENTER, square ? 3 : 4);
                // A headline sits tighter (16 px) under an eyebrow than under the identity block
                // (36 px).
                buildAttempt.add(new Block(headlineLayout.getHeight(), buildAttempt.isEmpty() ? 0f : eyebrow != null ? 16f : 36f, new CanvasLayoutDrawer(headlineLayout, 1)));
            }
            String body = cardSpec.body;
            if (body != null && (body = StringsKt.trim(body).toString()) != null && body.length() <= 0) {
                body = null;
            }
            if (body != null) {
                int bodySize = square ? 36 : 40;
                // The only layout whose line limit depends on the pass. Longer bodies are
                // ellipsized at the end once i lines are reached.
                StaticLayout bodyLayout = buildStaticLayout(body, createTextPaint(bodySize, bodyTypeface, -11637129), maxW, Layout.Alignment.ALIGN_CENTER, i);
                buildAttempt.add(new Block(bodyLayout.getHeight(), buildAttempt.isEmpty() ? 0f : 24f, new CanvasLayoutDrawer(bodyLayout, 2)));
            }
            Iterable stats = cardSpec.stats;
            ArrayList validStats = new ArrayList();
            // Stats with a null or blank value are dropped before the limit of three is applied,
            // so a blank fourth entry never displaces a real one.
            for (Object element : stats) {
                String value = ((Stat) element).value;
                if (value == null || StringsKt.isBlank(value)) {
                    continue;
                }
                validStats.add(element);
            }
            List topStats = CollectionsKt.take(validStats, 3);
            boolean hasStats = !topStats.isEmpty();
            if (hasStats) {
                int statValueSize = square ? 56 : 66;
                int statLabelSize = square ? 26 : 30;
                TextPaint statValuePaint = createTextPaint(statValueSize, titleTypeface, -16743773);
                TextPaint statLabelPaint = createTextPaint(statLabelSize, subtitleTypeface, -11637129);
                // Columns share the content width equally: two stats give 784 / 2 = 392 px each.
                float colWidth = cardWidth / topStats.size();
                ArrayList statValueLayouts = new ArrayList(CollectionsKt.collectionSizeOrDefault(topStats, 10));
                for (Object element : topStats) {
                    String value = ((Stat) element).value;
                    if (value == null) {
                        value = "";
                    }
                    // Each layout gets its own copy of the paint, so no TextPaint is shared
                    // between layouts.
                    statValueLayouts.add(buildStaticLayout(value, new TextPaint(statValuePaint), Math.max(1, (int) colWidth), Layout.Alignment.ALIGN_CENTER, 1));
                }
                ArrayList statLabelLayouts = new ArrayList(CollectionsKt.collectionSizeOrDefault(topStats, 10));
                for (Object element : topStats) {
                    String label = ((Stat) element).label;
                    if (label == null) {
                        label = "";
                    }
                    statLabelLayouts.add(buildStaticLayout(label, new TextPaint(statLabelPaint), Math.max(1, (int) colWidth), Layout.Alignment.ALIGN_CENTER, 2));
                }
                // Tallest value layout; all labels start below this row, so columns line up even
                // when one value wraps or is ellipsized differently.
                Integer maxStatValue = null;
                Iterator iterator = statValueLayouts.iterator();
                if (iterator.hasNext()) {
                    Integer next2 = ((StaticLayout) iterator.next()).getHeight();
                    while (iterator.hasNext()) {
                        Integer next3 = ((StaticLayout) iterator.next()).getHeight();
                        if (next2.compareTo(next3) < 0) {
                            next2 = next3;
                        }
                    }
                    maxStatValue = next2;
                }
                int statValueHeight = maxStatValue != null ? maxStatValue : 0;
                Integer maxStatLabel = null;
                Iterator it2 = statLabelLayouts.iterator();
                if (it2.hasNext()) {
                    Integer next2 = ((StaticLayout) it2.next()).getHeight();
                    while (it2.hasNext()) {
                        Integer next3 = ((StaticLayout) it2.next()).getHeight();
                        if (next2.compareTo(next3) < 0) {
                            next2 = next3;
                        }
                    }
                    maxStatLabel = next2;
                }
                int statLabelHeight = maxStatLabel != null ? maxStatLabel : 0;
                // Value row, a 10 px gap and the label row. For example, 80 + 10 + 70 = 160.
                float statBlockHeight = statValueHeight + 10f + statLabelHeight;
                buildAttempt.add(new Block(statBlockHeight, buildAttempt.isEmpty() ? 0f : 44f, new AxisLabelDrawer(topStats, colWidth, statValueLayouts, statLabelLayouts, statValueHeight, statBlockHeight)));
            }
            // Blankness is checked before trimming. A QR block is added when statsImage (the QR) is set or the
            // caption is non-blank.
            boolean hasQr = qrCaption != null && !StringsKt.isBlank(qrCaption);
            if (cardSpec.statsImage != null || hasQr) {
                // Fixed QR square size; the caption height is added below it.
                float qrH = (square ? 260 : 320) * 1f;
                String qrCaptionText;
                // Trimmed here after the untrimmed blankness check above. A caption made only of
                // spaces never gets this far unless statsImage is set, and then it falls back like
                // a null caption.
                if (qrCaption != null && (qrCaption = StringsKt.trim(qrCaption).toString()) != null && qrCaption.length() <= 0) {
                    qrCaption = null;
                }
                if (qrCaption != null) {
                    qrCaptionText = qrCaption;
                } else if (context != null) {
                    try {
                        // Any failure of the resource lookup falls back to the built-in literal,
                        // so the caption is never null.
                        qrCaptionText = context.getString(R.string.share_scan_caption);
                        if (qrCaptionText == null) {
                            qrCaptionText = "Scannen und ansehen";
                        }
                    } catch (Throwable ignored) {
                        qrCaptionText = "Scannen und ansehen";
                    }
                } else {
                    qrCaptionText = "Scannen und ansehen";
                }
                int qrCaptionSize = square ? 26 : 30;
                StaticLayout qrCaptionLayout = buildStaticLayout(qrCaptionText, createTextPaint(qrCaptionSize, subtitleTypeface, -11637129), maxW, Layout.Alignment.ALIGN_CENTER, 2);
                // Square plus an 18 px gap plus the caption layout's height.
                float qrBlockHeight = qrH + 18f + qrCaptionLayout.getHeight();
                final float qrHFinal = qrH;
                final StaticLayout qrCaptionFinal = qrCaptionLayout;
                buildAttempt.add(new Block(qrBlockHeight, buildAttempt.isEmpty() ? 0f : 44f, new QrBlockDrawer(context, cardSpec, qrHFinal, qrCaptionFinal)));
            }
            float totalContentHeight = 0f;
            for (Object element : buildAttempt) {
                // Sums each block's top margin and height; this is the content height compared
                // with availableHeight.
                totalContentHeight = totalContentHeight + ((Block) element).marginTop + ((Block) element).height;
            }
            float finalTotalContentHeight = totalContentHeight;
            // Accepts the first attempt that fits. At i == 1 it accepts regardless, and overflow
            // is then handled by the card height cap and the clip below.
            if (finalTotalContentHeight <= availableHeight || i == 1) {
                blocks = buildAttempt;
                totalHeight = finalTotalContentHeight;
                break;
            } else {
                // Keeps the rejected attempt so blocks always holds the latest pass; the next pass
                // replaces it.
                blocks = buildAttempt;
                totalHeight = finalTotalContentHeight;
            }
        }

        // Content plus 128 px padding, at least 320 px and at most the available height. For
        // example, 600 px of content gives a 728 px card; with height 1576 the top space is (1576
        // - 728) / 2 = 424.
        float cardHeight = Math.min(Math.max(totalHeight + 128f, 320f), height);

        float balancedTopSpace = Math.max(0f, (height - cardHeight) / 2f);
        float cardTop = top + balancedTopSpace;
        RectF cardRect = new RectF((float) OUTER_MARGIN, cardTop, W - OUTER_MARGIN, cardTop + cardHeight);
        // Drawn before clipping and before the blocks so the white card with its blur-34, 12
        // px-down shadow sits under the content.
        drawCardShadow(canvas, cardRect, 34f, 855645218, 12f);

        int save = canvas.save();
        // Blocks can't paint outside the card's bounding rectangle. This clip is rectangular, not
        // rounded.
        canvas.clipRect(cardRect);
        float contentTop = cardRect.top + 64f;
        // Centers the content vertically inside the card when the 320 px minimum made the card
        // taller than its content. When the card was capped, this is 0 and content starts at the
        // top padding.
        float targetY = Math.max(0f, (cardHeight - 128f - totalHeight) / 2f) + contentTop;
        float contentX = cardRect.left + 64f;
        for (Block block : (List<Block>) blocks) {
            float blockY = targetY + block.marginTop;
            try {
                // A failing drawer is skipped, and later blocks still move down by its height, so
                // the layout doesn't shift.
                block.draw.invoke(canvas, contentX, blockY);
            } catch (Throwable ignored) {
            }
            targetY = blockY + block.height;
        }
        canvas.restoreToCount(save);

        // Vertical center of the brand strip, measured 84 px above the bottom edge. With a 176 px
        // strip this is H - 172.
        float footerY = (float) H - 84f - brandStrip / 2f;
        String brand;
        if (context != null) {
            try {
                brand = context.getString(R.string.share_brand);
                if (brand == null) {
                    brand = "cardapp.example";
                }
            } catch (Throwable ignored) {
                brand = "cardapp.example";
            }
        } else {
            brand = "cardapp.example";
        }
        // Only a null footer gets the default; an empty or blank footer string is kept and then
        // left out by drawFooter.
        String footerText = cardSpec.footer;
        if (footerText == null) {
            if (context != null) {
                try {
                    footerText = context.getString(R.string.share_footer_default);
                    if (footerText == null) {
                        footerText = "Entdecke mehr auf cardapp.example";
                    }
                } catch (Throwable ignored) {
                    footerText = "Entdecke mehr auf cardapp.example";
                }
            } else {
                footerText = "Entdecke mehr auf cardapp.example";
            }
        }
        drawFooter(canvas, footerY, brand, footerText);

        return createBitmap;
    }

    // ---- Bausteine ----

    public static final void drawBackground(Canvas canvas, int h, int colorTop, int colorBottom, long seed) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The base gradient runs from the top-left toward a point
        // 40% across at the bottom, so it tilts slightly.
        Paint bg = new Paint(1);
        bg.setShader(new LinearGradient(0f, 0f, 0.4f * W, h, colorTop, colorBottom, Shader.TileMode.CLAMP));
        canvas.drawRect(0f, 0f, W, h, bg);
        Paint bg2 = new Paint(1);
        // Soft white highlight centered near the upper left, fading out over 0.85 of the width.
        bg2.setShader(new RadialGradient(0.24f * W, 0.15f * h, 0.85f * W, 0x3DFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0f, 0f, W, h, bg2);
        // A zero seed is replaced by a fixed constant. java.util.Random is deterministic for a
        // given seed, so the same spec always yields the same ornament layout.
        long finalSeed = seed != 0L ? seed : 20260726L;
        Random seedRandom = new Random(finalSeed);
        Paint ornaments = new Paint(1);
        // Each of the 22 circles uses six random draws in a fixed order (x, y, radius, style,
        // stroke, color). Adding, removing or reordering a draw changes every later circle for
        // every existing seed.
        for (int i = 0; i < 22; i++) {
            float randomX = seedRandom.nextFloat() * W;
            float randomY = seedRandom.nextFloat() * h;
            // Radius spans 0.05 to 0.27 of the width, that is 54 to about 292 px.
            float randomRadius = (0.22f * seedRandom.nextFloat() + 0.05f) * W;
            // About 45% of the circles are outlines and the rest are filled; stroke width ranges
            // from 2 to 7 px.
            ornaments.setStyle(seedRandom.nextInt(100) < 45 ? Paint.Style.STROKE : Paint.Style.FILL);
            ornaments.setStrokeWidth(1f * ((5f * seedRandom.nextFloat()) + 2f));
            ornaments.setColor(seedRandom.nextInt(100) < 62 ? 0x12FFFFFF : 0x14004450);
            canvas.drawCircle(randomX, randomY, randomRadius, ornaments);
        }
        Paint bottomFade = new Paint(1);
        // Darkening gradient over the bottom 32% of the image, behind the footer.
        float fadeTop = h * 0.68f;
        bottomFade.setShader(new LinearGradient(0f, fadeTop, 0f, h, 0x00001C22, 0x38001C22, Shader.TileMode.CLAMP));
        canvas.drawRect(0f, fadeTop, W, h, bottomFade);
    }

    /**
     * f is the shadow blur radius, f2 its downward offset and i its color. With f at 0 or below no
     * shadow layer is set and only the white rounded card is drawn.
     */
    public static final void drawCardShadow(Canvas canvas, RectF rectF, float f, int i, float f2) {
        Paint paint = HashUtils.createPaint(1, -1);
        paint.setStyle(Paint.Style.FILL);
        if (f > 0f) {
            paint.setShadowLayer(f, 0f, f2, i);
        }
        canvas.drawRoundRect(rectF, CORNER_RADIUS, CORNER_RADIUS, paint);
    }

    public static final void drawAvatar(Canvas canvas, float centerX, float centerY, float radius, Bitmap bitmap, String displayName, int ringColor, float ringWidth) {
        // Keeps the circle and the initials text size positive even for zero or negative radii.
        radius = Math.max(1f, radius);
        // A null, recycled or empty bitmap falls back to a gradient disc with initials instead of
        // a BitmapShader, which needs real pixels.
        if (bitmap == null || bitmap.isRecycled() || (bitmap.getWidth() <= 0) || (bitmap.getHeight() <= 0)) {
            Paint paint = new Paint(1);
            paint.setShader(new LinearGradient(centerX - radius, centerY - radius, centerX + radius, centerY + radius, -14694184, -16743773, Shader.TileMode.CLAMP));
            canvas.drawCircle(centerX, centerY, radius, paint);
            String initials = "";
            if (displayName != null) {
                String cleanName = StringsKt.trim(displayName).toString();
                if (cleanName != null) {
                    // Text before the first '@', or the whole name if there is none, so
                    // "anna.k@mail" yields "anna.k".
                    String localPart = StringsKt.substringBefore(cleanName, '@', cleanName);
                    if (localPart != null && localPart.length() != 0) {
                        // Splits on space, dot, underscore and hyphen and drops blank pieces. For
                        // example, "anna.maria_k" gives ["anna", "maria", "k"].
                        Iterable split = StringsKt.split(localPart, new char[]{' ', '.', '_', '-'}, false, 0);
                        ArrayList<String> cleanParts = new ArrayList<>();
                        for (Object element : split) {
                            String part = (String) element;
                            if (!StringUtils.isBlank(part)) {
                                cleanParts.add((String) element);
                            }
                        }
                        StringBuilder initialsBuilder = new StringBuilder();
                        for (String part : cleanParts) {
                            Character firstLetter = null;
                            // Skips leading symbols inside a part, so "(anna" contributes 'a'.
                            for (int index = 0; index < part.length(); index = index + 1) {
                                char charCode = part.charAt(index);
                                if (Character.isLetterOrDigit(charCode)) {
                                    firstLetter = charCode;
                                    break;
                                }
                            }
                            if (firstLetter != null) {
                                initialsBuilder.append(firstLetter.charValue());
                                // Stops after two letters: "anna.maria_k" produces "am", which is
                                // uppercased below to "AM".
                                if (initialsBuilder.length() >= 2) {
                                    break;
                                }
                            }
                        }
                        // Second chance that takes the first letter or digit of the whole local
                        // part when no split part supplied one.
                        if (initialsBuilder.length() == 0) {
                            Character fallbackLetter = null;
                            for (int index = 0; index < localPart.length(); index = index + 1) {
                                char charCode = localPart.charAt(index);
                                if (Character.isLetterOrDigit(charCode)) {
                                    fallbackLetter = charCode;
                                    break;
                                }
                            }
                            Character fallbackChar = fallbackLetter;
                            if (fallbackChar != null) {
                                initialsBuilder.append(fallbackChar.charValue());
                            }
                        }
                        String initialsText = initialsBuilder.toString();
                        initials = initialsText.toUpperCase(Locale.GERMANY);
                    }
                }
            }
            if (initials.length() > 0) {
                Paint textPaint = new TextPaint(1);
                textPaint.setColor(-1);
                textPaint.setTypeface(titleTypeface);
                // Text height is 80% of the radius. Subtracting the average of ascent (negative)
                // and descent from centerY places the glyphs' visual middle on the circle's
                // center.
                textPaint.setTextSize(radius * 0.8f);
                textPaint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                canvas.drawText(initials, centerX, centerY - ((fontMetrics.ascent + fontMetrics.descent) / 2f), textPaint);
            }
        } else {
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float diameter = radius * 2f;
            // Center-crop scale: the larger ratio makes the bitmap cover the whole circle. A
            // 200×100 image with radius 50 gives scale max(0.5, 1) = 1, and the extra width is cut
            // off by the circle.
            float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // Shifts the scaled bitmap so its center lands on (centerX, centerY).
            matrix.postTranslate(centerX - ((bitmap.getWidth() * scale) / 2f), centerY - ((bitmap.getHeight() * scale) / 2f));
            shader.setLocalMatrix(matrix);
            Paint avatarPaint = new Paint(1);
            avatarPaint.setFilterBitmap(true);
            avatarPaint.setShader(shader);
            canvas.drawCircle(centerX, centerY, radius, avatarPaint);
        }
        if (ringWidth > 0f) {
            Paint ringPaint = new Paint(1);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(ringWidth);
            ringPaint.setColor(ringColor);
            // The stroke is centered on its path, so a radius of radius + ringWidth/2 puts the
            // ring fully outside the avatar without covering it.
            canvas.drawCircle(centerX, centerY, radius + (ringWidth / 2f), ringPaint);
        }
    }

    /**
     * f is the vertical center line, str the brand text and str2 an optional subtitle underneath.
     */
    public static final void drawFooter(Canvas canvas, float f, String str, String str2) {
        Paint paint = new TextPaint(1);
        paint.setTypeface(titleTypeface);
        paint.setTextSize(42f);
        paint.setColor(-1);
        paint.setLetterSpacing(0.04f);
        paint.setShadowLayer(10f, 0f, 2f, 0x40001C22);
        // Left edge of the dot-plus-text group, centered on the page. 40 = 22 px dot diameter + 18
        // px gap. With 300 px of text: 540 - 340/2 = 370, dot center 381, text starting at 410.
        float measureText = 0.5f * W - ((paint.measureText(str) + 40f) / 2f);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Baseline that centers the brand text vertically on f, level with the dot's center.
        float baseline = f - ((fontMetrics.ascent + fontMetrics.descent) / 2f);
        Paint paint2 = HashUtils.createPaint(1, -14694184);
        paint2.setShadowLayer(16f, 0f, 0f, 0x66FFFFFF);
        canvas.drawCircle(measureText + 11f, f, 11f, paint2);
        canvas.drawText(str, measureText + 22f + 18f, baseline, paint);
        if (str2 != null) {
            CharSequence trimmed = StringsKt.trim(str2);
            String cleanSubtitle = trimmed.toString();
            if (cleanSubtitle != null) {
                // A subtitle that is blank after trimming is not drawn.
                String finalSubtitle = cleanSubtitle.length() > 0 ? cleanSubtitle : null;
                if (finalSubtitle != null) {
                    Paint subtitle = new TextPaint(1);
                    subtitle.setTypeface(subtitleTypeface);
                    subtitle.setTextSize(28f);
                    subtitle.setColor(-855638017);
                    subtitle.setTextAlign(Paint.Align.CENTER);
                    // Centered horizontally on the page, 42 px below the brand baseline.
                    canvas.drawText(finalSubtitle, 0.5f * W, baseline + 42f, subtitle);
                }
            }
        }
    }

    /**
     * StaticLayout draws from its own origin, so the canvas is moved so the layout's top-left
     * lands at (f, f2). The restore keeps the translation from affecting later drawing.
     */
    public static void drawLayout(Canvas canvas, StaticLayout staticLayout, float f, float f2) {
        int save = canvas.save();
        canvas.translate(f, f2);
        staticLayout.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * centerX is used as the layout's left edge. Centering happens inside the fixed 784 px column,
     * so pass the content's left x, not its center. Returns the drawn height, or 0 for blank text
     * so callers can stack without gaps.
     */
    public static float drawCenteredText(Canvas canvas, String text, float centerX, float y, float size) {
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

        CharSequence trimmed = StringsKt.trim(text);

        String cleanText = trimmed.toString();
        if (cleanText != null && cleanText.length() != 0) {
            TextPaint textPaint = new TextPaint(1);
            textPaint.setTypeface(bodyTypeface);
            textPaint.setTextSize(size);
            textPaint.setColor(-11637129);
            // 784 matches the card's content width (1080 - 2*84 - 2*64).
            int maxWidth = Math.max(1, (int) 784f);

            StaticLayout layout = buildStaticLayout(cleanText, textPaint, maxWidth, alignment, 2);
            drawLayout(canvas, layout, centerX, y);
            return layout.getHeight();
        } else {
            return 0.0f;
        }
    }

    /**
     * Same contract as drawCenteredText, but with the title typeface and a darker color; f3 is the
     * top y and f4 the text size.
     */
    public static float drawCenteredDarkText(Canvas canvas, String text, float centerX, float f3, float f4) {
        Layout.Alignment centerAlignment = Layout.Alignment.ALIGN_CENTER;

        CharSequence trimmed = StringsKt.trim(text);

        String cleanText = trimmed.toString();
        if (cleanText != null && cleanText.length() != 0) {
            TextPaint textPaint = new TextPaint(1);
            textPaint.setTypeface(titleTypeface);
            textPaint.setTextSize(f4);
            textPaint.setColor(-15782346);
            int maxWidth = Math.max(1, (int) 784f);
            int maxLines = 2;

            StaticLayout layout = buildStaticLayout(cleanText, textPaint, maxWidth, centerAlignment, maxLines);
            drawLayout(canvas, layout, centerX, f3);
            return layout.getHeight();
        } else {
            return 0.0f;
        }
    }

    /**
     * Standalone form of the stats row with fixed non-square sizes: up to three non-blank stats
     * across 784 px. It draws thin vertical dividers and returns the row height, or 0 when no stat
     * has a value.
     */
    public static final float drawTwoLineColumns(Canvas canvas, ArrayList<Stat> stats, float left, float top) {
        ArrayList<Stat> filtered = new ArrayList<>();
        for (Stat stat : stats) {
            String value = stat.value;
            if (value == null || StringsKt.isBlank(value)) continue;
            filtered.add(stat);
        }

        List<Stat> items = CollectionsKt.take(filtered, 3);
        if (items.isEmpty()) return 0f;

        // Three stats give 784 / 3 ≈ 261 px per column.
        float columnWidth = 784f / items.size();
        float valueTextSize = 66f;
        float labelTextSize = 30f;
        TextPaint valuePaint = createTextPaint(valueTextSize, titleTypeface, -16743773);
        TextPaint labelPaint = createTextPaint(labelTextSize, subtitleTypeface, -11637129);

        ArrayList<StaticLayout> valueLayouts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (Stat stat : items) {
            String text = stat.value;
            if (text == null) text = "";
            valueLayouts.add(buildStaticLayout(text, new TextPaint(valuePaint),
                    Math.max(1, (int) columnWidth), Layout.Alignment.ALIGN_CENTER, 1));
        }

        ArrayList<StaticLayout> labelLayouts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (Stat stat : items) {
            String text = stat.label;
            if (text == null) text = "";
            labelLayouts.add(buildStaticLayout(text, new TextPaint(labelPaint),
                    Math.max(1, (int) columnWidth), Layout.Alignment.ALIGN_CENTER, 2));
        }

        // Starting at 0 is enough because items is non-empty here and heights are not negative.
        int valueMax = 0;
        for (StaticLayout layout : valueLayouts) {
            int h = layout.getHeight();
            if (h > valueMax) valueMax = h;
        }
        int labelMax = 0;
        for (StaticLayout layout : labelLayouts) {
            int h = layout.getHeight();
            if (h > labelMax) labelMax = h;
        }

        float gap = 10f;
        float totalHeight = valueMax + gap + labelMax;

        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setColor(-6573127);
        line.setStrokeWidth(2f);

        for (int i = 0; i < items.size(); i++) {
            float colLeft = left + i * columnWidth;
            drawLayout(canvas, valueLayouts.get(i), colLeft, top);
            // Labels start at the same y in every column: below the tallest value plus the 10 px
            // gap.
            drawLayout(canvas, labelLayouts.get(i), colLeft, top + valueMax + gap);

            // Dividers go only on the left edge of the second and third columns, inset 6 px from
            // the row's top and bottom.
            if (i > 0) {
                canvas.drawLine(colLeft, top + 6f, colLeft, top + totalHeight - 6f, line);
            }
        }

        return totalHeight;
    }

    /**
     * Draws a square white card at (f, f2) with side f3. If a usable QR bitmap is given it fills
     * the inset area; otherwise a dashed placeholder with a caption is drawn.
     */
    public static void drawQrCard(Context context, Canvas canvas, Bitmap bitmap, float f, float f2, float f3) {
        float p = 28f;
        float pad = 22f;

        RectF cardRect = new RectF(f, f2, f + f3, f3 + f2);

        Paint card = HashUtils.createPaint(1, -1);
        card.setShadowLayer(16f, 0f, 6f, 0x1F001C22);
        canvas.drawRoundRect(cardRect, p, p, card);

        Paint cardBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
        cardBorder.setStyle(Paint.Style.STROKE);
        cardBorder.setStrokeWidth(3f);
        cardBorder.setColor(0x33001C22);
        canvas.drawRoundRect(cardRect, p, p, cardBorder);

        // 22 px inner padding: a 320 px card leaves a 276 px square for the code.
        RectF inner = new RectF(cardRect.left + pad, cardRect.top + pad, cardRect.right - pad, cardRect.bottom - pad);

        if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            Paint qrPaint = new Paint();
            // Nearest-neighbor sampling without anti-aliasing keeps module edges sharp when the QR
            // bitmap is scaled.
            qrPaint.setFilterBitmap(false);
            qrPaint.setAntiAlias(false);
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, src, inner, qrPaint);
            // Returns here, so the caption below is drawn only on the placeholder path.
            return;
        } else {
            Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setStrokeWidth(4f);
            boxPaint.setColor(-16743773);
            boxPaint.setAlpha(120);
            // Dash pattern of 16 px on and 12 px off.
            boxPaint.setPathEffect(new DashPathEffect(new float[]{16f, 12f}, 0f));
            canvas.drawRoundRect(inner, 16.800001f, 16.800001f, boxPaint);

            Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cornerPaint.setStyle(Paint.Style.STROKE);
            cornerPaint.setStrokeWidth(8f);
            cornerPaint.setColor(-16743773);
            cornerPaint.setAlpha(90);

            // Corner marks start 10% in and span 20% of the inner width: 27.6 and 55.2 px for a
            // 276 px area.
            float armOffset = 0.10f * inner.width();
            float armSize = 0.20f * inner.width();

            // Marks sit at top-left, top-right and bottom-left only, where a QR code's finder
            // patterns are.
            RectF tl = new RectF(inner.left + armOffset, inner.top + armOffset, inner.left + armOffset + armSize, inner.top + armOffset + armSize);
            RectF tr = new RectF(inner.right - armOffset - armSize, inner.top + armOffset, inner.right - armOffset, inner.top + armOffset + armSize);
            RectF bl = new RectF(inner.left + armOffset, inner.bottom - armOffset - armSize, inner.left + armOffset + armSize, inner.bottom - armOffset);

            canvas.drawRoundRect(tl, 6f, 6f, cornerPaint);
            canvas.drawRoundRect(tr, 6f, 6f, cornerPaint);
            canvas.drawRoundRect(bl, 6f, 6f, cornerPaint);
        }

        String qrCaption;
        if (context != null) {
            try {
                qrCaption = context.getString(R.string.share_qr_alt);
                if (qrCaption == null) qrCaption = "QR-Code";
            } catch (Throwable ignored) {
                qrCaption = "QR-Code";
            }
        } else {
            qrCaption = "QR-Code";
        }

        Paint qrCaptionPaint = createTextPaint(28f, subtitleTypeface, -11637129);
        qrCaptionPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics captionMetrics = qrCaptionPaint.getFontMetrics();
        float halfAscentDescent = (captionMetrics.ascent + captionMetrics.descent) / 2f;
        // Same ascent/descent centering as the avatar initials, placing the caption in the middle
        // of the placeholder.
        float qrCaptionCenterY = inner.centerY() - halfAscentDescent;

        canvas.drawText(qrCaption, inner.centerX(), qrCaptionCenterY, qrCaptionPaint);
    }

    // ---- Hilfen ----

    public static final Uri saveShareImage(Context context, Bitmap bitmap, String namePrefix) {
        // Returns null, without touching disk, when the context or bitmap is missing or the bitmap
        // is recycled.
        if (context == null || bitmap == null || bitmap.isRecycled()) return null;
        try {
            File dir = new File(context.getCacheDir(), "share_cards");
            if (!dir.exists()) dir.mkdirs();

            // Alte Karten aufräumen: ab der 13. Datei oder älter als einen Tag löschen
            try {
                File[] cfs = dir.listFiles();
                if (cfs != null) {
                    // Files last modified more than 24 hours before now are deleted whatever their
                    // position.
                    long cutoff = System.currentTimeMillis() - 24L * 60L * 60L * 1000L;
                    int idx = 0;
                    // Files are taken in SortComparator's order. From index 12 on every file is
                    // deleted, so at most 12 files remain besides the one written below. Failed
                    // deletes are ignored.
                    for (Object element : ArraysKt.sortedWith(cfs, new SortComparator(20))) {
                        int i2 = idx++;
                        // Guards the counter against wrapping negative. The throw lands in the
                        // catch below, which ends cleanup without stopping the save.
                        if (i2 < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        File cf = (File) element;
                        if (i2 >= 12 || cf.lastModified() < cutoff) {
                            cf.delete();
                        }
                    }
                }
            } catch (Throwable ignored) {
            }

            // Every character outside letters, digits, underscore and hyphen becomes "_": "Mein
            // Profil!" becomes "Mein_Profil_". A null prefix makes the matcher throw and the
            // method return null.
            String safeName = Pattern.compile("[^A-Za-z0-9_\\-]").matcher(namePrefix).replaceAll("_");
            // Capped at 48 characters; a result that is empty after this gets the fixed default
            // name.
            safeName = StringsKt.take(safeName, 48);
            if (safeName.length() == 0) safeName = "karte";

            // The millisecond suffix keeps repeated saves of the same prefix from overwriting each
            // other.
            File out = new File(dir, safeName + "_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            // The authority must match a FileProvider declared with a path covering the cache
            // "share_cards" folder. Otherwise getUriForFile throws and the catch returns null.
            String authority = context.getPackageName() + ".fileprovider";
            return FileProvider.getUriForFile(context, authority, out);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static final StaticLayout buildStaticLayout(String text, TextPaint paint, int width, Layout.Alignment align, int maxLines) {
        // Width and maxLines are clamped to at least 1. Lines use 1.10× spacing without extra font
        // padding, and text past maxLines ends in an ellipsis, so getHeight gives the exact space
        // that callers reserve.
        StaticLayout build = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width)).setAlignment(align).setLineSpacing(0f, 1.10f).setIncludePad(false).setMaxLines(Math.max(1, maxLines)).setEllipsize(TextUtils.TruncateAt.END).build();
        return build;
    }

    public static TextPaint createTextPaint(float size, Typeface typeface, int color) {
        // Anti-aliased paint (flag 1) with the given typeface, size and color; callers change
        // letter spacing or alignment on the returned instance.
        TextPaint paint = new TextPaint(1);
        paint.setTypeface(typeface);
        paint.setTextSize(size * 1f);
        paint.setColor(color);
        return paint;
    }
}
