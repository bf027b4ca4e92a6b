package me.velrator.ftui

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.google.android.material.materialswitch.MaterialSwitch

import app.core.ValueTransform

/**
 * One settings row: a title and an optional subtitle on the left, a switch on the right. A tap
 * anywhere on the row toggles the switch. [onCheckedChange] hears every change made by the user
 * or by [setChecked]; the subtitle starts GONE and is shown only by its setter.
 */
class FtuiSwitchRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = AppCompatTextView(context)
    private val subtitleView = AppCompatTextView(context)

    /** The switch itself; callers read its checked state directly. */
    @JvmField
    val switchView = MaterialSwitch(context)

    private var checkedListener: ((Boolean) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val res = resources
        val pad = res.getDimensionPixelSize(R.dimen.ftui_list_row_padding_horizontal)
        val padV = res.getDimensionPixelSize(R.dimen.ftui_space_inset)
        minimumHeight = res.getDimensionPixelSize(R.dimen.ftui_min_control_size)
        setPaddingRelative(pad, padV, pad, padV)

        titleView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(ContextCompat.getColor(context, R.color.ftui_on_surface))
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        subtitleView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(ContextCompat.getColor(context, R.color.ftui_on_surface_variant))
            maxLines = 3
            ellipsize = TextUtils.TruncateAt.END
            visibility = GONE
        }
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(subtitleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
            marginEnd = res.getDimensionPixelSize(R.dimen.ftui_space_3)
        })
        addView(switchView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        switchView.setOnCheckedChangeListener { _, isChecked -> checkedListener?.invoke(isChecked) }
        isClickable = true
        isFocusable = true
        setOnClickListener { if (switchView.isEnabled) switchView.toggle() }
    }

    var title: CharSequence?
        @JvmName("getTitleText") get() = titleView.text
        @JvmName("setTitleText") set(value) = setTitle(value)

    var subtitle: CharSequence?
        @JvmName("getSubtitleText") get() = subtitleView.text
        @JvmName("setSubtitleText") set(value) = setSubtitle(value)

    var isChecked: Boolean
        @JvmName("isCheckedState") get() = switchView.isChecked
        @JvmName("setCheckedState") set(value) = setChecked(value)

    var onCheckedChange: ((Boolean) -> Unit)?
        @JvmName("getOnCheckedChangeListener") get() = checkedListener
        @JvmName("setOnCheckedChangeListener") set(value) { checkedListener = value }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
        contentDescription = title
    }

    fun setSubtitle(subtitle: CharSequence?) {
        subtitleView.text = subtitle
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) GONE else VISIBLE
    }

    fun isChecked(): Boolean = switchView.isChecked

    /** Sets the state; a change reaches [onCheckedChange] like a tap does. */
    fun setChecked(checked: Boolean) {
        switchView.isChecked = checked
    }

    /**
     * Sets the state with the switch's thumb animation; with [notify] false the listener is
     * held back for this change.
     */
    fun setCheckedWithAnimation(checked: Boolean, notify: Boolean) {
        if (switchView.isChecked == checked) return
        val listener = checkedListener
        if (!notify) checkedListener = null
        switchView.isChecked = checked
        if (!notify) checkedListener = listener
    }

    fun setOnCheckedChange(listener: ((Boolean) -> Unit)?) {
        checkedListener = listener
    }

    fun setOnCheckedChange(listener: ValueTransform?) {
        checkedListener = if (listener == null) null else { checked -> listener.invoke(checked) }
    }

    /** The accent last given to [setAccentColor], or null while the switch keeps its theme colours. */
    var accentColor: Int?
        @JvmName("getAccentColorValue") get() = accent
        @JvmName("setAccentColorValue") set(value) { if (value != null) setAccentColor(value) }

    private var accent: Int? = null

    /** Tints the switch's thumb and track with the given accent while it is on. */
    fun setAccentColor(color: Int) {
        accent = color
        val off = ContextCompat.getColor(context, R.color.ftui_outline)
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        switchView.trackTintList = ColorStateList(states, intArrayOf(color, ColorUtils.setAlphaComponent(off, 0x40)))
        switchView.thumbTintList = ColorStateList(states, intArrayOf(ContextCompat.getColor(context, R.color.ftui_white), off))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        switchView.isEnabled = enabled
        alpha = if (enabled) 1f else 0.5f
    }
}
