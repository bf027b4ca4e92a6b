package app.core;

/**
 * A catalog feature that starts an activity: the activity class and an optional creator that
 * fills the intent (called with the intent and the session) before it is started.
 */
public final class ClassKeyedProvider implements FeatureTarget {
    public final Class modelClass;
    public final ResultCallback4 creator;

    public ClassKeyedProvider(Class cls, ResultCallback4 creator) {
        this.modelClass = cls;
        this.creator = creator;
    }
}
