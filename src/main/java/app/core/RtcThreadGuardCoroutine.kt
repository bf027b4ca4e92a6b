package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Runs [block] unless [owner] is already disposed. Kind 1 makes sure the block
 * runs on the RTC thread, switching via [RtcThread.dispatcher] when needed.
 */
class RtcThreadGuardCoroutine(
    private val owner: MuteStateHolder,
    private val block: suspend CoroutineScope.() -> Any?,
    private val kind: Int
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                // Returns null without running the block once the owner is disposed.
                if (owner.isEnabled()) return null
                return scope.block()
            }
            else -> {
                if (owner.isEnabled()) return null
                // The thread is recognised by its name prefix. Already there, the block runs
                // inline.
                if (Thread.currentThread().name.startsWith("LK_RTC_THREAD")) {
                    return scope.block()
                }
                // Re-enters as kind 0 on the RTC dispatcher, so disposal is checked again after
                // the switch.
                return scope.async(RtcThread.dispatcher) {
                    RtcThreadGuardCoroutine(owner, block, 0)(this)
                }.await()
            }
        }
    }
}
