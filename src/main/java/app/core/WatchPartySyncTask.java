/*
 * Runnable that sends the local player state and playback time for the activity's room and video
 * to the watch-party push endpoint, as a form POST with a bearer token. It uses execute, which
 * blocks, so it must run off the main thread. The response is closed unread and any exception is
 * dropped.
 */
package app.core;

import java.util.Set;

import me.velrator.friendstime.WatchPartyActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class WatchPartySyncTask implements Runnable {
    public final WatchPartyActivity activity;
    public final String state;
    public final double time;
    public final String token;

    public WatchPartySyncTask(WatchPartyActivity activity, String state, double time, String token) {
        this.activity = activity;
        this.state = state;
        this.time = time;
        this.token = token;
    }

    @Override
    public void run() {
        Set sharedSet = WatchPartyActivity.playerStates;
        try {
            // time is sent as String.valueOf of the double, for example 12.5 or 30.0.
            FormBody body = new FormBody.Builder().add("room_id", activity.roomId).add("state", state)
                    .add("time", String.valueOf(time)).add("video_id", activity.videoId).build();
            // The bearer value is built by concatenating token, so a null token throws
            // NullPointerException, which the catch below swallows.
            Request request = new Request.Builder().url("https://api.example/ajax/api_watch_party.php?action=push")
                    .header("Authorization", "Bearer ".concat(token)).post(body).build();
            ((OkHttpClient) activity.clientLazy.getValue()).newCall(request).execute().close();
        } catch (Exception e) {}
    }
}
