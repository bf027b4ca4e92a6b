/*
 * Wraps an upstream flow and uses mode to choose how it is collected and how the untyped handler
 * is cast and called. Modes 0 and 1 collect through collectCatching, whose non-null result is the
 * error it caught, and pass that error to the handler. The other modes let upstream emit into a
 * collector that wraps the downstream one.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowOperator2(
    @JvmField val upstream: Flow<Any?>,
    @JvmField val handler: Any?,
    @JvmField val mode: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // Collects upstream and passes a caught error to the handler.
            0 -> {
                val error = upstream.collectCatching(collector)
                if (error != null) {
                    @Suppress("UNCHECKED_CAST")
                    (handler as suspend FlowCollector<Any?>.(Throwable) -> Unit).invoke(collector, error)
                }
            }
            // Collects upstream again for as long as the handler asks for a retry.
            1 -> {
                var attempt = 0L
                while (true) {
                    val error = upstream.collectCatching(collector)
                    if (error == null) return
                    @Suppress("UNCHECKED_CAST")
                    val shouldRetry = (handler as suspend (FlowCollector<Any?>, Throwable, Long) -> Boolean)
                        .invoke(collector, error, attempt)
                    // A false answer rethrows the caught error, so the loop ends only on success,
                    // on a refusal, or on an exception from the handler.
                    if (!shouldRetry) throw error
                    attempt += 1
                }
            }
            2 -> upstream.collect(StatefulCollector(CollectState(), collector, handler, 0))
            // Modes 3, 4 and every value outside 0 to 4 all use DelegatingCollector, and differ
            // only in the last argument: 1, 2 or 3.
            3 -> upstream.collect(DelegatingCollector(collector, handler, 1))
            4 -> upstream.collect(DelegatingCollector(collector, handler, 2))
            else -> upstream.collect(DelegatingCollector(collector, handler, 3))
        }
    }
}
