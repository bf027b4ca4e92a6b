/*
 * Value pair of a heading and its text, with equals and hashCode over both fields and a toString
 * naming them.
 */
package app.core;

public final class LexikonSection {
    public final String heading;
    public final String text;

    public LexikonSection(String str, String str2) {
        this.heading = str;
        this.text = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LexikonSection)) {
            return false;
        }
        LexikonSection lexikonSection = (LexikonSection) obj;
        // Both fields must be non-null; a null heading or text throws NullPointerException here
        // and in hashCode.
        return this.heading.equals(lexikonSection.heading) && this.text.equals(lexikonSection.text);
    }

    public final int hashCode() {
        // The result is 31 times the heading hash plus the text hash.
        return this.text.hashCode() + (this.heading.hashCode() * 31);
    }

    public final String toString() {
        return CommonUtils.concatFive("LexikonSection(heading=", this.heading, ", text=", this.text, ")");
    }
}
