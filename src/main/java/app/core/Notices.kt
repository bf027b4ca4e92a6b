package app.core

import android.content.Context

/** The in-app notice banner ([MessageBanner]) with Kotlin default arguments. */
object Notices {
    @JvmStatic
    @JvmOverloads
    fun show(context: Context, message: CharSequence, type: NoticeType = NoticeType.INFO, durationMs: Long = 2400L) {
        MessageBanner.showInternal(context, message, type, durationMs)
    }

    @JvmStatic
    fun showInfo(context: Context, message: CharSequence) = MessageBanner.showInfo(context, message)

    @JvmStatic
    fun showSuccess(context: Context, message: CharSequence) = MessageBanner.showSuccess(context, message)

    @JvmStatic
    fun showWarning(context: Context, message: CharSequence) = MessageBanner.showWarning(context, message)

    @JvmStatic
    fun showError(context: Context, message: CharSequence) = MessageBanner.showError(context, message)
}
