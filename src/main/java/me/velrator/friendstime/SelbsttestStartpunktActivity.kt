/*
 * Opens a screen of this app by class name from the "ziel" extra and then closes without showing
 * anything itself. launchTarget stops early for an empty target, non-emulator hardware, a
 * non-blank session token, a class outside the app package or equal to this class, or a class
 * missing from the manifest. Every refusal after the empty-target case logs a warning.
 */
package me.velrator.friendstime

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.core.SessionStore
import app.core.ViewUtils
import java.util.Locale

class SelbsttestStartpunktActivity : Activity() {
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Any throwable from launchTarget is logged, and finish runs in every case, so this
        // activity never stays on screen.
        try {
            launchTarget()
        } catch (e: Throwable) {
            ViewUtils.logThrowable("abgelehnt: ", "FtRundgang", e)
        }
        finish()
    }

    fun launchTarget() {
        val target = intent?.getStringExtra("ziel")?.let { it.trim().toString() }.orEmpty()
        if (target.isEmpty()) {
            return
        }
        // Only opens screens on an emulator and without a signed-in account.
        if (!Build.HARDWARE.orEmpty().lowercase(Locale.ROOT).contains("ranchu", false)
            && !Build.HARDWARE.orEmpty().lowercase(Locale.ROOT).contains("goldfish", false)
        ) {
            Log.w(
                "FtRundgang",
                "kein Emulator — nichts geöffnet"
            )
            return
        }
        val authToken = SessionStore(this).getAuthToken()
        if (authToken != null && !authToken.isBlank()) {
            Log.w(
                "FtRundgang",
                "Konto angemeldet — kein Rundgang"
            )
            return
        }
        var component = target
        // A leading dot is shorthand. ".MainActivity" becomes
        // "me.velrator.friendstime.MainActivity".
        if (component.startsWith(".")) {
            component = "me.velrator.friendstime." + component.substring(1)
        }
        // Rejecting this class's own name keeps the entry point from relaunching itself.
        if (!component.startsWith("me.velrator.friendstime.")
            || component == SelbsttestStartpunktActivity::class.java.name
        ) {
            Log.w("FtRundgang", "fremdes Ziel abgelehnt")
            return
        }
        val componentName = ComponentName(packageName, component)
        try {
            // Throws NameNotFoundException for a class that is not declared as an activity, so
            // undeclared targets are refused before startActivity is reached.
            packageManager.getActivityInfo(componentName, 0)
        } catch (unused: PackageManager.NameNotFoundException) {
            Log.w(
                "FtRundgang",
                "nicht im Manifest: $component"
            )
            return
        }
        // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task, discarding any
        // activities already in that task.
        startActivity(
            Intent()
                .setComponent(componentName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
