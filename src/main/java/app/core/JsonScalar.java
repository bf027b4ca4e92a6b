/*
 * Represents a JSON scalar as its text plus a flag telling whether it is a string, so a quoted "1"
 * and a bare 1 stay distinct in equality, hashing and output.
 */
package app.core;


import app.ui.Checks;
public final class JsonScalar extends kotlinx.serialization.json.d {
    public final String content;
    public final boolean isString;

    public JsonScalar(Object body, boolean z) {
        // Throws on a null body. Any other object is stored by its toString.
        body.getClass();
        this.isString = z;
        this.content = body.toString();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && JsonScalar.class == obj.getClass()) {
            JsonScalar jsonScalar = (JsonScalar) obj;
            if (this.isString == jsonScalar.isString && Checks.areEqual(this.content, jsonScalar.content)) {
                return true;
            }
        }
        return false;
    }

    @Override // kotlinx.serialization.json.d
    public final String g() {
        return this.content;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines both fields, so values that are equal under equals also hash alike.
        return this.content.hashCode() + (Boolean.hashCode(this.isString) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Non-string scalars print raw, and strings are written through JsonStringEscaper.
        if (!this.isString) {
            return this.content;
        }
        StringBuilder sb = new StringBuilder();
        JsonStringEscaper.appendEscaped(sb, this.content);
        return sb.toString();
    }
}
