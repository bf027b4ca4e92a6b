/*
 * Runs one of many small UI and background actions chosen by an integer kind, each reading its
 * inputs from three untyped slots that the branch casts to the types it expects. Most branches
 * finish a background request on the main thread: they check that the activity is still alive,
 * reset loading controls, and show a toast or update views from the result. Some branches do
 * blocking work themselves, such as saving a sound slot, downloading audio into the media store,
 * posting a diagnostics report or uploading a camera frame, and hand only the outcome back to the
 * UI thread. The live host branch posts new tasks of kind 23 for connection events, and the
 * fallback branch reconciles a call mesh's peers and schedules its own next poll. Callers must
 * pass slot values of exactly the types the chosen kind casts to, or run throws
 * ClassCastException.
 */
package app.ui


import app.core.KlangRepository
import app.core.Severity
import app.core.BooleanHolder
import app.core.ValueTransform
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProcessor
import androidx.camera.core.processing.InternalImageProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.session.MediaController
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.regex.Pattern
import me.velrator.friendstime.GroupDetailActivity
import me.velrator.friendstime.GroupExpensesActivity
import me.velrator.friendstime.GroupExtrasActivity
import me.velrator.friendstime.GroupPostComposerActivity
import me.velrator.friendstime.GroupVoiceChannelActivity
import me.velrator.friendstime.GroupVoiceSettingsActivity
import me.velrator.friendstime.HighlightCreateActivity
import me.velrator.friendstime.HighlightViewerActivity
import me.velrator.friendstime.ImprintReviewCaseActivity
import me.velrator.friendstime.KlangEinstellungenActivity
import me.velrator.friendstime.KudosActivity
import me.velrator.friendstime.LegalDocActivity
import me.velrator.friendstime.LibraryActivity
import me.velrator.friendstime.LinktreeDesignActivity
import me.velrator.friendstime.LinktreeImprintActivity
import me.velrator.friendstime.LiveCameraActivity
import me.velrator.friendstime.R
import me.velrator.ftui.FtuiEmptyState
import me.velrator.ftui.FtuiPill
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.webrtc.PeerConnection
import app.core.ActivityCallback
import app.core.ErrorResult
import app.core.FileItem
import app.core.MeshTask
import app.core.StreamCallback
import app.core.MediaControllerHolder
import app.core.SoundItem
import app.core.CallRoom
import app.core.LiveCompositor
import app.core.StreamCategory
import app.core.LiveCallbacks
import app.core.LiveVideoManager
import app.core.VoiceChannelListener
import app.core.RemoteVideoTrack
import app.core.CodecUtils
import app.core.Design
import app.core.Imprint
import app.core.ResultHandler
import app.core.SessionManager
import app.core.Action
import androidx.media3.common.MediaItem
import app.core.HttpClientProvider2
import app.core.CallSoundManager
import app.core.SoundConfig
import app.core.LegalDocResult
import android.provider.Settings
import app.core.FileSlot
import app.core.SoundSettingsTask
import app.core.HighlightMediaItem
import ft.DialogHelper
import app.core.GroupVoiceChannel
import app.core.GroupVoiceMember

/**
 * Holds one deferred action as three untyped slots plus kind. Every branch casts the slots itself,
 * so the same class carries unrelated work and each slot means something different per kind:
 * target is an activity in most branches, but a Bitmap in kind 22 and a token string in kind 28.
 */
class UiActionTask(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Builds the category chip task. The container goes into target and the category list into
     * payload, matching the casts of branch 21, so callers do not have to remember that order.
     */
    constructor(categories: List<*>?, container: LinearLayout, activity: LiveCameraActivity) :
        this(container, categories, activity, 21)

    /**
     * Takes kind first and reorders the arguments into the primary constructor. Payload is typed
     * as a list here, but run still casts it per branch.
     */
    constructor(kind: Int, target: Any?, extra: Any?, payload: List<*>?) :
        this(target, payload, extra, kind)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch below handles one kind value. Any kind not listed, including negatives and
        // values above 28, falls into the final else and is treated as a call mesh poll.
        when (kind) {
            0 -> {
                // Stores the loaded list into the holder only while the activity is alive. A null
                // list leaves the holder's previous value untouched.
                val activity = target as GroupDetailActivity
                val list = payload as List<*>?
                val holder = extra as MenuAnchor
                if (!activity.isFinishing && !activity.isDestroyed && list != null) {
                    holder.value = list
                }
            }
            1 -> {
                val activity = target as GroupDetailActivity
                val layout = payload as LinearLayout
                val postRef = extra as String?
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Nothing is drawn once the activity is finishing or destroyed, so a late
                    // callback cannot touch a dead layout.
                    val title = activity.getString(R.string.libaccess_btn_buy)
                    ConfirmDialog.showEmptyState(layout, R.drawable.ic_card_giftcard_24, title, postRef, null, null)
                }
            }
            2 -> {
                val activity = target as GroupExpensesActivity
                val result = payload as Admin
                val okMsg = extra as String?
                activity.requestInFlight = false
                // requestInFlight has already been cleared above, before this check, so even a
                // finishing activity never stays in its in-flight state.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    when (result) {
                        is ApiErrorResult ->
                            ToastHelper.showError(activity, result.message ?: activity.getString(R.string.grpxp_error))
                        is SuccessResult -> {
                            val json = result.json
                            // A response counts as success when either success or ok is true. Both
                            // default to false when the key is missing.
                            if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                                if (okMsg != null) ToastHelper.showSuccess(activity, okMsg)
                                // The list is loaded again, so it shows the change.
                                activity.loadExpenses()
                            } else {
                                // The error text falls back in three steps: a non-blank message,
                                // else the error field, else a fixed German sentence. For a body
                                // holding only error set to limit, the toast shows limit; for an
                                // empty object it shows the fixed sentence.
                                val serverMsg = json.optString("message", "").takeIf { it.isNotBlank() }
                                    ?: json.optString("error", "")
                                ToastHelper.showError(activity, if (serverMsg.isNotBlank()) serverMsg else "Der Server hat die Aktion abgelehnt.")
                            }
                        }
                    }
                }
            }
            3 -> {
                val activity = target as GroupExtrasActivity
                val uploaded = payload as Any?
                val errMsg = extra as String?
                activity.submitting = false
                // The submitting field is cleared even when the activity is gone, while the view
                // state is reset through setSubmitting only while it is alive.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.setSubmitting(false)
                    // A null upload result means failure. errMsg is shown when present, else the
                    // generic upload error string.
                    if (uploaded == null) {
                        ToastHelper.showError(activity, errMsg ?: activity.getString(R.string.contact_error_upload))
                    } else {
                        ToastHelper.showSuccess(activity, activity.getString(R.string.grpxx_ok_uploaded))
                        // The file list is reloaded only in files mode; other modes skip the
                        // reload.
                        if (activity.mode == "files") {
                            activity.loadFiles()
                        }
                    }
                }
            }
            4 -> {
                val activity = target as GroupPostComposerActivity
                val res = payload as PostResult
                val pickedUris = extra as ArrayList<*>
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The controls that were disabled while publishing are re-enabled on every
                    // outcome, so a failed post can be retried.
                    activity.loader.visibility = View.GONE
                    activity.postBtn.isEnabled = true
                    activity.attachImage.isEnabled = true
                    activity.attachVideo.isEnabled = true
                    activity.multiBtn.isEnabled = true
                    activity.postBtn.text = activity.getString(R.string.btn_publish)
                    val postId = res.postId
                    if (postId != null) {
                        // The combined media message is chosen only when more than one media item
                        // was posted and the user picked URIs. For mediaCount 3, failedCount 1 and
                        // restricted true, it joins three sentences with spaces. pendingReview is
                        // checked only when this branch is not taken.
                        if (res.mediaCount > 1 && pickedUris.isNotEmpty()) {
                            val sb = StringBuilder(activity.getString(R.string.posting_success_with_media, res.mediaCount))
                            if (res.failedCount > 0) {
                                sb.append(' ').append(activity.getString(R.string.posting_some_files_failed, res.failedCount))
                            }
                            if (res.restricted) sb.append(' ').append(activity.getString(R.string.posting_restrictions_applied))
                            ToastHelper.showSuccess(activity, sb.toString())
                        } else if (res.pendingReview) {
                            ToastHelper.showNotice(activity, activity.getString(R.string.posting_pending_review))
                        } else {
                            ToastHelper.showSuccess(activity, activity.getString(R.string.feed_group_publish_success))
                        }
                        // On success the new post id goes back to the caller as RESULT_OK with the
                        // extra post_id, and the composer closes.
                        val data = Intent()
                        data.putExtra("post_id", postId)
                        activity.setResult(Activity.RESULT_OK, data)
                        activity.finish()
                    } else {
                        // A null postId counts as failure even without an error text, which then
                        // falls back to the generic publish error.
                        ToastHelper.showError(activity, res.error ?: activity.getString(R.string.error_publish_post_failed))
                    }
                }
            }
            5 -> {
                val data = payload
                val state = target as GroupVoiceChannel?
                val activity = extra as GroupVoiceChannelActivity
                // A null channel means loading failed, and the screen closes after the toast.
                // Unlike most branches, this one does not check whether the activity is finishing.
                if (state == null) {
                    ToastHelper.showError(activity, activity.getString(R.string.error_load_voice_channel))
                    activity.finish()
                } else {
                    activity.channel = state
                    activity.participants = data as List<GroupVoiceMember>?
                    val isAdmin = state.isPushToTalk
                    val channelName = state.channelName
                    // The title joins the channel's emoji and its name with a single space.
                    activity.titleView.text = "${state.iconEmoji} $channelName"
                    activity.videoBtn.visibility = View.GONE
                    // The push-to-talk hint follows isAdmin. The AI room button follows canManage
                    // and is looked up as nullable, so a missing view is simply skipped.
                    activity.pttHint.visibility = if (isAdmin) View.VISIBLE else View.GONE
                    activity.findViewById<ImageButton?>(R.id.btnAiRoom)?.visibility =
                        if (state.canManage) View.VISIBLE else View.GONE
                    // pushToTalkOnly forces push-to-talk on. The voice mesh's microphone is always
                    // synced with the activity's mute state afterwards.
                    if (isAdmin) {
                        activity.pushToTalk = true
                        activity.enablePushToTalk()
                    }
                    activity.voiceMesh?.setLocalMuted(activity.muted)
                    activity.updateUi()
                }
            }
            6 -> {
                val activity = target as GroupVoiceSettingsActivity
                val serverGroupId = payload as Int?
                val errMsg = extra as String?
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The save button is re-enabled on both outcomes. Success is recognised by a
                    // non-null server group id, which also closes the screen.
                    activity.saveBtn.isEnabled = true
                    if (serverGroupId != null) {
                        ToastHelper.showSuccess(activity, activity.getString(R.string.gvs_created))
                        activity.finish()
                    } else {
                        ToastHelper.showError(activity, errMsg ?: activity.getString(R.string.gvs_error_create))
                    }
                }
            }
            7 -> {
                val activity = target as HighlightCreateActivity
                val includedStories = payload as List<*>?
                val token = extra as String?
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.loader.visibility = View.GONE
                    if (includedStories == null) {
                        // A null list marks a load failure. The empty view then shows a network
                        // error whose retry reloads with the same token, or with an empty string
                        // if no token was given.
                        DialogHelper.bindNetworkErrorState(activity.empty, Action { activity.loadMyStories(token ?: ""); Unit }, null, null)
                        activity.empty.visibility = View.VISIBLE
                        activity.stories = emptyList()
                    } else if (includedStories.isEmpty()) {
                        // An empty but non-null list means the user has no stories. It is shown as
                        // a neutral empty state with a camera icon.
                        val empty = activity.empty
                        val title = activity.getString(R.string.hl_guest_no_stories)
                        DialogHelper.setupEmptyState(empty, R.drawable.ic_camera_alt_24, title, null, null, null, Severity.NEUTRAL)
                        activity.empty.visibility = View.VISIBLE
                        activity.stories = emptyList()
                    } else {
                        // stories keeps only the non-null entries, while the adapter receives the
                        // unfiltered list.
                        activity.stories = includedStories.filterNotNull()
                        activity.adapter.items = includedStories
                        activity.adapter.notifyDataSetChanged()
                    }
                    // Selection state is updated after every outcome, including the failure paths
                    // that cleared stories.
                    activity.updateSelectionState()
                }
            }
            8 -> {
                val activity = target as HighlightViewerActivity
                val stories = payload as ArrayList<Any>
                val firstName = extra as String
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Loading stops before either outcome is shown.
                    activity.setLoading(false)
                    if (stories.isEmpty()) {
                        HighlightViewerActivity.showEmpty(
                            activity,
                            R.drawable.ic_auto_awesome_24,
                            activity.getString(R.string.stv_empty_title),
                            activity.getString(R.string.stv_empty_text),
                            null,
                            null
                        )
                    } else {
                        // Each highlight gets one segment in the footer. The segments are built
                        // from scratch after the old ones are removed, and playback starts at
                        // index 0.
                        activity.highlights = stories as List<HighlightMediaItem>
                        activity.titleView.text = "\u2B50 $firstName"
                        val n = stories.size
                        activity.footerLayout.removeAllViews()
                        var i = 0
                        while (i < n) {
                            // One horizontal progress bar per story acts as a segmented timeline.
                            // Each bar starts at 0 out of 100.
                            val pb = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
                            val density = activity.resources.displayMetrics.density
                            // Corners are 2 dp, converted to pixels with the screen density; at
                            // density 3 the radius is 6 px.
                            val radius = 2f * density
                            val track = GradientDrawable().apply {
                                // The track is white at alpha 0x33, about 20 percent opacity,
                                // behind an opaque fill.
                                setColor(0x33FFFFFF)
                                cornerRadius = radius
                            }
                            val fill = GradientDrawable().apply {
                                setColor(0xFF1FC8D8.toInt())
                                cornerRadius = radius
                            }
                            // ClipDrawable reveals the fill from the start edge in proportion to
                            // the level the progress bar sets, so progress 50 shows half the
                            // segment.
                            val clip = ClipDrawable(fill, Gravity.START, ClipDrawable.HORIZONTAL)
                            val ld = LayerDrawable(arrayOf<Drawable>(track, clip)).apply {
                                // The layer ids background and progress tell ProgressBar which
                                // layer is the track and which one to clip.
                                setId(0, android.R.id.background)
                                setId(1, android.R.id.progress)
                            }
                            pb.progressDrawable = ld
                            pb.max = 100
                            pb.progress = 0
                            // Width 0 with weight 1 gives every segment an equal share of the
                            // footer, and -1 makes each bar match the parent's height. The end
                            // margin of 4 is in pixels, not dp. With 5 stories, each bar gets a
                            // fifth of the width left after the margins.
                            val lp = LinearLayout.LayoutParams(0, -1, 1f).apply { marginEnd = 4 }
                            activity.footerLayout.addView(pb, lp)
                            i++
                        }
                        activity.showItem(0)
                    }
                }
            }
            // The body of ImageCapture's own posted takePicture lambda: the capture runs on the
            // thread this task is posted to.
            9 -> (target as ImageCapture).takePicture(
                payload as Executor,
                extra as ImageCapture.OnImageCapturedCallback,
            )
            10 -> {
                val activity = target as ImprintReviewCaseActivity
                val bitmaps = payload as List<Bitmap>
                val item = extra as FileSlot
                // The rendered pages are applied only if the activity is alive and the slot stored
                // under the file's id is still this exact object. A slot that was replaced or
                // removed fails the identity check.
                if (!activity.destroyed && activity.uploadedFiles[item.ref.id.toString()] === item) {
                    item.pages = bitmaps
                    // No pages means rendering failed: the slot gets state 2 together with the
                    // render error text, and state 1 otherwise.
                    if (bitmaps.isEmpty()) {
                        item.state = 2
                        item.error = activity.getString(R.string.imprint_review_pdf_render_error)
                    } else {
                        item.state = 1
                    }
                    activity.renderSlot(item)
                    activity.updateButtons()
                } else {
                    // Pages that will not be shown are recycled at once so their pixel memory is
                    // freed. Bitmaps that are already recycled are skipped.
                    for (bitmap in bitmaps) {
                        if (!bitmap.isRecycled) bitmap.recycle()
                    }
                }
            }
            11 -> {
                // The processor's own posted lambda: the response (or the failure) completes the
                // future that safeProcess waits on.
                val completer = extra as CallbackToFutureAdapter.Completer<ImageProcessor.Response>
                // An exception from safeProcess fails the future instead of escaping this
                // runnable, so the waiting side always gets either a response or the exception.
                try {
                    completer.set((target as InternalImageProcessor).safeProcess(payload as ImageProcessor.Request))
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }
            12 -> {
                val activity = target as KlangEinstellungenActivity
                val slot = payload as String
                val sound = extra as String?
                val result = KlangRepository.setSlot(activity.applicationContext, slot, sound)
                // KlangRepository.setSlot runs on the thread executing this task. Only the result
                // handling moves to the UI thread.
                activity.runOnUiThread {
                    // A failed save shows an error, but SoundSettingsTask with kind 1 runs on the
                    // UI thread in every case.
                    if (!result) ToastHelper.showError(activity, activity.getString(R.string.error_save))
                    SoundSettingsTask(activity, 1).run()
                }
            }
            13 -> {
                // The account screen's state (ResultHandler in its account mode): the session in
                // context, the verified flag in callback.
                val json = target as ResultHandler
                // The literal text null is saved as an empty email rather than as that word.
                val email = payload as String
                val resp = extra as JSONObject
                (json.context as SessionManager).prefs.edit()
                    .putString("email", if (email != "null") email else "")
                    .apply()
                // callback is null for a blank email and otherwise the is_verified flag, where a
                // missing key counts as 1. The check uses the email as received, so the text null,
                // which the preference stores as empty, still takes the flag.
                json.callback = if (email.isBlank()) null else resp.optInt("is_verified", 1) == 1
                // The email label is refreshed only while the screen is still alive.
                if (json.isActivityAlive()) json.refreshLabel()
            }
            14 -> {
                val activity = target as KudosActivity
                val result = payload as Admin
                val onSuccess = extra as Function0<*>
                // onSuccess runs only for an accepted response while the activity is alive. Error
                // texts fall back as in kind 2, with the kudos purchase error as the default.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    when (result) {
                        is ApiErrorResult ->
                            ToastHelper.showError(activity, result.message ?: activity.getString(R.string.kudos_error_buy))
                        is SuccessResult -> {
                            val json = result.json
                            if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                                onSuccess.invoke()
                            } else {
                                val serverMsg = json.optString("message", "").takeIf { it.isNotBlank() }
                                    ?: json.optString("error", "")
                                ToastHelper.showError(activity, if (serverMsg.isNotBlank()) serverMsg else "Der Server hat die Aktion abgelehnt.")
                            }
                        }
                    }
                }
            }
            15 -> {
                val activity = target as LegalDocActivity
                val progress = payload as ProgressBar
                val appendState = extra as LegalDocResult
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // loadStarted is reset and the spinner hidden before the outcome is examined.
                    activity.loadStarted = false
                    progress.visibility = View.GONE
                    // There are three outcomes. With no document and nothing shown yet, an error
                    // screen appears. With no document but an offline flag, an earlier result is
                    // shown again as offline. A returned document is shown directly.
                    if (appendState.doc == null) {
                        // The error screen appears only when neither a current document nor a
                        // previous result exists, so a failed refresh never replaces text already
                        // on screen.
                        if (activity.currentDoc == null && activity.loadResult?.doc == null) {
                            val legalDocView = activity.findViewById<View>(R.id.tvLegalDoc)
                            val content = legalDocView?.parent as? FrameLayout
                            // Without a FrameLayout around the document view, the error text goes
                            // into the document view itself and names the document title.
                            if (content == null) {
                                activity.findViewById<TextView>(R.id.tvLegalDoc)?.let {
                                    it.visibility = View.VISIBLE
                                    it.text = activity.getString(R.string.error_load_legal_doc, activity.docTitle)
                                }
                            } else {
                                // The loading container is created once, kept in loadingView and
                                // emptied before use, so repeated failures reuse it instead of
                                // stacking new containers.
                                val container = activity.loadingView ?: LinearLayout(activity).apply {
                                    orientation = LinearLayout.VERTICAL
                                    gravity = Gravity.CENTER_HORIZONTAL
                                    content.addView(this, FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                        Gravity.CENTER,
                                    ))
                                    activity.loadingView = this
                                }
                                container.removeAllViews()
                                // Without a connectivity service the device is assumed to be online.
                                val online = try {
                                    val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                                    if (cm == null) {
                                        true
                                    } else {
                                        val network = cm.activeNetwork
                                        if (network == null) {
                                            false
                                        } else {
                                            val caps = cm.getNetworkCapabilities(network)
                                            // Online means the active network has internet and is
                                            // also validated. A network with internet that is not
                                            // yet validated counts as offline.
                                            caps != null &&
                                                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                                                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                                        }
                                    }
                                } catch (_: Throwable) {
                                    true
                                }
                                val emptyState = FtuiEmptyState(activity).apply {
                                    setIconRes(R.drawable.ic_article_24)
                                    setTone(Severity.WARN)
                                    // The title tells a failure while online apart from a missing
                                    // connection. The hint text and the retry action are the same
                                    // in both cases, and retry calls loadDocument.
                                    setTitle(activity.getString(
                                        if (online) R.string.error_load_legal_doc_generic
                                        else R.string.linktree_no_network
                                    ))
                                    setText(activity.getString(R.string.legal_doc_offline_hint))
                                    setAction(activity.getString(R.string.legal_doc_retry)) {
                                        activity.loadDocument()
                                        Unit
                                    }
                                }
                                container.addView(
                                    emptyState,
                                    LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                    )
                                )
                                // The pill opens the wireless settings. If a device has no such
                                // screen, startActivity throws and the error is ignored.
                                val systemSettings = FtuiPill(activity).apply {
                                    text = activity.getString(R.string.legal_doc_open_system_settings)
                                    setPillStyle(1)
                                    setPillSize(2)
                                    setIconRes(R.drawable.ic_lock_24)
                                    setOnClickListener {
                                        try {
                                            activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                                        } catch (_: Throwable) {}
                                    }
                                }
                                container.addView(
                                    systemSettings,
                                    LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                    ).apply { bottomMargin = activity.dpToPx(24f) }
                                )
                                // The container is made visible last, after both views have been
                                // added.
                                container.visibility = View.VISIBLE
                            }
                        } else if (appendState.offline) {
                            val previous = activity.loadResult
                            // A null loadResult stays null. Only an existing result is copied
                            // with its offline flags set.
                            activity.loadResult = previous?.let {
                                LegalDocResult(
                                    it.doc,
                                    true,
                                    it.savedAt,
                                    true,
                                )
                            }
                            // The copied result is shown only if it exists. With no earlier
                            // result, nothing is drawn for this offline outcome.
                            activity.loadResult?.let { activity.showDocument(it, false) }
                        }
                    } else {
                        activity.showDocument(appendState, false)
                    }
                }
            }
            16 -> {
                val activity = target as LibraryActivity
                val slot = payload as String
                val sound = extra as String?
                val result = KlangRepository.setSlot(activity.applicationContext, slot, sound)
                // KlangRepository.setSlot runs on the thread executing this task. Only the result
                // handling moves to the UI thread.
                activity.runOnUiThread {
                    // Unlike kind 12, this branch only reports success or failure, and only while
                    // the activity is not finishing.
                    if (!activity.isFinishing) {
                        if (result) ToastHelper.showSuccess(activity, activity.getString(R.string.sound_library_selected))
                        else ToastHelper.showError(activity, activity.getString(R.string.error_save))
                    }
                }
            }
            17 -> {
                val activity = target as LibraryActivity
                val downloadUrl = payload as String
                val item = extra as MediaItem
                // The whole download is one expression. Any exception, including the check
                // failures below, makes ok false, and a toast on the UI thread then reports the
                // outcome.
                val ok = try {
                    val context = activity.applicationContext
                    val client = HttpClientProvider2.client(context)
                    val sdkClient = client
                    val request = Request.Builder()
                        .url(downloadUrl)
                        .get()
                        .build()
                    // execute blocks this thread, so this kind must run off the main thread. use
                    // closes the response, and with it the body, after the copy.
                    sdkClient.newCall(request).execute().use { response ->
                        check(response.isSuccessful)
                        val body = response.body
                        check(body != null)
                        val ct = body.contentType()
                        // Only the type and subtype are kept, which drops parameters such as
                        // charset. A missing or non-audio type falls back to audio/mpeg. For
                        // audio/x-m4a the file gets m4a; application/octet-stream becomes
                        // audio/mpeg and mp3.
                        val mime = ct?.let { "${it.type}/${it.subtype}" }
                            ?.takeIf { it.startsWith("audio/") } ?: "audio/mpeg"
                        val ext = when (mime) {
                            "audio/mpeg" -> "mp3"
                            "audio/mp4", "audio/aac", "audio/x-m4a" -> "m4a"
                            "audio/ogg" -> "ogg"
                            "audio/flac", "audio/x-flac" -> "flac"
                            "audio/wav", "audio/x-wav" -> "wav"
                            else -> "mp3"
                        }
                        // Characters that are forbidden in file names, and control characters,
                        // become underscores. The title is used, or the media id when there is no
                        // title, so a/b:c becomes a_b_c.
                        val safe = Pattern.compile("[\\\\/:*?\"<>|\\p{Cntrl}]").matcher(item.mediaMetadata.title?.toString() ?: item.mediaId).replaceAll("_")
                        // The base name is cut to 80 characters before the extension is added, so
                        // a 100-character title keeps only its first 80.
                        val displayName = "${safe.take(80)}.$ext"
                        val resolver = activity.contentResolver
                        // The entry stays pending until the file has been written completely.
                        val values = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                            put(MediaStore.MediaColumns.MIME_TYPE, mime)
                            put(MediaStore.MediaColumns.RELATIVE_PATH, "Music/FriendsTime")
                            put(MediaStore.Audio.Media.IS_MUSIC, true)
                            put(MediaStore.MediaColumns.IS_PENDING, 1)
                        }
                        // insert returns null when the provider refuses the entry, and
                        // checkNotNull turns that into a failure.
                        val uri = resolver.insert(
                            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                            values
                        )
                        checkNotNull(uri)
                        // The content is copied in 64 KiB chunks. IS_PENDING is then cleared so
                        // the finished file becomes visible to other apps.
                        try {
                            val output = resolver.openOutputStream(uri)
                            checkNotNull(output)
                            output.use { stream -> body.byteStream().copyTo(stream, 65536) }
                            values.clear()
                            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                            resolver.update(uri, values, null, null)
                        } catch (e: Throwable) {
                            // If writing fails, the half-written entry is deleted, a failing
                            // delete is ignored, and the original error is rethrown so the
                            // download counts as failed.
                            try {
                                resolver.delete(uri, null, null)
                            } catch (_: Throwable) {}
                            throw e
                        }
                        true
                    }
                } catch (_: Throwable) {
                    false
                }
                // The toast is posted to the UI thread because this branch runs on the background
                // thread that did the download.
                activity.runOnUiThread {
                    if (!activity.isFinishing) {
                        if (ok) ToastHelper.showSuccess(activity, activity.getString(R.string.library_download_saved))
                        else ToastHelper.showError(activity, activity.getString(R.string.library_download_failed))
                    }
                }
            }
            18 -> {
                val activity = target as LibraryActivity
                val file = payload as File?
                val sound = extra as SoundItem
                if (!activity.isFinishing) {
                    // Without a file, only a notice is shown and run returns at once, before any
                    // playback or vibration.
                    if (file == null) {
                        ToastHelper.showNotice(activity, activity.getString(2131964949))
                        return
                    }
                    // A controller that exists but is not connected is treated like none, so pause
                    // is only sent to a connected media session.
                    var controller: MediaController? = MediaControllerHolder.controller
                    if (controller == null || !controller.isConnected) {
                        controller = null
                    }
                    controller?.pause()
                    // Other media is paused first, then the sticker sound plays from the file.
                    CallSoundManager.playStickerSound(activity, file)
                    val haptics = sound.haptics
                    // Vibration needs haptics on the sound, a vibration mode other than AUS, and
                    // API 26 or newer, because VibrationEffect exists only from that level.
                    if (haptics != null && AppUtils.loadVibrationMode(activity) != Strength.AUS &&
                        Build.VERSION.SDK_INT >= 26
                    ) {
                        // Any failure while vibrating is swallowed, so haptics never interrupt the
                        // sound that is already playing.
                        try {
                            // A missing vibrator service returns from run. Vibration is the last
                            // step, so nothing else is skipped.
                            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
                            // Amplitudes are softened according to the stored vibration mode.
                            // Devices without amplitude control get only the timings. Repeat index
                            // -1 plays the pattern once.
                            val amplitudes = SoundConfig.softenAmplitudes(haptics.amplitudes, AppUtils.loadVibrationMode(activity))
                            val hasAmplitudeControl = vibrator.hasAmplitudeControl()
                            val timings = haptics.timings
                            vibrator.vibrate(
                                if (hasAmplitudeControl) VibrationEffect.createWaveform(timings, amplitudes, -1)
                                else VibrationEffect.createWaveform(timings, -1)
                            )
                        } catch (_: Throwable) {}
                    }
                }
            }
            19 -> {
                val activity = target as LinktreeDesignActivity
                val res = payload as Outcome2
                val newState = extra as Design
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // Loading ends before the result is examined.
                    activity.setLoading(false)
                    if (res.ok) {
                        // The server's bg_theme_id is used when present; a missing key falls back
                        // to the submitted theme through optString, and a null json falls back the
                        // same way through the elvis below. 0x1FFFFF and 4096.inv() equals
                        // 0x1FEFFF: 21 bits set, one per field argument, with only bit 12 cleared,
                        // and bit 12 lines up with the 13th argument, the returned theme.
                        val returnedBgTheme = res.json?.optString("bg_theme_id", newState.bgThemeId)
                        // Every field but bgThemeId (mask bit 4096) is kept from newState.
                        activity.currentFields = Design.copy(
                            newState, null, null, null, null, 0, false, null, null, null, null, null, 0,
                            returnedBgTheme ?: newState.bgThemeId, null, 0, null, null, null, null, false, false,
                            0x1FFFFF and 4096.inv(),
                        )
                        // initialFields is only moved forward if it still equals the submitted
                        // state. The fields take the server's bg_theme_id when it returns
                        // one.
                        if (activity.initialFields == newState) activity.initialFields = activity.currentFields
                        // The preview is redrawn with the updated fields before the saved toast is
                        // shown.
                        activity.refreshPreview()
                        ToastHelper.showSuccess(activity, activity.getString(R.string.linktree_saved))
                    } else {
                        // A missing error code is passed to uploadErrorMessage as an empty string,
                        // and that method picks the text.
                        ToastHelper.showError(activity, activity.uploadErrorMessage(res.errorCode ?: ""))
                    }
                }
            }
            20 -> {
                val activity = target as LinktreeImprintActivity
                val apiResult = payload as Outcome2
                val originalState = extra as Imprint
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.setLoading(false)
                    if (apiResult.ok) {
                        // On success, the submitted state becomes the form state.
                        activity.form = originalState
                        ToastHelper.showSuccess(activity, activity.getString(R.string.linktree_saved))
                    } else {
                        // The codes imprint_name and imprint_email mark the matching input field,
                        // consent and network show their own toasts, and any other code, or null,
                        // shows the generic imprint save error.
                        when (apiResult.errorCode) {
                            "imprint_name" -> activity.showFieldError(activity.tilName, activity.etName, R.string.linktree_imprint_err_name)
                            "imprint_email" -> activity.showFieldError(activity.tilEmail, activity.etEmail, R.string.linktree_imprint_err_email)
                            "consent" -> ToastHelper.showError(activity, activity.getString(R.string.linktree_imprint_err_consent))
                            "network" -> ToastHelper.showError(activity, activity.getString(R.string.linktree_no_network))
                            else -> ToastHelper.showError(activity, activity.getString(R.string.error_save_imprint))
                        }
                    }
                }
            }
            21 -> {
                val categories = payload as List<StreamCategory>?
                val container = target as LinearLayout
                val activity = extra as LiveCameraActivity
                // A null or empty list leaves the existing chips and the input untouched.
                if (categories != null && categories.isNotEmpty()) {
                    container.removeAllViews()
                    // The all category is never shown as a chip.
                    val listFiltered = categories.filter { it.code != "all" }
                    for (category in listFiltered) {
                        val chip = LayoutInflater.from(activity)
                            .inflate(R.layout.item_category_chip, container, false)
                        val ivIcon = chip.findViewById<TextView>(R.id.ivChipIcon)
                        val tvName = chip.findViewById<TextView>(R.id.tvChipName)
                        ivIcon.text = category.emoji
                        tvName.text = category.name
                        // When nothing is selected yet, the general category's label becomes the
                        // selection. This happens inside the loop, so the first chip's comparison
                        // already sees it.
                        if (activity.selectedCategory.isEmpty()) {
                            activity.selectedCategory = activity.getString(R.string.live_category_general)
                        }
                        // A chip is selected when selectedCategory equals its code. Selected chips
                        // use the strong green text color, others the primary text color.
                        val selected = activity.selectedCategory == category.code
                        chip.isSelected = selected
                        tvName.setTextColor(activity.getColor(
                            if (selected) R.color.velrator_green_strong else R.color.text_primary
                        ))
                        chip.setOnClickListener(ClickRouter(activity, category, 26))
                        container.addView(chip)
                    }
                    val categoryInput = activity.categoryInput
                    if (activity.selectedCategory.isEmpty()) {
                        activity.selectedCategory = activity.getString(R.string.live_category_general)
                    }
                    // After the chips are built, the input always shows the current
                    // selectedCategory.
                    categoryInput.text = activity.selectedCategory
                }
            }
            22 -> {
                var frame = target as Bitmap
                val activity = payload as LiveCameraActivity
                val token = extra as String
                try {
                    // Frames larger than 1080 on either side are scaled down, keeping the aspect
                    // ratio. For 1920 by 1080 the scale is 1080/1920 = 0.5625, giving 1080 by 607
                    // after truncation; smaller frames are sent unchanged.
                    val maxDim = 1080
                    if (frame.width > maxDim || frame.height > maxDim) {
                        val scale = maxDim.toFloat() / maxOf(frame.width, frame.height)
                        frame = Bitmap.createScaledBitmap(
                            frame, (frame.width * scale).toInt(), (frame.height * scale).toInt(), true
                        )
                    }
                    val out = ByteArrayOutputStream()
                    // The frame is encoded in memory as JPEG at quality 75 and sent as the POST
                    // body with the bearer token.
                    frame.compress(Bitmap.CompressFormat.JPEG, 75, out)
                    val body = out.toByteArray().toRequestBody("image/jpeg".toMediaTypeOrNull())
                    val req = Request.Builder()
                        .url("https://app.example/ajax/api_live.php?action=upload_overlay&stream_id=${activity.streamId}")
                        .header("Authorization", "Bearer $token")
                        .post(body)
                        .build()
                    // enqueue sends the request asynchronously, and the reply goes to
                    // LiveCallbacks with kind 16. Only errors thrown while scaling, encoding or
                    // building the request reach the catch below, whose toast is posted through
                    // uiHandler.
                    activity.httpClient.newCall(req).enqueue(LiveCallbacks(activity, 16))
                } catch (e: Exception) {
                    activity.uiHandler.post {
                        ToastHelper.showError(activity, e.message ?: activity.getString(R.string.error_generic))
                    }
                }
            }
            23 -> {
                val activity = target as LiveCameraActivity
                val viewerId = payload as String
                val session = extra as LiveVideoManager
                // Connection events that arrive after the activity is finishing or destroyed are
                // dropped.
                if (activity.isFinishing || activity.isDestroyed) return
                // Status strings not listed below fall through the when with no effect.
                when (viewerId) {
                    "connected", "reconnected" -> {
                        // Connecting or reconnecting resets the reconnect counter and hides the
                        // overlay. Only reconnected is logged with the session quality, and
                        // failures in either step are ignored.
                        activity.reconnectAttempts = 0
                        try { activity.reconnectOverlay?.visibility = View.GONE } catch (_: Throwable) {}
                        if (viewerId == "reconnected") {
                            try { HealthLogger.log("lk-profil", "reconnected ${session.describeQuality()}") } catch (_: Throwable) {}
                        }
                    }
                    "disconnected", "failed" -> activity.handleDisconnect()
                    "reconnecting" -> activity.showConnectionStatus(activity.getString(R.string.live_reconnecting), false)
                }
            }
            24 -> {
                val activity = target as LiveCameraActivity
                val wsUrl = payload as String
                val joinToken = extra as String
                val ctx = activity.applicationContext
                // send_res defaults to auto when it is unset, null or unreadable.
                val sendRes = try {
                    activity.getSharedPreferences("ft_live_video", Context.MODE_PRIVATE)
                        .getString("send_res", "auto") ?: "auto"
                } catch (_: Throwable) { "auto" }
                // 1080 is used only when the preference is exactly 1080 and the send codec is
                // h264. Auto, 720, or 1080 with another codec all give 720.
                val res = if (sendRes == "1080" && CodecUtils.getSendCodec(activity) == "h264") 1080 else 720
                // The session is stored as callSession before connect is called.
                val session = LiveVideoManager(ctx, false, null, res, 24)
                activity.callSession = session
                // The host's room events come back to the activity as connection states (kind 23)
                // on its main thread.
                val handler = object : VoiceChannelListener {
                    override fun onConnected() {
                        activity.mainHandler.post(UiActionTask(activity, "connected", session, 23))
                    }
                    override fun onDisconnected(reason: String?) {
                        activity.mainHandler.post(UiActionTask(activity, "disconnected", session, 23))
                    }
                    override fun onFailure3(error: String?) {
                        activity.mainHandler.post(UiActionTask(activity, "failed", session, 23))
                    }
                    // Data messages on the room do not concern the host's connection state.
                    override fun onMessageReceived(userId: String?, userName: String?, extra: RemoteVideoTrack?) {}
                }
                session.connect(
                    wsUrl, joinToken,
                    true,
                    handler,
                    true,
                    null, null, null,
                )
            }
            25 -> {
                val callback = target as TwoArgCallback
                val message = payload as String?
                val context = extra as Context
                // The callback always gets null as its first argument here. The second is the
                // message, or the bookmark delete error when there is none.
                callback.invoke(null, message ?: context.getString(R.string.error_delete_bookmark))
            }
            26 -> {
                val entry = target
                val callback = payload as TwoArgCallback
                val context = extra as Context
                // A null entry reports the offline load failure text; otherwise the entry is
                // delivered with a null error. Either way, exactly one of the two arguments is
                // non-null.
                if (entry == null) {
                    callback.invoke(null, context.getString(R.string.library_offline_local_load_failed))
                } else {
                    callback.invoke(entry, null)
                }
            }
            27 -> {
                val activity = target as LiveCompositor
                val lock = payload as Object
                val completed = extra as BooleanHolder
                try {
                    // teardownGl runs on this thread, and a failure is only logged.
                    activity.teardownGl()
                } catch (err: Throwable) {
                    Log.w("LiveCompositor", "stop teardownGl: ${err.message}")
                } finally {
                    // The flag is set and waiters are woken under the same lock inside finally. A
                    // thread waiting on the lock for completed therefore sees true even when
                    // teardown threw.
                    synchronized(lock) {
                        completed.value = true
                        lock.notifyAll()
                    }
                }
            }
            28 -> {
                val token = target as String?
                val callback = payload as ValueTransform
                val report = extra as String
                var resp: String? = null
                // Tries each endpoint in turn until one returns a code.
                for (url in listOf(
                    "https://turn1.app.example/ajax/api_live_diag.php?action=submit",
                    "https://app.example/ajax/api_live_diag.php?action=submit",
                )) {
                    var conn: HttpURLConnection? = null
                    try {
                        // Connect and read timeouts are 8000 ms each, so one stalled endpoint
                        // holds the thread for at most that long per phase before the next one is
                        // tried.
                        conn = (URL(url).openConnection() as HttpURLConnection).apply {
                            requestMethod = "POST"
                            doOutput = true
                            connectTimeout = 8000
                            readTimeout = 8000
                            setRequestProperty("Content-Type", "text/plain; charset=utf-8")
                            // The Authorization header is sent only for a non-blank token.
                            if (!token.isNullOrBlank())
                                setRequestProperty("Authorization", "Bearer $token")
                        }
                        conn.outputStream.use { os -> os.write(report.toByteArray(Charsets.UTF_8)) }
                        val text = conn.inputStream.bufferedReader().use { it.readText() }
                        // The code is pulled out with a regex, not a JSON parser: a body
                        // containing "code": "X7" yields X7. A body without a code leaves resp
                        // null, and the next endpoint is tried.
                        resp = Regex("\"code\"\\s*:\\s*\"([^\"]+)\"").find(text)?.groupValues?.get(1)
                        if (resp != null) break
                    } catch (t: Throwable) {
                        // Failures are logged per endpoint and the loop goes on. The connection is
                        // closed in finally either way.
                        HealthLogger.error("UPLOAD", "failed @ $url: ${t.message}")
                    } finally {
                        conn?.disconnect()
                    }
                }
                try {
                    // The callback always runs exactly once, with null when no endpoint produced a
                    // code. Exceptions it throws are swallowed.
                    callback.invoke(resp)
                } catch (_: Throwable) {}
            }
            else -> {
                val manager = target as CallRoom
                val list = payload as List<app.core.CallParticipant>?
                val task = extra as MeshTask
                // Once the manager has stopped, nothing happens and no further poll is scheduled.
                if (manager.started) {
                    if (list != null) {
                        val lastReconciliationAt = manager.lastReconcileAt
                        val myId = manager.userId
                        val peersMap = manager.remotePeers
                        // wantedIds holds the listed user ids without this user's own id, as a
                        // set, so duplicates collapse.
                        val wantedIds = list
                            .filter { it.userId != myId }
                            .map { it.userId }
                            .toSet()
                        val newIds: Set<Int> = wantedIds
                        for (id in newIds) {
                            if (!peersMap.contains(id)) {
                                // Once maxPeers is reached, further new ids are skipped and not
                                // added to remotePeers. A later poll retries them if a slot has
                                // become free.
                                if (peersMap.size >= manager.maxPeers) {
                                    Log.w("LiveGuestMesh", "Mesh voll (max ${manager.maxPeers}) \u2014 ignoriere $id")
                                    continue
                                }
                                peersMap.add(id)
                                // Only the side with the lower id creates the offer, so two peers
                                // never offer to each other at once. With ids 5 and 9, 5 offers
                                // and 9 waits.
                                if (myId < id) manager.createOffer(id, false)
                            }
                        }
                        for (id in wantedIds) {
                            if (peersMap.contains(id)) {
                                val pc = manager.connections[id]
                                // A connection needs repair when it is missing or its ICE state is
                                // FAILED or CLOSED. Other states, including DISCONNECTED, are left
                                // alone.
                                val ice = pc?.iceConnectionState()
                                val failedOrMissing = pc == null ||
                                    ice == PeerConnection.IceConnectionState.FAILED ||
                                    ice == PeerConnection.IceConnectionState.CLOSED
                                if (!failedOrMissing) continue
                                val now = SystemClock.elapsedRealtime()
                                val last = lastReconciliationAt[id] ?: 0L
                                // Reconnects are throttled per peer by reconnectDelayMs. An id
                                // never tried before counts from 0, so its first attempt is not
                                // delayed by this check.
                                if (now - last < manager.reconnectDelayMs) continue
                                // The attempt time is recorded before acting. With
                                // reconnectDelayMs 5000 and a last attempt at 10000 ms, a check at
                                // 13000 ms is skipped and one at 15000 ms goes ahead.
                                lastReconciliationAt[id] = now
                                HealthLogger.log("mesh", "reconcile peer=$id state=$ice")
                                // A missing connection is rebuilt with a new offer, again only
                                // from the lower id. An existing failed connection gets an ICE
                                // restart from either side.
                                if (pc == null) { if (myId < id) manager.createOffer(id, false) } else manager.restartIce(id)
                            }
                        }
                        // Peers that are no longer listed get closed.
                        val stale = peersMap - newIds
                        for (id in stale) {
                            peersMap.remove(id)
                            manager.removePeer(id)
                        }
                        // The listener gets a snapshot copy of the current peer ids.
                        manager.meshListener.onParticipantsChanged(peersMap.toSet())
                    }
                    // started is read again because the listener or a close call may have stopped
                    // the manager during this pass; otherwise polling would continue. A null list
                    // leaves the peers as they are but keeps polling.
                    if (manager.started) manager.mainHandler.postDelayed(task, manager.pollDelayMs)
                }
            }
        }
    }
}
