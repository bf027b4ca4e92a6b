package app.core;


import app.ui.DeferredTask;
import me.velrator.friendstime.QrScanActivity;

public final class QrScanResultHandler implements TypedMarker {
    public final QrScanActivity activity;

    public QrScanResultHandler(QrScanActivity qrScanActivity) {
        this.activity = qrScanActivity;
    }

    /**
     * payload must be a String or the cast throws. The code, message and payload are passed to a
     * DeferredTask on the UI thread.
     */
    public final void invoke(Integer code, String message, String detail, Object flag, Object payload) {
        int intValue = code;
        String value = (String) payload;
        QrScanActivity qrScanActivity = this.activity;
        qrScanActivity.runOnUiThread(new DeferredTask(qrScanActivity, intValue, message, value, 12));
    }
}
