/*
 * Turns a JSON server response into achievement alerts. handleResponse gets unlock entries from
 * parseUnlocks, which calls parseAchievement for each entry. For each unlock it posts an in-app
 * success banner on the main thread and an Android notification on the "achievements" channel,
 * then vibrates once. It calls ensureChannel first, so on API 26+ the channel exists before any
 * notification is posted. handleResponse catches every Throwable and logs it under the
 * "AchievementUnlock" tag, so a malformed response never reaches its caller.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AchievementNotifier {
    /**
     * Bound to the main looper, so MessageBanner calls run on the main thread whichever thread
     * handleResponse is called from.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void ensureChannel(Context context) {
        NotificationManager notificationManager;
        // Notification channels exist only from API 26; below that the method does nothing and
        // notifications are built with a channel id that the platform ignores.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Object systemService = context.getSystemService("notification");
                if (systemService instanceof NotificationManager) {
                    notificationManager = (NotificationManager) systemService;
                } else {
                    notificationManager = null;
                }
                // The channel is created only when the lookup returns null, so repeated calls
                // leave an existing channel alone.
                if (notificationManager != null && NotificationHelper2.getAchievementsChannel(notificationManager) == null) {
                    NotificationHelper.doNothing();
                    String string = context.getString(2131951923);
                    NotificationChannel createAchievementsChannel = NotificationHelper2.createAchievementsChannel(string);
                    String string2 = context.getString(2131951922);
                    createAchievementsChannel.setDescription(string2);
                    NotificationHelper2.enableChannelVibration(createAchievementsChannel);
                    // Timings in milliseconds: wait 0, buzz 150, pause 100, buzz 150.
                    createAchievementsChannel.setVibrationPattern(new long[]{0, 150, 100, 150});
                    NotificationHelper2.enableBadge(createAchievementsChannel);
                    notificationManager.createNotificationChannel(createAchievementsChannel);
                }
            } catch (Throwable th) {
                Log.w("AchievementUnlock", "ensureChannel failed", th);
            }
        }
    }

    /**
     * "newly_unlocked" is read only when "achievement_unlocked" is absent. Either key may hold an
     * array of objects or a single object. When both keys are missing it returns the shared
     * EmptyItemList.INSTANCE. Otherwise it returns a new ArrayList, which stays empty if the value
     * is some other type such as a string.
     */
    public static List parseUnlocks(JSONObject jSONObject) {
        Object opt = jSONObject.opt("achievement_unlocked");
        if (opt == null && (opt = jSONObject.opt("newly_unlocked")) == null) {
            return EmptyItemList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList();
        if (opt instanceof JSONArray) {
            JSONArray jSONArray = (JSONArray) opt;
            int length = jSONArray.length();
            // Array elements that are not objects, and entries that parseAchievement rejects, are
            // skipped, so the list can be shorter than the array.
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    UnlockItem parseAchievement = parseAchievement(optJSONObject);
                    if (parseAchievement != null) {
                        arrayList.add(parseAchievement);
                    }
                }
            }
        } else if (opt instanceof JSONObject) {
            UnlockItem parseAchievement2 = parseAchievement((JSONObject) opt);
            if (parseAchievement2 != null) {
                arrayList.add(parseAchievement2);
            }
        }
        return arrayList;
    }

    public static void handleResponse(Context context, JSONObject response) {
        String str;
        String str2;
        try {
            List parseUnlocks = parseUnlocks(response);
            if (!parseUnlocks.isEmpty()) {
                ensureChannel(context.getApplicationContext());
                Iterator it = parseUnlocks.iterator();
                // i is the zero-based position of the unlock; showNotification adds it to the
                // notification id so ids differ within one response.
                int i = 0;
                while (it.hasNext()) {
                    int i2 = i + 1;
                    UnlockItem item = (UnlockItem) it.next();
                    String title = item.title;
                    // A blank title falls back to a string resource and a blank icon falls back to
                    // a trophy emoji. The banner then reads, for example, "🏆 First Call".
                    if (!StringUtils.isBlank(title)) {
                        str = title;
                    } else {
                        str = context.getString(2131963397);
                    }
                    String description = item.description;
                    String icon = item.icon;
                    if (!StringUtils.isBlank(icon)) {
                        str2 = icon;
                    } else {
                        str2 = "🏆";
                    }
                    final String bannerText = str2 + " " + str;
                    // Each unlock posts its own banner, so three unlocks queue three banners on
                    // the main thread.
                    mainHandler.post(() -> MessageBanner.showSuccess(context, bannerText));
                    // The description may still be blank here; showNotification replaces a blank
                    // text with its own default.
                    showNotification(i, context.getApplicationContext(), str, description, str2);
                    i = i2;
                }
                // Vibrates once per response, not once per unlock. A vibration error is swallowed
                // here, so it is not logged as a handleResponse failure.
                try {
                    vibrate(context.getApplicationContext());
                } catch (Throwable unused) {
                }
                parseUnlocks.size();
            }
        } catch (Throwable th) {
            Log.w("AchievementUnlock", "handleResponse failed", th);
        }
    }

    /**
     * The key is taken from "id", or from "slug" when id is blank. The returned item may therefore
     * have a blank key (title-only entry) or a blank title (key-only entry).
     */
    public static UnlockItem parseAchievement(JSONObject obj) {
        String optString = obj.optString("id", "");
        if (StringUtils.isBlank(optString)) {
            optString = obj.optString("slug", "");
        }
        String str = optString;
        String title = obj.optString("title", "");
        // Only entries with neither an id nor a title are dropped.
        if (StringUtils.isBlank(str)) {
            if (StringUtils.isBlank(title)) {
                return null;
            }
        }
        String readOrDefault = DrawableFactory.readOrDefault(title, obj, "description", "");
        // The icon comes from "icon", falling back to "emoji"; it can still be blank, and
        // handleResponse then substitutes the trophy.
        String optString2 = obj.optString("icon", "");
        if (StringUtils.isBlank(optString2)) {
            optString2 = obj.optString("emoji", "");
        }
        return new UnlockItem(str, title, readOrDefault, optString2);
    }

    /**
     * Posts one notification. Its title is icon, space, title; a blank body text is replaced by a
     * string resource and shown both collapsed and as BigTextStyle. The id is 90000 plus the low
     * 12 bits of the clock (0 to 4095) plus i. For example, clock bits 100 and i 2 give id 90102.
     */
    public static void showNotification(int i, Context context, String str, String str2, String str3) {
        NotificationManager notificationManager;
        try {
            Object systemService = context.getSystemService("notification");
            if (systemService instanceof NotificationManager) {
                notificationManager = (NotificationManager) systemService;
            } else {
                notificationManager = null;
            }
            if (notificationManager != null) {
                String str4 = str3 + " " + str;
                if (StringUtils.isBlank(str2)) {
                    str2 = context.getString(2131963395);
                }
                Uri uri = null;
                try {
                    // Type 2 is RingtoneManager.TYPE_NOTIFICATION. If there is no default URI or
                    // the lookup throws, no explicit sound is set.
                    Uri defaultUri = RingtoneManager.getDefaultUri(2);
                    if (defaultUri != null) {
                        uri = defaultUri;
                    }
                } catch (Throwable unused) {
                }
                // Priority 0 is PRIORITY_DEFAULT, setDefaults(4) is DEFAULT_LIGHTS, and
                // auto-cancel dismisses the notification when it is tapped.
                NotificationCompat.Builder defaults = new NotificationCompat.Builder(context, "achievements").setSmallIcon(2131755008).setContentTitle(str4).setContentText(str2).setStyle(new NotificationCompat.BigTextStyle().bigText(str2)).setPriority(0).setAutoCancel(true).setCategory("social").setDefaults(4);
                if (uri != null) {
                    defaults.setSound(uri);
                }
                // Time-based id plus the index keeps several unlocks from replacing each other.
                notificationManager.notify(90000 + ((int) (System.currentTimeMillis() & 4095)) + i, defaults.build());
            }
        } catch (Throwable th) {
            Log.w("AchievementUnlock", "Notification failed", th);
        }
    }

    /**
     * Picks the vibration API by SDK level. API 31+ uses VibratorManager's default vibrator, API
     * 26–30 the "vibrator" service with the shared short effect, and older devices a fixed 120 ms
     * buzz.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator;
        Vibrator defaultVibrator;
        VibratorManager vibratorManager = null;
        if (Build.VERSION.SDK_INT >= 31) {
            Object systemService = context.getSystemService("vibrator_manager");
            if (systemService instanceof VibratorManager) {
                vibratorManager = (VibratorManager) systemService;
            }
            if (vibratorManager != null && (defaultVibrator = vibratorManager.getDefaultVibrator()) != null) {
                defaultVibrator.vibrate(NotificationHelper2.createShortVibration());
                return;
            }
            // On API 31+, a missing manager or default vibrator means no vibration; the legacy
            // "vibrator" service is not tried.
            return;
        }
        Object systemService2 = context.getSystemService("vibrator");
        if (systemService2 instanceof Vibrator) {
            vibrator = (Vibrator) systemService2;
        } else {
            vibrator = null;
        }
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(NotificationHelper2.createShortVibration());
            } else {
                vibrator.vibrate(120L);
            }
        }
    }
}
