package app.core;

import android.util.Log;
import android.webkit.JavascriptInterface;

import me.velrator.friendstime.WatchPartyActivity;

/**
 * The WatchParty page's JavaScript bridge, exposed as window.FT. WatchPartyActivity.listenerScript
 * reports the YouTube player's state changes through onStateChange, which pushes them to the room
 * (WatchPartySyncTask) off the main thread, and its errors through onLog.
 */
public final class PlayerBridge {
    public final WatchPartyActivity activity;

    public PlayerBridge(WatchPartyActivity activity) {
        this.activity = activity;
    }

    /** state is one of WatchPartyActivity.playerStates; time is the playback position in seconds. */
    @JavascriptInterface
    public void onStateChange(String state, double time) {
        if (state == null || !WatchPartyActivity.playerStates.contains(state)) {
            return;
        }
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        String token = this.activity.session.getAuthToken();
        if (token == null) {
            return;
        }
        this.activity.lastEventTime = System.currentTimeMillis();
        new Thread(new WatchPartySyncTask(this.activity, state, time, token), "WatchParty-Push").start();
    }

    @JavascriptInterface
    public void onLog(String message) {
        Log.d(this.activity.tag, String.valueOf(message));
    }
}
