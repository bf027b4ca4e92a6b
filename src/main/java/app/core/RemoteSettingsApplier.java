/*
 * Applies settings received as JSON. Kind 0 walks a fixed set of appearance, accessibility,
 * navigation and chat keys. For each key that is present, it compares the incoming value with what
 * is stored and writes only on a change, so repeating a sync with the same data writes nothing.
 * Each group sits in its own try block that swallows any Throwable, so one bad value skips only
 * its own group. Any other kind opens FamilyPauseActivity and passes it the whole JSON.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDelegate;

import me.velrator.friendstime.FamilyPauseActivity;

import org.json.JSONObject;

public final class RemoteSettingsApplier implements Runnable {
    public final int kind;
    public final Context context;
    public final JSONObject json;

    public RemoteSettingsApplier(int kind, Context context, JSONObject json) {
        this.kind = kind;
        this.context = context;
        this.json = json;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        JSONObject json = this.json;
        Context context = this.context;
        switch (kind) {
            case 0:
                Handler handler = AppearanceSync.mainHandler;
                try {
                    // Missing keys are left alone; colorForName turns the name into a palette,
                    // which is stored only if it differs from the current app theme.
                    if (json.has("theme")) {
                        ThemePalette theme = ThemePalette.entries.colorForName(json.optString("theme"));
                        if (theme != AppUtils3.getAppTheme(context)) {
                            AppUtils3.setAppTheme(context, theme);
                        }
                    }
                } catch (Throwable ignored) {
                }
                // Accent and accent_mode share this try block, so an exception in the accent step
                // also skips accent_mode.
                try {
                    if (json.has("accent")) {
                        String accent = json.optString("accent");
                        // A blank accent maps to 0, meaning no custom accent. If an accent is
                        // currently set it is reset; if none is set, nothing happens.
                        int accentColor = StringUtils.isBlank(accent) == true ? 0 : AppearanceSync.parseColorHex(accent);
                        int currentAccent = AppUtils3.getAccentColor(context);
                        if (accentColor == 0 && currentAccent != 0) {
                            AppUtils3.resetAccent(context);
                        } else if (accentColor != 0 && accentColor != currentAccent) {
                            AppUtils3.setAccentColor(accentColor, context);
                        }
                    }
                    if (json.has("accent_mode")) {
                        String accentMode = json.optString("accent_mode");
                        // Only "PRIDE" is kept; any other value, for example "RAINBOW", becomes
                        // the empty string before comparison and storage.
                        if (!Intrinsics.areEqual(accentMode, "PRIDE")) {
                            accentMode = "";
                        }
                        if (!Intrinsics.areEqual(accentMode, AppUtils3.getAccentMode(context))) {
                            AppUtils3.setAccentMode(context, accentMode);
                        }
                    }
                } catch (Throwable ignored) {
                }
                try {
                    if (json.has("night_mode")) {
                        ThemeMode nightMode = ThemeMode.helpers.parseThemeMode(json.optString("night_mode"));
                        // The stored mode lives under "mode" in the "ft_theme" preferences. After
                        // the enum name is saved, AppCompatDelegate is given the new default night
                        // mode so the app follows it.
                        if (nightMode != AppHelpers.parseThemeMode(context.getSharedPreferences("ft_theme", 0).getString("mode", null))) {
                            context.getSharedPreferences("ft_theme", 0).edit().putString("mode", nightMode.name()).apply();
                            AppCompatDelegate.setDefaultNightMode(nightMode.toDelegateMode());
                        }
                    }
                } catch (Throwable ignored) {
                }
                try {
                    if (json.has("font_scale_pct")) {
                        // optInt falls back to 100 when the value cannot be read as a number; the
                        // result goes through coerceInt with bounds 85 and 130 before it is
                        // compared.
                        int fontScale = AppUtils6.coerceInt(json.optInt("font_scale_pct", 100), 85, 130);
                        if (fontScale != AppUtils3.getFontScalePct(context)) {
                            AppUtils3.setFontScale(fontScale, context);
                        }
                    }
                } catch (Throwable ignored) {
                }
                try {
                    if (json.has("density_pct")) {
                        // Follows the same pattern as the font scale, with bounds 90 and 110 and
                        // storage through NavState.
                        int density = AppUtils6.coerceInt(json.optInt("density_pct", 100), 90, 110);
                        if (density != NavState.densityPercent(context)) {
                            NavState.setDensityPercent(density, context);
                        }
                    }
                } catch (Throwable ignored) {
                }
                try {
                    if (json.has("reduced_motion")) {
                        // Any positive number turns the flag on; 0, negatives and unreadable
                        // values (which default to 0) turn it off. A change also bumps the theme
                        // revision.
                        boolean reducedMotion = json.optInt("reduced_motion", 0) > 0;
                        if (reducedMotion != context.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).getBoolean("reduced_motion", false)) {
                            context.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).edit().putBoolean("reduced_motion", reducedMotion).apply();
                            AppUtils3.bumpThemeRevision(context);
                        }
                    }
                } catch (Throwable ignored) {
                }
                try {
                    if (json.has("high_contrast")) {
                        // Same rule as reduced_motion, stored in the same application-level
                        // preferences.
                        boolean highContrast = json.optInt("high_contrast", 0) > 0;
                        if (highContrast != context.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).getBoolean("high_contrast", false)) {
                            context.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).edit().putBoolean("high_contrast", highContrast).apply();
                            AppUtils3.bumpThemeRevision(context);
                        }
                    }
                } catch (Throwable ignored) {
                }
                try {
                    if (json.has("start_tab")) {
                        String requestedTab = json.optString("start_tab");
                        // Names outside NavState.allTabs are ignored. A stored "menu" counts as
                        // "profile", so a request for "profile" while "menu" is stored writes
                        // nothing.
                        if (NavState.allTabs.contains(requestedTab)) {
                            String startTab = NavState.startTab(context);
                            if (startTab.equals("menu")) {
                                startTab = "profile";
                            }
                            if (!Intrinsics.areEqual(requestedTab, startTab)) {
                                NavState.setStartTab(context, requestedTab);
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                try {
                    // All three chat colors target slot 0. The background is written straight into
                    // the preferences under keyFor(0, "bg_color"), while the bubble colors go
                    // through their setters. They share one try block, so an exception while
                    // handling the background skips both bubble colors.
                    ChatPersonalization chatPersonalization = new ChatPersonalization(context);
                    if (json.has("chat_bg")) {
                        int chatBg = AppearanceSync.parseColorHex(json.optString("chat_bg"));
                        if (chatBg != chatPersonalization.backgroundColor(0)) {
                            chatPersonalization.getPreferences().edit().putInt(ChatPersonalization.keyFor(0, "bg_color"), chatBg).apply();
                        }
                    }
                    if (json.has("chat_bubble_mine")) {
                        int mineColor = AppearanceSync.parseColorHex(json.optString("chat_bubble_mine"));
                        if (mineColor != chatPersonalization.myBubbleColor(0)) {
                            chatPersonalization.setMyBubbleColor(0, mineColor);
                        }
                    }
                    if (json.has("chat_bubble_theirs")) {
                        int theirsColor = AppearanceSync.parseColorHex(json.optString("chat_bubble_theirs"));
                        if (theirsColor != chatPersonalization.theirBubbleColor(0)) {
                            chatPersonalization.setTheirBubbleColor(0, theirsColor);
                        }
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            default:
                try {
                    Intent intent = new Intent(context, (Class<?>) FamilyPauseActivity.class).addFlags(805306368);
                    // The activity receives the JSON in its string form under "family_lock_json";
                    // a failure to start it is swallowed.
                    intent.putExtra("family_lock_json", json.toString());
                    context.startActivity(intent);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
        }
    }
}
