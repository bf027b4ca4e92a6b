/*
 * Receives push broadcasts and hands each one to a background thread. On newer systems it first
 * drops broadcasts whose sender differs from the distributor stored in preferences.
 */
package me.velrator.friendstime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import app.core.UiTaskRunnable2

/**
 * Nimmt Push-Zustellungen entgegen und verarbeitet sie asynchron in eigenem Faden.
 * Ab Android 14 wird der Absender gegen den gespeicherten Verteiler geprueft.
 */
class UpEmpfaenger : BroadcastReceiver() {
    override fun onReceive(kontext: Context, empfangsintent: Intent) {
        if (Build.VERSION.SDK_INT >= 34) {
            val absender = try { sentFromPackage } catch (_: Throwable) { null }
            val erwartet = kontext.applicationContext
                .getSharedPreferences("ft_up_push", Context.MODE_PRIVATE)
                .getString("dist", null)
            // An unknown sender (null) passes. When no distributor is stored, every named sender
            // is rejected, because null never equals a package name.
            if (absender != null && absender != erwartet) {
                Log.w("UpEmpfaenger", "fremder Absender abgelehnt: $absender")
                return
            }
        }
        // goAsync keeps the broadcast open after onReceive returns. The pending result goes to
        // UiTaskRunnable2, which runs on the "ft-up" thread.
        val arbeit = goAsync()
        val anwendungskontext = kontext.applicationContext
        Thread(UiTaskRunnable2(anwendungskontext, empfangsintent, arbeit, 12), "ft-up").start()
    }
}
