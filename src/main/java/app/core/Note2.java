/*
 * List item holding a single text, with equality and hash code based only on that text, which must
 * not be null for either to work.
 */
package app.core;

public final class Note2 extends AdminListItem {
    public final String text;

    public Note2(String str) {
        this.text = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof Note2 && this.text.equals(((Note2) obj).text);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public String toString() {
        return "Note(text=" + this.text + ")";
    }
}
