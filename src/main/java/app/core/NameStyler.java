package app.core;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import java.util.WeakHashMap;

/**
 * A user's name style: the colours chosen in the nameplate studio, stored as comma-separated
 * hex colours ("ft_name_style" csv, the "name_style" field of users and posts). apply paints a name
 * TextView with a horizontal gradient through those colours; fewer than two readable colours
 * (an empty style among them) clear any gradient, so recycled rows never keep an old style.
 */
public final class NameStyler {
    /** The style last applied to each name view. */
    public static final WeakHashMap<TextView, String> styles = new WeakHashMap<>();
    /** The same map under the name the find-friends list reads. */
    public static final WeakHashMap<TextView, String> styleCache = styles;

    private NameStyler() {
    }

    public static void apply(TextView view, String csv) {
        if (view == null) {
            return;
        }
        int[] colors = parseColors(csv);
        if (colors.length < 2) {
            view.getPaint().setShader(null);
            styles.remove(view);
            view.invalidate();
            return;
        }
        CharSequence text = view.getText();
        float width = view.getPaint().measureText(text != null ? text.toString() : "");
        if (width <= 0f) {
            width = Math.max(1, view.getWidth());
        }
        view.getPaint().setShader(new LinearGradient(0f, 0f, width, 0f, colors, null, Shader.TileMode.CLAMP));
        styles.put(view, csv);
        view.invalidate();
    }

    /** The same as apply, under the name some callers use. */
    public static void applyStyle(TextView view, String csv) {
        apply(view, csv);
    }

    /** The colours of a style (ColorPalettes.parseColorList: 2 to 8 six-digit hex colours), else none. */
    public static int[] parseColors(String csv) {
        int[] colors = ColorPalettes.parseColorList(csv);
        return colors != null ? colors : new int[0];
    }
}
