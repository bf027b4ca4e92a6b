package app.core;

/**
 * The handler list of an unfinished job state (kotlinx.coroutines' NodeList) as
 * ActiveSessionSource.getSession names it. The states in this tree (EmptyState, JobScopedTask)
 * keep no such list and return null, so it has no members.
 */
public final class StateMarker {
    private StateMarker() {
    }
}
