/*
 * Remote feature switches: a JSON document kept in preferences is parsed once into a
 * VersionStatus, cached in a static field and used to decide whether a screen may open.
 * parseConfig turns the JSON into per-feature emergency-stop flags, free-form flags and minimum
 * and latest version codes. refresh requests a new document over HTTP at most every fifteen
 * minutes unless forced, and hands the response to BirthdayCallback with the preferences and
 * request time. Once cachedConfig is set, getConfig returns it without reading the preferences
 * again.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

import okhttp3.Request;

import org.json.JSONObject;

public abstract class RemoteConfig2 {
    /**
     * Every feature here always gets an emergency-stop entry in parsed configs, false by default.
     */
    public static final List<String> FEATURE_KEYS = CollectionsKt.arrayListOf(
            new String[]{"live", "anrufe", "stories", "reels", "marktplatz", "friendsbot", "firma"});

    /**
     * Set on the first getConfig call and returned directly after that.
     */
    public static volatile VersionStatus cachedConfig;
    /**
     * Prevents overlapping requests. It is set here before enqueueing and cleared here only if
     * building or enqueueing throws.
     */
    public static volatile boolean fetching;

    /**
     * Fifteen minutes in milliseconds (900000).
     */
    private static final long CHECK_INTERVAL = 15 * 60 * 1000L;

    /** Auf welchen Activity-Klassen welches Feature haengt -> Notaus-Feature. */
    private static String featureForActivity(String simpleName) {
        // Screens not listed return null and are never blocked.
        switch (simpleName) {
            case "LiveCameraActivity":
            case "LiveStartActivity":
            case "LiveStreamPlayerActivity": return "live";
            case "NativeCallActivity": return "anrufe";
            case "StoryCreateActivity": return "stories";
            case "ReelsActivity": return "reels";
            case "MarketplaceCreateActivity":
            case "MarketplaceDetailActivity":
            case "MarketplaceListActivity": return "marktplatz";
            case "FriendsBotPanelActivity":
            case "FriendsBotWartelisteActivity": return "friendsbot";
            case "OrgActivity": return "firma";
            default: return null;
        }
    }

    /**
     * Gecachter Stand aus SharedPreferences (leerer/ungueltiger JSON-Text -> Voll-Default,
     * also alles aktiv).
     */
    public static VersionStatus getConfig(Context ctx) {
        VersionStatus c = cachedConfig;
        if (c != null) return c;
        VersionStatus parsed;
        try {
            String json = ctx.getApplicationContext()
                    .getSharedPreferences("ft_remote_config_v1", android.content.Context.MODE_PRIVATE)
                    .getString("json", null);
            parsed = parseConfig(json);
        } catch (Throwable t) { parsed = new VersionStatus(); }
        cachedConfig = parsed;
        return parsed;
    }

    public static boolean getFlag(Context ctx, String key, boolean fallback) {
        // A missing key returns the fallback. The cast relies on flag values being Boolean, as
        // parseConfig stores them.
        Boolean v = (Boolean) getConfig(ctx).flags.get(key);
        return v != null ? v : fallback;
    }

    /** true, wenn Notaus an ODER der zugehoerige Feature-Flag aus ist. */
    public static boolean isActivityBlocked(ActionHost h, String simpleName) {
        String feature = featureForActivity(simpleName);
        if (feature == null) return false;
        VersionStatus m = getConfig(h);
        // Comparing with TRUE treats a missing entry as not stopped. Example: OrgActivity with no
        // "firma" flag is blocked by the next check, even without an emergency stop.
        if (Objects.equals(m.emergencyStop.get(feature), Boolean.TRUE)) return true;
        // "firma" ist nur ueber den Flag "firma" freigeschaltet (default aus).
        if (feature.equals("firma") && !getFlag(h, "firma", false)) return true;
        // Flag friendsbot_panel (default an).
        return simpleName.equals("FriendsBotPanelActivity") && !getFlag(h, "friendsbot_panel", true);
    }

    // ---- Parsing / Abruf / Taktung ----

    public static VersionStatus parseConfig(String json) {
        if (json == null || StringUtils.isBlank(json)) return new VersionStatus();
        try {
            JSONObject o = new JSONObject(json);
            // Unless "success" is true, the whole document is ignored and defaults apply.
            if (!o.optBoolean("success", false)) return new VersionStatus();
            JSONObject notaus = o.optJSONObject("notaus");
            JSONObject flags = o.optJSONObject("flags");
            Map<String, Boolean> em = new LinkedHashMap<>();
            // A missing "notaus" object or key gives false for that feature.
            for (String k : FEATURE_KEYS) em.put(k, notaus != null && notaus.optBoolean(k, false));
            Map<String, Boolean> fl = new LinkedHashMap<>();
            if (flags != null) {
                Iterator<String> it = flags.keys();
                // Flags keep their JSON keys. Values that optBoolean cannot read as a boolean
                // become false.
                while (it.hasNext()) { String k = it.next(); fl.put(k, flags.optBoolean(k, false)); }
            }
            // Negative version codes are clamped to 0, e.g. -3 becomes 0.
            return new VersionStatus(em, fl, Math.max(0, o.optInt("min_version_code", 0)),
                    Math.max(0, o.optInt("latest_version_code", 0)));
        } catch (Throwable t) { return new VersionStatus(); }
    }

    /** Holt den Stand, wenn das Intervall vorbei ist (oder force). Stille Netzfehler. */
    public static void refresh(Context ctx, boolean force) {
        Context appCtx = ctx.getApplicationContext();
        final SharedPreferences sp;
        try {
            sp = appCtx.getSharedPreferences("ft_remote_config_v1", android.content.Context.MODE_PRIVATE);
        } catch (Throwable t) { return; }
        long now = System.currentTimeMillis();
        // A missing "at" counts as 0, so an unforced call fetches. Example: if "at" was stored ten
        // minutes ago, an unforced call returns here.
        if (!force && now - sp.getLong("at", 0L) < CHECK_INTERVAL) return;
        if (fetching) return;
        fetching = true;
        try {
            Request req = new Request.Builder().url("https://app.example/ajax/api_app_rc.php").get().build();
            // The callback receives the preferences and this request's time. Errors while building
            // or enqueueing are swallowed.
            HttpClients.instance.getDefaultClient(appCtx).newCall(req).enqueue(new BirthdayCallback(sp, now, 1));
        } catch (Throwable t) { fetching = false; }
    }
}
