package app.core

import androidx.core.content.ContextCompat

/**
 * The colour int of a colour resource, read through the application context, so it can be used
 * in property initialisers before an activity has its own context.
 */
fun supportColorInt(colorRes: Int): Int = ContextCompat.getColor(AppContextHolder.get(), colorRes)
