/*
 * Drives a seasonal theme on a main screen. It loads a cached season description from shared
 * preferences and refetches it from a JSON endpoint when the cache is missing, stale or in another
 * language, with a throttle between requests. attach binds weak references to a view and a layout.
 * updateBackground then layers banner and theme drawables behind the view, puts an accent badge
 * over the layout's first ImageView, and starts a timed theme animation. updateBanner inserts or
 * removes a single dismissible banner in the container held by containerRef. All state is static
 * and shared, and updateUi routes the view work to the main thread.
 */
package app.core;

import kotlin.collections.IntIterator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.collections.ArraysKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MainActivity;

import okhttp3.CacheControl;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.math.MathKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class SeasonProvider {
    /**
     * Last parsed season. loadCached reads it and may assign it. It is volatile so that a read on
     * any thread sees the latest assignment.
     */
    public static volatile SeasonInfo currentSeason;
    /**
     * Guards loadCached so that preferences are parsed at most once per process. After that only
     * currentSeason is returned, even when it is null.
     */
    public static boolean prefsLoaded;
    /**
     * Set to true just before a request is enqueued. While it is true, fetchIfNeeded returns
     * without starting another request.
     */
    public static volatile boolean fetching;
    /**
     * Elapsed-realtime time of the last started fetch. A value of 0 means no fetch has started
     * yet, and that skips the throttle check.
     */
    public static long lastFetchElapsed;
    /**
     * Holds the attached view, its layout and the drawables installed on them. attach rebuilds it
     * when the view changes, and updateBackground drops it once the view has been collected.
     */
    public static MediaPreviewCard overlayHolder;
    /**
     * These static fields hold views only weakly, so the views are not kept alive. containerRef is
     * the banner's parent, anchorRef is the view the banner follows, and bannerRef is the banner
     * last inserted.
     */
    public static WeakReference containerRef;
    public static WeakReference anchorRef;
    public static WeakReference bannerRef;
    /**
     * Key of the banner now shown. updateBanner skips rebuilding when the new key matches it and
     * the banner is still attached to the container.
     */
    public static String lastBannerKey;
    /**
     * Theme whose animation was last started. A different theme restarts the animation unless one
     * is still running and force is false.
     */
    public static String lastTheme;
    public static ValueAnimator themeAnimator;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A color string must match this pattern before Color.parseColor is tried.
     */
    public static final TextPattern colorPattern = new TextPattern("");
    /**
     * Applied to lowercased season and event keys, with every match removed.
     */
    public static final TextPattern sanitizer = new TextPattern("");

    /**
     * Returns at once when the first view is absent. If overlayHolder already wraps this same
     * view, it is reused so the drawables installed earlier stay in place; only a different view
     * gets a new holder. The layout reference may hold null, and later steps check for that.
     */
    public static void attach(MainActivity activity) {
        View view = activity.findViewById(2131365664);
        if (view == null) return;

        LinearLayout linearLayout = (LinearLayout) activity.findViewById(2131362169);
        MediaPreviewCard mediaPreviewCard = overlayHolder;
        if (mediaPreviewCard == null || ((WeakReference) mediaPreviewCard.contextRef).get() != view) {
            WeakReference weakReference = new WeakReference(view);
            mediaPreviewCard = new MediaPreviewCard(weakReference, new WeakReference(linearLayout));
            overlayHolder = mediaPreviewCard;
        }

        Context appContext = activity.getApplicationContext();
        // The cached season is drawn first, so the screen is decorated at once. A fetch, if one
        // starts, completes asynchronously afterwards.
        updateBackground(appContext);
        fetchIfNeeded(appContext);
    }

    /**
     * Returns fallback when the string fails colorPattern or when anything during matching or
     * parsing throws. Every Throwable is swallowed here.
     */
    public static int parseColorOr(int fallback, String colorString) {
        try {
            if (colorPattern.matches((CharSequence) colorString)) {
                return Color.parseColor(colorString);
            }
        } catch (Throwable ignored) {}
        return fallback;
    }

    /**
     * Stored JSON is parsed together with its saved fetch time and clock offset, each defaulting
     * to 0. A parse failure leaves currentSeason null. parseSeason also returns null for payloads
     * it rejects, such as success being false.
     */
    public static SeasonInfo loadCached(Context context) {
        if (!prefsLoaded) {
            // Set before the read, so a read that fails is not retried on later calls.
            prefsLoaded = true;
            try {
                SharedPreferences prefs = prefs(context);
                String jsonStr = prefs.getString("state_json", null);
                if (jsonStr != null) {
                    JSONObject root = new JSONObject(jsonStr);
                    long fetchedAt = prefs.getLong("fetched_at", 0L);
                    long offsetMs = prefs.getLong("offset_ms", 0L);
                    currentSeason = parseSeason(root, fetchedAt, offsetMs);
                }
            } catch (Throwable t) {
                currentSeason = null;
            }
        }
        return currentSeason;
    }

    /**
     * Starts an asynchronous season request only when every gate passes: the feature is enabled,
     * the cache is missing, stale or in another language, no request is in flight, the throttle
     * window has passed, and the connectivity checks allow it. Otherwise it returns silently.
     */
    public static void fetchIfNeeded(Context context) {
        context = context.getApplicationContext();
        SharedPreferences prefs = prefs(context);

        if (!prefs.getBoolean("enabled", true)) return;
        SeasonInfo current = loadCached(context);

        // The language stays empty if the lookup throws. The comparison and the request URL then
        // use the empty code.
        String lang = "";
        try {
            lang = LexiconApi.normalizeLanguageCode(LexiconApi.getLanguage(context));
        } catch (Throwable t) {}

        String cachedLang = prefs.getString("lang", "");

        // A language change alone forces a fetch. For example, a cached lang of de with a current
        // lang of en refetches even a fresh season.
        boolean needsFetch = current == null || current.isStale() || !Intrinsics.areEqual(cachedLang, lang);
        if (!needsFetch) return;
        if (fetching) return;

        // Elapsed realtime is monotonic and ignores wall-clock changes, so adjusting the device
        // clock cannot bypass the throttle.
        long nowElapsed = SystemClock.elapsedRealtime();
        // At most one request every 30 minutes
        long lastElapsed = lastFetchElapsed;
        if (lastElapsed != 0L && nowElapsed - lastElapsed < 1800000L) return;

        HttpClientProvider2 provider = HttpClientProvider2.instance;

        try {
            // These checks block only when a ConnectivityManager is available. If it is missing,
            // or if any call here throws, the exception is swallowed and the fetch proceeds.
            Object service = context.getSystemService("connectivity");
            ConnectivityManager cm = service instanceof ConnectivityManager ? (ConnectivityManager) service : null;
            if (cm != null) {
                Network active = cm.getActiveNetwork();
                if (active == null) return;
                NetworkCapabilities caps = cm.getNetworkCapabilities(active);
                // Requires the active network to report both capability 12 and capability 16. A
                // null capabilities object also skips the fetch.
                if (caps == null || !caps.hasCapability(12) || !caps.hasCapability(16)) return;
            }
        } catch (Throwable ignored) {}

        // The throttle time is recorded before the request is built, so even a failed build counts
        // against the throttle window.
        lastFetchElapsed = nowElapsed;
        fetching = true;

        Request apiRequest;
        try {
            // CacheControl.FORCE_NETWORK makes OkHttp skip its HTTP cache, so the response always
            // comes from the server.
            apiRequest = new Request.Builder()
                    .url("https://api.example/ajax/api_season.php?lang=".concat(lang))
                    .header("Accept", "application/json")
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .get()
                    .build();
        } catch (Throwable ignored) {
            // The only place in this method that clears fetching. Once the call is enqueued, the
            // flag stays true here.
            fetching = false;
            return;
        }

        // The response is handled on OkHttp's callback thread. The callback receives the context
        // and the language used for this request.
        NetworkResponseCallback callback = new NetworkResponseCallback(context, lang, 1);
        provider.getDefaultClient(context).newCall(apiRequest).enqueue(callback);
    }

    /**
     * Returns true when reduced motion is reported, or when the battery status is POWER_SAVE_ON,
     * LOW_BATTERY, CRITICAL or DOZE, or when user_saver_on is set in the ft_battery preferences. A
     * check that throws counts as false.
     */
    public static boolean shouldReduceEffects(Context context) {
        boolean reduceAnimations = false;
        try {
            reduceAnimations = MotionUtils.isReducedMotion(context);
        } catch (Throwable t) {}
        if (reduceAnimations) return true;

        boolean powerSave = false;
        try {
            BatteryStatus batteryStatus = Analytics.batteryStatus(context);
            boolean lowBattery = batteryStatus == BatteryStatus.POWER_SAVE_ON || batteryStatus == BatteryStatus.LOW_BATTERY || batteryStatus == BatteryStatus.CRITICAL || batteryStatus == BatteryStatus.DOZE;
            powerSave = lowBattery || context.getSharedPreferences("ft_battery", 0).getBoolean("user_saver_on", false);
        } catch (Throwable t) {}
        return powerSave;
    }

    /**
     * Needs overlayHolder with an installed ThemeOverlayDrawable; otherwise nothing happens. The
     * theme chooses an animation mode and a symbol list, and these drive the drawable through a
     * linear ValueAnimator that runs from 0 to 1 over 15.2 seconds.
     */
    public static void applyThemeAnimation(Context context, SeasonInfo seasonInfo, String theme, boolean force) {
        MediaPreviewCard mediaPreviewCard = overlayHolder;
        if (mediaPreviewCard == null) return;
        ThemeOverlayDrawable overlayDrawable = (ThemeOverlayDrawable) mediaPreviewCard.imageView;
        if (overlayDrawable == null) return;

        String themeAnim;

        List symbols;

        // Themes not listed here, including accent and calm, leave symbols null, which stops the
        // animation below. summer gets an empty non-null list, so it passes that check.
        switch (theme) {
            case "xmas": {
                List animSymbols = ArraysKt.asList(new String[]{"", "", ""});
                themeAnim = "fall";
                symbols = animSymbols;
                break;
            }

            case "halloween": {
                List animSymbols = CollectionsKt.listOf("");
                themeAnim = "";
                symbols = animSymbols;
                break;
            }

            case "winter": {
                List animSymbols = ArraysKt.asList(new String[]{"", "", ""});
                themeAnim = "fall";
                symbols = animSymbols;
                break;
            }

            case "easter": {
                List animSymbols = ArraysKt.asList(new String[]{"", "", ""});
                themeAnim = "fall";
                symbols = animSymbols;
                break;
            }

            case "carnival": {
                List animSymbols = ArraysKt.asList(new String[]{"", "", ""});
                themeAnim = "fall";
                symbols = animSymbols;
                break;
            }

            case "newyear": {
                List animSymbols = ArraysKt.asList(new String[]{"", "", ""});
                themeAnim = "twinkle";
                symbols = animSymbols;
                break;
            }

            case "spring": {
                List animSymbols = ArraysKt.asList(new String[]{"", ""});
                themeAnim = "fall";
                symbols = animSymbols;
                break;
            }

            case "summer": {
                List animSymbols = EmptyItems.INSTANCE;
                themeAnim = "";
                symbols = animSymbols;
                break;
            }

            case "party": {
                List animSymbols = ArraysKt.asList(new String[]{"", ""});
                themeAnim = "fall";
                symbols = animSymbols;
                break;
            }

            case "love": {
                List animSymbols = ArraysKt.asList(new String[]{"", ""});
                themeAnim = "rise";
                symbols = animSymbols;
                break;
            }

            case "autumn": {
                List animSymbols = ArraysKt.asList(new String[]{"", ""});
                themeAnim = "fall";
                symbols = animSymbols;
                break;
            }

            default:
                symbols = null;
                themeAnim = null;
                break;
        }

        // A disabled season, a preference flag read as false, or reduced-effects conditions also
        // stop any running animation.
        if (symbols == null || !seasonInfo.enabled || !prefs(context).getBoolean("", true) || shouldReduceEffects(context)) {
            stopAnimation();
            return;
        }

        // Without force, the same theme is never restarted, and a different theme waits while an
        // animation is still running. With force, the animation always restarts.
        if (force || !Intrinsics.areEqual(lastTheme, theme)) {
            if (!force) {
                ValueAnimator anim = themeAnimator;
                if (anim != null && anim.isRunning()) return;
            }
            // lastTheme is updated before stopAnimation clears the drawable's mode. The new mode
            // and symbols are set right after, so the drawable never keeps the old theme's
            // symbols.
            lastTheme = theme;
            stopAnimation();

            overlayDrawable.text = themeAnim;
            overlayDrawable.items = symbols;
            overlayDrawable.elapsedMillis = 0L;
            overlayDrawable.progress = 1.0f;
            overlayDrawable.invalidateSelf();

            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            animator.setDuration(15200L);
            animator.setInterpolator(new LinearInterpolator());

            animator.addUpdateListener(new AlphaUpdateListener(16, overlayDrawable));
            animator.addListener(new AnimationStateListener(12, overlayDrawable));
            animator.start();
            // Stored so that stopAnimation and the isRunning check above can reach the animator.
            themeAnimator = animator;
        }
    }

    /**
     * Returns null when success is false, when season is missing, when the sanitized key is empty,
     * or when next_change_ts is not positive. Strings are trimmed and capped per field, colors
     * fall back to fixed defaults, and active and countdown may each be null.
     */
    public static SeasonInfo parseSeason(JSONObject jsonObject, long fetchedAt, long deviceEpochOffsetMs) {
        if (!jsonObject.optBoolean("success", false)) return null;
        JSONObject seasonJson = jsonObject.optJSONObject("season");
        if (seasonJson == null) return null;

        String key = readString("key", 30, seasonJson);

        // Locale.ROOT keeps lowercasing the same on every device locale, so keys compare
        // consistently.
        String lower = key.toLowerCase(Locale.ROOT);
        String safeKey = sanitizer.replaceAll(lower, "");
        key = safeKey;

        String name = readString("name", 60, seasonJson);
        String shortName = readString("", 16, seasonJson);
        String theme = sanitizeTheme(readString("theme", 30, seasonJson));
        // An empty theme becomes accent, which applyThemeAnimation maps to no animation.
        if (theme.length() == 0) {
            theme = "accent";
        }

        int accentColor = parseColorOr(-14694184, readString("accent", 7, seasonJson));
        int accentColor2 = parseColorOr(-16736058, readString("accent2", 7, seasonJson));
        String greeting = readString("greeting", 160, seasonJson);
        String description = readString("text", 400, seasonJson);

        ParsedBlob parsed = new ParsedBlob(accentColor, accentColor2, key, name, shortName, theme, greeting, description);
        if (key.length() == 0) return null;

        ArrayList upcomingList = new ArrayList();
        JSONArray upcomingArr = jsonObject.optJSONArray("upcoming");
        if (upcomingArr != null) {
            // At most eight entries are read. For example, an array of 12 reads indices 0 to 7.
            // Entries that are not objects, or that parseEvent rejects, are skipped, so the list
            // can hold fewer than eight.
            int max = Math.min(upcomingArr.length(), 8);
            int i = 0;
            while (i < max) {
                SeasonSound sound = parseEvent(upcomingArr.optJSONObject(i));
                if (sound != null) upcomingList.add(sound);
                i++;
            }
        }

        // The year comes from the first four characters of now. If they do not parse as a base-10
        // number, or now is absent, the device calendar's current year is used instead.
        String nowYear = readString("now", 40, jsonObject);
        String year4 = StringsKt.take(nowYear, 4);
        Integer parsedYear = NumberParser.parseIntRadix(10, year4);
        int year = parsedYear != null ? parsedYear.intValue() : Calendar.getInstance().get(1);

        boolean autoMode = jsonObject.optBoolean("auto", true);
        boolean enabled = jsonObject.optBoolean("", true);
        long nextChangeTs = jsonObject.optLong("next_change_ts", 0L);
        // A missing or non-positive next_change_ts rejects the whole payload, even when the season
        // itself parsed.
        if (nextChangeTs <= 0L) return null;

        return new SeasonInfo(
            year, autoMode, enabled, parsed,
            parseEvent(jsonObject.optJSONObject("active")),
            parseEvent(jsonObject.optJSONObject("countdown")),
            upcomingList, nextChangeTs, fetchedAt, deviceEpochOffsetMs);
    }

    /**
     * Null input, an empty sanitized key or an empty name gives null. Greeting and cd_label fall
     * back to the name, theme falls back to accent, and colors use the same defaults as the
     * season. days_until and target_ts default to 0.
     */
    public static SeasonSound parseEvent(JSONObject obj) {
        if (obj == null) return null;
        String key = readString("key", 60, obj);

        String lower = key.toLowerCase(Locale.ROOT);
        String safeKey = sanitizer.replaceAll(lower, "");
        key = safeKey;

        String name = readString("name", 120, obj);
        if (key.length() == 0) return null;
        if (name.length() == 0) return null;

        String shortName = readString("", 16, obj);
        String kind = readString("kind", 20, obj);
        String day = readString("day", 10, obj);
        String theme = sanitizeTheme(readString("theme", 30, obj));
        if (theme.length() == 0) {
            theme = "accent";
        }
        String emoji = readString("", 20, obj);
        int accent = parseColorOr(-14694184, readString("accent", 7, obj));
        int accent2 = parseColorOr(-16736058, readString("accent2", 7, obj));

        String greeting = readString("greeting", 160, obj);
        if (greeting.length() == 0) {
            greeting = name;
        }
        String text = readString("text", 400, obj);
        String cdLabel = readString("cd_label", 120, obj);
        if (cdLabel.length() == 0) {
            cdLabel = name;
        }
        int daysUntil = obj.optInt("days_until", 0);
        long targetTs = obj.optLong("target_ts", 0L);

        return new SeasonSound(key, name, shortName, kind, day, theme, emoji, accent, accent2, greeting, text, cdLabel, daysUntil, targetTs);
    }

    /**
     * Places a 16 dp square badge at the top corner of view. Its center is the right edge minus 2
     * dp in left-to-right layouts, or the left edge plus 2 dp when the layout direction is 1. Its
     * top is 5 dp above the view's top, clamped at 0. Nothing happens until the view has a width.
     * Example at density 2: size 32, inset 4, offset 10; right 200 and top 6 give bounds 180, 0,
     * 212, 32.
     */
    public static void positionBadge(ViewGroup group, View view, AccentBadgeDrawable drawable, float density) {
        if (view.getWidth() <= 0) return;
        int size = MathKt.roundToInt(16.0f * density);
        int centerX;
        if (group.getLayoutDirection() != 1) {
            int right = view.getRight();
            int inset = MathKt.roundToInt(2.0f * density);
            centerX = right - inset;
        } else {
            int left = view.getLeft();
            int inset = MathKt.roundToInt(2.0f * density);
            centerX = left + inset;
        }
        int top = view.getTop();
        int offset = MathKt.roundToInt(5.0f * density);
        int yTop = top - offset;
        if (yTop < 0) yTop = 0;
        int half = size / 2;
        drawable.setBounds(centerX - half, yTop, centerX + half, yTop + size);
    }

    /**
     * All season state lives in one private preferences file, resolved through the application
     * context.
     */
    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("ft_season_sz1", 0);
    }

    /**
     * Always ends with a UI update. When the feature is disabled, updateUi finds activeSeason
     * returning null. When enabled, a fetch is tried only for a missing or stale cache, so a
     * language change alone is not checked here.
     */
    public static void refresh(Context context) {
        context = context.getApplicationContext();
        if (!prefs(context).getBoolean("enabled", true)) {
            updateUi(context);
        } else {
            SeasonInfo info = loadCached(context);
            if (info == null) {
                fetchIfNeeded(context);
            } else if (info.isStale()) {
                fetchIfNeeded(context);
            }
            updateUi(context);
        }
    }

    /**
     * Off the main thread, the work is posted to mainHandler as a CleanupTask2. On the main
     * thread, the background and then the banner are updated, each guarded so that a failure in
     * one still lets the other run.
     */
    public static void updateUi(Context context) {
        Looper mainLooper = Looper.getMainLooper();
        if (!Intrinsics.areEqual(Looper.myLooper(), mainLooper)) {
            CleanupTask2 task = new CleanupTask2(context, 1);
            mainHandler.post(task);
        } else {
            try { updateBackground(context); } catch (Throwable t) {}
            try { updateBanner(context); } catch (Throwable t) {}
        }
    }

    /**
     * With no active season, it restores the original background and removes the badge and its
     * layout listener. With a season, it wraps the background once in layers, refreshes the colors
     * and dark flag, labels and places the badge, and requests the theme animation.
     */
    public static void updateBackground(Context context) {
        MediaPreviewCard mediaPreviewCard = overlayHolder;
        if (mediaPreviewCard == null) return;
        WeakReference linearLayoutRef = (WeakReference)mediaPreviewCard.callback;
        WeakReference viewRef = (WeakReference)mediaPreviewCard.contextRef;
        View view = (View)viewRef.get();
        if (view == null) {
            // The view was garbage collected, so the holder is dropped and attach must run again
            // to rebind.
            overlayHolder = null;
        } else {
            SeasonInfo info = activeSeason(context);
            if (info == null) {
                stopAnimation();
                // expanded marks that the layered background is installed. Restoring the saved
                // original, which may be null, and clearing the drawable fields lets a later
                // season build the layers again.
                if (mediaPreviewCard.expanded) {
                    view.setBackground((Drawable)mediaPreviewCard.pendingMedia);
                    mediaPreviewCard.expanded = false;
                    mediaPreviewCard.pendingUri = null;
                    mediaPreviewCard.imageView = null;
                    mediaPreviewCard.pendingMedia = null;
                }
                LinearLayout linearLayout = (LinearLayout)linearLayoutRef.get();
                AccentBadgeDrawable drawable = (AccentBadgeDrawable)mediaPreviewCard.titleView;
                if (drawable != null && linearLayout != null) {
                    try {
                        ViewOverlay overlay = linearLayout.getOverlay();
                        if (overlay != null) overlay.remove((Drawable)drawable);
                    } catch (Throwable t) {}
                }
                BadgeLayoutListener badgeLayoutListener = (BadgeLayoutListener)mediaPreviewCard.layout;
                if (badgeLayoutListener != null && linearLayout != null) {
                    try {
                        linearLayout.removeOnLayoutChangeListener(badgeLayoutListener);
                    } catch (Throwable t) {}
                }
                mediaPreviewCard.titleView = null;
                mediaPreviewCard.layout = null;
            } else {
                ParsedBlob parsed = info.info;
                String theme;
                // An active event overrides the season's theme, name and both accent colors.
                if (info.active != null) {
                    theme = info.active.theme;
                } else {
                    theme = parsed.theme;
                }
                String name;
                if (info.active != null) {
                    name = info.active.name;
                } else {
                    name = parsed.name;
                }
                int accent;
                if (info.active != null) {
                    accent = info.active.accent;
                } else {
                    accent = parsed.accent;
                }
                int accent2;
                if (info.active != null) {
                    accent2 = info.active.accent2;
                } else {
                    accent2 = parsed.accent2;
                }
                Resources res = view.getResources();
                float density = res.getDisplayMetrics().density;

                // Built once per holder. The original background, or a transparent ColorDrawable
                // when there is none, sits under the banner and theme layers, and the original is
                // kept so it can be restored later.
                if (!mediaPreviewCard.expanded) {
                    Drawable original = view.getBackground();
                    BannerDrawable drawable = new BannerDrawable(density);
                    ThemeOverlayDrawable themeDrawable = new ThemeOverlayDrawable(density);
                    Drawable placeholder;
                    if (original == null) {
                        placeholder = (Drawable)new ColorDrawable(Color.TRANSPARENT);
                    } else {
                        placeholder = original;
                    }
                    Drawable combined = (Drawable)new LayerDrawable(new Drawable[]{ placeholder, (Drawable)drawable, (Drawable)themeDrawable });
                    view.setBackground(combined);
                    mediaPreviewCard.pendingMedia = original;
                    mediaPreviewCard.pendingUri = drawable;
                    mediaPreviewCard.imageView = themeDrawable;
                    mediaPreviewCard.expanded = true;
                }

                BannerDrawable bannerListener = (BannerDrawable)mediaPreviewCard.pendingUri;
                if (bannerListener != null) {
                    // Only a change in theme or in either color resets the banner's cached
                    // rendering and redraws it, so repeated updates with equal values do no
                    // drawing work.
                    boolean colorsChanged = !theme.equals(bannerListener.label) || accent != bannerListener.fillColor || accent2 != bannerListener.strokeColor;
                    if (colorsChanged) {
                        bannerListener.label = theme;
                        bannerListener.fillColor = accent;
                        bannerListener.strokeColor = accent2;
                        bannerListener.suffix = "";
                        bannerListener.cache = null;
                        bannerListener.invalidateSelf();
                    }
                }

                ThemeOverlayDrawable themeDrawable2 = (ThemeOverlayDrawable)mediaPreviewCard.imageView;
                if (themeDrawable2 != null) {
                    // Reads the night bits of the configuration's uiMode on every update, so a
                    // switch between day and night is picked up.
                    boolean dark = (view.getContext().getResources().getConfiguration().uiMode & 48) == 32;
                    themeDrawable2.dark = dark;
                }

                LinearLayout linearLayout = (LinearLayout)linearLayoutRef.get();
                if (linearLayout != null) {
                    // Children are copied into a list, and the first ImageView found becomes the
                    // badge anchor. Without one, no badge is created or updated.
                    int childCount = linearLayout.getChildCount();
                    IndexRange range = AppUtils6.until(0, childCount);

                    ArrayList children = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                    Iterator iter = range.iterator();
                    while (iter.hasNext()) {
                        int idx = ((IntIterator)iter).nextInt();
                        View child = linearLayout.getChildAt(idx);
                        children.add(child);
                    }

                    View iconView = null;
                    for (int j = 0; j < children.size(); j++) {
                        View candidate = (View)children.get(j);
                        if (candidate instanceof ImageView) {
                            iconView = candidate;
                            break;
                        }
                    }

                    if (iconView != null) {
                        AccentBadgeDrawable existingBadge = (AccentBadgeDrawable)mediaPreviewCard.titleView;
                        // The badge and its layout listener are created once and stored together,
                        // and they are removed together when the season ends. Later updates only
                        // relabel and reposition the badge.
                        if (existingBadge == null) {
                            existingBadge = new AccentBadgeDrawable(density);
                            ViewOverlay overlay = linearLayout.getOverlay();
                            overlay.add((Drawable)existingBadge);
                            BadgeLayoutListener listener = new BadgeLayoutListener(linearLayout, iconView, existingBadge, density);
                            linearLayout.addOnLayoutChangeListener(listener);
                            mediaPreviewCard.titleView = existingBadge;
                            mediaPreviewCard.layout = listener;
                        }

                        String visibleName;
                        // The calm theme or a blank name leaves the badge label empty.
                        if (theme.equals("calm") || StringUtils.isBlank(name)) {
                            visibleName = "";
                        } else {
                            visibleName = name;
                        }
                        existingBadge.label = visibleName;
                        positionBadge(linearLayout, iconView, existingBadge, density);
                        existingBadge.invalidateSelf();
                    }
                }

                // force is false, so an animation already running for this theme is left
                // untouched.
                applyThemeAnimation(context, info, theme, false);
            }
        }
    }

    /**
     * Keeps at most one banner in the container. An active event or a countdown yields a
     * dismiss-keyed banner; otherwise a non-blank season greeting yields a seen-keyed one. Either
     * is suppressed once its preference holds the same key, and then any existing banner is
     * removed and the fields are reset.
     */
    public static void updateBanner(Context context) {
        WeakReference containerRef = SeasonProvider.containerRef;
        if (containerRef == null) return;
        ViewGroup group = (ViewGroup)containerRef.get();
        if (group == null) return;

        WeakReference bannerRef = SeasonProvider.bannerRef;
        View existingBanner = bannerRef != null ? (View)bannerRef.get() : null;

        SeasonInfo info = activeSeason(context);
        SpeechSession pair;
        if (info == null) {
            pair = null;
        } else {
            Context groupContext = group.getContext();
            int year = info.year;
            ParsedBlob parsed = info.info;

            SharedPreferences prefs = prefs(groupContext);

            if (info.active != null || info.countdown != null) {
                // A countdown takes precedence over an active event. An active event with key k in
                // year Y gives the key k:Y:day. Because the year is part of the key, a stored
                // dismissal stops matching once the year changes.
                String k = info.countdown != null ? info.countdown.key : info.active.key;
                String dismissKey = k + ":" + year + ":" + (info.countdown != null ? "" : "day");

                // The banner is due only while the dismiss value differs, so once dismiss holds
                // this exact key the banner stays hidden for that event and year.
                if (!Intrinsics.areEqual(prefs.getString("dismiss", null), dismissKey)) {
                    pair = new SpeechSession("dismiss", dismissKey, true);
                } else {
                    pair = null;
                }
            } else if (!StringUtils.isBlank(parsed.greeting)) {
                String greetingKey = parsed.key + ":" + year;
                if (!Intrinsics.areEqual(prefs.getString("seen", null), greetingKey)) {
                    pair = new SpeechSession("seen", greetingKey, false);
                } else {
                    pair = null;
                }
            } else {
                pair = null;
            }
        }

        if (info != null && pair != null) {
            boolean responded = pair.responded;
            Object target = pair.target;
            String targetStr = (String)target;
            String keyPrefix = responded ? "" : "";
            // Combines the season's cacheKey with the target, so a new season state or a different
            // event rebuilds the banner.
            String key = info.cacheKey + "|" + keyPrefix.concat(targetStr);

            // Banner already shown for this state
            if (existingBanner != null && existingBanner.getParent() == group && Intrinsics.areEqual(lastBannerKey, key)) return;

            // The old banner is removed from whatever parent holds it before the new one is built.
            if (existingBanner != null) {
                ViewParent parent = existingBanner.getParent();
                ViewGroup parentGroup = null;
                if (parent instanceof ViewGroup) parentGroup = (ViewGroup)parent;
                if (parentGroup != null) {
                    parentGroup.removeView(existingBanner);
                }
            }

            BannerHolder holder = new BannerHolder(group, info, pair);

            WeakReference anchorRef = SeasonProvider.anchorRef;
            View anchor = anchorRef != null ? (View)anchorRef.get() : null;

            int targetIndex;
            // The banner goes directly after the anchor when the anchor is a child of this
            // container, and first otherwise. Clamping keeps the index within 0 to childCount.
            if (anchor != null && anchor.getParent() == group) {
                targetIndex = group.indexOfChild(anchor) + 1;
            } else {
                targetIndex = 0;
            }

            int clampedIndex = AppUtils6.clamp(targetIndex, 0, group.getChildCount());

            View bannerView = holder.view;
            group.addView(bannerView, clampedIndex);

            SeasonProvider.bannerRef = new WeakReference(bannerView);

            lastBannerKey = key;
        } else {
            if (existingBanner != null) {
                ViewParent parent = existingBanner.getParent();
                ViewGroup parentGroup = null;
                if (parent instanceof ViewGroup) parentGroup = (ViewGroup)parent;
                if (parentGroup != null) {
                    parentGroup.removeView(existingBanner);
                }
            }
            SeasonProvider.bannerRef = null;
            lastBannerKey = null;
        }
    }

    /**
     * Returns an empty string for a missing key or a JSON null. Otherwise the value is read as
     * text, trimmed and then cut to maxLen characters. For example, maxLen 7 turns "  #12345678 "
     * into "#123456".
     */
    public static String readString(String key, int maxLen, JSONObject jsonObject) {
        if (!jsonObject.has(key) || jsonObject.isNull(key)) {
            return "";
        }
        String raw = jsonObject.optString(key, "");
        String trimmed = StringsKt.trim(raw).toString();
        String result = StringsKt.take(trimmed, maxLen);
        return result;
    }

    /**
     * The field is cleared before cancel, so if stopAnimation is reached again during cancel it
     * finds null and does not cancel twice. The drawable is redrawn only when a mode was set.
     */
    public static void stopAnimation() {
        ValueAnimator anim = themeAnimator;
        themeAnimator = null;
        if (anim != null) {
            try { anim.cancel(); } catch (Throwable ignored) {}
        }

        MediaPreviewCard holder = overlayHolder;
        if (holder != null) {
            ThemeOverlayDrawable drawable = (ThemeOverlayDrawable)holder.imageView;
            if (drawable != null && drawable.text != null) {
                drawable.text = null;
                drawable.invalidateSelf();
            }
        }
    }

    /**
     * Lowercases with Locale.ROOT, removes every match of the pattern and caps the result at 30
     * characters.
     */
    public static String sanitizeTheme(String raw) {
        String lower = raw.toLowerCase(Locale.ROOT);
        Pattern pattern = Pattern.compile("");
        String cleaned = pattern.matcher(lower).replaceAll("");
        return StringsKt.take(cleaned, 30);
    }

    /**
     * Returns the cached season only when the feature is enabled, the season is active now and
     * auto is set. Every other case returns null, which updateBackground and updateBanner treat as
     * having nothing to show.
     */
    public static SeasonInfo activeSeason(Context context) {
        if (!prefs(context).getBoolean("enabled", true)) {
            return null;
        }
        SeasonInfo info = loadCached(context);
        if (info != null) {
            boolean active = info.isActiveNow();
            if (active && info.auto) {
                return info;
            }
        }
        return null;
    }
}
