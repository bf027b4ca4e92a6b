package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import java.lang.ref.WeakReference;

/**
 * The seasonal decorations under the name most callers use. It is {@link SeasonProvider}
 * (cached season, fetch, theme animation, background and banner), whose statics it inherits;
 * the members below are the other names callers use, and the view references the home screen
 * hands over before decorations are applied.
 */
public abstract class SeasonManager extends SeasonProvider {
    /** Home root (banner container), greeting view (banner anchor) and the current banner. */
    public static WeakReference rootRef;
    public static WeakReference greetingRef;
    public static WeakReference overlayRef;
    public static WeakReference effectRef;

    public static SharedPreferences getPrefs(Context context) {
        return prefs(context);
    }

    public static void refresh(Context context) {
        SeasonProvider.refresh(context);
    }

    public static SeasonInfo getActiveSeason(Context context) {
        return loadCached(context);
    }

    public static SeasonInfo loadSeason(Context context) {
        return loadCached(context);
    }

    public static void fetchSeason(Context context) {
        fetchIfNeeded(context);
    }

    public static void updateViews(Context context) {
        updateUi(context);
    }

    public static void applyTheme(Context context, SeasonInfo seasonInfo, String theme, boolean force) {
        applyThemeAnimation(context, seasonInfo, theme, force);
    }

    /** Takes over the view references the home screen set and redraws background and banner. */
    public static void applyDecorations(Context context) {
        containerRef = rootRef;
        anchorRef = greetingRef;
        bannerRef = overlayRef;
        updateUi(context);
    }
}
