/*
 * Routes Android network callbacks to one owner per instance: the call activity (kind 0), the live
 * video manager (1), the network banner (2), the LiveKit room (4) or SofortPushDienst (5). Most
 * cases only post a small task to the owner's handler, so the owner reacts on that handler's
 * thread rather than the callback thread. The room case instead keeps a networkLost flag, set in
 * onLost and read in onAvailable to decide on a reconnect.
 */
package app.core;


import app.ui.FtUtils;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.SofortPushDienst;

/**
 * One callback class shared by several owners. kind decides how target is cast, so kind and target
 * type must match or a ClassCastException is thrown. Kinds an event does not handle fall back to
 * the base implementation. (Kind 3, a copy of Coil's network observer merged in here, is left
 * out: nothing builds it, and the app uses Coil itself.)
 */
public final class MultiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final Object target;
    public final int kind;

    public MultiNetworkCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAvailable(Network network) {
        switch (this.kind) {
            case 0 -> {
                // Kind 0 reacts only when a network becomes available, posting CallActionTask kind
                // 20 to the activity's main handler.
                LiveKitCallActivity x = (LiveKitCallActivity)this.target;
                x.mainHandler.post(new CallActionTask(x, (int) 20));
            }
            case 2 -> {
                // The banner gets task kind 4 on available, 3 on lost and 2 on unavailable, so one
                // runnable class tells the three events apart.
                NetworkBanner x = (NetworkBanner)this.target;
                x.handler.post(new ViewTaskRunnable2(x, (int) 4));
            }
            case 4 -> {
                // The room reconnects only after onLost has set networkLost, so the first network
                // seen at startup does not trigger a reconnect. A reconnect already in progress is
                // left alone, and the flag is cleared in both cases.
                if (((io.livekit.android.room.Room)this.target).networkLost) {
                    LogLevel level = LogLevel.INFO;
                    // The message is logged only when INFO is at or above the configured
                    // AppUtils4.logLevel.
                    if (level.compareTo(AppUtils4.logLevel) >= 0) {
                        FtUtils.logToLogcat(level, null, "network connection available, reconnecting");
                    }
                    io.livekit.android.room.Room room = (io.livekit.android.room.Room)this.target;
                    if (room.getState() != io.livekit.android.room.Room.State.RECONNECTING) {
                        room.reconnect();
                    }
                    ((io.livekit.android.room.Room)this.target).networkLost = false;
                }
            }
            case 5 -> {
                SofortPushDienst x = (SofortPushDienst)this.target;
                Handler handler = x.handler;
                // A null handler means the service's field h was never initialized.
                // throwUninitializedProperty throws at that point, so the event is not dropped
                // silently and the following throw null is never reached.
                if (handler == null) {
                    Intrinsics.throwUninitializedProperty("h");
                    throw null;
                }
                // Available and lost both post NetworkChangeTask, told apart by its last argument:
                // 0 here and 1 in onLost.
                handler.post(new NetworkChangeTask(x, network, 0));
            }
            default -> {
                super.onAvailable(network);
            }
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        switch (this.kind) {
            case 1 -> {
                LiveVideoManager x = (LiveVideoManager)this.target;
                // Kind 1 posts DeferredActionRunnable 3 on capability changes and 2 on loss, both
                // to the manager's main handler.
                x.mainHandler.post(new DeferredActionRunnable(x, 3));
            }
            case 5 -> {
                SofortPushDienst x = (SofortPushDienst)this.target;
                VerificationStatus2 n;
                try {
                    // If classifying the capabilities throws, the event is dropped before anything
                    // is posted.
                    n = SofortPushDienst.classifyNetwork(networkCapabilities);
                } catch (Throwable e) {
                    return;
                }
                Handler handler = x.handler;
                if (handler != null) {
                    handler.post(new TaskRunnable9(x, network, n, 25));
                } else {
                    Intrinsics.throwUninitializedProperty("h");
                    throw null;
                }
            }
            default -> {
                super.onCapabilitiesChanged(network, networkCapabilities);
            }
        }
    }

    @Override
    public void onLost(Network network) {
        switch (this.kind) {
            case 1 -> {
                LiveVideoManager x = (LiveVideoManager)this.target;
                x.mainHandler.post(new DeferredActionRunnable(x, 2));
            }
            case 2 -> {
                NetworkBanner x = (NetworkBanner)this.target;
                x.handler.post(new ViewTaskRunnable2(x, (int) 3));
            }
            // For the room, a loss only records the flag, and the reconnect happens in
            // onAvailable.
            case 4 -> {
                ((io.livekit.android.room.Room)this.target).networkLost = true;
            }
            case 5 -> {
                SofortPushDienst x = (SofortPushDienst)this.target;
                Handler handler = x.handler;
                if (handler != null) {
                    handler.post(new NetworkChangeTask(x, network, 1));
                } else {
                    Intrinsics.throwUninitializedProperty("h");
                    throw null;
                }
            }
            default -> {
                super.onLost(network);
            }
        }
    }

    @Override
    public void onUnavailable() {
        switch (this.kind) {
            case 2 -> {
                NetworkBanner x = (NetworkBanner)this.target;
                x.handler.post(new ViewTaskRunnable2(x, (int) 2));
            }
            default -> {
                super.onUnavailable();
            }
        }
    }
}
