package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector with two modes.
 *
 * The distinct mode forwards a value only when it differs from the last one kept in the holder,
 * which starts out as [NullSentinel]. The other mode forwards every value and stores any exception
 * thrown downstream in the holder before rethrowing it.
 */
class DistinctCollector : FlowCollector<Any?> {
    private val mode: Int
    private val downstream: FlowCollector<Any?>
    private val lastEmitted: ResultHolder2

    /** Suppresses consecutive duplicate emissions. */
    @Suppress("UNUSED_PARAMETER")
    constructor(flow: DistinctFlow, lastEmitted: ResultHolder2, downstream: FlowCollector<Any?>) {
        mode = 0
        this.lastEmitted = lastEmitted
        this.downstream = downstream
    }

    /** Forwards every emission and records a downstream failure in [lastEmitted]. */
    constructor(downstream: FlowCollector<Any?>, lastEmitted: ResultHolder2) {
        mode = 1
        this.downstream = downstream
        this.lastEmitted = lastEmitted
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val previous = lastEmitted.value
                // NullSentinel means nothing has been kept yet, so the first value is always
                // forwarded. Later values are compared with equals, not identity.
                if (previous === NullSentinel || previous != value) {
                    // The holder is updated before the downstream call, so a value whose emission
                    // throws still counts as the last one kept.
                    lastEmitted.value = value
                    downstream.emit(value)
                }
            }
            else -> {
                try {
                    downstream.emit(value)
                } catch (e: Throwable) {
                    // The failure is stored for whoever owns the holder and then rethrown, so
                    // collection still stops.
                    lastEmitted.value = e
                    throw e
                }
            }
        }
    }
}
