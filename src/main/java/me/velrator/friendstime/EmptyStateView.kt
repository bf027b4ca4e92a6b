/*
 * The app's empty/error state block: icon, title, message and an optional action button, built
 * on the UI kit's FtuiEmptyState. Screens create it directly (EmptyStateView(context), or from
 * Java EmptyStateView(context, null, 6)) and fill it with showState/bind, or let the companion
 * helpers put one into a container (bind, show, showEmptyState). An action may be an
 * app.core.Action, a Kotlin function, a Runnable or a click listener.
 */
package me.velrator.friendstime

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.core.Action
import app.core.MainNavTab
import me.velrator.ftui.FtuiEmptyState

class EmptyStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The Java form with Kotlin's default-argument mask as third argument; the mask is unused. */
    constructor(context: Context, attrs: AttributeSet?, mask: Int) : this(context, attrs)

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val UNSET = 0
        const val DEFAULT_STYLE = 0
        const val defaultStyle = 0

        /** Runs an action of any of the kinds the callers hand in. */
        @JvmStatic
        fun runAction(action: Any?, view: View) {
            when (action) {
                is Action -> action.invoke()
                is Function0<*> -> action.invoke()
                is Runnable -> action.run()
                is View.OnClickListener -> action.onClick(view)
            }
        }

        /**
         * Shows one EmptyStateView in container: an EmptyStateView already at child 0 is rebound,
         * otherwise one is added, so repeated calls don't stack views.
         */
        @JvmStatic
        fun bind(container: ViewGroup, iconRes: Int, title: String?, message: CharSequence?, actionLabel: String?, action: Any?): EmptyStateView {
            val existing = container.getChildAt(0) as? EmptyStateView
            val view = existing ?: EmptyStateView(container.context).also {
                container.addView(it, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            if (container is LinearLayout) container.gravity = Gravity.CENTER
            view.showState(iconRes, title, message, actionLabel, action)
            view.visibility = View.VISIBLE
            container.visibility = View.VISIBLE
            return view
        }

        @JvmStatic
        fun show(container: ViewGroup, iconRes: Int, title: String?, message: CharSequence?, actionLabel: String?, action: (() -> Unit)?): EmptyStateView =
            bind(container, iconRes, title, message, actionLabel, action)

        @JvmStatic
        fun showEmptyState(container: ViewGroup, iconRes: Int, title: String?, message: CharSequence?, actionLabel: String?, action: (() -> Unit)?): EmptyStateView =
            bind(container, iconRes, title, message, actionLabel, action)
    }

    private val inner = FtuiEmptyState(context)

    init {
        addView(inner, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Fills the block; a null or zero icon, blank text or missing label hides that part. */
    fun showState(iconResId: Int, title: String?, message: CharSequence?, actionLabel: String?, action: Any?) {
        if (iconResId != 0) inner.setIconRes(iconResId) else inner.setIcon(null)
        inner.setTitle(title)
        inner.setText(message)
        if (actionLabel != null && action != null) {
            inner.setAction(actionLabel, Action { runAction(action, this); null })
        } else {
            inner.setAction(null, null)
        }
    }

    fun bind(iconResId: Int, title: String?, message: CharSequence?, actionLabel: String?, action: Any?) =
        showState(iconResId, title, message, actionLabel, action)

    fun setTitle(title: String?) = inner.setTitle(title)

    fun setMessage(message: CharSequence?) = inner.setText(message)

    /** The empty state of a main tab: its icon and its title. */
    fun setEmptyType(tab: MainNavTab) {
        inner.setIconRes(tab.iconRes)
        inner.setTitle(context.getString(tab.titleRes))
    }

    fun showActionButton(label: String?, action: Action?) = inner.setAction(label, action)
}
