/*
 * Holds live-streaming UI and latency settings as volatile static fields that start from built-in
 * defaults. load applies the JSON string cached in private shared preferences the first time it
 * runs, then on every call starts a thread with an ActionRunnable of kind 4 that gets the same
 * preferences. applyJson overwrites only the keys present in the JSON and bounds many numeric
 * values. Each field is volatile, so a reader sees one field's new value whole, but not a group of
 * fields changing together.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Live UI and latency flags, read from a JSON config kept in shared preferences.
 */
public abstract class LiveUiConfig {

    /**
     * Two addresses of the same config file, kept in this order in a mutable list.
     */
    public static final List configUrls = CollectionsKt.arrayListOf(new String[]{"https://app.example/downloads/live_ui_config.json", "https://turn1.app.example/downloads/live_ui_config.json"});
    private static final String PREFS = "ft_live_ui_config";
    private static final String KEY_JSON = "json";
    /**
     * Set after the first apply in load, so later calls to load skip the cached JSON and only
     * start the thread.
     */
    public static volatile boolean loaded = false;

    // ── UI ──
    public static volatile boolean lockPortrait = true;
    public static volatile long welcomeBannerMs = 5000L;
    public static volatile boolean viewerNameLoopEnabled = true;
    public static volatile long viewerNameIntervalMs = 5000L;
    public static volatile long viewerNameRefreshMs = 30000L;
    public static volatile int maxGuests = 8;
    public static volatile String guestButtonsSide = "left";
    public static volatile String hostButtonsSide = "left";
    public static volatile boolean useRtmpIngest = false;
    public static volatile boolean useLivekitCohost = false;
    /**
     * Outgoing effects — off by default; set by `use_outgoing_live_effects` in the config.
     */
    public static volatile boolean useOutgoingLiveEffects = false;
    /** PK battle — off by default. */
    public static volatile boolean pkBattleEnabled = false;
    /**
     * Empty until a config lists ids; applyJson swaps in a new set instead of editing this one, so
     * a reader holding the old set never sees it change.
     */
    public static volatile Set<Integer> rtmpTestUserIds = java.util.Collections.emptySet();
    public static volatile Set<Integer> livekitTestUserIds = java.util.Collections.emptySet();

    /**
     * Read from `live_chunk_bridge`, defaulting to true when the config does not set it.
     */
    public static volatile boolean liveChunkBridge = true;

    /** Test user ids for outgoing effects. */
    public static volatile Set<Integer> outgoingEffectsTestUserIds = java.util.Collections.emptySet();

    // ── Latency ──
    public static volatile int viewerSkipThreshold     = 6;
    public static volatile int viewerKeepChunks        = 2;
    public static volatile int guestSkipThreshold      = 2;
    public static volatile int guestKeepChunks         = 1;
    public static volatile int viewerMinBufferMs       = 4000;
    public static volatile int viewerMaxBufferMs       = 14_000;
    public static volatile int viewerPlaybackBufferMs  = 1500;
    public static volatile long viewerHlsTargetOffsetMs = 4000L;
    public static volatile long viewerHlsMinOffsetMs = 2500L;
    public static volatile long viewerHlsMaxOffsetMs = 12_000L;

    /** Applies the cached config once, then starts a background task with the preferences. */
    public static void load(ActionHost activity) {
        Context context = activity.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!loaded) {
            // A missing key gives null, which applyJson ignores, so the defaults stay in place.
            applyJson(prefs.getString(KEY_JSON, null));
            loaded = true;
        }
        // Runs on every call, even after the cache was applied, handing the task the same
        // preferences instance.
        new Thread(new ActionRunnable(4, prefs)).start();
    }

    public static void applyJson(String raw) {
        // Null, empty or blank text leaves every field unchanged.
        if (raw == null || StringUtils.isBlank(raw)) return;
        // A parse failure or any other exception stops the apply at that point: fields already
        // assigned keep their new values and the rest keep their old ones.
        try {
            JSONObject j = new JSONObject(raw);
            // Each opt call falls back to the field's current value, so an absent key leaves the
            // field unchanged instead of resetting it.
            lockPortrait = j.optBoolean("lock_portrait", lockPortrait);
            welcomeBannerMs = j.optLong("welcome_banner_ms", welcomeBannerMs);
            // The configured guest count is bounded through AppUtils6.coerceInt with the limits 1
            // and 8.
            maxGuests = AppUtils6.coerceInt(j.optInt("max_guests", maxGuests), 1, 8);
            guestButtonsSide = j.optString("guest_buttons_side", guestButtonsSide);
            hostButtonsSide = j.optString("host_buttons_side", hostButtonsSide);
            useRtmpIngest = j.optBoolean("use_rtmp_ingest", useRtmpIngest);

            JSONArray rtmp = j.optJSONArray("rtmp_test_user_ids");
            if (rtmp != null) {
                Set<Integer> ids = new HashSet<>(rtmp.length());
                // Entries that are not numbers read as 0 and are dropped along with negative ids,
                // so [5, "x", -2, 5] gives {5}.
                for (int i = 0; i < rtmp.length(); i++) {
                    int id = rtmp.optInt(i, 0);
                    if (id > 0) ids.add(id);
                }
                rtmpTestUserIds = ids;
            }

            useLivekitCohost = j.optBoolean("use_livekit_cohost", useLivekitCohost);
            // Unlike its neighbours this falls back to true rather than the current value, so a
            // config without the key turns the bridge back on.
            liveChunkBridge = j.optBoolean("live_chunk_bridge", true);
            useOutgoingLiveEffects = j.optBoolean("use_outgoing_live_effects", useOutgoingLiveEffects);
            pkBattleEnabled = j.optBoolean("pk_battle_enabled", pkBattleEnabled);

            JSONArray fx = j.optJSONArray("outgoing_effects_test_user_ids");
            if (fx != null) {
                Set<Integer> ids = new HashSet<>(fx.length());
                for (int i = 0; i < fx.length(); i++) {
                    int id = fx.optInt(i, 0);
                    if (id > 0) ids.add(id);
                }
                outgoingEffectsTestUserIds = ids;
            }

            JSONArray lk = j.optJSONArray("livekit_test_user_ids");
            if (lk != null) {
                Set<Integer> ids = new HashSet<>(lk.length());
                for (int i = 0; i < lk.length(); i++) {
                    int id = lk.optInt(i, 0);
                    if (id > 0) ids.add(id);
                }
                livekitTestUserIds = ids;
            }

            JSONObject loop = j.optJSONObject("viewer_name_loop");
            if (loop != null) {
                viewerNameLoopEnabled = loop.optBoolean("enabled", viewerNameLoopEnabled);
                long interval = loop.optLong("interval_ms", viewerNameIntervalMs);
                // Intervals below 1500 ms are raised to 1500: 900 becomes 1500 and 3000 stays
                // 3000.
                viewerNameIntervalMs = interval < 1500L ? 1500L : interval;
                long refresh = loop.optLong("refresh_ms", viewerNameRefreshMs);
                // Refresh periods under 10000 ms are raised to 10000 ms.
                viewerNameRefreshMs = refresh < 10_000L ? 10_000L : refresh;
            }

            JSONObject lat = j.optJSONObject("latency");
            if (lat != null) {
                viewerSkipThreshold = AppUtils6.coerceInt(lat.optInt("viewer_skip_threshold", viewerSkipThreshold), 2, 40);
                viewerKeepChunks = AppUtils6.coerceInt(lat.optInt("viewer_keep_chunks", viewerKeepChunks), 1, 8);
                guestSkipThreshold = AppUtils6.coerceInt(lat.optInt("guest_skip_threshold", guestSkipThreshold), 1, 10);
                guestKeepChunks = AppUtils6.coerceInt(lat.optInt("guest_keep_chunks", guestKeepChunks), 1, 5);
                // Must come before the max buffer, whose lower limit is this new min plus 1000: a
                // min of 6000 makes the max at least 7000.
                viewerMinBufferMs = AppUtils6.coerceInt(lat.optInt("viewer_min_buffer_ms", viewerMinBufferMs), 800, 20_000);
                viewerMaxBufferMs = AppUtils6.coerceInt(lat.optInt("viewer_max_buffer_ms", viewerMaxBufferMs), viewerMinBufferMs + 1000, 60_000);
                viewerPlaybackBufferMs = AppUtils6.coerceInt(lat.optInt("viewer_playback_buffer_ms", viewerPlaybackBufferMs), 500, 8000);
                viewerHlsTargetOffsetMs = AppUtils6.coerceLong(lat.optLong("viewer_hls_target_offset_ms", viewerHlsTargetOffsetMs), 1000L, 20_000L);
                // The upper limit is the target offset set on the line before, so the min offset
                // cannot pass the target.
                viewerHlsMinOffsetMs = AppUtils6.coerceLong(lat.optLong("viewer_hls_min_offset_ms", viewerHlsMinOffsetMs), 500L, viewerHlsTargetOffsetMs);
                long maxOffset = lat.optLong("viewer_hls_max_offset_ms", viewerHlsMaxOffsetMs);
                long lowestMaxOffset = viewerHlsTargetOffsetMs + 500L;
                // Only a lower limit applies: with a target of 4000, a configured 3000 becomes
                // 4500 and any larger value is kept as is.
                viewerHlsMaxOffsetMs = maxOffset < lowestMaxOffset ? lowestMaxOffset : maxOffset;
            }

        } catch (Throwable ignored) {
        }
    }
}
