package app.core

import android.graphics.Bitmap

/**
 * Asks the room engine to add [track], mapping its kind to the engine's track type.
 */
suspend inline fun SuspendOwner.sendTrackMessage(
    participant: ParticipantInfo,
    track: TrackPublication,
    builder: MessageBuilder3
) = engine.d(participant.mediaTrack.id(), track.name, track.kind.ordinal.let { o -> if (o == 0) MediaKind2.AUDIO else if (o == 1) MediaKind2.VIDEO else if (o == 2) MediaKind2.UNRECOGNIZED else throw NoWhenBranchMatchedException() }, null, builder)

suspend inline fun SuspendOwner.updateOwnerPermissions(name: String, info: StringHolder, track: TrackOptions, builder: MessageBuilder3) =
    SuspendOwner.addTrack(this, name, info, track, builder)

/**
 * Runs a [SuspendHandler] for this drawable, noting whether a [bitmap] is present.
 */
suspend inline fun Drawable1.loadImageRequest(engine: ImageLoaderEngine, size: Size2, listener: NoOpListener, bitmap: Bitmap?) =
    SuspendHandler(this, engine.config, 0, this, size, listener, bitmap != null).execute(this)

/**
 * Under the room's lock, disconnects the room unless it is already disconnected,
 * waits for the cleanup job and then cancels the room's coroutine scope.
 */
suspend inline fun Room3.closeRoom(connection: ConnectionInfo) {
    val lock = this.mutex
    // Unlocking in finally frees the mutex even if the join is cancelled or cleanup throws.
    lock.lock()
    try {
        // Checked under the lock, so repeated or concurrent closes do nothing after the first.
        if (this.currentConnectionState() != ConnectionState2.DISCONNECTED) {
            this.connectivityMonitor.stop()
            this.isActive = false
            this.changeConnectionState(ConnectionState2.DISCONNECTED)
            Room3.releaseResources(this)
            this.engine.e("Normal Closure")
            this.sessionData.clear()
            // The cleanup job runs in coroutineScope, so it is joined before that scope is
            // cancelled; the reverse order would cancel the cleanup itself.
            this.taskRunner.launchCoroutine(ViewModelHandler(this, connection), this.coroutineScope).join()
            AppUtils5.cancelScope(this.coroutineScope)
        }
    } finally {
        lock.unlock(null)
    }
}
