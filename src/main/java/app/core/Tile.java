package app.core;

/**
 * One figure tile of an admin overview: the value shown large, its label and its tone.
 */
public final class Tile {
    public final String value;
    public final String label;
    public final StatusLevel tone;

    public Tile(String value, String label, StatusLevel tone) {
        this.value = value;
        this.label = label;
        this.tone = tone;
    }
}
