/*
 * Runs one of thirty unrelated jobs, chosen by the integer taskId, using three untyped slots
 * (target, payload, extra) that each branch casts to the types its caller stored there. Most
 * branches take a finished network or background result and apply it to a screen: they re-enable
 * controls, show toasts or banners, and rebind views, usually only while the activity is neither
 * finishing nor destroyed. A few branches do the work themselves on whatever thread runs the
 * runnable, such as storing a sound slot, downloading a file into the media store or uploading an
 * image, and then post only the notice back with runOnUiThread. The constructor overloads decide
 * which slot an argument lands in, so caller and branch must agree on the order.
 */
package app.core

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
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProcessor
import androidx.camera.core.processing.InternalImageProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Executor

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
import me.velrator.friendstime.LifeEventsActivity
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

/**
 * Runnable that performs one of several UI or background tasks, selected by [taskId].
 */
class UiTaskRunnable(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val taskId: Int
) : Runnable {

    /**
     * Builds the category-chip task (id 23). The container becomes target, the list becomes
     * payload and the activity becomes extra, so the argument order here does not match the stored
     * slots.
     */
    constructor(items: List<*>?, container: LinearLayout?, activity: LiveCameraActivity?) : this(container, items, activity, 23)

    /**
     * When the third argument's static type is a List, Kotlin picks this overload over the primary
     * constructor because it is more specific, and it swaps the second and third arguments. For
     * example, (activity, result, list, 4) stores the list as payload and the result as extra. A
     * caller whose third argument is not typed as a List gets the primary constructor and no swap.
     */
    constructor(target: Any?, extra: Any?, payload: List<*>?, taskId: Int) : this(target, payload, extra, taskId)

    /**
     * Every branch casts its slots without checking them, so a taskId paired with objects of other
     * types fails with ClassCastException at the first cast. Any id outside 0 to 28 falls through
     * to the compositor teardown at the end.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                // GroupDetailActivity - members list
                val self = target as GroupDetailActivity
                // The cast checks only that the value is a List or null, not the element type.
                val members = payload as List<*>?
                val ref = extra as StringHolder

                // A null list leaves the holder's previous value untouched. The holder is also
                // left unchanged once the activity is finishing or destroyed.
                if (!self.isFinishing && !self.isDestroyed) {
                    if (members != null) {
                        ref.value = members
                    }
                }
            }

            1 -> {
                // GroupDetailActivity - empty state after members error
                val self = target as GroupDetailActivity
                val container = payload as LinearLayout
                // The error text may be null and is passed on as it is, so the empty state can
                // show the title alone.
                val errorText = extra as String?

                if (!self.isFinishing && !self.isDestroyed) {
                    val title = self.getString(2131954699)

                    // The alert icon and resource title replace the container's content with an
                    // empty state, which is how a failed members load is shown.
                    ft.DialogHelper.showEmptyState(container, R.drawable.ic_alert_circle, title, errorText, null, null)
                }
            }

            2 -> {
                // GroupExpensesActivity - add expense result
                val self = target as GroupExpensesActivity
                // Only FailureResult and JsonOkResult are handled below. Any other result type
                // leads to no visible change, apart from the in-flight flag being cleared.
                val result = payload as FeedBaseEntity
                val successMessage = extra as String?

                self.requestInFlight = false

                // The in-flight flag is cleared just above, before this lifecycle check, so a new
                // request is allowed even when the screen is closing.
                if (!self.isFinishing && !self.isDestroyed) {
                    when (result) {
                        is FailureResult -> {
                            // A failure without a message falls back to a string resource.
                            val message = result.message ?: self.getString(2131964560)
                            Toasts.showError(self, message)
                        }

                        is JsonOkResult -> {
                            val responseJson = result.json

                            // The server accepts the action if either "success" or "ok" is true,
                            // and a missing key counts as false. For example, {"ok":true} is
                            // accepted, while {"success":false} goes to the error path.
                            val ok = responseJson.optBoolean("success", false) || responseJson.optBoolean("ok", false)
                            if (!ok) {
                                // The error text is taken from "message", then "error", then a
                                // fixed German sentence. isBlank treats a value made only of
                                // whitespace the same as an empty one.
                                var msg = responseJson.optString("message", "")
                                if (msg.isBlank()) msg = responseJson.optString("error", "")
                                if (msg.isBlank()) msg = "Der Server hat die Aktion abgelehnt."
                                Toasts.showError(self, msg)
                            } else {
                                // A null success message skips the toast but still rebinds the
                                // data.
                                if (successMessage != null) {
                                    Toasts.showSuccess(self, successMessage)
                                }
                                // The response JSON itself becomes the group data and is passed to
                                // bindExpenses before the list view is shown.
                                self.groupData = responseJson
                                self.bindExpenses(responseJson)
                                self.ui.showList()
                            }
                        }
                    }
                }
            }

            3 -> {
                // GroupExtrasActivity - upload result
                val self = target as GroupExtrasActivity
                // A null file response stands for a failed upload.
                val response = payload as GxFile?
                val fallbackError = extra as String?

                self.submitting = false

                // The submitting flag is reset before this check. The button is re-enabled only
                // while the screen is alive.
                if (!self.isFinishing && !self.isDestroyed) {
                    self.submitButton?.isEnabled = true

                    if (response == null) {
                        // The caller's error text takes priority over the resource fallback.
                        val error = fallbackError ?: self.getString(2131962101)
                        Toasts.showError(self, error)
                        // This leaves run() entirely, so the success toast and the reload are
                        // skipped.
                        return Unit
                    }

                    val ok = self.getString(2131962103)
                    Toasts.showSuccess(self, ok)

                    // The file list is reloaded only when the mode is exactly "files". In other
                    // modes the user sees only the toast.
                    if (self.mode == "files") {
                        self.loadFiles()
                    }
                }
            }

            4 -> {
                // GroupPostComposerActivity
                val self = target as GroupPostComposerActivity
                // Both callers pass the result, then the list: the List overload keeps the list as payload.
                val result = extra as CreateResult
                // The cast needs an ArrayList, not just any List. An empty list skips the media
                // summary below.
                val mediaPaths = payload as ArrayList<*>

                if (!self.isFinishing && !self.isDestroyed) {
                    // The loader is hidden and every composer control is re-enabled before the
                    // result is read, so they are restored on both success and failure.
                    self.loader.visibility = View.GONE
                    self.postBtn.isEnabled = true
                    self.attachImage.isEnabled = true
                    self.attachVideo.isEnabled = true
                    self.multiBtn.isEnabled = true
                    self.postBtn.text = self.getString(R.string.group_post_publish)

                    val newId = result.postId
                    // Added media equals the count minus the skipped items. For example, count 5
                    // with 2 skipped gives 3 added, plus the upload-limit sentence.
                    val mediaAdded = result.count - result.skipped

                    if (newId != null) {
                        // The media summary is used only when media paths were sent and the count
                        // is above 1. Otherwise a pending result gets the filtered notice, and
                        // anything else gets a plain posted toast.
                        if (mediaPaths.isNotEmpty() && result.count > 1) {
                            val totalMedia = result.count
                            // The summary starts with the total count. It then appends the added
                            // count only if it is positive, and the limit notice only if something
                            // was skipped.
                            val msg = StringBuilder(self.getString(R.string.group_post_published_with_media_count, totalMedia))
                            if (mediaAdded > 0) {
                                msg.append(' ').append(self.getString(R.string.group_post_published_media_added, mediaAdded))
                            }
                            if (result.skipped > 0) {
                                msg.append(' ').append(self.getString(R.string.group_post_published_upload_limit_hit))
                            }
                            Toasts.showSuccess(self, msg.toString())
                        } else if (result.anyPending) {
                            val filtered = self.getString(R.string.post_composer_result_filtered)
                            Toasts.showInfo(self, filtered, null, 0L, 12)
                        } else {
                            val posted = self.getString(R.string.ui_posted)
                            Toasts.showSuccess(self, posted)
                        }

                        val returnIntent = Intent()
                        // The new post id is converted with toInt() and returned under "post_id"
                        // with RESULT_OK, and the composer then closes.
                        returnIntent.putExtra("post_id", newId.toInt())
                        self.setResult(Activity.RESULT_OK, returnIntent)
                        self.finish()
                    } else {
                        // A null post id means the post failed. The composer stays open with its
                        // controls re-enabled, so the user can retry.
                        val error = result.message ?: self.getString(R.string.group_post_posting_failed)
                        Toasts.showError(self, error)
                    }
                }
            }

            // Unlike most branches, this one has no finishing or destroyed check before touching
            // the views.
            5 -> {
                // GroupVoiceChannelActivity
                val channel = target as GroupVoiceChannel?
                val self = extra as GroupVoiceChannelActivity
                val members = payload as List<*>?

                if (channel == null) {
                    // A null channel means the join failed: an error toast is shown and the screen
                    // closes.
                    Toasts.showError(self, self.getString(R.string.group_voice_error_join))
                    self.finish()
                    return Unit
                }

                // The channel and its member list, which may be null, are kept on the activity
                // before the views are set up.
                self.channel = channel
                self.channelMembers = members

                val pushToTalk = channel.isPushToTalk

                // Header: the channel's name
                self.titleView.text = channel.channelName

                // The video button is always hidden here. The camera toggle is shown only when the
                // channel allows video, and the hint only for push-to-talk channels.
                self.videoBtn.visibility = View.GONE
                self.pttHint.visibility = if (pushToTalk) View.VISIBLE else View.GONE

                val toggleCamera = self.findViewById<ImageButton>(R.id.group_voice_toggle_camera)
                toggleCamera.visibility = if (channel.isVideoEnabled) View.VISIBLE else View.GONE

                // Push-to-talk is only switched on here and never off. The session then receives
                // whatever flag the activity holds, which may already be true. If there is no
                // voice mesh, that step is skipped.
                if (pushToTalk) {
                    self.pushToTalkActive = true
                    self.enablePushToTalk()
                }

                // The local mute state follows the push-to-talk flag, so on a push-to-talk channel
                // the microphone starts muted.
                self.voiceMesh?.setLocalMuted(self.pushToTalkActive)

                // The controls are refreshed last, after the channel, flags and mute state are all
                // set.
                self.updateControls()
            }

            6 -> {
                // GroupVoiceSettingsActivity
                val self = target as GroupVoiceSettingsActivity
                // A non-null member id means the save succeeded.
                val memberId = payload as Int?
                val errorMessage = extra as String?

                if (!self.isFinishing && !self.isDestroyed) {
                    // The save button is re-enabled before the result is checked, so it works
                    // again after a failure.
                    self.saveBtn.isEnabled = true

                    if (memberId != null) {
                        val ok = self.getString(2131954756)
                        Toasts.showSuccess(self, ok)
                        // On success the toast is shown first, and then the settings screen
                        // closes.
                        self.finish()
                    } else {
                        // The caller's error message takes priority over the network-error
                        // resource.
                        val error = errorMessage ?: self.getString(R.string.ui_network_error_save)
                        Toasts.showError(self, error)
                    }
                }
            }

            7 -> {
                // HighlightCreateActivity
                val self = target as HighlightCreateActivity
                // A null response means the stories could not be loaded. An empty list means there
                // is nothing to pick.
                val response = payload as List<*>?
                val source = extra as String?

                if (!self.isFinishing && !self.isDestroyed) {
                    self.loader.visibility = View.GONE

                    if (response == null) {
                        // The retry action reloads with the same source. A null source is passed
                        // as an empty string.
                        ft.DialogHelper.bindNetworkErrorState(self.empty, Action { self.loadMyStories(source ?: "") }, null, null)
                        self.empty.visibility = View.VISIBLE
                        // Both the failure case and the empty case reset the stories to an empty
                        // list, so no earlier selection stays.
                        self.stories = emptyList()
                    } else if (response.isEmpty()) {
                        val empty = self.empty
                        val message = self.getString(R.string.ui_no_assets_selectable)
                        val tone = Severity.NEUTRAL
                        try {
                            // Any Throwable from setting the live region is swallowed, so the
                            // empty state is still configured.
                            empty.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
                        } catch (_: Throwable) {
                        }
                        // After the tone, icon and message are applied, the secondary text and the
                        // action are cleared, so no retry button remains from an earlier failure.
                        AppHelpers2.configureEmptyState(empty, tone, empty, 2131231137, message)
                        empty.setText(null)
                        empty.setAction(null, null)
                        self.empty.visibility = View.VISIBLE
                        self.stories = emptyList()
                    } else {
                        // The stories keep only the non-null elements, while the adapter is given
                        // the list as it arrived.
                        self.stories = response.filterNotNull()
                        self.adapter.items = response
                        self.adapter.notifyDataSetChanged()
                    }

                    // The selection state is recomputed in all three outcomes.
                    self.updateSelectionState()
                }
            }

            8 -> {
                // HighlightViewerActivity
                val self = target as HighlightViewerActivity
                val groups = payload as ArrayList<*>
                val highlightTitle = extra as String

                if (!self.isFinishing && !self.isDestroyed) {
                    // Loading is switched off before either the empty state or the content is
                    // shown.
                    self.setLoading(false)

                    if (groups.isEmpty()) {
                        val emptyTitle = self.getString(R.string.ui_no_assets)
                        val emptySubtitle = self.getString(R.string.highlight_viewer_empty_subtitle)
                        HighlightViewerActivity.showEmpty(self, R.drawable.ic_star, emptyTitle, emptySubtitle, null, null)
                    } else {
                        // The highlights keep only the HighlightMediaItem elements. The number of
                        // segments below comes from the unfiltered list size.
                        self.highlights = groups.filterIsInstance<HighlightMediaItem>()
                        self.titleView.text = "⭐ $highlightTitle"

                        val count = groups.size
                        // The old segments are removed first, so a repeated load does not add bars
                        // twice.
                        self.footerLayout.removeAllViews()

                        // 🔥 Jeden Segment mit manuellem Drawable stylen
                        repeat(count) {
                            // One horizontal progress bar is created per item, acting as a
                            // story-style segment.
                            val bar = ProgressBar(self, null, android.R.attr.progressBarStyleHorizontal).apply {
                                // The corner radius is 2 dp converted to pixels. For example, a
                                // density of 3 gives 6 px.
                                val r = self.resources.displayMetrics.density * 2f

                                // Hintergrund (Rest)
                                val bg = GradientDrawable().apply {
                                    // In ARGB, 0x33FFFFFF is white at alpha 0x33, about 20 %
                                    // opacity, so the track looks translucent.
                                    setColor(0x33FFFFFF)
                                    cornerRadius = r
                                }

                                // Progress (Hauptfarbe)
                                val pg = GradientDrawable().apply {
                                    // The hex literal is a Long because its top bit is set, so
                                    // toInt() is needed to pass it as a color Int.
                                    setColor(0xFF1FC8D8.toInt())
                                    cornerRadius = r
                                }
                                // The ClipDrawable draws its fill from the start edge, in
                                // proportion to its level. ProgressBar sets that level on the
                                // layer marked as progress.
                                val clipped = ClipDrawable(pg, Gravity.START, ClipDrawable.HORIZONTAL)

                                val layered = LayerDrawable(arrayOf<Drawable>(bg, clipped)).apply {
                                    // These ids let ProgressBar find the background layer and the
                                    // layer to clip by progress.
                                    setId(0, android.R.id.background)
                                    setId(1, android.R.id.progress)
                                }

                                progressDrawable = layered

                                // Each segment runs from 0 to 100 and starts empty.
                                max = 100
                                progress = 0
                            }

                            // A width of 0 with weight 1 gives each segment an equal share of the
                            // footer width.
                            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                            // This margin is 4 raw pixels, not dp.
                            lp.marginEnd = 4
                            self.footerLayout.addView(bar, lp)
                        }

                        // Playback starts at the first item once all segments exist.
                        self.showItem(0)
                    }
                }
            }

            // The executor and callback given to this task are passed to takePicture unchanged.
            9 -> {
                // ImageCapture's main-thread hop of takePicture: the capture is started there.
                (target as ImageCapture).takePicture(
                    payload as Executor,
                    extra as ImageCapture.OnImageCapturedCallback
                )
            }

            10 -> {
                // ImprintReviewCaseActivity - preview loading done
                val self = target as ImprintReviewCaseActivity
                // The slot object doubles as the request token. Only the instance currently stored
                // in the map may apply its results.
                val requestToken = extra as FileSlot
                @Suppress("UNCHECKED_CAST")
                val bitmaps = payload as List<Bitmap>

                // The identity check (!==) compares against the map entry keyed by the slot's ref
                // id as a string. For example, if the item was rebound, a new slot object sits
                // under the same id and this result counts as stale.
                if (self.destroyed || self.uploadedFiles[requestToken.ref.id.toString()] !== requestToken) {
                    // Outdated token (screen destroyed or item rebound) -> release resources
                    for (bitmap in bitmaps) {
                        // Stale bitmaps are recycled here because no screen will ever hold them.
                        // Bitmaps that are already recycled are skipped.
                        if (!bitmap.isRecycled) bitmap.recycle()
                    }
                    return Unit
                }

                // The pages are stored even when the list is empty. The state becomes 2 with an
                // error message for an empty list, and 1 otherwise.
                requestToken.pages = bitmaps
                if (bitmaps.isEmpty()) {
                    requestToken.state = 2
                    requestToken.error = self.getString(2131955203)
                } else {
                    requestToken.state = 1
                }
                // The slot is redrawn before the buttons are updated, so the buttons see the new
                // state.
                self.renderSlot(requestToken)
                self.updateButtons()
            }

            11 -> {
                // The image processor's job on its executor: the response, or the failure, goes to
                // the completer.
                @Suppress("UNCHECKED_CAST")
                val completer = extra as CallbackToFutureAdapter.Completer<ImageProcessor.Response>
                // process runs on the current thread. Its response, or any Exception it throws,
                // completes the future. An Error is not caught here and leaves run() without
                // completing the future.
                try {
                    completer.set((target as ImageProcessor).process(payload as ImageProcessor.Request))
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }

            12 -> {
                // This branch runs no lifecycle check, neither before storing nor before posting
                // the refresh.
                val self = target as KlangEinstellungenActivity
                val slot = payload as String
                val sound = extra as String?

                // The slot is stored on the thread executing this runnable. Only the refresh of
                // the rows is posted to the UI thread.
                KlangRepository.setSlot(self.applicationContext, slot, sound)

                // runOnUiThread runs the refresh at once when already on the UI thread. Otherwise
                // it queues the refresh there.
                self.runOnUiThread(SoundSettingsTask(self, 1))
            }

            13 -> {
                // The account screen's state (ResultHandler in its account mode): the session
                // store, the email label and the verified flag.
                val state = target as ResultHandler
                // The email arrives as a string, and the literal text "null" is handled specially
                // below.
                val email = payload as String
                val json = extra as JSONObject

                val store = state.context as SessionManager
                // The literal text "null" is stored as an empty email. apply() writes the
                // preference in the background.
                store.prefs.edit().putString("email", if (email == "null") "" else email).apply()

                // The flag ends up as true, false or null. A blank email gives null. A missing
                // "is_verified" key defaults to 1, which counts as verified. For example,
                // {"is_verified":0} gives false.
                state.callback = if (email.isNotBlank()) {
                    val verified = json.optInt("is_verified", 1)
                    verified == 1
                } else null

                // The label is refreshed only while the screen is still alive.
                if (state.isActivityAlive()) state.refreshLabel()
            }

            14 -> {
                // KudosActivity - send kudo result
                val self = target as KudosActivity
                val result = payload as FeedBaseEntity
                val onKudoSent = extra as Action
                // The branch returns before reading the result if the screen is gone, so the
                // callback never runs then.
                if (self.isFinishing || self.isDestroyed) return

                when (result) {
                    is FailureResult -> {
                        val message = result.message ?: self.getString(R.string.ui_network_error_check_connection)
                        Toasts.showError(self, message)
                    }

                    is JsonOkResult -> {
                        val responseJson = result.json

                        val ok = responseJson.optBoolean("success", false) || responseJson.optBoolean("ok", false)
                        if (!ok) {
                            var msg = responseJson.optString("message", "")
                            if (msg.isBlank()) msg = responseJson.optString("error", "")
                            if (msg.isBlank()) msg = "Der Server hat die Aktion abgelehnt."
                            Toasts.showError(self, msg)
                        } else {
                            // The callback runs only when the server accepted the kudo. Rejections
                            // and failures show only a toast.
                            onKudoSent.invoke()
                        }
                    }
                }
            }

            15 -> {
                // KudosActivity - submit review result
                val self = target as KudosActivity
                val reviewAction = payload as LoadingIndicator
                val result = extra as FeedBaseEntity
                // Nothing is re-enabled if the screen is already closing.
                if (self.isFinishing || self.isDestroyed) return

                // The review action is re-enabled before the result is read, so the user can
                // resend after an error.
                reviewAction.setEnabled(true)

                when (result) {
                    is FailureResult -> {
                        val message = result.message ?: self.getString(R.string.ui_network_error_check_connection)
                        Toasts.showError(self, message)
                    }

                    is JsonOkResult -> {
                        val responseJson = result.json

                        val ok = responseJson.optBoolean("success", false) || responseJson.optBoolean("ok", false)
                        if (!ok) {
                            var msg = responseJson.optString("message", "")
                            if (msg.isBlank()) msg = responseJson.optString("error", "")
                            if (msg.isBlank()) msg = "Der Server hat die Aktion abgelehnt."
                            Toasts.showError(self, msg)
                        } else {
                            // Only an accepted review closes the dialog, shows the success toast
                            // and reloads the kudos. On a rejection the dialog stays open with its
                            // input.
                            reviewAction.dialog.dismiss()
                            val reviewSent = self.getString(R.string.kudos_review_sent)
                            Toasts.showSuccess(self, reviewSent)
                            self.loadKudos()
                        }
                    }
                }
            }

            16 -> {
                // LegalDocActivity
                val self = target as LegalDocActivity
                val loadingSmall = payload as ProgressBar
                val result = extra as LegalDocResult

                if (!self.isFinishing && !self.isDestroyed) {
                    // The load flag is cleared and the small spinner hidden for every outcome
                    // while the screen is alive.
                    self.loadStarted = false

                    loadingSmall.visibility = View.GONE

                    // A null document means the load failed.
                    if (result.doc == null) {
                        // When a document is already on screen it stays there. Only an offline
                        // failure changes anything further; any other failure with a document
                        // shown just hides the spinner.
                        val isCached = self.currentDoc != null
                        if (isCached) {
                            // Show cached content + visible failure indicator.
                            if (result.offline) {
                                val last = self.loadResult
                                // The last result is replaced by a copy with its second and fourth
                                // arguments set to true, keeping its document and saved time, or
                                // by null if there was none.
                                self.loadResult = if (last != null) LegalDocResult(
                                    last.doc,
                                    true,
                                    last.savedAt,
                                    true
                                ) else null
                                self.updateNotices()
                            }
                        } else {
                            val contentId = 2131362666
                            val content = self.findViewById<View>(contentId)
                            // The error view is placed in the content's parent only when that
                            // parent is a FrameLayout.
                            val root = content?.parent as? FrameLayout

                            if (root == null) {
                                // Without a FrameLayout parent, the failure text is written into
                                // the content view itself, looked up as a TextView.
                                val fallback = self.findViewById<TextView>(contentId)
                                if (fallback != null) {
                                    fallback.visibility = View.VISIBLE
                                    fallback.text = self.getString(R.string.legal_doc_load_failed, self.docTitle)
                                }
                            } else {
                                // The error layout is created only once and then reused. It fills
                                // the width, wraps its height and is centered (gravity 17 is
                                // Gravity.CENTER).
                                var errorLayout = self.loadingView
                                if (errorLayout == null) {
                                    errorLayout = LinearLayout(self)
                                    errorLayout.orientation = LinearLayout.VERTICAL
                                    errorLayout.gravity = Gravity.CENTER_HORIZONTAL
                                    root.addView(errorLayout, FrameLayout.LayoutParams(-1, -2, 17))
                                    self.loadingView = errorLayout
                                }

                                // Old children are removed so repeated failures do not stack their
                                // empty states and buttons.
                                errorLayout.removeAllViews()

                                // The title depends on whether a validated network is available.
                                val hasNetwork = try {
                                    // A missing connectivity service, or any exception, counts as
                                    // online. No active network counts as offline. Otherwise the
                                    // network must have both INTERNET and VALIDATED.
                                    val manager = self.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                                    if (manager != null) {
                                        val activeNetwork = manager.activeNetwork
                                        if (activeNetwork != null) {
                                            val capabilities = manager.getNetworkCapabilities(activeNetwork)
                                            capabilities != null &&
                                                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                                                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                                        } else {
                                            false
                                        }
                                    } else {
                                        true
                                    }
                                } catch (_: Throwable) {
                                    true
                                }

                                val empty = FtuiEmptyState(self)
                                empty.setIconRes(R.drawable.ic_alert_triangle)
                                empty.setTone(Severity.WARN)
                                // The title resource is chosen by that result. The text and the
                                // retry action are the same in both cases.
                                empty.setTitle(self.getString(if (hasNetwork) R.string.legal_doc_offline_title else 2131960287))
                                empty.setText(self.getString(R.string.legal_doc_offline_text))
                                // Retry calls loadDocument again, which leads back into this
                                // branch when it fails.
                                empty.setAction(self.getString(R.string.legal_doc_retry), Action { self.loadDocument() })

                                errorLayout.addView(
                                    empty,
                                    LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    )
                                )

                                // The pill opens the document in a browser as a fallback when it
                                // cannot be loaded in the app.
                                val openBrowser =
                                    FtuiPill(self).apply {
                                        text = self.getString(R.string.legal_doc_open_in_browser)
                                        pillStyle = 1
                                        pillSize = 2
                                        setIconRes(R.drawable.ic_external_link)
                                        setOnClickListener { self.openWebPage() }
                                    }

                                val openBrowserLp = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // The bottom margin of 24 dp is converted to pixels on the
                                    // activity.
                                    bottomMargin = self.dpToPx(24f)
                                }
                                errorLayout.addView(openBrowser, openBrowserLp)


                                errorLayout.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // A successful result replaces the view through showDocument with false as
                        // its second argument.
                        self.showDocument(result, false)
                    }
                }
            }

            17 -> {
                // LibraryActivity - a sound chosen for a notification slot (null: the default)
                val self = target as LibraryActivity
                // A null sound id is passed on as it is to setSlot.
                val slot = payload as String
                val soundId = extra as String?

                // The slot is stored on this background thread; only the notice is posted.
                val okResult = KlangRepository.setSlot(self.applicationContext, slot, soundId)

                // Only the banner is posted to the UI thread. It is skipped if the screen is
                // finishing, although the slot was already saved.
                self.runOnUiThread {
                    if (!self.isFinishing) {
                        if (okResult) MessageBanner.showSuccess(self, self.getString(R.string.sound_library_selected))
                        else MessageBanner.showError(self, self.getString(R.string.error_save))
                    }
                }
            }

            18 -> {

                val self = target as LibraryActivity

                val url = payload as String

                val track = extra as LibraryEntry

                // The request blocks the current thread. Any failure inside, including a failed
                // check or a missing body, ends in the failure banner.
                runCatching {

                    HttpClients
                        .getDefaultClient(self.applicationContext)
                        .newCall(
                            Request.Builder()
                                .url(url)
                                .get()
                                .build()
                        )
                        .execute()
                        .use { response ->

                            check(response.isSuccessful)

                            // A missing body throws, which turns into the failure path.
                            val body =
                                response.body
                                    ?: throw IllegalStateException()

                            val mediaType =
                                body.contentType()

                            // The MIME type is rebuilt from the type and subtype, which drops any
                            // parameters. A missing or non-audio type becomes audio/mpeg. For
                            // example, "audio/ogg; codecs=opus" becomes "audio/ogg".
                            val mime =
                                mediaType?.let {
                                    "${it.type}/${it.subtype}"
                                }?.takeIf {
                                    it.startsWith("audio/")
                                }
                                    ?: "audio/mpeg"

                            // The extension follows the MIME type. Unlisted audio types, such as
                            // audio/webm, fall back to mp3, while the MIME type itself stays as it
                            // is.
                            val extension =
                                when (mime) {
                                    "audio/mp4",
                                    "audio/aac",
                                    "audio/x-m4a" -> "m4a"
                                    "audio/ogg" -> "ogg"
                                    "audio/wav",
                                    "audio/x-wav" -> "wav"
                                    "audio/flac",
                                    "audio/x-flac" -> "flac"
                                    else -> "mp3"
                                }

                            // Characters not allowed in file names, and control characters, become
                            // underscores, and the result is cut to 80 characters. For example,
                            // "AC/DC: Live?" becomes "AC_DC_ Live_".
                            val base =
                                track.title
                                    .replace(
                                        Regex(
                                            "[\\\\/:*?\"<>|\\p{Cntrl}]"
                                        ),
                                        "_"
                                    )
                                    .take(80)

                            val fileName =
                                "$base.$extension"

                            // IS_PENDING set to 1 keeps the new entry hidden from other apps until
                            // the bytes are written.
                            val values =
                                ContentValues().apply {

                                    put(
                                        MediaStore.MediaColumns.DISPLAY_NAME,
                                        fileName
                                    )

                                    put(
                                        MediaStore.MediaColumns.MIME_TYPE,
                                        mime
                                    )

                                    put(
                                        MediaStore.MediaColumns.RELATIVE_PATH,
                                        "Music/SampleApp"
                                    )

                                    put(
                                        MediaStore.Audio.Media.IS_MUSIC,
                                        true
                                    )

                                    put(
                                        MediaStore.MediaColumns.IS_PENDING,
                                        1
                                    )
                                }

                            val resolver =
                                self.contentResolver

                            // If the insert returns null, an exception is thrown and nothing is
                            // left to clean up.
                            val uri =
                                resolver.insert(
                                    MediaStore.Audio.Media.getContentUri(
                                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                                    ),
                                    values
                                ) ?: throw IllegalStateException()

                            // From here on a row exists, so any failure must remove it again.
                            try {

                                val output =
                                    resolver.openOutputStream(uri)
                                        ?: throw IllegalStateException()

                                // The stream is copied with a 64 KiB buffer. The output is closed
                                // by use, and the response by the outer use.
                                output.use {

                                    body.byteStream()
                                        .copyTo(
                                            it,
                                            65536
                                        )
                                }

                                val published =
                                    ContentValues().apply {

                                        put(
                                            MediaStore.MediaColumns.IS_PENDING,
                                            0
                                        )
                                    }

                                // Clearing IS_PENDING publishes the finished file.
                                resolver.update(
                                    uri,
                                    published,
                                    null,
                                    null
                                )

                            } catch (e: Throwable) {

                                // The half-written row is deleted and errors from deleting are
                                // ignored. The original error is then rethrown so runCatching
                                // reports a failure.
                                try {
                                    resolver.delete(
                                        uri,
                                        null,
                                        null
                                    )
                                } catch (_: Throwable) {
                                }

                                throw e
                            }
                        }

                }.onSuccess {

                    // Both banners are posted to the UI thread and skipped while the screen is
                    // finishing.
                    self.runOnUiThread {
                        if (!self.isFinishing) MessageBanner.showSuccess(self, self.getString(R.string.library_download_saved))
                    }

                }.onFailure {

                    self.runOnUiThread {
                        if (!self.isFinishing) MessageBanner.showError(self, self.getString(R.string.library_download_failed))
                    }
                }
            }

            19 -> {

                val self = target as LibraryActivity
                val file = payload as File?
                val sound = extra as SoundItem

                // Only isFinishing is checked here, not isDestroyed.
                if (self.isFinishing) return Unit

                if (file == null) {
                    // A null file means the sound could not be fetched. An info toast is shown and
                    // nothing plays.
                    Toasts.showInfo(self, self.getString(R.string.ui_video_message_send_failed), null, 0L, 12)
                    return Unit
                }

                // Any media playing through a connected controller is paused before the sticker
                // sound starts.
                MediaControllerHolder.controller?.takeIf { it.isConnected }?.pause()

                CallSoundManager.playStickerSound(self, file)

                // A sound without haptics stops after playback.
                val pattern = sound.haptics ?: return Unit
                // The vibration mode AUS turns off haptics.
                if (app.ui.AppUtils.loadVibrationMode(self) == app.ui.Strength.AUS) return Unit

                // Waveform effects need API 26 (O) or later. Older devices get the sound only.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return Unit


                val vibrator: Vibrator
                val mappedAmplitudes: IntArray
                val hasAmplitudeControl: Boolean
                // Any Throwable while getting the vibrator or softening the amplitudes ends the
                // branch without vibrating.
                try {
                    vibrator = self.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                        ?: return Unit
                    // The amplitudes are softened according to the same vibration mode that was
                    // checked above.
                    mappedAmplitudes = SoundConfig.softenAmplitudes(pattern.amplitudes as IntArray, app.ui.AppUtils.loadVibrationMode(self))
                    hasAmplitudeControl = vibrator.hasAmplitudeControl()
                } catch (_: Throwable) {
                    return Unit
                }

                val timings = pattern.timings as LongArray

                runCatching {

                    // With amplitude control the mapped amplitudes are used. Without it only the
                    // on and off timings apply. A repeat index of -1 plays the pattern once.
                    val effect = if (
                        hasAmplitudeControl
                    ) VibrationEffect.createWaveform(timings, mappedAmplitudes, -1) else VibrationEffect.createWaveform(timings, -1)

                    // Errors from vibrate are swallowed by runCatching.
                    vibrator.vibrate(effect)
                }
            }

            20 -> {
                val self = target as LifeEventsActivity
                val action = payload as LoadingIndicator
                val result = extra as FeedBaseEntity

                // A closing screen ignores the result entirely, including re-enabling the action.
                if (self.isFinishing || self.isDestroyed) {
                     // ignore
                } else {
                    action.setEnabled(true)

                    when (result) {
                        is FailureResult -> {
                            val msg = result.message ?: self.getString(R.string.ui_network_error_check_connection)
                            Toasts.showError(self, msg)
                        }
                        is JsonOkResult -> {
                            val json = result.json
                            val ok = json.optBoolean("success", false) || json.optBoolean("ok", false)
                            if (!ok) {
                                var msg = json.optString("message", "")
                                if (msg.isBlank()) msg = json.optString("error", "")
                                if (msg.isBlank()) msg = "Der Server hat die Aktion abgelehnt."
                                Toasts.showError(self, msg)
                            } else {
                                // The dialog closes, a toast is shown and the events reload only
                                // on an accepted response. A rejection keeps the dialog open.
                                action.dialog.dismiss()
                                Toasts.showSuccess(self, self.getString(2131957782))
                                self.loadEvents()
                            }
                        }
                    }
                }
            }

            21 -> {
                val self = target as LinktreeDesignActivity
                val res = payload as Outcome3
                val merged = extra as Design
                // Loading is not switched off when the screen is already gone.
                if (self.isFinishing || self.isDestroyed) return Unit

                self.setLoading(false)

                if (res.ok) {
                    // The theme the server confirmed is used. If the JSON is null or has no
                    // "bg_theme_id", the merged design's theme is kept.
                    val confirmedState = res.json?.optString("bg_theme_id", merged.bgThemeId) ?: merged.bgThemeId
                    // Every field but bgThemeId (mask bit 4096) is kept from merged.
                    val confirmed = Design.copy(
                        merged, null, null, null, null, 0, false, null, null, null, null, null, 0,
                        confirmedState, null, 0, null, null, null, null, false, false, 0x1FFFFF and 4096.inv()
                    )
                    // The confirmed design becomes the new baseline for change detection.
                    self.initialFields = confirmed
                    // The edited fields are replaced only while they still equal merged. Edits
                    // made during the save are kept.
                    if (self.currentFields == merged) self.currentFields = confirmed
                    self.refreshPreview()
                    Toasts.showSuccess(self, self.getString(R.string.ui_saved))
                } else {
                    // A null error code is passed as an empty string.
                    Toasts.showError(self, self.uploadErrorMessage(res.errorCode ?: ""))
                }
            }

            22 -> {
                val self = target as LinktreeImprintActivity
                val res = payload as Outcome3
                val merged = extra as Imprint
                if (self.isFinishing || self.isDestroyed) return

                self.setLoading(false)

                if (res.ok) {
                    // The form takes the merged imprint only on success. On failure the form state
                    // is left as it was.
                    self.form = merged
                    Toasts.showSuccess(self, self.getString(R.string.ui_saved))
                    return
                }

                // Name and email codes mark their input field. Other codes show a toast, and
                // unknown codes get a generic message.
                when (res.errorCode) {
                    "imprint_name" -> {
                        val layout = self.tilName
                        val input = self.etName
                        self.showFieldError(layout, input, R.string.imprint_err_till)
                    }
                    "imprint_email" -> {
                        val layout = self.tilEmail
                        val input = self.etEmail
                        self.showFieldError(layout, input, R.string.imprint_err_email)
                    }
                    "consent" -> Toasts.showError(self, self.getString(R.string.imprint_err_consent))
                    "network" -> Toasts.showError(self, self.getString(2131960287))
                    else -> Toasts.showError(self, self.getString(2131962245))
                }
            }

            23 -> {
                @Suppress("UNCHECKED_CAST")
                val items = payload as List<StreamCategory>?
                val container = target as LinearLayout
                val self = extra as LiveCameraActivity
                // A null or empty list leaves the existing chips untouched.
                if (items == null || items.isEmpty()) return Unit

                // Old chips are removed so a reload does not duplicate them.
                container.removeAllViews()
                // The category with code "all" gets no chip.
                val filtered = items.filter { it.code != "all" }

                filtered.forEach { cat ->
                    val chipLayout = LayoutInflater.from(self).inflate(R.layout.item_category_chip, container, false)
                    chipLayout.findViewById<TextView>(R.id.txt_emoji).text = cat.emoji
                    chipLayout.findViewById<TextView>(R.id.txt_name).text = cat.name

                    // An empty selection is replaced by a string resource before the codes are
                    // compared.
                    if (self.selectedCategory.isEmpty()) {
                        self.selectedCategory = self.getString(R.string.ui_all)
                    }
                    // A chip starts selected only when its code equals the stored selection.
                    val isSelected = self.selectedCategory == cat.code
                    chipLayout.isSelected = isSelected
                    chipLayout.findViewById<TextView>(R.id.txt_name)
                        .setTextColor(self.getColor(if (isSelected) R.color.text_primary else R.color.text_secondary))

                    // A tap picks this category and marks only its chip as selected.
                    chipLayout.setOnClickListener { chip ->
                        self.selectedCategory = cat.code
                        self.categoryInput.text = cat.code
                        // The loop goes over every chip in the container, so exactly the tapped
                        // one ends up selected and highlighted. The safe call skips children
                        // without a name view.
                        for (k in 0 until container.childCount) {
                            val other = container.getChildAt(k)
                            other.isSelected = other === chip
                            other.findViewById<TextView>(R.id.txt_name)
                                ?.setTextColor(self.getColor(if (other === chip) R.color.text_primary else R.color.text_secondary))
                        }
                    }
                    container.addView(chipLayout)
                }

                // After the chips are built, the input shows the current selection, using the same
                // fallback for an empty value.
                val categoryInput = self.categoryInput
                if (self.selectedCategory.isEmpty()) {
                    self.selectedCategory = self.getString(R.string.ui_all)
                }
                categoryInput.text = self.selectedCategory
            }

            24 -> {
                // Liveshow ClipOverlay -> uploadOverlay
                val bitmap = target as Bitmap
                val self = payload as LiveCameraActivity
                val token = extra as String

                try {
                    // Bitmap auf max 1080px skalieren fuer Upload
                    val maxSize = 1080
                    // Only images larger than 1080 px on either side are scaled, keeping the
                    // aspect ratio. For example, 4000x3000 gives a ratio of 0.27, so 1080x810.
                    val scaled = if (bitmap.width > maxSize || bitmap.height > maxSize) {
                        val ratio = maxSize.toFloat() / Math.max(bitmap.width, bitmap.height)
                        val newW = (bitmap.width * ratio).toInt()
                        val newH = (bitmap.height * ratio).toInt()
                        Bitmap.createScaledBitmap(bitmap, newW, newH, true)
                    } else bitmap

                    val baos = ByteArrayOutputStream()
                    // JPEG at quality 75 keeps the upload small.
                    scaled.compress(Bitmap.CompressFormat.JPEG, 75, baos)
                    val jpegBytes = baos.toByteArray()

                    // Raw JPEG body
                    val requestBody = jpegBytes.toRequestBody("image/jpeg".toMediaTypeOrNull())

                    // The stream id is added as a query parameter, and the token is sent as a
                    // bearer header.
                    val url = "https://sampleapp.example/ajax/api_live.php?action=upload_overlay" +
                            "&stream_id=${self.streamId}"

                    val request = Request.Builder()
                        .url(url)
                        .header("Authorization", "Bearer $token")
                        .post(requestBody)
                        .build()

                    // The call runs asynchronously. Its response is handled by LiveCallbacks with
                    // id 16, not here.
                    self.httpClient.newCall(request).enqueue(LiveCallbacks(self, 16))
                } catch (e: Exception) {
                    // A failure before the request is queued is shown on the UI thread.
                    self.handler.post { if (!self.isFinishing) MessageBanner.showError(self, e.message ?: e.toString()) }
                }
            }

            25 -> {
                // LiveCameraActivity handleConnectionStateChange
                val self = target as LiveCameraActivity
                val state = payload as String
                val publisher = extra as LiveVideoManager
                // State changes that arrive after the screen closes are ignored.
                if (self.isFinishing || self.isDestroyed) return Unit
                when (state) {
                    "connected", "reconnected" -> {
                        // A successful connect or reconnect resets the reconnect counter. Hiding
                        // the overlay is wrapped so it cannot throw.
                        self.reconnectAttempts = 0
                        try { self.reconnectOverlay?.visibility = View.GONE } catch (_: Throwable) {}
                        // Only a reconnect writes the publisher's quality to the debug log. Log
                        // failures are swallowed.
                        if (state == "reconnected") {
                            try { DebugLog.log("lk-profil", "reconnected ${publisher.describeQuality()}") } catch (_: Throwable) {}
                        }
                    }
                    "reconnecting" -> self.showStatus(self.getString(R.string.ui_live_reconnecting_retry), false)
                    "disconnected", "failed" -> self.onConnectionLost()
                }
            }

            26 -> {
                // Liveshow: build the publisher for the outgoing stream, keep it
                // on the activity and start publishing as host.
                val self = target as LiveCameraActivity
                val url = payload as String
                val streamName = extra as String

                val appContext = self.applicationContext
                // A failure reading the preference counts as "auto".
                val sendResSafe = runCatching {
                    self.getSharedPreferences("ft_live_video", 0)
                        .getString("send_res", "auto") ?: "auto"
                }.getOrDefault("auto")
                // 1080 is used only when the preference is "1080" and the send codec is "h264".
                // Everything else, including "auto", sends at 720.
                val sendRes = when (sendResSafe) {
                    "1080" -> {
                        if (CodecUtils.getSendCodec(self) == "h264") 1080 else 720
                    }
                    else -> 720
                }
                val nimblePub = LiveVideoManager(appContext, false, null, sendRes, 24)
                // The publisher's events go to the debug log under the host tag.
                nimblePub.eventLogger = ValueTransform { event -> DebugLog.log("lk-host", event.toString()) }
                // The publisher is stored on the activity before connect is called.
                self.publisher = nimblePub
                val listener = LiveCameraListener(nimblePub, self)
                // The publisher connects to the given URL and stream name, with the listener tied
                // to this publisher and activity.
                nimblePub.connect(
                    url,
                    streamName,
                    true,
                    listener,
                    true,
                    null,
                    null,
                    null
                )
            }

            27 -> {
                val callback = target as ResultCallback
                val errorMessage = payload as String?
                val context = extra as Context
                // The callback always gets a null result and an error text. A null message is
                // replaced by the start-failed resource.
                callback.invoke(null, errorMessage ?: context.getString(R.string.broadcast_error_start_failed))
            }

            28 -> {
                // The token as the token request delivered it; it is handed on unchanged.
                val token = target
                val callback = payload as ResultCallback
                val context = extra as Context
                // A null token gets an error from a string resource.
                if (token == null) {
                    callback.invoke(null, context.getString(2131955642))
                    return
                }
                // Exactly one of the two callback arguments is non-null, here and in the error
                // case above.
                callback.invoke(token, null)
            }

            else -> {
                // Tear down the GL compositor and signal the waiting thread
                val compositor = target as LiveCompositor
                val lock = payload as Any
                val stopped = extra as FlagHolder
                // The finally block sets the flag and wakes the waiters even when the teardown
                // throws, so a thread waiting on the lock is not left blocked.
                try {
                    compositor.teardownGl()
                } catch (t: Throwable) {
                    Log.w("LiveCompositor", "stop teardownGl: " + t.message)
                } finally {
                    // The flag is set under the lock before notifyAll, so a waiter that checks it
                    // in a loop after waking sees true.
                    synchronized(lock) {
                        stopped.value = true
                        // Kotlin's Any has no notifyAll, so the lock is cast to java.lang.Object
                        // to call it.
                        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                        (lock as java.lang.Object).notifyAll()
                    }
                }
            }
        }
    }
}
