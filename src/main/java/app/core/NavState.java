/*
 * Reads and writes navigation settings in the ft_appearance preferences: bottom bar visibility,
 * start tab and a density percent. Tab names go through normalizeTab, which maps profile to menu
 * and anything unknown to home. As a result, setStartTab only stores, and startTab only returns,
 * home, live, messages, menu or wallet. Readers catch every Throwable and fall back to their
 * defaults. migrateNavV2 makes its changes only on the first run that finds no migrated flag.
 */
package app.core;

import ft.ImageLoader;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.R;

public abstract class NavState {

    public static final List mainTabs = CollectionsKt.arrayListOf(new String[]{"home", "live", "messages", "menu"});

    /**
     * profile is accepted here so that an old stored profile start tab normalizes to menu instead
     * of falling back to home.
     */
    public static final List allTabs = CollectionsKt.arrayListOf(new String[]{"home", "live", "messages", "menu", "wallet", "profile"});

    /**
     * Returns true only on the call that performs the migration; later calls, and any failure,
     * return false.
     */
    public static final boolean migrateNavV2(MainActivity activity) {
        try {
            Context application = activity.getApplicationContext();
            SharedPreferences prefs = application.getSharedPreferences("ft_appearance", 0);
            if (prefs.getBoolean("nav_v2_migrated", false)) {
                return false;
            }
            // The bar is forced visible, the old hidden key is dropped, and the done flag is set
            // in the same edit, so one apply stores all of them together.
            SharedPreferences.Editor editor = prefs.edit().putBoolean("bottom_nav_visible", true).remove("bottom_nav_hidden").putBoolean("nav_v2_migrated", true);
            if (Intrinsics.valueOf(prefs.getString("start_tab", null), "profile")) {
                editor.putString("start_tab", "menu");
            }
            editor.apply();
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * null and unknown names give home; for example profile gives menu and settings gives home.
     */
    public static final String normalizeTab(String str) {
        String tab = "home";
        if (str != null) {
            switch (str) {
                case "home":
                    tab = "home";
                    break;
                case "live":
                    tab = "live";
                    break;
                case "profile":
                    tab = "menu";
                    break;
                case "wallet":
                    tab = "wallet";
                    break;
                case "messages":
                    tab = "messages";
                    break;
                case "menu":
                    tab = "menu";
                    break;
                default:
                    tab = "home";
                    break;
            }
        }
        return tab;
    }

    public static final boolean bottomNavVisible(Context ctx) {
        try {
            Context application = ctx.getApplicationContext();
            SharedPreferences prefs = application.getSharedPreferences("ft_appearance", 0);
            // Defaults to visible when the key has never been written.
            return prefs.getBoolean("bottom_nav_visible", true);
        } catch (Throwable th) {
            return true;
        }
    }

    public static final String startTab(Context ctx) {
        try {
            Context application = ctx.getApplicationContext();
            SharedPreferences prefs = application.getSharedPreferences("ft_appearance", 0);
            String raw = prefs.getString("start_tab", null);
            // A stored value outside allTabs, such as settings, gives home, and a stored profile
            // gives menu.
            if (raw != null && allTabs.contains(raw)) {
                return normalizeTab(raw);
            }
            return "home";
        } catch (Throwable th) {
            return "home";
        }
    }

    public static final void setStartTab(Context ctx, String tab) {
        // A null or unknown tab is saved as home.
        String normalizedTab = allTabs.contains(tab) ? normalizeTab(tab) : "home";
        ctx.getApplicationContext().getSharedPreferences("ft_appearance", 0).edit().putString("start_tab", normalizedTab).apply();
    }

    public static final int densityPercent(Context ctx) {
        try {
            Context application = ctx.getApplicationContext();
            // The stored percent goes through ImageLoader.coerceInt with bounds 90 and 110, and
            // the default is 100.
            return ImageLoader.coerceInt(application.getSharedPreferences("ft_appearance", 0).getInt("density_pct", 100), 90, 110);
        } catch (Throwable th) {
            return 100;
        }
    }

    /**
     * The percent comes before the context here, and the same 90 and 110 bounds are applied before
     * storing.
     */
    public static final void setDensityPercent(int pct, Context ctx) {
        Context application = ctx.getApplicationContext();
        application.getSharedPreferences("ft_appearance", 0).edit().putInt("density_pct", ImageLoader.coerceInt(pct, 90, 110)).apply();
    }

    public static final int tabLabelRes(String tab) {
        // A null tab throws here.
        tab.getClass();
        String normalizedTab = normalizeTab(tab);
        switch (normalizedTab) {
            case "home":
                return R.string.nav_home;
            case "live":
                return R.string.nav_live;
            case "wallet":
                return R.string.nav_wallet;
            case "messages":
                return R.string.nav_messages;
            case "menu":
                return R.string.nav_menu;
            default:
                return R.string.nav_home;
        }
    }
}
