/*
 * Pairs a required title with an integer count; a null title throws NullPointerException on
 * construction.
 */
package app.core;

public final class TitledCount {
    public final String title;
    public final int count;

    public TitledCount(String title, int count) {
        title.getClass();
        this.title = title;
        this.count = count;
    }
}
