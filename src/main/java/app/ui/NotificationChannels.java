/*
 * Keeps notification channels in step with the app's tone settings. Android fixes a channel's
 * sound and vibration once it is created. So resolveChannelId maps each base channel id to a
 * variant id derived from sound, vibration strength and do-not-disturb bypass, and creates that
 * variant through recreateChannel when it is missing. recreateChannel copies user-visible settings
 * from the variant in use or the base channel and records the new variant under "v_" plus the base
 * id. It then has deleteStaleChannels remove older variants. resolveChannelId and createChannels
 * swallow exceptions, and resolveChannelId then falls back to the base id.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.R;
import app.core.ListUtils2;
import app.core.EmptyList;
import app.core.HapticPattern;
import app.core.KlangRepository;
import app.core.SlotEntry;
import app.core.SoundConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

public abstract class NotificationChannels {
    /**
     * The six base channel ids that createChannels walks after the base setup.
     */
    public static final List CHANNEL_IDS = CollectionsKt.listOf(new String[]{"ft_calls", "ft_chat", "ft_groups", "ft_live", "ft_friends", "ft_system"});

    /**
     * Builds and registers channel newChannelId for base channel notificationChannel with the
     * given sound uri, strength and bypass flag. category picks the tone slot for the description
     * label and vibration timings, and keepIds lists ids that must survive the cleanup at the end.
     */
    public static void recreateChannel(Context context, NotificationManager notificationManager, NotificationChannel notificationChannel, String newChannelId, String soundId, Uri uri, Strength strength, boolean bypassDnd, String category, Set keepIds) {
        long[] stored;
        NotificationChannel current;
        boolean isCalls;
        long[] pattern;
        int clampInt;
        String soundLabel;
        String id = notificationChannel.getId();
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("ft_ton_kanaele_w5160", 0);
        // "v_" + base id holds the id of the variant channel currently in use.
        String prefKey = "v_" + id;
        String string = sharedPreferences.getString(prefKey, null);
        // If the stored variant no longer exists, the base channel serves as the source of copied
        // settings; otherwise settings on the current variant carry over to the new one.
        if (string != null) {
            current = notificationManager.getNotificationChannel(string);
            if (current == null) {
                current = notificationChannel;
            }
        } else {
            current = notificationChannel;
        }
        isCalls = Intrinsics.areEqual(id, "ft_calls");
        SlotEntry menuAnchorCached = (SlotEntry) KlangRepository.getSlots(context).get(category);
        // The label is the slot's url when a slot exists for category and its title equals
        // soundId. Otherwise it comes from the sound id: last extension removed, "ft-" prefix
        // dropped, underscores turned to spaces, so "ft-soft_bell.ogg" becomes "soft bell".
        if (menuAnchorCached == null) {
            soundLabel = StringsKt.removePrefix(StringsKt.substringBeforeLast(soundId, '.', soundId), "ft-").replace('_', ' ');
            soundLabel.getClass();
        } else {
            if (!menuAnchorCached.title.equals(soundId)) {
                menuAnchorCached = null;
            }
            if (menuAnchorCached != null) {
                soundLabel = menuAnchorCached.url;
            } else {
                soundLabel = StringsKt.removePrefix(StringsKt.substringBeforeLast(soundId, '.', soundId), "ft-").replace('_', ' ');
                soundLabel.getClass();
            }
        }
        int importance = current.getImportance();
        // A negative importance, such as IMPORTANCE_UNSPECIFIED (-1000), falls back to the base
        // channel's. The result is clamped to 0..5, the range IMPORTANCE_NONE to IMPORTANCE_MAX,
        // so 7 would become 5.
        if (importance < 0) {
            importance = notificationChannel.getImportance();
        }
        clampInt = FtUtils.coerceInInt(importance, 0, 5);
        NotificationChannel newChannel = NotificationChannels2.createChannel(newChannelId, notificationChannel.getName(), clampInt);
        Context applicationContext = context.getApplicationContext();
        String description = notificationChannel.getDescription();
        if (description == null) {
            description = "";
        }
        newChannel.setDescription(applicationContext.getString(R.string.notification_channel_desc_and_sound, description, soundLabel));
        // Calls use usage 6 (USAGE_NOTIFICATION_RINGTONE) and every other channel usage 5
        // (USAGE_NOTIFICATION), both with content type 4 (CONTENT_TYPE_SONIFICATION).
        newChannel.setSound(uri, new AudioAttributes.Builder().setUsage(isCalls ? 6 : 5).setContentType(4).build());
        HapticPattern entry = KlangRepository.getSlotSound(context, category);
        if (entry != null) {
            stored = entry.timings;
        } else {
            stored = null;
        }
        pattern = null;
        // AUS leaves pattern null and vibration off. Any other strength uses the slot's stored
        // timings when they have at least two entries, else the default {0, 200, 100, 200}.
        if (strength != Strength.AUS) {
            if (stored != null) {
                if (stored.length >= 2) {
                    pattern = stored;
                }
                if (pattern == null) {
                    pattern = new long[]{0, 200, 100, 200};
                }
            } else {
                pattern = new long[]{0, 200, 100, 200};
            }
            // Anything weaker than full strength halves the vibration pulses.
            if (strength != Strength.AN) {
                // Odd indices of an Android pattern are vibrate durations and even ones are
                // pauses, so only odd ones are halved, floored at 20 ms. {0, 200, 100, 200}
                // becomes {0, 100, 100, 100}, and a 30 ms pulse becomes 20, not 15.
                int length = pattern.length;
                long[] halved = new long[length];
                int i = 0;
                while (i < length) {
                    halved[i] = i % 2 == 1 ? Math.max(20L, pattern[i] / 2) : pattern[i];
                    i++;
                }
                pattern = halved;
            }
        }
        newChannel.enableVibration(pattern != null);
        if (pattern != null) {
            newChannel.setVibrationPattern(pattern);
        }
        newChannel.setShowBadge(current.canShowBadge());
        newChannel.setLockscreenVisibility(current.getLockscreenVisibility());
        if (bypassDnd) {
            NotificationChannels2.enableBypassDnd(newChannel);
        }
        // setAllowBubbles exists from API 29 on and has its own try, so a failure there does not
        // stop channel creation.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                newChannel.setAllowBubbles(current.canBubble());
            } catch (Throwable ignored) {
            }
        }
        // The pointer is updated only after the channel exists, and cleanup runs last so resolved
        // and its siblings in keepIds survive.
        notificationManager.createNotificationChannel(newChannel);
        sharedPreferences.edit().putString(prefKey, newChannelId).apply();
        id.getClass();
        deleteStaleChannels(notificationManager, id, keepIds);
    }

    /**
     * Deletes variants of base id str. A channel is deleted only when its id starts with str plus
     * "__", it is not in set and no active notification uses it. So "ft_chat__a" can go, but
     * neither "ft_chat" itself nor "ft_calls__a" can.
     */
    public static void deleteStaleChannels(NotificationManager notificationManager, String str, Set set) {
        String channelId;
        Set activeChannelIds;
        try {
            StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
            activeNotifications.getClass();
            ArrayList channelIds = new ArrayList();
            for (StatusBarNotification statusBarNotification : activeNotifications) {
                Notification notification = statusBarNotification.getNotification();
                if (notification != null) {
                    channelId = notification.getChannelId();
                } else {
                    channelId = null;
                }
                if (channelId != null) {
                    channelIds.add(channelId);
                }
            }
            activeChannelIds = ListUtils2.toSet(channelIds);
        } catch (Throwable ignored) {
            activeChannelIds = null;
        }
        // If reading active notifications failed, nothing is deleted, since a channel still in use
        // could otherwise be removed.
        if (activeChannelIds == null) {
            return;
        }
        try {
            for (NotificationChannel notificationChannel : notificationManager.getNotificationChannels()) {
                if (!set.contains(notificationChannel.getId()) && !activeChannelIds.contains(notificationChannel.getId())) {
                    String id = notificationChannel.getId();
                    id.getClass();
                    if (StringsKt.startsWith(id, str.concat("__"), false)) {
                        try {
                            notificationManager.deleteNotificationChannel(notificationChannel.getId());
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Below API 26 nothing happens. Each step has its own try, so a failure in the base setup does
     * not block the cleanup.
     */
    public static void createChannels(Context context) {
        context.getClass();
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                app.core.NotificationChannels.createChannels(context);
            } catch (Throwable ignored) {
            }
            try {
                Checks.cleanup(context);
            } catch (Throwable ignored) {
            }
            for (String channelId : (List<String>) CHANNEL_IDS) {
                // resolveChannelId may create a variant as a side effect. It returns the base id
                // itself when "toene" is off, there is no preset, no sound file or no usable base
                // channel, or an error occurs. In that case every variant without an active
                // notification is deleted and the stored pointer removed.
                if (resolveChannelId(context, channelId).equals(channelId)) {
                    try {
                        Object systemService = context.getSystemService("notification");
                        systemService.getClass();
                        deleteStaleChannels((NotificationManager) systemService, channelId, Collections.emptySet());
                    } catch (Throwable ignored) {
                    }
                    try {
                        context.getApplicationContext().getSharedPreferences("ft_ton_kanaele_w5160", 0).edit().remove("v_".concat(channelId)).apply();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    /**
     * Returns a FileProvider uri for the cached sound file, or null when none is cached or
     * getUriForFile throws. Read permission (flag 1) goes to system UI and the "android" package;
     * if that last grant throws, the uri is still returned.
     */
    public static Uri getChannelSoundUri(Context context, String str) {
        context.getClass();
        File file = KlangRepository.getCachedFile(context, str);
        if (file == null) {
            return null;
        }
        Uri uri = null;
        try {
            Context applicationContext = context.getApplicationContext();
            uri = FileProvider.getUriForFile(applicationContext, applicationContext.getPackageName() + ".fileprovider", file);
            try {
                applicationContext.grantUriPermission("com.android.systemui", uri, 1);
            } catch (Throwable ignored) {
            }
            applicationContext.grantUriPermission("android", uri, 1);
            return uri;
        } catch (Throwable ignored) {
            return uri;
        }
    }

    /**
     * Returns the channel id to post on for base id channelId. That is the base id whenever
     * "toene" is false, something is unavailable or anything fails; otherwise it is a variant
     * keyed by SoundConfig.cacheKey, created on first use.
     */
    public static String resolveChannelId(Context context, String channelId) {
        context.getClass();
        channelId.getClass();
        int sdkInt = Build.VERSION.SDK_INT;
        String category;
        String soundId;
        Uri uri;
        NotificationManager manager;
        boolean quiet;
        NotificationChannel channel;
        Strength strength;
        try {
            // The "toene" preference counts as true when never stored.
            if (sdkInt < 26 || !context.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0).getBoolean("toene", true)) {
                return channelId;
            }
            boolean quietNow = isNightQuietActive(context);
            category = SoundConfig.tonePreset(channelId, quietNow);
            if (category == null) {
                return channelId;
            }
            soundId = SoundConfig.overrideSystemTone(channelId, KlangRepository.getSlotName(context, category));
            // For calls only, a sound id without a cached file falls back to the slot's own sound
            // name.
            if (KlangRepository.getCachedFile(context, soundId) == null && channelId.equals("ft_calls")) {
                soundId = KlangRepository.getSlotName(context, category);
            }
            uri = getChannelSoundUri(context, soundId);
            if (uri == null) {
                return channelId;
            }
            Object systemService = context.getSystemService("notification");
            systemService.getClass();
            manager = (NotificationManager) systemService;
            quiet = quietNow;
            channel = manager.getNotificationChannel(channelId);
            // Importance 0 is IMPORTANCE_NONE, a blocked channel, which keeps the base id.
            if (channel == null || channel.getImportance() == 0) {
                return channelId;
            }
            strength = AppUtils.loadVibrationMode(context);
        } catch (Throwable ignored) {
            return channelId;
        }
        Strength siblingStrength = Strength.SCHWACH;
        Strength full = Strength.AN;
        try {
            if (quiet && strength == full) {
                strength = siblingStrength;
            }
            boolean bypassDnd;
            if (channelId.equals("ft_calls")) {
                boolean accessGranted;
                try {
                    Object systemService = context.getSystemService("notification");
                    systemService.getClass();
                    accessGranted = ((NotificationManager) systemService).isNotificationPolicyAccessGranted();
                } catch (Throwable ignored) {
                    accessGranted = false;
                }
                if (accessGranted) {
                    bypassDnd = true;
                } else {
                    bypassDnd = false;
                }
            } else {
                bypassDnd = false;
            }
            String resolved = SoundConfig.cacheKey(channelId, soundId, strength, bypassDnd);
            // An existing variant is returned as is, so recreateChannel only runs the first time a
            // combination is needed.
            if (manager.getNotificationChannel(resolved) != null) {
                return resolved;
            }
            // Variant ids for the other mode are kept when stale channels are deleted.
            String otherCategory = SoundConfig.tonePreset(channelId, !quiet);
            List siblings;
            if (otherCategory != null) {
                String otherSound = SoundConfig.overrideSystemTone(channelId, KlangRepository.getSlotName(context, otherCategory));
                Strength otherStrength = AppUtils.loadVibrationMode(context);
                // siblingStrength starts at SCHWACH and takes the loaded strength unless quiet is
                // false and that strength is AN. This mirrors the downgrade above: quiet false
                // with AN gives SCHWACH, while quiet true gives AN.
                if (quiet || otherStrength != full) {
                    siblingStrength = otherStrength;
                }
                // Two sibling keys are kept, one with the override sound and one with the slot's
                // plain sound, matching the calls fallback above.
                siblings = CollectionsKt.listOf(new String[]{SoundConfig.cacheKey(channelId, otherSound, siblingStrength, bypassDnd), SoundConfig.cacheKey(channelId, KlangRepository.getSlotName(context, otherCategory), siblingStrength, bypassDnd)});
            } else {
                siblings = null;
            }
            recreateChannel(context, manager, channel, resolved, soundId, uri, strength, bypassDnd, category, SetsKt.plus(ListUtils2.toSet(siblings == null ? EmptyList.INSTANCE : siblings), resolved));
            return resolved;
        } catch (Throwable ignored) {
            return channelId;
        }
    }

    /**
     * Whether the night mode of do-not-disturb is on now: enabled, modus "nacht" (the default) and
     * the time inside its window, as DndSettingsActivity stores them in "ft_dnd_v1". Then the
     * night tone slots are used.
     */
    public static boolean isNightQuietActive(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences("ft_dnd_v1", 0);
        // A stored modus of "stumm" returns false at once; any other value, or none, defers to
        // shouldSuppressNotification for "message".
        if ("stumm".equals(prefs.getString("modus", null))) {
            return false;
        }
        return app.core.AppUtils4.shouldSuppressNotification(appContext, "message");
    }
}
