/*
 * Holds a WebRTC data-packet cryptor built for AES-GCM from the given options' key provider, next
 * to a mutable enabled flag that starts false.
 */
package app.ui;

import livekit.org.webrtc.DataPacketCryptor;
import livekit.org.webrtc.DataPacketCryptorFactory;
import livekit.org.webrtc.FrameCryptorAlgorithm;

public final class CryptorHolder {

    public final DataPacketCryptor cryptor;

    public boolean enabled;

    public CryptorHolder(E2eeOptions options) {
        DataPacketCryptor dataPacketCryptor = DataPacketCryptorFactory.createDataPacketCryptor(FrameCryptorAlgorithm.AES_GCM, options.keyProvider);
        this.cryptor = dataPacketCryptor;
    }
}
