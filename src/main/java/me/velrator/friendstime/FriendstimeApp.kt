/*
 * The application. onCreate publishes the application context, wires the crash reporters,
 * restores the chosen language, then hands the startup jobs of StartupTask to background threads (notification channels are set up
 * on the main thread, because the first screen may post at once). It also plans KlangRepository's
 * daily work, moves the old push choice over, flushes offline posts whenever the network comes
 * back, and tells AppPresence when the app comes to the foreground.
 */
package me.velrator.friendstime

import android.app.Application

import androidx.lifecycle.ProcessLifecycleOwner

import app.core.AppContextHolder
import app.core.AppGlobals
import app.core.AppLifecycleCallbacks
import app.core.ChatCache
import app.core.ChatDatabaseHelper
import app.core.CrashReporter
import app.core.ErrorReporter
import app.core.KlangRepository
import app.core.LanguageManager
import app.core.NetworkMonitor
import app.core.StartupTask
import app.ui.AppLifecycleObserver
import app.ui.MediaUtils

class FriendstimeApp : Application() {

    /** The local chat database of the signed-in account, once ChatCache has opened it. */
    val db: ChatDatabaseHelper?
        get() = ChatCache.dbHelper

    override fun onCreate() {
        super.onCreate()
        AppGlobals.appContext = this
        AppContextHolder.appContext = this
        ErrorReporter.install(this)
        Thread.setDefaultUncaughtExceptionHandler(
            CrashReporter(this, Thread.getDefaultUncaughtExceptionHandler())
        )
        LanguageManager.restoreAppLocale(this)
        StartupTask(this, 5).run()
        // Job 1 starts the preload job 3 itself; 7 (any id past 6) clears stale update downloads.
        for (job in intArrayOf(4, 2, 0, 1, 6, 7)) {
            Thread(StartupTask(this, job), "ft-startup-$job").start()
        }
        KlangRepository.scheduleDailyWork(this)
        app.core.KlangRepository.scheduleDailySync(this)
        MediaUtils.migratePushChoice(this)
        NetworkMonitor.listeners.add(AppLifecycleCallbacks(this))
        NetworkMonitor.INSTANCE.start(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(this, 0))
    }
}
