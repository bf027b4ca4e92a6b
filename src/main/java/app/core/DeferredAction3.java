/*
 * Defers a call to VoiceChannelListener with two captured strings. Kind 0 forwards them to
 * onEventReceived and any other kind to onUserLeft, always in the order arg1 then arg2.
 */
package app.core;

public final class DeferredAction3 implements Action {
    public final int kind;
    public final String arg1;
    public final String arg2;
    public final VoiceChannelListener target;

    /**
     * The kind comes last in the parameter list even though it selects the branch.
     */
    public DeferredAction3(VoiceChannelListener voiceChannelListener, String str, String str2, int i) {
        this.kind = i;
        this.target = voiceChannelListener;
        this.arg1 = str;
        this.arg2 = str2;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        int i = this.kind;
        String str = this.arg2;
        String str2 = this.arg1;
        VoiceChannelListener voiceChannelListener = this.target;
        switch (i) {
            case 0:
                voiceChannelListener.onEventReceived(str2, str);
                return unitValue;
            default:
                voiceChannelListener.onUserLeft(str2, str);
                return unitValue;
        }
    }
}
