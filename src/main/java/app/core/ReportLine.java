/*
 * Immutable display row with a title, an optional chip, a StatusLevel tone, a body and an optional
 * Float share, with value equality. toString uses its own labels Zeile, ton and anteil, which
 * differ from some field names.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ReportLine {
    public final String title;
    public final String chip;
    public final StatusLevel tone;
    public final String body;
    public final Float share;


    public ReportLine(String title, String chip, StatusLevel tone,
                      String body, Float share) {
        this.title = title;
        this.chip = chip;
        this.tone = tone;
        this.body = body;
        this.share = share;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReportLine)) {
            return false;
        }
        ReportLine other = (ReportLine) obj;
        if (!this.title.equals(other.title)) {
            return false;
        }
        // areEqual lets chip and share be null on either side; title and body use equals directly
        // and must be non-null.
        if (!Intrinsics.areEqual(this.chip, other.chip)) {
            return false;
        }
        if (this.tone != other.tone) {
            return false;
        }
        if (!this.body.equals(other.body)) {
            return false;
        }
        // For Float, areEqual uses Float.equals, which matches NaN with NaN but tells 0.0f from
        // -0.0f.
        return Intrinsics.areEqual(this.share, other.share);
    }

    @Override
    public int hashCode() {
        // Multiplying by 31 after each term yields the same value as the usual fold over title,
        // chip, tone, body and share.
        int h = this.title.hashCode() * 31;
        h = (h + (this.chip == null ? 0 : this.chip.hashCode())) * 31;
        h = (h + this.tone.hashCode()) * 31;
        h = (h + this.body.hashCode()) * 31;
        return h + (this.share != null ? this.share.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Zeile(title=" + this.title + ", chip=" + this.chip + ", ton=" + this.tone + ", body=" + this.body + ", anteil=" + this.share + ")";
    }
}
