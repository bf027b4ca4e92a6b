package app.core;

/**
 * The outcome of loading a live clip: OkClipResult with the clip, or one of the failure kinds
 * (FailedClipResult, PendingClipResult, EmptyClipResult) that the clip screen tells apart.
 */
public abstract class ClipResult {
}
