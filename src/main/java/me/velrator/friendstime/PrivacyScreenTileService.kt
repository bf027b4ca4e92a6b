/*
 * Starts DecoyActivity as the root of a new, cleared task when the tile is tapped, and collapses
 * the Quick Settings panel.
 */
package me.velrator.friendstime

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.service.quicksettings.TileService

/**
 * Quick Settings tile that opens DecoyActivity.
 */
class PrivacyScreenTileService : TileService() {

    override fun onClick() {
        super.onClick()
        val launchIntent = Intent(this, DecoyActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        runCatching {
            // From API 34 the PendingIntent form is used. The PendingIntent is immutable, uses
            // request code 0, and UPDATE_CURRENT refreshes any existing matching one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startActivityAndCollapse(
                    PendingIntent.getActivity(
                        this,
                        0,
                        launchIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    )
                )
            } else {
                @Suppress("DEPRECATION")
                startActivityAndCollapse(launchIntent)
            }
        }.onFailure {
            // If the collapsing start throws, a plain startActivity is tried instead, and its
            // failure is ignored.
            runCatching { startActivity(launchIntent) }
        }
    }
}
