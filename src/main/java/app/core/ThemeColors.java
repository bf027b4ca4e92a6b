/*
 * Holds the app's static colour data: three swatch lists, a list of gradient presets, and two
 * lazily built lists for extra gradients and theme presets. It also holds helpers that find a
 * gradient by name, pick a contrasting text colour, make gradients opaque, tint colours toward a
 * base theme colour and choose an icon. The static block must create gradientLight and
 * gradientDark before gradientPresets, which holds those same objects. The lazy theme presets then
 * read those fields and the first extra gradient. Instances only carry six colours of one palette.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ThemeColors {
    public static final List colorOptions;
    public static final List colorOptionsAlt;
    public static final List colorOptionsExtended;
    public static final GradientBackground gradientDark;
    public static final List gradientPresets;
    public static final GradientBackground gradientLight;
    /**
     * Built on first getValue by buildThemePresets, which itself forces lazyExtraGradients.
     */
    public static final LazyValue lazyDefaultLists;
    public static final LazyValue lazyExtraGradients;
    public static final int[] sizeSteps;

    /** The palette of one game-card render (GameCardRenderer.buildColors builds it per mode). */
    public final int textColor;
    public final int secondaryTextColor;
    public final int surfaceColor;
    public final int strokeColor;
    public final int accentColor;
    public final int onAccentColor;

    public ThemeColors(int textColor, int secondaryTextColor, int surfaceColor, int strokeColor, int accentColor, int onAccentColor) {
        this.textColor = textColor;
        this.secondaryTextColor = secondaryTextColor;
        this.surfaceColor = surfaceColor;
        this.strokeColor = strokeColor;
        this.accentColor = accentColor;
        this.onAccentColor = onAccentColor;
    }

    static {
        // All three swatch lists open with the same entry, the same resource paired with colour 0.
        colorOptions = CollectionsKt.arrayListOf(new ChatSwatch[]{new ChatSwatch(2131959536, 0), new ChatSwatch(2131959560, -12968149), new ChatSwatch(2131959549, -15062214), new ChatSwatch(2131959538, -14734566), new ChatSwatch(2131959554, -13952454), new ChatSwatch(2131959547, -13950433), new ChatSwatch(2131959545, -15591637), new ChatSwatch(2131959559, -14670290), new ChatSwatch(2131959540, -15263716), new ChatSwatch(2131959544, -15585233), new ChatSwatch(2131959563, -13626080), new ChatSwatch(2131959557, -12967656), new ChatSwatch(2131959550, -14013161)});
        colorOptionsExtended = CollectionsKt.arrayListOf(new ChatSwatch[]{new ChatSwatch(2131959536, 0), new ChatSwatch(2131959553, -1499549), new ChatSwatch(2131959529, -14575885), new ChatSwatch(2131959542, -11751600), new ChatSwatch(2131959555, -6543440), new ChatSwatch(2131959551, -26624), new ChatSwatch(2131959561, -16728876), new ChatSwatch(2131959539, -16121), new ChatSwatch(2131959556, -1754827), new ChatSwatch(2131959532, -37023), new ChatSwatch(2131959543, -12627531), new ChatSwatch(2131959562, -8497214), new ChatSwatch(2131959558, -14043402), new ChatSwatch(2131959537, -16734602), new ChatSwatch(2131959552, -16746133), new ChatSwatch(2131959540, -13154481), new ChatSwatch(2131959563, -7464134)});
        colorOptionsAlt = CollectionsKt.arrayListOf(new ChatSwatch[]{new ChatSwatch(2131959536, 0), new ChatSwatch(2131959541, -12434878), new ChatSwatch(2131959548, -15064194), new ChatSwatch(2131959534, -14983648), new ChatSwatch(2131959535, -11922292), new ChatSwatch(2131959531, -12703965), new ChatSwatch(2131959528, -14013132), new ChatSwatch(2131959550, -12893660), new ChatSwatch(2131959530, -11921882), new ChatSwatch(2131959552, -15511990), new ChatSwatch(2131959545, -14734780), new ChatSwatch(2131959546, -1841172), new ChatSwatch(2131959533, -923174)});
        // These two are created first because gradientPresets below stores these exact objects,
        // and the theme presets later use their keys.
        gradientLight = createGradient(2131959573, 2899536, 16610412);
        gradientDark = createGradient(2131959569, 51623, 8675010);
        gradientPresets = CollectionsKt.arrayListOf(new GradientBackground[]{createGradient(2131959572, 16736109, 16761713), createGradient(2131959570, 2200496, 7198189), gradientDark, createGradient(2131959574, 15804177, 16101145), createGradient(2131959576, 8355797, 8825063, 9562852), createGradient(2131959575, 1265246, 7451264), gradientLight, createGradient(2131959571, 15766523, 16078700)});
        lazyExtraGradients = new LazyValue(ThemeColors::buildPrideGradients);
        lazyDefaultLists = new LazyValue(ThemeColors::buildThemePresets);
        sizeSteps = new int[]{12, 14, 17};
    }

    /**
     * The pride flag gradients of the chat background picker, stripes top to bottom: rainbow
     * (the pride accent colours), trans, bi, pan, lesbian and non-binary.
     */
    static List buildPrideGradients() {
        // The first entry must stay first, because buildThemePresets reads index 0 for its rainbow
        // background.
        return CollectionsKt.arrayListOf(new GradientBackground[]{
                createGradient(me.velrator.friendstime.R.string.chat_bg_pride_rainbow, PrideAccentSettings.DEFAULT_ACCENT_COLORS),
                createGradient(me.velrator.friendstime.R.string.chat_bg_pride_trans, 0x5BCEFA, 0xF5A9B8, 0xFFFFFF, 0xF5A9B8, 0x5BCEFA),
                createGradient(me.velrator.friendstime.R.string.chat_bg_pride_bi, 0xD60270, 0x9B4F96, 0x0038A8),
                createGradient(me.velrator.friendstime.R.string.chat_bg_pride_pan, 0xFF218C, 0xFFD800, 0x21B1FF),
                createGradient(me.velrator.friendstime.R.string.chat_bg_pride_lesbian, 0xD52D00, 0xFF9A56, 0xFFFFFF, 0xD362A4, 0xA30262),
                createGradient(me.velrator.friendstime.R.string.chat_bg_pride_nonbinary, 0xFCF434, 0xFFFFFF, 0x9C59D1, 0x2C2C2C)});
    }

    /**
     * The theme presets of the chat appearance screen. "Standard" stores 0 and "" everywhere,
     * which resets background and bubbles to the app's defaults; the others pair a background
     * gradient with bubble colours.
     */
    static List buildThemePresets() {
        // Runs only when lazyDefaultLists is first read, after the static block has set
        // gradientDark and gradientLight.
        GradientBackground rainbow = (GradientBackground) ((List) lazyExtraGradients.getValue()).get(0);
        return CollectionsKt.arrayListOf(new ThemeChoice[]{
                new ThemeChoice(me.velrator.friendstime.R.string.chat_theme_default, 0, "", 0, 0),
                new ThemeChoice(me.velrator.friendstime.R.string.chat_theme_night, 0, gradientDark.key(), 0xFF3949AB, 0xFF263238),
                new ThemeChoice(me.velrator.friendstime.R.string.chat_theme_light, 0, gradientLight.key(), 0xFF1E88E5, 0xFFECEFF1),
                new ThemeChoice(me.velrator.friendstime.R.string.chat_theme_pride, 0, rainbow.key(), 0xFF8E24AA, 0xFF37474F)});
    }

    // Looks up a gradient by name among the presets and the lazily loaded extra gradients, ignoring case.
    public static GradientBackground findGradientByName(String name) {
        // Null or empty names return null without loading the extra gradients.
        if (StringUtils.isNullOrEmpty(name)) {
            return null;
        }
        // Presets come before the extra gradients, so if names collide the first match wins and a
        // preset is returned. Reading lazyExtraGradients here builds it if it is not built yet.
        ArrayList candidates = (ArrayList) CollectionsKt.plus(gradientPresets, (List) lazyExtraGradients.getValue());
        Iterator iterator = candidates.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return null;
            }
            GradientBackground next = (GradientBackground) iterator.next();
            if (next.name().equalsIgnoreCase(name)) {
                return next;
            }
        }
    }

    // Dark text on light backgrounds (by relative luminance), white otherwise.
    public static final int contrastingTextColor(int color) {
        // Luminance is the weighted sum of the channels divided by 255. For example, pure yellow
        // (255, 255, 0) gives 0.2126 + 0.7152 = 0.9278, which is above 0.62 and yields the first
        // value. Pure red gives 0.2126 and yields -1.
        return (((Color.blue(color) * 0.0722d) + ((Color.green(color) * 0.7152d) + (Color.red(color) * 0.2126d))) / 255.0d) > 0.62d ? -14934495 : -1;
    }

    // Forces every color to full opacity.
    public static final GradientBackground createGradient(int nameResId, int... colors) {
        // Writes into a new array, so the caller's array, such as a shared constant passed as
        // varargs, is never modified. An empty input yields an empty gradient.
        int[] opaqueColors = new int[colors.length];
        for (int index = 0; index < colors.length; index++) {
            // Setting the top byte makes a colour opaque without changing its RGB. For example,
            // 0x123456 becomes 0xFF123456, and already opaque (negative) values stay unchanged.
            opaqueColors[index] = colors[index] | 0xff000000;
        }
        return new GradientBackground(nameResId, opaqueColors);
    }

    /**
     * Segment 1 and segment 2 each have their own pair of drawables; any other segment value falls
     * back to a third pair. The handedness flag picks within the pair.
     */
    public static final int iconResource(int segment, boolean righthanded) {
        if (segment == 1) {
            return righthanded ? 2131231685 : 2131231687;
        }
        if (segment == 2) {
            return righthanded ? 2131231684 : 2131231686;
        }
        return righthanded ? 2131230896 : 2131230897;
    }

    // Blends each color with the base theme color; an amount of 1 keeps the original color.
    public static final int[] tintColors(Context ctx, int[] colors, float amount) {
        // The base colour is read once from resources and mixed into every entry.
        int color = ContextCompat.getColor(ctx, 2131099691);
        int[] result = new int[colors.length];
        int length = colors.length;
        for (int index = 0; index < length; index++) {
            int source = colors[index];
            // Each channel is source·weight + base·(1 − weight), cut off to an int. With weight
            // 0.25, source red 200 and base red 40, this gives 50 + 30 = 80. Color.rgb makes each
            // result opaque, so input alpha is dropped.
            float weight = AppUtils6.coerceFloat(amount, 0.0f, 1.0f);
            result[index] = Color.rgb((int) ((Color.red(source) * weight) + (Color.red(color) * (1.0f - weight))), (int) ((Color.green(source) * weight) + (Color.green(color) * (1.0f - weight))), (int) ((Color.blue(source) * weight) + (Color.blue(color) * (1.0f - weight))));
        }
        return result;
    }
}
