package me.velrator.friendstime

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/** Starting other apps safely: a missing handler ends in a toast instead of a crash. */
object DeviceCompat {

    /**
     * Starts [intent]; when no app handles it, a mail intent ([fallbackMailto]) is tried once more
     * as a plain mailto: link that carries the address, subject and body, and failing that a toast
     * says that no app was found. Returns whether an activity was started.
     */
    @JvmStatic
    @JvmOverloads
    fun startActivityWithToast(context: Context, intent: Intent, fallbackMailto: Boolean = false): Boolean {
        try {
            context.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
        } catch (e: SecurityException) {
        }
        if (fallbackMailto) {
            val to = intent.getStringArrayExtra(Intent.EXTRA_EMAIL)?.joinToString(",").orEmpty()
            val subject = intent.getStringExtra(Intent.EXTRA_SUBJECT).orEmpty()
            val body = intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
            val uri = Uri.parse("mailto:" + Uri.encode(to, "@,") +
                "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body))
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                return true
            } catch (e: ActivityNotFoundException) {
            } catch (e: SecurityException) {
            }
        }
        Toast.makeText(context, R.string.device_no_app_for_action, Toast.LENGTH_SHORT).show()
        return false
    }
}
