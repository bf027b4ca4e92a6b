/*
 * Value object with a language code, a web URL and a list of groups. Equality, hash code and
 * string form use all three fields.
 */
package app.core;

import java.util.ArrayList;

public final class LexikonIndex {
    public final String lang;
    public final String webUrl;
    public final ArrayList groups;

    public LexikonIndex(String str, String str2, ArrayList arrayList) {
        this.lang = str;
        this.webUrl = str2;
        this.groups = arrayList;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LexikonIndex)) {
            return false;
        }
        LexikonIndex lexikonIndex = (LexikonIndex) other;
        return this.lang.equals(lexikonIndex.lang) && this.webUrl.equals(lexikonIndex.webUrl) && this.groups.equals(lexikonIndex.groups);
    }

    public final int hashCode() {
        // The hash folds lang and webUrl through HashUtils.combineHash, then adds the groups hash,
        // so equal objects hash the same.
        return this.groups.hashCode() + HashUtils.combineHash(this.lang.hashCode() * 31, 31, this.webUrl);
    }

    public final String toString() {
        StringBuilder sb = HashUtils.startBuilder("LexikonIndex(lang=", this.lang, ", webUrl=", this.webUrl, ", groups=");
        sb.append(this.groups);
        sb.append(")");
        return sb.toString();
    }
}
