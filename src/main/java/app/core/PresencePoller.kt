package app.core

import android.content.Context
import android.os.Handler

import okhttp3.Call

/**
 * The presence heartbeat loop as the main screen drives it. Its state is the process-wide one
 * of [AppGlobals]: the loop is AppGlobals.taskQueue (PeriodicTask 0, the activity_status
 * heartbeat), which keeps re-posting itself while [running] (AppGlobals.connected) is set.
 */
object PresencePoller {

    /** True once the process lifecycle observer is installed. */
    @JvmField
    @Volatile
    var observing: Boolean = false

    /** True while the app as a whole is in the foreground: polling then outlives a pause. */
    @JvmStatic
    var keepAlive: Boolean
        get() = AppGlobals.foreground
        set(value) { AppGlobals.foreground = value }

    @JvmStatic
    var running: Boolean
        get() = AppGlobals.connected
        set(value) { AppGlobals.connected = value }

    @JvmStatic
    var context: Context?
        get() = AppGlobals.appContext
        set(value) { AppGlobals.appContext = value }

    /** The heartbeat request in flight, if any. */
    @JvmStatic
    var call: Call?
        get() = AppGlobals.activeCall
        set(value) { AppGlobals.activeCall = value }

    @JvmStatic
    val handler: Handler
        get() = AppGlobals.mainHandler

    @JvmStatic
    val pollTask: Runnable
        get() = AppGlobals.taskQueue
}
