/*
 * Lets the user pick a video from storage or record one with the in-app camera, previews it,
 * chooses an audience and publishes it as a reel. Picker and camera results come back through
 * activity-result callbacks that look up the live screen with findByFormId instead of capturing
 * this, so a screen recreated with the same saved formId still gets them. Companion fields hold a
 * weak reference to the current instance, form-id markers for loading and upload, and a pending
 * server response. Together these let work started by one instance finish on the instance that
 * replaces it. onSaveInstanceState and onCreate carry the form id, audience, chosen file, duration
 * and busy flag across recreation.
 */
package me.velrator.friendstime

import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import androidx.activity.result.contract.ActivityResultContracts

import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText

import app.core.ActionHost
import app.core.LazyValue
import app.core.ReelComposerClickListener
import app.core.DialogFactory
import app.core.LinkCallback
import app.core.TaggedHolder
import app.core.SessionStore
import app.ui.MultiActionFunction
import app.core.TaskRunnable9
import app.ui.ToastHelper

import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID

import me.velrator.ftui.FtuiListRow

import org.json.JSONObject

class ReelComposerActivity : ActionHost() {

    @JvmField val logTag = "ReelComposer"
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    lateinit var helper: SessionStore

    lateinit var emptyState: LinearLayout
    lateinit var previewWrap: FrameLayout
    lateinit var submitWrap: LinearLayout
    lateinit var videoView: VideoView
    lateinit var thumbnail: ImageView
    private lateinit var videoInfo: TextView
    lateinit var captionInput: TextInputEditText
    lateinit var submitBtn: MaterialButton
    lateinit var privacySwitch: SwitchMaterial
    lateinit var loader: ProgressBar

    /**
     * Stays null until a video file is accepted. When set, its path is saved and used to rebuild
     * the preview after recreation.
     */
    @JvmField var videoFile: File? = null
    /**
     * Holds the "m:ss" text from formatDuration, or "?" when the duration is unknown.
     */
    @JvmField var duration: String = "?"
    /**
     * Starts as a random UUID for a new form and is restored from saved state. Result callbacks
     * and the companion markers compare against it.
     */
    @JvmField var formId: String = ""
    /**
     * True while an upload is in flight. It keeps the submit button disabled and the loader
     * visible.
     */
    @JvmField var busy: Boolean = false
    // Audience chosen via the FTUI row; defaults to 'friends'.
    @JvmField var privacy: String = "friends"
    private var privacyRow: FtuiListRow? = null

    /**
     * The uri is null when the user cancels. The result is also dropped when no live, unfinished
     * instance has this formId.
     */
    @JvmField val pickVideoLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        val instance = findByFormId(formId)
        if (instance != null && uri != null) instance.onVideoPicked(uri)
    }

    @JvmField val startLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { res ->
        val instance = findByFormId(formId)
        if (instance == null) return@registerForActivityResult
        if (res.resultCode != RESULT_OK) return@registerForActivityResult
        // The recorded path is read from static fields on the camera activity, not from the result
        // intent. Both fields are cleared before the path is used, so a later result cannot pick
        // up a stale path.
        val path = InAppCameraActivity.videoPath
        InAppCameraActivity.postId = null
        InAppCameraActivity.videoPath = null
        if (path != null) {
            val files = File(path)
            if (files.exists()) {
                instance.videoFile = files
                instance.duration = formatDuration(files)
                instance.showPreview(instance.duration, files)
            }
        }
    }

    fun showPreview(dur: String, files: File) {
        emptyState.visibility = View.GONE
        previewWrap.visibility = View.VISIBLE
        submitWrap.visibility = View.VISIBLE

        val mc = MediaController(this)
        mc.setAnchorView(videoView)
        videoView.setMediaController(mc)
        videoView.setVideoURI(Uri.fromFile(files))
        videoView.setOnPreparedListener { }
        videoView.setOnErrorListener { _, _, _ -> true }

        // Shows the size in binary megabytes. For example, 5,242,880 bytes gives 5.0, formatted in
        // the device locale.
        val sizeMb = files.length() / (1024.0 * 1024.0)
        videoInfo.text = "🎬 $dur  •  ${String.format("%.1f", sizeMb)} MB"
    }

    /** The two audiences a reel can have; picking one sets privacy through LinkCallback 2. */
    fun showPrivacyPicker() {
        // Returns early so no dialog is built for an activity that is finishing or already
        // destroyed.
        if (isFinishing || isDestroyed) return
        val sheet = DialogFactory.createDialog(this, getString(R.string.post_composer_privacy), null, true)
        // Exactly one option starts checked: public when privacy is "public", and friends for any
        // other value.
        TaggedHolder.addOption(sheet, R.drawable.ic_public_24, getString(R.string.global_visibility_public),
            privacy == "public", null, null, LinkCallback(this, "public", 2), 28)
        TaggedHolder.addOption(sheet, R.drawable.ic_friends_outline, getString(R.string.global_visibility_friends),
            privacy != "public", null, null, LinkCallback(this, "friends", 2), 28)
        sheet.showDialog()
    }

    /**
     * Any value other than "public" is shown as friends. The row may be null before onCreate
     * builds it, and then nothing happens.
     */
    fun updatePrivacyRow() {
        val isPublic = privacy == "public"
        val text = getString(if (isPublic) R.string.global_visibility_public
            else R.string.global_visibility_friends)
        privacyRow?.let { row ->
            val prefix = if (isPublic) "🌍 " else "👥 "
            row.setValue(prefix + text)
        }
    }

    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { res ->
        val instance = findByFormId(formId)
        if (instance == null) return@registerForActivityResult
        if (res.resultCode != RESULT_OK) return@registerForActivityResult
        val path = InAppCameraActivity.videoPath
        InAppCameraActivity.postId = null
        InAppCameraActivity.videoPath = null
        if (path != null) {
            val f = File(path)
            if (f.exists()) {
                instance.videoFile = f
                instance.duration = formatDuration(f)
                instance.showPreview(instance.duration, f)
            }
        }
    }

    private val lazyValue = LazyValue<Any?>(MultiActionFunction(6, this))

    /**
     * Asks the camera activity for video mode with a max_sec extra of 60. If launching throws, the
     * error is logged and a toast is shown, and the activity stays open.
     */
    fun openCamera() {
        try {
            val intent = Intent(this, InAppCameraActivity::class.java)
                .putExtra("mode", "video")
                .putExtra("max_sec", 60)
            cameraLauncher.launch(intent)
        } catch (e: Exception) {
            Log.e(logTag, "Camera failed", e)
            val msg = getString(R.string.error_could_not_open_videos)
            ToastHelper.showError(this, msg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reel_composer)
        helper = SessionStore(this)
        // Reusing the saved id is what lets pending results and companion markers still match this
        // screen after recreation.
        formId = savedInstanceState?.getString(KEY_FORM_ID) ?: UUID.randomUUID().toString()
        // Points the companion reference at the newest instance, so result callbacks and worker
        // threads reach this screen.
        instanceRef = WeakReference(this)

        emptyState = findViewById(R.id.rc_empty)
        previewWrap = findViewById(R.id.rc_preview_wrap)
        submitWrap = findViewById(R.id.rc_submit_wrap)
        videoView = findViewById(R.id.rc_video)
        thumbnail = findViewById(R.id.rc_thumb)
        videoInfo = findViewById(R.id.rc_video_info)
        captionInput = findViewById(R.id.rc_caption)
        submitBtn = findViewById(R.id.rc_submit)
        privacySwitch = findViewById(R.id.rc_privacy_switch)
        loader = findViewById(R.id.rc_loader)

        findViewById<android.widget.ImageButton>(R.id.rc_back).setOnClickListener { finish() }
        findViewById<MaterialButton>(R.id.rc_pick).setOnClickListener {
            pickVideoLauncher.launch("video/*")
        }
        findViewById<MaterialButton>(R.id.rc_camera).setOnClickListener {
            openCamera()
        }
        findViewById<MaterialButton>(R.id.rc_record).setOnClickListener {
            openCamera()
        }

        submitBtn.setOnClickListener(ReelComposerClickListener(this, 5))

        val row = FtuiListRow(this)
        row.setTitle(getString(R.string.post_composer_privacy))
        row.setChevron(true)
        row.setOnClickListener { showPrivacyPicker() }
        privacyRow = row
        // Puts the privacy row just above the submit button. If the button is not a direct child
        // of submitWrap, the index is -1 and the row is appended at the end.
        val composerIdx = submitWrap.indexOfChild(submitBtn).let {
            if (it < 0) submitWrap.childCount else it
        }
        submitWrap.addView(
            row,
            composerIdx,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ),
        )
        // Shows the default audience now. It runs again below if a saved value is restored.
        updatePrivacyRow()

        videoView.setOnClickListener {
            if (videoView.isPlaying) videoView.pause() else videoView.start()
        }

        if (savedInstanceState != null) {
            val restoredPrivacy = savedInstanceState.getString(KEY_PRIVACY)
            // Only the two known audiences are accepted. A missing or unknown value keeps the
            // default.
            if (restoredPrivacy == "public" || restoredPrivacy == "friends") {
                privacy = restoredPrivacy
                updatePrivacyRow()
            }
            val path = savedInstanceState.getString(KEY_VIDEO_PATH)
            if (path != null) {
                val f = File(path)
                // A saved file is restored only if it still exists as a regular file of at least
                // 100 bytes. Otherwise the empty state stays.
                if (f.isFile && f.length() >= 100L) {
                    videoFile = f
                    duration = savedInstanceState.getString(KEY_DURATION) ?: "?"
                    showPreview(duration, f)
                }
            }
            // The saved busy flag counts only while the companion still tracks this form as
            // uploading or holding a result. Otherwise the form reopens idle.
            if (savedInstanceState.getBoolean(KEY_BUSY, false) &&
                (busyFormId == formId || resultFormId == formId)
            ) {
                busy = true
            }
        }

        if (busy) {
            loader.visibility = View.VISIBLE
            submitBtn.isEnabled = false
            submitBtn.text = getString(R.string.global_processing)
            // The companion fields are cleared before delivery so a second recreation cannot
            // handle the same response twice.
            if (resultFormId == formId) {
                val body = pendingResult
                resultFormId = null
                pendingResult = null
                // Posting defers handling until onCreate has returned. For example, a success
                // there calls finish.
                mainHandler.post { onUploadResponse(body) }
            }
        } else if (loadingFormId == formId && videoFile == null) {
            loader.visibility = View.VISIBLE
            emptyState.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_FORM_ID, formId)
        outState.putBoolean(KEY_BUSY, busy)
        outState.putString(KEY_PRIVACY, privacy)
        // Path and duration are saved only when a video was chosen. Restore then checks the file
        // again.
        videoFile?.let {
            outState.putString(KEY_VIDEO_PATH, it.absolutePath)
            outState.putString(KEY_DURATION, duration)
        }
    }

    override fun onPause() {
        super.onPause()
        try { if (videoView.isPlaying) videoView.pause() } catch (_: Exception) {}
    }

    override fun onDestroy() {
        // Clears the reference only if it still points here. A newer instance created before this
        // onDestroy keeps its own reference.
        if (instanceRef?.get() === this) instanceRef = null
        super.onDestroy()
        try { videoView.stopPlayback() } catch (_: Exception) {}
    }

    fun onVideoPicked(uri: Uri) {
        val sz = try {
            // Gets the size from the file descriptor. A null descriptor or any failure gives -1,
            // which is not above the limit, so the video is still loaded.
            contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: -1L
        } catch (_: Exception) { -1L }
        if (sz > MAX_BYTES) {
            val msg = getString(R.string.validation_videos_videopass_too_long)
            ToastHelper.showWarning(this, msg)
            return
        }
        loader.visibility = View.VISIBLE
        emptyState.visibility = View.GONE
        // Marks this form as loading in the companion, so a recreated instance with the same
        // formId shows the loader while the worker runs.
        loadingFormId = formId
        val myFormId = formId
        // Load the picked video off the main thread.
        Thread(TaskRunnable9(this, uri, myFormId, 11)).start()
    }

    /**
     * Resets the busy UI before parsing, so the button comes back on every path. Any parse
     * failure, a null body included, falls into the invalid-response toast.
     */
    fun onUploadResponse(responseStr: String?) {
        busy = false
        loader.visibility = View.GONE
        submitBtn.isEnabled = true
        submitBtn.text = getString(R.string.global_publish)
        try {
            val json = JSONObject(responseStr)
            // A missing or non-boolean "success" counts as false.
            if (json.optBoolean("success")) {
                val msg = getString(R.string.post_composer_posted)
                ToastHelper.showSuccess(this, msg)
                setResult(RESULT_OK)
                finish()
            } else {
                // The server message is trimmed. If it is blank or missing, a generic reel-upload
                // error is shown instead.
                val msg = json.optString("message", "").trim()
                ToastHelper.showError(
                    this,
                    if (msg.isBlank()) getString(R.string.error_reel_upload_failed) else msg,
                )
            }
        } catch (e: Exception) {
            val msg = getString(R.string.error_invalid_server_response)
            ToastHelper.showError(this, msg)
        }
    }

    /**
     * Same UI reset as onUploadResponse, then a generic failure toast. The activity stays open so
     * the user can retry.
     */
    fun onUploadError() {
        busy = false
        loader.visibility = View.GONE
        submitBtn.isEnabled = true
        submitBtn.text = getString(R.string.global_publish)
        val msg = getString(R.string.error_upload_failed)
        ToastHelper.showError(this, msg)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 901) {
            // Only the first grant result is checked. On a grant the camera launch is tried again,
            // and a denial does nothing.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            }
        }
    }

    companion object {
        private const val KEY_FORM_ID = "rc_form_id"
        private const val KEY_VIDEO_PATH = "rc_file_path"
        private const val KEY_DURATION = "rc_duration"
        private const val KEY_BUSY = "rc_busy"
        private const val KEY_PRIVACY = "rc_privacy"

        /**
         * 100 × 1024 × 1024 = 104,857,600 bytes. A file exactly that size is accepted, because the
         * check uses a strict greater-than.
         */
        private const val MAX_BYTES = 100L * 1024L * 1024L // 100 MB

        /**
         * Weak, so a destroyed activity can still be garbage-collected. It is volatile because
         * worker threads read it.
         */
        @JvmField @Volatile
        var instanceRef: WeakReference<ReelComposerActivity>? = null

        /**
         * The markers are process-wide and compared with formId. They hold loading, upload and
         * result state that an activity instance alone would lose on recreation.
         */
        @JvmField @Volatile var loadingFormId: String? = null
        @JvmField @Volatile var busyFormId: String? = null
        @JvmField @Volatile var resultFormId: String? = null
        @JvmField @Volatile var pendingResult: String? = null

        /**
         * Converts milliseconds to minutes and seconds. For example, 125000 ms gives 125 s and
         * "2:05". Missing or unparsable metadata gives 0 and "0:00", and a retriever exception
         * gives "?".
         */
        @JvmStatic fun formatDuration(file: File): String {
            return try {
                val mmr = MediaMetadataRetriever()
                val ms = try {
                    mmr.setDataSource(file.absolutePath)
                    mmr.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION
                    )?.toLongOrNull() ?: 0L
                } finally {
                    // The retriever is released even when setDataSource or extraction throws.
                    mmr.release()
                }
                val s = ms / 1000
                String.format("%d:%02d", s / 60, s % 60)
            } catch (_: Exception) {
                "?"
            }
        }

        /**
         * Returns the tracked instance only if its formId matches and it is not finishing or
         * destroyed. Otherwise it returns null, and callers drop the result.
         */
        @JvmStatic fun findByFormId(theirFormId: String): ReelComposerActivity? {
            val inst = instanceRef?.get() ?: return null
            return inst.takeIf {
                it.formId == theirFormId && !it.isFinishing && !it.isDestroyed
            }
        }
    }
}
