package app.core

/** Outcome of a sealed send: SENT, FALLBACK (with the reason) or UNCLEAR, and the message's cid. */
data class SealedSendResult(val status: SendStatus, val reason: String = "", val cid: String? = null)
