/*
 * Holds a WebRTC AES-GCM data packet cryptor made from the options' key provider. The enabled flag
 * starts false and nothing here changes it.
 */
package app.core;

import livekit.org.webrtc.DataPacketCryptor;
import livekit.org.webrtc.DataPacketCryptorFactory;
import livekit.org.webrtc.FrameCryptorAlgorithm;

public final class PacketEncryptor {
    public boolean enabled;
    public final DataPacketCryptor cryptor;

    public PacketEncryptor(EncryptionOptions encryptionOptions) {
        this.cryptor = DataPacketCryptorFactory.createDataPacketCryptor(FrameCryptorAlgorithm.AES_GCM, encryptionOptions.keyProvider);
    }
}
