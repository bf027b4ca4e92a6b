/*
 * A one-argument function whose kind chooses what to do with the stored target, always returning
 * Unit. Kind 0 fills a TrackRequest builder from AudioPublishOptions. Kind 1 passes a payload to a
 * SuspendOwner. Kind 2 refreshes a PayloadObserver. Kind 3 forwards a cancellation to a job. Any
 * other kind aborts a LiveSession's websocket.
 */
package app.core;

import kotlin.Unit;
import java.util.LinkedHashSet;
import java.util.concurrent.CancellationException;

import okhttp3.WebSocket;
import app.ui.FtUtils;

public final class DispatchLambda3 extends ArityLambda implements ValueTransform {

    public final int kind;
    public final Object target;

    public DispatchLambda3(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ProtoBuilder builder = (MessageBuilder3) obj;
                builder.getClass();
                AudioPublishOptions options = (AudioPublishOptions) this.target;
                // The request stores inverted flags, so dtx true becomes disableDtx false.
                boolean disableDtx = !options.dtx;
                // ensureMutable runs before each write to builder.message, so every setter works
                // on a mutable message.
                builder.ensureMutable();
                TrackRequest.setDisableDtx((TrackRequest) builder.message, disableDtx);
                boolean disableExtraEncoding = !options.extraEncoding;
                builder.ensureMutable();
                TrackRequest.setDisableExtraEncoding((TrackRequest) builder.message, disableExtraEncoding);
                // The insertion-ordered set keeps the no-DTX feature first and the
                // preconnect-buffer feature second, with no duplicates.
                LinkedHashSet features = new LinkedHashSet<>();
                if (!options.dtx) {
                    features.add(AudioFeature.TF_NO_DTX);
                }
                if (options.preConnectBuffer) {
                    features.add(AudioFeature.TF_PRECONNECT_BUFFER);
                }
                builder.ensureMutable();
                TrackRequest.addAllFeatures((TrackRequest) builder.message, features);
                SourceOption source = options.source;
                // Without an explicit source the track is published as the microphone
                TrackSource trackSource = source != null ? source.toTrackSource() : TrackSource.MICROPHONE;
                builder.ensureMutable();
                TrackRequest.setSource((TrackRequest) builder.message, trackSource);
                return Unit.INSTANCE;
            }
            case 1: {
                EventPayload payload = (EventPayload) obj;
                payload.getClass();
                ((SuspendOwner) this.target).handlePayload(payload, true);
                return Unit.INSTANCE;
            }
            case 2: {
                ((EventPayload) obj).getClass();
                ((PayloadObserver) this.target).refresh();
                return Unit.INSTANCE;
            }
            case 3: {
                Throwable cause = (Throwable) obj;
                // Only cancellations are forwarded; any other throwable is ignored.
                if (cause instanceof CancellationException) {
                    ((CancellableJob) this.target).cancelWith((CancellationException) cause);
                }
                return Unit.INSTANCE;
            }
            default: {
                Throwable cause = (Throwable) obj;
                // Logs only when VERBOSE is not ordered before the configured log level.
                if (LogLevel.VERBOSE.compareTo(AppUtils4.logLevel) >= 0) {
                    FtUtils.logToLogcat(LogLevel.VERBOSE, null, "connect cancelled, abort websocket");
                }
                LiveSession liveSession = (LiveSession) this.target;
                // The pending connection is cleared before the socket is cancelled, so the session
                // no longer refers to the aborted attempt.
                liveSession.pendingConnection = null;
                WebSocket webSocket = liveSession.socket;
                if (webSocket != null) {
                    webSocket.cancel();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets kind 1 with the owner as target, so invoke hands payloads to handlePayload.
     */
    public DispatchLambda3(SuspendOwner suspendOwner, SuspendContinuation continuation) {
        super(1);
        this.kind = 1;
        this.target = suspendOwner;
    }
}
