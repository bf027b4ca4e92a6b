/*
 * Immutable value pairing an int id and a String text with an Action payload and a boolean flag.
 */
package app.core;

public final class Envelope {
    public final boolean flag;
    public final int id;
    public final Action payload;
    public final String text;

    public Envelope(int i, Action action, String str, boolean z) {
        this.id = i;
        this.text = str;
        this.flag = z;
        this.payload = action;
    }
}
