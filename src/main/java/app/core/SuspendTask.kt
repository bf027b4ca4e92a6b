/*
 * Runs one suspending job, chosen by kind, on the owner given at construction. Kind 0 combines a
 * DualStateHolder's two flows, skips repeated combined values, and hands each new value to a
 * StateChangeHandler, cancelling earlier handling when a newer value arrives. Kinds 1 to 3 invoke
 * a suspend function, collect a flow, or start a PeerConnectionHolder. Kind 4 creates an answer on
 * the PeerConnection passed as the argument and returns what the observer yields. Other kinds
 * restart media.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import livekit.org.webrtc.MediaConstraints
import livekit.org.webrtc.PeerConnection

class SuspendTask(
    private val owner: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    // Creates the answer task; the peer connection is passed on invocation.
    constructor() : this(null, 4)

    override suspend fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                val holder = owner as DualStateHolder
                combine(holder.primary, holder.secondary, StateCombiner())
                    .distinctUntilChanged()
                    .collectLatest(StateChangeHandler(holder, 0))
                Unit
            }
            1 -> (owner as suspend () -> Any?).invoke()
            2 -> {
                (owner as Flow<*>).collect()
                Unit
            }
            3 -> {
                (owner as PeerConnectionHolder).start()
                Unit
            }
            4 -> {
                val constraints = MediaConstraints()
                val observer = SuspendObserver()
                (argument as PeerConnection).createAnswer(observer, constraints)
                observer.awaitCreate()
            }
            else -> {
                MediaRestarter.restart(owner as MediaRestarter, true)
                Unit
            }
        }
    }
}
