package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;

/**
 * What the share card of a post shows (built by ShareCardBuilder, drawn off the main thread by
 * ScreenTask kind 11): the format, a subtitle line, the author's name and "@handle · time" line,
 * the avatar, the post text, its location, an optional background photo, the QR code of the post
 * link and the post id (the seed of the gradient).
 */
public final class ShareCardSpec {
    static final int WIDTH = 1080;
    static final float MARGIN = 84f;

    public final StoryFormat format;
    public final String subtitle;
    public final String name;
    public final String meta;
    public final Bitmap avatar;
    public final String text;
    public final String location;
    public final Bitmap background;
    public final Bitmap qr;
    public final int postId;

    public ShareCardSpec(StoryFormat format, String subtitle, String name, String meta, Bitmap avatar, String text,
                         String location, Bitmap background, Bitmap qr, int postId) {
        this.format = format;
        this.subtitle = subtitle;
        this.name = name;
        this.meta = meta;
        this.avatar = avatar;
        this.text = text;
        this.location = location;
        this.background = background;
        this.qr = qr;
        this.postId = postId;
    }

    /** Draws the card: background (photo or gradient), white card with author, text, location and QR, brand footer. */
    public static Bitmap render(Context context, ShareCardSpec spec) {
        int height = spec.format.size;
        boolean square = spec.format.isSquare();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (spec.background != null) {
            // The photo fills the card (centre crop) under a dark veil that keeps the card readable.
            Bitmap bg = spec.background;
            float scale = Math.max(WIDTH / (float) bg.getWidth(), height / (float) bg.getHeight());
            int srcW = Math.round(WIDTH / scale);
            int srcH = Math.round(height / scale);
            int left = Math.max(0, (bg.getWidth() - srcW) / 2);
            int top = Math.max(0, (bg.getHeight() - srcH) / 2);
            canvas.drawBitmap(bg, new Rect(left, top, left + srcW, top + srcH), new RectF(0f, 0f, WIDTH, height), new Paint(Paint.FILTER_BITMAP_FLAG));
            canvas.drawColor(0x73000000);
        } else {
            BitmapSaver.drawBackground(canvas, height, 0xFF1B6F8A, 0xFF0E2A47, spec.postId);
        }

        float footerSpace = square ? 132f : 176f;
        RectF card = new RectF(MARGIN, MARGIN, WIDTH - MARGIN, height - footerSpace - 2f * MARGIN);
        BitmapSaver.drawCardShadow(canvas, card, 48f, 0x33000000, 24f);
        int inner = (int) (card.width() - 128f);
        float x = card.left + 64f;
        float y = card.top + 64f;

        // Author block: avatar, name and "@handle · time".
        float avatarSize = square ? 120f : 150f;
        BitmapSaver.drawAvatar(canvas, x + avatarSize / 2f, y + avatarSize / 2f, avatarSize / 2f, spec.avatar, spec.name, 0xFF1B6F8A, 6f);
        int textWidth = Math.max(1, (int) (inner - avatarSize - 32f));
        StaticLayout nameLayout = BitmapSaver.buildStaticLayout(spec.name, BitmapSaver.createTextPaint(square ? 44f : 50f, BitmapSaver.titleTypeface, 0xFF0F2A36), textWidth, Layout.Alignment.ALIGN_NORMAL, 1);
        StaticLayout metaLayout = BitmapSaver.buildStaticLayout(spec.meta, BitmapSaver.createTextPaint(32f, BitmapSaver.subtitleTypeface, 0xFF4F6B77), textWidth, Layout.Alignment.ALIGN_NORMAL, 1);
        float blockTop = y + (avatarSize - nameLayout.getHeight() - metaLayout.getHeight()) / 2f;
        BitmapSaver.drawLayout(canvas, nameLayout, x + avatarSize + 32f, blockTop);
        BitmapSaver.drawLayout(canvas, metaLayout, x + avatarSize + 32f, blockTop + nameLayout.getHeight());
        y += avatarSize + 40f;

        if (spec.subtitle != null && spec.subtitle.length() > 0) {
            StaticLayout sub = BitmapSaver.buildStaticLayout(spec.subtitle, BitmapSaver.createTextPaint(30f, BitmapSaver.titleTypeface, 0xFF1B6F8A), inner, Layout.Alignment.ALIGN_NORMAL, 1);
            BitmapSaver.drawLayout(canvas, sub, x, y);
            y += sub.getHeight() + 20f;
        }

        // The QR block is kept at the bottom of the card; the text gets the room above it.
        float qrSize = spec.qr != null ? (square ? 200f : 260f) : 0f;
        float locationSpace = spec.location != null ? 64f : 0f;
        float textBottom = card.bottom - 64f - qrSize - (qrSize > 0 ? 32f : 0f) - locationSpace;
        StaticLayout body = BitmapSaver.buildStaticLayout(spec.text, BitmapSaver.createTextPaint(square ? 38f : 44f, BitmapSaver.bodyTypeface, 0xFF22343C), inner, Layout.Alignment.ALIGN_NORMAL, square ? 6 : 12);
        int lines = body.getLineCount();
        while (lines > 1 && y + body.getLineBottom(lines - 1) > textBottom) {
            lines--;
        }
        if (lines < body.getLineCount()) {
            body = BitmapSaver.buildStaticLayout(spec.text, BitmapSaver.createTextPaint(square ? 38f : 44f, BitmapSaver.bodyTypeface, 0xFF22343C), inner, Layout.Alignment.ALIGN_NORMAL, lines);
        }
        BitmapSaver.drawLayout(canvas, body, x, y);
        y += body.getHeight() + 24f;

        if (spec.location != null) {
            StaticLayout loc = BitmapSaver.buildStaticLayout("\ud83d\udccd " + spec.location, BitmapSaver.createTextPaint(30f, BitmapSaver.subtitleTypeface, 0xFF4F6B77), inner, Layout.Alignment.ALIGN_NORMAL, 1);
            BitmapSaver.drawLayout(canvas, loc, x, Math.min(y, textBottom));
        }
        if (spec.qr != null) {
            ShareCardDrawer.drawQrCode(context, canvas, spec.qr, WIDTH / 2f - qrSize / 2f, card.bottom - 64f - qrSize, qrSize);
        }
        // The brand strip below the card, as on the other share cards.
        BitmapSaver.drawFooter(canvas, height - MARGIN - footerSpace / 2f, context.getString(me.velrator.friendstime.R.string.share_brand), null);
        return bitmap;
    }
}
