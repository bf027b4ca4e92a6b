package me.velrator.friendstime

import android.os.Handler
import android.os.HandlerThread

/** One background thread with a Handler, for small jobs that must not run on the main thread. */
object BackgroundHandler {
    private val thread: HandlerThread = HandlerThread("ft-background").apply { start() }

    @JvmField
    val handler: Handler = Handler(thread.looper)
}
