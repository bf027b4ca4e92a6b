/*
 * Handles the package installer's status broadcasts for an app update. A pending user action opens
 * the confirmation screen directly, or posts a notification leading to it when the install was
 * started in the background. Success and failure are both saved to the "ft_update_check_v1"
 * preferences by merkeLetztenErgebnis before anything is shown. Failures are turned into readable
 * strings. The background flag and version name come from extras on the incoming intent.
 */
package me.velrator.friendstime

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import app.core.IntentExtras
import app.core.MessageBanner
import app.core.NoticeType
import app.core.StringBuilders
import app.core.UpdateChecker
import app.core.UpdateNotifications

/**
 * Rückmeldung der Paketinstallation.
 */
class UpdateInstallReceiver : BroadcastReceiver() {

    companion object {
        /** Merkt sich den Ausgang des letzten Installationsversuchs für die Updateprüfung. */
        @JvmStatic
        fun merkeLetztenErgebnis(kontext: Context, meldung: String) {
            // Stores the message together with the current time. apply writes asynchronously, and
            // any error is swallowed.
            try {
                kontext.getSharedPreferences("ft_update_check_v1", Context.MODE_PRIVATE)
                    .edit()
                    .putString("update_letztes_ergebnis", meldung)
                    .putLong("update_letztes_ergebnis_zeit", System.currentTimeMillis())
                    .apply()
            } catch (_: Throwable) {}
        }
    }

    override fun onReceive(kontext: Context, absicht: Intent) {
        // A missing status yields Int.MIN_VALUE, which matches no named case. That case ends in
        // the final else: update_fail_unknown when the message is blank, otherwise
        // update_fail_details.
        val status = absicht.getIntExtra(PackageInstaller.EXTRA_STATUS, Int.MIN_VALUE)
        val meldung = absicht.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE) ?: ""
        val hintergrund = absicht.getBooleanExtra("ft_upd_hintergrund", false)
        val versionName = absicht.getStringExtra("ft_upd_version_name") ?: ""

        when (status) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                val bestaetigung: Intent? =
                    if (Build.VERSION.SDK_INT >= 33)
                        // From API 33 the confirmation intent is read through IntentExtras; older
                        // versions use the deprecated getParcelableExtra.
                        IntentExtras.getExtraIntent(absicht) as Intent?
                    else
                        @Suppress("DEPRECATION") absicht.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)

                // Without a confirmation intent there is nothing to open, so the broadcast is
                // ignored.
                if (bestaetigung == null) return

                // Im Hintergrund statt des Dialogs eine Mitteilung zeigen, die ihn öffnet.
                if (hintergrund) {
                    try {
                        UpdateNotifications.createUpdateChannel(kontext)
                        // The inverse of this result is stored as update_meldung_blockiert before
                        // the notification is attempted.
                        val mitteilungen = UpdateNotifications.areUpdateNotificationsAllowed(kontext)
                        try {
                            kontext.getSharedPreferences("ft_update_check_v1", Context.MODE_PRIVATE)
                                .edit().putBoolean("update_meldung_blockiert", !mitteilungen).apply()
                        } catch (_: Throwable) {}
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                        // receiver context rather than an activity.
                        bestaetigung.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // Request code 2 with FLAG_UPDATE_CURRENT replaces the extras of an
                        // earlier matching PendingIntent instead of creating a second one.
                        val zuBestaetigung = PendingIntent.getActivity(
                            kontext, 2, bestaetigung,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        // Posted with the fixed id 88232, so a later confirmation notification
                        // replaces this one.
                        val mitt = NotificationCompat.Builder(kontext, "friendstime_update")
                            .setSmallIcon(R.drawable.ic_update_notification)
                            .setContentTitle(kontext.getString(R.string.update_pending_install_title))
                            .setContentText(kontext.getString(R.string.update_pending_install_body, versionName))
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setAutoCancel(true)
                            .setContentIntent(zuBestaetigung)
                            .build()
                        (kontext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .notify(88232, mitt)
                    } catch (_: Throwable) {
                        // Any failure in the block above falls back to
                        // UpdateNotifications.notifyUpdateReady with the same version name.
                        UpdateNotifications.notifyUpdateReady(kontext, versionName)
                    }
                } else {
                    // In the foreground the system confirmation opens at once. If it can't start,
                    // only a warning is logged.
                    bestaetigung.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try { kontext.startActivity(bestaetigung) }
                    catch (e: Throwable) {
                        StringBuilders.logWarning("Bestaetigungsdialog liess sich nicht oeffnen: ", e.message, "FtUpdateInstall")
                    }
                }
            }

            PackageInstaller.STATUS_SUCCESS -> {
                // Recorded before the notification, so the result is saved even if posting fails.
                merkeLetztenErgebnis(kontext, "erfolgreich")
                try {
                    @Suppress("DEPRECATION")
                    val version = kontext.packageManager.getPackageInfo(kontext.packageName, 0).versionName
                    UpdateNotifications.notifyUpdateStatus(kontext, version ?: "")
                } catch (_: Throwable) {
                    try { UpdateNotifications.notifyUpdateStatus(kontext, "") } catch (_: Throwable) {}
                }
            }

            else -> {
                // Verständliche Meldung statt nackter Fehlernummer.
                val verstaendlich = when (status) {
                    PackageInstaller.STATUS_FAILURE_STORAGE ->
                        kontext.getString(R.string.update_fail_storage)
                    PackageInstaller.STATUS_FAILURE_BLOCKED ->
                        kontext.getString(R.string.update_fail_blocked)
                    PackageInstaller.STATUS_FAILURE_CONFLICT ->
                        kontext.getString(R.string.update_fail_conflict)
                    PackageInstaller.STATUS_FAILURE_INVALID ->
                        kontext.getString(R.string.update_fail_invalid)
                    PackageInstaller.STATUS_FAILURE_ABORTED ->
                        kontext.getString(R.string.update_fail_aborted)
                    PackageInstaller.STATUS_FAILURE_INCOMPATIBLE ->
                        kontext.getString(R.string.update_fail_incompatible)
                    else ->
                        if (meldung.isNullOrBlank())
                            kontext.getString(R.string.update_fail_unknown)
                        else
                            kontext.getString(R.string.update_fail_details, meldung)
                }
                Log.w("FtUpdateInstall",
                    "Installation fehlgeschlagen: status=$status meldung=$meldung -> $verstaendlich")
                // The readable text, not the raw status, is saved as the last result.
                merkeLetztenErgebnis(kontext, verstaendlich)
                // Ungültiges Paket: die geladene Datei verwerfen.
                if (status == PackageInstaller.STATUS_FAILURE_INVALID) {
                    // Only an invalid package deletes the downloaded update; other failures keep
                    // it.
                    try { UpdateChecker.clearDownloadedUpdate(kontext) } catch (_: Throwable) {}
                }
                if (hintergrund) {
                    // Versionscode des gescheiterten automatischen Versuchs vormerken.
                    try {
                        // The stored code defaults to 0, so update_auto_fehl_vc is written only
                        // for a positive code, such as 42.
                        val zielVc = kontext.applicationContext
                            .getSharedPreferences("ft_update_check_v1", Context.MODE_PRIVATE)
                            .getInt("downloaded_version_code", 0)
                        if (zielVc > 0)
                            kontext.applicationContext
                                .getSharedPreferences("ft_update_check_v1", Context.MODE_PRIVATE)
                                .edit().putInt("update_auto_fehl_vc", zielVc).apply()
                    } catch (_: Throwable) {}
                    // Bei ungültigem Paket keine erneute Update-Mitteilung.
                    if (status != PackageInstaller.STATUS_FAILURE_INVALID) {
                        try { UpdateNotifications.notifyUpdateReady(kontext, versionName) }
                        catch (_: Throwable) {}
                    }
                } else {
                    // Outside the background flow the failure is shown as a warning banner for
                    // 9000 ms.
                    try { MessageBanner.showInternal(kontext, verstaendlich, NoticeType.WARN, 9000L) }
                    catch (_: Throwable) {}
                }
            }
        }
    }
}
