package app.core;

/**
 * Where a feature of the search catalog (ft.SearchIndex) leads: an activity
 * (ClassKeyedProvider), a callback (CallbackWrapper) or a fragment/tab of MainActivity
 * (FragmentTarget).
 */
public interface FeatureTarget {
}
