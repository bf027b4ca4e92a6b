/*
 * Adapts a flow collector so that each emitted value is first converted by one of several fixed
 * rules chosen by mode. Each rule casts the incoming value to the type it expects, so a value of
 * any other type throws ClassCastException before anything reaches downstream. Each branch emits
 * exactly one value per input and then returns.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * mode is fixed at construction, so one instance applies the same rule to every value it receives.
 */
class TransformCollector(val downstream: FlowCollector<Any?>, val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Unit when true, null otherwise
                downstream.emit(if ((value as Boolean)) Unit else null)
                return
            }
            1 -> {
                downstream.emit(value)
                return
            }
            2 -> {
                // True when the flag is off and a second value is present
                val transform = value as Pair<*, *>
                val isRoot = transform.first as Boolean
                val item = transform.second
                // (false, x) emits true, (true, x) emits false, and (false, null) emits false. The
                // first component must be a Boolean.
                downstream.emit(!isRoot && item != null)
                return
            }
            3 -> {
                // Keeps the audio entries only
                val src = value as Map<*, *>
                // A LinkedHashMap keeps the source's iteration order for the kept entries. An
                // empty input map emits an empty map.
                val dst = LinkedHashMap<Any?, Any?>()
                for ((constKey, constValue) in src.entries) {
                    // Every value must be an AudioFilter, even one that will be dropped, or the
                    // cast throws.
                    val info = constValue as AudioFilter
                    if (info.kind == MediaKind.AUDIO) {
                        dst[constKey] = constValue
                    }
                }
                downstream.emit(dst)
                return
            }
            4 -> {
                // Keeps the video entries only
                val src = value as Map<*, *>
                val dst = LinkedHashMap<Any?, Any?>()
                for ((constKey, constValue) in src.entries) {
                    // This branch uses the same cast rule as the audio branch and keeps only
                    // entries whose kind is VIDEO.
                    val info = constValue as AudioFilter
                    if (info.kind == MediaKind.VIDEO) {
                        dst[constKey] = constValue
                    }
                }
                downstream.emit(dst)
                return
            }
            5 -> {
                // First microphone entry, or an empty pair
                val list = value as List<*>
                // Each item must be a Pair whose first value is an AudioFilter. The fallback
                // Pair(null, null) means downstream always receives a Pair and never null.
                downstream.emit(list.firstOrNull { item ->
            ((item as Pair<*, *>).first as AudioFilter).source == AudioSourceType.MICROPHONE
        } as Pair<*, *>? ?: Pair(null, null))
                return
            }
            6 -> {
                // First camera entry, or an empty pair
                val list = value as List<*>
                downstream.emit(list.firstOrNull { item ->
            ((item as Pair<*, *>).first as AudioFilter).source == AudioSourceType.CAMERA
        } as Pair<*, *>? ?: Pair(null, null))
                return
            }
            7 -> {
                // First screen share entry, or an empty pair
                val list = value as List<*>
                downstream.emit(list.firstOrNull { item ->
            ((item as Pair<*, *>).first as AudioFilter).source == AudioSourceType.SCREEN_SHARE
        } as Pair<*, *>? ?: Pair(null, null))
                return
            }
            else -> {
                // Decodes the bytes as text
                val bytes = value as ByteArray
                // Any mode outside 0 to 7 lands here. Malformed UTF-8 sequences become replacement
                // characters instead of throwing.
                downstream.emit(String(bytes, Charsets.UTF_8))
                return
            }
        }
    }
}
