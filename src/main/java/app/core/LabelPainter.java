/*
 * Draws one contact row onto a canvas at a given offset: an avatar circle on the left, then an
 * optional title and subtitle beside it. All sizes and layouts are fixed at construction. invoke
 * takes the canvas and the x and y offsets and returns UnitValue.INSTANCE.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.StaticLayout;

public final class LabelPainter implements TripleParamFunction {
    public final float gap;
    public final float height;
    public final MutableFloat metrics;
    public final String fallbackLabel;
    public final String label;
    public final StaticLayout subtitleLayout;
    public final StaticLayout titleLayout;
    public final float width;
    public final AvatarImage avatar;

    public LabelPainter(float width, float height, AvatarImage avatar, String label, String fallbackLabel, MutableFloat metrics, float gap, StaticLayout titleLayout, StaticLayout subtitleLayout) {
        this.width = width;
        this.height = height;
        this.avatar = avatar;
        this.label = label;
        this.fallbackLabel = fallbackLabel;
        this.metrics = metrics;
        this.gap = gap;
        this.titleLayout = titleLayout;
        this.subtitleLayout = subtitleLayout;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Canvas canvas = (Canvas) obj;
        float floatValue = (Float) obj2;
        float floatValue2 = (Float) obj3;
        Typeface typeface = TextDrawer.typeface;
        canvas.getClass();
        // The avatar is a circle as wide as the box and centred in it. For example, width 48 and
        // height 60 at offset (10, 0) give centre (34, 30) and radius 24. The label falls back to
        // fallbackLabel when null.
        float radius = this.width / 2.0f;
        Bitmap bitmap = this.avatar.bitmap;
        BitmapSaver.drawAvatar(canvas, floatValue + radius, (this.height / 2.0f) + floatValue2, radius, bitmap, this.label == null ? this.fallbackLabel : this.label, -14694184, 5.0f);
        // Vertically center the text block next to the avatar.
        float max = Math.max(0.0f, (this.height - this.metrics.value) / 2.0f) + floatValue2;
        // Text starts gap pixels to the right of the avatar box. Because of the max with 0, a text
        // block taller than height starts at the top offset instead of above it.
        float textX = this.width + floatValue + this.gap;
        StaticLayout title = this.titleLayout;
        if (title != null) {
            TextDrawer.drawLayout(canvas, title, textX, max);
            // The subtitle sits 6 pixels below the title's height. With no title, the subtitle
            // takes the title's position.
            max += 6.0f + title.getHeight();
        }
        StaticLayout subtitle = this.subtitleLayout;
        if (subtitle == null) {
            return UnitValue.INSTANCE;
        }
        TextDrawer.drawLayout(canvas, subtitle, textX, max);
        return UnitValue.INSTANCE;
    }
}
