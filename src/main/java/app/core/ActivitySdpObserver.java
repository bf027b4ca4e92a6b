package app.core;

import android.util.Log;

import me.velrator.friendstime.NativeCallActivity;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Result of setting the local offer or answer of a native call: success needs nothing more (the
 * description has already been sent), a failure is logged under the activity's tag.
 */
public final class ActivitySdpObserver implements SdpObserver {
    public final int id;
    public final NativeCallActivity activity;

    public ActivitySdpObserver(int id, NativeCallActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onSetSuccess() {}

    @Override
    public void onSetFailure(String error) {
        Log.e(activity.tag, "setLocalDescription fail: " + error);
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {}

    @Override
    public void onCreateFailure(String error) {}
}
