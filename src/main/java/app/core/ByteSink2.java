package app.core;

/**
 * Marker interface that adds no members to CoroutineJob.
 */
public interface ByteSink2 extends CoroutineJob {
}
