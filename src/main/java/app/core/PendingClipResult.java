package app.core;

/** The server has the clip but cannot play it yet ("unavailable"); its singleton is DefaultHolder4. */
public abstract class PendingClipResult extends ClipResult {
}
