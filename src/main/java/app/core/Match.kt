package app.core

import android.widget.TextView

/** One hit of the in-document search: the text view it is in and its character range. */
data class Match(
    @JvmField val view: TextView,
    @JvmField val start: Int,
    @JvmField val end: Int,
)
