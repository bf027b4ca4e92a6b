package app.core

import kotlinx.coroutines.flow.FlowCollector

// Inoltra ogni valore, insieme all'indice di questo collector, al canale a monte.
class FlowCollectorWrapper<in T>(
    val upstream: Worker2,
    val index: Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        upstream.send(yl2(index, value))
        // Yields after each send so other coroutines can run between emissions.
        yieldNow()
    }
}
