package app.core

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

// Inoltra ogni valore, insieme all'indice di questo collector, al canale a monte.
class FlowCollectorWrapper<in T>(
    val upstream: SendChannel<kotlin.collections.IndexedValue<T>>,
    val index: Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        upstream.send(kotlin.collections.IndexedValue(index, value))
        // Yields after each send so other coroutines can run between emissions.
        yield()
    }
}
