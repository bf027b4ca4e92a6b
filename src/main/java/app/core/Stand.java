/*
 * Holds seven boolean flags as one immutable value, compared, hashed and printed field by field.
 */
package app.core;

public final class Stand {
    public final boolean akkuFrei;
    public final boolean benachrichtigungen;
    public final boolean kamera;
    public final boolean vollbild;
    public final boolean vollbildNoetig;
    public final boolean sofortPushAn;
    public final boolean mikrofon;

    /**
     * Parameter order differs from field declaration order. Callers must pass
     * `benachrichtigungen`, `akkuFrei`, `sofortPushAn`, `mikrofon`, `kamera`, `vollbildNoetig` and
     * `vollbild` in this order, or flags end up swapped without any error.
     */
    public Stand(boolean benachrichtigungen, boolean akkuFrei, boolean sofortPushAn, boolean mikrofon, boolean kamera, boolean vollbildNoetig, boolean vollbild) {
        this.benachrichtigungen = benachrichtigungen;
        this.akkuFrei = akkuFrei;
        this.sofortPushAn = sofortPushAn;
        this.mikrofon = mikrofon;
        this.kamera = kamera;
        this.vollbildNoetig = vollbildNoetig;
        this.vollbild = vollbild;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Stand)) {
            return false;
        }
        Stand stand = (Stand) other;
        // Two values are equal only when all seven flags match.
        return this.benachrichtigungen == stand.benachrichtigungen && this.akkuFrei == stand.akkuFrei && this.sofortPushAn == stand.sofortPushAn && this.mikrofon == stand.mikrofon && this.kamera == stand.kamera && this.vollbildNoetig == stand.vollbildNoetig && this.vollbild == stand.vollbild;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The flags are folded in constructor order with factor 31, starting from
        // `benachrichtigungen` and ending with `vollbild`. Because the same seven fields are used,
        // equal values give equal hashes.
        return Boolean.hashCode(this.vollbild) + CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(Boolean.hashCode(this.benachrichtigungen) * 31, 31, this.akkuFrei), 31, this.sofortPushAn), 31, this.mikrofon), 31, this.kamera), 31, this.vollbildNoetig);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The text follows constructor order, "Stand(benachrichtigungen=…, …, vollbild=…)", built
        // in pairs by the helpers.
        StringBuilder sbNewStatusBuilder = ViewUtils.newStatusBuilder("Stand(benachrichtigungen=", ", akkuFrei=", ", sofortPushAn=", this.benachrichtigungen, this.akkuFrei);
        CommonUtils.appendBoolPairs(sbNewStatusBuilder, this.sofortPushAn, ", mikrofon=", this.mikrofon, ", kamera=");
        CommonUtils.appendBoolPairs(sbNewStatusBuilder, this.kamera, ", vollbildNoetig=", this.vollbildNoetig, ", vollbild=");
        return ViewUtils.appendFinalBool(sbNewStatusBuilder, this.vollbild, ")");
    }
}
