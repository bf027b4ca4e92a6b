/*
 * Receives a call key string and applies it to the caption crypto of the call this callback was
 * built for. If the activity has moved on to another call, the crypto is cleared and nothing else
 * changes. Otherwise a rejected key sets peerNameCache to a string resource and clears the crypto,
 * while an accepted key empties peerNameCache. In both cases the caption badge is refreshed, and
 * the call state is sent when captions are on.
 */
package app.core;

import me.velrator.friendstime.CallCaptionCrypto;
import me.velrator.friendstime.LiveKitCallActivity;

public final class CallKeyCallback implements ValueTransform
{
    public final long callId;
    public final LiveKitCallActivity activity;
    public final CallCaptionCrypto crypto;
    public final int keyId;

    public CallKeyCallback(final long callId, final LiveKitCallActivity activity, final CallCaptionCrypto crypto, final int keyId) {
        this.callId = callId;
        this.activity = activity;
        this.crypto = crypto;
        this.keyId = keyId;
    }

    @Override
    public final Object invoke(final Object o) {
        final String anrufSchluessel = (String)o;
        final int noFlags = LiveKitCallActivity.NO_FLAGS;
        final LiveKitCallActivity activity = this.activity;
        final long callId = this.callId;
        final CallCaptionCrypto crypto = this.crypto;
        // A key for an outdated call is discarded.
        if (callId != activity.activeCallId) {
            crypto.loesche();
        }
        else {
            if (!crypto.setzeAnrufschluessel(anrufSchluessel, this.keyId)) {
                final String s = activity.getString(2131964857);
                activity.peerNameCache = s;
                crypto.loesche();
            }
            else {
                activity.peerNameCache = "";
            }
            activity.updateCaptionBadge();
            if (activity.captionsOn) {
                activity.sendCallState(true);
            }
        }
        // UnitValue.INSTANCE is returned whatever the outcome, so callers get no success flag.
        return UnitValue.INSTANCE;
    }
}
