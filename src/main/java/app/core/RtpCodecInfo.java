/*
 * Immutable value for one SDP rtp entry: payload number, codec, optional rate and optional
 * encoding. Equality and hashing cover all four fields, and a null rate or encoding equals only
 * null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class RtpCodecInfo {
    public final long payload;

    public final String codec;

    public final Long rate;

    public final String encoding;

    public RtpCodecInfo(long j, String str, Long l, String str2) {
        this.payload = j;
        this.codec = str;
        this.rate = l;
        this.encoding = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RtpCodecInfo)) {
            return false;
        }
        RtpCodecInfo other = (RtpCodecInfo) obj;
        if (this.payload != other.payload || !Intrinsics.areEqual(this.codec, other.codec) || !Intrinsics.areEqual(this.rate, other.rate) || !Intrinsics.areEqual(this.encoding, other.encoding)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int e = HashUtils.hashWithString(Long.hashCode(this.payload) * 31, 31, this.codec);
        Long l = this.rate;
        int i = 0;
        // A null rate or encoding contributes 0, so the result is (h(payload, codec) + rateHash) *
        // 31 + encodingHash.
        int hashCode = (e + (l == null ? 0 : l.hashCode())) * 31;
        String str = this.encoding;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        // Prints with the SdpRtp prefix, for example SdpRtp(payload=96, codec=x, rate=null,
        // encoding=null).
        StringBuilder t = new StringBuilder("SdpRtp(payload=");
        t.append(this.payload);
        t.append(", codec=");
        t.append(this.codec);
        t.append(", rate=");
        t.append(this.rate);
        t.append(", encoding=");
        return TextHelpers.closeWith(t, this.encoding, ')');
    }
}
