/*
 * Handles a failed RTMP publish: it logs the reason with the publisher's attempt count, then
 * either asks the publisher's stream client to reconnect or reports a final failure. A reconnect
 * is tried only while autoReconnect is set and fewer than 8 attempts have been made. Each try
 * raises the attempt counter kept on the publisher, which sets both the limit and the delay.
 * Results go to the status listener as strings: "reconnecting:N", "reconnect_giveup",
 * "reconnect_error" or "failed:" plus the reason.
 */
package app.core;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlinx.serialization.KSerializer;

import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.WrappedNativeVideoEncoder;

import me.velrator.friendstime.RouletteActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.Checks;
import app.ui.GaloisPoly;

/**
 * Moved out of ResponseCallback3 unchanged: the RTMP publisher's connect-failure handler
 * (ConnectChecker.onConnectionFailed of the RootEncoder library, com.pedro, which is not on the classpath) over the missing
 * RtmpPublisher/StreamClient; nothing in the tree calls it.
 */
public final class ResponseCallback3Rtmp {
    /**
     * Held as Object and cast to RtmpPublisher at each use, so any other type fails with
     * ClassCastException.
     */
    public Object target;

    public ResponseCallback3Rtmp(Object target) {
        this.target = target;
    }

    public void onPublishFailed(String reason) {
        // A null reason throws NullPointerException here, before anything is logged.
        reason.getClass();
        Log.w("RtmpPublisher", StringConcat.wrapNumber(((RtmpPublisher) this.target).attempt, "RTMP failed: ", reason, " (attempt ", ")"));
        if (((RtmpPublisher) this.target).autoReconnect) {
            int attempt = ((RtmpPublisher) this.target).attempt;
            RtmpPublisher publisher = (RtmpPublisher) this.target;
            // From attempt 8 on, control falls through to the final "failed:" status.
            if (attempt < 8) {
                int currentAttempt = publisher.attempt;
                ((RtmpPublisher) this.target).attempt = currentAttempt + 1;
                // The counter is raised first, so a first failure (attempt 0 to 1) waits 1000 ms;
                // attempt 5 to 6 gives 6000, capped to 5000.
                long delay = ((RtmpPublisher) this.target).attempt * 1000L;
                if (delay > 5000L) {
                    delay = 5000L;
                }
                RtmpPublisher reconnecting = (RtmpPublisher) this.target;
                reconnecting.statusListener.invoke("reconnecting:" + reconnecting.attempt);
                try {
                    StreamClient streamClient = ((RtmpPublisher) this.target).session.streamClient;
                    if (streamClient == null) {
                        // Whatever is thrown here lands in the catch below, so an unset client
                        // reports reconnect_error.
                        LateinitErrors.throwUninitialized("streamClient");
                        throw null;
                    }
                    // On false the listener gets reconnect_giveup, and the raised attempt count
                    // stays.
                    if (!streamClient.reconnect(delay, reason)) {
                        ((RtmpPublisher) this.target).statusListener.invoke("reconnect_giveup");
                        return;
                    }
                    return;
                } catch (Throwable e) {
                    // Any error while reconnecting ends with reconnect_error, not the failed
                    // status.
                    Log.e("RtmpPublisher", "reTry", e);
                    ((RtmpPublisher) this.target).statusListener.invoke("reconnect_error");
                    return;
                }
            }
        }
        ((RtmpPublisher) this.target).statusListener.invoke("failed:".concat(reason));
    }

}
