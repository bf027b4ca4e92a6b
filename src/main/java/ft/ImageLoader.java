/*
 * Static helpers for the app's UI, calls and media: haptic feedback, the SofortPushDienst service
 * switch, GIF and avatar loading, message previews, map/list and muted-word preferences, plus
 * Guava- and Kotlin-style checks and range math. Resume state for calls and live streams lives in
 * the ft_laufende_sitzung preferences. The save methods write it with a heartbeat timestamp, the
 * get methods accept it only while that heartbeat is fresh, and buildResumeIntent turns it into an
 * intent, preferring a call. Camera tuning runs findFpsRange inside applyCameraFps: findFpsRange
 * chooses a range through pickFpsRangeIndex and records it in fpsInfo, which applyCameraFps
 * reports afterwards. The self-view check is a chain of delayed handler rounds around
 * checkSelfView that share one frame counter and one heal count until a round detaches the frame
 * sink.
 */
package ft;
import app.core.EmptyList;

import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;
import app.core.TaggedHolder;

import app.core.*;
import app.core.Action;
import app.ui.ActionClickListener7;
import app.ui.AppUtils2;
import app.core.CallRecord;
import app.core.CameraPicker;
import app.core.ClickAction;
import app.core.CollectionUtils;
import app.core.ColorVibrationUtils;
import app.core.DialogClickListener;
import app.core.DialogFactory;
import app.core.DrawableFactory;
import app.core.EncryptionLevel;
import app.core.ErrorReporter;
import app.core.Failures;
import app.core.FrameSink;
import app.core.GifItem;
import app.core.Gradient;
import app.core.IndexRange;
import app.core.IntRangeValue;
import app.core.LiveDiagnostics;
import app.core.LiveLocationManager;
import app.core.LiveState;
import app.core.LocationFix;
import app.core.LogLevel;
import app.core.MediaParts;
import app.core.MessageBanner;
import app.core.NoticeType;
import app.core.NotificationChannelHelpers;
import app.core.Pair2;
import app.core.RegexMatchResult;
import app.core.RenderStats;
import app.core.RequestHelpers;
import app.core.ResponseCallback4;
import app.core.ResultMapper;
import app.core.RetryRunnable;
import app.core.SequenceIterator2;
import app.core.SerializableInt;
import app.core.SessionStore;
import app.core.SortComparator;
import app.core.StringUtils;
import app.core.SynchronizedLazy;
import app.core.UgifHelper;
import app.core.UiHelpers;
import app.core.UserProfile;
import app.core.ViewUtils;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Log;
import android.util.Range;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import app.core.ActionHost;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import livekit.org.webrtc.FtCamera2Capturer;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.SofortPushDienst;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.GifPickerSheet;
import app.core.TextCharsets;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

/**
 * Every member is static, so the class only groups helpers. The volatile statics below hold
 * process-wide state that other threads can read right after a write.
 */
public abstract class ImageLoader {
    public static volatile boolean liveSelfViewActive = false;

    /**
     * Android uses the first state set that matches. The set with the negated state_enabled
     * matches a view that is not enabled, and the empty set matches any state, so it acts as the
     * default. A disabled view therefore shows disabledColor, and an enabled one shows color.
     */
    public static ColorStateList buildColorStateList(int color, int disabledColor) {
        return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]},
                new int[]{disabledColor, color});
    }

    public static void vibrateShort(View view) {
        Vibrator vibrator;
        // Returns quietly when there is no view, no vibrator service or no vibration hardware. The
        // assignment inside the condition keeps the vibrator for the try block.
        if (view == null || (vibrator = getVibrator(view.getContext())) == null || !vibrator.hasVibrator()) return;
        try {
            // API 26 and above play a 40 ms one-shot effect at the default amplitude; older
            // versions fall back to a plain 40 ms buzz.
            if (android.os.Build.VERSION.SDK_INT >= 26)
                vibrator.vibrate(android.os.VibrationEffect.createOneShot(40L, android.os.VibrationEffect.DEFAULT_AMPLITUDE));
            else vibrator.vibrate(40L);
        } catch (Throwable ignored) {
        }
    }

    /**
     * On API 31 and later the default vibrator comes from VibratorManager, and earlier versions
     * use the plain vibrator service. A service of the wrong type or any exception yields null,
     * which both vibrate helpers here treat as "do not vibrate".
     */
    public static Vibrator getVibrator(Context context) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                Object o = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                VibratorManager vm = (o instanceof VibratorManager) ? (VibratorManager) o : null;
                return vm != null ? vm.getDefaultVibrator() : null;
            } else {
                Object o = context.getSystemService(Context.VIBRATOR_SERVICE);
                return (o instanceof Vibrator) ? (Vibrator) o : null;
            }
        } catch (Throwable t) {
            return null;
        }
    }

    public static void vibrateNotify(View view) {
        Vibrator vibrator;
        if (view == null || (vibrator = getVibrator(view.getContext())) == null || !vibrator.hasVibrator()) return;
        // The timings are in ms and alternate off and on: start at once, buzz 20, pause 60, buzz
        // 30. In the pre-26 call, the repeat index -1 plays the pattern once.
        long[] pattern = {0, 20, 60, 30};
        try {
            // On API 26+ ColorVibrationUtils builds the waveform effect from the same pattern.
            // Failures from either call are swallowed, so missing feedback never surfaces as an
            // error.
            if (android.os.Build.VERSION.SDK_INT >= 26)
                vibrator.vibrate(ColorVibrationUtils.createWaveform(pattern));
            else vibrator.vibrate(pattern, -1);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Guard for registerCameraProvider. It becomes true as soon as an attempt starts and goes back
     * to false when that attempt throws.
     */
    public static volatile boolean cameraProviderRegistered = false;

    /**
     * Adds the capturer's camera provider to CameraPicker.providers. The flag is set before the
     * attempt so repeat calls return early, and it is cleared in the catch so a later call can
     * retry after a failure.
     */
    public static final void registerCameraProvider() {
        if (cameraProviderRegistered) return;
        cameraProviderRegistered = true;
        try {
            CameraProvider provider = FtCamera2Capturer.anbieter();
            LogLevel level = LogLevel.DEBUG;
            // The debug line is written only when DEBUG compares at or above AppUtils4.logLevel.
            if (level.compareTo(AppUtils4.logLevel) >= 0)
                DialogHelper.logToLogcat(level, null, "Registering camera provider: Camera version:" +
                        provider.getCameraVersion());
            CameraPicker.providers.add(provider);
        } catch (Throwable t) {
            cameraProviderRegistered = false;
            HttpUrls.logWarning("Kamera-Anbieter nicht angemeldet: ", t.getMessage(), "FT_CAM");
        }
    }

    /**
     * Read by stopSofortPush to decide whether it sends a stop request for the service.
     */
    public static volatile boolean sofortPushRunning;

    /**
     * Cleared by stopSofortPush together with sofortPushSession.
     */
    public static volatile boolean sofortPushActive;

    public static volatile String sofortPushSession;

    /**
     * Starts the push service only when the stored preference enables it, and returns whether a
     * start request went out. It uses the application context so no Activity is held. On API 26+
     * the foreground-service helper starts it, and any exception while starting counts as false.
     */
    public static boolean startSofortPushService(Context context) {
        Context app = context.getApplicationContext();
        if (!isSofortPushEnabled(app)) return false;
        try {
            Intent i = new Intent(app, SofortPushDienst.class);
            if (android.os.Build.VERSION.SDK_INT >= 26) NotificationChannelHelpers.startForegroundServiceCompat(app, i);
            else app.startService(i);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Turns the feature off in a fixed order: store the preference as false, clear the in-memory
     * flags, then stop the service if it is marked running. Because the preference is written
     * first, a later startSofortPushService call returns false.
     */
    public static void stopSofortPush(Context context) {
        Context app = context.getApplicationContext();
        setSofortPush(app, false);
        sofortPushActive = false;
        sofortPushSession = null;
        if (sofortPushRunning) {
            try {
                app.stopService(new Intent(app, SofortPushDienst.class));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Reads sofort_an from the private ft_push_wahl preferences. A missing key or any failure
     * reads as false, so the feature is off by default.
     */
    public static boolean isSofortPushEnabled(Context context) {
        try {
            return context.getApplicationContext()
                    .getSharedPreferences("ft_push_wahl", Context.MODE_PRIVATE)
                    .getBoolean("sofort_an", false);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Skips the write when the stored value already equals an. apply() writes to disk in the
     * background, while reads through the same preferences see the new value at once.
     */
    public static void setSofortPush(Context context, boolean an) {
        try {
            if (isSofortPushEnabled(context) == an) return;
            context.getApplicationContext()
                    .getSharedPreferences("ft_push_wahl", Context.MODE_PRIVATE)
                    .edit().putBoolean("sofort_an", an).apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Stable partition of GIF results: items whose id starts with "ft-gif-" (case-sensitive) come
     * first and the rest follow, each group in its original order. Example: [x, ft-gif-1, y,
     * ft-gif-2] becomes [ft-gif-1, ft-gif-2, x, y]. Every element is cast to GifItem, so any other
     * type throws ClassCastException.
     */
    public static ArrayList partitionGifs(List results) {
        ArrayList ownGifs = new ArrayList();
        for (Object o : results) {
            if (StringsKt.startsWith(((GifItem) o).id, "ft-gif-", false)) ownGifs.add(o);
        }
        ArrayList otherGifs = new ArrayList();
        for (Object o : results) {
            if (!StringsKt.startsWith(((GifItem) o).id, "ft-gif-", false)) otherGifs.add(o);
        }
        return (ArrayList) CollectionsKt.plus(ownGifs, otherGifs);
    }

    /**
     * Shows an emoji prefix chosen by mode, followed by muteLabel's text, and gives accessibility
     * services a content description and a state description. muteLabel and the state description
     * pick the two string resources in opposite ways, so the visible label names one of the pair
     * while the state description names the other.
     */
    public static void setModeLabel(TextView button, boolean isListMode) {
        Context context = button.getContext();
        String iconText = isListMode ? "🗺️ " : "📝 ";
        button.setText(iconText + muteLabel(context, isListMode));
        button.setContentDescription(muteLabel(context, isListMode) + ". " + context.getString(2131965612));
        ViewCompat.setStateDescription(button, context.getString(isListMode ? 2131965614 : 2131965615));
    }

    public static String muteLabel(Context context, boolean isListMode) {
        int res = isListMode ? 2131965615 : 2131965614;
        return context.getString(res);
    }

    /**
     * Reads list_mode from the ft_map_list preferences and returns false when nothing has been
     * stored yet.
     */
    public static boolean isListMode(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences("ft_map_list", Context.MODE_PRIVATE)
                .getBoolean("list_mode", false);
    }

    /** Stores the map/list choice that isListMode reads. */
    public static void setListMode(Context context, boolean listMode) {
        context.getApplicationContext()
                .getSharedPreferences("ft_map_list", Context.MODE_PRIVATE)
                .edit().putBoolean("list_mode", listMode).apply();
    }

    /**
     * Muted words are stored as one string separated by newlines or commas. Each piece is trimmed
     * and lowercased with Locale.ROOT, empty pieces are dropped, and the body matches if it
     * contains any word as a substring. Example: stored "Foo, bar" and body "FOOTBALL" give true,
     * since "foo" occurs inside "football".
     */
    public static boolean containsMutedWord(Context context, String body) {
        if (body == null || body.length() == 0) return false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("ft_muted_words_app", 0);
        String stored = sharedPreferences.getString("words", "");
        // A null value or a missing key becomes empty input. That splits into one empty piece,
        // which the filter below removes, so the method returns false.
        Iterable parts = StringsKt.split(stored != null ? stored : "", new char[]{'\n', ','}, false, 0);
        ArrayList words = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (Object part : parts) {
            String lower = StringsKt.trim((String) part).toString().toLowerCase(Locale.ROOT);
            words.add(lower);
        }
        ArrayList nonEmpty = new ArrayList();
        for (Object word : words) {
            if (((String) word).length() > 0) nonEmpty.add(word);
        }
        if (nonEmpty.isEmpty()) return false;
        String lowerBody = body.toLowerCase(Locale.ROOT);
        if (!nonEmpty.isEmpty()) {
            for (Object word : nonEmpty) {
                if (StringsKt.contains(lowerBody, (String) word, false)) return true;
            }
        }
        return false;
    }

    /**
     * Builds GifItems from the "results" array of a search response; a missing array gives the
     * shared empty list. Entries that are not objects are skipped, and so are entries whose "gif"
     * URL matches neither GifPickerSheet.GIF_URL_PATTERN nor the ugif pattern.
     */
    public static List parseGifResults(JSONObject json) {
        JSONArray results = json.optJSONArray("results");
        if (results == null) return EmptyList.INSTANCE;
        ArrayList list = new ArrayList();
        int length = results.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = results.optJSONObject(i);
            if (item != null) {
                String gifUrl = item.optString("gif");
                kotlin.text.Regex gifPattern = GifPickerSheet.GIF_URL_PATTERN;
                if (gifPattern.matches(gifUrl) || UgifHelper.ugifPattern.matches(gifUrl)) {
                    RegexPattern ugifPattern = UgifHelper.ugifPattern;
                    // A ugif entry must carry age_rating or it is dropped. A rating of 0 adds the
                    // URL to UgifHelper.activeUrls and any other rating removes it, so the shared
                    // set follows the latest response for that URL.
                    if (ugifPattern.matches(gifUrl)) {
                        if (!item.has("age_rating")) continue;
                        // The default 18 applies only when age_rating is present but not numeric,
                        // and such an entry is then treated as not rated 0.
                        boolean allAges = item.optInt("age_rating", 18) == 0;
                        ConcurrentHashMap.KeySetView activeUrls = UgifHelper.activeUrls;
                        if (allAges) activeUrls.add(gifUrl);
                        else activeUrls.remove(gifUrl);
                    }
                    // The webp URL becomes the preview only when it matches one of the same two
                    // patterns; otherwise the preview falls back to the gif URL.
                    String webpUrl = item.optString("webp");
                    if (!gifPattern.matches(webpUrl) && !ugifPattern.matches(webpUrl)) {
                        webpUrl = null;
                    }
                    String previewUrl = webpUrl == null ? gifUrl : webpUrl;
                    String id = item.optString("id");
                    String title = DrawableFactory.readString(id, "title", item);
                    // A missing or non-numeric w or h becomes 0.
                    int width = item.optInt("w", 0);
                    int height = item.optInt("h", 0);
                    list.add(new GifItem(width, height, id, gifUrl, previewUrl, title, null, true));
                }
            }
        }
        return list;
    }

    /**
     * A null or blank URL clears the image at once and starts no request. Otherwise Coil loads the
     * URL produced by resolveAvatarUrl and crossfades over 150 ms. The same fallback drawable
     * shows while loading and on error. enqueue returns immediately, and the result reaches the
     * view later.
     */
    public static void loadAvatar(ImageView imageView, String url) {
        Integer fallbackRes = 2131231033;
        if (url == null || StringUtils.isBlank(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        Context context = imageView.getContext();
        coil.ImageLoader fetcher = coil.Coil.imageLoader(context);
        coil.request.ImageRequest.Builder imageRequestBuilder = new coil.request.ImageRequest.Builder(Objects.requireNonNull(imageView.getContext()));
        imageRequestBuilder.data(resolveAvatarUrl(url));
        imageRequestBuilder.target(imageView);
        imageRequestBuilder.crossfade(150);
        imageRequestBuilder.placeholder(fallbackRes);
        imageRequestBuilder.error(fallbackRes);
        // The size is taken from the image view once it is laid out.
        imageRequestBuilder.size(coil.size.ViewSizeResolvers.create(imageView, true));
        coil.request.ImageRequest request = imageRequestBuilder.build();
        fetcher.enqueue(request);
    }

    /**
     * Turns a stored avatar reference into a full URL. Absolute http(s) URLs, with the scheme
     * matched case-insensitively, come back trimmed, except that a bare avatar_N_M.ext file at the
     * host root moves under /uploads/profile_pics/. Relative paths lose their leading slashes and
     * are placed under the app host: "uploads/..." as is, "profile_pics/..." under uploads, and a
     * lone "avatar_..." name under uploads/profile_pics. Any other non-empty relative path goes
     * under the host root, while values with "://" or a "data:" prefix come back unchanged.
     */
    public static String resolveAvatarUrl(String url) {
        String trimmed = StringsKt.trim(url).toString();
        if (StringsKt.startsWith(trimmed, "http://", true) || StringsKt.startsWith(trimmed, "https://", true)) {
            // Avatars stored directly under the host root live in /uploads/profile_pics/
            Pattern compile = Pattern.compile("^(https?://[^/]+)/(avatar_[0-9]+_[0-9]+\\.[A-Za-z0-9]+)$");
            Matcher matcher = compile.matcher(trimmed);
            RegexMatchResult match = AppUtils2.findMatch(matcher, 0, trimmed);
            // Group 1 is the scheme plus host and group 2 the file name, so ".../avatar_12_34.jpg"
            // at the root becomes ".../uploads/profile_pics/avatar_12_34.jpg" on the same host.
            if (match != null) return match.getGroups().get(1) + "/uploads/profile_pics/" + match.getGroups().get(2);
            return trimmed;
        }
        String path = StringsKt.trimStart(trimmed, '/');
        // Example: "/uploads/a.png" is first reduced to "uploads/a.png" and then placed after the
        // host root.
        if (StringsKt.startsWith(path, "uploads/", false)) return "https://app-host.example/".concat(path);
        if (StringsKt.startsWith(path, "profile_pics/", false)) return "https://app-host.example/uploads/".concat(path);
        // A name such as "avatar_7_9.png" counts only when it has no slash; "x/avatar_7_9.png"
        // falls through to the general rule below.
        if (!StringsKt.contains(path, '/', false) && StringsKt.startsWith(path, "avatar_", false))
            return "https://app-host.example/uploads/profile_pics/".concat(path);
        // Example: "img/p.png" becomes the host root plus "img/p.png". A path that is empty after
        // trimming falls through and the trimmed input is returned.
        if (path.length() > 0 && !StringsKt.contains(trimmed, "://", false) && !StringsKt.startsWith(trimmed, "data:", false))
            return "https://app-host.example/".concat(path);
        return trimmed;
    }

    /**
     * Rejects NaN, a latitude outside -85..85 and a longitude outside -180..180; the bounds
     * themselves are accepted. It also returns false when the activity cannot be started. The
     * label is shortened to 120 with StringsKt.take.
     */
    public static boolean openLocationMap(Context context, double latitude, double longitude, String label) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude) || latitude < -85.0d || latitude > 85.0d || longitude < -180.0d) {
            return false;
        }
        // A longitude above 180 skips the launch and reaches the final return false.
        if (longitude <= 180.0d) {
            Intent intent = new Intent(context, LiveLocationMapActivity.class).putExtra("ft_llm_lat", latitude).putExtra("ft_llm_lng", longitude).putExtra("ft_llm_label", StringsKt.take(label, 120));
            try {
                if (!(context instanceof Activity))
                    intent.addFlags(268435456);
                context.startActivity(intent);
                return true;
            } catch (Throwable th) {
                return false;
            }
        }
        return false;
    }

    /**
     * Builds a rounded warning card holding a bold message and the button from buildRetryButton.
     * Sizes are dp multiplied by the display density. With density 2 the padding is 28 px sideways
     * and 24 px vertically, the corner radius 24 px and the stroke 4 px.
     */
    public static LinearLayout buildWarningLayout(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout linearLayout = ViewUtils.createLinearLayout(1, context);
        int horizontal = (int) (14.0f * density);
        float radius = 12.0f * density;
        int vertical = (int) radius;
        GradientDrawable background = DrawableFactory.createBackground(linearLayout, horizontal, vertical, horizontal, vertical);
        background.setCornerRadius(radius);
        background.setColor(-3123);
        background.setStroke((int) (2.0f * density), -7705344);
        linearLayout.setBackground(background);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        int margin = (int) (8.0f * density);
        // The side margins reuse the 12 dp vertical padding value, while top and bottom use 8 dp.
        marginLayoutParams.setMargins(vertical, margin, vertical, margin);
        linearLayout.setLayoutParams(marginLayoutParams);
        linearLayout.setImportantForAccessibility(1);
        TextView textView = new TextView(context);
        textView.setText(context.getString(2131964750));
        TextViewCompat.setTextAppearance(textView, 2132017825);
        textView.setTextColor(-13950720);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        View retryButton = buildRetryButton(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = (int) (10.0f * density);
        retryButton.setLayoutParams(layoutParams);
        linearLayout.addView(textView);
        linearLayout.addView(retryButton);
        return linearLayout;
    }

    /**
     * Builds a bold, centred, clickable label styled as a button, and uses its text as the content
     * description too. The 48 dp minimum height is set on both the TextView and the View level,
     * because each keeps its own minimum. Padding is 18 by 8 dp and the corners are rounded at 10
     * dp.
     */
    public static TextView buildRetryButton(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        String string = context.getString(2131964749);
        textView.setText(string);
        textView.setContentDescription(string);
        TextViewCompat.setTextAppearance(textView, 2132017819);
        textView.setTextColor(-1);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        int minHeight = (int) (48.0f * density);
        textView.setMinHeight(minHeight);
        textView.setMinimumHeight(minHeight);
        int horizontal = (int) (18.0f * density);
        int vertical = (int) (8.0f * density);
        GradientDrawable background = ViewUtils.createPaddedBackground(textView, horizontal, vertical, horizontal, vertical);
        background.setCornerRadius(10.0f * density);
        background.setColor(-7471104);
        textView.setBackground(background);
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setOnClickListener(new app.core.ContextClickListener(context, 0));
        return textView;
    }

    /**
     * Returns the call to resume, or null. A record counts only if it names a room, a positive
     * call id or a positive group id, and its anruf_puls heartbeat is positive and at most 120000
     * ms old. Example: a pulse written 90 s ago qualifies with age 90000, while one written 130 s
     * ago, or never written, yields null. The age is passed on to CallRecord.
     */
    public static CallRecord getCallSession(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("ft_laufende_sitzung", Context.MODE_PRIVATE);
        String roomId = sharedPreferences.getString("anruf_raum", "");
        if (roomId == null)
            roomId = "";
        int callId = sharedPreferences.getInt("anruf_id", 0);
        int groupId = sharedPreferences.getInt("anruf_gruppe", 0);
        if (!StringUtils.isBlank(roomId) || callId > 0 || groupId > 0) {
            long lastPulse = sharedPreferences.getLong("anruf_puls", 0);
            long age = System.currentTimeMillis() - lastPulse;
            if (lastPulse > 0 && age <= 120000L) {
                String picture = sharedPreferences.getString("anruf_bild", "");
                if (picture == null)
                    picture = "";
                String storedType = sharedPreferences.getString("anruf_art", "video");
                String callType = storedType == null ? "video" : storedType;
                String storedName = sharedPreferences.getString("anruf_name", "");
                String peerName = storedName == null ? "" : storedName;
                // A blank stored picture is passed on as null, so the record does not carry an
                // empty image string; a missing type reads as video.
                String peerPicture = StringUtils.isBlank(picture) ? null : picture;
                long callStart = sharedPreferences.getLong("anruf_beginn", 0);
                return new CallRecord(roomId, callId, groupId, callType, peerName, peerPicture, callStart, age);
            }
        }
        return null;
    }

    /**
     * Writes the running call into ft_laufende_sitzung and refreshes its heartbeat. The stored
     * room is read before the edit so that a repeated save for the same non-blank room keeps the
     * original anruf_beginn; any other room starts the clock at now. Any type other than "audio"
     * is stored as "video", and a null picture as an empty string.
     */
    public static void saveCallSession(LiveKitCallActivity liveKitCallActivity, String roomId, int callId, int groupId,
                                       String callType, String peerName, String peerPicture) {
        // One timestamp serves as both start and pulse, so a new call stores equal anruf_beginn
        // and anruf_puls values.
        long currentTimeMillis = System.currentTimeMillis();
        String currentRoom = liveKitCallActivity.getApplicationContext().getSharedPreferences("ft_laufende_sitzung", Context.MODE_PRIVATE).getString("anruf_raum", "");
        if (currentRoom == null)
            currentRoom = "";
        boolean sameRoom = !StringUtils.isBlank(currentRoom) && currentRoom.equals(roomId);
        liveKitCallActivity.getApplicationContext().getSharedPreferences("ft_laufende_sitzung", Context.MODE_PRIVATE).edit()
                .putString("anruf_raum", roomId).putInt("anruf_id", callId).putInt("anruf_gruppe", groupId)
                .putString("anruf_art", !callType.equals("audio") ? "video" : "audio")
                .putString("anruf_name", peerName).putString("anruf_bild", peerPicture == null ? "" : peerPicture)
                .putLong("anruf_beginn", sameRoom
                        ? liveKitCallActivity.getApplicationContext().getSharedPreferences("ft_laufende_sitzung", Context.MODE_PRIVATE).getLong("anruf_beginn", currentTimeMillis)
                        : currentTimeMillis)
                .putLong("anruf_puls", currentTimeMillis).apply();
    }

    /**
     * Returns the live stream to resume, or null when live_id is not positive or the live_puls
     * heartbeat is missing or older than 1800000 ms (30 minutes). Position, section and the VOD
     * flag come back as stored, together with the measured age.
     */
    public static LiveState getLiveSession(ActionHost themedActivity) {
        SharedPreferences sharedPreferences = themedActivity.getApplicationContext().getSharedPreferences("ft_laufende_sitzung", Context.MODE_PRIVATE);
        int liveId = sharedPreferences.getInt("live_id", 0);
        if (liveId <= 0) return null;
        long lastPulse = sharedPreferences.getLong("live_puls", 0);
        long age = System.currentTimeMillis() - lastPulse;
        if (lastPulse <= 0 || age > 1800000) return null;
        String title = sharedPreferences.getString("live_titel", "");
        return new LiveState(liveId, title == null ? "" : title, sharedPreferences.getLong("live_position", 0), sharedPreferences.getInt("live_abschnitt", 0), sharedPreferences.getBoolean("live_vod", false), age);
    }

    /**
     * Updates position and section only while a live session is stored (live_id positive),
     * clamping negative inputs to 0. Refreshing live_puls in the same edit stops getLiveSession
     * from treating a player that keeps saving as stale after 30 minutes.
     */
    public static void savePlaybackPosition(LiveStreamPlayerActivity liveStreamPlayerActivity, long positionMs, int section) {
        if (liveStreamPlayerActivity.getApplicationContext().getSharedPreferences("ft_laufende_sitzung", Context.MODE_PRIVATE).getInt("live_id", 0) <= 0)
            return;
        liveStreamPlayerActivity.getApplicationContext().getSharedPreferences("ft_laufende_sitzung", Context.MODE_PRIVATE).edit()
                .putLong("live_position", positionMs <= 0 ? 0 : positionMs)
                .putInt("live_abschnitt", section <= 0 ? 0 : section)
                .putLong("live_puls", System.currentTimeMillis()).apply();
    }

    /**
     * Chooses what to reopen: a fresh call takes precedence over a live stream, and null means
     * there is nothing to resume. Both intents carry wiedereintritt=true and the same flags. The
     * call intent marks the user as not the caller, and the stream intent puts the id under vod_id
     * or stream_id depending on the stored VOD flag.
     */
    public static Intent buildResumeIntent(ActionHost themedActivity) {
        CallRecord callSession = getCallSession(themedActivity);
        if (callSession != null) {
            return new Intent(themedActivity, LiveKitCallActivity.class)
                    .addFlags(872415232)
                    .putExtra("room_id", callSession.roomId)
                    .putExtra("call_id", callSession.callId)
                    .putExtra("group_id", callSession.groupId)
                    .putExtra("call_type", callSession.type)
                    .putExtra("peer_name", callSession.peerName)
                    .putExtra("peer_avatar", callSession.peerImage)
                    .putExtra("is_caller", false)
                    .putExtra("wiedereintritt", true);
        }
        LiveState live = getLiveSession(themedActivity);
        if (live != null) {
            return new Intent(themedActivity, LiveStreamPlayerActivity.class)
                    .addFlags(872415232)
                    .putExtra(live.vod ? "vod_id" : "stream_id", live.streamId)
                    .putExtra("wiedereintritt", true);
        }
        return null;
    }

    /**
     * Returns {latitude, longitude} or null. A recent fix from LiveLocationManager is returned
     * before any permission check. Otherwise fine or coarse permission is required, and the newest
     * last-known location from the enabled providers is used if it is at most 1800000 ms old.
     */
    public static double[] lastKnownLocation(Context context) {
        ConcurrentHashMap liveLocations = LiveLocationService.liveLocations;
        LocationFix activeLocation = LiveLocationManager.getRecentFix();
        if (activeLocation != null)
            return new double[]{activeLocation.lat, activeLocation.lng};

        boolean hasFine = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == 0;
        boolean hasCoarse = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == 0;
        if (!hasFine && !hasCoarse) return null;
        try {
            Object systemService = context.getSystemService(Context.LOCATION_SERVICE);
            LocationManager locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
            if (locationManager == null) return null;
            List<String> providers = locationManager.getProviders(true);

            Location bestLocation = null;

            // Keeps the location with the largest getTime across providers. A SecurityException on
            // one provider only skips that provider.
            for (String providerName : providers) {
                Location lastKnownLocation;
                try {
                    lastKnownLocation = locationManager.getLastKnownLocation(providerName);
                } catch (SecurityException e) {
                    lastKnownLocation = null;
                }

                if (lastKnownLocation == null) continue;
                String provider = lastKnownLocation.getProvider();
                // Only fixes that report the gps, network or ft provider are considered; others
                // are ignored even when newer.
                boolean isValidProvider = Objects.equals(provider, "gps")
                        || Objects.equals(provider, "network")
                        || Objects.equals(provider, "ft");
                if (!isValidProvider) continue;

                if (bestLocation == null || lastKnownLocation.getTime() > bestLocation.getTime()) {
                    bestLocation = lastKnownLocation;
                }
            }

            if (bestLocation == null) return null;
            boolean isFresh = System.currentTimeMillis() - bestLocation.getTime() <= 1800000;
            if (!isFresh) return null;
            return new double[]{bestLocation.getLatitude(), bestLocation.getLongitude()};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Overrides the capture settings of a running camera capturer. Reflection collects the
     * capturer class's own instance fields of type CameraCaptureSession, CameraDevice and Surface,
     * because getDeclaredFields excludes superclass fields; if any is missing nothing happens. A
     * new repeating request, which replaces the session's current one, asks for the range from
     * findFpsRange with auto-exposure unlocked, plus stabilization and a focus mode when the
     * camera lists them. On success the fpsInfo text left by findFpsRange goes to LiveDiagnostics.
     * On failure fpsInfo records the exception type and no event is sent.
     */
    public static final void applyCameraFps(Context context, Object capturer, String cameraId) {
        try {
            // The capturer keeps its session, device and surface in private fields
            CameraCaptureSession cameraCaptureSession = null;
            CameraDevice cameraDevice = null;
            Surface surface = null;
            // When the class declares several fields of the same type, the last one visited wins.
            for (Field field : capturer.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    if (CameraCaptureSession.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Object value = field.get(capturer);
                        cameraCaptureSession = value instanceof CameraCaptureSession ? (CameraCaptureSession) value : null;
                    } else if (CameraDevice.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Object value = field.get(capturer);
                        cameraDevice = value instanceof CameraDevice ? (CameraDevice) value : null;
                    } else if (Surface.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Object value = field.get(capturer);
                        surface = value instanceof Surface ? (Surface) value : null;
                    }
                }
            }
            if (cameraCaptureSession == null || cameraDevice == null || surface == null) return;
            Range fpsRange = findFpsRange(context, cameraId);
            // Without a usable range the capturer's current request stays untouched.
            if (fpsRange == null) return;
            Object systemService = context.getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = ((CameraManager) systemService).getCameraCharacteristics(cameraId);

            CaptureRequest.Builder createCaptureRequest = cameraDevice.createCaptureRequest(3);
            createCaptureRequest.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
            createCaptureRequest.set(CaptureRequest.CONTROL_AE_MODE, 1);
            createCaptureRequest.set(CaptureRequest.CONTROL_AE_LOCK, Boolean.FALSE);
            int[] opticalModes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
            int[] videoModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
            // If the optical modes list 1, the request sets optical stabilization to 1 and video
            // stabilization to 0. Otherwise, if the video modes list 1, it does the reverse. When
            // neither lists 1, both keys stay at the template's values.
            if (opticalModes != null && ArraysKt.contains(opticalModes, 1)) {
                createCaptureRequest.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, 1);
                createCaptureRequest.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 0);
            } else if (videoModes != null && ArraysKt.contains(videoModes, 1)) {
                createCaptureRequest.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 1);
                createCaptureRequest.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, 0);
            }
            int[] focusModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            // The focus mode is set only when the camera lists value 3; otherwise the template's
            // default remains.
            if (focusModes != null && ArraysKt.contains(focusModes, 3))
                createCaptureRequest.set(CaptureRequest.CONTROL_AF_MODE, 3);
            createCaptureRequest.addTarget(surface);
            cameraCaptureSession.setRepeatingRequest(createCaptureRequest.build(), null, null);
        } catch (Throwable th) {
            fpsInfo = "WebRTC-Standard (" + th.getClass().getSimpleName() + ")";
            HttpUrls.logWarning("AE-Bildrate nicht gesetzt: ", th.getMessage(), "FT_CAM");
            return;
        }
        try {
            // Reporting has its own try so that a diagnostics failure is not treated as a camera
            // failure.
            LiveDiagnostics.event("kameraFps", fpsInfo);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Text describing the chosen fps range. findFpsRange writes it on success, and applyCameraFps
     * writes it on failure; it is empty until then.
     */
    public static volatile String fpsInfo = "";

    /**
     * Returns the camera's AE target fps range at the index chosen by pickFpsRangeIndex, exactly
     * as the camera reports it and without scaling. It returns null when the camera lists no
     * ranges or anything fails. As a side effect it stores the formatted choice in fpsInfo.
     */
    public static final Range findFpsRange(Context context, String cameraId) {
        try {
            Object systemService = context.getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = ((CameraManager) systemService).getCameraCharacteristics(cameraId);
            Range[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (ranges == null) ranges = new Range[0];

            ArrayList rangeList = new ArrayList(ranges.length);
            for (Range range : ranges) {
                rangeList.add(new Pair2(range.getLower(), range.getUpper()));
            }
            int pickedIndex = pickFpsRangeIndex(rangeList);
            if (pickedIndex >= 0) {
                fpsInfo = formatFpsRange(rangeList, pickedIndex);
                return ranges[pickedIndex];
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Formats the picked range as "[lower,upper] von " followed by the ranges joined with spaces
     * through ResultMapper(17). Values print in the units passed in, so milli-fps ranges appear
     * unscaled. An index outside the list gives "?".
     */
    public static final String formatFpsRange(ArrayList ranges, int index) {
        if (index < 0 || index >= ranges.size()) return "?";
        Pair2 pair = (Pair2) ranges.get(index);
        Object lower = pair.first;
        Object upper = pair.second;

        String joined = CollectionUtils.joinToString(ranges, " ", null, null, 0,
                new ResultMapper(17), 30);
        return "[" + lower + "," + upper + "] von " + joined;
    }

    /**
     * Returns the index of the preferred fps range, or -1 for an empty list. An exact 30..30
     * range, after scaling, wins outright. Otherwise it takes the maximum under the comparator
     * built from ResultMapper 13 and 14 among ranges whose upper bound is at most 30. If there are
     * none, it takes the minimum over all ranges under ResultMapper 15 and 16. Returned indexes
     * match the input list, because scaling keeps the order.
     */
    public static int pickFpsRangeIndex(ArrayList ranges) {
        if (ranges.isEmpty()) return -1;
        // Ranges reported above 1000 are in milli-fps and get scaled down
        int divisor = 1;
        // A single upper bound above 1000 switches every range to division by 1000. Example:
        // [15000, 30000] becomes [15, 30].
        for (Object range : ranges) {
            if (((Number) ((Pair2) range).second).intValue() > 1000) {
                divisor = 1000;
                break;
            }
        }
        ArrayList scaled = new ArrayList(CollectionsKt.collectionSizeOrDefault(ranges, 10));
        for (Object range : ranges) {
            Pair2 pair = (Pair2) range;
            scaled.add(new Pair2(
                    Integer.valueOf(((Number) pair.first).intValue() / divisor),
                    Integer.valueOf(((Number) pair.second).intValue() / divisor)));
        }
        int exactIndex = -1;
        int index = 0;
        for (Object range : scaled) {
            Pair2 pair = (Pair2) range;
            // Example: for [15,15], [7,30], [30,30] the method returns 2 here without consulting
            // any comparator.
            if (((Number) pair.first).intValue() == 30 && ((Number) pair.second).intValue() == 30) {
                exactIndex = index;
                break;
            }
            index++;
        }
        if (exactIndex >= 0) return exactIndex;
        SequenceIterator2 indexed = (SequenceIterator2) CollectionUtils.withIndex(scaled).iterator();
        ArrayList capped = new ArrayList();
        while (indexed.iterator.hasNext()) {
            Object next = indexed.next();
            if (((Number) ((Pair2) ((IndexedValue) next).value).second).intValue() <= 30) capped.add(next);
        }
        Object best = null;
        if (!capped.isEmpty()) {
            // Maximum by the comparator among ranges capped at 30 fps
            Comparator comparator = selectorComparator(new ResultMapper(13), new ResultMapper(14));
            Iterator it = capped.iterator();
            if (it.hasNext()) {
                best = it.next();
                while (it.hasNext()) {
                    Object next = it.next();
                    // Ties keep the earlier element, since only a strictly greater one replaces
                    // best.
                    if (comparator.compare(best, next) < 0) best = next;
                }
            }
            return ((IndexedValue) best).index;
        }
        // Otherwise the minimum by the comparator among all ranges
        Comparator comparator = selectorComparator(new ResultMapper(15), new ResultMapper(16));
        SequenceIterator2 all = (SequenceIterator2) CollectionUtils.withIndex(scaled).iterator();
        if (all.iterator.hasNext()) {
            best = all.next();
            while (all.iterator.hasNext()) {
                Object next = all.next();
                // Ties again keep the earliest element. The list is non-empty at this point
                // because ranges was, so best is set before the return.
                if (comparator.compare(best, next) > 0) best = next;
            }
        }
        return ((IndexedValue) best).index;
    }

    /**
     * Orders by the first selector's value, then by the second's (Kotlin's compareBy with two
     * selectors); null values sort first.
     */
    private static Comparator selectorComparator(ValueTransform first, ValueTransform second) {
        return (a, b) -> {
            int byFirst = kotlin.comparisons.ComparisonsKt.compareValues((Comparable) first.invoke(a), (Comparable) first.invoke(b));
            return byFirst != 0 ? byFirst : kotlin.comparisons.ComparisonsKt.compareValues((Comparable) second.invoke(a), (Comparable) second.invoke(b));
        };
    }

    /**
     * Starts a health check of the local self-view. A FrameSink attached to the track is given
     * frameCounter; if attaching fails it is only logged and the counter can stay at 0. The heal
     * count starts at 0 and is shared across rounds, and the first check is posted 3000 ms later
     * on the given handler.
     */
    public static void scheduleSelfViewCheck(Handler handler, RemoteVideoTrack videoTrackWrapper, String tag, Action isActive, Action textureProvider, Action detailsProvider, Action rendererBlackCheck, Action healAction) {
        AtomicInteger frameCounter = new AtomicInteger(0);
        FrameSink frameSink = new FrameSink(0, frameCounter);
        try {
            videoTrackWrapper.addSink2(frameSink);
        } catch (Throwable th) {
            Log.w("FT_SELFVIEW", tag + " frame-sink attach fail: " + th.getMessage());
        }
        SerializableInt heals = new SerializableInt(0);
        handler.postDelayed(new SelfViewCheckRunnable(isActive, textureProvider, frameCounter, tag, detailsProvider, heals, rendererBlackCheck, healAction, handler, videoTrackWrapper, frameSink), 3000L);
    }

    /**
     * One round of the self-view check; each path that ends the check removes the frame sink. An
     * inactive view or a failing probe ends it at once, and a probe that is complete with frames
     * counts as OK. An incomplete probe whose renderer reports black triggers healAction and a
     * retry after 3000 ms, at most two heals in total. A complete probe without frames is retried
     * after 4000 ms while round is below 2. Otherwise missing frames or a renderer that stayed
     * black are reported as errors before the sink is removed.
     */
    public static final void checkSelfView(Action isActive, Action textureProvider, AtomicInteger frameCounter, String tag, Action detailsProvider, SerializableInt heals, Action rendererBlackCheck, Action healAction, Handler handler, RemoteVideoTrack videoTrackWrapper, FrameSink frameSink, int round) {
        if (!((Boolean) isActive.invoke()).booleanValue()) {
            try {
                videoTrackWrapper.removeSink2(frameSink);
                return;
            } catch (Throwable th) {
                return;
            }
        }
        RenderStats probeTexture;
        String details = "";
        try {
            probeTexture = probeTexture((TextureView) textureProvider.invoke(), frameCounter.get());
        } catch (Throwable th) {
            Log.w("FT_SELFVIEW", tag + " inspect fail: " + th.getMessage());
            try {
                videoTrackWrapper.removeSink2(frameSink);
                return;
            } catch (Throwable th2) {
                return;
            }
        }
        try {
            details = (String) detailsProvider.invoke();
        } catch (Throwable ignored) {
        }
        String summary = tag + " round=" + round + " heals=" + heals.value + " :: " + probeTexture + " :: " + details;
        if (!probeTexture.isIncomplete() && probeTexture.frames > 0) {
            LiveDiagnostics liveDiagnostics = LiveDiagnostics.lock;
            LiveDiagnostics.event("selfview", "OK ".concat(summary));
            // Recovery is reported only if at least one heal ran before this success.
            if (heals.value > 0) {
                logLiveSelfView(tag, "RECOVERED nach " + heals.value + " Heal(s) :: " + probeTexture + " :: " + details, "warn");
            }
            try {
                videoTrackWrapper.removeSink2(frameSink);
                return;
            } catch (Throwable th) {
                return;
            }
        }
        Log.w("FT_SELFVIEW", "PROBLEM ".concat(summary));
        LiveDiagnostics liveDiagnostics2 = LiveDiagnostics.lock;
        LiveDiagnostics.event("selfview", "PROBLEM ".concat(summary));
        boolean rendererSchwarz = false;
        // The renderer is asked only for incomplete probes, and an exception from that check
        // leaves it counted as not black.
        if (probeTexture.isIncomplete()) {
            try {
                rendererSchwarz = ((Boolean) rendererBlackCheck.invoke()).booleanValue();
            } catch (Throwable ignored) {
            }
        }
        // Example: the first black round sets heals to 1 and retries, and the second sets it to 2.
        // A third black round fails heals < 2, skips the second branch because the probe is
        // incomplete, and ends in the final report.
        if (rendererSchwarz && heals.value < 2) {
            heals.value++;
            logLiveSelfView(tag, "RENDERER schwarz -> Heal #" + heals.value + " :: " + probeTexture + " :: " + details, "warn");
            try {
                healAction.invoke();
            } catch (Throwable th) {
                Log.w("FT_SELFVIEW", tag + " heal fail: " + th.getMessage());
            }
            handler.postDelayed(new RetryRunnable(round, isActive, textureProvider, frameCounter, tag, detailsProvider, heals, rendererBlackCheck, healAction, handler, videoTrackWrapper, frameSink, 0), 3000L);
        } else if (round < 2 && !probeTexture.isIncomplete()) {
            handler.postDelayed(new RetryRunnable(round, isActive, textureProvider, frameCounter, tag, detailsProvider, heals, rendererBlackCheck, healAction, handler, videoTrackWrapper, frameSink, 1), 4000L);
        } else {
            if (!probeTexture.isIncomplete() || rendererSchwarz) {
                // The message names missing frames whenever the frame count is 0, even if the
                // renderer was also found black; otherwise it states how many heals were tried.
                logLiveSelfView(tag, (probeTexture.frames <= 0 ? "KEINE FRAMES am lokalen Track" : "RENDERER bleibt schwarz nach " + heals.value + " Heal(s)") + " :: " + probeTexture + " :: " + details, "error");
            }
            try {
                videoTrackWrapper.removeSink2(frameSink);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Takes a snapshot of the texture view's render state plus the frame count; a null view yields
     * a record whose first flag is false and whose other fields are empty. Visible means shown,
     * VISIBLE and alpha above 0.05. Pixels are sampled only when the view is attached, available
     * and laid out with a non-zero size, and the thumbnail bitmap is recycled afterwards.
     */
    public static RenderStats probeTexture(TextureView textureView, int frameCount) {
        if (textureView == null)
            return new RenderStats(false, false, false, 0, 0, false, false, frameCount);
        boolean windowAttached = textureView.isAttachedToWindow();
        boolean layoutSichtbar = textureView.isShown() && textureView.getVisibility() == View.VISIBLE && textureView.getAlpha() > 0.05f;
        boolean verfuegbar = false;
        try {
            verfuegbar = textureView.isAvailable();
        } catch (Throwable ignored) {
        }
        // Samples a 16x16 thumbnail to tell whether anything but fully transparent pixels is drawn
        boolean andersAlsSchwarz = false;
        if (windowAttached && verfuegbar && textureView.getWidth() > 0 && textureView.getHeight() > 0) {
            try {
                Bitmap bitmap = textureView.getBitmap(16, 16);
                if (bitmap != null) {
                    int[] pixels = new int[16 * 16];
                    bitmap.getPixels(pixels, 0, 16, 0, 0, 16, 16);
                    for (int pixel : pixels) {
                        if (pixel != 0) {
                            andersAlsSchwarz = true;
                            break;
                        }
                    }
                    try {
                        bitmap.recycle();
                    } catch (Throwable ignored) {
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return new RenderStats(true, windowAttached, layoutSichtbar,
                textureView.getWidth(), textureView.getHeight(),
                verfuegbar, andersAlsSchwarz, frameCount);
    }

    /**
     * The detail is cut to 480 with StringsKt.take, and any reporting failure is swallowed.
     */
    public static void logLiveSelfView(String phase, String detail, String level) {
        try {
            Map extras = Collections.singletonMap("source", "live_selfview");
            // The phase becomes part of the report title, and the source extra tags each report as
            // live_selfview.
            ErrorReporter.reportWithDefaults("LiveSelfView:".concat(phase),
                    null, StringsKt.take(detail, 480), level,
                    extras, 2);
        } catch (Throwable th) {
        }
    }

    /**
     * Returns the longest prefix of text whose UTF-8 encoding fits in maxBytes. The search keeps i
     * as a length known to fit and length as the largest length that might fit; rounding the
     * midpoint up guarantees progress when the two differ by one. Example: "aé" with maxBytes 2
     * encodes to 3 bytes. It tries 1 ("a", 1 byte, fits), then 2 (3 bytes, too long), and returns
     * "a".
     */
    public static final String truncateUtf8(int maxBytes, String text) {
        Charset charset = TextCharsets.UTF_8;
        byte[] bytes = text.getBytes(charset);
        if (bytes.length <= maxBytes) return text;
        int length = text.length();
        int i = 0;
        // Binary search for the longest prefix that fits into maxBytes
        while (i < length) {
            int middle = (i + length + 1) / 2;
            String substring = text.substring(0, middle);
            byte[] prefixBytes = substring.getBytes(TextCharsets.UTF_8);
            if (prefixBytes.length <= maxBytes) {
                i = middle;
            } else {
                length = middle - 1;
            }
        }
        return text.substring(0, i);
    }

    /**
     * Formats a distance in metres. Below 1 km it rounds to steps of 100 m with 100 m as the floor
     * (40 gives "100 m", 940 gives "900 m"). Below 10 km it shows one decimal in the default
     * locale's format (2345 gives "2.3 km"), and beyond that whole kilometres (12600 gives "13
     * km").
     */
    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 1000.0) {
            long meters = Math.max(100L, Math.round(distanceMeters / 100.0) * 100);
            return meters + " m";
        } else if (distanceMeters < 10000.0) {
            double km = Math.round(distanceMeters / 100.0) / 10.0;
            return String.format(Locale.getDefault(), "%.1f km", km);
        } else {
            long km = Math.round(distanceMeters / 1000.0);
            return km + " km";
        }
    }

    /**
     * Order matters as in buildColorStateList: a disabled view uses disabledColor even when
     * checked, a checked enabled view uses checkedColor, and anything else uses color.
     */
    public static ColorStateList buildColorStateList3(int color, int disabledColor, int checkedColor) {
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_checked},
                        new int[0]
                },
                new int[]{disabledColor, checkedColor, color}
        );
    }

    /**
     * Copies stop colours and offsets into parallel arrays in the stops' iteration order, then
     * hands them to linearGradient with the gradient's angle.
     */
    public static LinearGradient gradientFromStops(Gradient gradient, float left, float top, float right, float bottom) {
        Iterator<GradientStop> it = gradient.stops.iterator();
        int[] colors = new int[gradient.stops.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = it.next().color;
        }
        float[] offsets = new float[gradient.stops.size()];
        Iterator<GradientStop> it2 = gradient.stops.iterator();
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = it2.next().offset;
        }
        return linearGradient(gradient.angle, colors, offsets, left, top, right, bottom);
    }

    /**
     * Builds a gradient line through the rectangle's centre whose direction follows the angle in
     * degrees: 0 runs from bottom to top and 90 from left to right. Its length, |height·cos| +
     * |width·sin|, is the rectangle's extent along that direction, so the end colours reach the
     * far corners. Example: angle 90 on 0..200 × 0..100 gives length 200 and the line from (0,50)
     * to (200,50).
     */
    public static LinearGradient linearGradient(int angle, int[] colors, float[] stops, float left, float top, float right, float bottom) {
        double rad = Math.toRadians((double) angle);
        float sin = (float) Math.sin(rad);
        float cos = -((float) Math.cos(rad));
        float horizontalExtent = Math.abs((right - left) * sin);
        float length = Math.abs((bottom - top) * cos) + horizontalExtent;
        float centerX = (left + right) / 2.0f;
        float centerY = (top + bottom) / 2.0f;
        float halfX = sin * length / 2.0f;
        float x0 = centerX - halfX;
        float halfY = cos * length / 2.0f;
        float y0 = centerY - halfY;
        float x1 = centerX + halfX;
        float y1 = centerY + halfY;
        // With fewer than two colours, or a stops array whose length differs from colours, the
        // result is a single solid colour: the first colour, or a fixed default when colours is
        // empty.
        if (colors.length >= 2 && (stops == null || stops.length == colors.length)) {
            return new LinearGradient(x0, y0, x1, y1, colors, stops, Shader.TileMode.CLAMP);
        }
        int color = colors.length == 0 ? -16777216 : colors[0];
        return new LinearGradient(x0, y0, x1, y1, color, color, Shader.TileMode.CLAMP);
    }

    /**
     * Guava's lenientFormat fills %s placeholders and appends surplus arguments. The message is
     * passed to Failures.illegalArgument only when the condition is false.
     */
    public static void checkArgLong(long arg, String template, boolean condition) {
        if (!condition) Failures.illegalArgument(com.google.common.base.Strings.lenientFormat(template, arg));
    }

    /**
     * Works like checkArgLong, but fills two int placeholders.
     */
    public static void checkRangeArgs(String message, int arg1, int arg2, boolean condition) {
        if (!condition) Failures.illegalArgument(com.google.common.base.Strings.lenientFormat(message, arg1, arg2));
    }

    /**
     * Returns whether the set changed. A multiset argument is first replaced by its element set. When the argument is a larger Set, it is cheaper to iterate this set and
     * query the argument.
     */
    public static boolean removeAll(Set set, Collection collection) {
        // With elementSet, each distinct element is looked up once, however often it occurs in the
        // multiset.
        if (collection instanceof com.google.common.collect.Multiset) collection = ((com.google.common.collect.Multiset) collection).elementSet();
        boolean changed = false;
        if ((collection instanceof Set) && collection.size() > set.size()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                if (collection.contains(it.next())) {
                    it.remove();
                    changed = true;
                }
            }
            return changed;
        }
        // Otherwise each element of the argument is removed from the set. changed is or-ed, so a
        // single successful removal makes the result true.
        for (Object element : collection) changed |= set.remove(element);
        return changed;
    }

    /**
     * Adds the mute row to the dialog first. Then, only when a session token exists, it
     * asynchronously asks the mute API for this user's status, with the response going to a
     * ResponseHandler bound to the row and the activity. The row stays in the dialog even without
     * a token.
     */
    public static void showMuteButton(ProfileActivity profileActivity, TaggedHolder dialogBuilder, UserProfile userProfile, Action action) {
        String title = profileActivity.getString(2131954981);
        LinearLayout buildRow = DialogFactory.buildRow(profileActivity, 2131231770, title, null, profileActivity.getString(2131954982), new RowClickTask(dialogBuilder, action, 1), 24);
        dialogBuilder.addWithMargins(buildRow, 0, 8);
        String accessToken = new SessionStore(profileActivity).getAuthToken();
        if (accessToken == null)
            return;
        // The app's shared OkHttp client, built on first use.
        ExecutorFactory clientFactory = new ExecutorFactory(7);
        SynchronizedLazy synchronizedLazy = new SynchronizedLazy(clientFactory);
        int userId = userProfile.userId;
        app.core.ResponseHandler responseHandler = new app.core.ResponseHandler(buildRow, profileActivity);
        // The user id is appended to the status query, and the token is sent as "Bearer " plus
        // token in the Authorization header.
        Request request = ViewUtils.authHeader("Bearer ", accessToken,
                RequestHelpers.withUrl("https://app-host.example/ajax/api_mute.php?action=status&user_id=", userId, new Request.Builder()),
                "Authorization");
        ((OkHttpClient) synchronizedLazy.getValue()).newCall(request).enqueue(new ResponseCallback4(7, responseHandler));
    }

    /**
     * The message is converted with String.valueOf, so a null message reads "null".
     */
    public static void checkNotNullWithMessage(Object object, Object objectMessage) {
        if (object == null) throw new NullPointerException(String.valueOf(objectMessage));
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) throw new NullPointerException();
    }

    /**
     * Re-steps a range. The given step must be positive and takes the sign of the original range's
     * step, while first and last stay as they are. Example: an original step of -1 with step 2
     * gives step -2; a step of 0 or less throws.
     */
    public static IndexRange stepRange(IntRangeValue intRange, int step) {
        if (!(step > 0)) throw new IllegalArgumentException("Step must be positive, was: " + step + '.');
        int first = intRange.first;
        int last = intRange.last;

        if (intRange.step <= 0) step = -step;
        return new IndexRange(first, last, step);
    }

    /**
     * Sums element hash codes with null counted as 0, which is the value the Set.hashCode contract
     * requires. The int sum wraps on overflow.
     */
    public static int setHash(Set set) {
        Iterator it = set.iterator();
        int hash = 0;
        while (it.hasNext()) {
            Object next = it.next();
            hash += next != null ? next.hashCode() : 0;
        }
        return hash;
    }

    public static void requireArg(boolean condition, Object message) {
        if (!condition) throw new IllegalArgumentException(String.valueOf(message));
    }

    /**
     * Equal when it is the same object, or another Set of the same size that contains all its
     * elements. containsAll can throw NullPointerException or ClassCastException for sets that
     * reject nulls or foreign types; both count as not equal.
     */
    public static boolean setEquals(Set set, Object obj) {
        if (set == obj) return true;
        if (!(obj instanceof Set)) return false;
        Set other = (Set) obj;
        try {
            return set.size() == other.size() && set.containsAll(other);
        } catch (NullPointerException e) {
            return false;
        } catch (ClassCastException e2) {
            return false;
        }
    }

    /**
     * Plain int sum: it wraps on overflow, and an empty array gives 0.
     */
    public static int sumArray(int[] values) {
        int sum = 0;
        for (int value : values) sum += value;
        return sum;
    }

    /**
     * Shows the encryption level's title and detail text, with the trimmed details appended after
     * a blank line when they are not blank. If the dialog cannot be shown, a 5000 ms info banner
     * with the title and subtitle appears instead, and a failing banner is ignored.
     */
    public static void showCallAlert(LiveKitCallActivity liveKitCallActivity, EncryptionLevel encryptionLevel, String details) {
        String title = liveKitCallActivity.getString(encryptionLevel.titleRes);
        StringBuilder sb = new StringBuilder();
        sb.append(liveKitCallActivity.getString(encryptionLevel.detailRes));
        if (!StringUtils.isBlank(details)) {
            sb.append("\n\n");
            sb.append(StringsKt.trim(details).toString());
        }
        String message = sb.toString();
        try {
            String confirm = liveKitCallActivity.getString(2131957658);
            int i = 480;
            DialogHelper.showOptionsDialog(liveKitCallActivity, title, message, confirm, null, null, false, false, null, new ClickListener2(22), i);
        } catch (Throwable th) {
            try {
                Activity activity = liveKitCallActivity;
                MessageBanner.showInternal(activity, title + ": " + activity.getString(encryptionLevel.subtitleRes), NoticeType.INFO, 5000L);
            } catch (Throwable th2) {
            }
        }
    }

    /**
     * Turns a message body into a short preview. Blank text gives an empty string, and text
     * starting with the encrypted-message marker gives a fixed resource string. When
     * TextNormalizer.splitTag finds a caption, the media part is previewed recursively, followed
     * by " · " and the caption with line breaks turned into spaces. Known bracket tags map to
     * their labels, and anything else is returned trimmed.
     */
    public static String messagePreview(Context context, String text) {
        if (StringUtils.isBlank(text)) return "";
        String trimmed = StringsKt.trim(text).toString();
        if (StringsKt.startsWith(StringsKt.trim(trimmed).toString(), "🔒 Verschlüsselte Nachricht", false)) {
            return context.getString(2131952875);
        }
        MediaParts splitTag = TextNormalizer.splitTag(trimmed);
        String caption = splitTag.caption;
        String media = splitTag.media;
        // The media part must differ from the whole text, because otherwise the recursion would
        // receive the same input again.
        if (caption.length() > 0 && !Objects.equals(media, trimmed))
            return messagePreview(context, media) + " · " + StringsKt.replace(caption, '\n', ' ', false);
        if (StringsKt.startsWith(trimmed, "[VOICE:", false)) {
            return context.getString(2131952873);
        }
        if (StringsKt.startsWith(trimmed, "[VIDEO:", false)) {
            return context.getString(2131952876);
        }
        if (StringsKt.startsWith(trimmed, "[FILE:", false)) {
            return context.getString(2131952872);
        }
        // An image counts as a GIF when the text without "]" ends in .gif, or when the name
        // between "[IMAGE:" and the next colon does, ignoring case. Example: "[IMAGE:cat.gif:123]"
        // has the file name "cat.gif" and gets the GIF label.
        if (StringsKt.startsWith(trimmed, "[IMAGE:", false)) {
            String withoutBracket = StringsKt.replace(trimmed, "]", "", false);
            String afterTag = StringsKt.substringAfter(trimmed, "[IMAGE:", trimmed);
            int colon = StringsKt.indexOf(afterTag, ":", 0, false);
            String fileName = colon != -1 ? afterTag.substring(0, colon) : "";
            if (!StringsKt.endsWith(withoutBracket, ".gif", true) && !StringsKt.endsWith(fileName, ".gif", true)) {
                return context.getString(2131952948);
            }
            return context.getString(2131952944);
        }
        // "[GIF:" needs a colon right after GIF, so "[GIFT:" does not match it and reaches its own
        // branch.
        if (StringsKt.startsWith(trimmed, "[GIF:", false)) {
            return context.getString(2131952944);
        }
        if (StringsKt.startsWith(trimmed, "[GIFT:", false)) {
            return context.getString(2131952945);
        }
        if (StringsKt.startsWith(trimmed, "[LOC:", false)) {
            return context.getString(2131952946);
        }
        if (StringsKt.startsWith(trimmed, "[LIVELOC:", false)) {
            return context.getString(2131964216);
        }
        // "[LOC:" does not match "[LOCATION:" for the same reason, which is why both prefixes are
        // tested.
        if (StringsKt.startsWith(trimmed, "[LOCATION:", false)) {
            return context.getString(2131952946);
        }
        if (StringsKt.startsWith(trimmed, "[PLACE:", false)) {
            return context.getString(2131962513);
        }
        if (StringsKt.startsWith(trimmed, "[POLL:", false)) {
            return context.getString(2131952949);
        }
        if (StringsKt.startsWith(trimmed, "[EVENT:", false)) {
            return context.getString(2131952943);
        }
        if (StringsKt.startsWith(trimmed, "[MOMENT:", false)) {
            return context.getString(2131952947);
        }
        if (StringsKt.startsWith(trimmed, "[CONTACT:", false)) {
            // Takes the text between "[CONTACT:" and the first "]", removes commas and trims it.
            // Example: "[CONTACT:x,y]" yields "xy", and an empty result uses the generic contact
            // string instead.
            String contactName = StringsKt.trim(StringsKt.replace(StringUtils.substringBefore(StringsKt.substringAfter(trimmed, "[CONTACT:", trimmed), "]"), ",", "", false)).toString();
            if (contactName.length() > 0) {
                return context.getString(2131952942, contactName);
            }
            return context.getString(2131952941);
        }
        if (StringsKt.startsWith(trimmed, "[STICKER:", false)) {
            return context.getString(2131952950);
        }
        if (StringsKt.startsWith(trimmed, "[CALL:", false)) {
            return context.getString(2131952940);
        }
        if (StringsKt.startsWith(trimmed, "[AUDIO:", false)) {
            return context.getString(2131952873);
        }
        return trimmed;
    }

    public static void checkState(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /**
     * Adds in long and rejects any result that changes when narrowed to int. Example:
     * Integer.MAX_VALUE + 1 is 2147483648 as a long but -2147483648 as an int, so it throws.
     */
    public static int checkedAdd(int a, int b) {
        long result = (long) a + b;
        int narrowed = (int) result;
        if (result != narrowed) {
            throw new ArithmeticException("overflow: checkedAdd(" + a + ", " + b + ")");
        }
        return narrowed;
    }

    /**
     * Removes every remaining element. The iterator must support remove, or the first call throws.
     */
    public static void drainIterator(Iterator iterator) {
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    /**
     * Example: 0 and -5 become 1, and 7 stays 7.
     */
    public static long atLeastOne(long value) {
        if (value < 1L) {
            return 1L;
        }
        return value;
    }

    /**
     * Clamps into [min, max] and rejects an inverted range. Example: coerceInDouble(12.5, 0, 10)
     * gives 10. NaN fails both comparisons and is returned unchanged.
     */
    public static double coerceInDouble(double value, double min, double max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Same clamp for floats; buildStatusChip uses it for its fixed alpha fractions.
     */
    public static float coerceInFloat(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Same clamp for ints: coerceInInt(-3, 0, 5) gives 0.
     */
    public static int coerceInInt(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    public static long coerceInLong(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Returns start..endExclusive-1 with step 1. An endExclusive of Integer.MIN_VALUE has no
     * predecessor, so the shared empty range is returned instead of an overflowed bound. until(2,
     * 5) covers 2, 3 and 4.
     */
    public static IntRangeValue until(int start, int endExclusive) {
        if (endExclusive <= Integer.MIN_VALUE) {
            return IntRangeValue.EMPTY;
        }
        return new IntRangeValue(start, endExclusive - 1, 1);
    }

    /**
     * Collects TextViews depth-first in child order. A TextView is added and its own children are
     * not visited, and subclasses of TextView count as well.
     */
    public static void collectTextViews(View view, ArrayList result) {
        if (view instanceof TextView) {
            result.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                collectTextViews(group.getChildAt(i), result);
            }
        }
    }

    /**
     * Euclidean distance, computed in double and narrowed to float; swapping the points does not
     * change it. distance(0,0,3,4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Keeps the RGB bits and replaces the top byte with alpha, using only alpha's low 8 bits.
     * Example: 0xFF112233 with alpha 0x80 gives 0x80112233.
     */
    public static int withAlpha(int color, int alpha) {
        return color & 0xffffff | (alpha & 0xff) << 24;
    }

    public static float distanceInt(int x1, int y1, int x2, int y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Builds a chip with an 8 dp dot and the level's subtitle, both in the level's colour. The
     * background uses the same colour at alpha 25 with a 1 dp stroke at alpha 76; these come from
     * 0.1 × 255 = 25.5 and 0.3 × 255 = 76.5, truncated by the int cast. The 999 dp corner radius
     * exceeds the chip's height, which rounds the ends fully. Clicking anywhere on the chip
     * invokes onClick.
     */
    public static LinearLayout buildStatusChip(LiveKitCallActivity activity, EncryptionLevel encryptionLevel, Action onClick) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int vertical = (int) (4.0F * density);
        GradientDrawable background = DrawableFactory.createBackground(layout, (int) (9.0F * density), vertical, (int) (11.0F * density), vertical);
        background.setShape(0);
        background.setCornerRadius((int) (999.0F * density));
        int color = encryptionLevel.colorValue;
        background.setColor(Color.argb((int) (coerceInFloat(0.1F, 0.0F, 1.0F) * 255.0F), Color.red(color), Color.green(color), Color.blue(color)));
        background.setStroke((int) (1.0F * density),
                Color.argb((int) (coerceInFloat(0.3F, 0.0F, 1.0F) * 255.0F), Color.red(color), Color.green(color), Color.blue(color)));
        layout.setBackground(background);
        View dot = new View(activity);
        int dotSize = (int) (8.0F * density);
        dot.setLayoutParams(new LinearLayout.LayoutParams(dotSize, dotSize));
        GradientDrawable dotBackground = new GradientDrawable();
        dotBackground.setShape(1);
        dotBackground.setColor(color);
        dot.setBackground(dotBackground);
        layout.addView(dot);
        TextView label = new TextView(activity);
        String string = activity.getString(encryptionLevel.subtitleRes);
        label.setText(string);
        TextViewCompat.setTextAppearance(label, 2132017820);
        label.setTextColor(color);
        label.setIncludeFontPadding(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.leftMargin = (int) (6.0F * density);
        label.setLayoutParams(params);
        layout.addView(label);
        layout.setClickable(true);
        layout.setFocusable(true);
        layout.setOnClickListener(v -> onClick.invoke());
        return layout;
    }

    /**
     * Builds the message for an invalid position index. A negative index is named first; otherwise
     * the index is taken to be above size. A negative size goes to Failures.illegalArgument, and
     * null is returned if that call returns normally.
     */
    public static String badPositionIndex(int index, int size, String description) {
        if (index < 0) {
            return com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", description, index);
        }
        if (size >= 0) {
            return com.google.common.base.Strings.lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size);
        }
        Failures.illegalArgument("negative size: " + size);
        return null;
    }

    /**
     * Wraps a finite longitude into [-180, 180] by whole turns of 360, and turns NaN and
     * infinities into 0. Examples: 190 gives -170, -540 gives -180 and 540 gives 180.
     */
    public static double normalizeLongitude(double degrees) {
        if (!Double.isNaN(degrees) && !Double.isInfinite(degrees)) {
            while (degrees < -180.0) {
                degrees += 360.0;
            }
            while (degrees > 180.0) {
                degrees -= 360.0;
            }
            return degrees;
        }
        return 0.0;
    }

    /**
     * Finds the first camera whose LENS_FACING equals lensFacing and returns its fps range from
     * findFpsRange, scaled to fps when the upper bound exceeds 1000. Example: [15000, 30000]
     * becomes [15, 30]. No such camera, or any failure, gives null; like findFpsRange, it also
     * updates fpsInfo.
     */
    public static final Range findFpsRangeForFacing(int lensFacing, Context context) {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIdList = manager.getCameraIdList();
            String cameraId = null;
            for (String id : cameraIdList) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing.intValue() == lensFacing) {
                    cameraId = id;
                    break;
                }
            }
            Range range;
            if (cameraId != null) {
                range = findFpsRange(context, cameraId);
            } else {
                range = null;
            }
            if (range != null) {
                if (((Number) range.getUpper()).intValue() > 1000) {
                    return new Range<>(((Number) range.getLower()).intValue() / 1000,
                            ((Number) range.getUpper()).intValue() / 1000);
                }
                return range;
            }
            return null;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Formats both coordinates with two decimals under Locale.US, so a dot separates the decimals
     * on every device, then fills them into a resource template. Example: 48.1372 becomes "48.14".
     */
    public static String formatCoordinates(Context context, double latitude, double longitude) {
        Object[] args = new Object[2];
        Locale locale = Locale.US;
        args[0] = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(latitude)}, 1));
        args[1] = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(longitude)}, 1));
        return context.getString(2131965616, args);
    }

    /**
     * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3 and -2.4 gives -2, because the cast
     * truncates toward zero after the signed 0.5 is added.
     */
    public static int roundToInt(float value) {
        return (int) (value + (value < 0.0F ? -0.5F : 0.5F));
    }

    /**
     * Accepts 0 ≤ index < size. Otherwise a negative index gets the "must not be negative"
     * message, and an index at or above a non-negative size gets the "must be less than size"
     * message. A negative size with a non-negative index goes to Failures.illegalArgument instead.
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                Failures.illegalArgument("negative size: " + size);
                return;
            }
            message = com.google.common.base.Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Unlike an element index, a position index may equal size: index 5 passes for size 5.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    /**
     * Returns the areas to show for a viewport. An area qualifies when the zoom reaches its
     * minZoom and its box overlaps the viewport, or when its non-empty id is in pinnedIds,
     * whatever the zoom or position. Only the first area per key is kept, and the result is sorted
     * with SortComparator(28) when it holds more than one entry. An empty input gives the shared
     * empty list.
     */
    public static List filterVisibleAreas(List areas, double west, double south, double east, double north, int zoom, Collection pinnedIds) {
        if (areas.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        ArrayList result = new ArrayList();
        Iterator iterator = areas.iterator();
        outer:
        while (iterator.hasNext()) {
            app.core.MapAttribution area = (app.core.MapAttribution) iterator.next();
            String id = area.id;
            boolean inView;
            if (zoom >= area.minZoom) {
                // Example: a viewport with west 170 and east -170 crosses the antimeridian, and an
                // area spanning 175..178 passes because maxLng 178 is at least west.
                double maxLng = area.maxLng;
                double minLng = area.minLng;
                // West greater than east means the viewport crosses the antimeridian
                inView = !(north < area.minLat) && !(south > area.maxLat)
                        && (west <= east ? east >= minLng && west <= maxLng : maxLng >= west || minLng <= east);
            } else {
                inView = false;
            }
            boolean pinned = id.length() > 0 && pinnedIds.contains(id);
            if (!inView && !pinned) {
                continue;
            }
            // Duplicates are found by scanning the result list, so the earlier area with an equal
            // key wins.
            for (Object existing : result) {
                if (Objects.equals(((app.core.MapAttribution) existing).key, area.key)) {
                    continue outer;
                }
            }
            result.add(area);
        }
        if (result.size() > 1) {
            java.util.Collections.sort(result, new SortComparator(28));
        }
        return result;
    }

    /**
     * Accepts 0 ≤ start ≤ end ≤ size. The message describes the first problem found, checking
     * start outside 0..size, then end outside 0..size, then end before start. Example: start 3,
     * end 2 and size 5 report that end index (2) must not be less than start index (3).
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? com.google.common.base.Strings.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : badPositionIndex(end, size, "end index") : badPositionIndex(start, size, "start index"));
        }
    }

    // ---- Range and text helpers that callers reach through this class (and AppUtils6). ----

    /** Room id of a call invitation that is waiting to be opened. */
    public static volatile String pendingRoomId;

    /** RangesKt.coerceIn(value, minimum, maximum). */
    public static int coerceInt(int value, int minimum, int maximum) {
        // RangesKt.coerceIn throws IllegalArgumentException when minimum exceeds maximum, as the
        // coerceIn* helpers above do.
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** RangesKt.coerceIn(value, minimum, maximum). */
    public static int coerceIn(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** RangesKt.coerceIn(value, minimum, maximum). */
    public static long coerceIn(long value, long minimum, long maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** RangesKt.coerceIn(value, minimum, maximum). */
    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** RangesKt.coerceIn(value, minimum, maximum). */
    public static float coerceFloat(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** RangesKt.coerceIn(value, minimum, maximum). */
    public static double coerceDouble(double value, double minimum, double maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** RangesKt.coerceIn(value, minimum, maximum). */
    public static long coerceLong(long value, long minimum, long maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** Preconditions.checkArgument(expression). */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Preconditions.checkArgument(expression, template, value). */
    public static void checkArgument(long value, String template, boolean expression) {
        if (!expression) {
            // String.replace substitutes every "%s", so "value %s out of range" with 5 reads
            // "value 5 out of range".
            throw new IllegalArgumentException(template.replace("%s", String.valueOf(value)));
        }
    }

    /** check(value): an IllegalStateException when the state is wrong. */
    public static void ensureLoaded(boolean value) {
        if (!value) {
            throw new IllegalStateException("Check failed.");
        }
    }

    /** CharSequence.isBlank(). */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** String.replace(oldValue, newValue). */
    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** start until end: the range start..end-1 (Kotlin's `until`), empty when end is Int.MIN_VALUE. */
    public static IndexRange untilRange(int start, int end) {
        // IndexRange(1, 0, 1) is empty because first exceeds last, while untilRange(0, 3) gives
        // 0..2.
        return end <= Integer.MIN_VALUE ? new IndexRange(1, 0, 1) : new IndexRange(start, end - 1, 1);
    }

    /** Frees the bitmap's pixels unless that already happened (Bitmap.recycle). */
    public static void recycleBitmap(Bitmap bitmap) {
        // The isRecycled check lets the same bitmap be passed again without a second recycle, and
        // null is ignored.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
