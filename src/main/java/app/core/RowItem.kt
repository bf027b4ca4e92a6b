package app.core

/**
 * One row of a simple result list (LocationPickerSheet): a tappable entry whose id is handed back
 * on tap, with a title and an optional second line.
 */
sealed class RowItem {
    data class Action(val id: String, val title: String, val subtitle: String? = null) : RowItem()
}
