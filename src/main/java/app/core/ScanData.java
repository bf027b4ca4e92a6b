/*
 * Holds a scan's url, qr, text and count, with value-based equals, hashCode and toString over all
 * four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ScanData {
    public final String url;
    public final String qr;
    public final String text;
    public final Integer count;

    public ScanData(String url2, String qr2, String text2, Integer count2) {
        this.url = url2;
        this.qr = qr2;
        this.text = text2;
        this.count = count2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScanData)) {
            return false;
        }
        ScanData scanData = (ScanData) other;
        // url and qr are dereferenced directly, so a null in either field of this object throws
        // NullPointerException. text and count go through areEqual, which accepts null.
        if (this.url.equals(scanData.url) && this.qr.equals(scanData.qr) && Intrinsics.areEqual(this.text, scanData.text) && Intrinsics.areEqual(this.count, scanData.count)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = this.url.hashCode();
        // url's hash is multiplied by 31, then qr and text are folded in through
        // DataClassHelpers.hashStep. count then adds its own hash, or 0 when it is null.
        int hash2 = DataClassHelpers.hashStep(DataClassHelpers.hashStep(hash * 31, 31, this.qr), 31, this.text);
        Integer num = this.count;
        return hash2 + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        String url = this.url;
        String qr = this.qr;
        // The printed label is "Daten", not the class name.
        return "Daten(url=" + url + ", qr=" + qr + ", text=" + this.text + ", count=" + this.count + ")";
    }
}
