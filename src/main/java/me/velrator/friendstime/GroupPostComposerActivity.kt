/*
 * Lets a signed-in user write a post for one group, with a kind toggle, a title, image or video
 * files and optional extra target groups. onCreate reads the session token and group extras and
 * finishes early when either is unusable. It then binds the views and hands each button to
 * GroupPostComposerClickHandler with a case number. The copy methods put picked media into
 * cacheDir on a background thread and report through GroupPostMediaCallback, while busy and
 * setBusy block a second copy or a post meanwhile. The multi-group list is fetched on the first
 * picker open, kept in groupList, and the choices are held in selectedGroups.
 */
package me.velrator.friendstime

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import ft.ListUpdate
import app.core.ApiHelpers
import app.core.ApiResponseParser
import app.core.BackPressedHandler
import app.core.ClickDispatcher4
import app.core.ComposerStateCheck
import app.core.CallbackDispatcher
import app.core.CopyUriToFileTask
import app.core.FileTransferUtils
import app.core.GroupApi
import app.core.GroupItem
import app.core.ContextNamePair
import app.core.Pair2
import app.core.UiTaskRunnable4
import app.core.ValueTransform
import app.core.GroupPostComposerClickHandler
import app.core.GroupPostMediaCallback
import app.core.MaxCheckListener
import app.core.MediaPickerResultCallback
import app.core.MessageBanner
import app.core.SelectionChangeListener
import app.core.SessionManager
import app.core.ThemedActivity

import java.io.File
import java.util.Locale

/**
 * Composer for a post inside a group. The start Intent carries the `group_id`
 * (Int > 0) and `group_name` extras.
 */
class GroupPostComposerActivity : ThemedActivity() {

    /**
     * Main-thread handler that the groups request callback posts its result through, so the list
     * is applied on the UI thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Makes both copy methods return at once while true; in this class it changes only through
     * setBusy.
     */
    @JvmField var busy = false
    /** The app context and token the post upload is sent with. */
    @JvmField var postClient: ContextNamePair? = null

    /**
     * Stays 0 when the extra is absent, and onCreate finishes the activity for any value of 0 or
     * below.
     */
    @JvmField var groupId: Int = DEFAULT_GROUP_ID
    /**
     * Empty when the extra is missing; a blank name makes the header fall back to the default
     * title string.
     */
    @JvmField var groupName: String = ""

    // Media state
    @JvmField var imageFile: File? = null
    @JvmField var videoFile: File? = null

    // Views
    lateinit var titleInput: TextInputEditText
    lateinit var bodyInput: TextInputEditText
    lateinit var mediaContainer: FrameLayout
    lateinit var imagePreview: ImageView
    lateinit var imageRemove: ImageButton
    lateinit var previewContainer: LinearLayout
    lateinit var videoTitle: TextView
    lateinit var videoStatus: TextView
    lateinit var videoRemove: ImageButton
    lateinit var attachImage: MaterialButton
    lateinit var attachVideo: MaterialButton
    lateinit var postBtn: MaterialButton
    lateinit var loader: ProgressBar

    // Kind toggle, title field and multi-group routing
    lateinit var kindToggle: MaterialButtonToggleGroup
    lateinit var titleLayout: TextInputLayout
    lateinit var multiBtn: MaterialButton
    lateinit var multiSummary: TextView
    /**
     * Created in onCreate with the session token; while it is null, showGroupPicker returns
     * without requesting anything.
     */
    @JvmField var apiClient: GroupApi? = null
    /**
     * Null until the group list has been delivered, which makes showGroupPicker start the load
     * instead of opening the dialog; an empty list means the user has no groups.
     */
    @JvmField var groupList: ArrayList<GroupItem>? = null
    /**
     * Compared by groupId to pre-check picker rows and joined by name in updateMultiSummary.
     */
    @JvmField val selectedGroups = ArrayList<GroupItem>()
    /**
     * Blocks a second groups request while one is outstanding; repeated taps meanwhile just
     * return.
     */
    @JvmField var groupsLoading = false

    /**
     * With neither lost nor found checked, including no selection at all, the result is an empty
     * string.
     */
    fun getKindValue(): String = when (kindToggle.checkedButtonId) {
        R.id.btn_kind_lost -> "lost"
        R.id.btn_kind_found -> "found"
        else -> ""
    }

    // -- Activity result launchers --

    @JvmField val imagePicker = registerForActivityResult(
        ActivityResultContracts.GetContent()) { MediaPickerResultCallback(this, 2).onActivityResult(it) }

    /**
     * Same callback class as imagePicker with case 3; the four launchers differ only in contract
     * and this number (2, 3, 0, 1).
     */
    @JvmField val videoPicker = registerForActivityResult(
        ActivityResultContracts.GetContent()) { MediaPickerResultCallback(this, 3).onActivityResult(it) }

    /**
     * Capture launchers use StartActivityForResult, so the callback gets an ActivityResult rather
     * than a Uri. All launchers are field initialisers because registerForActivityResult must run
     * before the activity is started.
     */
    @JvmField val imageCaptureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { MediaPickerResultCallback(this, 0).onActivityResult(it) }

    @JvmField val videoCaptureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { MediaPickerResultCallback(this, 1).onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_post_composer)

        val sess = SessionManager(this)
        // Without a saved token the activity closes before any listener or client is created; the
        // return stops the rest of onCreate.
        val token = sess.getAuthToken() ?: run { finish(); return }
        postClient = ContextNamePair(this, token)

        groupId = intent.getIntExtra("group_id", DEFAULT_GROUP_ID)
        groupName = intent.getStringExtra("group_name") ?: ""
        if (groupId <= 0) {
            // No group context — bail out cleanly.
            finish()
            return
        }

        val backView = findViewById<View>(R.id.btn_back)
        // ComposerStateCheck case 0 backs the leave check; the same class with case 1 is the clear
        // action in the group picker.
        val leaveCheck = ComposerStateCheck(this, 0)
        // Asks before leaving when something was entered (CallbackDispatcher kind 5).
        val backAction = CallbackDispatcher(this, leaveCheck, 5)
        backView?.setOnClickListener(ClickDispatcher4(4, backAction))
        // The on-screen back button and the system back press share one backAction, so both pass
        // the same leave check.
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(4, backAction))

        apiClient = GroupApi(this, token)

        // Header title shows the group name when one was passed.
        val titleHero = findViewById<TextView>(R.id.group_post_composer_title)
        // A fixed prefix plus the group name when the name has non-whitespace text; otherwise the
        // generic title resource.
        titleHero.text = if (groupName.isNotBlank()) "\uD83E\uDDD1\u200D\uD83E\uDD1D\u200D\uD83E\uDDD1 $groupName" else getString(R.string.group_post_composer_title)

        bodyInput = findViewById(R.id.group_post_body_input)
        mediaContainer = findViewById(R.id.group_media_preview_container)
        imagePreview = findViewById(R.id.group_image_preview)
        imageRemove = findViewById(R.id.group_image_remove)
        previewContainer = findViewById(R.id.group_media_preview_info)
        videoTitle = findViewById(R.id.group_media_title)
        videoStatus = findViewById(R.id.group_media_status)
        videoRemove = findViewById(R.id.group_media_remove_btn)
        attachImage = findViewById(R.id.btn_attach_image)
        attachVideo = findViewById(R.id.btn_attach_video)
        postBtn = findViewById(R.id.btn_group_post_send)
        loader = findViewById(R.id.group_post_loading)

        // Cases 0 to 4 go to attachImage, attachVideo, imageRemove, videoRemove and postBtn in
        // that order, and case 5 goes to multiBtn below.
        attachImage.setOnClickListener(GroupPostComposerClickHandler(this, 0))
        attachVideo.setOnClickListener(GroupPostComposerClickHandler(this, 1))
        imageRemove.setOnClickListener(GroupPostComposerClickHandler(this, 2))
        videoRemove.setOnClickListener(GroupPostComposerClickHandler(this, 3))
        postBtn.setOnClickListener(GroupPostComposerClickHandler(this, 4))

        // Kind and multi-group views
        kindToggle = findViewById(R.id.group_kind_toggle)
        titleLayout = findViewById(R.id.group_title_layout)
        titleInput = findViewById(R.id.group_title_input)
        multiBtn = findViewById(R.id.btn_multi_groups)
        multiSummary = findViewById(R.id.multi_groups_summary)

        // Each check or uncheck is forwarded with its button id to SelectionChangeListener case 1;
        // kindToggle must be bound before getKindValue is called.
        kindToggle.addOnButtonCheckedListener { _, checkedId, isChecked ->
            SelectionChangeListener(1, this).onItemToggled(checkedId, isChecked)
        }
        multiBtn.setOnClickListener(GroupPostComposerClickHandler(this, 5))
    }

    // ---------- Image attach ----------

    fun copyImageFromUri(uri: Uri) {
        // Ignores new picks while busy, so this method never starts a second copy while the first
        // runs.
        if (busy) return
        val resolver = contentResolver
        val cacheDir = cacheDir
        // getType may throw for some providers; any failure is treated like an unknown type.
        val mime = try { resolver.getType(uri) } catch (_: Exception) { null }
        // Chosen by substring: image/png gives png, image/webp gives webp, and null or anything
        // else, such as image/gif, falls back to jpg.
        val ext = when {
            mime == null -> "jpg"
            mime.contains("png") -> "png"
            mime.contains("webp") -> "webp"
            else -> "jpg"
        }
        // The millisecond timestamp keeps successive picks from overwriting each other, giving
        // names like gpc_img_<millis>.png.
        val dest = File(cacheDir, "gpc_img_${System.currentTimeMillis()}.$ext")
        // Set before the thread starts, so a pick arriving meanwhile is rejected; the attach and
        // post buttons stay disabled for the duration.
        setBusy(true)
        // Copy limit: 12 MB
        Thread(CopyUriToFileTask(applicationContext.contentResolver, uri, 12582912L, dest, Handler(Looper.getMainLooper()),
            GroupPostMediaCallback(this, dest, 0)
        )).apply { isDaemon = true; name = "Group-UriCopy" }.start()
    }

    fun copyVideoFromUri(uri: Uri) {
        if (busy) return
        // Kept when the type is unknown, unreadable or not one of the listed subtypes.
        var ext = "mp4"
        try {
            val mime = contentResolver.getType(uri)
            if (mime != null) {
                // Takes the text after the last slash, or the whole string when there is none:
                // video/quicktime gives quicktime, mapped to mov. Matching ignores case, but the
                // listed subtypes keep their original spelling, so video/MP4 gives MP4.
                val subtype = mime.substringAfterLast('/', mime)
                when (subtype.lowercase(Locale.ROOT)) {
                    "m4v", "mp4", "mov", "webm" -> ext = subtype
                    "quicktime" -> ext = "mov"
                }
            }
        } catch (_: Exception) {
        }
        // Same naming scheme as images with the gpc_vid_ prefix, so image and video copies never
        // share a name.
        val dest = File(cacheDir, "gpc_vid_${System.currentTimeMillis()}.$ext")
        setBusy(true)
        // Copy limit: 80 MB
        Thread(CopyUriToFileTask(applicationContext.contentResolver, uri, 83886080L, dest, Handler(Looper.getMainLooper()),
            GroupPostMediaCallback(this, dest, 1)
        )).apply { isDaemon = true; name = "Group-UriCopy" }.start()
    }

    // ---------- Multi-group picker ----------

    fun showGroupPicker() {
        // The first call with no list only starts the load and returns; the dialog opens on a
        // later call once groupList is set.
        val list = groupList
        if (list == null) {
            if (!groupsLoading) {
                // Without a client nothing is requested and groupsLoading stays false.
                val api = apiClient ?: return
                groupsLoading = true
                MessageBanner.showLoading(this, getString(R.string.composer_groups_loading))
                // The loaded groups are applied on the main thread (UiTaskRunnable4 kind 23).
                val onGroupsLoaded = ValueTransform { result -> mainHandler.post(UiTaskRunnable4(this, result, 23)) }
                // The token held in postClient goes with the request; ApiResponseParser case 18
                // parses the response and passes its result to onGroupsLoaded.
                ApiHelpers.sendRequestWithDefaults(this, "https://app.example/ajax/api_group_posts.php?action=my_groups&limit=100",
                    postClient?.name, null, ApiResponseParser(18, onGroupsLoaded), 0)
            }
            return
        }
        // An empty list counts as loaded, so this warning shows on every open and no new request
        // is sent.
        if (list.isEmpty()) {
            MessageBanner.showWarning(this, getString(R.string.composer_no_groups))
            return
        }
        val labels = list.map { it.name }.toTypedArray()
        // A row is pre-checked when any selected group has the same groupId, so a reopened picker
        // shows the earlier choices.
        val checked = BooleanArray(labels.size) { idx -> selectedGroups.any { it.groupId == list[idx].groupId } }
        // One checkbox per group, shown inside the choice dialog.
        val container = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (i in labels.indices) {
            val cb = MaterialCheckBox(this, null).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelratorMe_BodyLarge)
                text = labels[i]
                setTextColor(ContextCompat.getColor(this@GroupPostComposerActivity, R.color.text_primary))
                // 48 dp rounded to pixels: at density 2.625 this is 48 × 2.625 + 0.5 = 126.5,
                // truncated to 126.
                minimumHeight = (48f * resources.displayMetrics.density + 0.5f).toInt()
                isChecked = checked[i]
                // Every row's listener gets the same checked array, which is also passed to
                // ListUpdate below.
                setOnCheckedChangeListener(MaxCheckListener(checked, i, this@GroupPostComposerActivity))
            }
            container.addView(cb, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ))
        }
        val title = getString(R.string.composer_groups_picker_title)
        // Dialog actions: a clear entry backed by ComposerStateCheck case 1, the platform cancel
        // label, and ListUpdate case 16 with the list and checked array.
        FileTransferUtils.showChoiceDialog(this, title, null, container, getString(R.string.composer_groups_picker_hint),
            listOf(Pair2(getString(R.string.composer_groups_clear), ComposerStateCheck(this, 1))),
            getString(android.R.string.cancel), ListUpdate(this, list, checked, 16), 0)
    }

    /**
     * Hides the line when nothing is selected; otherwise groups A and B appear as "A, B" inside
     * the formatted string.
     */
    fun updateMultiSummary() {
        if (selectedGroups.isEmpty()) {
            multiSummary.visibility = View.GONE
        } else {
            val names = selectedGroups.joinToString(", ") { it.name }
            multiSummary.text = getString(R.string.composer_multi_selected, names)
            multiSummary.visibility = View.VISIBLE
        }
    }

    // ---------- Busy ----------

    fun setBusy(b: Boolean) {
        // The flag, the three action buttons and the loader always change together here.
        busy = b
        val enabled = !b
        attachImage.isEnabled = enabled
        attachVideo.isEnabled = enabled
        postBtn.isEnabled = enabled
        loader.visibility = if (b) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Used when the group_id extra is missing; being 0, it fails the > 0 check in onCreate.
         */
        const val DEFAULT_GROUP_ID = 0
    }
}
