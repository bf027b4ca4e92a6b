@file:JvmName("ViewExt")

package app.core

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.ui.AppUtils
import ft.DialogHelper
import ft.ImageLoader

// View helpers that the screens call as top-level functions and extensions of app.core; each
// hands on to the shared helper that does the work.

/** Fades this view in and the other two out (skeleton, list and empty state swap places). */
fun View.relayViews(hidden: View?, alsoHidden: View?) = AppUtils.crossfadeViews(this, hidden, alsoHidden)

/** The same as [relayViews]. */
fun View.relayViewsB(hidden: View?, alsoHidden: View?) = AppUtils.crossfadeViews(this, hidden, alsoHidden)

/** The same as [relayViews]. */
fun View.relayViewsC(hidden: View?, alsoHidden: View?) = AppUtils.crossfadeViews(this, hidden, alsoHidden)

@JvmName("fadeInExt")
fun View.fadeIn() = AppUtils.fadeIn(this)

@JvmName("fadeOutExt")
fun View.fadeOut() = AppUtils.fadeOut(this)

fun fadeIn(view: View) = AppUtils.fadeIn(view)

fun fadeOut(view: View) = AppUtils.fadeOut(view)

/** Loads an avatar URL into this image view (a blank URL clears it). */
fun ImageView.loadAvatar(url: String?) = ImageLoader.loadAvatar(this, url)

/** The same as [loadAvatar]. */
fun ImageView.loadAvatarUrl(url: String?) = ImageLoader.loadAvatar(this, url)

/** dp to px, rounded half up. */
@JvmName("dpToPxRoundedExt")
fun Int.dpToPxRounded(context: Context): Int = DialogHelper.dpToPxRounded(this, context)

fun dpToPxRounded(dp: Int, context: Context): Int = DialogHelper.dpToPxRounded(dp, context)

/** dp to px without rounding. */
fun dpToPxFloat(context: Context, dp: Float): Float = DialogHelper.dpToPxFloat(context, dp)

/** The same as [dpToPxFloat]. */
fun dpToPx(context: Context, dp: Float): Float = DialogHelper.dpToPxFloat(context, dp)

/**
 * A centered card dialog with an OK button and, when [ko] is not null, a cancel button.
 * [onDismiss] runs when the dialog is dismissed without OK.
 */
fun showOptionsDialog(
    context: Context,
    title: String,
    text: String,
    ok: String,
    ko: String? = context.getString(2131951925),
    icon: String? = null,
    dangerous: Boolean = false,
    cancelable: Boolean = true,
    onDismiss: (() -> Unit)? = null,
    onClick: () -> Unit,
) = DialogHelper.showOptionsDialog(
    context, title, text, ok, ko, icon, dangerous, cancelable,
    onDismiss?.let { f -> Action { f() } }, Action { onClick() }, 0,
)

/**
 * A text-entry dialog (FileTransferUtils.showInputDialog): hint, prefill, positive and negative
 * labels, icon, danger/multiline/required flags, a length limit (0 = none), numeric input and an
 * optional validator; [onSubmit] gets the entered text.
 */
fun showCodeInputDialog(
    context: Context,
    title: String,
    message: String?,
    hint: String?,
    prefill: String?,
    positive: String?,
    negative: String?,
    icon: String?,
    danger: Boolean,
    multiline: Boolean,
    required: Boolean,
    maxLength: Int,
    numeric: Boolean,
    validator: Any?,
    onSubmit: (String) -> Unit,
) {
    FileTransferUtils.showInputDialog(
        context, title, message, hint, prefill, positive, negative, icon, danger, multiline,
        required, maxLength, numeric, validator, ValueTransform { onSubmit(it?.toString() ?: "") }, 0,
    )
}

/** AppContextHolder.hide for a view that may not exist (null does nothing). */
fun hide(view: View?) {
    if (view != null) AppContextHolder.hide(view)
}

/** AppContextHolder.show for a view that may not exist (null does nothing). */
fun show(view: View?) {
    if (view != null) AppContextHolder.show(view)
}
