/*
 * Final section type that passes its one integer argument unchanged to the CountedBase
 * constructor.
 */
package app.core;

public final class CountedSection extends CountedBase {
    public CountedSection(int i) {
        super(i);
    }
}
