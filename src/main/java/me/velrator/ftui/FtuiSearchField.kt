/*
 * Builds a horizontal search row of an icon, an EditText and a clear button, and hands trimmed
 * query strings to onQueryChanged. dispatchQueryChanged is the path to that callback: it cancels
 * the pending debounceRunnable on the shared main-thread handler, trims the text and compares it
 * with lastQuery. setQuerySilently is used by the query setter and by state restore. It changes
 * the text without calling onQueryChanged and records the trimmed value in lastQuery, so a later
 * dispatch of that same text is dropped. updateClearButton keeps the clear button and the trailing
 * text padding in step with enablement and text length.
 */
package me.velrator.ftui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import app.core.AppHelpers3
import app.ui.AppUtils
import app.ui.AppUtils2
import app.core.ClearButtonView
import app.core.DeferredLayout
import app.core.EditorActionListener
import app.core.SavedTextState
import app.core.SearchFieldClickListener
import app.core.Severity
import app.core.StrokeIconView
import app.core.TextChangeDispatcher
import app.core.ValueTransform

/**
 * Standalone search field containing a leading icon, text input, and trailing
 * clear action. Queries are debounced by default so fast typing does not
 * flood the consumer with intermediate values.
 */
class FtuiSearchField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField val editText: EditText = AppCompatEditText(context)
    val clearButton = ClearButtonView(context)

    /**
     * debounceRunnable is removed from this handler on detach, on every dispatch and on every
     * silent set, so no pending callback survives those events.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    /** Delay before a typed query is dispatched; negative values become zero. */
    var debounceMs = 300L
        set(value) {
            // A negative value such as -50 is stored as 0.
            field = maxOf(0L, value)
        }
    /**
     * Trimmed text last handed to onQueryChanged or set silently. Dispatches equal to it are
     * skipped unless immediate.
     */
    private var lastQuery = ""
    @JvmField var suppressCallback = false
    private var initialized = false
    /**
     * Cached clear-button visibility. It starts false to match the GONE set in init.
     */
    private var clearVisible = false

    var onQueryChanged: ValueTransform? = null
        @JvmName("setOnQueryChangedValue") set

    var hint: CharSequence?
        get() = editText.hint
        @JvmName("setHintValue") set(value) {
            editText.hint = value
        }

    var query: String
        get() = editText.text?.toString().orEmpty()
        @JvmName("setQueryValue") set(value) {
            setQuerySilently(value)
        }

    fun setOnQueryChanged(listener: ValueTransform?) { onQueryChanged = listener }

    fun setHint(text: CharSequence?) { hint = text }

    /**
     * Sets the text; with [notify] the change reaches [onQueryChanged] at once, otherwise it is
     * set silently like the [query] property does.
     */
    fun setQuery(value: String, notify: Boolean = true) {
        setQuerySilently(value)
        if (notify) dispatchQueryChanged(true)
    }

    @JvmField val debounceRunnable = DeferredLayout(5, this)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        // Only the embedded EditText is exposed to accessibility services.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // Let child states propagate so the stroke's state_focused colour
        // follows the embedded EditText.
        setAddStatesFromChildren(true)

        val minHeight = resources.getDimensionPixelSize(R.dimen.ftui_touch_target)
        val contentPadding = resources.getDimensionPixelSize(R.dimen.ftui_space_xl)
        minimumHeight = minHeight
        // Only start padding goes on the root. The trailing gap lives on the EditText so it can
        // change with the clear button.
        setPaddingRelative(contentPadding, 0, 0, 0)

        val searchIcon = StrokeIconView(context).apply {
            visibility = VISIBLE
        }
        addView(
            searchIcon,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginEnd = resources.getDimensionPixelSize(R.dimen.ftui_space_md)
            }
        )

        editText.background = null
        editText.textSize = 15f
        editText.inputType = InputType.TYPE_CLASS_TEXT
        editText.isSingleLine = true
        // IME_FLAG_NO_EXTRACT_UI keeps editing inline instead of in a full-screen extract editor.
        // The action key is shown as search.
        editText.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_SEARCH
        editText.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        editText.minHeight = minHeight
        editText.setPaddingRelative(0, 0, contentPadding, 0)
        // Exclude the text input from autofill heuristics
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editText.importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO
        }
        // Zero width with weight 1 makes the EditText take all the space the icon and clear button
        // leave.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        clearButton.visibility = GONE
        clearButton.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        addView(clearButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        applyStyle(searchIcon)

        editText.addTextChangedListener(TextChangeDispatcher(12, this))
        editText.setOnEditorActionListener(EditorActionListener(7, this))
        clearButton.setOnClickListener(SearchFieldClickListener(this, 0))
        setOnClickListener(SearchFieldClickListener(this, 1))

        // Set only once children and listeners exist. The enabled state is then copied to the
        // children, because setEnabled skipped them until now.
        initialized = true
        editText.isEnabled = isEnabled
        clearButton.isEnabled = isEnabled
        updateClearButton()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Calls arriving before init finishes, such as during the superclass constructor, find
        // editText and clearButton unassigned, so only the container changes.
        if (!initialized) return
        editText.isEnabled = enabled
        clearButton.isEnabled = enabled
        // Disabling hides the clear button even when text is present, because updateClearButton
        // requires isEnabled.
        updateClearButton()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending debounced dispatch so it cannot run after the view leaves the window.
        handler.removeCallbacks(debounceRunnable)
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedTextState(super.onSaveInstanceState()!!).apply {
            savedText = query
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // States of another type go to the superclass untouched. Restored text is applied
        // silently, so restoring does not call onQueryChanged.
        if (state !is SavedTextState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        setQuerySilently(state.savedText)
    }

    fun dispatchQueryChanged(immediate: Boolean) {
        // Cancelling first means any queued dispatch is replaced rather than firing again later.
        handler.removeCallbacks(debounceRunnable)
        val newQuery = editText.text?.toString().orEmpty().trim()
        // Example: with lastQuery "cat", the text "cat " trims to "cat" and nothing fires; with
        // immediate true it fires anyway.
        if (!immediate && newQuery == lastQuery) return
        lastQuery = newQuery
        onQueryChanged?.invoke(newQuery)
    }

    fun showKeyboard() {
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        // Does nothing when the field has no window token, for example when it is detached.
        val token = editText.windowToken ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(token, 0)
    }

    fun updateClearButton() {
        val shouldShow = isEnabled && editText.length() > 0
        // Returns early when visibility would not change, so the padding is not reset on every
        // keystroke.
        if (shouldShow == clearVisible) return
        clearVisible = shouldShow
        clearButton.visibility = if (shouldShow) VISIBLE else GONE
        // Adjust the trailing text padding to the clear button's visibility.
        val rightPad = if (shouldShow) R.dimen.ftui_space_sm
                       else R.dimen.ftui_space_xl
        // Trailing padding is ftui_space_sm beside a visible clear button and ftui_space_xl when
        // it is hidden, the same value init sets. Because clearVisible starts false, an empty
        // field keeps the init padding.
        editText.setPaddingRelative(0, 0, resources.getDimensionPixelSize(rightPad), 0)
    }

    fun setClearDescription(description: CharSequence?) {
        clearButton.contentDescription = description
        // A null or empty description hides the clear button from accessibility services and
        // removes its tooltip.
        clearButton.importantForAccessibility = if (description.isNullOrEmpty()) {
            IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        TooltipCompat.setTooltipText(clearButton, description.takeUnless { it.isNullOrEmpty() })
    }

    private fun setQuerySilently(value: String) {
        handler.removeCallbacks(debounceRunnable)
        suppressCallback = true
        try {
            editText.setText(value)
            // Moves the cursor to the end of the new text.
            editText.setSelection(editText.length())
        } finally {
            suppressCallback = false
        }
        // Stored trimmed to match dispatchQueryChanged's comparison. For example, after setting
        // "cat ", a dispatch of the unchanged text reports nothing.
        lastQuery = value.trim()
        updateClearButton()
    }

    private fun applyStyle(searchIcon: StrokeIconView) {
        val accent = AppUtils2.lastCount ?: ContextCompat.getColor(context, R.color.ftui_accent_default)
        val onSurface = ContextCompat.getColor(context, R.color.ftui_foreground_high)
        val onSurfaceMedium = ContextCompat.getColor(context, R.color.ftui_foreground_medium)
        val onDisabledCont = ContextCompat.getColor(context, R.color.ftui_disabled_foreground)

        val cornerRadius = resources.getDimension(R.dimen.ftui_corner_pill)
        val focusColor = AppUtils.getBlendedColor(Severity.NEUTRAL, context)

        // --- Root background + focus-dependent stroke ---
        val bgDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = cornerRadius
            setColor(focusColor)
            // The stroke is the accent while focused and transparent otherwise. Because of
            // setAddStatesFromChildren, the root counts as focused whenever the EditText is.
            setStroke(
                maxOf(1, AppHelpers3.roundFloatToInt(resources.getDimension(R.dimen.ftui_stroke))),
                ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
                    intArrayOf(accent, Color.TRANSPARENT)
                )
            )
        }
        background = bgDrawable

        // --- Text color ---
        editText.setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(onDisabledCont, onSurface)
            )
        )
        editText.setHintTextColor(onSurfaceMedium)

        // --- Search icon tint ---
        val iconColor = onSurfaceMedium
        searchIcon.paint.color = iconColor
        searchIcon.invalidate()

        // --- Clear button colour ---
        val fillColor = ContextCompat.getColor(context, R.color.ftui_surface_container_highest)
        // The icon and the clear button's primary paint share the medium-emphasis colour; the
        // secondary paint takes the container-highest surface colour.
        clearButton.paintPrimary.color = iconColor
        clearButton.paintSecondary.color = fillColor
        clearButton.invalidate()
    }
}
