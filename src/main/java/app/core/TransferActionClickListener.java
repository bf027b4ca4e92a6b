/*
 * Single click listener class for the device-transfer screen, where the action code given at
 * construction picks what a tap does. Codes 0 to 3 close the screen, switch to sending or
 * receiving mode, or stop the transfer. Code 4 registers a static scan callback and then opens the
 * QR scanner. Code 5 confirms a received packet and starts decryption on a background thread. Any
 * other code shows an error message and stops the transfer with true.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.DeviceTransferActivity;
import me.velrator.friendstime.KeyQrScanActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TransferActionClickListener implements View.OnClickListener {
    public final int action;
    public final DeviceTransferActivity activity;

    public TransferActionClickListener(DeviceTransferActivity deviceTransferActivity, int action) {
        this.action = action;
        this.activity = deviceTransferActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                int flag = DeviceTransferActivity.DEFAULT_FLAG;
                this.activity.finish();
                return;
            }
            case 1: {
                int flag = DeviceTransferActivity.DEFAULT_FLAG;
                this.activity.showSending();
                return;
            }
            case 2: {
                int flag = DeviceTransferActivity.DEFAULT_FLAG;
                this.activity.showReceiving();
                return;
            }
            case 3: {
                int flag = DeviceTransferActivity.DEFAULT_FLAG;
                this.activity.stopTransfer(false);
                return;
            }
            case 4: {
                int flag = DeviceTransferActivity.DEFAULT_FLAG;
                // The static callback must be set before the scanner starts so that the scanner
                // has a receiver for its result.
                KeyQrScanActivity.scanCallback = new TransferCallback(this.activity, 0);
                // The scanner is given "ftxfer1:" as its expected prefix.
                this.activity.startActivity(new Intent(this.activity, KeyQrScanActivity.class).putExtra("prefix", "ftxfer1:"));
                return;
            }
            case 5: {
                DeviceTransferActivity deviceTransferActivity = this.activity;
                byte[] sessionKey = deviceTransferActivity.sessionKey;
                byte[] peerKey = deviceTransferActivity.peerKey;
                // Confirmation needs both keys and a received packet. If any of them is missing,
                // the tap does nothing.
                if (sessionKey != null && peerKey != null) {
                    Triple payload = deviceTransferActivity.receivedPacket;
                    if (payload == null) {
                        return;
                    }
                    View view = deviceTransferActivity.btnStimmt;
                    if (view != null) {
                        // Both buttons are disabled before the thread starts, so a second tap
                        // cannot launch another decryption.
                        view.setEnabled(false);
                        View rejectView = this.activity.btnStimmtNicht;
                        if (rejectView != null) {
                            rejectView.setEnabled(false);
                            String string = this.activity.getString(2131964185);
                            this.activity.showStatus(string);
                            // Decrypt the received payload off the UI thread
                            new Thread(new ft.ErrorTask(this.activity, sessionKey, payload, peerKey)).start();
                            return;
                        }
                        // Reached only when the view property was never initialized; the call
                        // throws, and the following throw is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("btnStimmtNicht");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("btnStimmt");
                    throw null;
                }
                return;
            }
            default: {
                int flag = DeviceTransferActivity.DEFAULT_FLAG;
                String message = this.activity.getString(2131964154);
                this.activity.showMessage(message);
                // Unlike case 3, this path passes true to stopTransfer after showing the message.
                this.activity.stopTransfer(true);
                return;
            }
        }
    }
}
