package app.core;

import android.net.Network;

import me.velrator.friendstime.SofortPushDienst;

/**
 * A change of the push service's default network, run on the service's handler
 * (MultiNetworkCallback kind 5). Kind 0, onAvailable: the network becomes the active one and,
 * without an open socket, a reconnect is planned as "network back" (reason 2). Kind 1, onLost:
 * losing the active network leaves no connectivity, so the socket is closed until the next
 * default network shows up; the loss of another network is ignored.
 */
public final class NetworkChangeTask implements Runnable {
    public final SofortPushDienst service;
    public final Network network;
    public final int kind;

    public NetworkChangeTask(SofortPushDienst service, Network network, int kind) {
        this.service = service;
        this.network = network;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SofortPushDienst service = this.service;
        if (this.kind == 0) {
            service.activeNetwork = this.network;
            if (service.webSocket == null) {
                SofortPushDienst.scheduleCheck(service, false, 2);
            }
            return;
        }
        Network active = service.activeNetwork;
        if (active != null && !active.equals(this.network)) {
            return;
        }
        service.activeNetwork = null;
        service.connectivityState = VerificationStatus2.KEIN;
        SofortPushDienst.disconnect(service);
    }
}
