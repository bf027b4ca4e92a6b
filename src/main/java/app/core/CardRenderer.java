/*
 * Builds Android UI pieces and images for a shareable card: a full-width pill button, dp-to-pixel
 * conversion, a network bitmap loader that downscales decoded images, locale-aware integer
 * formatting and a 1080-pixel-wide share image. downloadBitmap fetches bytes through the shared
 * HTTP client and passes them to decodeSampledBitmap, so loaded images arrive already reduced.
 * buildShareCard first measures its text blocks, then sizes and centres a card from those heights,
 * and finally draws avatars, text and footer onto a new bitmap through ShareCardDrawer, which must
 * report the same block heights when measuring and when drawing. The loader, decoder and formatter
 * catch failures and return null or a plain fallback instead of throwing.
 */
package app.core;

import me.velrator.ftui.FtuiPill;
import kotlin.io.CloseableKt;

public final class CardRenderer {

    public static final FtuiPill createPill(android.content.Context context, String text, boolean selected, Action onClick) {
        FtuiPill pill = new FtuiPill(context);
        // The selected flag only switches the pill style between 0 and 1; size 2 and centred text
        // apply to every pill.
        pill.setPillStyle(selected ? ((int) 0) : ((int) 1));
        pill.setPillSize(2);
        pill.setText(text);
        pill.setGravity(android.view.Gravity.CENTER);
        
        // Full-width, wrap-content params assume the pill's parent is a LinearLayout.
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        pill.setLayoutParams(lp);
        
        // Clicks are forwarded to onClick through ClickAction6, with 15 passed as given.
        pill.setOnClickListener(new ClickAction6(15, onClick));
        return pill;
    }

    public static final int dpToPx(int dp, android.content.Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates, so 10 dp at density 2.75 gives 27.5 and becomes 27.
        return (int)(dp * density);
    }

    /**
     * Returns null on any failure (a bad URL, a network error, a non-success status, an empty body
     * or undecodable bytes), so callers must handle a missing image.
     */
    public static final android.graphics.Bitmap downloadBitmap(android.content.Context context, String url) {
        try {
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).get().build();
            okhttp3.OkHttpClient client = HttpClientProvider.INSTANCE.getDefaultClient(context.getApplicationContext());
            // execute() is a blocking call, so this method must not run on the Android main
            // thread.
            okhttp3.Response response = client.newCall(request).execute();
            
            android.graphics.Bitmap bitmap = null;
            try {
                if (response.isSuccessful()) {
                    okhttp3.ResponseBody body = response.body();
                    byte[] bytes = body == null ? null : body.bytes();
                    if (bytes != null && bytes.length != 0) {
                        bitmap = CardRenderer.decodeSampledBitmap(bytes);
                    }
                }
            } catch (Throwable th) {
                try {
                    // Closes the response with the pending error attached and rethrows it, so the
                    // outer catch turns the failure into null.
                    CloseableKt.closeFinally(response, th);
                } catch (Throwable ignored) {}
                throw th;
            }
            // On the normal path the response is closed here, after the whole body has been read
            // into memory.
            response.close();
            return bitmap;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * First reads only the image dimensions, then decodes with a power-of-two sample size so that
     * the longer side ends at or below 512 px.
     */
    public static final android.graphics.Bitmap decodeSampledBitmap(byte[] bytes) {
        try {
            android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            
            int width = bounds.outWidth;
            int height = bounds.outHeight;
            int biggest = Math.max(width, height);
            int sample = 1;
            
            // Double the sample size until the longest side fits into 512 px
            while (biggest / sample > 512) {
                // For a 3000x2000 image the longer side goes 3000, 1500, 750, 375, so the loop
                // stops at sample 8 and yields about 375x250.
                sample *= 2;
            }
            
            android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
            opts.inSampleSize = sample;
            opts.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
            
            // The second pass decodes the same array with sampling applied; any exception here is
            // caught and turned into null.
            return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static final String formatNumber(int value) {
        try {
            // Groups digits by the default locale, so 1234567 reads as 1,234,567 in an English
            // locale; on any error the plain digits are returned.
            java.text.NumberFormat fmt = java.text.NumberFormat.getIntegerInstance(java.util.Locale.getDefault());
            return fmt.format(value);
        } catch (Throwable ignored) {
            return String.valueOf(value);
        }
    }

    /**
     * Width is fixed at 1080 px and height comes from format.size, with layout constants picked
     * per square or non-square format; the returned bitmap is newly allocated for the caller.
     */
    public static final android.graphics.Bitmap buildShareCard(android.content.Context context, StoryFormat format, String currentName, String memberName, android.graphics.Bitmap currentAvatarBitmap, android.graphics.Bitmap memberAvatarBitmap, String subtitle, java.util.ArrayList series, long startedAtMs) {
        int w = 1080;
        int h = format.size;
        float width = w * 1.0f;
        float widthF = width;
        float height = h * 1.0f;
        
        int colorStart = 0xff0082a3;
        int colorEnd = 0xff1fc8d8;
        
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        
        ShareCardDrawer.drawBackground(canvas, h, colorStart, colorEnd, startedAtMs);
        
        float margin = 84.0f * 1.0f;
        boolean isSquare = format.isSquare();
        float footerHeight = (isSquare ? 132.0f : 176.0f) * 1.0f;
        // This is the vertical space left for the card after the footer band and the top and
        // bottom margins; for a 1080-high square format it is 1080 - 132 - 84 - 84 = 780.
        float drawHeight = height - footerHeight - margin - margin;
        float avatarSize = (isSquare ? 128.0f : 156.0f) * 1.0f;
        float sep = avatarSize * 0.8f;
        float ringPaddingF = (isSquare ? 22.0f : 26.0f) * 1.0f;
        // Row height covers twice avatarSize plus the ring padding on both sides, which matches
        // the height of the ring rectangle built below.
        float rowHeightF = (avatarSize * 2.0f) + (ringPaddingF * 2.0f);
        float titleTextSizeF = (isSquare ? 60.0f : 72.0f) * 1.0f;
        float subtitleTextSizeF = (isSquare ? 34.0f : 38.0f) * 1.0f;
        float topBlockGapF = (isSquare ? 32.0f : 42.0f) * 1.0f;
        float seriesGapF = (isSquare ? 34.0f : 44.0f) * 1.0f;
        
        // Measure the text blocks on a scratch canvas
        java.lang.String titleText = context.getString(me.velrator.friendstime.R.string.silent_sprint_title, currentName, memberName);
        
        float titleBlockHeightF = 0.0f;
        float subtitleBlockHeightF = 0.0f;
        float seriesBlockHeightF = 0.0f;
        
        // Drawing onto a 1x1 bitmap lets the drawer helpers report block heights without visible
        // output; if one fails, it and the later heights stay zero, and those blocks drop out of
        // both layout and drawing.
        android.graphics.Bitmap measureBitmap = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        try {
            android.graphics.Canvas measureCanvas = new android.graphics.Canvas(measureBitmap);
            titleBlockHeightF = ShareCardDrawer.drawCenteredDarkText(measureCanvas, titleText, 0.0f, 0.0f, titleTextSizeF);
            subtitleBlockHeightF = ShareCardDrawer.drawCenteredText(measureCanvas, subtitle, 0.0f, 0.0f, subtitleTextSizeF);
            seriesBlockHeightF = ShareCardDrawer.drawTwoLineColumns(measureCanvas, series, 0.0f, 0.0f);
        } catch (Throwable ignored) {
        } finally {
            try { measureBitmap.recycle(); } catch (Throwable ignored) {}
        }
        
        // A block counts, with its leading gap, only when its measured height is positive; the
        // draw pass below must add the same gaps in the same order, or the text drifts away from
        // the computed centre.
        float contentHeight = rowHeightF;
        if (titleBlockHeightF > 0.0f) contentHeight += topBlockGapF + titleBlockHeightF;
        if (subtitleBlockHeightF > 0.0f) contentHeight += 14.0f + subtitleBlockHeightF;
        if (seriesBlockHeightF > 0.0f) contentHeight += seriesGapF + seriesBlockHeightF;
        
        float padding = 64.0f * 1.0f;
        float cardWidth = widthF - margin - margin;
        // Card height is the content plus padding, clamped between 320 and drawHeight; for
        // example, a contentHeight of 472 gives 600 and leaves an extra 180, so the card starts at
        // 84 + 90 = 174, centred in the free space.
        float cardHeight = Math.min(Math.max(contentHeight + (padding * 2.0f), 320.0f), drawHeight);
        float extra = Math.max(0.0f, drawHeight - cardHeight);
        android.graphics.RectF card = new android.graphics.RectF(margin, margin + (extra / 2.0f), margin + cardWidth, margin + (extra / 2.0f) + cardHeight);
        
        ShareCardDrawer.drawCardShadow(canvas, card, 34.0f * 1.0f, 0x33001c22, 12.0f);
        int saveCount = canvas.save();
        // Clipping keeps content that overflows a capped card inside its bounds; the shadow is
        // drawn before this, so it is not clipped.
        canvas.clipRect(card);
        
        float contentX = card.left + padding;
        float contentY = card.top + padding;
        float contentH = cardHeight - (padding * 2.0f);
        
        // When the card was raised to its 320 minimum, the content is centred inside it; when
        // content overflows, the max pins it to the top.
        float rowY = contentY + Math.max(0.0f, (contentH - contentHeight) / 2.0f);
        float separationGap = 392.0f * 1.0f;
        float centerY = rowY + (rowHeightF / 2.0f);
        // contentX is 148 (margin 84 plus padding 64), and 148 + 392 gives 540, the horizontal
        // centre of the 1080-px canvas.
        float centerX = contentX + separationGap;
        float leftCx = centerX - sep;
        float rightCx = centerX + sep;
        
        // The ring extends avatarSize plus ring padding beyond each avatar centre, so its height
        // equals rowHeightF, and a radius of half that height gives fully rounded ends.
        android.graphics.RectF pillRing = new android.graphics.RectF(
            leftCx - avatarSize - ringPaddingF, 
            centerY - avatarSize - ringPaddingF, 
            rightCx + avatarSize + ringPaddingF, 
            centerY + avatarSize + ringPaddingF
        );
        
        float ringRadius = pillRing.height() / 2.0f;
        
        android.graphics.Paint ringFill = new android.graphics.Paint(1);
        ringFill.setStyle(android.graphics.Paint.Style.STROKE);
        ringFill.setStrokeWidth(16.0f);
        ringFill.setColor(colorEnd);
        // setAlpha after setColor overrides the opaque colour's alpha, which gives a faint, wide
        // halo under the thinner gradient stroke.
        ringFill.setAlpha(40);
        canvas.drawRoundRect(pillRing, ringRadius, ringRadius, ringFill);
        
        android.graphics.Paint ringStroke = new android.graphics.Paint(1);
        ringStroke.setStyle(android.graphics.Paint.Style.STROKE);
        ringStroke.setStrokeWidth(5.0f);
        
        // The gradient runs diagonally from colorEnd at the top-left to colorStart at the
        // bottom-right of the ring.
        android.graphics.LinearGradient shader = new android.graphics.LinearGradient(
            pillRing.left, pillRing.top, pillRing.right, pillRing.bottom,
            colorEnd, colorStart, android.graphics.Shader.TileMode.CLAMP
        );
        ringStroke.setShader(shader);
        canvas.drawRoundRect(pillRing, ringRadius, ringRadius, ringStroke);
        
        // Avatars are painted after both ring strokes, so they lie on top of the ring.
        ShareCardDrawer.drawAvatar(canvas, leftCx, centerY, avatarSize, currentAvatarBitmap, currentName, -1, 10.0f);
        ShareCardDrawer.drawAvatar(canvas, rightCx, centerY, avatarSize, memberAvatarBitmap, memberName, -1, 10.0f);
        
        float drawY = rowY + rowHeightF;
        if (titleBlockHeightF > 0.0f) {
            drawY += topBlockGapF;
            ShareCardDrawer.drawCenteredDarkText(canvas, titleText, contentX, drawY, titleTextSizeF);
            drawY += titleBlockHeightF;
        }
        if (subtitleBlockHeightF > 0.0f) {
            drawY += 14.0f;
            ShareCardDrawer.drawCenteredText(canvas, subtitle, contentX, drawY, subtitleTextSizeF);
            drawY += subtitleBlockHeightF;
        }
        if (seriesBlockHeightF > 0.0f) {
            drawY += seriesGapF;
            ShareCardDrawer.drawTwoLineColumns(canvas, series, contentX, drawY);
        }
        
        // Restoring the canvas before the footer lets the footer draw below the card, outside the
        // clip.
        canvas.restoreToCount(saveCount);
        
        String footer = context.getString(me.velrator.friendstime.R.string.silent_sprint_footer);
        String brand = context.getString(me.velrator.friendstime.R.string.app_name);
        // The footer's vertical centre sits in the middle of the band that footerHeight reserves
        // above the bottom margin.
        ShareCardDrawer.drawFooter(canvas, height - margin - (footerHeight / 2.0f), footer, brand);
        
        return bitmap;
    }
}
