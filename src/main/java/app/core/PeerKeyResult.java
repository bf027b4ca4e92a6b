/*
 * Immutable value holding a status code, an optional detail text and whether the own device is
 * ready. equals and hashCode both use exactly these three fields, so equal results hash alike, and
 * both allow a null detail.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PeerKeyResult extends BaseMessageState {

    public final int status;
    public final String detail;

    public final boolean deviceReady;

    public PeerKeyResult(int i, String str, boolean z) {
        this.status = i;
        this.deviceReady = z;
        this.detail = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeerKeyResult)) {
            return false;
        }
        PeerKeyResult peerKeyResult = (PeerKeyResult) obj;
        return this.status == peerKeyResult.status
            && this.deviceReady == peerKeyResult.deviceReady
            && Intrinsics.areEqual(this.detail, peerKeyResult.detail);
    }

    @Override
    public final int hashCode() {
        String str = this.detail;
        // A null detail adds 0. CommonUtils.hashBoolean combines the status hash times 31 with the
        // ready flag, and the detail hash is added to that.
        return (str == null ? 0 : str.hashCode())
            + CommonUtils.hashBoolean(Integer.hashCode(this.status) * 31, 31, this.deviceReady);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NurKlartextMoeglich(zustand=");
        sb.append(this.status);
        sb.append(", eigenesGeraetBereit=");
        sb.append(this.deviceReady);
        sb.append(", detail=");
        return ViewUtils.appendAndBuild(sb, this.detail, ")");
    }
}
