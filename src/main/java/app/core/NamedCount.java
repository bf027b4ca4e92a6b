/*
 * Holds a name, an optional prefix and a count and renders them as one label.
 */
package app.core;

public final class NamedCount {
    public final String name;
    public final String prefix;
    public final int count;

    public NamedCount(String prefix, String name, int count) {
        this.prefix = prefix;
        this.name = name;
        this.count = count;
    }

    /**
     * An empty prefix drops both the prefix and its space: ("", "Bob", 3) gives "Bob (3)" and
     * ("Dr", "Bob", 3) gives "Dr Bob (3)".
     */
    public final String formatLabel() {
        String prefix = "";
        if (this.prefix.length() > 0) {
            prefix += this.prefix + " ";
        }
        return prefix + this.name + " (" + this.count + ")";
    }
}
