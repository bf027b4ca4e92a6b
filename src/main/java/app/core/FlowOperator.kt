/*
 * Emits into an Emitter in a way chosen by `kind`, and `source` must be the type that branch casts
 * it to, or a ClassCastException follows. Kind 0 emits `source` once. Kind 1 and any unlisted kind
 * feed their source through a TransformCollector. Kind 2 combines an array of collectors, and kind
 * 3 runs a suspend block.
 */
package app.core

import kotlin.coroutines.coroutineContext

class FlowOperator(
    val kind: Int,
    val source: Any?,
) : Collector {
    override suspend fun collect(collector: Emitter) {
        when (kind) {
            0 -> collector.emit(source)
            1 -> (source as WrappedSource).collect(TransformCollector(collector, 2))
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val flows = source as Array<Collector>
                DeviceStatus.combine(
                    collector,
                    ClasspathJarScanner(1, flows),
                    TrackStateCollector(3, null, 2),
                    flows,
                )
            }
            3 -> {
                // Runs the block against a collector bound to this coroutine's context.
                val bound = ContextCollector(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (source as suspend (ContextCollector) -> Any?)(bound)
                } finally {
                    // Runs whether the block returns, throws or is cancelled.
                    bound.releaseIntercepted()
                }
            }
            else -> (source as ChannelSource).collect(TransformCollector(collector, 8))
        }
    }
}
