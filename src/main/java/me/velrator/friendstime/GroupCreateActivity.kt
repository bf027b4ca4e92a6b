/*
 * Runs a form for creating a group: a name, a description, a choice among three toggle options, a
 * group image shown in the hero slot, and rows built in code above the submit button (a category
 * button, a switch with a hint, and a cover image with choose and remove buttons). A picked image
 * comes back through one of four result launchers, then copyCoverFromUri or copyGroupFromUri
 * copies it into the cache on a background thread. A busy flag per image and a disabled submit
 * button guard each copy until onCopied clears them and shows the file. Back navigation asks
 * before discarding whenever hasUnsavedInput finds something entered.
 */
package me.velrator.friendstime

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputEditText

import app.core.ActionClickListener13
import app.core.AppHelpers
import app.core.MessageBanner
import app.core.ResultCallback4
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import app.core.CopyUriToFileTask
import app.ui.FtUtils
import app.core.GroupCreateClickListener
import app.core.MotionUtils
import app.core.SerializableInt
import app.core.SessionManager
import app.core.ThemedActivity
import app.core.ClickHandler4

import java.io.File

class GroupCreateActivity : ThemedActivity() {
    /**
     * Set while a group image copy runs and cleared in onCopied. copyGroupFromUri ignores new
     * picks while it is set.
     */
    var groupBusy = false
    lateinit var formHelper: SessionManager
    val mainHandler = Handler(Looper.getMainLooper())
    lateinit var nameInput: TextInputEditText
    lateinit var descInput: TextInputEditText
    lateinit var heroImage: ImageView
    lateinit var submitBtn: MaterialButton
    lateinit var loader: ProgressBar
    lateinit var optGroup: MaterialButtonToggleGroup
    lateinit var opt1: MaterialButton
    lateinit var opt2: MaterialButton
    lateinit var opt3: MaterialButton
    /**
     * Stays null when the loader's parent is not a LinearLayout, so every use must null-check it.
     */
    var loaderHint: TextView? = null
    /**
     * Cache copy of the cover, set only after a copy succeeds. hasUnsavedInput treats it as
     * entered data.
     */
    var coverImageFile: File? = null
    var groupImageFile: File? = null
    /**
     * Cover counterpart of groupBusy. select and copyCoverFromUri both return early while it is
     * set, so only one cover copy runs at a time.
     */
    var coverBusy = false
    var pendingRequest = 0
    /**
     * Null until onCreate has built the extra rows, which happens only when the submit button sits
     * in a LinearLayout.
     */
    var toggleSwitch: MaterialSwitch? = null
    var previewImage: ImageView? = null
    var clearButton: MaterialButton? = null

    /**
     * The launchers are field initializers so they are registered before the activity starts,
     * which registerForActivityResult requires. The GetContent launcher hands back a Uri directly,
     * and null means the user cancelled.
     */
    val coverContentLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri == null) {
            return@registerForActivityResult
        }
        copyCoverFromUri(uri)
    }
    /**
     * The intent launcher goes on only when the result is RESULT_OK and the returned Intent
     * carries a data Uri. Anything else is dropped silently.
     */
    val coverIntentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) {
            return@registerForActivityResult
        }
        val data = result.data ?: return@registerForActivityResult
        val uri = data.data ?: return@registerForActivityResult
        copyCoverFromUri(uri)
    }
    val groupContentLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri == null) {
            return@registerForActivityResult
        }
        copyGroupFromUri(uri)
    }
    val groupIntentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) {
            return@registerForActivityResult
        }
        val data = result.data ?: return@registerForActivityResult
        val uri = data.data ?: return@registerForActivityResult
        copyGroupFromUri(uri)
    }

    /**
     * With reduced motion the view appears at once at full opacity. Otherwise it starts
     * transparent and fades to opaque over 180 ms.
     */
    fun fadeIn(view: View) {
        view.visibility = View.VISIBLE
        if (MotionUtils.isReducedMotion(this)) {
            view.alpha = 1.0f
            return
        }
        view.alpha = 0.0f
        view.animate().alpha(1.0f).setDuration(180L).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_form)
        formHelper = SessionManager(this)
        val backButton = findViewById<View>(R.id.create_form_back)
        // Routes the on-screen back button through the dispatcher, so it gets the same discard
        // check as system back.
        backButton?.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Leaving with anything entered asks first, so a draft is not lost by accident.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (hasUnsavedInput()) {
                    AlertDialog.Builder(this@GroupCreateActivity)
                        .setTitle(R.string.pages_create_discard_title)
                        .setPositiveButton(R.string.pages_create_discard) { _, _ -> finish() }
                        .setNegativeButton(R.string.pages_create_keep, null)
                        .show()
                } else {
                    finish()
                }
            }
        })
        findViewById<TextView>(R.id.create_form_title).text = getString(R.string.create_group_title)
        findViewById<TextView>(R.id.create_form_subtitle).text = getString(R.string.create_group_subtitle)
        nameInput = findViewById(R.id.create_form_name)
        descInput = findViewById(R.id.create_form_description)
        heroImage = findViewById(R.id.create_form_hero)
        submitBtn = findViewById(R.id.create_form_submit)
        loader = findViewById(R.id.create_form_loading)
        optGroup = findViewById(R.id.create_form_option_group)
        opt1 = findViewById(R.id.create_form_opt1)
        opt2 = findViewById(R.id.create_form_opt2)
        opt3 = findViewById(R.id.create_form_opt3)
        opt1.text = getString(R.string.opt_1_u)
        opt2.text = getString(R.string.opt_1_umh)
        opt3.text = getString(R.string.opt_1_12h)
        // The first option starts checked, so the group always has one option selected.
        optGroup.check(R.id.create_form_opt1)
        submitBtn.text = "+ ${getString(R.string.create_group_title)}"
        nameInput.hint = getString(R.string.group_name_hint)
        descInput.hint = getString(R.string.group_bio_hint)
        val parent = loader.parent
        if (parent is LinearLayout) {
            val density = resources.displayMetrics.density
            // Starts hidden and is placed directly after the loader, so it can be shown together
            // with the progress bar.
            loaderHint = TextView(this).apply {
                text = getString(R.string.creating_group_loading)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelratorTime_Caption)
                gravity = Gravity.CENTER
                setTextColor(getColor(R.color.ft_on_surface_variant))
                visibility = View.GONE
            }
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = (8f * density).toInt()
            }
            parent.addView(loaderHint, parent.indexOfChild(loader) + 1, params)
        } else {
            loaderHint = null
        }

        findViewById<MaterialButton>(R.id.create_form_select_button)
            .setOnClickListener(GroupCreateClickListener(this, 1))
        heroImage.setOnClickListener(GroupCreateClickListener(this, 2))

        // Extra form rows are inserted above the submit button.
        val formLayout = submitBtn.parent as? LinearLayout
        if (formLayout != null) {
            val heroContainer = heroImage.parent as? View
            if (heroContainer != null) {
                val heroParent = heroContainer.parent as? LinearLayout
                if (heroParent != null) {
                    // The note goes right after the hero container. Its negative top margin pulls
                    // it up under the image. For example, at density 3.0 the top margin is -(24 +
                    // 0.5).toInt() = -24 px and the bottom margin is (36 + 0.5).toInt() = 36 px.
                    val heroNoteText = getString(2131965634)
                    val heroNote = TextView(this)
                    TextViewCompat.setTextAppearance(heroNote, R.style.TextAppearance_VelratorTime_Caption)
                    heroNote.text = heroNoteText
                    heroNote.setTextColor(ContextCompat.getColor(this, R.color.ft_on_surface_variant))
                    val noteParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    noteParams.topMargin = -(resources.displayMetrics.density * 8.0f + 0.5f).toInt()
                    noteParams.bottomMargin = (12.0f * resources.displayMetrics.density + 0.5f).toInt()
                    heroParent.addView(heroNote, heroParent.indexOfChild(heroContainer) + 1, noteParams)
                }
            }
            // A mutable cursor shared by every addWithTopMargin call below. It starts at the
            // submit button's index, so each row lands just above submit, in call order.
            val index = SerializableInt(0)
            index.value = formLayout.indexOfChild(submitBtn)
            // The rows come in this order: header, category button, switch, switch hint, second
            // header, cover frame, cover actions. The submit button is pushed down by one with
            // each insert.
            addWithTopMargin(this, formLayout, index, createHeader(this, getString(2131965630)), 4)
            val actionButton = FtUtils.createPrimaryButton(this, getString(2131965627))
            // Opens the category picker; the chosen category becomes the button's label.
            actionButton.setOnClickListener(ClickHandler4(this, actionButton, 20))
            addWithTopMargin(this, formLayout, index, actionButton, 0)
            val toggle = MaterialSwitch(this, null)
            toggle.text = getString(2131965635)
            TextViewCompat.setTextAppearance(toggle, 2132017819)
            toggle.setTextColor(ContextCompat.getColor(this, 2131099697))
            // A minimum height of 48 dp gives the switch a comfortable touch target whatever its
            // text size.
            toggle.minHeight = FtUtils.dpToPx(48, this)
            addWithTopMargin(this, formLayout, index, toggle, 12)
            toggleSwitch = toggle
            val toggleHint = FtUtils.createStyledText(
                this, getString(2131965636), R.style.TextAppearance_VelratorTime_Caption
            )
            toggleHint.setTextColor(ContextCompat.getColor(this, R.color.ft_on_surface_variant))
            addWithTopMargin(this, formLayout, index, toggleHint, 0)
            addWithTopMargin(this, formLayout, index, createHeader(this, getString(2131965631)), 8)
            val coverFrame = FrameLayout(this)
            coverFrame.background = FtUtils.createRoundedBackground(this, 16, 0, 12)
            coverFrame.clipToOutline = true
            coverFrame.isClickable = true
            coverFrame.isFocusable = true
            coverFrame.contentDescription = getString(2131965632)
            coverFrame.setOnClickListener(GroupCreateClickListener(this, 4))
            val coverImage = ImageView(this)
            coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
            coverImage.setImageResource(2131230925)
            // The image is hidden from accessibility because the clickable frame around it already
            // carries the content description.
            coverImage.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            coverFrame.addView(
                coverImage,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FtUtils.dpToPx(120, this))
            )
            addWithTopMargin(this, formLayout, index, coverFrame, 0)
            previewImage = coverImage
            val coverActions = LinearLayout(this)
            coverActions.orientation = LinearLayout.HORIZONTAL
            coverActions.gravity = Gravity.CENTER_VERTICAL
            val chooseButton = FtUtils.createPrimaryButton(this, getString(2131965632))
            chooseButton.setOnClickListener(GroupCreateClickListener(this, 0))
            val removeButton = FtUtils.createSecondaryButton(this, getString(2131965633))
            // The remove button stays hidden until onCopied stores a cover and makes it visible.
            removeButton.visibility = View.GONE
            removeButton.setOnClickListener(ActionClickListener13(removeButton, this, coverImage, 11))
            coverActions.addView(
                chooseButton,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            val removeParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            removeParams.marginStart = FtUtils.dpToPx(8, this)
            coverActions.addView(removeButton, removeParams)
            addWithTopMargin(this, formLayout, index, coverActions, 8)
            clearButton = removeButton
        }
        // The submit listener is attached whether or not the extra rows were built.
        submitBtn.setOnClickListener(GroupCreateClickListener(this, 3))
    }

    fun select() {
        if (coverBusy) {
            return
        }
        try {
            coverIntentLauncher.launch(AppHelpers.createGalleryIntent(this, "image", 0, 24, false))
        } catch (ignored: Exception) {
            try {
                coverContentLauncher.launch("image/*")
            } catch (ignored2: Exception) {
            }
        }
    }

    fun copyCoverFromUri(uri: Uri) {
        if (coverBusy) {
            return
        }
        // A failing type lookup leaves type null, which falls back to the jpg extension.
        var type: String? = null
        try {
            type = contentResolver.getType(uri)
        } catch (ignored: Exception) {
        }
        var key = "jpg"
        // The extension comes from the MIME type: "image/png" gives png, "image/webp" gives webp,
        // and any other or unknown type gives jpg.
        if (type != null) {
            key =
                if (type.contains("png")) "png" else if (type.contains("webp")) "webp" else "jpg"
        }
        // The millisecond timestamp keeps each pick in its own file, so a later copy does not
        // overwrite an earlier one.
        val file = File(cacheDir, "group_cover_${System.currentTimeMillis()}.$key")
        // The flag and the disabled submit are set before the thread starts, so a second pick or a
        // submit cannot slip in during the copy. Only onCopied undoes them.
        coverBusy = true
        submitBtn.isEnabled = false
        // Status 0 from the task counts as success. The Handler on the main looper is passed in
        // along with the callback, and the callback marks this result as a cover.
        val thread = Thread(CopyUriToFileTask(applicationContext.contentResolver, uri,
            12582912L,
            file, Handler(Looper.getMainLooper()), ResultCallback4 { status, _ -> onCopied(file, status == 0, true); Unit }))
        // As a daemon, the copy thread does not keep the process alive on its own.
        thread.isDaemon = true
        thread.name = "Group-UriCopy"
        thread.start()
    }

    /**
     * Same fallback as select, from gallery intent to GetContent. There is no busy check here
     * because copyGroupFromUri checks groupBusy itself.
     */
    fun pickGroupImage() {
        try {
            groupIntentLauncher.launch(AppHelpers.createGalleryIntent(this, "image", 0, 24, false))
        } catch (ignored: Exception) {
            try {
                groupContentLauncher.launch("image/*")
            } catch (ignored2: Exception) {
            }
        }
    }

    fun copyGroupFromUri(uri: Uri) {
        if (groupBusy) {
            return
        }
        var type: String? = null
        try {
            type = contentResolver.getType(uri)
        } catch (ignored: Exception) {
        }
        var key = "jpg"
        if (type != null) {
            key =
                if (type.contains("png")) "png" else if (type.contains("webp")) "webp" else "jpg"
        }
        // The file name prefix differs from the cover's "group_cover_", so the two images never
        // share a cache file.
        val file = File(cacheDir, "group_${System.currentTimeMillis()}.$key")
        groupBusy = true
        submitBtn.isEnabled = false
        val thread = Thread(CopyUriToFileTask(applicationContext.contentResolver, uri,
            12582912L,
            file, Handler(Looper.getMainLooper()), ResultCallback4 { status, _ -> onCopied(file, status == 0, false); Unit }))
        thread.isDaemon = true
        thread.name = "Group-UriCopy"
        thread.start()
    }

    /** True when anything was entered or picked: name, description, an image or the switch. */
    fun hasUnsavedInput(): Boolean =
        !nameInput.text.isNullOrBlank() || !descInput.text.isNullOrBlank() ||
            groupImageFile != null || coverImageFile != null || toggleSwitch?.isChecked == true

    /**
     * A picked image was copied into the cache (status 0 of CopyUriToFileTask) or not: the cover
     * goes to the cover preview with its remove button, the group image to the hero image. On
     * failure the copy is gone and an error shows. Submit is enabled again once no copy runs.
     */
    fun onCopied(file: File, ok: Boolean, cover: Boolean) {
        if (cover) coverBusy = false else groupBusy = false
        // Both copies may run at once. If the cover copy finishes first, groupBusy is still true
        // and submit stays disabled until the group copy reports.
        if (!coverBusy && !groupBusy) submitBtn.isEnabled = true
        // The busy flags are reset before this check, so they are cleared even when the activity
        // is already going away.
        if (isFinishing || isDestroyed) return
        if (!ok) {
            MessageBanner.showError(this, getString(R.string.err_image_too_large))
            return
        }
        if (cover) {
            coverImageFile = file
            previewImage?.setImageURI(Uri.fromFile(file))
            clearButton?.visibility = View.VISIBLE
        } else {
            groupImageFile = file
            heroImage.setImageURI(Uri.fromFile(file))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun createHeader(ctx: GroupCreateActivity, text: String): TextView {
            return TextView(ctx).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelratorTime_SectionHeader)
                this.text = text
                setTextColor(ContextCompat.getColor(ctx, R.color.ft_on_surface))
                setPadding(
                    FtUtils.dpToPx(16, ctx), FtUtils.dpToPx(20, ctx),
                    FtUtils.dpToPx(16, ctx), FtUtils.dpToPx(8, ctx)
                )
                // Keeps the top and bottom padding from the first call and zeroes start and end,
                // so headers line up with the form's other rows.
                setPadding(0, paddingTop, 0, paddingBottom)
            }
        }

        @JvmStatic
        fun addWithTopMargin(
            ctx: GroupCreateActivity, layout: LinearLayout,
            index: SerializableInt, child: View, marginDp: Int
        ) {
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Converts dp to pixels and rounds to nearest. For example, 12 dp at density 2.75
                // gives 33.0 + 0.5 = 33.5, which truncates to 33 px.
                topMargin = (marginDp * ctx.resources.displayMetrics.density + 0.5f).toInt()
            }
            // The post-increment inserts at the current cursor and then advances it. With submit
            // at index 5, the first row goes to 5, the next to 6, and so on, while submit moves
            // down each time.
            layout.addView(child, index.value++, params)
        }
    }
}
