/*
 * Forwards room callbacks from the video manager to the camera activity. Most callbacks pass their
 * arguments to a task object posted with runOnUiThread, so callbacks arriving on other threads
 * reach the views only through the UI thread. onDisconnected only logs. The listener keeps the
 * manager and activity it was built with and shares the manager's pendingJob field: onConnected
 * cancels any earlier job before storing its new one. Failures in onConnected's monitoring and
 * launch steps are swallowed so that its final UI task is still posted.
 */
package app.core;

import java.util.Set;

import me.velrator.friendstime.LiveCameraActivity;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;

public final class LiveCameraListener implements VoiceChannelListener {
    public final LiveVideoManager room;
    public final LiveCameraActivity activity;

    public LiveCameraListener(LiveVideoManager liveVideoManager, LiveCameraActivity liveCameraActivity) {
        this.room = liveVideoManager;
        this.activity = liveCameraActivity;
    }

    @Override // app.core.RoomListener
    public final void onConnected() {
        final LiveCameraActivity activity = this.activity;
        final LiveVideoManager room = this.room;
        LiveDiagnostics liveDiagnostics = LiveDiagnostics.lock;
        LiveDiagnostics.event("livekit", "connected");
        try {
            // The quality description is logged before monitoring starts. If either step throws,
            // the catch lets connection handling go on.
            LiveDiagnostics.event("lk-profil", "start ".concat(room.describeQuality()));
            LiveVideoManager.startQualityMonitor(room);
        } catch (Throwable unused) {
        }
        try {
            LiveCameraTask2 block = new LiveCameraTask2(activity, 21);
            // Laufenden Job abbrechen, bevor ein neuer gestartet wird
            kotlinx.coroutines.Job pendingJob = room.pendingJob;
            // Cancelling first means the job launched below does not run beside the one it
            // replaces.
            if (pendingJob != null) {
                pendingJob.cancel(null);
            }
            // The job runs in the manager's scope with default start, so it is scheduled
            // immediately. Its handle is kept so the next onConnected can cancel it.
            kotlinx.coroutines.Job runner = BuildersKt.launch(room.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new MultiStepCoroutine(room, block, null, 4));
            room.pendingJob = runner;
        } catch (Throwable unused2) {
        }
        // This is posted even when both try blocks above failed.
        activity.runOnUiThread(new LiveCameraTask4(activity, 18));
    }

    @Override // app.core.RoomListener
    public final void onDisconnected(String error) {
        LiveDiagnostics liveDiagnostics = LiveDiagnostics.lock;
        LiveDiagnostics.event("livekit", "error ".concat(error));
    }

    @Override // app.core.RoomListener
    public final void onFailure3(String error) {
        final LiveCameraActivity activity = this.activity;
        activity.runOnUiThread(new LiveCameraNotifier(activity, error, 2));
    }

    @Override // app.core.RoomListener
    public final void onMessageReceived(final String msg, final String from, final RemoteVideoTrack videoTrack) {
        final LiveCameraActivity activity = this.activity;
        activity.runOnUiThread(new ft.ErrorTask(activity, msg, from, videoTrack, 20));
    }

    @Override // app.core.RoomListener
    public final void onMuteChanged(final String source, final boolean audioMuted) {
        final LiveCameraActivity activity = this.activity;
        activity.runOnUiThread(new LiveMuteChangeTask(activity, source, audioMuted));
    }

    @Override // app.core.RoomListener
    public final void onPacketReceived(final RemoteVideoTrack track) {
        final LiveCameraActivity activity = this.activity;
        activity.runOnUiThread(new LiveBridgeStarter(activity, track, 0));
    }

    @Override // app.core.RoomListener
    public final void onParticipantsChanged(Set remaining) {
        final LiveCameraActivity activity = this.activity;
        activity.runOnUiThread(new DispatchTask7(activity, remaining, 14));
    }

    @Override // app.core.RoomListener
    public final void onWarning(String error) {
        final LiveCameraActivity activity = this.activity;
        final LiveVideoManager room = this.room;
        LiveDiagnostics liveDiagnostics = LiveDiagnostics.lock;
        // The host status is logged on the calling thread. The task posted next receives both the
        // error text and the manager.
        LiveDiagnostics.event("livekit", "host status ".concat(error));
        activity.runOnUiThread(new UiTaskRunnable(activity, error, room, 25));
    }
}
