/*
 * Value class holding two lengths and three field names. equals, hashCode and toString each use
 * all five values, so two keys built from the same values are interchangeable in sets and maps.
 */
package app.core;

public final class ScopedKey {
    public final int privateKeyLength;
    public final int publicKeyLength;
    public final String publicKeyField;
    public final String wrappedKeyField;

    public final String legacyKeyField;

    /**
     * The parameters alternate name, length, name, length, name, which does not match the field
     * order, so callers must follow this signature rather than the field list.
     */
    public ScopedKey(String publicKeyField, int privateKeyLength, String wrappedKeyField, int publicKeyLength, String legacyKeyField) {
        this.privateKeyLength = privateKeyLength;
        this.publicKeyLength = publicKeyLength;
        this.publicKeyField = publicKeyField;
        this.wrappedKeyField = wrappedKeyField;
        this.legacyKeyField = legacyKeyField;
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ScopedKey) {
            ScopedKey scopedKey = (ScopedKey) o;
            // Keys are equal only when both lengths and all three names match. The names are
            // compared with equals, so a null name in this object throws NullPointerException.
            if (this.privateKeyLength == scopedKey.privateKeyLength && this.publicKeyLength == scopedKey.publicKeyLength) {
                if (this.publicKeyField.equals(scopedKey.publicKeyField)) {
                    if (this.wrappedKeyField.equals(scopedKey.wrappedKeyField)) {
                        if (this.legacyKeyField.equals(scopedKey.legacyKeyField)) return true;
                        return false;
                    }
                }
            }
        }
        return false;
    }


    @Override
    public final int hashCode() {
        // Combines the five values in field order with the helpers and the factor 31. The same
        // values always give the same hash, which keeps hashCode consistent with equals.
        int result = Integer.hashCode(this.privateKeyLength) * 31;
        result = HashUtils.mixInt(this.publicKeyLength, result, 31);
        result = HashUtils.mixHash(result, 31, this.publicKeyField);
        result = HashUtils.mixHash(result, 31, this.wrappedKeyField);

        // The last name is added without a further multiplication.
        result += this.legacyKeyField.hashCode();
        return result;
    }


    @Override
    public final String toString() {
        // Builds the text from both lengths, then the three field names with their labels, and
        // closes it with a parenthesis.
        StringBuilder sb = AppHelpers2.buildSequence("", this.privateKeyLength, "", this.publicKeyLength, "");
        AppHelpers5.appendAll4(sb, this.publicKeyField, ", privFeld=", this.wrappedKeyField, ", legacyFeld=");
        return ViewUtils.appendTerminated(sb, this.legacyKeyField, ")");
    }

}
