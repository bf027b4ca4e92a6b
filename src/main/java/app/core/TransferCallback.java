/*
 * Handles the two kinds of result from the device transfer screen. Kind 0 checks a scanned
 * transfer code and hands the id and key on; any other kind reacts to a boolean outcome. Each path
 * either shows an error string on the activity or posts a follow-up runnable to its uiHandler.
 */
package app.core;

import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.DeviceTransferActivity;

public final class TransferCallback implements ValueTransform {
    public final int kind;
    public final DeviceTransferActivity activity;

    public TransferCallback(DeviceTransferActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object unit = UnitValue.INSTANCE;
        DeviceTransferActivity deviceTransferActivity = this.activity;
        switch (i) {
            case 0:
                String code = (String) obj;
                int defaultFlag = DeviceTransferActivity.DEFAULT_FLAG;
                Pair2 pair = null;
                // The scanned QR text, without surrounding whitespace.
                String decrypted = code != null ? code.trim() : null;
                // Expected payload: "ftxfer1:" + 32 lowercase hex chars + ":" + URL-safe base64 of a 32-byte key.
                if (decrypted != null && StringsKt.startsWith(decrypted, "ftxfer1:", false)) {
                    String payload = decrypted.substring(8);
                    List parts = StringsKt.split(payload, new char[]{':'}, false, 0);
                    // Exactly two fields are required, so a second ':' anywhere in the payload
                    // rejects the code.
                    if (parts.size() == 2) {
                        String id = (String) parts.get(0);
                        id.getClass();
                        parse:
                        if (id.length() == 32) {
                            for (int index = 0; index < id.length(); index++) {
                                char charAt = id.charAt(index);
                                if (('0' > charAt || charAt >= ':') && ('a' > charAt || charAt >= 'g')) {
                                    break parse;
                                }
                            }
                            byte[] key;
                            try {
                                String encodedKey = (String) parts.get(1);
                                encodedKey.getClass();
                                // Any decoding exception rejects the code. The alphabet is the
                                // URL-safe one, using '-' and '_'.
                                key = CoreUtils.decodeBase64(encodedKey, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
                            } catch (Exception e) {
                                break parse;
                            }
                            // Only a 32-byte key is accepted. The pair holds the id string and the
                            // decoded bytes.
                            if (key.length == 32) {
                                pair = new Pair2(parts.get(0), key);
                            }
                        }
                    }
                }
                // Every failed check leaves pair null and shows the same error message.
                if (pair == null) {
                    String string = deviceTransferActivity.getString(2131964141);
                    string.getClass();
                    deviceTransferActivity.showMessage(string);
                } else {
                    deviceTransferActivity.uiHandler.post(new UiActionRunnable(deviceTransferActivity, pair, 18));
                }
                return unit;
            default:
                // obj must be a Boolean. true posts DeviceTransferTask kind 9; false shows an
                // error string.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                if (booleanValue) {
                    deviceTransferActivity.uiHandler.post(new DeviceTransferTask(deviceTransferActivity, 9));
                } else {
                    int flag = DeviceTransferActivity.DEFAULT_FLAG;
                    String message = deviceTransferActivity.getString(2131964174);
                    message.getClass();
                    deviceTransferActivity.showMessage(message);
                }
                return unit;
        }
    }
}
