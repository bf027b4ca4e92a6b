/*
 * Draws one share card at offset (x, y) on a canvas. A title and subtitle block sits on the left,
 * and a QR code with a caption sits on the right. Each block is centred vertically within
 * availableHeight. Layouts and sizes all come in through the constructor, so invoke only positions
 * and paints them. It takes the canvas plus two Float coordinates and returns the Unit instance.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class ShareCardDrawer2 implements TripleParamFunction {
    public final float availableHeight;
    public final float textBlockHeight;
    public final float qrSize;
    public final StaticLayout titleLayout;
    public final Context context;
    public final StaticLayout subtitleLayout;
    public final StringHolder qrHolder;

    public ShareCardDrawer2(float availableHeight, float textBlockHeight, StaticLayout titleLayout, StaticLayout subtitleLayout, Context context, StringHolder qrHolder, float qrSize, float qrBlockHeight, String caption) {
        this.availableHeight = availableHeight;
        this.textBlockHeight = textBlockHeight;
        this.titleLayout = titleLayout;
        this.subtitleLayout = subtitleLayout;
        this.context = context;
        this.qrHolder = qrHolder;
        this.qrSize = qrSize;
        this.qrBlockHeight = qrBlockHeight;
        this.caption = caption;
    }

    public final float qrBlockHeight;
    public final String caption;

    @Override // app.core.TripleParamFunction
    public Object invoke(Object obj, Object obj2, Object obj3) {
        Canvas canvas = (Canvas) obj;
        float x2 = (Float) obj2;
        float y2 = (Float) obj3;
        canvas.getClass();
        float f2 = this.availableHeight;
        // Textblock vertikal zentriert
        float fMax = Math.max(0.0f, (f2 - this.textBlockHeight) / 2.0f) + y2;
        StaticLayout staticLayout = this.titleLayout;
        TextDrawer.drawLayout(canvas, staticLayout, x2, fMax);
        // The subtitle starts 10 px below the bottom of the title.
        float height = staticLayout.getHeight() + 10.0f + fMax;
        StaticLayout staticLayout2 = this.subtitleLayout;
        TextDrawer.drawLayout(canvas, staticLayout2, x2, height);
        Bitmap bitmapI = (Bitmap) this.qrHolder.value;
        // QR-Block vertikal zentriert, rechtsbündig
        float fMax2 = Math.max(0.0f, (f2 - this.qrBlockHeight) / 2.0f) + y2;
        // The QR's right edge sits at x + 792. For example, qrSize 200 puts its left edge at x +
        // 592.
        ShareCardDrawer.drawQrCode(this.context, canvas, bitmapI, x2 + 792.0f - this.qrSize, fMax2, this.qrSize);
        String strM = this.caption;
        // A caption that is null or only whitespace counts as absent.
        if (strM != null) {
            String strS0 = StringsKt.trim(strM).toString();
            strS0.getClass();
            strM = strS0.length() > 0 ? strS0 : null;
        }
        String text = "Scannen und ansehen";
        // Without a caption, the string resource is used if a context exists and the lookup
        // succeeds. Otherwise the built-in default text stays.
        if (strM != null) {
            text = strM;
        } else if (this.context != null) {
            try {
                String res = this.context.getString(R.string.lbl_scan_and_watch);
                if (res != null) text = res;
            } catch (Throwable t) { }
        }
        // The caption is wrapped to the QR width in 30 px centred text. The width is kept at least
        // 1 px even when qrSize is below 1.
        StaticLayout sl = ShareCardDrawer.buildLayout(text, ShareCardDrawer.createPaint(30f, ShareCardDrawer.subtitleTypeface, 0xFF4E6E77), Math.max(1, (int) this.qrSize), Layout.Alignment.ALIGN_CENTER, 2);
        // The caption is placed 18 px below the bottom of the QR image, sharing its left edge.
        ShareCardDrawer.drawLayout(canvas, sl, x2 + 792.0f - this.qrSize, fMax2 + this.qrSize + 18f);
        sl.getHeight();
        return UnitValue.INSTANCE;
    }
}
