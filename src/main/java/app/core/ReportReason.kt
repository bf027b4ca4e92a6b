package app.core

/**
 * One category of the DSA report form: the key sent to the server, its label and whether it
 * reports illegal content (flagged) rather than a rules breach. The Java helpers of that form
 * name the same entry CategoryOption / ReportCategory.
 */
data class ReportReason(
    @JvmField val key: String,
    @JvmField val labelRes: Int,
    @JvmField val flagged: Boolean,
)
