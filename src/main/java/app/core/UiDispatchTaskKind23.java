/*
 * Handles an ICE connection state change for one peer of a VoiceMeshManager. The index is the peer
 * id, the target is the new state and the payload is the mesh. CONNECTED or COMPLETED clears the
 * peer's reconnect state and reports it as connected. DISCONNECTED schedules a reconnect after
 * 4000 ms, and FAILED restarts the peer with the reason "failed". After any state, including those
 * with no branch such as CLOSED, the listener gets the connected and total peer counts. Any
 * Throwable is logged as a warning and not rethrown.
 */
package app.core;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.RoomCreateActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.StoragePoolActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.WikiActivity;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiEmptyState;
import me.velrator.ftui.FtuiStateHost;

import org.webrtc.AudioTrack;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;
import app.ui.ActivityHolder;
import ft.AlertDialogHelper;
import app.ui.Checks;
import app.ui.CollectionSizes;
import app.ui.DeferredTask;

/**
 * Case 23 of UiDispatchTask.run() (its handleIceConnectionChange), moved out unchanged (the task's
 * fields passed in): written for another version of VoiceMeshManager (its pendingReconnects,
 * reconnectAttempts, cancelReconnect, onPeerConnected, scheduleReconnect, restartPeer,
 * connectedCount and peers exist nowhere; the Kotlin VoiceMeshManager handles ICE changes through
 * its PeerObserver); nothing creates that kind. Left out of the build.
 */
final class UiDispatchTaskKind23 {
    private UiDispatchTaskKind23() {
    }

    /**
     * The casts run outside the try, so a target or payload of the wrong type throws to the caller
     * instead of being logged.
     */
    static void handleIceConnectionChange(int index, Object target, Object payload) {
        PeerConnection.IceConnectionState newState = (PeerConnection.IceConnectionState) target;
        VoiceMeshManager mesh = (VoiceMeshManager) payload;
        int from = index;
        try {
            if (newState == PeerConnection.IceConnectionState.CONNECTED
                    || newState == PeerConnection.IceConnectionState.COMPLETED) {
                // Both maps are cleared and any scheduled reconnect is cancelled before
                // onPeerConnected runs, so a reconnect planned before the peer came back cannot
                // fire afterwards.
                mesh.pendingReconnects.remove(Integer.valueOf(from));
                mesh.reconnectAttempts.remove(Integer.valueOf(from));
                mesh.cancelReconnect(from);
                VoiceMeshManager.onPeerConnected(mesh, from);
            } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                mesh.scheduleReconnect(from, 4000L);
            } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                // Unlike DISCONNECTED, a failed connection is restarted at once, without a delay.
                mesh.restartPeer(from, "failed");
            }
            // This runs for every state, so the listener's counts are refreshed even when nothing
            // above changed.
            mesh.listener.onPeersChanged(mesh.connectedCount(), mesh.peers.size());
        } catch (Throwable e) {
            // Only the exception message is logged, under the "VoiceMesh" tag, so a failure in the
            // listener does not reach the caller.
            IceQos.logWarning("onIceConnectionChange: ", e.getMessage(), "VoiceMesh");
        }
    }
}
