/*
 * Builds a vertical page in code with a title, a status line, a spinner and a page list, then
 * checks the session token and the document id before starting the download on a new thread. If
 * either check fails, showError posts to the main looper and nothing is requested. The renderer,
 * descriptor and file fields start out null and are released in onDestroy in that order.
 */
package me.velrator.friendstime

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.ActionTask5
import app.core.DeferredTask4
import app.core.SessionStore
import java.io.File
import java.net.URLEncoder

/**
 * Admin-PDF-Ansicht: lädt ein Dokument im Hintergrund. FLAG_SECURE gegen
 * Bildschirmfotos; Renderer, Dateideskriptor und Temp-Datei werden in
 * [onDestroy] freigegeben.
 */
class AdminPdfActivity : ActionHost() {

    /**
     * Handler bound to the main looper, so work that showError posts runs on the UI thread
     * whichever thread calls it.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    lateinit var statusText: TextView
    lateinit var pageList: RecyclerView
    lateinit var progressBar: ProgressBar

    /**
     * Each of these three fields may still be null when the activity is destroyed; onDestroy uses
     * safe calls, so a null holder is simply skipped.
     */
    var pdfRenderer: PdfRenderer? = null
    var pdfFileDescriptor: ParcelFileDescriptor? = null
    var pdfFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null window skips the flag, and runCatching keeps a failure while setting it from
        // aborting onCreate.
        window?.let { runCatching { it.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } }

        val density = resources.displayMetrics.density
        // Converts 12dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating,
        // e.g. density 2.75 gives 33.5, which becomes 33.
        val pad = ((12f * density) + 0.5f).toInt()
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(this@AdminPdfActivity, R.color.ft_surface_bg))
        }
        root.addView(TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Base_Bold)
            text = intent.getStringExtra(EXTRA_TITLE).orEmpty()
            // The title gets twice the base padding on top and half of it below.
            setPadding(pad, pad * 2, pad, pad / 2)
        })
        statusText = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Base_Body2)
            setPadding(pad, 0, pad, pad / 2)
        }
        root.addView(statusText)
        progressBar = ProgressBar(this).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                setMargins(pad, pad, pad, pad)
            }
        }
        root.addView(progressBar)
        pageList = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@AdminPdfActivity) }
        // A height of 0 with weight 1 makes the page list take all the height left below the
        // title, status and spinner.
        root.addView(pageList, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        // Any exception while reading the token becomes null, which the check below treats like a
        // missing token.
        val token = runCatching { SessionStore(this).getAuthToken() }.getOrNull()
        val docId = intent.getStringExtra(EXTRA_DOC_ID) ?: ""
        // The id must be 1 to 32 characters from lowercase letters, digits and underscore; a
        // missing extra becomes "" and fails, and "Report-1" is rejected.
        if (token.isNullOrBlank() || !Regex("^[a-z0-9_]{1,32}$").matches(docId)) {
            showError()
            return
        }
        // The pattern already limits the id to characters that URL encoding leaves unchanged.
        val url = "https://app.example/ajax/api_app_betrieb.php?action=doc&id=" + URLEncoder.encode(docId, "UTF-8")
        // The download runs off the main thread and gets the URL, the token, this activity and the
        // value 15.
        Thread(ActionTask5(url, token, this, 15)).start()
    }

    override fun onDestroy() {
        // The renderer is closed before its descriptor, and each step has its own runCatching, so
        // one failing close does not skip the following steps.
        runCatching { pdfRenderer?.close() }
        runCatching { pdfFileDescriptor?.close() }
        runCatching { pdfFile?.delete() } // Temp bereinigen
        super.onDestroy()
    }

    fun showError() {
        // Posting means callers on a background thread never touch views directly.
        mainHandler.post(DeferredTask4(0, this))
    }

    internal companion object {
        const val EXTRA_DOC_ID = "doc_id"
        const val EXTRA_TITLE = "doc_title"
    }
}
