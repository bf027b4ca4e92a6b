package app.core;

import android.os.SystemClock;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.velrator.friendstime.AdminServerMonitorActivity;
import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Reply of one server-monitor request (api_admin_server_monitor.php), handled on the activity's
 * main handler and only while {@code seq} is still the activity's current request number. A good
 * status is cached and rendered with its round-trip time and the time of day it arrived (Berlin
 * time); 401/403 show the no-access message; anything else keeps the last good state or shows the
 * offline row (onRequestFailed, with a banner for a manual refresh).
 */
public final class StatusCallback implements Callback {
    public final AdminServerMonitorActivity activity;
    public final int seq;
    public final boolean manual;
    /** SystemClock.elapsedRealtime() when the request was sent. */
    public final long started;

    public StatusCallback(AdminServerMonitorActivity activity, int seq, boolean manual, long started) {
        this.activity = activity;
        this.seq = seq;
        this.manual = manual;
        this.started = started;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isCurrent()) {
                    AdminServerMonitorActivity.onRequestFailed(activity, manual);
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        final int code = response.code();
        String body = null;
        try {
            ResponseBody responseBody = response.body();
            body = responseBody != null ? responseBody.string() : null;
        } catch (Throwable ignored) {
        } finally {
            response.close();
        }
        final long rttMs = SystemClock.elapsedRealtime() - started;
        JSONObject parsed = null;
        try {
            parsed = body != null ? new JSONObject(body) : null;
        } catch (Throwable ignored) {
        }
        final JSONObject json = parsed;
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCurrent()) {
                    return;
                }
                if (code == 401 || code == 403) {
                    activity.showError(activity.getString(R.string.admin_server_monitor_no_access));
                    return;
                }
                if (json == null || !(json.optBoolean("success", false) || json.optBoolean("ok", false))) {
                    AdminServerMonitorActivity.onRequestFailed(activity, manual);
                    return;
                }
                activity.setPendingCall(null);
                activity.getUi().setRefreshing(false);
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.GERMANY);
                timeFormat.setTimeZone(AdminServerMonitorActivity.berlinTimeZone);
                activity.setLastUpdatedText(timeFormat.format(new Date()));
                activity.setCachedStatus(json);
                activity.setCachedTime(rttMs);
                activity.renderStatus(json, rttMs, "");
            }
        });
    }

    /** A newer refresh, a cancel or a closed page makes this reply stale. */
    private boolean isCurrent() {
        return seq == activity.getRequestSeq() && !activity.isFinishing() && !activity.isDestroyed();
    }
}
