/*
 * Builds a TextView styled in one of a fixed set of looks for overlay text. Each call first sets a
 * shared baseline: white bold 28 sp text, small padding, and no shadow, blur, shader or
 * background. A switch on the style then overrides only the parts that look changes. Sizes such as
 * padding and corner radius are scaled from the display density.
 */
package app.core;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

public abstract class TextStyles {
    /**
     * Lists every style in a fixed order, for code that offers them in turn.
     */
    public static final List<TextStyle> styles = CollectionsKt.listOf(
            TextStyle.CLASSIC,
            TextStyle.MODERN,
            TextStyle.NEON,
            TextStyle.MARKER,
            TextStyle.TYPEWRITER,
            TextStyle.THREE_D,
            TextStyle.BUBBLE,
            TextStyle.GRADIENT,
            TextStyle.ELEGANT,
            TextStyle.SCRIPT,
            TextStyle.CASUAL,
            TextStyle.CONDENSED,
            TextStyle.THIN
    );

    public static TextView createStyledTextView(final Context context, final String text, final TextStyle style) {
        Objects.requireNonNull(text);
        Objects.requireNonNull(style);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setIncludeFontPadding(false);
        // Density turns dp values into pixels; at density 2.0 the shadow below gets an 8 px radius
        // and a 4 px drop.
        float density = textView.getContext().getResources().getDisplayMetrics().density;
        ScaleMapper s = new ScaleMapper(density);
        // These resets give each look a known starting point before the switch applies its own
        // settings.
        textView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
        textView.getPaint().setMaskFilter(null);
        textView.getPaint().setShader(null);
        textView.setBackground(null);
        textView.setPadding(
                ((Number) s.invoke(8)).intValue(),
                ((Number) s.invoke(4)).intValue(),
                ((Number) s.invoke(8)).intValue(),
                ((Number) s.invoke(4)).intValue()
        );
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(28f);
        // Styles that set their own typeface below replace this bold default.
        textView.setTypeface(Typefaces.boldTypeface);
        textView.setLetterSpacing(0f);
        textView.setAllCaps(false);

        switch (style) {
            case CLASSIC: {
                // At density 3.0 this gives a 12 px blur shifted 6 px down, at 60 percent black.
                textView.setShadowLayer(4 * density, 0, 2 * density, 0x99000000);
            }
            break;
            case MODERN: {
                GradientDrawable g = new GradientDrawable();
                g.setCornerRadius(((Number) s.invoke(14)).intValue());
                g.setColor(0xEE0F172A);
                textView.setBackground(g);
                textView.setPadding(
                        ((Number) s.invoke(16)).intValue(),
                        ((Number) s.invoke(10)).intValue(),
                        ((Number) s.invoke(16)).intValue(),
                        ((Number) s.invoke(10)).intValue()
                );
            }
            break;
            case NEON: {
                GradientDrawable g = new GradientDrawable();
                g.setCornerRadius(((Number) s.invoke(12)).intValue());
                g.setColor(0xCC000000);
                textView.setBackground(g);
                textView.setPadding(
                        ((Number) s.invoke(16)).intValue(),
                        ((Number) s.invoke(10)).intValue(),
                        ((Number) s.invoke(16)).intValue(),
                        ((Number) s.invoke(10)).intValue()
                );
                textView.setTextColor(0xFF00F0FF);
                // A SOLID blur keeps the glyph body and adds a halo, and the same-colour shadow
                // widens the glow.
                textView.getPaint().setMaskFilter(
                        new BlurMaskFilter(8f, BlurMaskFilter.Blur.SOLID)
                );
                textView.setShadowLayer(18f, 0, 0, 0xFF00F0FF);
            }
            break;
            case MARKER: {
                GradientDrawable g = new GradientDrawable();
                g.setCornerRadius(((Number) s.invoke(4)).intValue());
                g.setColor(0xFFFFE600);
                textView.setBackground(g);
                textView.setPadding(
                        ((Number) s.invoke(12)).intValue(),
                        ((Number) s.invoke(6)).intValue(),
                        ((Number) s.invoke(12)).intValue(),
                        ((Number) s.invoke(6)).intValue()
                );
                textView.setTextColor(0xFF000000);
            }
            break;
            case TYPEWRITER: {
                // The two-argument form asks for bold, and it is synthesized if the monospace face
                // has no bold variant.
                textView.setTypeface(Typefaces.monospaceTypeface, Typeface.BOLD);
                textView.setTextColor(Color.WHITE);
                textView.setShadowLayer(3 * density, 1 * density, 1 * density, 0xAA000000);
            }
            break;
            case THREE_D: {
                // A near-zero radius with a 4 px offset draws a hard-edged copy behind the text. The
                // offset is not scaled by density.
                textView.setShadowLayer(0.01f, 4, 4, 0xFFE61E45);
                textView.setTextColor(Color.WHITE);
            }
            break;
            case BUBBLE: {
                GradientDrawable g = new GradientDrawable();
                g.setCornerRadius(((Number) s.invoke(28)).intValue());
                g.setColor(0xFFFF3D88);
                textView.setBackground(g);
                textView.setPadding(
                        ((Number) s.invoke(20)).intValue(),
                        ((Number) s.invoke(12)).intValue(),
                        ((Number) s.invoke(20)).intValue(),
                        ((Number) s.invoke(12)).intValue()
                );
                textView.setTextColor(Color.WHITE);
                // Elevation casts its shadow from the rounded background outline set just above.
                textView.setElevation(((Number) s.invoke(6)).intValue());
            }
            break;
            case GRADIENT: {
                // Zero is the unspecified measure mode; the gradient width below comes from
                // measureText and not from this measure pass.
                textView.measure(0, 0);
                float width = textView.getPaint().measureText(textView.getText().toString());
                // A floor of 40 px keeps very short text from squeezing the gradient: text
                // measuring 25 px still gets a 40 px span.
                if(width < 40f) {
                    width = 40f;
                }
                float height = textView.getTextSize();
                // The gradient runs diagonally from the origin to the text width and size; with
                // null positions the four colours are spread evenly, and CLAMP repeats the end
                // colours past the span.
                Shader gradient = new LinearGradient(
                        0, 0, width, height,
                        new int[]{0xFFFFB142, 0xFFFF5E62, 0xFFB14CFF, 0xFF00CFFF},
                        null, Shader.TileMode.CLAMP);
                textView.getPaint().setShader(gradient);
                textView.setShadowLayer(4 * density, 0, 2 * density, 0xAA000000);
            }
            break;
            case ELEGANT: {
                textView.setTypeface(Typeface.create(Typefaces.sansTypeface, Typeface.BOLD));
                textView.setShadowLayer(4 * density, 0, 2 * density, 0x99000000);
            }
            break;
            case SCRIPT: {
                textView.setTypeface(Typeface.create("cursive", Typeface.NORMAL));
                // Script text is raised to 32 sp to offset the smaller look of the cursive face.
                textView.setTextSize(32f);
                textView.setShadowLayer(5 * density, 0, 2 * density, 0xAA000000);
            }
            break;
            case CASUAL: {
                textView.setTypeface(Typeface.create("casual", Typeface.NORMAL));
                textView.setShadowLayer(4 * density, 1 * density, 2 * density, 0x99000000);
            }
            break;
            case CONDENSED: {
                textView.setTypeface(Typeface.create(Typefaces.sansTypeface, Typeface.BOLD));
                // All-caps changes only the drawn text; the text passed in keeps its case.
                textView.setAllCaps(true);
                textView.setLetterSpacing(0.18f);
                textView.setShadowLayer(4 * density, 0, 2 * density, 0x99000000);
            }
            break;
            case THIN: {
                textView.setTypeface(Typeface.create(Typefaces.sansTypeface, Typeface.NORMAL));
                textView.setLetterSpacing(0.12f);
                textView.setShadowLayer(3 * density, 0, 1 * density, 0x88000000);
            }
            break;
            default:
                // A style the switch does not handle goes to this helper, and the method yields
                // null if the helper returns.
                MultiTypeHandler.throwUnsupportedOperation();
                return null;
        }

        return textView;
    }
}
