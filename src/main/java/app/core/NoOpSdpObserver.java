package app.core;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * SDP observer whose results nobody waits for (e.g. setting a local description that was already
 * sent): every callback is ignored. The id tells the call sites apart.
 */
public final class NoOpSdpObserver implements SdpObserver {
    public final int id;

    public NoOpSdpObserver(int id) {
        this.id = id;
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {}

    @Override
    public void onSetSuccess() {}

    @Override
    public void onCreateFailure(String error) {}

    @Override
    public void onSetFailure(String error) {}
}
