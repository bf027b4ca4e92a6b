/*
 * Runnable that drives the group voice channel activity, with the action chosen by mode. All modes
 * do nothing once the activity is finishing or destroyed. Mode 0 leaves the channel. Mode 1
 * restarts the voice mesh after a leave. Mode 2 starts one reconnect: it tears down the mesh and
 * shows the connecting banner. Any other mode hides the banner once every known peer is connected.
 * The modes coordinate through the activity's hasLeft and retryScheduled flags and its voiceMesh
 * field.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class GroupVoiceChannelTask implements Runnable {

    public final int mode;

    public final GroupVoiceChannelActivity activity;

    public GroupVoiceChannelTask(GroupVoiceChannelActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        GroupVoiceChannelActivity activity = this.activity;
        switch (i) {
            case 0:
                int i2 = GroupVoiceChannelActivity.$stable;
                try {
                    // Exceptions from leaveChannel are swallowed, so a posted leave cannot crash
                    // the main thread.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.leaveChannel();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    return;
                }
            case 1:
                int i3 = GroupVoiceChannelActivity.$stable;
                // Restarts only when hasLeft is set; mode 2 clears that flag, so a restart queued
                // behind a reconnect does nothing.
                if (!activity.isFinishing() && !activity.isDestroyed() && activity.hasLeft) {
                    activity.restartVoiceMesh();
                    return;
                }
                return;
            case 2:
                int i4 = GroupVoiceChannelActivity.$stable;
                // retryScheduled makes the reconnect a one-shot: while the flag stays true, later
                // runs of this mode do nothing.
                if (!activity.isFinishing() && !activity.isDestroyed() && !activity.retryScheduled) {
                    activity.retryScheduled = true;
                    // Cancels the queued connectRetrier so that it cannot fire while the mesh is
                    // being torn down.
                    activity.mainHandler.removeCallbacks(activity.connectRetrier);
                    try {
                        VoiceMeshManager voiceMeshManager = activity.voiceMesh;
                        if (voiceMeshManager != null) {
                            // Errors from stop are ignored so that the rest of the teardown still
                            // runs.
                            voiceMeshManager.stop();
                        }
                    } catch (Throwable th2) {
                    }
                    activity.voiceMesh = null;
                    activity.hasLeft = false;
                    TextView textView = activity.connectingBanner;
                    // connectingBanner must already be initialised, or an
                    // UninitializedPropertyAccessException is thrown.
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                        throw null;
                    }
                    textView.setText(activity.getString(R.string.plain_data_connecting));
                    View view = activity.connectingBanner;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                        throw null;
                    }
                    view.setVisibility(View.VISIBLE);
                    String string = activity.getString(R.string.plain_data_connecting);
                    string.getClass();
                    MessageBanner.showWarning(activity, string);
                    return;
                }
                return;
            default:
                // Skipped while a reconnect is scheduled, so the banner stays visible during the
                // reconnect.
                if (!activity.isFinishing() && !activity.isDestroyed() && !activity.retryScheduled) {
                    VoiceMeshManager voiceMeshManager2 = activity.voiceMesh;
                    Integer num = null;
                    // With no mesh, both counts are null. areEqual(null, null) is true, so the
                    // banner is hidden. For example, 2 connected of 3 known peers keeps the banner
                    // visible, and 3 of 3 hides it.
                    Integer valueOf = voiceMeshManager2 != null ? Integer.valueOf(voiceMeshManager2.connectedPeerCount()) : null;
                    VoiceMeshManager voiceMeshManager3 = activity.voiceMesh;
                    if (voiceMeshManager3 != null) {
                        num = Integer.valueOf(voiceMeshManager3.getKnownPeers().size());
                    }
                    if (Intrinsics.areEqual(valueOf, num)) {
                        View view2 = activity.connectingBanner;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                            throw null;
                        }
                        view2.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
