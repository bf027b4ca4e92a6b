package me.velrator.ftui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import me.velrator.friendstime.SkeletonView

import app.core.Action

/**
 * Holds one content view and swaps it for a loading, empty or error state. Exactly one of the
 * three layers (content, loading, empty/error) is visible at a time; the content view itself is
 * kept, so showContent brings it back as it was.
 */
class FtuiStateHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var contentView: View? = null
    private val loadingLayer = LinearLayout(context)
    private val spinner = ProgressBar(context)
    private val skeletonLayer = LinearLayout(context)
    private val stateView = FtuiEmptyState(context)
    private var loadingDescription: CharSequence? = null

    init {
        loadingLayer.orientation = LinearLayout.VERTICAL
        loadingLayer.gravity = Gravity.CENTER_HORIZONTAL
        val pad = resources.getDimensionPixelSize(R.dimen.ftui_space_inset)
        loadingLayer.setPadding(pad, pad, pad, pad)
        loadingLayer.addView(spinner, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        skeletonLayer.orientation = LinearLayout.VERTICAL
        loadingLayer.addView(skeletonLayer, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        loadingLayer.visibility = GONE
        addView(loadingLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        stateView.visibility = GONE
        addView(stateView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    var content: View?
        @JvmName("getContentView") get() = contentView
        @JvmName("setContentView") set(value) = setContent(value)

    /** Puts [view] in as the content layer, replacing the one before, and shows it. */
    fun setContent(view: View?) {
        contentView?.let { removeView(it) }
        contentView = view
        if (view != null) {
            (view.parent as? android.view.ViewGroup)?.removeView(view)
            addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        showContent()
    }

    /** Text that accessibility services read while the loading layer is shown. */
    fun setLoadingDescription(description: CharSequence?) {
        loadingDescription = description
        loadingLayer.contentDescription = description
        spinner.contentDescription = description
    }

    /**
     * Shows the loading layer: a spinner, or with [skeletonLines] above 0 that many placeholder
     * lines instead.
     */
    @JvmOverloads
    fun showLoading(skeletonLines: Int = 0, animated: Boolean = false) {
        if (skeletonLines > 0) {
            showSkeleton(skeletonLines, animated)
            return
        }
        skeletonLayer.removeAllViews()
        skeletonLayer.visibility = GONE
        spinner.visibility = VISIBLE
        show(loadingLayer, animated)
    }

    /** Shows [lines] placeholder lines in the loading layer. */
    @JvmOverloads
    fun showSkeleton(lines: Int = 5, animated: Boolean = false) {
        skeletonLayer.removeAllViews()
        val density = resources.displayMetrics.density
        for (i in 0 until lines) {
            // Every third line is shorter, so the block reads as paragraphs.
            val width = if (i % 3 == 2) (resources.displayMetrics.widthPixels * 0.6f).toInt() else LayoutParams.MATCH_PARENT
            skeletonLayer.addView(SkeletonView(context), LinearLayout.LayoutParams(width, (14 * density).toInt()).apply {
                topMargin = (10 * density).toInt()
            })
        }
        skeletonLayer.visibility = VISIBLE
        spinner.visibility = GONE
        show(loadingLayer, animated)
    }

    fun showContent() {
        loadingLayer.visibility = GONE
        stateView.visibility = GONE
        contentView?.visibility = VISIBLE
    }

    /** Hides every layer, the content included. */
    fun hide() {
        loadingLayer.visibility = GONE
        stateView.visibility = GONE
        contentView?.visibility = GONE
    }

    @JvmOverloads
    fun showEmpty(iconRes: Int, title: CharSequence?, message: CharSequence? = null,
                  actionLabel: CharSequence? = null, action: Action? = null) {
        stateView.setTone(app.core.Severity.NEUTRAL)
        showState(iconRes, title, message, actionLabel, action)
    }

    @JvmOverloads
    fun showError(title: CharSequence?, message: CharSequence? = null,
                  actionLabel: CharSequence? = null, action: Action? = null) {
        stateView.setTone(app.core.Severity.BAD)
        showState(0, title, message, actionLabel, action)
    }

    private fun showState(iconRes: Int, title: CharSequence?, message: CharSequence?,
                          actionLabel: CharSequence?, action: Action?) {
        if (iconRes != 0) stateView.setIconRes(iconRes) else stateView.setIcon(null)
        stateView.setTitle(title)
        stateView.setText(message)
        stateView.setAction(actionLabel, action)
        show(stateView, false)
    }

    private fun show(layer: View, animated: Boolean) {
        contentView?.visibility = GONE
        if (layer !== loadingLayer) loadingLayer.visibility = GONE
        if (layer !== stateView) stateView.visibility = GONE
        layer.visibility = VISIBLE
        if (animated) {
            layer.alpha = 0f
            layer.animate().alpha(1f).setDuration(150L).start()
        }
    }

    /** Static forms of the calls above, as the Java helpers call them (host first). */
    companion object {
        @JvmStatic
        fun showEmpty(host: FtuiStateHost, iconRes: Int, title: CharSequence?, message: CharSequence?,
                      actionLabel: CharSequence?, action: Action?, defaults: Int) =
            host.showEmpty(iconRes, title, message, actionLabel, action)

        @JvmStatic
        fun show(host: FtuiStateHost, iconRes: Int, title: CharSequence?, message: CharSequence?,
                 actionLabel: CharSequence?, action: Action?, defaults: Int) =
            host.showEmpty(iconRes, title, message, actionLabel, action)

        @JvmStatic
        fun showEmptyState(host: FtuiStateHost, iconRes: Int, title: CharSequence?, message: CharSequence?,
                           actionLabel: CharSequence?, action: Action?, defaults: Int) =
            host.showEmpty(iconRes, title, message, actionLabel, action)

        @JvmStatic
        fun showState(host: FtuiStateHost, iconRes: Int, title: CharSequence?, message: CharSequence?,
                      actionLabel: CharSequence?, action: Action?, defaults: Int) =
            host.showEmpty(iconRes, title, message, actionLabel, action)

        @JvmStatic
        fun showError(host: FtuiStateHost, title: CharSequence?, message: CharSequence?,
                      actionLabel: CharSequence?, action: Action?) =
            host.showError(title, message, actionLabel, action)

        @JvmStatic
        fun showErrorState(host: FtuiStateHost, title: CharSequence?, message: CharSequence?,
                           actionLabel: CharSequence?, action: Action?) =
            host.showError(title, message, actionLabel, action)

        @JvmStatic
        fun showLoading(host: FtuiStateHost, skeletonLines: Int, defaults: Int) =
            host.showLoading(skeletonLines)

        @JvmStatic
        fun showState(host: FtuiStateHost, skeletonLines: Int, defaults: Int) =
            host.showLoading(skeletonLines)

        // The Java helpers also name the default-argument forms that Kotlin generates.
        @JvmStatic
        fun `showEmpty$default`(host: FtuiStateHost, iconRes: Int, title: CharSequence?, message: CharSequence?,
                                actionLabel: CharSequence?, action: Action?, defaults: Int) =
            host.showEmpty(iconRes, title, message, actionLabel, action)

        @JvmStatic
        fun `showError$default`(host: FtuiStateHost, title: CharSequence?, message: CharSequence?,
                                actionLabel: CharSequence?, action: Action?) =
            host.showError(title, message, actionLabel, action)

        @JvmStatic
        fun `showLoading$default`(host: FtuiStateHost, skeletonLines: Int, defaults: Int) =
            host.showLoading(skeletonLines)
    }
}
