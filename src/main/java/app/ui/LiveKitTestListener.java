/*
 * Passes LiveKit test-session events to LiveKitTestActivity. Connect and error events update the
 * status text directly on the calling thread. Local-track, participant and message events post
 * tagged tasks through runOnUiThread.
 */
package app.ui;

import me.velrator.friendstime.LiveKitTestActivity;
import app.core.TrackInfo;

public final class LiveKitTestListener implements LiveKitListener {
    public final LiveKitTestActivity activity;

    public LiveKitTestListener(LiveKitTestActivity activity) {
        this.activity = activity;
    }

    @Override public final void onConnected() {
        int i = LiveKitTestActivity.flag;
        activity.showStatus("✅ Verbunden — sende Kamera…");
    }

    @Override public final void onError(String msg) {
        // String.concat throws NullPointerException for a null msg, so the status is then not
        // updated.
        String text = "❌ LiveKit-Fehler: ".concat(msg);
        int i = LiveKitTestActivity.flag;
        activity.showStatus(text);
    }

    @Override public final void onLocalTrack(final TrackInfo track) {
        final LiveKitTestActivity act = activity;
        // The track is handed to a task that runOnUiThread runs on the UI thread.
        act.runOnUiThread(new LiveKitUiTask(act, track, 2));
    }

    @Override public final void onParticipantJoined(
            final String identity, final String name, final TrackInfo track) {
        final LiveKitTestActivity act = activity;
        // The participant's identity, name and track all go to one task on the UI thread.
        act.runOnUiThread(new FourArgTask((Object) act, (Object) identity, (Object) name, (Object) track, 26));
    }

    @Override public final void onMessage(final String from) {
        final LiveKitTestActivity act = activity;
        act.runOnUiThread(new LiveKitMessageTask(act, from, 1));
    }
}
