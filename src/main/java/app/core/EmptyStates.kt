package app.core

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import me.velrator.ftui.FtuiEmptyState

/**
 * Replaces the contents of this group with an FTUI empty state: icon, title, text, and an action
 * button that runs [onAction] (shown only with a label), centred in the group.
 */
fun ViewGroup.replaceWithEmptyState(
    iconRes: Int,
    title: CharSequence,
    text: CharSequence,
    actionLabel: CharSequence?,
    tone: Severity,
    onAction: () -> Unit,
): FtuiEmptyState {
    removeAllViews()
    if (this is LinearLayout) {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
    }
    val state = FtuiEmptyState(context)
    state.setTone(tone)
    state.setIconRes(iconRes)
    state.setTitle(title)
    state.setText(text)
    state.setAction(actionLabel, Action { onAction(); UnitValue.INSTANCE })
    val lp = if (this is FrameLayout) FrameLayout.LayoutParams(-1, -2, Gravity.CENTER) else ViewGroup.LayoutParams(-1, -2)
    addView(state, lp)
    return state
}
