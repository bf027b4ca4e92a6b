package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;

import app.core.UpdateChecker;
import app.core.UpdateInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Answer of downloads/version.json for MainActivityTask 7: notes the time of the check, keeps a
 * newer version as UpdateChecker.pendingUpdate, starts its silent download and offers it on the
 * activity unless the user skipped that version for now.
 */
public final class UpdateManifestCallback implements Callback {
    /** Version code of this build, as MainActivityTask compares it. */
    private static final int CURRENT_VERSION_CODE = 1332;

    private final SharedPreferences prefs;
    private final long checkedAt;
    private final Context context;
    private final OkHttpClient client;
    private final Activity activity;

    public UpdateManifestCallback(SharedPreferences prefs, long checkedAt, Context context,
            OkHttpClient client, Activity activity) {
        this.prefs = prefs;
        this.checkedAt = checkedAt;
        this.context = context;
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // last_check_ms stays unchanged, so the next start checks again.
        Log.w("UpdateChecker", "version.json: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        String text = null;
        try {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                text = body.string();
            }
        } catch (Throwable t) {
            Log.w("UpdateChecker", "version.json: " + t.getMessage());
        } finally {
            try {
                response.close();
            } catch (Throwable ignored) {
            }
        }
        if (text == null || text.trim().isEmpty()) return;
        final UpdateInfo info;
        try {
            info = UpdateChecker.parseUpdateInfo(text);
        } catch (Throwable t) {
            return;
        }
        // Only a readable answer counts as a check for the one-hour pause.
        prefs.edit().putLong("last_check_ms", checkedAt).apply();
        if (info.versionCode <= CURRENT_VERSION_CODE) {
            UpdateChecker.pendingUpdate = null;
            return;
        }
        UpdateChecker.pendingUpdate = info;
        try {
            UpdateChecker.downloadUpdateSilently(context, client, info);
        } catch (Throwable ignored) {
        }
        // A skip holds only for that exact version and until skipped_until_ms.
        boolean skipped = prefs.getInt("skipped_version_code", 0) == info.versionCode
                && System.currentTimeMillis() < prefs.getLong("skipped_until_ms", 0L);
        if (skipped) return;
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                UpdateChecker.showUpdateDialog(activity, info);
            }
        });
    }
}
