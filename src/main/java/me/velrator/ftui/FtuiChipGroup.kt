package me.velrator.ftui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.core.Action
import ft.ListUpdate
import app.core.CallbackDispatcher2
import app.core.ChipGroupSelectionAction
import app.core.ChipModel
import app.core.DeferredLayout
import app.core.EmptyList
import app.core.ValueTransform

/** A scrollable row of [FtuiPill] chips with single or multi selection. */
class FtuiChipGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs, android.R.attr.horizontalScrollViewStyle) {

    /** Selection behaviour: one chip checked at a time (default) or many (1). */
    var selectionMode: Int = SELECTION_SINGLE
        @JvmName("setSelectionModeValue") set(value) { field = if (value == 1) 1 else SELECTION_SINGLE; runSuppressed(ChipGroupSelectionAction(this, 0)) }

    fun setSelectionMode(mode: Int) { selectionMode = mode }

    /** When true, a single-selection group may end up with nothing selected. */
    var allowEmptySelection: Boolean = false
        @JvmName("setAllowEmptySelectionValue") set(value) { field = value; runSuppressed(ChipGroupSelectionAction(this, 1)) }

    fun setAllowEmptySelection(allow: Boolean) { allowEmptySelection = allow }

    /** Visual style applied to every chip (see [FtuiPill] pill styles). */
    var chipStyle: Int = 2
        set(value) { field = value; chips.forEach { it.pillStyle = value } }

    /** Size applied to every chip (see [FtuiPill] sizes). */
    var chipSize: Int = 1
        set(value) { field = value; chips.forEach { it.pillSize = value } }

    /**
     * Optional accent for every chip (see [FtuiPill.setAccentColor]).
     */
    var accentColor: Int? = null
        set(value) { field = value; chips.forEach { it.accentColor = value } }

    /**
     * Chips are laid out in this horizontal row, which is the only direct child of the scroll
     * view.
     */
    @JvmField val container = LinearLayout(context)
    /**
     * chips and chipKeys are parallel lists: the key at index i belongs to the chip at index i.
     */
    @JvmField val chips = ArrayList<FtuiPill>()
    @JvmField val chipKeys = ArrayList<String>()

    /**
     * While true, changes are applied without reporting them to onSelectionChanged.
     */
    @JvmField var suppressCallbacks = false

    @JvmField val refresher = CallbackDispatcher2(29, this)

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        clipToPadding = false
        var hasExplicitPadding = false
        if (attrs != null) {
            val ta = resources.obtainAttributes(
                attrs,
                intArrayOf(
                    android.R.attr.padding, android.R.attr.paddingLeft, android.R.attr.paddingTop,
                    android.R.attr.paddingRight, android.R.attr.paddingBottom,
                    android.R.attr.paddingStart, android.R.attr.paddingEnd,
                ),
            )
            try {
                // Indices 0 to 6 cover all seven padding attributes above. Any padding given in
                // XML keeps the default padding below from being applied.
                hasExplicitPadding = (0 until 7).any { ta.hasValue(it) }
            } finally {
                ta.recycle()
            }
        }
        if (!hasExplicitPadding) {
            val ph = resources.getDimensionPixelSize(R.dimen.ftui_space_lg)
            val pv = resources.getDimensionPixelSize(R.dimen.ftui_space_xs)
            setPaddingRelative(ph, pv, ph, pv)
        }
        container.orientation = LinearLayout.HORIZONTAL
        container.gravity = Gravity.CENTER_VERTICAL
        addView(
            container,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT),
        )
    }

    /** The number of chips in the group. */
    val chipCount: Int get() = chips.size

    /** Consumer callback fired with the new set of selected chip keys. */
    var onSelectionChanged: ValueTransform? = null

    /** Replaces the chips with the given models. */
    fun setChips(chips: List<ChipModel>) {
        populateChips(chips, emptyList())
    }

    /** Returns the keys of all currently selected chips. */
    fun getSelectedKeys(): Set<String> {
        // Keeps keys in chip order rather than hash order.
        val out = LinkedHashSet<String>()
        for (i in chips.indices) if (chips[i].isChecked) out.add(chipKeys[i])
        return out
    }

    /** Selects exactly the chips whose keys are in [keys]. */
    fun setSelectedKeys(keys: Collection<String>) {
        // The new selection is applied without firing callbacks. Layout is then posted to run
        // after this call returns.
        runSuppressed { applySelection(keys) }
        post(DeferredLayout(4, this))
    }

    fun runSuppressed(block: Action) {
        // The previous value is restored rather than false, so a nested call cannot turn callbacks
        // back on before the outer block ends. The finally restores it even if the block throws.
        val previous = suppressCallbacks
        suppressCallbacks = true
        try {
            block.invoke()
        } finally {
            suppressCallbacks = previous
        }
    }

    fun populateChips(list: List<ChipModel>, previouslySelected: Collection<String>) {
        runSuppressed(ListUpdate(this, list, previouslySelected, 10))
        post(DeferredLayout(4, this))
    }

    fun applySelection(keys: Collection<String>) {
        // Duplicate keys collapse here, and keys with no matching chip are ignored.
        val wanted = HashSet(keys)
        val single = selectionMode == SELECTION_SINGLE
        var taken = false
        for (i in chips.indices) {
            var check = wanted.contains(chipKeys[i])
            if (single && check) {
                // In single mode the first matching chip in chip order wins. For example, keys {b,
                // c} with chips [a, b, c] checks only b.
                if (taken) check = false else taken = true
            }
            chips[i].isChecked = check
        }
        // With no match and empty selection disallowed, the first chip is checked. An empty group
        // checks nothing.
        if (single && !taken && !allowEmptySelection && chips.isNotEmpty()) {
            chips[0].isChecked = true
        }
    }

    companion object {
        /** Exactly one chip is selected at a time (choice semantics). */
        const val SELECTION_SINGLE: Int = 0
    }
}
