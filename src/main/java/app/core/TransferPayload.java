package app.core;

import android.util.Base64;

/**
 * The text of the device transfer QR code: "ftxfer1:" + the channel id (32 lowercase hex
 * characters) + ":" + the 32-byte session secret in URL-safe base64. The receiving device reads
 * it back in TransferCallback (kind 0).
 */
public final class TransferPayload {
    private TransferPayload() {
    }

    public static String build(String channel, byte[] secret) {
        return "ftxfer1:" + channel + ":"
                + Base64.encodeToString(secret, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
