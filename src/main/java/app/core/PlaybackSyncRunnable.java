package app.core;

import java.util.Locale;

import me.velrator.friendstime.WatchPartyActivity;

/**
 * Applies the partner's last player event (state and position in seconds) to the watch party's
 * YouTube player, on the main thread: the commands go to the player iframe ("player") through the
 * same postMessage channel the page's listener script uses. "playing" seeks and plays, "paused"
 * seeks and pauses, "seek" only seeks, "ended" pauses; other states are ignored.
 */
public final class PlaybackSyncRunnable implements Runnable {
    public final WatchPartyActivity activity;
    public final String state;
    public final double time;

    public PlaybackSyncRunnable(WatchPartyActivity activity, String state, double time) {
        this.activity = activity;
        this.state = state;
        this.time = time;
    }

    @Override
    public void run() {
        WatchPartyActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed() || state == null) {
            return;
        }
        if (!WatchPartyActivity.playerStates.contains(state)) {
            return;
        }
        String seek = String.format(Locale.ROOT, "c('seekTo',[%.2f,true]);", Math.max(0.0, time));
        String commands;
        switch (state) {
            case "playing":
                commands = seek + "c('playVideo',[]);";
                break;
            case "paused":
                commands = seek + "c('pauseVideo',[]);";
                break;
            case "seek":
                commands = seek;
                break;
            default:
                commands = "c('pauseVideo',[]);";
                break;
        }
        String script = "(function(){var pl=document.getElementById('player');"
                + "if(!pl||!pl.contentWindow)return;"
                + "function c(f,a){pl.contentWindow.postMessage(JSON.stringify({event:'command',func:f,args:a}),'*');}"
                + commands + "})();";
        try {
            activity.webView.evaluateJavascript(script, null);
        } catch (Throwable ignored) {
            // The page may not be loaded yet; the next event brings the state again.
        }
    }
}
