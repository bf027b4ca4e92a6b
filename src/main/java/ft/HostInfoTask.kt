/*
 * Runs one of many small jobs from a single Runnable, chosen by an integer kind: applying poll and
 * network results to activities, fragments and call managers, building dialogs, decoding and
 * uploading images, and sampling microphone levels. Each constructor stores three untyped slots
 * (first, second, third) plus an int index, and either fixes the kind or takes it from the caller.
 * run() casts the slots back to the types its branch expects, so a task built with slots in the
 * wrong order fails with a ClassCastException when run. Polling branches repost a Runnable from
 * third on a handler, which keeps a poll loop going until a started or open flag turns false. Most
 * UI branches first check that the activity is still alive or that a request counter or ticket
 * still matches.
 */
package ft

import app.core.*
import app.core.AppHelpers
import app.core.AppHelpers2
import app.core.AppHelpers5
import app.core.AppUtils6
import app.core.BookmarkPayload
import app.core.DialogFactory
import app.core.DispatchLambda6
import app.core.FileTransferUtils
import app.core.LiveStreamActions
import app.core.LiveStreamCallback
import app.core.MediaFormatUtil
import app.core.MessageBanner
import app.core.Page
import app.core.PagesFragment
import app.core.PolicyDoc
import app.core.ProfileHeaderAdapter
import app.core.ResultCallback4
import app.core.SafetyNumbers
import app.core.SectionHeader
import app.core.Severity
import app.core.SheetDialog
import app.core.StoriesDismissListener
import app.core.TaskRunnable9
import app.core.ValueTransform
import app.core.VoiceMeshManager
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import app.core.DismissAction
import app.core.PollOption
import app.ui.*
import me.velrator.ftui.*
import me.velrator.friendstime.*

import app.core.TaggedHolder
import app.core.Reel
import app.core.Action

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.media.AudioRecord
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.imageview.ShapeableImageView

import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch

import kotlin.math.sqrt

import me.velrator.friendstime.ChatActivity
import me.velrator.friendstime.E2EEManager
import me.velrator.friendstime.LiveCameraActivity
import me.velrator.friendstime.LiveStreamPlayerActivity
import me.velrator.friendstime.NativeCallActivity
import me.velrator.friendstime.PrivacyConsentActivity
import me.velrator.friendstime.ProfileActivity
import me.velrator.friendstime.QrScanActivity
import me.velrator.friendstime.RoomDetailActivity
import me.velrator.friendstime.RoomVoiceActivity
import me.velrator.friendstime.SecurityReportActivity
import me.velrator.friendstime.SelfTestActivity
import me.velrator.friendstime.ShareTargetActivity
import me.velrator.friendstime.SicherheitsPruefungActivity
import me.velrator.friendstime.StoragePoolActivity
import me.velrator.friendstime.StoriesViewerActivity
import me.velrator.friendstime.WebSocketSignalingClient
import me.velrator.friendstime.WikiActivity
import me.velrator.ftui.FtuiNotice

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import org.webrtc.PeerConnection
import app.core.MediaCrypto
import app.core.SharedItem
import app.core.SearchFragment

class HostInfoTask : Runnable {

    /**
     * Selects the branch in run(); kinds 0 to 26 have their own branches, and any other value
     * falls through to the wiki-results branch.
     */
    @JvmField
    val kind: Int
    /**
     * Integer payload whose meaning depends on kind: an HTTP status, stream id, poll cursor, like
     * or share count, pixel size, user id or request ticket.
     */
    @JvmField
    val index: Int

    // Generic payload slots: meaning depends on [kind] and is documented per branch in run().
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?

    constructor(d: Reel, c: Int, e: PostViewHolder2, f: ReelsFragment, l: ReelsAdapter) {
        // Fixes kind 13, with the reel in first, the new share count in index, the view holder in
        // second and the fragment in third; l is not stored.
        kind = 13
        this.first = d
        this.index = c
        this.second = e
        this.third = f
    }

    constructor(e: Context, c: Int, f: LinkedHashMap<*, *>, d: String) {
        // Fixes kind 4, with the context in second, the index passed on to the MediaCrypto calls,
        // the id-to-entry map in third and the string argument in first.
        kind = 4
        this.second = e
        this.index = c
        this.third = f
        this.first = d
    }

    /**
     * The caller supplies the kind; the activity goes to third and the two nullable strings go to
     * first and second.
     */
    constructor(activity: AppCompatActivity, i: Int, s: String?, s1: String?, i1: Int) {
        kind = i1
        third = activity
        index = i
        first = s
        second = s1
    }

    /**
     * Plain positional form: index comes first, then the three slots in order.
     */
    constructor(i: Int, o: Any?, o1: Any?, o2: Any?, i1: Int) {
        kind = i1
        index = i
        first = o
        second = o1
        third = o2
    }

    /**
     * Same mapping as the positional form, except that the first object comes before the index.
     */
    constructor(o: Any?, i: Int, o1: Any?, o2: Any?, i1: Int) {
        kind = i1
        first = o
        index = i
        second = o1
        third = o2
    }

    /**
     * Unlike the neighbouring forms, the leading object goes to second and the string goes to
     * first.
     */
    constructor(o: Any?, i: Int, s: String?, o1: Any?, i1: Int) {
        kind = i1
        this.second = o
        index = i
        this.first = s
        this.third = o1
    }

    /**
     * Index comes after the first two objects; slots keep their argument order.
     */
    constructor(o: Any?, o1: Any?, i: Int, o2: Any?, i1: Int) {
        kind = i1
        first = o
        this.second = o1
        index = i
        this.third = o2
    }

    /**
     * The string is passed last but is stored in first; the two leading objects go to second and
     * third.
     */
    constructor(o: Any?, o1: Any?, i: Int, s: String?, i1: Int) {
        kind = i1
        this.second = o
        this.third = o1
        index = i
        this.first = s
    }

    /**
     * The Serializable goes to third, so branches that cast third to a collection or a JSONObject
     * can use this form.
     */
    constructor(o: Any?, o1: Any?, serializable: Serializable?, i: Int, i1: Int) {
        kind = i1
        first = o
        second = o1
        third = serializable
        index = i
    }

    constructor(e: StoriesViewerActivity, f: List<String>, d: String, c: Int) {
        // Fixes kind 23 (story list sheet): the string title in first, the activity in second, the
        // entries in third and the count shown in the title in index.
        kind = 23
        second = e
        third = f
        first = d
        index = c
    }

    constructor(e: WebSocketSignalingClient, d: String, c: Int, f: JSONObject) {
        // Fixes kind 26, which forwards the message string, index and JSON payload to
        // WebSocketSignalingClient.onMessage.
        kind = 26
        second = e
        first = d
        index = c
        third = f
    }

    /**
     * Dispatches on kind. Each branch casts only the slots it reads, and a branch runs on whatever
     * thread the task was posted or executed on.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Logs the RTMP config result and starts publishing when a URL is set.
                val c = index
                // d is the publish URL and e is the response body; only the first 120 characters
                // of the body are logged.
                val d = first as String
                val e = second as String
                val f = third as LiveCameraActivity
                HealthLogger.log("rtmp", "cfg http=" + c + " urlSet=" + !d.isBlank() + " body=" + e.take(120))

                // A blank URL skips publishing completely; the reason carries the status, so
                // status 404 becomes "no_url_http404".
                if (d.isBlank()) {
                    f.fallbackToCameraX("no_url_http$c")
                } else {
                    var z1 = false

                    // With no heartbeat manager, z1 stays false, so the fallback at the end of
                    // this branch still runs after the log line.
                    val yg = f.heartbeat

                    if (yg != null) {
                        // The URL is passed through rewriteTurnUrl before it is used, both here
                        // and for the TLS check below.
                        val s1 = AlertDialogHelper.rewriteTurnUrl(d)
                        val b1: Boolean
                        // b1 counts as success when the manager is stopping or the URL was
                        // buffered. Only a false from startPublishing reaches the CameraX
                        // fallback.
                        if (!yg.isStopping) {
                            if (yg.isStreaming) {
                                // Publishing starts right away only while the manager reports
                                // streaming; its return value decides success.
                                b1 = yg.startPublishing(24, s1)
                            } else {
                                // Buffer the URL until the surface is ready
                                yg.pendingUrl = s1
                                // The callback is told the manager is waiting for its surface, and
                                // the buffered pendingUrl is left for the manager to use.
                                yg.callback.invoke("await_surface")
                                b1 = true
                            }
                        } else {
                            b1 = true
                        }

                        z1 = b1
                    }

                    // The TLS flag is a case-sensitive prefix test on the rewritten URL, so an
                    // upper-case scheme counts as not secure.
                    val d0 = AlertDialogHelper.rewriteTurnUrl(d).startsWith("rtmps://", false)
                    // isPrivate is logged under the rtmpsMax label.
                    val z2 = f.isPrivate
                    var s1 = "andere"
                    // Network type for the log only: it starts as "andere", and any exception from
                    // the connectivity lookup leaves it that way.
                    try {
                        val systemService = f.getSystemService("connectivity")
                        val connectivityManager =
                            systemService as android.net.ConnectivityManager
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())

                        // Transports are tested in the order 1, 0, 3; a network reporting several
                        // keeps the first match, and one reporting none of them stays "andere".
                        if (networkCapabilities == null) {
                            s1 = "keins"
                        } else if (networkCapabilities.hasTransport(1)) {
                            s1 = "wlan"
                        } else if (networkCapabilities.hasTransport(0)) {
                            s1 = "mobil"
                        } else if (networkCapabilities.hasTransport(3)) {
                            s1 = "lan"
                        }
                    } catch (e1: Throwable) {
                    }

                    // The outcome is logged before the fallback so that failed starts appear in
                    // the health log too.
                    HealthLogger.log("rtmp", "publish ok=$z1 tls=$d0 rtmpsMax=$z2 netz=$s1")
                    if (!z1) f.fallbackToCameraX("startStream_false")

                }
            }
            1 -> {
                // Live guest mesh poll: handle signals, then schedule the next poll.
                val d = first as CallRoom
                val c = index
                val e = second as List<CallSignal>?
                val f = third as Runnable

                // A stopped room neither updates the cursor nor reschedules, which ends the poll
                // loop.
                if (!d.started) return
                // The cursor is stored before the signals are handled, so the next poll asks for
                // signals after this batch even if some of them fail.
                d.pollCursor = c
                e?.forEach { sig ->
                    try {
                        // Each signal has its own try, so one failing signal is logged and the
                        // rest of the batch is still handled.
                        d.handleSignal(sig)
                    } catch (stale: Throwable) {
                        AppHelpers5.logError("handleSignal: ", stale.message, "LiveGuestMesh")
                    }
                }

                // Checked again so that a room which stopped while the batch was handled does not
                // schedule another poll.
                if (!d.started) return
                val g = d.mainHandler
                val connections = d.connections.values
                // Polling slows to 2500 ms only when every connection is CONNECTED or COMPLETED.
                // No connections, or any other state, keeps pollDelayMs.
                val delayMs = if (connections.isNotEmpty()) {
                    val allConnected = connections.all {
                        val state = it.iceConnectionState()
                        state == PeerConnection.IceConnectionState.CONNECTED || state == PeerConnection.IceConnectionState.COMPLETED
                    }
                    if (allConnected) 2500L else d.pollDelayMs
                } else d.pollDelayMs

                // Reposts the Runnable from third, which continues the loop at the chosen
                // interval.
                g.postDelayed(f, delayMs)
            }
            2 -> {
                // Scales the picked image and uploads it as the guest overlay.
                val e = second as LiveStreamPlayerActivity
                // All error toasts are posted to this main handler, because the branch decodes and
                // builds the request off the UI thread.
                val h = e.mainHandler
                val f = third as Uri
                val c = index
                val d = first as String

                try {
                    // A null stream is not an exception; it falls through to the generic error
                    // toast below.
                    val input = e.contentResolver.openInputStream(f)
                    if (input != null) {
                        // use closes the input stream even when decoding throws; a null bitmap
                        // means the data could not be decoded.
                        val b1: Bitmap? = input.use { BitmapFactory.decodeStream(it) }
                        if (b1 != null) {
                            // The bitmap is rotated by its EXIF orientation first, so the size
                            // limit applies to the upright image.
                            var a = e.rotateBitmapByExif(f, b1)
                            // Only images larger than 1080 px on either side are scaled. Example:
                            // 4000x3000 gives s = 1080/4000 = 0.27, which produces 1080x810 and
                            // keeps the aspect ratio.
                            if (a.width > 1080 || a.height > 1080) {
                                val s = 1080f / maxOf(
                                    a.width,
                                    a.height
                                )
                                a = Bitmap.createScaledBitmap(
                                    a,
                                    (a.width * s).toInt(),
                                    (a.height * s).toInt(),
                                    true
                                )
                            }

                            val bs = ByteArrayOutputStream()
                            // The image is re-encoded as JPEG at quality 75 whatever its source
                            // format was.
                            a.compress(Bitmap.CompressFormat.JPEG, 75, bs)
                            val requestBody = bs.toByteArray().toRequestBody("image/jpeg".toMediaTypeOrNull())

                            // The stream id from index goes into the query, and the token from
                            // first is sent as a Bearer credential.
                            val request = Request.Builder()
                                .url("https://social.example/ajax/api_live.php?action=set_guest_overlay&stream_id=$c")
                                .header("Authorization", "Bearer $d")
                                .post(requestBody)
                                .build()

                            // The response is handled by LiveStreamCallback in mode 18; the return
                            // skips the error toast that follows.
                            OkHttpClient().newCall(request).enqueue(LiveStreamCallback(e, 18))
                            return
                        }
                    }
                    // Reached when the stream could not be opened or the image could not be
                    // decoded.
                    h.post { ToastHelper.showError(e, e.getString(me.velrator.friendstime.R.string.error_generic)) }
                } catch (e1: Exception) {
                    // Shows the exception message, or the generic error text when the message is
                    // null.
                    h.post { ToastHelper.showError(e, e1.message ?: e.getString(me.velrator.friendstime.R.string.error_generic)) }
                }
            }
            3 -> {
                // Einladungs-Dialog: Karten-Ton, Gast-Avatar und Antwort-Aktionen.
                val f = third as LiveStreamPlayerActivity
                val c = index
                val d = first as String
                val e = second as String?
                if (f.isFinishing || f.isDestroyed || f.guestDialogShown) return
                f.guestDialogShown = true
                val density = f.resources.displayMetrics.density

                val dialog = Dialog(f)
                try {
                    // A failure to remove the title bar is ignored and the dialog is still shown.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                } catch (_: Throwable) {
                }

                // Karte - gepolstert mit Akzent-Rand
                val root = LinearLayout(f).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_HORIZONTAL
                    // Horizontal padding is 22 dp with 24 dp on top and 18 dp at the bottom. The
                    // corner radius reuses the horizontal padding in pixels, so at density 2 both
                    // are 44 px.
                    val pax = (22f * density).toInt()
                    setPadding(pax, (24f * density).toInt(), pax, (18f * density).toInt())
                    background = GradientDrawable().apply {
                        setColor(-234155488)
                        cornerRadius = pax.toFloat()
                        setStroke((1f * density).toInt(), 857920494)
                    }
                }

                // Gast-Avatar (Kreis) oder Fallback-Bild
                val avatarSize = (80f * density).toInt()
                // An 80 dp circular frame holds a 64 dp avatar, which leaves an 8 dp ring of the
                // frame colour around it.
                val avatarWrap = FrameLayout(f).apply {
                    layoutParams = LinearLayout.LayoutParams(avatarSize, avatarSize)
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(f.getColor(2131099833))
                        setStroke((2f * density).toInt(), -14494738)
                    }
                }
                val avatarPx = (64f * density).toInt()
                val avatarView = ShapeableImageView(f, null, 0).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        avatarPx,
                        avatarPx,
                        Gravity.CENTER
                    )
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // The placeholder image is set first and stays in place when no avatar URL is
                    // given or loading throws.
                    setImageResource(2131230850)
                    // A corner radius of half the side turns the square image into a circle.
                    val radius = avatarPx / 2f
                    setShapeAppearanceModel(
                        ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, radius).build()
                    )
                }
                avatarWrap.addView(avatarView)
                root.addView(avatarWrap)

                if (e != null) {
                    try {
                        ImageLoader.loadAvatar(avatarView, e)
                    } catch (_: Throwable) {
                    }
                }

                val eyebrow = TextView(f).apply {
                    text = f.getString(2131958733)
                    TextViewCompat.setTextAppearance(this, 2132017820)
                    setTextColor(-7345678)
                    letterSpacing = 0.08f
                    setTypeface(typeface, Typeface.BOLD)
                    setPadding(0, (14f * density).toInt(), 0, (4f * density).toInt())
                }
                root.addView(eyebrow)

                val message = TextView(f).apply {
                    // The message text is formatted with the name from first.
                    AppHelpers2.styleText(this, f.getString(2131958705, d), this, 2132017826, -1639425)
                    gravity = Gravity.CENTER
                    setTypeface(typeface, Typeface.BOLD)
                }
                root.addView(message)

                val caption = TextView(f).apply {
                    text = f.getString(2131958712)
                    TextViewCompat.setTextAppearance(this, 2132017819)
                    setTextColor(-7620924)
                    gravity = Gravity.CENTER
                    setLineSpacing((3f * density).toInt().toFloat(), 1f)
                    setPadding(0, (10f * density).toInt(), 0, 0)
                }
                root.addView(caption)

                // Aktionen
                val actions = LinearLayout(f).apply {
                    orientation = LinearLayout.HORIZONTAL
                    val gap = (8f * density).toInt()
                    setPadding(0, (20f * density).toInt(), 0, 0)

                    // Both buttons get weight 1 and a width of 0, so they split the row equally at
                    // 48 dp tall. The inner margins of 8 dp each leave a 16 dp gap between them.
                    fun spacingParams(isEnd: Boolean): LinearLayout.LayoutParams {
                        return LinearLayout.LayoutParams(
                            0,
                            (48f * density).toInt(),
                            1f
                        ).apply {
                            if (isEnd) {
                                marginStart = gap
                            } else {
                                marginEnd = gap
                            }
                        }
                    }

                    // Each button receives the dialog and the stream index c; the two actions
                    // differ only in the LiveStreamActions mode, 0 or 1.
                    addView(LiveStreamPlayerActivity.createActionButton(f, density, dialog, f.getString(2131958658), false, LiveStreamActions(f, c, 0)), spacingParams(false))
                    addView(LiveStreamPlayerActivity.createActionButton(f, density, dialog, f.getString(2131958716), true, LiveStreamActions(f, c, 1)), spacingParams(true))
                }
                root.addView(actions, LinearLayout.LayoutParams(
                    -1, -2
                ))

                dialog.setContentView(root)
                // The dialog can only be left through its buttons or by dismissing it, not by
                // tapping outside.
                dialog.setCanceledOnTouchOutside(false)
                // Dismissal is routed to DismissAction in mode 5 with this activity.
                dialog.setOnDismissListener(DismissAction(5, f))
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The dialog window is 88% of the screen width and as tall as its content; the
                // transparent window background lets the rounded card show.
                dialog.window?.setLayout((f.resources.displayMetrics.widthPixels * 0.88f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

                try {
                    dialog.show()
                } catch (_: Throwable) {
                    // If show() fails, the flag is cleared so a later invitation can try again.
                    f.guestDialogShown = false
                    return
                }

                // dezente Einblenden-Animation
                root.alpha = 0f
                root.scaleX = 0.94f
                root.scaleY = 0.94f
                root.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(240).start()

                try {
                    ImageLoader.vibrateNotify(f.window.decorView)
                } catch (_: Throwable) {
                }
            }
            4 -> {
                // Fetches the E2EE envelopes for media ids that are not cached yet.
                val e = second as Context
                val c = index
                val f = third as LinkedHashMap<Int, Any?>
                // If the cache lookup throws, misses stays the full request map, so every id is
                // fetched from the server.
                var misses: Map<Int, Any?> = f
                val d = first as String
                val faulty = MediaCrypto.faulty
                try {
                    misses = MediaCrypto.loadCachedMedia(e, c, f) as Map<Int, Any?>
                } catch (ign: Throwable) {
                }

                // When every id is already cached, no request is made.
                if (misses.isEmpty()) return
                // Missing ids are joined with commas; for keys 7 and 9 the query ends in ids=7,9.
                val env = MediaCrypto.httpGetJson(e, d, "https://social.example/ajax/api_messages.php?action=media_e2ee_env&ids=" + misses.keys.joinToString(","))
                val arr = env?.optJSONArray("items")
                // A null items array covers both a failed request and a response without that
                // field.
                if (arr == null) {
                    // The envelope fetch failed: mark every requested id as failed.
                    for (k in misses.keys) {
                        // Each id is marked failed and its waiters are notified, so nothing waits
                        // on an envelope that will never arrive.
                        faulty[k] = "failed"
                        MediaCrypto.notifyWaiters(k)
                    }
                    return
                }
                val got = ArrayList<JSONObject>()
                // Entries that are not JSON objects are skipped.
                for (i in 0 until arr.length()) arr.optJSONObject(i)?.let { got.add(it) }
                // Ids the server returned no envelope for are marked failed as well.
                val returned = got.map { it.optInt("id") }.toSet()
                val missing = misses.keys.filter { it !in returned }
                for (id in missing) {
                    faulty[id] = "failed"
                    MediaCrypto.notifyWaiters(id)
                }

                // Every id was missing, and all of them have already been marked failed above.
                if (got.isEmpty()) return

                // All envelopes already have a waiter: process them directly.
                if (got.all { MediaCrypto.waiters.containsKey(it.optString("uuid")) }) {
                    // This path runs on the current thread and passes no private key.
                    MediaCrypto.processIncoming(e, d, c, got, null, misses)
                    return
                }

                try {
                    // If requesting the KEM key throws, the same envelopes are processed on the media
                    // executor without the key instead.
                    E2EEManager.kemPrivateKey(e) { key, _ ->
                        MediaCrypto.executorService().execute { MediaCrypto.processIncoming(e, d, c, got, key, misses) }
                    }
                } catch (_: Throwable) {
                    MediaCrypto.executorService().execute { MediaCrypto.processIncoming(e, d, c, got, null, misses) }
                }
            }
            5 -> {
                // Builds the result and hands it to the callback; callback errors are ignored.
                val d = first as ValueTransform
                // openEnvelope runs outside the try, so an exception from it leaves run(); only
                // errors from the callback are swallowed.
                val result = MediaE2ee.openEnvelope(second as JSONObject, index, third as ByteArray)
                try {
                    d.invoke(result)
                } catch (_: Throwable) {
                }
            }
            6 -> {
                // poll
                val d = first as NativeCallActivity
                val c = index
                val e = second as List<CallSignal>?
                val f = third as Runnable
                // The poll cursor is stored even when signaling has closed and no further poll
                // will be scheduled.
                d.lastPollIndex = c

                e?.let {
                    for (sig in it) {
                        try {
                            // Each signal has its own try, so one that fails is logged and does
                            // not stop the rest of the batch.
                            NativeCallActivity.handleSignal(d, sig)
                        } catch (e: Throwable) {
                            Log.e(d.tag, "signal-handle-error (poll)", e)
                        }
                    }
                }
                // Rescheduling stops once signalingOpen is false. While callEnded is set, polls
                // slow to every 5000 ms.
                if (d.signalingOpen) {
                    d.handler.postDelayed(
                        f,
                        if (d.callEnded) 5000L else d.pollIntervalMs
                    )
                }
            }
            7 -> {
                // Like toggle result; a null result means the request failed.
                val d = first as PagesFragment
                val e = second as Page
                val f = third as Boolean?
                val c = index

                // The page is removed from the in-flight set before the lifecycle check, so it can
                // be toggled again even when the result arrives after the view is gone.
                d.requestedIds.remove(e.pageId)

                if (!d.isAdded || d.view == null) return
                val context = d.context ?: return

                if (f == null) {
                    // On failure the page is redrawn from the stored model, which this branch does
                    // not change.
                    MessageBanner.showError(context, context.getString(2131953630))
                    d.refreshItem(e.pageId)
                } else {
                    val pid = e.pageId
                    // Every list entry with the same page id is updated, so duplicates of one page
                    // show the same like state and count.
                    for (a in d.items.filter { it.pageId == pid }) {
                        a.myLike = f
                        a.likesCount = c
                    }
                    e.myLike = f
                    e.likesCount = c
                    d.refreshItem(pid)
                    // The confirmation text depends on whether the page is now liked, and it
                    // includes the page name.
                    MessageBanner.showWithDefaults(context, context.getString(if (f) 2131965411 else 2131965423, e.name), null, 0L, 12)
                }
            }
            8 -> {
                val d = first as Context
                val e = second as Uri
                val c = index
                val f = third as ValueTransform

                val a: Bitmap? = try {
                    // Clamp the requested size to 64..512 px.
                    val sizePx = c.coerceIn(64, 512)
                    app.ui.ImageLoader.decodeSampledBitmap(d, e, sizePx)
                } catch (_: Throwable) { null }
                // Posts even when decoding fails, with a null bitmap, so the callback always
                // runs.
                app.ui.ImageLoader.mainHandler.post { f.invoke(a) }
            }
            9 -> {
                val d = first as View
                val e = second as PollOption
                val c = index
                val f = third as View

                // The bar width is proportional to this option's share of the total in index.
                // Example: parent width 600 with 3 of 12 votes gives 150 px.
                val f1 = d.width.toFloat()
                // Float division by a total of 0 yields NaN for 0 votes, which toInt turns into 0,
                // and Infinity for any positive vote count, which toInt turns into Int.MAX_VALUE.
                val i = (e.votes.toFloat() / c * f1).toInt()
                // Negative widths, which are possible only with a negative count or total, are
                // raised to 0.
                val i1 = if (i < 0) 0 else i

                val layoutParams = f.layoutParams
                layoutParams.width = i1
                f.layoutParams = layoutParams
            }
            10 -> {
                val d = first as PrivacyConsentActivity
                val c = index
                val e = second as TextView
                val f = third as ArrayList<PolicyDoc>

                if (d.isFinishing || d.isDestroyed) return
                // accepting is cleared on every outcome so that the consent flow can start again.
                d.accepting = false

                // Status 409 shows a warning and reloads the consent data without re-enabling the
                // button here.
                if (c == 409) {
                    MessageBanner.showWarning(d, d.getString(2131963252))
                    d.loadConsent(false)
                    return
                }

                // Re-enable the button so the user can try again.
                e.isEnabled = true
                // The restored button label depends on whether any of the loaded documents is the
                // "terms" document.
                val hasTnC = f.any { it.doc == "terms" }
                e.text =
                    d.getString(if (hasTnC) 2131963220 else 2131963219)
                MessageBanner.showError(d, d.getString(2131963230))
            }
            11 -> {
                val d = first as ProfileHeaderAdapter
                val e = second as List<StoryHighlight>?
                val c = index
                val f = third as HighlightViewHolder

                // A null result clears the highlights instead of keeping the old ones.
                d.highlights = e ?: emptyList<StoryHighlight>()
                // The user id in index is stored together with the list before the holder is
                // bound.
                d.boundUserId = c
                d.bindHighlights(f)
            }
            12 -> {
                // Result of a QR scan: open the profile or show the error.
                val f = third as QrScanActivity
                val c = index
                val d = first as String?
                val e = second as String?
                if (f.isFinishing || f.isDestroyed) return
                // A positive user id counts as a successful scan; zero or a negative value leads
                // to the error path.
                if (c > 0) {
                    val intent = Intent(f, ProfileActivity::class.java)
                        .putExtra("user_id", c)
                    // The grant token is attached only when it is not blank.
                    if (!d.isNullOrBlank()) intent.putExtra("qr_grant", d)
                    f.startActivity(intent)
                    f.finish()
                } else {
                    val msg = e ?: f.getString(2131957010)
                    val b1 = f.previewView
                    // The notice needs a FrameLayout parent around the preview; without one the
                    // error is shown as a banner and the screen closes.
                    val contentRoot = b1.parent as? FrameLayout
                    if (contentRoot == null) {
                        MessageBanner.showError(f, msg)
                        f.finish()
                    } else {
                        // The notice view is created once and reused for later errors, and only
                        // its text and action are replaced.
                        var notice = f.notice
                        if (notice == null) {
                            val n = FtuiNotice(f)
                            n.setGlass(true)
                            n.setTone(Severity.WARN)
                            n.setEmoji("\u26a0\ufe0f")
                            ViewCompat.setAccessibilityLiveRegion(n, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE)
                            val lp = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
                            )
                            val mg = (16f * f.resources.displayMetrics.density).toInt()
                            // The margins are 16 dp on three sides and 32 dp at the bottom.
                            lp.setMargins(mg, mg, mg, mg * 2)
                            contentRoot.addView(n, lp)
                            f.notice = n
                            notice = n
                        }
                        notice.setText(msg)
                        // The action is replaced on every error, so it always refers to the
                        // current notice.
                        notice.setAction(f.getString(2131966172), Action {
                            // Dismissing hides the notice and lets the scanner take the next code.
                            notice.visibility = View.GONE
                            f.handled.set(false)
                            Unit
                        })
                        notice.visibility = View.VISIBLE
                    }
                }
            }
            13 -> {
                // Only rebind if the holder still shows the same item.
                val d = first as Reel
                val c = index
                val e = second as PostViewHolder2
                val f = third as ReelsFragment

                // The model's count is updated even when the holder no longer shows this reel.
                d.sharesCount = c
                // A negative position means the holder is not bound to any adapter position at the
                // moment.
                if (e.bindingAdapterPosition >= 0) {
                    val h = f.items
                    val k = h.getOrNull(e.bindingAdapterPosition)
                    if (k != null && k.reelId == d.reelId) ReelsAdapter.bindViewCount(e, d)
                }
            }
            14 -> {
                // Stop if the activity is already gone.
                val e = second as RoomDetailActivity
                val c = index
                val d = first as String?
                val f = third as DispatchLambda6
                if (e.isFinishing || e.isDestroyed) return
                if (c > 0) {
                    // The callback gets true before messages are reloaded; on failure it gets
                    // false after the banner is shown.
                    f.invoke(true)
                    e.loadMessages()
                } else {
                    // A null or blank server message is replaced by the fallback string.
                    val msg = (if (d != null && !d.isBlank()) d else e.getString(2131961211)).toString()
                    MessageBanner.showError(e, msg)
                    f.invoke(false)
                }
            }
            15 -> {
                val d = first as RoomVoiceActivity
                val e = second as AudioRecord
                val f = third as ShortArray
                val c = index
                // Both values are local to this loop, so each run starts with no talking state and
                // with a last publish time of 0.
                var lastPub = 0L
                var lastTalk = false
                // The loop blocks the thread running this task until recording is cleared or the
                // thread is interrupted.
                while (d.recording) {
                    var n = -1
                    try {
                        // A read that throws is treated like an empty read.
                        n = e.read(f, 0, f.size)
                    } catch (_: Throwable) {
                    }
                    // With no samples the loop waits 40 ms and tries again; an interrupt during
                    // this wait ends the loop.
                    if (n <= 0) {
                        try {
                            Thread.sleep(40)
                        } catch (ex: InterruptedException) {
                            break
                        }
                        continue
                    }
                    var sum = 0.0
                    for (i in 0 until n) {
                        val v = f[i].toInt()
                        // v*v fits in an Int, because the largest square, 32768 x 32768 =
                        // 1,073,741,824, is below Int.MAX_VALUE.
                        sum += v * v
                    }
                    // Smoothed RMS level, clamped to 0..1.
                    val rms = sqrt(sum / n) / 32768.0
                    var lvl = ImageLoader.coerceFloat(rms.toFloat() * 0.5f + (d.micLevels[c] ?: 0f) * 0.5f, 0f, 1f)
                    // While stopped is set, the stored level is forced to 0, so the participant
                    // never counts as talking.
                    if (d.stopped) lvl = 0f

                    d.micLevels[c] = lvl
                    // Any level above 0.04 counts as talking.
                    val talking = lvl > 0.04f
                    val now = System.currentTimeMillis()
                    // Publish when the talking state flips, or every 250 ms while talking.
                    if (talking != lastTalk || (talking && now - lastPub > 250L)) {
                        // The whole list is redrawn on the main handler, because this loop does
                        // not run on that thread.
                        d.handler.post { d.adapter.notifyDataSetChanged() }
                        lastTalk = talking
                        lastPub = now
                    }
                    try {
                        // Together with the read, each cycle takes at least 80 ms.
                        Thread.sleep(80)
                    } catch (ex: InterruptedException) {
                        break
                    }
                }
            }
            16 -> {
                // Stores the peer marker; any failure reports false.
                val e = second as ValueTransform
                val f = third as ChatActivity
                val c = index
                val d = first as String?
                var ok = false
                try {
                    // The hex string is turned into a digest and stored as the marker for the id
                    // in index.
                    ok = SafetyNumbers.setPeerMarker(f, c, SafetyNumbers.hexToDigest(d))
                } catch (_: Exception) {
                }
                // The callback runs on the current thread with the result of the store.
                e.invoke(ok)
            }
            17 -> {
                val e = second as SearchFragment
                val a = e.suggestAdapterLazy
                val c = index
                val d = first as String
                val f = third as List<Any?>

                // A result is ignored when the fragment is detached or a newer search has raised
                // the counter.
                if (!e.isAdded || c != e.searchCounter) return

                val d1 = e.input
                // The input is read again so that results only apply when the trimmed text still
                // equals the query d and has at least 2 characters.
                val q = d1.text?.toString()?.let { it.trim() } ?: ""
                if (q.length < 2 || q != d) return

                // The live items are replaced, not merged.
                e.liveItems.apply {
                    clear()
                    addAll(f)
                }

                e.getEmptyAdapter().notifyDataSetChanged()

                if (e.liveItems.isEmpty()) {
                    if (e.currentSuggestions.isNotEmpty()) {
                        // Local prefix matches exist - show suggestions + a footer
                        // note so the user understands the live list is empty.
                        ((a as Lazy<*>).value as app.core.SearchFeatureAdapter).setFooter(e.getString(2131954995, d), null)
                        // Both the suggestions case and the live-hits case show the same
                        // suggestList; only the footer differs.
                        e.showOnly(e.suggestList)
                    } else {
                        // Nothing at all - empty state with a fallback action.
                        e.showEmpty(d)
                    }
                } else {
                    // Live hits: clear the footer and show the result list.
                    ((a as Lazy<*>).value as app.core.SearchFeatureAdapter).setFooter(null, null)
                    e.showOnly(e.suggestList)
                }
            }
            18 -> {
                val d = first as SecurityReportActivity
                val e = second as ResultCallback4
                val c = index
                val f = third as JSONObject

                // The callback gets the status in index and the JSON body only while the activity
                // is alive.
                if (!d.isFinishing && !d.isDestroyed) {
                    e.invoke(c, f)
                }
            }
            19 -> {
                val d = first as String
                val e = second as SelfTestActivity
                val f = third as CountDownLatch

                // The string, status and latch are all passed on to finishSelfTest.
                SelfTestActivity.finishSelfTest(e, index, d, f)
            }
            20 -> {
                loadThumbnail()
            }
            21 -> {
                val d = first as SicherheitsPruefungActivity
                val e = second as ResultCallback4
                val c = index
                val f = third as JSONObject

                // Same guard as kind 18: the callback gets the status and the JSON only while the
                // activity is alive.
                if (!d.isFinishing && !d.isDestroyed) {
                    e.invoke(c, f)
                }
            }
            22 -> applyStoragePoolState()
            23 -> showStoryList()
            24 -> runWithLivePc()
            25 -> handleSignals()
            26 -> {
                val d = first as String
                val e = second as WebSocketSignalingClient

                // The payload is forwarded unchanged together with index.
                WebSocketSignalingClient.onMessage(e, d, index, third as JSONObject)
            }
            else -> {
                // Wiki search results; ignored when a newer request was started.
                val c = index
                val d = first as WikiActivity
                val e = second as List<Any?>
                val f = third as ArrayList<Any?>
                // Results from an older request leave the list and the loading state as they are.
                if (c == d.requestCounter) {
                    val isl = d.items
                    d.setLoading(false)
                    isl.clear()
                    if (e.isNotEmpty()) {
                        // The header's count is the size of e including nulls, while the nulls
                        // themselves are dropped when the items are added.
                        isl.add(SectionHeader(d.getString(2131960593), e.size))
                        isl.addAll(e.filterNotNull())
                    }
                    // The entries from third are appended after the headed section whether or not
                    // e was empty.
                    isl.addAll(f.filterNotNull())
                    d.adapter.notifyDataSetChanged()
                    if (isl.isEmpty()) {
                        // A list that is still empty after both additions shows the error state
                        // instead of the recycler.
                        WikiActivity.showError(2131966442, d, 2131966441)
                    } else {
                        d.recycler.relayViewsB(d.loadingView, d.statusLayout)
                    }
                }
            }
        }
    }

    /**
     * Loads a thumbnail for a shared item off the UI thread and always posts the result back
     * through TaskRunnable9 in mode 23, with a null bitmap on failure.
     */
    private fun loadThumbnail() {
        val d = first as ShareTargetActivity
        val e = second as SharedItem
        val c = index
        val f = third as ImageView

        var bitmap: Bitmap? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The request is twice the size in index, so 96 asks for 192x192.
                bitmap = MediaFormatUtil.loadThumbnail(d.contentResolver, e.uri, Size(c * 2, c * 2))
            } else {
                val meta = MediaMetadataRetriever()
                try {
                    meta.setDataSource(d, e.uri)
                    // Before Q the frame at time 0 is used; if the data source cannot be read,
                    // bitmap stays null.
                    bitmap = meta.getFrameAtTime(0)
                } finally {
                    try {
                        // release runs in finally, so the retriever is released whether or not
                        // reading the frame failed.
                        meta.release()
                    } catch (_: Throwable) {
                    }
                }
            }
        } catch (ex: Throwable) {
            // leave the thumbnail empty on failure
        }
        d.mainHandler.post(
            TaskRunnable9(
                d,
                bitmap,
                f,
                23
            )
        )
    }

    /**
     * Copies storage figures into the screen's filter row 0 only when the result belongs to the
     * latest refresh, then runs the optional follow-up action.
     */
    private fun applyStoragePoolState() {
        val d = first as StoragePoolActivity
        val e = second as StorageUsage?
        val f = third as Action?
        if (d.isFinishing || d.isDestroyed) return
        // A result carrying an older ticket is ignored, so slow refreshes cannot overwrite newer
        // figures.
        if (index != d.statsRefreshTicket) return
        if (e == null) return

        d.filter.apply {
            // The volume's used bytes stay unknown (-1) when StatFs failed.
            this.quotaBytes = e.totalBytes
            // Example: a total of 64 GB with 20 GB available stores 44 GB used; a negative total
            // or available value stores -1.
            this.usedBytes = if (e.totalBytes >= 0L && e.availableBytes >= 0L) e.totalBytes - e.availableBytes else -1L
            this.poolBytes = e.appBytes
            this.cacheBytes = e.junkBytes
            this.imageCacheBytes = e.imageCacheBytes
            this.mediaCacheBytes = e.mediaCacheBytes
            this.otherCacheBytes = e.httpCacheBytes
        }
        // Only row 0 is redrawn, so the figures are expected in that row.
        d.adapter.notifyItemChanged(0)

        // The follow-up action runs only after the row has been updated, and it is skipped on any
        // of the early returns.
        f?.invoke()
    }
    /**
     * Builds a vertical list of text rows, or one placeholder row when the list is empty, and
     * shows it in a dismissible sheet titled with the string from first and the count from index.
     */
    private fun showStoryList() {
        val e = second as StoriesViewerActivity
        val f = third as List<String>
        val d = first as String
        // btn holds the screen density and scales every padding in this method.
        val btn = e.resources.displayMetrics.density
        val layout = LinearLayout(e).apply {
            orientation = LinearLayout.VERTICAL
            setPadding((4 * btn).toInt(), (4 * btn).toInt(), (4 * btn).toInt(), (4 * btn).toInt())
        }


        // An empty list produces a single placeholder row in a muted colour instead of entries.
        if (f.isEmpty()) {
            layout.addView(TextView(e).apply {
                text = e.getString(2131961842)
                TextViewCompat.setTextAppearance(
                    this,
                    2132017819
                )
                setTextColor(-7620924)
            })
        } else {
            f.forEach { entry ->
                layout.addView(TextView(e).apply {
                    text = entry
                    TextViewCompat.setTextAppearance(
                        this,
                        2132017819
                    )
                    setTextColor(-1639425)
                    setPadding(0, (8 * btn).toInt(), 0, (8 * btn).toInt())
                })
            }
        }

        // The views are built first and the lifecycle check comes afterwards, so a closing
        // activity only skips the dialog.
        if (e.isFinishing || e.isDestroyed) return

        // The title contains the string d and the number in index in parentheses.
        val tf = DialogFactory.createDialog(
            e,
            "\u2753 $d  ($index)",
            null,
            true
        )
        TaggedHolder.setContent(tf, layout, 0, 0, 6)

        // The dismiss listener is set on the SheetDialog cast from tf.second before the dialog is
        // shown.
        val dialog = tf.second as SheetDialog
        dialog.setOnDismissListener(StoriesDismissListener(e, 2))

        tf.showDialog()
    }

    /**
     * Runs the action from third only while the mesh is started and the connection stored at index
     * is still the same PeerConnection object from second.
     */
    private fun runWithLivePc() {
        val d = first as VoiceMeshManager
        val e = second as PeerConnection
        val f = third as Action

        // A stopped mesh skips the action without logging.
        if (!d.started) return
        if (d.connections.get(index) !== e) return  // stale - cancel immediately
        // Errors from the action are logged with the index and are not rethrown.
        try {
            f.invoke()
        } catch (ari: Throwable) {
            Log.w("VoiceMesh", "withLivePc($index): ${ari.message}")
        }
    }
    /**
     * Handles a polled batch of voice-mesh signals and schedules the next poll. It mirrors kind 1
     * but stores lastSignalId and falls back to initialDelayMs.
     */
    private fun handleSignals() {
        val d = first as VoiceMeshManager
        val e = second as List<CallSignal>?
        val f = third as Runnable

        if (!d.started) return
        // The cursor is stored before handling, so a signal that fails is not fetched again.
        d.lastSignalId = index
        e?.forEach { sig ->
            try {
                d.handleSignal(sig)
            } catch (stale: Throwable) {
                AppHelpers5.logError("handleSignal: ", stale.message, "VoiceMesh")
            }
        }

        // Checked again so that a mesh which stopped during handling does not schedule another
        // poll.
        if (!d.started) return
        val e2 = d.mainHandler
        val f2 = d.connections.values
        // The interval becomes 2500 ms only when there is at least one connection and every
        // connection is CONNECTED or COMPLETED; otherwise initialDelayMs is used.
        val timeoutMs2 = if ( f2.isNotEmpty()) {
            val b = f2.all {
                val is2 = it.iceConnectionState()
                is2 == PeerConnection.IceConnectionState.CONNECTED || is2 == PeerConnection.IceConnectionState.COMPLETED
            }
            if (b) 2500L else d.initialDelayMs
        } else d.initialDelayMs

        e2.postDelayed(f, timeoutMs2)
    }
}
