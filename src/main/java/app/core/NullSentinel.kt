package app.core

/**
 * Marker for "no value kept yet" in a holder whose real values may themselves be null
 * (the role of kotlinx.coroutines' internal NULL symbol).
 */
object NullSentinel {
    override fun toString(): String = "NULL"
}
