/*
 * Receives cell-info callbacks from TelephonyManager and only null-checks the delivered list
 * before dropping it.
 */
package app.core;

import android.telephony.TelephonyManager;

import java.util.List;

public final class CellInfoSink extends TelephonyManager.CellInfoCallback {
    @Override
    public final void onCellInfo(List list) {
        list.getClass();
    }
}
