/*
 * Immutable text, optional detail and a count.
 */
package app.core;

public final class LabelInfo {
    public final String text;
    public final String detail;
    public final int count;

    public LabelInfo(int i, int i2, String str, String str2) {
        // The first int is ignored. If bit 2 of the second is set, str2 becomes null, and count is
        // always 0.
        this(str, (i & 2) != 0 ? null : str2, 0);
    }

    public LabelInfo(String str, String str2, int i) {
        this.text = str;
        this.detail = str2;
        this.count = i;
    }
}
