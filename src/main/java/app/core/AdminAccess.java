/*
 * Keeps the signed-in user's admin standing and admin menu entries in two static volatile fields,
 * and a "team" flag in the shared preferences file "ft_admin_rechte_v1". fetchAdminMe posts the
 * admin "me" request, and its response is handled by an ActionLambda that is given the main-thread
 * handler and the caller's callback. refresh calls fetchAdminMe no more than once per interval,
 * using a timestamp kept in the same preferences. isAllowed and findItem read the two static
 * fields, so they answer from whatever the last fetch or reset left there. reset clears the
 * memory, the preferences and the scheduled job.
 */
package app.core;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminTeamMeldungenJob;

public abstract class AdminAccess {
    /**
     * Null means no standing is known: isAllowed then denies feature-gated keys and allows the
     * rest that AdminMenu accepts.
     */
    public static volatile TeamStanding adminState = null;
    public static volatile List<ScreenEntry> adminItems = EmptyList.EMPTY;

    /**
     * Clears memory first, then preferences, then starts a cleanup thread, and only then cancels
     * the job; a failure while cancelling is swallowed, so everything before it stays cleared.
     */
    public static void reset(Context context) {
        context.getClass();
        adminState = null;
        adminItems = EmptyList.EMPTY;
        context.getSharedPreferences("ft_admin_rechte_v1", 0).edit().clear().apply();
        new Thread(new CleanupTask(16)).start();
        try {
            int jobId = AdminTeamMeldungenJob.JOB_ID;
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            AdminJobScheduler.cancel(applicationContext);
        } catch (Throwable th) {
        }
    }

    /**
     * False when the flag was never stored, or after reset cleared the preferences.
     */
    public static boolean isTeamMember(Context context) {
        context.getClass();
        return context.getSharedPreferences("ft_admin_rechte_v1", 0).getBoolean("team", false);
    }

    /**
     * The page keys are joined with commas into the "pages" form field; for example
     * ["users","reports"] becomes "users,reports", and an empty collection sends an empty string.
     */
    public static void fetchAdminMe(final Context context, Collection collection, final ValueTransform callback) {
        final Context applicationContext = context.getApplicationContext();
        String authToken = new SessionManager(Objects.requireNonNull(applicationContext)).getAuthToken();
        final Handler handler = new Handler(Looper.getMainLooper());
        // With a null or blank token no request is sent; the callback is posted to the main thread
        // with a null standing instead.
        if (authToken != null && !StringsKt.isBlank(authToken)) {
            ApiRequests.postRequest(applicationContext, authToken, "/ajax/api_admin_me.php?action=me", Collections.singletonMap("pages", CollectionsKt.joinToString(collection, ",", "", "", -1, "...", null)), new ActionLambda(applicationContext, authToken, handler, callback, 6));
        } else {
            handler.post(new CallbackRunnable(callback, null, 0));
        }
    }

    /**
     * Returns true only if every check passes: AdminMenu accepts the key, a feature-gated key has
     * a super admin or the "admin_full" right, and the key's entry in erlaubt is not false.
     */
    public static boolean isAllowed(String key) {
        key.getClass();
        ArrayList arrayList = AdminMenu.CATEGORIES;
        TeamStanding teamStanding = adminState;
        // The superAdmin flag is passed as null when no standing has been fetched.
        if (!AdminMenu.isAccessible(teamStanding != null ? Boolean.valueOf(teamStanding.superAdmin) : null, key)) {
            return false;
        }
        Set set = AdminMenu.FEATURE_GATED_KEYS;
        // Only the gated-set lookup uses the trimmed, lower-cased key; the erlaubt lookup further
        // down uses the key exactly as given.
        String lowerCase = StringsKt.trim(key).toString().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        if (set.contains(lowerCase)) {
            TeamStanding teamStanding2 = adminState;
            if (teamStanding2 == null || !teamStanding2.superAdmin) {
                TeamStanding teamStanding3 = adminState;
                if (teamStanding3 == null || !teamStanding3.rechte.contains("admin_full")) {
                    return false;
                }
            }
        }
        TeamStanding teamStanding4 = adminState;
        if (teamStanding4 == null) {
            return true;
        }
        // A key missing from erlaubt counts as allowed.
        Boolean bool = (Boolean) teamStanding4.erlaubt.get(key);
        return bool != null ? bool.booleanValue() : true;
    }

    /**
     * Compares the part before '?' with each allowed entry's webUrl, ignoring case, and returns
     * the first match; for example "Admin/Users.php?id=3" becomes "admin/users.php". Entries with
     * a null webUrl never match.
     */
    public static ScreenEntry findItem(String str) {
        str.getClass();
        String lowerCase = StringsKt.substringBefore(str, '?', str).toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        for (Object obj : adminItems) {
            ScreenEntry menuEntry = (ScreenEntry) obj;
            if (menuEntry.allowed) {
                String str2 = menuEntry.webUrl;
                String lowerCase2 = str2;
                if (lowerCase2 != null) {
                    lowerCase2 = lowerCase2.toLowerCase(Locale.ROOT);
                    lowerCase2.getClass();
                }
                if (Intrinsics.areEqual(lowerCase2, lowerCase)) {
                    return (ScreenEntry) obj;
                }
            }
        }
        return null;
    }

    /**
     * Runs only with a non-blank token for a staff user or team member, and swallows every error.
     * The interval is 6 hours (21600000 ms) when job 88301 is pending, otherwise 1 hour; for
     * example, with the job pending and a last check at 0 h, a call at 5 h is skipped and a call
     * at 6 h fetches.
     */
    public static void refresh(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            SessionManager sessionManager = new SessionManager(Objects.requireNonNull(applicationContext));
            String authToken = sessionManager.getAuthToken();
            if (authToken != null && !StringsKt.isBlank(authToken) && (sessionManager.isStaff() || isTeamMember(applicationContext))) {
                SharedPreferences prefs = applicationContext.getSharedPreferences("ft_admin_rechte_v1", 0);
                long currentTimeMillis = System.currentTimeMillis();
                int jobId = AdminTeamMeldungenJob.JOB_ID;
                boolean hasMeldungenJob = false;
                try {
                    Object systemService = applicationContext.getSystemService("jobscheduler");
                    JobScheduler jobScheduler = systemService instanceof JobScheduler ? (JobScheduler) systemService : null;
                    if ((jobScheduler != null ? jobScheduler.getPendingJob(88301) : null) != null) {
                        hasMeldungenJob = true;
                    }
                } catch (Throwable th) {
                }
                long j2 = hasMeldungenJob ? 21600000L : 3600000L;
                if (currentTimeMillis - prefs.getLong("start_geprueft", 0L) >= j2) {
                    // The timestamp is stored before the request is sent, so a failed request is
                    // not retried until the next interval.
                    prefs.edit().putLong("start_geprueft", currentTimeMillis).apply();
                    fetchAdminMe(applicationContext, EmptyList.EMPTY, new CaseDispatchFunction(7));
                }
            }
        } catch (Throwable th2) {
        }
    }
}
