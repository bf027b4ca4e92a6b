/*
 * The post composer. Opened with compose_mode (photo, video, poll or feeling: the picker to open
 * at once), edit_post_id plus existing_content (edit an existing post; the result carries
 * edited_post_id and content back), android.intent.extra.TEXT (shared text), and extra_page_id /
 * extra_page_name (post as a page). The view is built in code: text field, media preview, poll
 * card, counters and the submit button. A new post goes as multipart form to api_post_create.php
 * (content, privacy, gif_url, feeling, location, page_id, images); ComposerResponseCallback and
 * ComposerResultTask take the answer. Its helpers in app.core (ComposerTask, ComposerTask2,
 * ComposerTextWatcher, ComposerCallback, ActivityResultHandler2 ...) read and write the fields
 * below.
 */
package me.velrator.friendstime

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.ActivityResultHandler2
import app.core.ComposerCallback
import app.core.ComposerImageItem
import app.core.ComposerResponseCallback
import app.core.ComposerTask
import app.core.ComposerTask2
import app.core.ComposerTextWatcher
import app.core.PostMedia
import app.core.ResultHolder2
import app.core.SerializableInt
import app.core.SessionStore
import app.core.ShareHelper2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.Calendar

/**
 * Each helper reaches the composer's state through the public fields of this activity, so one
 * field often has several aliases that point at the same object or carry the same value. The alias
 * is there so that every helper sees one shared state. A value written through one alias shows
 * through the others only when both names hold the same list, set or handler instance. Primitive
 * and String copies such as editPostId, postId and editingPostId are assigned once in onCreate and
 * are not kept in step afterwards.
 */
class ComposerActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val DEFAULT_FLAGS = 0
        const val INSTANCE = 0
        const val STABILITY = 0
        const val composerCode = 0
        const val stable = 0

        /** Most images one post can carry. */
        const val MAX_IMAGES = 10

        /**
         * The hashtag (marker '#') or mention (marker '@') word that the cursor is in, without its
         * marker, or null when the cursor is not in such a word.
         */
        @JvmStatic
        fun maxMedia(activity: ComposerActivity, marker: Char): String? {
            // The helpers call this with etContent initialised, since it reads the lateinit
            // property without a guard.
            val et = activity.etContent ?: return null
            val text = et.text?.toString() ?: return null
            val cursor = et.selectionStart
            // A cursor at 0 has no character before it. The upper bound guards against a selection
            // index that is past the end of the text.
            if (cursor <= 0 || cursor > text.length) return null
            var start = cursor - 1
            // The scan walks left from the character before the cursor and stops at whitespace, at
            // the marker, or at the start of the text. Example: in "hi #foo" with the cursor at 7,
            // it stops at index 3, which is the '#'.
            while (start >= 0 && !text[start].isWhitespace() && text[start] != marker) start--
            if (start < 0 || text[start] != marker) return null
            // The marker must begin a word, so "a#b" gives null. In the example, index 2 is a
            // space, so the check passes.
            if (start > 0 && !text[start - 1].isWhitespace()) return null
            // In the example this returns substring(4, 7), which is "foo". A cursor placed right
            // after the marker gives the empty string, not null.
            return text.substring(start + 1, cursor)
        }

        /** A missing file or an animated GIF cannot go through the crop screen. */
        @JvmStatic
        fun isUncroppable(source: File): Boolean =
            !source.exists() || source.extension.equals("gif", ignoreCase = true)

        /** Key of a media item of an edited post in excludedMedia. */
        @JvmStatic
        fun mediaKey(media: PostMedia): String = media.id.toString() + ":" + media.url

        /**
         * Adds the prepared image files of list, from index on, to the composer's images and
         * shows them; done counts the files taken, skipped those left out over the limit.
         */
        @JvmStatic
        fun composerImageAdapter(list: List<*>, activity: ComposerActivity, done: SerializableInt, holder: ResultHolder2, skipped: SerializableInt, index: Int) {
            // Processing starts at index, so a caller can resume partway through a list. Entries
            // that are not File are passed over without being counted as taken or skipped.
            for (i in index until list.size) {
                val file = list[i] as? File ?: continue
                // The limit check runs before each add. With 8 images present and 4 files given, 2
                // are taken and 2 are counted as skipped.
                if (activity.imageItems.size >= MAX_IMAGES) {
                    skipped.value++
                    continue
                }
                // composerImages is the same list as imageItems, so this add moves the limit check
                // above forward. These files are not put in tempFiles, so onDestroy does not
                // delete them.
                activity.composerImages.add(ComposerImageItem(file))
                activity.imageFiles.add(file)
                // After the loop, holder ends up with the last file taken. It is left unchanged
                // when nothing is taken.
                done.value++
                holder.value = file
            }
            // The list and preview are refreshed once after the whole batch rather than after each
            // file.
            activity.updateImageList()
            // skipped is a counter the caller supplies. Any count it already held before this call
            // also triggers the message.
            if (skipped.value > 0) activity.showMessage(activity.getString(R.string.error_generic))
        }
    }

    /**
     * All four handler fields below refer to this one main-thread handler. Clearing it in
     * onDestroy therefore cancels auto-save, pending searches and queued UI posts together.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val mainHandler = handler
    @JvmField val searchHandler = handler
    @JvmField val autoSaveHandler = handler
    @JvmField var session: SessionStore? = null
    /**
     * One client is shared by every request this screen makes, both new posts and edits.
     */
    @JvmField val httpClient = OkHttpClient()

    /**
     * This is lateinit, so it must not be read before onCreate assigns it. maxMedia and
     * pickTaggedFriends read it directly.
     */
    lateinit var etContent: TextInputEditText
    @JvmField var contentInput: TextInputEditText? = null
    @JvmField var charCounter: TextView? = null
    @JvmField var labelView: TextView? = null
    @JvmField var btnSubmit: MaterialButton? = null
    @JvmField var loader: View? = null
    @JvmField var imgPreview: ImageView? = null
    @JvmField var previewView: ImageView? = null
    @JvmField var imgWrap: View? = null
    /**
     * This is lateinit and is assigned in onCreate. togglePollComposer uses it without a null
     * check.
     */
    lateinit var pollCard: View
    @JvmField var pollQuestionInput: TextView? = null
    lateinit var pollOptionsContainer: ViewGroup
    @JvmField var composerImageAdapter: RecyclerView.Adapter<*>? = null
    @JvmField var itemTouchHelper: ItemTouchHelper? = null

    @JvmField var imagePickerLauncher: ActivityResultLauncher<String>? = null
    @JvmField var videoPickerLauncher: ActivityResultLauncher<String>? = null
    @JvmField var multiPickerLauncher: ActivityResultLauncher<String>? = null
    /**
     * Every launcher has to be registered in onCreate, before the activity is started. This is a
     * rule of the Activity Result API.
     */
    lateinit var imageContentLauncher: ActivityResultLauncher<String>
    lateinit var videoContentLauncher: ActivityResultLauncher<String>
    lateinit var photoPickerLauncher: ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest>
    lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    lateinit var cropLauncher: ActivityResultLauncher<Intent>

    /** How many more images may be picked. */
    val selectedImages: Int get() = maxOf(0, MAX_IMAGES - imageItems.size)
    /** The image the crop button works on (the last one added). */
    val selectedImageFile: File? get() = imageItems.lastOrNull()?.file ?: imageFile

    /**
     * In onCreate this field, postId and editingPostId all take the edit_post_id extra. Most
     * checks in this class use editingPostId, where a value greater than 0 means edit mode.
     */
    @JvmField var editPostId = 0
    /**
     * showPostOptions sets this key and visibility together. Only visibility is sent with the
     * post, as "privacy".
     */
    @JvmField var visibilityKey: String? = "public"
    @JvmField var visibilityHintShown = false
    @JvmField var selectedFeeling: String? = null
    @JvmField var locationName: String? = null
    @JvmField var locationId: Int? = null
    @JvmField var selectedDate: Calendar? = null
    @JvmField var urgency: String? = null
    @JvmField var anonymous = false
    @JvmField var sensitive = false
    @JvmField var contentWarning: String? = null
    @JvmField var emojiPanelVisible = false

    /** Edit mode: the post being loaded, and the form's state right after it was loaded. */
    @JvmField var loadingPostId = 0
    @JvmField var isEditLoaded = false
    /**
     * Together with locationName, this is combined into location by renderLocation.
     */
    @JvmField var locationCode: String? = null
    /**
     * This is compared with snapshot() in updateSendState. While it is null, any loaded form
     * counts as changed.
     */
    @JvmField var originalSnapshot: String? = null
    @JvmField var originalFeeling: String = ""
    /**
     * snapshot() includes only the sizes of these two lists, so swapping one attachment for
     * another does not register as a change.
     */
    @JvmField val attachments = java.util.ArrayList<Any?>()
    @JvmField val removedAttachments = java.util.ArrayList<Any?>()
    @JvmField var hasExtras = false

    /** The images of the post; composerImages and images are the same list. */
    @JvmField val imageItems = java.util.ArrayList<ComposerImageItem>()
    /**
     * Both aliases below refer to imageItems, so clearing or adding through any of them affects
     * all three.
     */
    @JvmField val composerImages = imageItems
    @JvmField val images = imageItems
    @JvmField val imageFiles = java.util.ArrayList<File>()
    /**
     * This is an alias of imageFiles. The list is kept parallel to imageItems by attachFile and
     * composerImageAdapter, and cleared alongside it in clearComposer.
     */
    @JvmField val fileList = imageFiles
    @JvmField val videoItems = java.util.ArrayList<Any?>()
    /**
     * The cache copies made by addAttachment and handleMediaUri are collected here. They are
     * deleted in onDestroy and in discardChanges.
     */
    @JvmField val tempFiles = java.util.ArrayList<File>()
    @JvmField val crossPostTargets = java.util.ArrayList<Any?>()
    /**
     * Entries are built by mediaKey.
     */
    @JvmField val excludedMedia: MutableSet<String> = java.util.HashSet()
    @JvmField val selectedOptions: MutableSet<Any?> = java.util.HashSet()
    @JvmField val activityToken: MutableSet<Any?> = java.util.HashSet()

    @JvmField var imageFile: File? = null
    @JvmField var imageUri: Uri? = null
    /**
     * This is the single video slot. handleMediaUri replaces it and removeVideo empties it. When
     * it is set, mediaCount adds 1 and submit sends it as "video".
     */
    @JvmField var mediaFile: File? = null
    @JvmField var mediaUri: Uri? = null
    @JvmField var thumbnailFile: File? = null
    @JvmField var attachedVideo: Any? = null
    @JvmField var cameraUri: Uri? = null
    @JvmField var defaultFile: File? = null
    @JvmField var preparedFile: File? = null
    @JvmField var preparedMask: File? = null
    @JvmField var preparedUri: Uri? = null
    @JvmField var previewPath: String? = null
    @JvmField var previewRequest: Any? = null
    @JvmField var loadingPreview = false

    @JvmField var editingPostId = 0
    @JvmField var postId = 0
    @JvmField var pageIndex = 0
    @JvmField var pageTarget: Any? = null
    /**
     * This holds the extra_page_id from the intent. A value greater than 0 is sent as "page_id",
     * so the post is made as that page.
     */
    @JvmField var flags = 0
    @JvmField var mediaPath: String? = null
    @JvmField var mediaName: String? = null
    @JvmField var sourceUrl: String? = null
    @JvmField var prefix: String? = null
    @JvmField var suffix: String? = null
    @JvmField var firstPart: String? = null
    @JvmField var secondPart: String? = null

    /**
     * This value is sent as "privacy", and submit falls back to "public" when it is null.
     */
    @JvmField var visibility: String? = "public"
    @JvmField var audienceMap: Any? = null
    @JvmField var feeling: String? = null
    @JvmField var mood: String? = null
    @JvmField var location: String? = null
    /**
     * When this is non-null, the post counts as having content even with empty text. It also keeps
     * the preview area visible.
     */
    @JvmField var gifUrl: String? = null
    @JvmField var gifAltText: String? = null
    @JvmField var pendingGif: String? = null
    @JvmField var pendingAltText: String? = null
    @JvmField var scheduledAt: Calendar? = null
    @JvmField var selection: Any? = null
    @JvmField var selectedValue: Any? = null
    @JvmField var reason: String? = null
    @JvmField var reasonChecked = false
    @JvmField var crossPostSpecs: Any? = null
    /** The series chosen for the post; ComposerResultTask attaches it once the post has an id. */
    @JvmField val postCacheUpdater = app.core.SeriesAttacher()

    /**
     * hasPoll counts toward making the post sendable. The poll's question and options themselves
     * are not added to the request in submit.
     */
    @JvmField var hasPoll = false
    @JvmField var pollEnabled = false
    @JvmField var poll: Any? = null
    @JvmField var pendingPoll: Any? = null
    /**
     * pollDurationHours and durationHours are separate fields that both start at 24.
     */
    @JvmField var pollDurationHours = 24
    @JvmField var durationHours = 24
    @JvmField var attachmentCount = 0

    @JvmField var hashtagQuery: String? = null
    @JvmField var mentionQuery: String? = null
    @JvmField var pendingSearch: Runnable? = null

    @JvmField var hasDraft = false
    @JvmField var lastAutoSaveMillis = 0L
    /**
     * This is the auto-save interval in milliseconds, so 15000 is 15 seconds.
     */
    @JvmField val autoSaveInterval = 15000L
    @JvmField val autoSaveTask: Runnable = Runnable {
        // ComposerTask kind 0 runs first, and the task then posts itself again. The effect is a
        // save every 15 seconds until the handler is cleared in onDestroy.
        ComposerTask(this, 0).run()
        scheduleAutoSave()
    }
    /**
     * This flag is set only through setBusy and setSubmitting. It blocks a second submit while a
     * request is in flight.
     */
    private var submitting = false

    private fun dp(v: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = SessionStore(this)
        // A missing extra gives 0, which means a new post.
        editingPostId = intent.getIntExtra("edit_post_id", 0)
        postId = editingPostId
        editPostId = editingPostId
        flags = intent.getIntExtra("extra_page_id", 0)
        val pageName = intent.getStringExtra("extra_page_name")

        // Kinds 0 to 4 of ActivityResultHandler2 take the results. Several launchers share a kind,
        // so the image, video and photo pickers each deliver through the same handler code.
        imagePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { ActivityResultHandler2(this, 0).onActivityResult(it) }
        videoPickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { ActivityResultHandler2(this, 1).onActivityResult(it) }
        multiPickerLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { ActivityResultHandler2(this, 2).onActivityResult(it) }
        imageContentLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { ActivityResultHandler2(this, 0).onActivityResult(it) }
        videoContentLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { ActivityResultHandler2(this, 1).onActivityResult(it) }
        photoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { ActivityResultHandler2(this, 0).onActivityResult(it) }
        galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ActivityResultHandler2(this, 3).onActivityResult(it) }
        cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ActivityResultHandler2(this, 4).onActivityResult(it) }

        val scroll = ScrollView(this)
        val col = LinearLayout(this)
        col.orientation = LinearLayout.VERTICAL
        col.setPadding(dp(16), dp(16), dp(16), dp(16))
        scroll.addView(col)

        val label = TextView(this)
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        label.text = pageName ?: ""
        labelView = label
        col.addView(label)

        val et = TextInputEditText(this)
        et.minLines = 4
        et.gravity = Gravity.TOP or Gravity.START
        // existing_content, used for an edit, wins over shared text when both are present.
        val shared = intent.getStringExtra("existing_content") ?: intent.getStringExtra(Intent.EXTRA_TEXT)
        if (shared != null) et.setText(shared)
        etContent = et
        contentInput = et
        col.addView(et, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Two watchers are added, kinds 0 and 2. Both are called on every text change, in the
        // order they were added.
        et.addTextChangedListener(ComposerTextWatcher(this, 0))
        et.addTextChangedListener(ComposerTextWatcher(this, 2))

        // Hidden by ComposerTextWatcher 2 and MentionClickListener 1 once no hashtag is typed.
        col.addView(View(this).apply { id = 2131362504 })
        // The hashtag and mention suggestions as rows of chips (ComposerUpdateTask 0 and 1).
        for ((barId, chipsId) in listOf(R.id.mentionsBar to R.id.mentionsChips, R.id.brandMentionsBar to R.id.brandMentionsChips)) {
            // Each bar starts out GONE. The suggestion code finds them through these ids and fills
            // the chips row.
            val chips = LinearLayout(this)
            chips.id = chipsId
            val bar = HorizontalScrollView(this)
            bar.id = barId
            bar.visibility = View.GONE
            bar.addView(chips)
            col.addView(bar)
        }

        val counter = TextView(this)
        counter.gravity = Gravity.END
        charCounter = counter
        col.addView(counter)

        val wrap = LinearLayout(this)
        wrap.orientation = LinearLayout.VERTICAL
        val preview = ImageView(this)
        preview.adjustViewBounds = true
        preview.scaleType = ImageView.ScaleType.CENTER_CROP
        // The preview is fixed at a height of 220dp and is shown only when imgWrap becomes
        // visible.
        wrap.addView(preview, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)))
        wrap.visibility = View.GONE
        imgPreview = preview
        previewView = preview
        imgWrap = wrap
        col.addView(wrap)

        val pollBox = LinearLayout(this)
        pollBox.orientation = LinearLayout.VERTICAL
        val question = EditText(this)
        pollBox.addView(question)
        val options = LinearLayout(this)
        options.orientation = LinearLayout.VERTICAL
        pollBox.addView(options)
        pollBox.visibility = View.GONE
        pollCard = pollBox
        pollQuestionInput = question
        pollOptionsContainer = options
        col.addView(pollBox)

        val progress = ProgressBar(this)
        progress.visibility = View.GONE
        loader = progress
        col.addView(progress, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER_HORIZONTAL })

        val submit = MaterialButton(this)
        // In edit mode the button reads "save", otherwise "send".
        submit.setText(if (editingPostId > 0) R.string.save else R.string.send)
        submit.setOnClickListener { submit() }
        btnSubmit = submit
        col.addView(submit, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        setContentView(scroll)
        // Calling these after setContentView sets the counter and the enabled state from any
        // prefilled text.
        updateCounters()
        updateSubmitButton()

        val mode = intent.getStringExtra("compose_mode")
        // This is posted instead of run directly, so the chosen picker opens after onCreate has
        // finished and the views exist.
        if (mode != null) handler.post(ComposerTask2(this, mode, 0))
        // A share (SEND / SEND_MULTIPLE, from ShareTargetActivity's feed button or a video from
        // another app) hands its text, images and first video on through ComposerCallback 5, 6, 7.
        // A text or image share from another app that it does not take goes on to
        // ShareTargetActivity, which stages at most 10 items and sends them to the chosen chats.
        if (!ShareHelper2.handleSendIntent(this, ComposerCallback(this, 5), ComposerCallback(this, 6), ComposerCallback(this, 7))
            && (intent.action == Intent.ACTION_SEND || intent.action == Intent.ACTION_SEND_MULTIPLE)) {
            // This runs only for a SEND or SEND_MULTIPLE that handleSendIntent did not take.
            val items = ShareHelper2.collectSharedUris(this, intent)
            val share = Intent(this, ShareTargetActivity::class.java)
                .putExtra("w29t_text", ShareHelper2.extractSharedText(intent))
                .putExtra("w29t_overflow", maxOf(0, items.size - 10))
            // Only the first 10 items are passed on, and the overflow counts the rest. With 13
            // shared items, 10 are attached and w29t_overflow is 3.
            ShareHelper2.attachSharedItems(share, ArrayList(items.take(10)))
            startActivity(share)
            // The composer closes, and returning skips scheduleAutoSave, so no save timer is left
            // for this finished activity.
            finish()
            return
        }
        // Auto-save starts here, on the normal path only.
        scheduleAutoSave()
    }

    override fun onDestroy() {
        // Passing null removes every pending callback and message on the shared handler. This
        // includes autoSaveTask and any queued response runnables.
        handler.removeCallbacksAndMessages(null)
        // The cache copies are deleted when the screen goes away. Files added through
        // composerImageAdapter are not in this list.
        for (f in tempFiles) f.delete()
        super.onDestroy()
    }

    private fun scheduleAutoSave() {
        // Removing the task first means repeated calls keep only one pending auto-save.
        autoSaveHandler.removeCallbacks(autoSaveTask)
        autoSaveHandler.postDelayed(autoSaveTask, autoSaveInterval)
    }

    /**
     * Leading and trailing whitespace is trimmed, so text made only of spaces counts as empty for
     * the counter, the send checks and the draft.
     */
    private fun text(): String = etContent?.text?.toString()?.trim().orEmpty()

    /**
     * The count is images, plus video entries, plus 1 for the single video file. For example, 2
     * images and a video give 3.
     */
    fun mediaCount(): Int = imageItems.size + videoItems.size + (if (mediaFile != null) 1 else 0)

    fun isSubmitting(): Boolean = submitting

    fun setSubmitting(value: Boolean) {
        submitting = value
        // setBusy also writes submitting, so the assignment above is repeated there.
        setBusy(value)
    }

    fun setSending(value: Boolean) = setSubmitting(value)

    fun setLoading(value: Boolean) = setBusy(value)

    /**
     * setLoading and hideProgress come through here too. Any busy state therefore also blocks
     * submit and disables both the button and the text field.
     */
    fun setBusy(value: Boolean) {
        submitting = value
        loader?.visibility = if (value) View.VISIBLE else View.GONE
        btnSubmit?.isEnabled = !value
        etContent?.isEnabled = !value
    }

    fun hideProgress() = setBusy(false)

    fun showError(message: String) {
        // Clearing the busy state first re-enables the form after a failed request or a failed
        // file copy.
        setBusy(false)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun showErrorMessage(message: String) = showError(message)

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showStatus(message: String) = showMessage(message)

    /** Sends the post (or the edit) to the server. */
    fun submit() {
        // This guard ignores repeated taps while a request is outstanding.
        if (submitting) return
        val content = text()
        // A post needs at least one of four things: text, media, a poll or a GIF. This matches the
        // rule in updateSubmitButton.
        if (content.isEmpty() && mediaCount() == 0 && !hasPoll && gifUrl == null) return
        // When no token is stored, the method returns before setBusy, so the form stays usable.
        val token = session?.getAuthToken() ?: return
        // The busy state set here is not cleared in this method. The callbacks below must clear it
        // when the answer arrives.
        setBusy(true)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        body.addFormDataPart("content", content)
        body.addFormDataPart("privacy", visibility ?: "public")
        // Optional fields are sent only when they are set, so the server sees no empty part for a
        // missing feeling, location or GIF.
        gifUrl?.let { body.addFormDataPart("gif_url", it) }
        feeling?.let { body.addFormDataPart("feeling", it) }
        location?.let { body.addFormDataPart("location", it) }
        if (flags > 0) body.addFormDataPart("page_id", flags.toString())
        if (editingPostId > 0) body.addFormDataPart("edit_post_id", editingPostId.toString())
        // Each image becomes its own "images[]" part, named after its file, in list order.
        for (item in imageItems) {
            body.addFormDataPart("images[]", item.file.name, item.file.asRequestBody("image/*".toMediaTypeOrNull()))
        }
        val media = mediaFile
        if (media != null) body.addFormDataPart("video", media.name, media.asRequestBody("video/*".toMediaTypeOrNull()))
        val request = Request.Builder().url("https://social.example/ajax/api_post_create.php")
            .header("Authorization", "Bearer $token").post(body.build()).build()
        // Edits and new posts go to the same endpoint. The server tells them apart by the
        // edit_post_id part.
        if (editingPostId > 0) {
            // An edit's answer goes to the edit result (RunnableDelegate kind 5), which hands
            // edited_post_id and content back; a new post's goes to ComposerResultTask (post_id).
            httpClient.newCall(request).enqueue(object : okhttp3.Callback {
                // OkHttp calls this on a background thread, so the result is posted to the main
                // thread. A transport failure is reported as success = false, along with the
                // exception message.
                override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                    handler.post(app.ui.RunnableDelegate(this@ComposerActivity, false, content as Any, null as Any?, e.message as Any?, 5))
                }

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    // The body is read and closed by use. A missing or unparsable body becomes an
                    // empty object, so success reads as false and the message as null.
                    val json = try { org.json.JSONObject(response.use { it.body?.string() ?: "" }) } catch (e: Exception) { org.json.JSONObject() }
                    handler.post(app.ui.RunnableDelegate(this@ComposerActivity, json.optBoolean("success"), content as Any,
                        json.optJSONObject("post")?.toString() as Any?, json.optString("message", null) as Any?, 5))
                }
            })
            return
        }
        // Kind 3 handles the answer for a new post.
        httpClient.newCall(request).enqueue(ComposerResponseCallback(this, 3))
    }

    fun clearComposer() {
        etContent?.setText("")
        // All image aliases are cleared through imageItems. imageFile and imageUri keep their last
        // values.
        imageItems.clear()
        imageFiles.clear()
        videoItems.clear()
        mediaFile = null
        mediaUri = null
        gifUrl = null
        pendingGif = null
        poll = null
        pendingPoll = null
        hasPoll = false
        hasDraft = false
        // The stored draft is wiped as well, so it is not offered again later.
        getSharedPreferences("composer_draft", MODE_PRIVATE).edit().clear().apply()
        refreshComposer()
    }

    fun resetForm() = clearComposer()

    fun discardChanges() {
        // The cache files are deleted before clearComposer. Without this step they would stay on
        // disk until onDestroy.
        for (f in tempFiles) f.delete()
        tempFiles.clear()
        clearComposer()
    }

    fun saveDraftNow() {
        // The draft lives in SharedPreferences and holds only the text, feeling and location.
        // Images and polls are not saved.
        getSharedPreferences("composer_draft", MODE_PRIVATE).edit()
            .putString("content", text())
            .putString("feeling", feeling)
            .putString("location", location)
            .apply()
        hasDraft = true
    }

    fun loadDraft(content: String, subject: String) {
        etContent?.setText(content)
        // The subject is stored only in firstPart. This method does not send it or show it.
        firstPart = subject
        hasDraft = true
        refreshComposerState()
    }

    fun readStringProperty() {
        val prefs = getSharedPreferences("composer_draft", MODE_PRIVATE)
        val draft = prefs.getString("content", null)
        // The draft is restored only when one exists and the field is empty, so text the user has
        // already typed is never overwritten.
        if (!draft.isNullOrEmpty() && text().isEmpty()) {
            feeling = prefs.getString("feeling", null)
            location = prefs.getString("location", null)
            loadDraft(draft, "")
        }
    }

    fun handleImageUri(uri: Uri) = handleUris(listOf(uri))

    fun handleUris(uris: List<*>) {
        for (u in uris) {
            val uri = u as? Uri ?: continue
            // The loop stops at the limit instead of skipping, so any URIs after the tenth image
            // are ignored without a message.
            if (imageItems.size >= MAX_IMAGES) break
            addAttachment(uri)
        }
        updateImageList()
    }

    fun addAttachments(list: List<*>) = handleUris(list)

    /** Copies the picked content into a cache file and adds it as an image. */
    fun addAttachment(uri: Uri) {
        // The name combines the time with the current image count, which keeps files added in the
        // same millisecond apart.
        val file = File(cacheDir, "composer_" + System.currentTimeMillis() + "_" + imageItems.size + ".jpg")
        try {
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            showError(getString(R.string.error_generic))
            return
        }
        tempFiles.add(file)
        attachFile(uri, file)
    }

    fun attachFile(uri: Uri, file: File) {
        // imageUri and imageFile always end up pointing at the newest image. selectedImageFile
        // falls back to imageFile.
        imageUri = uri
        imageFile = file
        imageItems.add(ComposerImageItem(file))
        imageFiles.add(file)
        updateImageList()
    }

    fun handleMediaUri(uri: Uri) {
        // The video copy has no extension. A new pick replaces mediaFile, and the old copy stays
        // in tempFiles until it is deleted.
        val file = File(cacheDir, "composer_video_" + System.currentTimeMillis())
        try {
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            showError(getString(R.string.error_generic))
            return
        }
        tempFiles.add(file)
        onVideoReady(uri, file)
    }

    fun onVideoReady(uri: Uri, file: File) {
        mediaUri = uri
        mediaFile = file
        attachedVideo = file
        // The preview refresh also updates attachmentCount and the submit button.
        refreshMediaPreview()
    }

    fun removeVideo() {
        mediaFile = null
        mediaUri = null
        attachedVideo = null
        refreshMediaPreview()
    }

    fun inspectMedia(uri: Uri): String? = contentResolver.getType(uri)

    fun loadPreview(maxSize: Int, view: ImageView, uri: Uri) {
        try {
            // The first pass reads only the size, without allocating pixels. The stream is then
            // opened a second time to decode the image.
            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
            var sample = 1
            // The sample size doubles until both sides fit within maxSize. For example, 4000x3000
            // with maxSize 1000 goes 1, 2, 4, giving 1000x750.
            while (opts.outWidth / sample > maxSize || opts.outHeight / sample > maxSize) sample *= 2
            val decode = BitmapFactory.Options()
            decode.inSampleSize = sample
            val bmp = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, decode) }
            view.setImageBitmap(bmp)
        } catch (e: Exception) {
            // Any failure, such as an unreadable URI, leaves the view empty instead of showing a
            // stale image.
            view.setImageDrawable(null)
        }
    }

    fun updateImageList() {
        attachmentCount = mediaCount()
        // The adapter is null unless a helper has set it, and in that case only the preview is
        // refreshed.
        composerImageAdapter?.notifyDataSetChanged()
        refreshMediaPreview()
    }

    fun refreshMediaPreview() {
        attachmentCount = mediaCount()
        val preview = imgPreview
        val first = imageItems.firstOrNull()
        // The first image takes precedence over a video, and a video takes precedence over a GIF.
        if (preview != null && first != null) {
            preview.setImageBitmap(BitmapFactory.decodeFile(first.file.absolutePath))
            imgWrap?.visibility = View.VISIBLE
        } else if (preview != null && mediaUri != null) {
            imgWrap?.visibility = View.VISIBLE
        } else {
            imgWrap?.visibility = if (gifUrl != null) View.VISIBLE else View.GONE
        }
        // Every media change ends here, so the button's enabled state always follows the current
        // attachments.
        updateSubmitButton()
    }

    fun setGifVisible(visible: Boolean) {
        imgWrap?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateGifPreview() = setGifVisible(gifUrl != null)

    fun renderPreview() = refreshMediaPreview()

    fun updatePreview() = refreshMediaPreview()

    fun refreshComposer() {
        updateCounters()
        refreshMediaPreview()
    }

    fun refreshComposerState() = refreshComposer()

    fun refreshSecondaryState() = updateSubmitButton()

    fun refreshView() = refreshComposer()

    fun updateViews() = refreshComposer()

    fun updateActions() = updateSubmitButton()

    fun updatePostButton() = updateSubmitButton()

    fun updateSelection() = refreshComposer()

    fun applySelection() = refreshComposer()

    fun applyAudience() = refreshComposer()

    fun applyVisibility() = refreshComposer()

    fun refreshReason() = updateSubmitButton()

    fun refreshSchedule() {
        val at = scheduledAt
        // A scheduled time takes the label, formatted with the device's date and time formats.
        // Otherwise the label falls back to the page name, or to empty.
        labelView?.text = if (at != null) android.text.format.DateFormat.getDateFormat(this).format(at.time) + " " +
            android.text.format.DateFormat.getTimeFormat(this).format(at.time) else (intent.getStringExtra("extra_page_name") ?: "")
    }

    fun updateCounters() {
        // This shows the length of the trimmed text, not the raw field.
        charCounter?.text = text().length.toString()
    }

    fun updateSubmitButton() {
        // The button is enabled under the same rule that submit enforces, and is disabled while
        // busy. In edit mode, updateSendState narrows this further.
        btnSubmit?.isEnabled = !submitting && (text().isNotEmpty() || mediaCount() > 0 || hasPoll || gifUrl != null)
    }

    fun clearSuggestions() {
        // Because searchHandler is the shared handler, only the pending search runnable is
        // removed, and other posts are kept.
        pendingSearch?.let { searchHandler.removeCallbacks(it) }
        pendingSearch = null
    }

    fun hideMentionSuggestions() {
        mentionQuery = null
        clearSuggestions()
    }

    fun showPollEditor() {
        hasPoll = true
        pollEnabled = true
        pollCard?.visibility = View.VISIBLE
        val container = pollOptionsContainer
        // Two empty options are added only when the container is empty. Reopening the poll keeps
        // the options that were already entered.
        if (container != null && container.childCount == 0) {
            addPollOption("")
            addPollOption("")
        }
        updateSubmitButton()
    }

    fun addPollOption(text: String) {
        val container = pollOptionsContainer ?: return
        val et = EditText(this)
        et.setText(text)
        container.addView(et, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Lets the user pick a feeling from the list of feelings the app offers. */
    fun showFeelingPicker() {
        // The chosen entry is stored in feeling, which submit sends as "feeling". selectedFeeling
        // is not changed.
        val feelings = arrayOf("\ud83d\ude0a", "\ud83d\ude0d", "\ud83d\ude02", "\ud83d\ude22", "\ud83d\ude21", "\ud83e\udd73", "\ud83d\ude34")
        android.app.AlertDialog.Builder(this)
            .setItems(feelings) { _, which ->
                feeling = feelings[which]
                refreshComposer()
            }
            .show()
    }

    /** Asks for the alt text of an image; onDone receives the text entered. */
    fun showAltTextDialog(onDone: ft.DeleteCallback, current: String?) {
        val input = EditText(this)
        input.setText(current.orEmpty())
        android.app.AlertDialog.Builder(this)
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> onDone.invoke(input.text.toString().trim()) }
            .show()
    }

    /** The editable state of the form, to tell whether an edit changed anything. */
    fun snapshot(): String =
        listOf(text(), feeling.orEmpty(), locationCode.orEmpty(), locationName.orEmpty(), attachments.size.toString(), removedAttachments.size.toString())
            .joinToString("\u0001")

    fun renderLocation() {
        // The code and the name are joined with a space. A code "X" with a name "Y" gives "X Y".
        // When both are null, the result is blank and becomes null, so no location is sent.
        location = listOfNotNull(locationCode, locationName).joinToString(" ").ifBlank { null }
        renderAttachments()
    }

    /** In edit mode the post can be sent only once loaded and changed. */
    fun updateSendState() {
        // This runs the general rule first. In edit mode it then overrides the result, so saving
        // also requires the post to have loaded and to differ from originalSnapshot.
        updateSubmitButton()
        if (editingPostId > 0) {
            btnSubmit?.isEnabled = !submitting && isEditLoaded && snapshot() != originalSnapshot
        }
    }

    fun isPickerBusy(): Boolean = submitting || loadingPreview

    /** Opens the picker for images (gallery first, as ComposerClickListener 8 does). */
    fun showImagePicker() {
        // When the limit is already reached, the picker is not opened at all.
        if (imageItems.size >= MAX_IMAGES) {
            showMessage(getString(R.string.error_generic))
            return
        }
        // selectedImages passes the number of images still allowed. For example, with 7 images the
        // gallery may return at most 3.
        galleryLauncher.launch(MediaGalleryActivity.createGalleryIntent(this, "image", selectedImages, 16, true))
    }

    /** Friends are tagged by mentioning them: starts an @ mention at the cursor. */
    fun pickTaggedFriends() {
        val et = etContent
        et.requestFocus()
        val editable = et.text ?: return
        // The cursor is clamped to the text bounds before it is used as an index.
        val cursor = et.selectionStart.coerceIn(0, editable.length)
        // A second "@" is not inserted when one already sits right before the cursor, so repeated
        // taps do not stack markers.
        if (cursor == 0 || editable[cursor - 1] != '@') editable.insert(cursor, "@")
    }

    /** Feeling, location and date shown under the text. */
    fun renderAttachments() {
        val parts = ArrayList<String>()
        selectedFeeling?.let { parts.add(it) }
        // feeling is added only when it differs from selectedFeeling, so the same feeling is not
        // listed twice.
        feeling?.let { if (it != selectedFeeling) parts.add(it) }
        locationName?.let { parts.add("\ud83d\udccd " + it) }
        selectedDate?.let { parts.add(android.text.format.DateFormat.getDateFormat(this).format(it.time)) }
        val page = intent.getStringExtra("extra_page_name")
        // When nothing is chosen, the label falls back to the page name, or to empty. The chosen
        // items are separated by two spaces.
        labelView?.text = if (parts.isEmpty()) (page ?: "") else parts.joinToString("  ")
        updateSubmitButton()
    }

    fun toggleEmojiPanel() {
        emojiPanelVisible = !emojiPanelVisible
        // The flag is flipped, but the feeling picker opens on every call, whatever the new value.
        showFeelingPicker()
    }

    fun togglePollComposer() {
        if (pollEnabled) {
            pollEnabled = false
            hasPoll = false
            // Turning the poll off hides the card but keeps the option views, so turning it back
            // on restores them.
            pollCard.visibility = View.GONE
            refreshSubmitState()
        } else {
            showPollEditor()
        }
    }

    /** Lets the user choose how urgent the post is; the choice goes to onChosen. */
    fun showUrgencyPicker(onChosen: app.core.ComposerCallback, current: String?) {
        val keys = arrayOf("normal", "important", "urgent")
        android.app.AlertDialog.Builder(this)
            .setSingleChoiceItems(keys, maxOf(0, keys.indexOf(current))) { d, which ->
                urgency = keys[which]
                // The choice is stored in urgency before it is passed to the callback, and the
                // dialog closes on the first tap.
                onChosen.invoke(keys[which])
                d.dismiss()
            }
            .show()
    }

    fun refreshSubmitState() = updateSubmitButton()

    fun renderAnonRow() {
        labelView?.alpha = if (anonymous) 0.6f else 1f
    }

    /** Post options (visibility, anonymous, content warning) in one sheet. */
    fun showPostOptions() {
        val keys = arrayOf("public", "friends", "close_friends", "private")
        android.app.AlertDialog.Builder(this)
            .setSingleChoiceItems(keys, maxOf(0, keys.indexOf(visibilityKey))) { d, which ->
                visibilityKey = keys[which]
                // The two visibility fields are set together so they stay in step. Only visibility
                // is sent as "privacy".
                visibility = keys[which]
                d.dismiss()
            }
            .show()
    }

    fun showMoreOptions() = showPostOptions()

    fun bindFeatureViews(features: Any?, vararg views: View?) {
        // The features argument is not read. Every non-null view passed in is made visible.
        for (v in views) v?.visibility = View.VISIBLE
    }
}
