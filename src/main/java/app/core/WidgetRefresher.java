/*
 * Manages per-sound variants of the app's notification channels on API 26 and later.
 * resolveChannelId maps a base channel id to a variant id built from the selected sound, vibration
 * mode and do-not-disturb bypass, and creates the variant through updateChannel when it is
 * missing. updateChannel copies settings from the current channel, records the variant in private
 * preferences under "v_" plus the base id, and calls removeStaleChannels to delete unused
 * variants. refreshChannels walks the six base channels and clears variants and the stored mapping
 * where no variant applies. Failures are swallowed throughout, and resolveChannelId falls back to
 * the base id.
 */
package app.core;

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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class WidgetRefresher {
    /**
     * The six base channel ids that refreshChannels visits, in this order.
     */
    public static final List channelIds = ArrayUtils.listOf(new String[]{"ft_calls", "ft_chat", "ft_groups", "ft_live", "ft_friends", "ft_system"});

    public static void refreshChannels(Context context) {
        context.getClass();
        // Notification channels exist only from API 26, so older devices do nothing here.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                ChannelRegistry.ensureChannels(context);
            } catch (Throwable e) {
            }
            try {
                SharedHelpers.prepareNotifications(context);
            } catch (Throwable e) {
            }
            // resolveChannelId returns the id unchanged when no variant applies, whether because
            // of settings, a missing sound or an error. When a variant does apply, it may create
            // that variant as a side effect.
            for (String channelId : (List<String>) channelIds) {
                // No sound variant in use: drop old variants and the stored mapping
                if (resolveChannelId(context, channelId).equals(channelId)) {
                    try {
                        Object systemService = context.getSystemService("notification");
                        systemService.getClass();
                        // An empty keep set lets every unused variant of this base id be deleted.
                        removeStaleChannels((NotificationManager) systemService, channelId, EmptySetSingleton.INSTANCE);
                    } catch (Throwable e) {
                    }
                    try {
                        // Mode 0 is MODE_PRIVATE, and apply() commits the removal asynchronously.
                        context.getApplicationContext().getSharedPreferences("ft_ton_kanaele_w5160", 0).edit()
                                .remove("v_" + channelId).apply();
                    } catch (Throwable e) {
                    }
                }
            }
        }
    }

    public static Uri getSoundUri(Context context, String soundKey) {
        context.getClass();
        // Returns null when no file exists for the key, so callers fall back to the base channel.
        File file = KlangRepository.getSoundFile(context, soundKey);
        Uri uri = null;
        if (file == null) {
            return null;
        }
        try {
            Context applicationContext = context.getApplicationContext();
            // Exposes the file through the app's FileProvider authority so the system can read the
            // sound. The URI is still returned if a later grant fails, but null is returned if
            // getUriForFile itself throws.
            uri = FileProvider.getUriForFile(applicationContext, applicationContext.getPackageName() + ".fileprovider", file);
            try {
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. This grant has its own catch, so the
                // grant to the android package is still attempted if it fails.
                applicationContext.grantUriPermission("com.android.systemui", uri, 1);
            } catch (Throwable e) {
            }
            applicationContext.grantUriPermission("android", uri, 1);
        } catch (Throwable e) {
        }
        return uri;
    }

    public static void removeStaleChannels(NotificationManager notificationManager, String baseChannelId, Set keepChannelIds) {
        // Stays null if active notifications cannot be read, and in that case nothing is deleted.
        Set activeChannelIds = null;
        try {
            StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
            activeNotifications.getClass();
            // Gathers the channel ids of notifications currently shown, so a channel with a
            // visible notification is never removed.
            ArrayList channelIdsInUse = new ArrayList();
            for (StatusBarNotification statusBarNotification : activeNotifications) {
                Notification notification = statusBarNotification.getNotification();
                String channelId;
                if (notification != null) {
                    channelId = notification.getChannelId();
                } else {
                    channelId = null;
                }
                if (channelId != null) {
                    channelIdsInUse.add(channelId);
                }
            }
            activeChannelIds = CollectionUtils.toSet(channelIdsInUse);
        } catch (Throwable e) {
        }
        if (activeChannelIds != null) {
            try {
                for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
                    // A channel is deleted only if it is outside the keep set, has no active
                    // notification and its id starts with the base id plus "__". Example: for base
                    // "ft_chat", "ft_chat__x" is a candidate but "ft_chat" and "ft_chats" are not.
                    if (!keepChannelIds.contains(channel.getId()) && !activeChannelIds.contains(channel.getId())) {
                        List slotNames = SoundConfig.slotNames;
                        String id = channel.getId();
                        id.getClass();
                        if (StringPrefixUtils.startsWith(id, baseChannelId.concat("__"), false)) {
                            try {
                                notificationManager.deleteNotificationChannel(channel.getId());
                            } catch (Throwable e) {
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    public static void updateChannel(Context context, NotificationManager notificationManager, NotificationChannel notificationChannel, String newChannelId, String soundKey, Uri uri, SensorState vibrationMode, boolean bypassDnd, String slotKey, LinkedHashSet keepChannelIds) {
        String id = notificationChannel.getId();
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("ft_ton_kanaele_w5160", 0);
        long[] pattern = null;
        // Looks up the variant last recorded for this base id. If none is stored or it no longer
        // exists, settings are copied from the base channel instead.
        String string = sharedPreferences.getString("v_" + id, null);
        NotificationChannel currentChannel;
        if (string == null || (currentChannel = notificationManager.getNotificationChannel(string)) == null) {
            currentChannel = notificationChannel;
        }
        boolean isCallChannel = SharedHelpers.areEqual(id, "ft_calls");
        // The name shown in the description is the slot's url when the slot's title equals the
        // sound key. Otherwise it is derived from the key through the string helpers, with
        // underscores replaced by spaces.
        KlangSlot slot = (KlangSlot) KlangRepository.getSlots(context).get(slotKey);
        String soundName;
        if (slot != null && slot.title.equals(soundKey)) {
            soundName = slot.url;
        } else {
            soundName = StringUtils.prependPrefix(StringUtils.replaceChar('.', soundKey, soundKey), "ft-").replace('_', ' ');
            soundName.getClass();
        }
        int importance = currentChannel.getImportance();
        // A negative importance falls back to the base channel's, and the result is clamped to
        // 0..5, the range of NotificationManager importance levels.
        int coercedImportance = AppUtils6.coerceInt(importance < 0 ? notificationChannel.getImportance() : importance, 0, 5);
        NotificationHelper.doNothing();
        NotificationChannel createChannel = NotificationChannelHelpers.createChannel(newChannelId, notificationChannel.getName(), coercedImportance);
        Context applicationContext = context.getApplicationContext();
        String description = notificationChannel.getDescription();
        // The description combines the base description (empty when null) with the sound name
        // through a format resource.
        createChannel.setDescription(applicationContext.getString(2131965059, description == null ? "" : description, soundName));
        // Usage 6 (USAGE_NOTIFICATION_RINGTONE) is used for calls and 5 (USAGE_NOTIFICATION)
        // otherwise, both with content type 4 (CONTENT_TYPE_SONIFICATION).
        createChannel.setSound(uri, new AudioAttributes.Builder().setUsage(isCallChannel ? 6 : 5).setContentType(4).build());
        List slotNames = SoundConfig.slotNames;
        MultiCallback slotSound = KlangRepository.getSlotSound(context, slotKey);
        long[] customPattern;
        if (slotSound != null) {
            customPattern = (long[]) slotSound.target;
        } else {
            customPattern = null;
        }
        // AUS leaves the pattern null, which disables vibration. Otherwise a slot pattern with at
        // least two entries is used, or else the default 0, 200, 100, 200.
        if (vibrationMode != SensorState.AUS) {
            if (customPattern != null && customPattern.length >= 2) {
                pattern = customPattern;
            } else {
                pattern = new long[]{0L, 200L, 100L, 200L};
            }
            if (vibrationMode != SensorState.AN) {
                // Weaker mode halves every vibration segment, keeping at least 20 ms
                int length = pattern.length;
                long[] weakened = new long[length];
                for (int i = 0; i < length; i++) {
                    // Odd indices are vibration lengths and even ones are pauses, as in Android
                    // vibration patterns. Example: {0,200,100,200} becomes {0,100,100,100}, and a
                    // 30 ms segment becomes 20 rather than 15.
                    weakened[i] = i % 2 == 1 ? Math.max(20L, pattern[i] / 2L) : pattern[i];
                }
                pattern = weakened;
            }
        }
        createChannel.enableVibration(pattern != null);
        if (pattern != null) {
            createChannel.setVibrationPattern(pattern);
        }
        // Badge, lockscreen visibility and, on API 29 and later, the bubble setting are carried
        // over from the current channel, so the new variant keeps what was set there.
        createChannel.setShowBadge(currentChannel.canShowBadge());
        createChannel.setLockscreenVisibility(currentChannel.getLockscreenVisibility());
        if (bypassDnd) {
            NotificationChannelHelpers.enableBypassDnd(createChannel);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                createChannel.setAllowBubbles(currentChannel.canBubble());
            } catch (Throwable e) {
            }
        }
        // Creates the variant and records it as current for this base id before the stale cleanup
        // runs; callers include the new id in the keep set.
        notificationManager.createNotificationChannel(createChannel);
        sharedPreferences.edit().putString("v_" + id, newChannelId).apply();
        id.getClass();
        removeStaleChannels(notificationManager, id, keepChannelIds);
    }

    public static String resolveChannelId(Context context, String channelId) {
        context.getClass();
        channelId.getClass();
        int sdk = Build.VERSION.SDK_INT;
        try {
            // Before API 26, or when the "toene" preference is off (it defaults to on), the base
            // id is used unchanged.
            if (sdk < 26 || !PrefsStore.getBoolean(context, "toene", true)) {
                return channelId;
            }
            boolean alternate = AppUtils4.useAlternateSlot(context);
            // A null slot key means this channel has no sound slot, so no variant applies.
            String slotKey = ToneUtils.slotKey(channelId, alternate);
            if (slotKey == null) {
                return channelId;
            }
            String soundKey = ToneUtils.soundKey(channelId, KlangRepository.getSelectedSound(context, slotKey));
            // For the call channel only, a missing channel-specific sound file causes a retry with
            // the raw selected sound key.
            if (KlangRepository.getSoundFile(context, soundKey) == null && channelId.equals("ft_calls")) {
                soundKey = KlangRepository.getSelectedSound(context, slotKey);
            }
            Uri uri = getSoundUri(context, soundKey);
            if (uri == null) {
                return channelId;
            }
            Object systemService = context.getSystemService("notification");
            systemService.getClass();
            NotificationManager manager = (NotificationManager) systemService;
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            // A missing base channel, or one at importance 0 (IMPORTANCE_NONE), keeps the base id,
            // so no variant is made for a blocked channel.
            if (channel == null || channel.getImportance() == 0) {
                return channelId;
            }
            SensorState vibrationMode = PrefsStore.getVibrationMode(context);
            // In the alternate slot, AN is downgraded to SCHWACH; other modes stay as they are.
            if (alternate && vibrationMode == SensorState.AN) {
                vibrationMode = SensorState.SCHWACH;
            }
            boolean bypassDnd;
            // Only the call channel may bypass do-not-disturb, and only when notification policy
            // access is granted; an error counts as not granted.
            if (channelId.equals("ft_calls")) {
                boolean notificationPolicyAccessGranted;
                try {
                    Object service = context.getSystemService("notification");
                    service.getClass();
                    notificationPolicyAccessGranted = ((NotificationManager) service).isNotificationPolicyAccessGranted();
                } catch (Throwable e) {
                    notificationPolicyAccessGranted = false;
                }
                bypassDnd = notificationPolicyAccessGranted;
            } else {
                bypassDnd = false;
            }
            String variantId = ToneUtils.channelIdFor(channelId, soundKey, vibrationMode, bypassDnd);
            // An existing variant is returned as is, without being rebuilt and without running the
            // stale cleanup.
            if (manager.getNotificationChannel(variantId) != null) {
                return variantId;
            }
            // Variants of the other slot stay, so switching back keeps them
            String otherSlotKey = ToneUtils.slotKey(channelId, !alternate);
            List keepIds;
            if (otherSlotKey != null) {
                String otherSoundKey = ToneUtils.soundKey(channelId, KlangRepository.getSelectedSound(context, otherSlotKey));
                SensorState otherVibrationMode = PrefsStore.getVibrationMode(context);
                // Mirrors the downgrade above: when the current slot is the main one, the other
                // slot is the alternate, so its AN becomes SCHWACH.
                if (!alternate && otherVibrationMode == SensorState.AN) {
                    otherVibrationMode = SensorState.SCHWACH;
                }
                // Keeps the other slot's variant in both forms, built from the channel-specific
                // key and from the raw selected key, matching the call fallback above.
                keepIds = ArrayUtils.listOf(new String[]{ToneUtils.channelIdFor(channelId, otherSoundKey, otherVibrationMode, bypassDnd), ToneUtils.channelIdFor(channelId, KlangRepository.getSelectedSound(context, otherSlotKey), otherVibrationMode, bypassDnd)});
            } else {
                keepIds = null;
            }
            // The new variant id is added to the keep set, so the cleanup inside updateChannel can
            // never delete it.
            updateChannel(context, manager, channel, variantId, soundKey, uri, vibrationMode, bypassDnd, slotKey,
                    SetUtils.plus(CollectionUtils.toSet(keepIds == null ? EmptyListSingleton.INSTANCE : keepIds), variantId));
            return variantId;
        } catch (Throwable e) {
            // Any failure along the way returns the base id.
            return channelId;
        }
    }
}
