/*
 * Takes the "url" extra and asks the user to confirm opening it only when it is an http or https
 * link to an outside host. Links to the app's own host or its subdomains, blank or unparsable
 * input, and other schemes all end with finish(). Scheme and host are lowercased before they are
 * compared.
 */
package me.velrator.friendstime

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.core.ActionCallbackHolder
import app.core.ContextSupplier
import app.core.LinkHelper

import java.util.Locale

class LinkPruefActivity : AppCompatActivity() {

    companion object {
        /** Read by the shared callbacks (ContextSupplier 25, ActionCallbackHolder 17). */
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent? = getIntent()
        val rawUrl: String? = intent?.getStringExtra("url")

        val trimmed = rawUrl?.let { it.trim() }
        val uri: Uri? = try {
            val tmp = trimmed ?: ""
            val parsed = Uri.parse(tmp)
            val scheme = parsed.scheme?.lowercase(Locale.ROOT)
            val host = parsed.host?.lowercase(Locale.ROOT)

            val isHttp = (scheme == "https" || scheme == "http")
            if (!isHttp || host == null || host.length == 0) {
                null
            } else if (host == "app-host.example") {
                null
            } else {
                // The leading dot means "news.app-host.example" is rejected, while
                // "otherapp-host.example" passes.
                val isOwnSubdomain = host.endsWith(".app-host.example")
                if (isOwnSubdomain) {
                    null
                } else {
                    parsed
                }
            }
        } catch (e: Exception) {
            null
        }

        // On recreation, when savedInstanceState is not null, no second prompt is shown and the
        // activity finishes.
        if (uri != null && savedInstanceState == null) {
            LinkHelper.confirmOpenLink(this, uri.toString(), ContextSupplier(25, this@LinkPruefActivity), ActionCallbackHolder(this, uri, 17))
            return
        }
        finish()
    }
}
