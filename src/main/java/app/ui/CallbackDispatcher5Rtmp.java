/*
 * Handles a failed RTMP connection of the publisher whose state object sits in target. Each
 * failure is logged, then either schedules another reconnect with a growing, capped delay or
 * reports a final failure to the state's listener. The listener receives one status string per
 * call: "reconnecting:N" followed by nothing, "reconnect_giveup" or "reconnect_error", or else
 * "failed:<error>". The attempt counter lives in the shared state and only grows here, so eight
 * failures in a row end the retries.
 */
package app.ui;


import app.core.NearbyUser;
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

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SendMoneyActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActionCallback;
import app.core.BirthdayUser;
import app.core.CacheEntry;
import app.core.ListUtils2;
import app.core.ProfileUpdateTask;
import app.core.StringUtils;
import app.core.SuccessCallback;
import app.core.ValueTransform;
import app.core.ChatMessage3;
import app.core.TextPattern;

/**
 * Moved out of CallbackDispatcher5 unchanged (as app.core.ResponseCallback3Rtmp was moved out of its
 * twin ResponseCallback3): RTMP publisher's connect-failure handler (ConnectChecker of the RootEncoder library com.pedro, not on the classpath) over the missing RtmpState/StreamClient; nothing in the tree calls it.
 */
public final class CallbackDispatcher5Rtmp {
    /**
     * Holds the publisher state; every access casts it to RtmpState, so any other object makes
     * onRtmpFailed throw ClassCastException.
     */
    public Object target;

    public CallbackDispatcher5Rtmp(Object target) {
        this.target = target;
    }

    public void onRtmpFailed(String error) {
        // Throws NullPointerException for a null error before anything is logged or counted.
        error.getClass();
        Log.w("RtmpPublisher", TextJoiner.join(((RtmpState)this.target).attempt, "RTMP failed: ", error, " (attempt ", ")"));
        // Retries only while reconnecting is enabled and fewer than eight attempts were made;
        // attempt 8 falls through to the final "failed:" report.
        if(((RtmpState)this.target).reconnectEnabled && ((RtmpState)this.target).attempt < 8) {
            ++((RtmpState)this.target).attempt;
            // The delay grows by one second per attempt and is capped at five: attempt 1 gives
            // 1000 ms, 5 gives 5000 ms, and 7 would give 7000 but is capped to 5000.
            long backoffMs = ((long)((RtmpState)this.target).attempt) * 1000L;
            if(backoffMs > 5000L) {
                backoffMs = 5000L;
            }

            RtmpState state = (RtmpState)this.target;
            state.listener.invoke("reconnecting:" + state.attempt);
            try {
                StreamClient persistent = ((RtmpState)this.target).connection.streamClient;
                // Both throws sit inside the try, so a missing stream client ends in the catch
                // below and reports "reconnect_error".
                if(persistent == null) {
                    Checks.throwUninitialized("streamClient");
                    throw null;
                }

                // A false result means the client refused to retry, and the listener is told to
                // give up.
                if(!persistent.reconnect(backoffMs, error)) {
                    ((RtmpState)this.target).listener.invoke("reconnect_giveup");
                }

                return;
            }
            catch(Throwable t) {
                // Any failure while reconnecting is logged and reported instead of propagating out
                // of the failure callback.
                Log.e("RtmpPublisher", "reTry", t);
                ((RtmpState)this.target).listener.invoke("reconnect_error");
                return;
            }
        }

        ((RtmpState)this.target).listener.invoke("failed:" + error);
    }
}
