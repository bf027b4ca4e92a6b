/*
 * Reacts to an ICE connection state change for one peer of a CallRoom. The index is the peer id,
 * the target is the new state and the payload is the room. Every change is logged first. CONNECTED
 * or COMPLETED clears the peer's reconnect bookkeeping, reports it as connected and posts a
 * ReconnectTask 150 ms later on the room's handler. DISCONNECTED schedules a reconnect after 4000
 * ms, and FAILED is passed to onPeerFailed. CLOSED recreates the peer only when reconnecting is
 * on, the peer is still active and the room's cooldown has passed.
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
 * Case 1 of UiDispatchTask.run(), moved out unchanged (the task's fields passed in): written for another version of the CallRoom mesh (ReconnectTask and CallRoom's
 * pendingReconnects, reconnectAttempts, cancelReconnect, scheduleReconnect, onPeerFailed,
 * reconnectEnabled, lastRecreateAt, activePeers, recreateCooldownMs and recreatePeer exist nowhere);
 * nothing creates that kind. Left out of the build.
 */
final class UiDispatchTaskKind1 {
    private UiDispatchTaskKind1() {
    }

    /**
     * Throws ClassCastException unless the target is an IceConnectionState and the payload is a
     * CallRoom.
     */
    static void run(int index, Object target, Object payload) {
        // The do/while(false) block runs once; break simply leaves it.
        do {
                int peer = index;
                PeerConnection.IceConnectionState newState = (PeerConnection.IceConnectionState) target;
                CallRoom room = (CallRoom) payload;
                DebugLog.event("ice", "peer=" + peer + " state=" + newState);
                if (newState == PeerConnection.IceConnectionState.CONNECTED || newState == PeerConnection.IceConnectionState.COMPLETED) {
                    // Boxing with Integer.valueOf makes remove take the peer as a key or element,
                    // never as a list position.
                    room.pendingReconnects.remove(Integer.valueOf(peer));
                    room.reconnectAttempts.remove(Integer.valueOf(peer));
                    room.cancelReconnect(peer);
                    room.onPeerConnected(peer);
                    // The follow-up task is posted after the bookkeeping is cleared, so it starts
                    // with no reconnect pending for this peer.
                    room.handler.postDelayed(new ReconnectTask(room, peer, 1), 150L);
                } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    room.scheduleReconnect(peer, 4000L);
                } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                    room.onPeerFailed(peer);
                } else if (newState == PeerConnection.IceConnectionState.CLOSED) {
                    // Elapsed realtime is monotonic, so the cooldown is not affected by wall-clock
                    // changes.
                    long now = SystemClock.elapsedRealtime();
                    boolean z = room.reconnectEnabled;
                    LinkedHashMap linkedHashMap = room.lastRecreateAt;
                    if (z && room.activePeers.contains(peer)) {
                        Long lastTry = (Long) linkedHashMap.get(peer);
                        // A peer with no recorded recreate counts as last tried at 0. For example,
                        // with a 5000 ms cooldown and a last recreate at 10000 ms, a CLOSED at
                        // 12000 ms is ignored, while one at 15000 ms recreates the peer.
                        if (now - (lastTry != null ? lastTry.longValue() : 0L) >= room.recreateCooldownMs) {
                            // The time is stored before recreatePeer runs, so a further CLOSED
                            // within the cooldown is ignored even if recreating triggers one.
                            linkedHashMap.put(peer, now);
                            DebugLog.event("ice", "peer=" + peer + " CLOSED -> recreate");
                            room.recreatePeer(peer);
                        }
                    }
                }
                break;
        } while (false);
    }
}
