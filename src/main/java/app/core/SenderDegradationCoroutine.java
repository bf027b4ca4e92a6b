/*
 * Suspend body that sets the outgoing video sender's degradation preference from the network type,
 * then starts quality monitoring. create makes a fresh instance bound to the same manager, and
 * invoke runs it at once with a unit input. On a mobile network the preference is
 * MAINTAIN_FRAMERATE, otherwise BALANCED. The change is made by reading the sender's parameters,
 * editing that field and writing them back.
 */
package app.core;

import livekit.org.webrtc.RtpParameters;
import livekit.org.webrtc.RtpSender;

public final class SenderDegradationCoroutine extends ArityContinuation implements ResultCallback4 {
    public final LiveVideoManager manager;

    public SenderDegradationCoroutine(LiveVideoManager liveVideoManager, Continuation2 coroutineContinuation2) {
        super(2, coroutineContinuation2);
        this.manager = liveVideoManager;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 coroutineContinuation2) {
        return new SenderDegradationCoroutine(this.manager, coroutineContinuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SenderDegradationCoroutine) create((HasCoroutineContext) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers3.throwIfFailure(obj);
        
        try {
            LiveVideoManager liveVideoManager = this.manager;
            RtpParameters.DegradationPreference degradationPreference = liveVideoManager.onMobileNetwork ? 
                RtpParameters.DegradationPreference.MAINTAIN_FRAMERATE : 
                RtpParameters.DegradationPreference.BALANCED;
                
            RtpSender rtpSenderFindRtpSender = liveVideoManager.findRtpSender();
            // With no sender found, or no parameters returned, the preference is left as it was.
            if (rtpSenderFindRtpSender != null) {
                RtpParameters rtpParameters = rtpSenderFindRtpSender.getParameters();
                if (rtpParameters != null) {
                    rtpParameters.degradationPreference = degradationPreference;
                    rtpSenderFindRtpSender.setParameters(rtpParameters);
                }
            }
        } catch (Throwable th) {
        }
        
        // Any Throwable from the sender change is swallowed above, so the quality monitor starts
        // whether or not the preference was applied.
        LiveVideoManager.startQualityMonitor(this.manager);
        return UnitValue.INSTANCE;
    }
}
