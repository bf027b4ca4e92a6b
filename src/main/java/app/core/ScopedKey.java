package app.core;

public final class ScopedKey {
    public final int major;
    public final int minor;
    public final String name;
    public final String privateField;

    public final String legacyField;

    public ScopedKey(String name, int major, String privateField, int minor, String legacyField) {
        this.major = major;
        this.minor = minor;
        this.name = name;
        this.privateField = privateField;
        this.legacyField = legacyField;
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ScopedKey) {
            ScopedKey scopedKey = (ScopedKey) o;
            if (this.major == scopedKey.major && this.minor == scopedKey.minor) {
                if (this.name.equals(scopedKey.name)) {
                    if (this.privateField.equals(scopedKey.privateField)) {
                        if (this.legacyField.equals(scopedKey.legacyField)) return true;
                        return false;
                    }
                }
            }
        }
        return false;
    }


    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.major) * 31;
        result = HashUtils.mixInt(this.minor, result, 31);
        result = HashUtils.mixHash(result, 31, this.name);
        result = HashUtils.mixHash(result, 31, this.privateField);

        result += this.legacyField.hashCode();
        return result;
    }


    @Override
    public final String toString() {
        StringBuilder sb = AppHelpers2.buildSequence("", this.major, "", this.minor, "");
        AppHelpers5.appendAll4(sb, this.name, ", privFeld=", this.privateField, ", legacyFeld=");
        return ViewUtils.appendTerminated(sb, this.legacyField, ")");
    }

}
