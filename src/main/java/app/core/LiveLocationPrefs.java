package app.core;

import android.content.Context;
import android.os.SystemClock;

import java.util.Map;

import me.velrator.friendstime.LiveLocationService;

/**
 * Persists the end times of the running shares (LiveLocationService.shareExpiries) so that they
 * survive the death of the process, next to the shares that LiveLocationManager.saveShares keeps
 * in the same preferences file.
 */
public final class LiveLocationPrefs {
    public static final String FILE = "ft_liveloc_run";
    public static final String KEY = "share_expiries";

    private LiveLocationPrefs() {
    }

    /**
     * Writes "userId:deadline" pairs separated by commas. The deadlines are stored on the wall
     * clock (System.currentTimeMillis), since elapsedRealtime restarts at boot; a share without an
     * end (Long.MAX_VALUE) is stored as 0.
     */
    public static void save(Context context) {
        try {
            long now = SystemClock.elapsedRealtime();
            long nowWall = System.currentTimeMillis();
            StringBuilder out = new StringBuilder();
            for (Map.Entry<Integer, Long> entry : LiveLocationService.shareExpiries.entrySet()) {
                long deadline = entry.getValue();
                long wall = deadline == Long.MAX_VALUE ? 0L : nowWall + (deadline - now);
                if (out.length() > 0) {
                    out.append(',');
                }
                out.append(entry.getKey()).append(':').append(wall);
            }
            context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)
                    .edit().putString(KEY, out.toString()).apply();
        } catch (Throwable ignored) {
        }
    }
}
