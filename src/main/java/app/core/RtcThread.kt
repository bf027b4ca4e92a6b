package app.core

import kotlinx.coroutines.asCoroutineDispatcher

/** The single RTC thread ("LK_RTC_THREAD_n", ThreadDispatchKt's executor) as a coroutine dispatcher. */
object RtcThread {
    @JvmField val dispatcher = ThreadDispatchKt.ioExecutor.asCoroutineDispatcher()
}
