/*
 * Manages per-track frame encryptors for a call, building AES-GCM FrameCryptors for local senders
 * and remote receivers, keyed by track sid plus participant identity and all using the owner's key
 * provider. bindRoom is the entry point: it drops cryptors of a previously bound room, switches
 * encryption on, then walks the room's local and remote tracks and attaches a cryptor to each. The
 * enabled flag is shared state: setEnabledAll updates it and every stored cryptor, and each newly
 * attached cryptor copies it. mapCryptionState separately translates native cryptor states into
 * MessageCryptoStatus values.
 */
package app.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import livekit.org.webrtc.FrameCryptor;
import livekit.org.webrtc.FrameCryptorAlgorithm;
import livekit.org.webrtc.FrameCryptorFactory;
import livekit.org.webrtc.FrameCryptorKeyProvider;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.RtpReceiver;
import livekit.org.webrtc.RtpSender;
import livekit.org.webrtc.RtpTransceiver;

public final class E2eeCryptorManager {
    public final ZkCryptor owner;
    public final PeerConnectionFactory cryptorFactory;
    public CallRoom room;
    public ScopeLambda localParticipant;
    /**
     * Starts false, so cryptors attached before any bindRoom or setEnabledAll call are created
     * disabled.
     */
    public boolean enabled;
    /**
     * Maps TrackCryptorKey to FrameCryptor in insertion order; a stored cryptor is disposed when
     * replaced under an equal key or when bindRoom switches rooms.
     */
    public final LinkedHashMap cryptors;
    public final FrameCryptorAlgorithm algorithm;
    public final PacketEncryptor keyProvider;

    public E2eeCryptorManager(ZkCryptor owner, PeerConnectionFactory cryptorFactory, DialogFactory coroutineContext) {
        // getClass() is used only to throw NullPointerException early for a null argument; the
        // same idiom recurs throughout this class.
        owner.getClass();
        cryptorFactory.getClass();
        coroutineContext.getClass();
        this.owner = owner;
        this.cryptorFactory = cryptorFactory;
        this.cryptors = new LinkedHashMap();
        this.algorithm = FrameCryptorAlgorithm.AES_GCM;
        this.keyProvider = new PacketEncryptor(owner);
    }

    public static MessageCryptoStatus mapCryptionState(FrameCryptor.FrameCryptionState cryptionState) {
        // The ordinal table turns each FrameCryptionState ordinal into a case number; null becomes
        // -1 and, like any number outside 1 to 6, falls to INTERNAL_ERROR.
        switch (cryptionState == null ? -1 : CryptionStateOrdinals.frameCryptionStateOrdinals[cryptionState.ordinal()]) {
            case 1:
                return MessageCryptoStatus.NEW;
            case 2:
                return MessageCryptoStatus.OK;
            case 3:
                return MessageCryptoStatus.KEY_RATCHETED;
            case 4:
                return MessageCryptoStatus.MISSING_KEY;
            case 5:
                return MessageCryptoStatus.ENCRYPTION_FAILED;
            case 6:
                return MessageCryptoStatus.DECRYPTION_FAILED;
            default:
                return MessageCryptoStatus.INTERNAL_ERROR;
        }
    }

    public final void attachSenderCryptor(MediaTrack track, PublishedTrack publication, SuspendOwner participant, CallRoom room) {
        participant.getClass();
        room.getClass();
        // The track type is read from the publication, not the track argument: SenderTrack and
        // VideoSenderTrack each expose a transceiver whose sender is used, and any other type is
        // rejected.
        MediaTrack track2 = publication.getTrack();
        track2.getClass();
        RtpSender sender = null;
        if (track2 instanceof SenderTrack) {
            MediaTrack track3 = publication.getTrack();
            track3.getClass();
            RtpTransceiver rtpTransceiver = ((SenderTrack) track3).transceiver;
            if (rtpTransceiver != null) {
                sender = rtpTransceiver.getSender();
            }
        } else {
            if (!(track2 instanceof VideoSenderTrack)) {
                MultiTypeHandler.throwIllegalArgumentMessage("unsupported track type");
                return;
            }
            MediaTrack track3 = publication.getTrack();
            track3.getClass();
            RtpTransceiver rtpTransceiver2 = ((VideoSenderTrack) track3).transceiver;
            if (rtpTransceiver2 != null) {
                sender = rtpTransceiver2.getSender();
            }
        }
        // A missing transceiver leaves sender null, which ends at the "rtpSender is null"
        // rejection below.
        if (sender != null) {
            String identity = participant.getIdentity();
            identity.getClass();
            String trackSidStr = publication.trackSid;
            MediaTrack kindTrack = publication.getTrack();
            kindTrack.getClass();
            Locale locale = Locale.ROOT;
            kindTrack.kind.name().toLowerCase(locale).getClass();
            ZkCryptor zkCryptor = this.owner;
            FrameCryptorKeyProvider keyProvider = zkCryptor.keyProvider;
            // Passing the identity ties this cryptor to that participant's keys in the owner's key
            // provider.
            FrameCryptor frameCryptorCreateFrameCryptorForRtpSender = FrameCryptorFactory.createFrameCryptorForRtpSender(this.cryptorFactory, sender, identity, this.algorithm, keyProvider);
            TrackCryptorKey cryptorKey = new TrackCryptorKey(trackSidStr, new ParticipantIdentity(identity));
            frameCryptorCreateFrameCryptorForRtpSender.getClass();
            // A cryptor already stored under the same key is replaced in the map and disposed.
            Object previousCryptor = this.cryptors.put(cryptorKey, frameCryptorCreateFrameCryptorForRtpSender);
            if (previousCryptor != null && previousCryptor != frameCryptorCreateFrameCryptorForRtpSender) {
                ((FrameCryptor) previousCryptor).dispose();
            }
            // Setup runs after the cryptor is stored: it copies the current enabled flag, takes
            // the owner's key index for this identity, and gets an observer built with mode 1 here
            // and mode 2 in the receiver method.
            frameCryptorCreateFrameCryptorForRtpSender.setEnabled(this.enabled);
            frameCryptorCreateFrameCryptorForRtpSender.setKeyIndex(zkCryptor.getKeyIndex(identity));
            frameCryptorCreateFrameCryptorForRtpSender.setObserver(new CryptorStateObserver(this, room, publication, participant, 1));
            return;
        }
        MultiTypeHandler.throwIllegalArgumentMessage("rtpSender is null");
    }

    /**
     * Receiver side. It accepts IncomingAudioTrack and VideoTrackSinkManager tracks, and a null
     * receiver fails at receiver.getClass().
     */
    public final void attachReceiverCryptor(MediaTrack track, PublishedTrack publication, CardCallback participant, CallRoom room) {
        RtpReceiver receiver;
        room.getClass();
        MediaTrack track2 = publication.getTrack();
        track2.getClass();
        if (track2 instanceof IncomingAudioTrack) {
            MediaTrack track3 = publication.getTrack();
            track3.getClass();
            receiver = ((IncomingAudioTrack) track3).receiver;
        } else {
            if (!(track2 instanceof VideoTrackSinkManager)) {
                MultiTypeHandler.throwIllegalArgumentMessage("unsupported track type");
                return;
            }
            MediaTrack track3 = publication.getTrack();
            track3.getClass();
            receiver = ((VideoTrackSinkManager) track3).receiver;
        }
        receiver.getClass();
        String identity = participant.getIdentity();
        identity.getClass();
        String trackSidStr = publication.trackSid;
        MediaTrack kindTrack = publication.getTrack();
        kindTrack.getClass();
        Locale locale = Locale.ROOT;
        kindTrack.kind.name().toLowerCase(locale).getClass();
        ZkCryptor zkCryptor = this.owner;
        FrameCryptorKeyProvider keyProvider = zkCryptor.keyProvider;
        FrameCryptor frameCryptorCreateFrameCryptorForRtpReceiver = FrameCryptorFactory.createFrameCryptorForRtpReceiver(this.cryptorFactory, receiver, identity, this.algorithm, keyProvider);
        TrackCryptorKey cryptorKey = new TrackCryptorKey(trackSidStr, new ParticipantIdentity(identity));
        frameCryptorCreateFrameCryptorForRtpReceiver.getClass();
        // Same replacement rule as on the sender side: a cryptor under an equal key is disposed
        // unless it is the very object just stored.
        Object previousCryptor = this.cryptors.put(cryptorKey, frameCryptorCreateFrameCryptorForRtpReceiver);
        if (previousCryptor != null && previousCryptor != frameCryptorCreateFrameCryptorForRtpReceiver) {
            ((FrameCryptor) previousCryptor).dispose();
        }
        frameCryptorCreateFrameCryptorForRtpReceiver.setEnabled(this.enabled);
        // As on the sender side, the key index is read from the owner per identity at attach time;
        // this method does not update it afterwards.
        frameCryptorCreateFrameCryptorForRtpReceiver.setKeyIndex(zkCryptor.getKeyIndex(identity));
        frameCryptorCreateFrameCryptorForRtpReceiver.setObserver(new CryptorStateObserver(this, room, publication, participant, 2));
    }

    public final void setEnabledAll(boolean z) {
        // Stored before the loop so that cryptors attached after this call pick up the same flag.
        this.enabled = z;
        for (Map.Entry entry : (Set<Map.Entry>) this.cryptors.entrySet()) {
            FrameCryptor cryptor = (FrameCryptor) entry.getValue();
            cryptor.setEnabled(this.enabled);
        }
    }

    public final void bindRoom(CallRoom room, ScopeLambda garbageFrameStore) {
        // Cryptors of a previous room are no longer valid
        if (!ObjectUtils.areEqual(this.room, room) && this.room != null) {
            LinkedHashMap linkedHashMap = this.cryptors;
            for (FrameCryptor cryptor : (Collection<FrameCryptor>) linkedHashMap.values()) {
                cryptor.dispose();
            }
            linkedHashMap.clear();
        }
        // Encryption is always switched on when a room is bound, even if it had been turned off
        // before.
        setEnabledAll(true);
        // The room must be stored before the loops, because the local-track loop reads this.room
        // and would otherwise see the previous or a null room.
        this.room = room;
        this.localParticipant = garbageFrameStore;
        CallParticipant localData = room.participantData;
        // Without local participant data no sender cryptors are attached; publications whose track
        // is still null are skipped on both sides.
        if (localData != null) {
            Map tracks = localData.getTracks();
            if (tracks != null) {
                for (Map.Entry entry : (Set<Map.Entry>) tracks.entrySet()) {
                    CallRoom current = this.room;
                    current.getClass();
                    SuspendOwner participantData = current.participantData;
                    PublishedTrack publication = (PublishedTrack) entry.getValue();
                    if (publication.getTrack() != null) {
                        MediaTrack track = publication.getTrack();
                        track.getClass();
                        attachSenderCryptor(track, publication, participantData, room);
                    }
                }
            }
        }
        CallRoom current = this.room;
        if (current != null) {
            Map remoteParticipants = current.getRemoteParticipants();
            if (remoteParticipants != null) {
                // Every remote participant's published tracks get receiver cryptors tied to that
                // participant's identity.
                for (Map.Entry entry2 : (Set<Map.Entry>) remoteParticipants.entrySet()) {
                    CardCallback remoteParticipant = (CardCallback) entry2.getValue();
                    for (Map.Entry entry3 : (Set<Map.Entry>) remoteParticipant.getTracks().entrySet()) {
                        PublishedTrack publication = (PublishedTrack) entry3.getValue();
                        if (publication.getTrack() != null) {
                            MediaTrack track2 = publication.getTrack();
                            track2.getClass();
                            attachReceiverCryptor(track2, publication, remoteParticipant, room);
                        }
                    }
                }
            }
        }
    }
}
