package app.core;


import android.content.Intent;

import kotlin.text.StringsKt;
import me.velrator.friendstime.Constants;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.QrScanActivity;

public final class QrScanResultHandler implements TypedMarker {
    public final QrScanActivity activity;

    public QrScanResultHandler(QrScanActivity qrScanActivity) {
        this.activity = qrScanActivity;
    }

    /**
     * Answer of api_minor_qr.php?action=resolve (ResponseCallback3 3): the scanned user's id, the
     * grant that comes with the code, the display name and whether the user is a minor, or an
     * error text (userId 0). On the UI thread an error is shown and the scanner closes; otherwise
     * the scanned profile opens with the grant (ProfileActivity reads it as "qr_grant").
     */
    public final void onResult(Integer userId, String grant, String displayName, Object isMinor, Object error) {
        int id = userId != null ? userId : 0;
        String errorText = (String) error;
        QrScanActivity qrScanActivity = this.activity;
        qrScanActivity.runOnUiThread(() -> {
            if (qrScanActivity.isFinishing() || qrScanActivity.isDestroyed()) {
                return;
            }
            if (errorText != null || id <= 0) {
                MessageBanner.showError(qrScanActivity, errorText != null && !StringsKt.isBlank(errorText)
                        ? errorText : qrScanActivity.getString(2131953296));
                qrScanActivity.finish();
                return;
            }
            Intent intent = new Intent(qrScanActivity, ProfileActivity.class).putExtra(Constants.EXTRA_TARGET_USER_ID, id);
            if (grant != null) {
                intent.putExtra("qr_grant", grant);
            }
            qrScanActivity.startActivity(intent);
            qrScanActivity.finish();
        });
    }
}
