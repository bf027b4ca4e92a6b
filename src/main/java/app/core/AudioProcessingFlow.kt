/*
 * Routes each received value by the mode fixed at construction, with primary and secondary cast
 * anew on every call to whatever that mode needs: a predicate and result holder, a downstream
 * collector and extra state, or a started flag and a command collector. Mode 0 keeps the first
 * accepted value and stops collection. Modes 1 to 3 build a new value and forward it downstream.
 * Any other mode reads the value as a subscriber count. An argument of the wrong type fails at its
 * cast.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/**
 * Shared flow collector; [mode] selects what is done with each received value.
 */
@Suppress("UNCHECKED_CAST")
internal class AudioProcessingFlow(
    private val primary: Any?,
    private val secondary: Any?,
    private val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Pamti prvu vrijednost koja zadovoljava predikat i prekida flow.
                val predicate = primary as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (secondary as ValueHolder).value = value
                    // Secondary already holds the match when this throws. Throwing is the only
                    // thing that ends collection after a match.
                    throw FlowAbortedException(this)
                }
            }
            1 -> {
                val downstream = primary as FlowCollector<Any?>
                val state = value as StatePair
                val features = LinkedHashSet<AudioFeature>()
                features.add(AudioFeature.TF_ECHO_CANCELLATION)
                features.add(AudioFeature.TF_NOISE_SUPPRESSION)
                features.add(AudioFeature.TF_AUTO_GAIN_CONTROL)
                // A null first element emits the same three features each time, in insertion
                // order. Any other value calls InvalidState.raise() and emits nothing.
                if (state.first == null) {
                    downstream.emit(features)
                } else {
                    InvalidState.raise()
                }
            }
            2 -> {
                val downstream = primary as FlowCollector<Any?>
                downstream.emit(StatePair(value as Boolean, secondary as SourceState))
            }
            3 -> {
                val downstream = primary as FlowCollector<Any?>
                val source = secondary as StateSource
                downstream.emit(StatePair(source, source.current()))
            }
            else -> onSubscriptionCount((value as Number).toInt())
        }
    }

    // Emituje START samo jednom, kod prvog pretplatnika.
    suspend fun onSubscriptionCount(count: Int) {
        // With counts 1, 0, 2 only the first sends START. Zero or negative counts do nothing, and
        // after that the holder stays true.
        if (count > 0) {
            val started = primary as BooleanHolder
            if (!started.value) {
                started.value = true
                (secondary as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }
}
