/*
 * Static helpers for the app's screens: null and blank checks, a pinned-entry key, and intents for
 * the post composer, admin pages and the blocked-account screen. They also wipe the cache
 * directory on logout and prune notification channels the app no longer defines. None of the
 * methods reads or writes shared state; lastComposerOpenAt is only declared here.
 */
package app.ui;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import me.velrator.friendstime.AccountBlockedActivity;
import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.ComposerActivity;

/**
 * Kotlin's null and lateinit checks (kotlin.jvm.internal.Intrinsics) and small list and
 * intent helpers, as the decompiled callers name them.
 */
public final class Checks {
    /** When the post composer was last opened (System.currentTimeMillis()). */
    public static volatile long lastComposerOpenAt;

    /**
     * Holds static methods only and is never instantiated.
     */
    private Checks() {
    }

    // --- null checks ---
    public static <T> T nonNull(T value) {
        // Throws NullPointerException for null; otherwise the same reference is returned, so the
        // call can wrap an expression inline.
        Intrinsics.checkNotNull(value);
        return value;
    }

    // --- equality and comparison ---
    public static boolean isBlankText(CharSequence text) {
        // Null counts as blank, and so do empty or whitespace-only text: "  " gives true, " a "
        // gives false.
        return text == null || StringsKt.isBlank(text);
    }

    /** Key of a list entry in the personalization's pinned set: id and priority. */
    public static String itemKey(Object id, Object priority) {
        // Plain concatenation: id 42 with priority 3 gives "42:3", and a null part prints as
        // "null".
        return id + ":" + priority;
    }

    // --- intents ---
    /** Intent for the post composer; type is null (plain post), "poll", "photo" or "video". */
    public static Intent composerIntent(Context context, String type) {
        Intent intent = new Intent(context, me.velrator.friendstime.ComposerActivity.class);
        // With a null type no extra is set, so the composer sees no "type" at all rather than a
        // null value.
        if (type != null) {
            intent.putExtra("type", type);
        }
        return intent;
    }

    /**
     * Opens an admin menu entry: a "native:<key>" that has a screen of its own (see AdminMenu)
     * starts that screen; any other page opens in the admin page host with its title.
     */
    public static void openNativePage(Activity activity, String page, String title) {
        Intent intent = null;
        // A null page or one without the prefix skips the switch and goes straight to the web host
        // below.
        if (page != null && page.startsWith("native:")) {
            // Strips the prefix before matching, so "native:users" matches "users"; the match is
            // exact and case-sensitive.
            switch (page.substring("native:".length())) {
                case "reports":
                    intent = new Intent(activity, me.velrator.friendstime.AdminModerationActivity.class);
                    break;
                case "verifications":
                    // Verifications share the moderation screen with reports and differ only in
                    // the starting tab.
                    intent = new Intent(activity, me.velrator.friendstime.AdminModerationActivity.class).putExtra("tab", 1);
                    break;
                case "firma_antraege":
                    intent = new Intent(activity, me.velrator.friendstime.AdminFirmenAntraegeActivity.class);
                    break;
                case "firma_uebersicht":
                    intent = new Intent(activity, me.velrator.friendstime.AdminFirmenUebersichtActivity.class);
                    break;
                case "statistik":
                    intent = new Intent(activity, me.velrator.friendstime.AdminStatistikActivity.class);
                    break;
                case "image_moderation":
                    intent = new Intent(activity, me.velrator.friendstime.AdminImageSafetyActivity.class);
                    break;
                case "mod_desk":
                    intent = new Intent(activity, me.velrator.friendstime.AdminModSchreibtischActivity.class);
                    break;
                case "schulungen":
                    intent = new Intent(activity, me.velrator.friendstime.AdminSchulungenActivity.class);
                    break;
                case "ausbau":
                    intent = new Intent(activity, me.velrator.friendstime.AdminAusbauActivity.class);
                    break;
                case "ki_kapazitaet":
                    intent = new Intent(activity, me.velrator.friendstime.AdminKiKapazitaetActivity.class);
                    break;
                case "modul_wartung":
                    intent = new Intent(activity, me.velrator.friendstime.AdminModulWartungActivity.class);
                    break;
                case "security_disclosures":
                    // The three security keys open one screen and pick its section through the
                    // "bereich" extra.
                    intent = new Intent(activity, me.velrator.friendstime.AdminSicherheitActivity.class).putExtra("bereich", "meldungen");
                    break;
                case "schutz_status":
                    intent = new Intent(activity, me.velrator.friendstime.AdminSicherheitActivity.class).putExtra("bereich", "schutz");
                    break;
                case "sicherheit_danke":
                    intent = new Intent(activity, me.velrator.friendstime.AdminSicherheitActivity.class).putExtra("bereich", "danke");
                    break;
                case "wache_status":
                    intent = new Intent(activity, me.velrator.friendstime.AdminWacheStatusActivity.class);
                    break;
                case "users":
                    intent = new Intent(activity, me.velrator.friendstime.AdminUsersActivity.class);
                    break;
                case "roles":
                    intent = new Intent(activity, me.velrator.friendstime.AdminRolesActivity.class);
                    break;
                case "user_strikes":
                    intent = new Intent(activity, me.velrator.friendstime.AdminStrikesActivity.class);
                    break;
                case "age_verification":
                    intent = new Intent(activity, me.velrator.friendstime.AdminAgeVerificationActivity.class);
                    break;
                case "imprint_review":
                    intent = new Intent(activity, me.velrator.friendstime.ImprintReviewActivity.class);
                    break;
                case "announcements":
                    intent = new Intent(activity, me.velrator.friendstime.AdminAnnouncementsActivity.class);
                    break;
                case "streams":
                    intent = new Intent(activity, me.velrator.friendstime.AdminLiveControlActivity.class);
                    break;
                case "tickets":
                    intent = new Intent(activity, me.velrator.friendstime.AdminTicketsActivity.class);
                    break;
                case "email_queue":
                    intent = new Intent(activity, me.velrator.friendstime.AdminMailQueueActivity.class);
                    break;
                case "syscheck":
                    intent = new Intent(activity, me.velrator.friendstime.AdminSysCheckActivity.class);
                    break;
                case "settings":
                    intent = new Intent(activity, me.velrator.friendstime.AdminSettingsActivity.class);
                    break;
                case "ad_campaigns":
                    // Only this native entry also receives the title, since the list screen is
                    // generic and shows the page it is given.
                    intent = new Intent(activity, me.velrator.friendstime.AdminListActivity.class).putExtra("page", "ad_campaigns").putExtra("title", title);
                    break;
                // An unknown key leaves intent null, so the web host below gets the full page
                // string, prefix included.
                default:
                    break;
            }
        }
        // Any page not mapped to a screen of its own, native or not, opens in the web host with
        // both page and title.
        if (intent == null) {
            intent = new Intent(activity, me.velrator.friendstime.AdminWebActivity.class);
            intent.putExtra("page", page);
            intent.putExtra("title", title);
        }
        activity.startActivity(intent);
    }

    /** Intent for the blocked-account screen with the ban data of a failed login. */
    public static Intent blockedIntent(Context context, String blockReason, String username, String blockedUntil) {
        Intent intent = new Intent(context, me.velrator.friendstime.AccountBlockedActivity.class);
        intent.putExtra("ban_reason", blockReason);
        intent.putExtra("ban_username", username);
        intent.putExtra("ban_until_human", blockedUntil);
        // A null or blank end date marks the ban as permanent, so "" or "  " both give true.
        intent.putExtra("ban_permanent", blockedUntil == null || StringsKt.isBlank(blockedUntil));
        // Clearing the task makes the blocked screen the only activity, so Back cannot return to
        // the screens behind it; NEW_TASK also allows starting it from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /** Logout: deletes the cached files of the signed-out account. */
    public static void clearStoredData(Context context) {
        // Only the contents are removed; the cache directory itself stays.
        deleteContents(context.getCacheDir());
    }

    /** Logout: deletes the cached files of the signed-out account. */
    public static void clearAppData(Context context) {
        // Does the same as clearStoredData: only the cache directory's contents are deleted.
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a missing directory, for a file, or on an I/O error, and all
        // three cases end without deleting anything.
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subdirectories are emptied first because File.delete fails on a directory that still
            // has entries.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            // The result of delete is ignored, so a file that cannot be removed is skipped
            // silently and the loop goes on.
            file.delete();
        }
    }

    /** Deletes notification channels that are neither a base channel nor one of its variants. */
    public static void cleanup(Context context) {
        // Notification channels only exist from API 26, so older devices have nothing to prune.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            String id = channel.getId();
            boolean known = false;
            for (Object base : NotificationChannels.CHANNEL_IDS) {
                // A channel is kept if its id equals a base id or extends it after "__": with base
                // "chat", "chat" and "chat__2" are kept, but "chatx" is deleted.
                if (id.equals(base) || id.startsWith(base + "__")) {
                    known = true;
                    break;
                }
            }
            // The platform's default channel is never deleted, even though it is not in the app's
            // list.
            if (!known && !NotificationChannel.DEFAULT_CHANNEL_ID.equals(id)) {
                manager.deleteNotificationChannel(id);
            }
        }
    }

    /** Only plain download links below the tone folder (see SoundConfig.isAllowedUrl). */
    public static boolean isAllowedUrl(String url) {
        // Only delegates, so the rule is defined solely by SoundConfig.
        return app.core.SoundConfig.isAllowedUrl(url);
    }
}
