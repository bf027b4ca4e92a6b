/*
 * Action that reports an RTMP client event. Mode 0 passes message to the client's failure callback
 * as is, mode 1 prefixes it with "onStatus: ", and any other mode tells the stream manager's
 * callback "connecting" and ignores message apart from its null check. invoke always returns
 * UnitValue.
 */
package app.core;

public final class StatusReporter implements Action {
    public final int mode;
    public final RtmpClientImpl client;
    public final String message;

    public StatusReporter(RtmpClientImpl rtmpClientImpl, String str, int i) {
        this.mode = i;
        this.client = rtmpClientImpl;
        this.message = str;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        String str = this.message;
        RtmpClientImpl rtmpClientImpl = this.client;
        switch (i) {
            case 0:
                // getClass acts as a null check, so a null message throws before the failure
                // callback is reached.
                str.getClass();
                rtmpClientImpl.callback.onRtmpFailure(str);
                return unitValue;
            case 1:
                rtmpClientImpl.callback.onRtmpFailure("onStatus: ".concat(str));
                return unitValue;
            default:
                ResponseCallback3 responseCallback3 = rtmpClientImpl.callback;
                str.getClass();
                ((RtmpStreamManager) responseCallback3.target).callback.invoke("connecting");
                return unitValue;
        }
    }
}
