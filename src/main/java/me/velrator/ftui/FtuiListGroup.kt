/*
 * A vertical group with an optional heading above a `DividerListLayout` that holds the rows. After
 * construction, the `addView` override sends every other child, including children inflated from
 * XML, into `rowContainer`, so rows always sit below the title. The `initialized` flag is false
 * while `init` adds the group's own two children, so those two go to the `LinearLayout` itself.
 * Default margins are applied only when the group has no layout params yet.
 */
package me.velrator.ftui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.ui.AppUtils2
import app.core.DividerListLayout

class FtuiListGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val titleView = AppCompatTextView(context)
    val rowContainer = DividerListLayout(context)
    /**
     * Read as false until the end of `init`, which lets `titleView` and `rowContainer` bypass the
     * redirect in `addView`.
     */
    private val initialized: Boolean

    init {
        orientation = VERTICAL
        val res = resources

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        titleView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        // The app accent when set (AppUtils2.lastCount), else the brand color.
        titleView.setTextColor(
            AppUtils2.lastCount ?: ContextCompat.getColor(context, R.color.ftui_brand500)
        )
        titleView.setPaddingRelative(
            res.getDimensionPixelSize(R.dimen.ftui_space_xl),
            res.getDimensionPixelSize(R.dimen.ftui_space_xs),
            res.getDimensionPixelSize(R.dimen.ftui_space_xl),
            res.getDimensionPixelSize(R.dimen.ftui_space_sm),
        )
        // The title stays hidden, taking no space, until `setTitle` gets non-empty text.
        titleView.visibility = GONE
        ViewCompat.setAccessibilityHeading(titleView, true)
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        addView(rowContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        initialized = true

        // Default margins when no layout params are set.
        if (layoutParams == null) {
            val margin = res.getDimensionPixelSize(R.dimen.ftui_space_md)
            val vertical = res.getDimensionPixelSize(R.dimen.ftui_space_sm)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = margin; marginEnd = margin; topMargin = vertical; bottomMargin = vertical
            }
        }
    }

    /** A group label above the rows; null hides it. */
    fun setTitle(title: CharSequence?) {
        if (title.isNullOrEmpty()) {
            titleView.text = null
            titleView.visibility = GONE
        } else {
            titleView.text = title
            titleView.visibility = VISIBLE
        }
    }

    /** The number of rows currently in the group. */
    val rowCount: Int get() = rowContainer.childCount

    /** Adds a row (or any content) using width-match layout params. */
    fun addRow(row: View) {
        // The row's params are converted for the `LinearLayout`. Null becomes full width with
        // wrapped height. `LinearLayout` params are kept as they are. Other margin params are
        // copied with their margins, and any other params keep only their width and height.
        val lp = row.layoutParams
        val lparams = when (lp) {
            null -> LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            is LinearLayout.LayoutParams -> lp
            is MarginLayoutParams -> LayoutParams(lp as MarginLayoutParams)
            else -> LayoutParams(lp)
        }
        rowContainer.addView(row, lparams)
    }

    override fun addView(
        child: View?,
        index: Int,
        params: ViewGroup.LayoutParams?,
    ) {
        // The `addView` overloads route through this three-argument form, so the check catches
        // every child added after `init`.
        if (initialized && child != null && child !== titleView && child != rowContainer) {
            // A null `params` gets full width with wrapped height, the same default as `addRow`.
            rowContainer.addView(child, index, params ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            return
        }
        super.addView(child, index, params)
    }
}
