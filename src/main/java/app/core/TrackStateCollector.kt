/*
 * Maps one upstream value to a stream emitted into the given collector, chosen by kind. Kind 0
 * turns a (publication, participant) pair into (muted, participant) pairs that follow the
 * publication's muted property, or into one (false, participant) pair when there is no
 * publication. Kind 1 turns a map of publications into lists of (publication, track) pairs. Other
 * kinds emit an array as a list.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class TrackStateCollector(
    private val kind: Int
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collect: FlowCollector<Any?>, value: Any?) {
        when (kind) {
            0 -> {
                // Follow the mute state of the publication; without one, report unmuted.
                val (publication, participant) = value as Pair<*, *>
                val source: Flow<Any?> = if (publication == null) {
                    flowOf(Pair(false, participant))
                } else {
                    val pub = publication as o96
                    propertyFlow(pub::muted).map { muted -> Pair(muted, participant) }
                }
                collect.emitAll(source)
            }
            1 -> {
                // Combine the track of every publication into one list.
                val source = value as Map<*, *>
                val statistics: Flow<Any?> = if (source.isEmpty()) {
                    flowOf(emptyList<Any?>())
                } else {
                    val publicationFlows = source.values.map { entry ->
                        val publication = entry as o96
                        propertyFlow(publication::track).map { track -> Pair(publication, track) }
                    }
                    // combine emits its first list only once every track flow has emitted, and
                    // then a fresh list whenever any of them changes.
                    combine(publicationFlows) { values ->
                        values.toList()
                    }
                }
                collect.emitAll(statistics)
            }
            else -> collect.emit((value as Array<*>).toList())
        }
    }
}
