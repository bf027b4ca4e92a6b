package app.core;

import me.velrator.friendstime.CallCaptionCrypto;
import me.velrator.friendstime.CallE2EE;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.R;

/**
 * Handles the name delivered for a call. The call id decides whether the activity state changes or
 * only the caption keys are cleared.
 */
public final class CallSessionCallback implements ValueTransform {
    public final long receivedCallId;
    public final LiveKitCallActivity activity;
    public final CallCaptionCrypto captionCrypto;
    public final CallE2EE e2ee;

    public CallSessionCallback(long receivedCallId, LiveKitCallActivity activity, CallCaptionCrypto captionCrypto, CallE2EE e2ee) {
        this.receivedCallId = receivedCallId;
        this.activity = activity;
        this.captionCrypto = captionCrypto;
        this.e2ee = e2ee;
    }

    @Override
    public final Object invoke(Object obj) {
        String name = (String) obj;
        int flags = LiveKitCallActivity.NO_FLAGS;
        name.getClass();
        LiveKitCallActivity liveKitCallActivity = this.activity;
        // Results for an earlier call only clear the caption keys.
        if (this.receivedCallId == liveKitCallActivity.currentCallId) {
            liveKitCallActivity.peerNameCache = name;
            CallCaptionCrypto callCaptionCrypto = this.captionCrypto;
            // The caption keys are cleared before the badge is redrawn, so the badge shows them as
            // gone.
            callCaptionCrypto.loesche();
            liveKitCallActivity.updateCaptionBadge();
            // The toast says encryption was turned on again only if it had been active before.
            boolean hatteSchonE2ee = this.e2ee.hatteSchonE2ee();
            if (hatteSchonE2ee) {
                String string = liveKitCallActivity.getString(R.string.call_e2ee_activated_again);
                string.getClass();
                liveKitCallActivity.showToast(string);
            }
            if (liveKitCallActivity.captionsOn) {
                // With captions on, the call state is sent again and the user is told captions
                // wait for end-to-end encryption.
                liveKitCallActivity.sendCallState(true);
                String string2 = liveKitCallActivity.getString(R.string.call_captions_pending_e2ee);
                string2.getClass();
                liveKitCallActivity.showToast(string2);
            }
        } else {
            this.captionCrypto.loesche();
        }
        return UnitValue.INSTANCE;
    }
}
