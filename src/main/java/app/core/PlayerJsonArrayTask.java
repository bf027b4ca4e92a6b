package app.core;

import android.view.View;
import android.widget.Toast;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A recording was loaded (LiveStreamCallback kind 7, api_live_vod.php?action=get): vod (or the
 * stream object) carries its details, chunks its video segments. The segments are queued into the
 * player in order (LiveChunkTask); a recording without segments plays from its own url. With
 * neither the screen says so and closes.
 */
public final class PlayerJsonArrayTask implements Runnable {
    public final LiveStreamPlayerActivity activity;
    public final JSONObject vod;
    public final JSONArray chunks;

    /** kind is the number the callback passes for this task (6); it picks no other behaviour. */
    public PlayerJsonArrayTask(LiveStreamPlayerActivity activity, JSONObject vod, JSONArray chunks, int kind) {
        this.activity = activity;
        this.vod = vod;
        this.chunks = chunks;
    }

    @Override
    public void run() {
        LiveStreamPlayerActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed()) return;
        a.loader.setVisibility(View.GONE);
        JSONObject v = this.vod;
        if (v != null) {
            a.streamInfo = v;
            a.lastRecording = v;
            String title = v.optString("title");
            if (!StringUtils.isBlank(title)) {
                a.streamTitle = title;
                a.titleView.setText(title);
            }
        }
        JSONArray c = this.chunks;
        if (c != null && c.length() > 0) {
            a.resetPlayer();
            a.lastSeq = 0;
            a.seenSeqs.clear();
            new LiveChunkTask(c, a).run();
            return;
        }
        if (v != null && !(StringUtils.isBlank(v.optString("hls_url")) && StringUtils.isBlank(v.optString("url")))) {
            a.playRecording(v);
            return;
        }
        Toast.makeText(a, R.string.common_error_body, Toast.LENGTH_SHORT).show();
        a.closeOnce();
    }
}
