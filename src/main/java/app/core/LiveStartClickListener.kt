/*
 * Handles the buttons of the live start screen. A fixed actionId selects between closing, picking
 * a thumbnail image, starting a stream, confirming a stop, opening the player, and showing or
 * copying the stream key. Starting validates the form, puts the screen into a busy state, then
 * posts a stream key request whose response goes to NetworkTask together with a LiveStartCallback
 * holding the form values. The stop and player actions require mediaType above 0, which is passed
 * on as the stream id, and the key actions require a non-empty streamKey.
 */
package app.core


import app.ui.FtUtils
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Intent
import android.os.PersistableBundle
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import me.velrator.friendstime.LiveStartActivity
import me.velrator.friendstime.LiveStreamPlayerActivity
import me.velrator.friendstime.R
import okhttp3.FormBody

class LiveStartClickListener(val liveActivity: LiveStartActivity, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = liveActivity
        when (actionId) {
          0 -> activity.finish()
          1 ->
                try {
                    // A failure to launch the picker shows an error banner instead of propagating.
                    activity.mediaPicker.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
                } catch (e: Exception) {
                    MessageBanner.showError(activity, activity.getString(R.string.live_thumb_pick_failed))
                }
          2 -> {
                    // The title is trimmed first, so input made only of whitespace fails
                    // validation and nothing is sent.
                    val title = activity.titleInput.text?.toString()?.trim().orEmpty()
                    if (title.isBlank()) {
                        MessageBanner.showWarning(activity, activity.getString(R.string.live_validation_title))
                        return
                    }
                    val description = activity.descriptionInput.text?.toString()?.trim().orEmpty()
                    // Only null text falls back to the default category. An empty field stays an
                    // empty string.
                    val category = activity.categoryInput.text?.toString()?.trim() ?: "Allgemein"
                    // Without a token the click returns before the progress bar or button change,
                    // so the form stays usable.
                    val token = activity.session.getAuthToken() ?: return
                    val isPrivate = activity.visibilitySwitch.isChecked
                    activity.progressBar.visibility = View.VISIBLE
                    // The start button is disabled before the request is enqueued, so further taps
                    // cannot enqueue another request.
                    activity.startBtn.isEnabled = false
                    val callback = LiveStartCallback(activity, token, title, description, category, isPrivate)
                    // Fetch the stream key before starting
                    val keyBody = FormBody.Builder(null).add("action", "get").build()
                    val keyRequest = AppHelpers5.newRequestBuilder("https://app.example/ajax/stream_key_actions.php?action=get")
                        .header("Authorization", "Bearer $token")
                        .header("Cache-Control", "no-store")
                        .post(keyBody)
                        .build()
                    HttpClientProvider2
                        .instance.getDefaultClient(activity)
                        .newCall(keyRequest)
                        .enqueue(NetworkTask(activity, callback, 2))
                }
          3 ->
                if (activity.mediaType > 0) {
                    val token = activity.session.getAuthToken() ?: return
                    val title = activity.getString(R.string.live_action_stop_title)
                    val positive = activity.getString(R.string.live_action_stop_confirm)
                    val negative = activity.getString(R.string.action_cancel)
                    // The confirmation runs UiActionTask2 with the token captured at this click.
                    FtUtils.showOptionsDialog(activity, title, positive, negative, activity.getString(R.string.live_action_stop), null, true, false, null, UiActionTask2(activity, token, 10), 416)
                }
          4 ->
                if (activity.mediaType > 0) {
                    val intent = Intent(activity, LiveStreamPlayerActivity::class.java)
                    // mediaType is passed on as the stream_id extra.
                    intent.putExtra("stream_id", activity.mediaType)
                    activity.startActivity(intent)
                }
          5 ->
                if (activity.streamKey.isNotEmpty()) {
                    // Flips the flag and lets the activity redraw the key accordingly.
                    activity.keyVisible = !activity.keyVisible
                    activity.updateStreamKeyView()
                }
          else ->
                if (activity.streamKey.isNotEmpty()) {
                    val clipboard = activity.getSystemService("clipboard")
                    val cm = clipboard as? ClipboardManager
                    val clip = ClipData.newPlainText("stream-key", activity.streamKey)
                    // Mark the stream key as sensitive clipboard content.
                    try {
                        // Marks the clip as sensitive so system clipboard previews can hide it.
                        // Any failure while setting the extras is ignored, and the copy still goes
                        // ahead.
                        clip.description.extras =
                            PersistableBundle().apply {
                                putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
                            }
                    } catch (_: Throwable) {}
                    cm?.setPrimaryClip(clip)
                    MessageBanner.showSuccess(activity, activity.getString(R.string.live_copied))
                }
        }
    }
}
