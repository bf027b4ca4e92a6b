package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.text.StaticLayout;

/**
 * The QR block of a share card: the QR card (side qrSize) centred on the caption's axis, and the
 * caption 18 px below it.
 */
public final class QrBlockDrawer implements TripleParamFunction {
    public final Context context;
    public final CardSpec cardSpec;
    public final float qrSize;
    public final StaticLayout captionLayout;

    public QrBlockDrawer(Context context, CardSpec cardSpec, float qrSize, StaticLayout captionLayout) {
        this.context = context;
        this.cardSpec = cardSpec;
        this.qrSize = qrSize;
        this.captionLayout = captionLayout;
    }

    @Override
    public Object invoke(Object canvasArg, Object xArg, Object yArg) {
        Canvas canvas = (Canvas) canvasArg;
        float x = (Float) xArg;
        float y = (Float) yArg;
        float centerX = x + captionLayout.getWidth() / 2f;
        BitmapSaver.drawQrCard(context, canvas, cardSpec.statsImage, centerX - qrSize / 2f, y, qrSize);
        ShareCardDrawer.drawLayout(canvas, captionLayout, x, y + qrSize + 18f);
        return UnitValue.INSTANCE;
    }
}
