package app.core;

/**
 * A catalog feature that opens a fragment or tab of MainActivity, named by its label
 * (for example "tab_home", "friends", "groups").
 */
public final class FragmentTarget implements FeatureTarget {
    public final String label;

    public FragmentTarget(String label) {
        this.label = label;
    }
}
