package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * The constructor order sets state: predicate first gives 0, downstream first gives 1, where the
 * predicate result is ignored and every value is forwarded.
 */
class FilterCollector : FlowCollector<Any?> {
    val state: Int
    val downstream: FlowCollector<Any?>
    val predicate: ResultCallback4

    constructor(downstream: FlowCollector<Any?>, predicate: ResultCallback4) {
        state = 1
        this.downstream = downstream
        this.predicate = predicate
    }

    constructor(predicate: ResultCallback4, downstream: FlowCollector<Any?>) {
        state = 0
        this.predicate = predicate
        this.downstream = downstream
    }

    // State 0 forwards values that match the predicate and aborts the flow on the first miss;
    // otherwise the predicate only runs before each value is forwarded.
    override suspend fun emit(value: Any?) {
        when (state) {
            0 -> {
                // A predicate result that is not a Boolean throws ClassCastException here.
                if (predicate(value) as Boolean) {
                    downstream.emit(value)
                } else {
                    throw FlowAbortException(this)
                }
            }
            else -> {
                predicate(value)
                downstream.emit(value)
            }
        }
    }
}
