package app.core;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import app.ui.NameplateStyle;

/**
 * The own nameplate (nameplate studio, "ft_nameplate" style and two colours) painted on a name
 * TextView of the profile header when no name colours are set: "gradient" runs the text from the
 * first to the second colour, "glow" and "outline" give it a shadow in the first colour (wide and
 * narrow); "none" or an unknown style clears both.
 */
public final class NameplateText {
    private NameplateText() {
    }

    public static void applyNameplate(TextView view, String style, int startColor, int endColor) {
        NameplateStyle plate = NameplateStyle.parse(style);
        float density = view.getResources().getDisplayMetrics().density;
        view.getPaint().setShader(null);
        view.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        if (plate == NameplateStyle.GRADIENT) {
            CharSequence text = view.getText();
            float width = view.getPaint().measureText(text != null ? text.toString() : "");
            if (width <= 0.0f) {
                width = Math.max(1, view.getWidth());
            }
            view.getPaint().setShader(new LinearGradient(0.0f, 0.0f, width, 0.0f, startColor, endColor, Shader.TileMode.CLAMP));
        } else if (plate == NameplateStyle.GLOW) {
            view.setShadowLayer(10.0f * density, 0.0f, 0.0f, startColor);
        } else if (plate == NameplateStyle.OUTLINE) {
            view.setShadowLayer(1.5f * density, 0.0f, 0.0f, startColor);
        }
        view.invalidate();
    }
}
