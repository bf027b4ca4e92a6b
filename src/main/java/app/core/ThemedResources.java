/*
 * Wraps an existing Resources so that colour lookups for a fixed set of ids return theme colours
 * resolved once at construction, while every other lookup is forwarded to the wrapped instance.
 * The constructor reads night mode from the base configuration and asks AppContextHolder for the
 * ActionHost's primary and secondary colour in that mode. getColor and getColorStateList consult
 * getThemedColor first, and fall back to base only when it returns null.
 */
package app.core;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import me.velrator.friendstime.R;

public final class ThemedResources extends Resources {
    public final Resources base;
    public final int primaryColor;
    public final int secondaryColor;
    // Konstruktor: übergibt die Assets/Display/Configuration der Basis-Resources
    public ThemedResources(Resources base, ActionHost themed) {
        // super gets a copy of the base configuration, so later changes to either Configuration
        // object do not reach the other; assets and display metrics are shared.
        super(base.getAssets(), base.getDisplayMetrics(), new Configuration(base.getConfiguration()));
        this.base = base;
        // Only the night bits of uiMode decide dark mode; UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED both count as light.
        boolean dark = (base.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Both colours are kept in final fields, so a later switch between light and dark is not
        // reflected by this instance.
        this.primaryColor = AppContextHolder.resolvePrimaryColor(themed, dark);
        this.secondaryColor = AppContextHolder.resolveSecondaryColor(themed, dark);
    }
    // Prüft ob eine Resource-ID eine Theme-Farbe betrifft → gibt primaryColor oder secondaryColor zurück, sonst null
    public Integer getThemedColor(int id) {
        try {
            // Six ids map to the primary colour and two to the secondary. Any other id yields
            // null, so the caller falls back to base.
            if (id == R.color.color_primary || id == R.color.app_primary || id == R.color.call_action_bg
                    || id == R.color.drawer_active_bg || id == R.color.story_ring_start || id == R.color.story_ring_end) {
                return primaryColor;
            }
            if (id == R.color.color_primary_variant || id == R.color.call_video_toggle_active_bg) {
                return secondaryColor;
            }
        } catch (Throwable ignored) {}
        return null;
    }
    @NonNull @Override public XmlResourceParser getAnimation(int id) throws NotFoundException { return Objects.requireNonNull(base.getAnimation(id)); }
    @Override public boolean getBoolean(int id) throws NotFoundException { return base.getBoolean(id); }
    @ColorInt @Override public int getColor(int id) throws NotFoundException {
        Integer themed = getThemedColor(id);
        if (themed != null) return themed;
        return base.getColor(id);
    }
    /**
     * The theme argument reaches base only for unthemed ids; a themed id gives the same colour
     * under every theme.
     */
    @ColorInt @Override public int getColor(int id, @Nullable Resources.Theme theme) throws NotFoundException {
        Integer themed = getThemedColor(id);
        if (themed != null) return themed;
        return base.getColor(id, theme);
    }
    @NonNull @Override public ColorStateList getColorStateList(int id) throws NotFoundException {
        Integer themed = getThemedColor(id);
        // valueOf builds a list holding one colour for every state, so pressed, disabled and other
        // states lose any variation the resource defined.
        if (themed != null) return Objects.requireNonNull(ColorStateList.valueOf(themed));
        return Objects.requireNonNull(base.getColorStateList(id));
    }
    @Nullable @Override public ColorStateList getColorStateList(int id, @Nullable Resources.Theme theme) throws NotFoundException {
        Integer themed = getThemedColor(id);
        if (themed != null) return Objects.requireNonNull(ColorStateList.valueOf(themed));
        return Objects.requireNonNull(base.getColorStateList(id, theme));
    }
    @Override public float getDimension(int id) throws NotFoundException { return base.getDimension(id); }
    @Override public int getDimensionPixelOffset(int id) throws NotFoundException { return base.getDimensionPixelOffset(id); }
    @Override public int getDimensionPixelSize(int id) throws NotFoundException { return base.getDimensionPixelSize(id); }
    /**
     * Drawables come from base, so colour references inside a drawable are resolved there and keep
     * their original values.
     */
    @Nullable @Override public Drawable getDrawable(int id) throws NotFoundException { return base.getDrawable(id); }
    @Nullable @Override public Drawable getDrawable(int id, @Nullable Resources.Theme theme) throws NotFoundException { return base.getDrawable(id, theme); }
    @Nullable @Override public Drawable getDrawableForDensity(int id, int density, @Nullable Resources.Theme theme) { return base.getDrawableForDensity(id, density, theme); }
    @Nullable @Override public Drawable getDrawableForDensity(int id, int density) throws NotFoundException { return base.getDrawableForDensity(id, density); }
    @Override public float getFloat(int id) { return base.getFloat(id); }
    /**
     * requireNonNull throws NullPointerException if base returns null, here and in the other
     * wrapped getters.
     */
    @Nullable @Override public Typeface getFont(int id) throws NotFoundException { return Objects.requireNonNull(base.getFont(id)); }
    @Override public int getIdentifier(String name, String defType, String defPackage) { return base.getIdentifier(name, defType, defPackage); }
    @NonNull @Override public int[] getIntArray(int id) throws NotFoundException { return Objects.requireNonNull(base.getIntArray(id)); }
    @Override public int getInteger(int id) throws NotFoundException { return base.getInteger(id); }
    @NonNull @Override public XmlResourceParser getLayout(int id) throws NotFoundException { return Objects.requireNonNull(base.getLayout(id)); }
    @NonNull @Override public String getResourceEntryName(int id) throws NotFoundException { return Objects.requireNonNull(base.getResourceEntryName(id)); }
    @NonNull @Override public String getResourceName(int id) throws NotFoundException { return Objects.requireNonNull(base.getResourceName(id)); }
    @NonNull @Override public String getResourcePackageName(int id) throws NotFoundException { return Objects.requireNonNull(base.getResourcePackageName(id)); }
    @NonNull @Override public String getResourceTypeName(int id) throws NotFoundException { return Objects.requireNonNull(base.getResourceTypeName(id)); }
    @NonNull @Override public String getString(int id) throws NotFoundException { return Objects.requireNonNull(base.getString(id)); }
    @NonNull @Override public String getString(int id, Object... formatArgs) throws NotFoundException { return Objects.requireNonNull(base.getString(id, formatArgs)); }
    @NonNull @Override public String[] getStringArray(int id) throws NotFoundException { return Objects.requireNonNull(base.getStringArray(id)); }
    @NonNull @Override public CharSequence getText(int id) throws NotFoundException { return Objects.requireNonNull(base.getText(id)); }
    @NonNull @Override public CharSequence getText(int id, CharSequence def) { return Objects.requireNonNull(base.getText(id, def)); }
    @NonNull @Override public CharSequence[] getTextArray(int id) throws NotFoundException { return Objects.requireNonNull(base.getTextArray(id)); }
    /**
     * getValue goes straight to base, so a TypedValue read for a themed colour id still holds the
     * base colour.
     */
    @Override public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException { base.getValue(id, outValue, resolveRefs); }
    @Override public void getValue(String name, TypedValue outValue, boolean resolveRefs) throws NotFoundException { base.getValue(name, outValue, resolveRefs); }
    @Override public void getValueForDensity(int id, int density, TypedValue outValue, boolean resolveRefs) throws NotFoundException { base.getValueForDensity(id, density, outValue, resolveRefs); }
    @NonNull @Override public XmlResourceParser getXml(int id) throws NotFoundException { return Objects.requireNonNull(base.getXml(id)); }
}
