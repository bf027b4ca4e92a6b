package app.core

/**
 * One mobile cell of a location scan: the HMAC of its identity, the radio type ("lte", "gsm",
 * "umts", "nr"), the readings that were valid (null when not), and the signal value that orders
 * cells strongest first.
 */
data class CellEntry(
    val cellHash: String,
    val rat: String,
    val rsrp: Int?,
    val rssi: Int?,
    val ta: Int?,
    val sortKey: Int
)
