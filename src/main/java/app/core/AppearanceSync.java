/*
 * Collects the user's appearance settings from several preference stores into a form body and
 * sends it to the server on a new thread. uploadAppearance reads the session's auth token, builds
 * the form with buildThemeForm and starts an ActionTask5 with both. scheduleDeferredSync debounces
 * through the main-thread handler by replacing any pending BackgroundTask2 with one posted 1200 ms
 * later. maybeSyncVersion starts a ToastTask2 once per user id, tracked in the static fields.
 * parseColorHex and formatColorHex convert between opaque color ints and "#RRGGBB" text, with 0
 * standing for an unset color.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import okhttp3.FormBody;

public abstract class AppearanceSync {
    /**
     * Bound to the main looper, so every deferred task posted through it runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The task most recently posted by scheduleDeferredSync, kept so the next call can remove it
     * before it runs.
     */
    public static BackgroundTask2 pendingRunnable;
    /**
     * Together with lastVersionCode, records that maybeSyncVersion has already run for the user id
     * held there; a different id makes the next call run again.
     */
    public static boolean versionChecked;
    public static int lastVersionCode;
    /**
     * Epoch milliseconds, set just before the upload thread starts, so it marks the attempt rather
     * than a confirmed success.
     */
    public static long lastSyncTime;

    /**
     * Each color field goes through formatColorHex, so an unset (0) color is sent as an empty
     * string. Exceptions from the preference readers propagate, except during hidden-tab parsing;
     * uploadAppearance treats such a throw as sending nothing.
     */
    public static FormBody buildThemeForm(Context context) {
        ChatPersonalization chatPrefs = new ChatPersonalization(context);
        FormBody.Builder form = new FormBody.Builder().add("theme", AppUtils3.getAppTheme(context).key).add("accent", formatColorHex(AppUtils3.getAccentColor(context))).add("accent_mode", AppUtils3.getAccentMode(context));
        // A missing "mode" entry passes null to parseThemeMode; the form gets the name of the enum
        // constant it returns.
        String str = context.getSharedPreferences("ft_theme", 0).getString("mode", null);
        FormBody.Builder add = form.add("night_mode", AppHelpers.parseThemeMode(str).name()).add("font_scale_pct", String.valueOf(AppUtils3.getFontScalePct(context))).add("density_pct", String.valueOf(NavState.densityPercent(context))).add("reduced_motion", context.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).getBoolean("reduced_motion", false) ? "1" : "0").add("high_contrast", context.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).getBoolean("high_contrast", false) ? "1" : "0");
        String startTab = NavState.startTab(context);
        // The server receives "profile" in place of a "menu" start tab.
        if (startTab.equals("menu")) {
            startTab = "profile";
        }
        FormBody.Builder add2 = add.add("start_tab", startTab).add("bottom_nav", NavState.bottomNavVisible(context) ? "1" : "0");
        // Stays empty when the stored list is blank or parsing throws, and hidden_tabs is then
        // sent as an empty string.
        Set set = EmptyCollections.EMPTY_SET;
        try {
            String string = context.getApplicationContext().getSharedPreferences("ft_appearance", 0).getString("bottom_nav_hidden", "");
            String str2 = string != null ? string : "";
            if (!StringUtils.isBlankText(str2)) {
                // Splits on commas, trims each entry, keeps only names in NavState.allTabs and
                // removes duplicates through toSet; e.g. " a, b ,zz,a" gives "a,b" when a and b
                // are known tabs and zz is not.
                Iterable collectionSizeOrDefault = StringsKt.split(str2, new String[]{","}, false, 0);
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(collectionSizeOrDefault, 10));
                Iterator it = collectionSizeOrDefault.iterator();
                while (it.hasNext()) {
                    arrayList.add(StringsKt.trim((String) it.next()).toString());
                }
                ArrayList arrayList2 = new ArrayList();
                for (Object obj : arrayList) {
                    if (NavState.allTabs.contains((String) obj)) {
                        arrayList2.add(obj);
                    }
                }
                set = CollectionsKt.toSet(arrayList2);
            }
        } catch (Throwable th) {
            // empty
        }
        // A limit of -1 joins every entry, so the "..." truncation marker is never used.
        FormBody.Builder add3 = add2.add("hidden_tabs", CollectionsKt.joinToString(set, ",", "", "", -1, "...", null));
        // 0 is passed to each chat color reader, and a returned 0 is sent as an empty string.
        int backgroundColor = chatPrefs.backgroundColor(0);
        int bubbleMine = chatPrefs.myBubbleColor(0);
        int bubbleTheirs = chatPrefs.theirBubbleColor(0);
        return add3.add("chat_bg", formatColorHex(backgroundColor)).add("chat_bubble_mine", formatColorHex(bubbleMine)).add("chat_bubble_theirs", formatColorHex(bubbleTheirs)).build();
    }

    /**
     * Returns 0 for null, blank or unparsable text. A missing '#' is added and any alpha is
     * replaced with full opacity: "336699" and "#80336699" both give 0xFF336699. Opaque black is
     * 0xFF000000, so it stays distinct from the 0 result.
     */
    public static int parseColorHex(String hex) {
        if (hex == null || StringUtils.isBlankText(hex)) return 0;
        try {
            return Color.parseColor(!StringsKt.startsWith(hex, "#", false) ? "#".concat(hex) : hex) & 0xFFFFFF | 0xFF000000;
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Alpha is dropped and the RGB part is printed as six uppercase hex digits, so 0xFF0A0B0C
     * gives "#0A0B0C". Only 0 gives "", so a transparent color such as 0x00FF0000 still prints
     * "#FF0000".
     */
    public static String formatColorHex(int color) {
        if (color == 0) return "";
        int rgb = color & 0xFFFFFF;
        return String.format("#%06X", Arrays.copyOf(new Object[]{rgb}, 1));
    }

    public static void maybeSyncVersion(Context context) {
        Context appCtx = context.getApplicationContext();
        int currentVersion = 0;
        try {
            // A failure reading the id leaves 0, which is then compared and stored like any other
            // id.
            currentVersion = new SessionManager(Objects.requireNonNull(appCtx)).getUserId();
        } catch (Throwable th) {
            // empty
        }
        // The check is marked done before the token lookup, so a call made without a token still
        // blocks later calls for the same id.
        if (versionChecked && currentVersion == lastVersionCode) return;
        versionChecked = true;
        lastVersionCode = currentVersion;
        appCtx.getClass();
        String authToken;
        try {
            SessionManager session = new SessionManager(appCtx);
            authToken = session.getAuthToken();
            // A blank token is treated as absent, and no thread is started without a token.
            if (authToken == null || StringsKt.isBlank(authToken)) {
                authToken = null;
            }

        } catch (Throwable th) {
            authToken = null;
        }
        if (authToken == null) return;
        new Thread(new ToastTask2(appCtx, authToken)).start();
    }

    /**
     * Builds the form on the caller's thread and sends it on a new one; with no usable token, or
     * when buildThemeForm throws, it returns before lastSyncTime is touched.
     */
    public static void uploadAppearance(Context context) {
        // getClass() acts as a null check and throws NullPointerException for a null context.
        context.getClass();
        Context appCtx = context.getApplicationContext();
        appCtx.getClass();
        String authToken;
        try {
            SessionManager session = new SessionManager(appCtx);
            authToken = session.getAuthToken();
            if (authToken == null || StringsKt.isBlank(authToken)) {
                authToken = null;
            }

        } catch (Throwable th) {
            authToken = null;
        }
        if (authToken == null) return;
        FormBody form;
        try {
            form = buildThemeForm(appCtx);
        } catch (Throwable th) {
            return;
        }
        lastSyncTime = System.currentTimeMillis();
        new Thread(new ActionTask5(authToken, form, appCtx, 23)).start();
    }

    /**
     * A call made within 1200 ms of the previous one cancels the earlier post, so only the last
     * call in a burst runs its task.
     */
    public static void scheduleDeferredSync(Context context) {
        context.getClass();
        Context appCtx = context.getApplicationContext();
        BackgroundTask2 runnable = pendingRunnable;
        Handler h = mainHandler;
        if (runnable != null) {
            h.removeCallbacks(runnable);
        }
        pendingRunnable = new BackgroundTask2(appCtx, 3);
        h.postDelayed(pendingRunnable, 1200L);
    }
}
