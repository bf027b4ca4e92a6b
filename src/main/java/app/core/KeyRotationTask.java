/*
 * Runs one of three steps on an E2eeCallSession, picked by kind, and each step is skipped once the
 * session is closed. Kind 0 rotates the key. Kind 1 reports "e2ee_ok" if the session is still
 * AKTIV. Any other kind makes the session the initiator and disables it with the reason "nokey".
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;

public final class KeyRotationTask implements Runnable {
    public final int kind;
    public final E2eeCallSession session;

    public KeyRotationTask(E2eeCallSession e2eeCallSession, int i) {
        this.kind = i;
        this.session = e2eeCallSession;
    }

    @Override
    public final void run() {
        int i = this.kind;
        E2eeCallSession e2eeCallSession = this.session;
        switch (i) {
            case 0:
                // Rotation needs an open session with no terminal reason, and only the initiator
                // rotates.
                if (!e2eeCallSession.closed && e2eeCallSession.terminalReason.length() <= 0 && e2eeCallSession.initiator) {
                    byte[] bArr = e2eeCallSession.masterKey;
                    if (bArr != null) {
                        // The old key is zeroed in place before the reference is replaced.
                        Arrays.fill(bArr, 0, bArr.length, (byte) 0);
                    }
                    // A fresh 32-byte key from the session's random source replaces it, and the
                    // epoch goes up by one before the key is sent to the room.
                    byte[] bArr2 = new byte[32];
                    e2eeCallSession.random.nextBytes(bArr2);
                    e2eeCallSession.masterKey = bArr2;
                    e2eeCallSession.epoch++;
                    e2eeCallSession.sendKeyToRoom();
                    // Peers that have data and an empty subtitle are gathered first, so each
                    // startKeyExchange runs over a fixed list rather than over the live map.
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : e2eeCallSession.peers.values()) {
                        TrackInfo trackInfo = (TrackInfo) obj;
                        if (trackInfo.hasData && trackInfo.subtitle.length() == 0) {
                            arrayList.add(obj);
                        }
                    }
                    int size = arrayList.size();
                    int index = 0;
                    while (index < size) {
                        Object obj2 = arrayList.get(index);
                        index++;
                        e2eeCallSession.startKeyExchange((TrackInfo) obj2);
                    }
                }
                break;
            case 1:
                if (!e2eeCallSession.closed && e2eeCallSession.state == ContractStatus.AKTIV) {
                    e2eeCallSession.reportOutcome("e2ee_ok", "");
                }
                break;
            default:
                if (!e2eeCallSession.closed) {
                    e2eeCallSession.initiator = true;
                    e2eeCallSession.disableWithReason("nokey");
                }
                break;
        }
    }
}
