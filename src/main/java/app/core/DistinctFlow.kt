package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that passes on the values of [upstream] but drops each value equal to the one just before
 * it (distinctUntilChanged). The first value always passes.
 */
class DistinctFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val lastEmitted = ResultHolder2()
        lastEmitted.value = NullSentinel
        upstream.collect(DistinctCollector(this, lastEmitted, collector))
    }
}
