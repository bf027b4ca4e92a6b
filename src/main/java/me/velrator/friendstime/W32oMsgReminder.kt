package me.velrator.friendstime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.LogHelper
import app.core.ReminderUtils

/**
 * Enthält den Empfänger für die W32o-Erinnerungen.
 */
class W32oMsgReminder {

  /**
   * Leitet fällige Erinnerungen sowie Geräteneustart und App-Update an [ReminderUtils] weiter.
   */
  class Receiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      try {
        when (intent.action) {
          "me.velrator.friendstime.W32O_MSG_REMINDER" -> ReminderUtils.handleReminder(intent.getIntExtra("w32o_reminder_key", 0), context)
          // After a reboot or an app update, the reminders are rebuilt from ReminderUtils.
          Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED -> ReminderUtils.restoreReminders(context)
        }
      } catch (e: Throwable) {
        // Errors are logged and swallowed so a failing reminder does not crash the receiver.
        LogHelper.logError("onReceive: ", "W32oMsgReminder", e)
      }
    }
  }
}
