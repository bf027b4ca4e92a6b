/*
 * Shared singleton marker state whose string form is "Active".
 */
package app.core;

public final class ActiveState2 implements MarkerInterface {
    public static final ActiveState2 INSTANCE = new ActiveState2();

    @Override
    public final String toString() {
        return "Active";
    }
}
