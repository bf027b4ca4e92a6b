/*
 * "Freunde einladen": the user's personal invite link, with share, copy and QR buttons. Opened
 * from the settings and, with einl_nach_reg = true, right after registration (then a done button
 * leads on; it becomes the primary action once the link has been shared or copied). The link
 * comes from the server through InviteQrCallback, which posts it as ScanData to UiTask4 (case 4);
 * InviteClickListener runs the buttons (0/1 close, 2 copy, 3 share, 4 QR, 5 contacts).
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.core.ActionHost
import app.core.InviteClickListener
import app.core.ScanData
import app.core.SessionManager
import app.ui.InviteQrCallback
import me.velrator.ftui.FtuiPill
import okhttp3.OkHttpClient
import okhttp3.Request

class EinladenActivity : ActionHost() {

    companion object {
        // Read by the helpers as a class-init marker; it carries no state.
        const val DEFAULT_STATE = 0

        private const val LINK_URL = "https://app.example/ajax/api_einladen.php?action=link"

        /** No link could be had: the link line says so, and the buttons stay disabled. */
        @JvmStatic
        fun setLinkText(activity: EinladenActivity) {
            if (activity.isFinishing || activity.isDestroyed) return
            activity.linkView?.text = activity.getString(R.string.invite_load_failed)
        }

        /** The request failed (PostErrorAction 21 -> DispatchTask4 21). */
        @JvmStatic
        fun applyPendingUpdate(activity: EinladenActivity) {
            setLinkText(activity)
        }
    }

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val uiHandler = mainHandler
    @JvmField var inviteCallback: ScanData? = null
    @JvmField var linkView: TextView? = null
    @JvmField var qrView: ImageView? = null
    @JvmField var btnShare: View? = null
    @JvmField var btnCopy: View? = null
    @JvmField var btnQr: View? = null
    @JvmField var btnDone: FtuiPill? = null
    /** Set once the link was shared or copied. */
    @JvmField var shared = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val afterRegistration = intent.getBooleanExtra("einl_nach_reg", false)
        val pad = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(pad, pad, pad, pad)
        column.addView(layoutInflater.inflate(R.layout.activity_einladen, column, false))
        val link = TextView(this)
        link.setTextIsSelectable(true)
        link.setPadding(0, pad, 0, pad)
        linkView = link
        column.addView(link)
        val share = FtuiPill(this)
        val copy = FtuiPill(this)
        val qr = FtuiPill(this)
        share.text = getString(R.string.share_title)
        copy.text = getString(R.string.link_copied)
        qr.text = "QR"
        share.setOnClickListener(InviteClickListener(this, 3))
        copy.setOnClickListener(InviteClickListener(this, 2))
        qr.setOnClickListener(InviteClickListener(this, 4))
        for (b in listOf(share, copy, qr)) {
            b.isEnabled = false
            column.addView(b, LinearLayout.LayoutParams(-1, -2))
        }
        btnShare = share; btnCopy = copy; btnQr = qr
        val qrImage = ImageView(this)
        qrImage.visibility = View.GONE
        qrView = qrImage
        val size = (220 * resources.displayMetrics.density).toInt()
        column.addView(qrImage, LinearLayout.LayoutParams(size, size))
        if (afterRegistration) {
            val done = FtuiPill(this)
            done.text = "✓"
            done.setOnClickListener(InviteClickListener(this, 1))
            btnDone = done
            column.addView(done, LinearLayout.LayoutParams(-1, -2))
        }
        val scroll = ScrollView(this)
        scroll.addView(column)
        setContentView(scroll)
        loadLink()
    }

    /** Asks the server for the user's invite link; InviteQrCallback checks and posts it. */
    fun loadLink() {
        val builder = Request.Builder().url(LINK_URL)
        SessionManager(this).getAuthToken()?.let { builder.header("Authorization", "Bearer $it") }
        OkHttpClient().newCall(builder.build()).enqueue(InviteQrCallback(this))
    }

    /** After a share or copy the done button (after registration) becomes the main action. */
    fun updateDoneButton() {
        shared = true
        btnDone?.setPillStyle(1)
    }
}
