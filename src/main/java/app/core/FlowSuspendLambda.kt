/*
 * Runs one of two flow steps chosen by mode: 0 passes the collector and the stored value to
 * source.flow, and any other mode collects source.collector into a CollectorState.
 */
package app.core

class FlowSuspendLambda(
    val mode: Int,
    val source: ProducerFlow,
    val flow: FlowCollector,
    val value: Any? = null
) {
    suspend fun run(scope: HasCoroutineContext) {
        if (mode == 0) {
            runMode0()
        } else {
            runMode1(scope)
        }
    }

    private suspend fun runMode0() {
        source.flow(flow, value)
    }

    private suspend fun runMode1(scope: HasCoroutineContext) {
        // A new holder is made on each run, so runs never share one.
        val holder = ResultHolder2()
        val collectorState = CollectorState(holder, scope, source, flow)
        source.collector.collect(collectorState)
    }

}
