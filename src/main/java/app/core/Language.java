/*
 * Value type for a selectable language, with equality, hashing and text form over all four fields.
 */
package app.core;

public final class Language {
    public final String code;
    public final String englishName;
    public final String flag;
    public final String nativeName;

    /**
     * Parameter order is code, nativeName, englishName, flag, which differs from the field order
     * above.
     */
    public Language(String code, String nativeName, String englishName, String flag) {
        this.code = code;
        this.nativeName = nativeName;
        this.englishName = englishName;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // All four fields must be non-null; a null field on this instance throws when equals or
        // hashCode is called.
        return (obj instanceof Language) && this.code.equals(((Language) obj).code) && this.nativeName.equals(((Language) obj).nativeName) && this.englishName.equals(((Language) obj).englishName) && this.flag.equals(((Language) obj).flag);
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares, so equal instances hash alike.
        return this.flag.hashCode() + HashUtils.mixHash(HashUtils.mixHash(this.code.hashCode() * 31, 31, this.nativeName), 31, this.englishName);
    }

    @Override
    public final String toString() {
        StringBuilder builder = HashUtils.startBuilder("Language(code=", this.code, ", nativeName=", this.nativeName, ", englishName=");
        return HashUtils.finishToString(builder.append(this.englishName), ", flag=", this.flag, ")");
    }
}
