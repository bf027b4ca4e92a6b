/*
 * Hosts the form for creating a marketplace listing: a photo, title, description, kind, price and
 * contact fields, plus a condition picker built in code. A picked image is copied and downscaled
 * to a cache JPEG on a background thread, and the result is posted back to the main thread.
 * Submitting validates the form, shows a blocking overlay and hands off to
 * MarketplaceClickListener2, which is expected to call handleSubmitResponse or onSubmitFailed. A
 * form id kept in saved state, together with static fields in the companion, lets a recreated
 * instance be found by background work, keep its busy state and replay a result that arrived while
 * no form was live.
 */
package me.velrator.friendstime

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.core.ItemConditionList as ItemConditionLabels
import app.core.MessageBanner
import app.core.MarketplaceClickListener2
import app.core.MotionUtils
import app.core.SessionStore
import app.core.ThemedActivity
import app.core.ViewUtils
import app.core.loadAvatar

import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.text.DecimalFormatSymbols
import java.util.UUID
import java.util.regex.Pattern

import kotlin.math.min

import me.velrator.ftui.FtuiCard

import org.json.JSONObject

class MarketplaceCreateActivity : ThemedActivity() {
    lateinit var imageView: ImageView
    lateinit var titleInput: TextInputEditText
    lateinit var descriptionInput: TextInputEditText
    lateinit var priceInput: TextInputEditText
    private lateinit var kindGroup: RadioGroup
    private lateinit var contactInput: TextInputEditText
    lateinit var cityInput: TextInputEditText
    private lateinit var addressInput: TextInputEditText
    lateinit var negotiableCheckBox: CheckBox
    lateinit var submitButton: MaterialButton
    private lateinit var loader: ProgressBar

    /** Hint over the image placeholder; hidden once a photo is picked. */
    private var hintView: TextView? = null
    private var loadingOverlay: FrameLayout? = null
    /**
     * Main-thread handler that posts image-compression results and replayed submit results back
     * onto the UI thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val logTag = "MarketplaceCreate"

    lateinit var formHelper: SessionStore
    /**
     * Identifies this form across recreation; background upload and submit results are matched
     * against it rather than against an instance.
     */
    @JvmField var formId: String = ""
    /** Button that opens the image picker. */
    @JvmField var attachButton: MaterialButton? = null

    /**
     * Receives the content Uri from the system picker; a cancelled pick gives null, and the image
     * is then left unchanged.
     */
    @JvmField val pickImageLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) startUpload(uri)
        }

    /**
     * Accepts a result only when it is RESULT_OK and its Intent carries a data Uri; anything else
     * is ignored.
     */
    @JvmField val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { startUpload(it) }
            }
        }

    /**
     * Price-related fields are only shown for listings that are for sale.
     */
    fun updateSellFields() {
        // Any kind other than free or swap counts as "sell", so the price-related views start
        // visible when nothing is checked.
        val isSell = getKind() == "sell"
        val view = findViewById<View>(R.id.currencyLayout)
        view.visibility = if (!isSell) View.GONE else View.VISIBLE
        negotiableCheckBox.visibility = if (!isSell) View.GONE else View.VISIBLE
    }

    private val backHandler by lazy { Runnable { finish() } }

    /**
     * Holds the code chosen in the condition dialog, as a string; while it is empty, bindLabel
     * shows a dash if the label it gets back is blank.
     */
    @JvmField var currencyCode: String = ""
    @JvmField var pageId: Int = 0
    private var pageName: String = ""
    /**
     * Cache JPEG made by compressImage; submit needs it to exist and be non-empty.
     */
    @JvmField var imageFile: File? = null
    /**
     * True from a successful submit tap until handleSubmitResponse or onSubmitFailed runs; while
     * true, extra taps are ignored and the buttons stay disabled.
     */
    @JvmField var submitting: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_marketplace_create)

        formHelper = SessionStore(this)
        // Reusing the saved id means a form recreated after a configuration change still matches
        // the upload or submit work started by its earlier instance.
        formId = savedInstanceState?.getString(KEY_FORM_ID) ?: UUID.randomUUID().toString()
        // The newest instance registers itself so findActiveForm can route background results to
        // it.
        currentActivity = WeakReference(this)

        imageView = findViewById(R.id.itemImage)
        titleInput = findViewById(R.id.titleInput)
        descriptionInput = findViewById(R.id.descriptionInput)
        priceInput = findViewById(R.id.priceInput)
        kindGroup = findViewById(R.id.kindGroup)
        kindGroup.setOnCheckedChangeListener { _, _ -> updateSellFields() }
        contactInput = findViewById(R.id.contactInput)
        cityInput = findViewById(R.id.cityInput)
        addressInput = findViewById(R.id.addressInput)
        negotiableCheckBox = findViewById(R.id.negotiableCheckbox)
        // Applies the initial visibility before any kind change has fired the listener.
        updateSellFields()
        // Currency selector placed right after the "negotiable" checkbox
        try {
            // The picker is inserted only if the checkbox's parent is a LinearLayout, and the
            // surrounding catch drops any error, so the rest of the form still loads.
            val col = negotiableCheckBox.parent as? LinearLayout
            if (col != null) {
                val label = TextView(this)
                TextViewCompat.setTextAppearance(label, 2132017819)
                label.gravity = Gravity.CENTER_VERTICAL
                label.minHeight = ViewUtils.dp(48, this)
                label.background = ViewUtils.roundedBackground(
                    this, 16, ContextCompat.getColor(this, 2131099692), 8
                )
                label.setPadding(ViewUtils.dp(16, this), 0, ViewUtils.dp(16, this), 0)
                label.isClickable = true
                label.isFocusable = true
                // Sets the initial text before any choice is made; the dialog callback calls it
                // again after a pick.
                bindLabel(this, label)
                label.setOnClickListener {
                    // The codes and their display names are built in the same order, so the
                    // dialog's "which" index maps straight back to a code.
                    val codes = ItemConditionLabels.CONDITIONS.map { it.toString() }
                    val names = codes.map { ItemConditionLabels.conditionLabel(this, it) }.toTypedArray()
                    AlertDialog.Builder(this)
                        .setItems(names) { _, which ->
                            currencyCode = codes[which]
                            bindLabel(this, label)
                        }
                        .show()
                }
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(ViewUtils.dp(16, this), ViewUtils.dp(8, this), ViewUtils.dp(16, this), 0)
                // Inserted at the index just after the checkbox, so it shows directly below it.
                col.addView(label, col.indexOfChild(negotiableCheckBox) + 1, params)
            }
        } catch (_: Throwable) {
        }
        submitButton = findViewById(R.id.submitButton)
        loader = findViewById(R.id.progressBar)

        val closeForm: () -> Unit = { finish() }
        // Both the toolbar back button and system back just finish, with no confirmation, even
        // while a submit is in progress.
        val onBack: () -> Unit = { closeForm() }

        findViewById<View>(R.id.backButton)?.setOnClickListener { onBack() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })

        // A positive page id marks a listing made for a page; it changes the title here and the
        // success message in handleSubmitResponse.
        pageId = intent.getIntExtra("page_id", 0)
        pageName = intent.getStringExtra("page_name") ?: ""

        if (pageId > 0) {
            try {
                // The title is taken to be the first TextView among the back button's siblings; if
                // none exists, or the lookup throws, the title is left as it is.
                val back = findViewById<ImageButton>(R.id.backButton)
                val parent = back.parent as? ViewGroup
                val name = if (parent != null) {
                    (0 until parent.childCount)
                        .map { parent.getChildAt(it) }
                        .filterIsInstance<TextView>()
                        .firstOrNull()
                } else {
                    null
                }

                if (name != null) {
                    name.text = if (!pageName.isBlank()) {
                        getString(R.string.title_create_page_listing, pageName)
                    } else {
                        getString(R.string.title_create_page_listing_default)
                    }
                }
            } catch (_: Throwable) {
            }
        }

        val pickButton = findViewById<MaterialButton>(R.id.pickImageButton)
        pickButton.setOnClickListener { pickImageLauncher.launch("image/*") }
        attachButton = pickButton
        // Checks run in order: a non-empty image file, then a non-blank title, then a parsable
        // price, but only for "sell". The first failure stops the tap.
        submitButton.setOnClickListener {
            if (submitting) return@setOnClickListener
            val image = imageFile
            if (image == null || !image.isFile || image.length() <= 0L) {
                MessageBanner.showError(this, getString(R.string.marketplace_create_error_image_required))
                return@setOnClickListener
            }
            if (titleInput.text.isNullOrBlank()) {
                shakeView(titleInput)
                return@setOnClickListener
            }
            if (getKind() == "sell" && parsePrice(priceInput.text?.toString() ?: "") == null) {
                shakeView(priceInput)
                return@setOnClickListener
            }
            submitting = true
            // Recorded in the companion so that onCreate can tell whether a saved busy flag still
            // belongs to a submit running in this process.
            submittingFormId = formId
            setLoading(true)
            submitButton.isEnabled = false
            submitButton.text = getString(R.string.marketplace_create_publishing)
            // The actual publishing is delegated here; this handler only prepares the UI.
            MarketplaceClickListener2(this, 1).onClick(it)
        }

        // The layout's own progress bar stays hidden; the overlay built below is used instead.
        loader.isVisible = false

        val root = findViewById<ViewGroup>(android.R.id.content)
        if (root != null) {
            // Blocks interaction during upload; card + title + subtitle + spinner.
            val overlay = FrameLayout(this).apply {
                // Keeps the background colour's RGB and sets alpha to 0xCC, so the form shows
                // faintly through the overlay.
                setBackgroundColor(
                    (ContextCompat.getColor(context, R.color.ft_bg) and 0x00FFFFFF) or (0xCC shl 24)
                )
                // Being clickable and focusable lets the overlay consume touches, so the form
                // under it can't be edited while it is shown.
                isClickable = true
                isFocusable = true
                visibility = View.GONE
            }

            val cardHost = FtuiCard(this).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                ).apply {
                    // With density 2.0, 36.toPx() is 72 px on each side, so the card never touches
                    // the screen edges.
                    leftMargin = 36.toPx()
                    rightMargin = 36.toPx()
                }
            }

            val column = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(30.toPx(), 28.toPx(), 30.toPx(), 26.toPx())
            }
            cardHost.addView(column)

            val progress = ProgressBar(this).apply {
                isIndeterminate = true
                indeterminateTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.ft_primary)
                )
                layoutParams = LinearLayout.LayoutParams(42.toPx(), 42.toPx())
            }
            column.addView(progress)

            val title = TextView(this).apply {
                text = getString(R.string.marketplace_create_submit_loading_title)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelraTor_TitleMedium)
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 16.toPx()
                }
            }
            column.addView(title)

            val subtitle = TextView(this).apply {
                text = getString(R.string.marketplace_create_submit_loading_subtitle)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelraTor_BodyMedium)
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 6.toPx()
                }
            }
            column.addView(subtitle)

            overlay.addView(cardHost)
            // Added last to the content root, so it is drawn above the whole layout.
            root.addView(
                overlay,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // Stays null if the content root wasn't found, and setLoading then does nothing.
            loadingOverlay = overlay
        }

        val previewRadius = 20.toPx().toFloat()
        // Dashed placeholder frame: a 2dp stroke with dashes 9dp long and gaps 7dp long, in the
        // primary colour at alpha 0x66. resetImagePreview removes it once a photo is shown.
        val previewBackground = GradientDrawable().apply {
            setColor(ContextCompat.getColor(this@MarketplaceCreateActivity, R.color.ft_surface))
            cornerRadius = previewRadius
            setStroke(
                2.toPx(),
                (ContextCompat.getColor(this@MarketplaceCreateActivity, R.color.ft_primary) and 0x00FFFFFF) or 0x66000000,
                9.toPx().toFloat(),
                7.toPx().toFloat()
            )
        }
        imageView.background = previewBackground
        // Clips the picture itself to the same 20dp rounded corners as the placeholder.
        imageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, previewRadius)
            }
        }
        imageView.clipToOutline = true

        // The hint is overlaid only if the image sits inside a FrameLayout.
        val placeholder = imageView.parent as? FrameLayout
        if (placeholder != null) {
            val hint = TextView(this).apply {
                text = getString(R.string.marketplace_create_image_pick_hint)
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_VelraTor_BodyMedium)
                gravity = Gravity.CENTER
                setPadding(14.toPx(), 6.toPx(), 14.toPx(), 6.toPx())
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                ).apply { bottomMargin = 14.toPx() }
            }
            placeholder.addView(hint)
            hintView = hint
        }

        // Each watcher clears its field's TextInputLayout error on any edit.
        titleInput.addTextChangedListener(ErrorResetWatcher(titleInput))
        priceInput.addTextChangedListener(ErrorResetWatcher(priceInput))

        // A restored path is used only if the cache file still exists and is non-empty, since the
        // cache may have been cleared while the app was away.
        if (savedInstanceState != null) {
            val restoredPath = savedInstanceState.getString(KEY_IMAGE_PATH)
            if (restoredPath != null) {
                val f = File(restoredPath)
                if (f.isFile && f.length() > 0L) {
                    imageFile = f
                    val uriStr = Uri.fromFile(f).toString()
                    imageView.loadAvatar(uriStr)
                    resetImagePreview()
                }
            }
            val wasBusy = savedInstanceState.getBoolean(KEY_SUBMITTING, false)
            // The saved busy flag is trusted only if the companion still tracks this form's submit
            // or holds its unread result. After process death those statics are null, so the form
            // comes back idle.
            if (wasBusy && (submittingFormId == formId || resultFormId == formId)) {
                submitting = true
            }
        }

        if (submitting) {
            // Still submitting — re-apply loading UI.
            setLoading(true)
            submitButton.isEnabled = false
            submitButton.text = getString(R.string.marketplace_create_publishing)

            // The stored result is taken and cleared before posting, so a further recreation can't
            // replay it twice. Posting defers handling until onCreate has finished and the views
            // are ready.
            if (resultFormId == formId) {
                val msg = resultMessage
                resultFormId = null
                resultMessage = null
                mainHandler.post {
                    if (!isFinishing && !isDestroyed) {
                        // A null message means the earlier submit failed.
                        if (msg != null) handleSubmitResponse(msg) else onSubmitFailed()
                    }
                }
            }
        } else if (imageFormId == formId) {
            attachButton?.isEnabled = false
            submitButton.isEnabled = false
        }
    }

    override fun onDestroy() {
        // Clears the reference only if it still points here, so a newer instance that has already
        // registered itself stays registered.
        if (currentActivity?.get() === this) currentActivity = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_FORM_ID, formId)
        outState.putBoolean(KEY_SUBMITTING, submitting)
        // Only the path is saved; onCreate checks again that the file still exists.
        imageFile?.let { outState.putString(KEY_IMAGE_PATH, it.absolutePath) }
    }

    /**
     * Converts dp to px and truncates: with density 2.75, 36 gives 99 px.
     */
    private fun Int.toPx(): Int = (this * resources.displayMetrics.density).toInt()
    fun dpToPx(v: Int): Int = v.toPx()

    /**
     * Disables both buttons, then copies the Uri's bytes to a temporary cache file, compresses it
     * and deletes the copy, all on a plain Thread. The result is posted to the main thread, which
     * may by then host a different instance.
     */
    fun startUpload(uri: Uri) {
        val button = attachButton
        if (button != null) button.isEnabled = false
        submitButton.isEnabled = false

        val formIdSnapshot = formId
        // Marks this form as having a compression in flight; a recreated instance reads it in
        // onCreate to keep its buttons disabled.
        imageFormId = formIdSnapshot

        Thread {
            val scaledFile = try {
                val source = File(cacheDir, "mp_" + System.currentTimeMillis() + "_src")
                try {
                    // If the resolver gives no stream, nothing is written and compressImage gets a
                    // missing file, reads no bounds and returns null.
                    contentResolver.openInputStream(uri)?.use { input ->
                        FileOutputStream(source).use { input.copyTo(it) }
                    }
                    compressImage(source)
                } finally {
                    source.delete()
                }
            } catch (_: Throwable) {
                null
            }

            mainHandler.post {
                // Cleared only if no newer pick for this form has replaced it.
                if (imageFormId == formIdSnapshot) imageFormId = null
                // Results go to whichever live instance has this form id, not to this one, which
                // may have been destroyed. If none is live, the result is dropped.
                val a = findActiveForm(formIdSnapshot) ?: return@post
                if (scaledFile != null) {
                    a.imageFile = scaledFile
                    a.imageView.loadAvatar(Uri.fromFile(scaledFile).toString())
                    a.resetImagePreview()
                } else {
                    MessageBanner.showError(a, a.getString(R.string.marketplace_create_image_compress_error))
                }
                // A submit started meanwhile keeps the buttons disabled; otherwise they are
                // re-enabled whether or not compression succeeded.
                if (a.submitting) {
                    a.attachButton?.isEnabled = false
                    a.submitButton.isEnabled = false
                } else {
                    a.attachButton?.isEnabled = true
                    a.submitButton.isEnabled = true
                }
            }
        }.start()
    }

    /** Takes a compressed image file at [path] as the listing photo and shows it. */
    fun setImage(path: String) {
        val file = File(path)
        imageFile = file
        imageView.loadAvatar(Uri.fromFile(file).toString())
        resetImagePreview()
    }

    /** Drops the listing photo after a failed compression and tells the user. */
    fun clearImage() {
        imageFile = null
        imageView.setImageDrawable(null)
        MessageBanner.showError(this, getString(R.string.marketplace_create_image_compress_error))
    }

    /** Moves the focus to an invalid input and shakes it. */
    fun focusInput(input: TextInputEditText) {
        input.requestFocus()
        shakeView(input)
    }

    /** Shows the picked photo: drops the dashed placeholder and fades out the hint. */
    fun resetImagePreview() {
        // Removes the dashed frame so it doesn't show around the photo's transparent or rounded
        // areas.
        imageView.background = null
        val hint = hintView
        if (hint != null && hint.isVisible) {
            // With reduced motion the hint is hidden at once; otherwise it fades out over 140ms
            // and only then becomes GONE.
            if (MotionUtils.isReducedMotion(this)) {
                hint.isVisible = false
            } else {
                hint.animate()
                    .alpha(0f)
                    .setDuration(140)
                    .withEndAction { hint.isVisible = false }
                    .start()
            }
        }
        // Changes the attach button's text to another string resource once a photo is present.
        attachButton?.text = getString(2131959274)
        if (!MotionUtils.isReducedMotion(this)) {
            // The photo fades in over 220ms, using a hardware layer for the animation.
            imageView.alpha = 0f
            imageView.animate()
                .alpha(1f)
                .setDuration(220)
                .withLayer()
                .start()
        }
    }

    /**
     * Puts the form back to idle so the user can retry with the same inputs, then shows an error
     * banner.
     */
    fun onSubmitFailed() {
        submitting = false
        setLoading(false)
        submitButton.isEnabled = true
        submitButton.text = getString(R.string.action_create_listing)
        MessageBanner.showError(this, getString(2131955958))
    }

    private fun shakeView(view: View) {
        // Shakes the whole TextInputLayout when there is one, or else the view itself; nothing
        // moves under reduced motion.
        val target = findInputLayout(view) ?: view
        if (MotionUtils.isReducedMotion(this)) return
        // Cancelling first and resetting to 0 keeps taps in quick succession from stacking
        // offsets.
        target.animate().cancel()
        target.translationX = 0f
        // Each step is chained from the previous one's end action: +8, -8, +6, -6 and back to 0
        // dp, at 60ms each, 300ms in all.
        target.animate()
            .translationX(8.toPx().toFloat())
            .setDuration(60)
            .withEndAction {
                target.animate()
                    .translationX(-8.toPx().toFloat())
                    .setDuration(60)
                    .withEndAction {
                        target.animate()
                            .translationX(6.toPx().toFloat())
                            .setDuration(60)
                            .withEndAction {
                                target.animate()
                                    .translationX(-6.toPx().toFloat())
                                    .setDuration(60)
                                    .withEndAction {
                                        target.animate()
                                            .translationX(0f)
                                            .setDuration(60)
                                            .start()
                                    }
                                    .start()
                            }
                            .start()
                    }
                    .start()
            }
            .start()
    }

    fun setLoading(loading: Boolean) {
        // Does nothing when the overlay couldn't be attached in onCreate.
        val overlay = loadingOverlay ?: return
        val reducedMotion = MotionUtils.isReducedMotion(this)
        if (loading) {
            // Cancelling a running fade-out matters: its end action would otherwise hide the
            // overlay just after it was shown.
            overlay.animate().cancel()
            overlay.isVisible = true
            if (reducedMotion) {
                overlay.alpha = 1f
            } else {
                overlay.alpha = 0f
                overlay.animate()
                    .alpha(1f)
                    .setDuration(160)
                    .withLayer()
                    .start()
            }
            return
        }
        // Hiding an overlay that is already hidden is a no-op, so calling this twice is harmless.
        if (!overlay.isVisible) return
        overlay.animate().cancel()
        if (reducedMotion) {
            overlay.isVisible = false
            // Alpha is put back to 1 so a later reduced-motion show isn't left transparent.
            overlay.alpha = 1f
        } else {
            overlay.animate()
                .alpha(0f)
                .setDuration(140)
                .withEndAction { overlay.isVisible = false }
                .start()
        }
    }

    /**
     * Downscales the image so neither edge exceeds [MAX_COMPRESS_SIZE], applies the EXIF
     * rotation and writes it as a JPEG into the cache directory.
     */
    fun compressImage(file: File): File? {
        // Any failure, such as an unreadable file or running out of memory, is caught and gives
        // null instead of throwing.
        try {
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            // Reads only the header for its size, without allocating pixels.
            BitmapFactory.decodeFile(file.absolutePath, bounds)
            val width = bounds.outWidth
            val height = bounds.outHeight
            // A missing or undecodable file leaves the sizes at zero or below, so the method stops
            // here.
            if (width <= 0 || height <= 0) return null

            // Finds the largest power-of-two sample size that still keeps at least one edge at or
            // above the limit. For 4000x3000: halving gives 2000, which is still at least 1920, so
            // the size is 2; at 4, 1000 and 750 are both under, so it stays 2.
            var sampleSize = 1
            while (width / (sampleSize * 2) >= MAX_COMPRESS_SIZE || height / (sampleSize * 2) >= MAX_COMPRESS_SIZE) {
                sampleSize *= 2
            }
            val options = BitmapFactory.Options()
            options.inSampleSize = sampleSize
            val decoded = BitmapFactory.decodeFile(file.absolutePath, options) ?: return null

            // Fits both edges within the limit and never upscales. For a decode of about
            // 2000x1500, the scale is min(0.96, min(1.28, 1)) = 0.96, giving about 1920x1440.
            val scale = min(
                MAX_COMPRESS_SIZE.toFloat() / decoded.width,
                min(MAX_COMPRESS_SIZE.toFloat() / decoded.height, 1f)
            )
            var bitmap = decoded
            if (scale < 1f) {
                val scaledWidth = (decoded.width * scale).toInt()
                val scaledHeight = (decoded.height * scale).toInt()
                val scaled = Bitmap.createScaledBitmap(
                    decoded,
                    if (scaledWidth < 1) 1 else scaledWidth,
                    if (scaledHeight < 1) 1 else scaledHeight,
                    true
                )
                // createScaledBitmap may return the same bitmap; it is recycled only when a new
                // one was made.
                if (scaled != decoded) {
                    decoded.recycle()
                    bitmap = scaled
                }
            }

            try {
                // EXIF is read from the original file, because the decoded bitmap carries no
                // orientation. Flipped and transposed orientations fall through to no rotation.
                val orientation = ExifInterface(file.absolutePath).getAttributeInt("Orientation", 1)
                val degrees = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                    else -> 0f
                }
                if (degrees != 0f) {
                    val matrix = Matrix()
                    matrix.postRotate(degrees)
                    // Rotation happens after scaling, so it works on the smaller bitmap.
                    val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    if (rotated != bitmap) {
                        bitmap.recycle()
                        bitmap = rotated
                    }
                }
            } catch (_: Exception) {
            }

            // The millisecond-stamped name keeps separate picks from overwriting each other's
            // output.
            val out = File(cacheDir, "mp_" + System.currentTimeMillis() + "_s.jpg")
            // Quality is 85 on the 0–100 JPEG scale.
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
            bitmap.recycle()
            return out
        } catch (_: Throwable) {
            return null
        }
    }

    fun handleSubmitResponse(response: String) {
        // The UI is reset before parsing, so every outcome leaves the form usable again.
        submitting = false
        setLoading(false)
        submitButton.isEnabled = true
        submitButton.text = getString(R.string.action_create_listing)

        try {
            val json = JSONObject(response)
            // A missing or false "success" is treated as failure.
            if (json.optBoolean("success")) {
                val message = if (pageId > 0) {
                    getString(R.string.marketplace_page_listing_saved)
                } else {
                    getString(R.string.marketplace_create_saved)
                }
                MessageBanner.showSuccess(this, message)
                // Records the current time in MarketplaceListActivity's static field.
                MarketplaceListActivity.listingsChangedAt = System.currentTimeMillis()
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // A blank or missing server message falls back to the generic error text.
                val error = json.optString("message", "").trim()
                    .ifBlank { getString(R.string.marketplace_create_error_generic) }
                MessageBanner.showError(this, error)
            }
        } catch (_: Exception) {
            // A body that isn't a JSON object ends up here, with the request-failed message.
            MessageBanner.showError(this, getString(R.string.client_common_request_failed))
        }
    }

    fun getKind(): String {
        // Anything other than the free and swap ids maps to "sell", including -1 when nothing is
        // checked.
        return when (kindGroup.checkedRadioButtonId) {
            R.id.kindFree -> "free"
            R.id.kindSwap -> "swap"
            else -> "sell"
        }
    }

    /** Clears the field's error once the user edits it. */
    private inner class ErrorResetWatcher(private val input: TextInputEditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            findInputLayout(input)?.error = null
        }
    }

    companion object {
        /** Longest allowed image edge, in pixels. */
        private const val MAX_COMPRESS_SIZE = 1920
        /**
         * JPEG quality passed to Bitmap.compress.
         */
        private const val JPEG_QUALITY = 85
        /**
         * Keys used to save and restore state in the Bundle.
         */
        private const val KEY_FORM_ID = "mc_form_id"
        private const val KEY_SUBMITTING = "mc_busy"
        private const val KEY_IMAGE_PATH = "mc_image_path"

        /** Live create-form Activity; [resultMessage] is replayed when the form is recreated. */
        @JvmField @Volatile var currentActivity: WeakReference<MarketplaceCreateActivity?>? = null
        /**
         * Form id of the submit in progress; onCreate uses it to decide whether a restored busy
         * flag is still valid.
         */
        @JvmField @Volatile var submittingFormId: String? = null
        /**
         * Form id whose image compression is still running; set in startUpload and cleared in its
         * main-thread callback.
         */
        @JvmField @Volatile var imageFormId: String? = null
        /** A submit answer that found no live form: its form id and body, replayed on recreate. */
        @JvmField @Volatile var resultFormId: String? = null
        @JvmField @Volatile var resultMessage: String? = null

        @JvmStatic
        fun findInputLayout(view: View): TextInputLayout? {
            return view.parent?.parent as? TextInputLayout
        }

        @JvmStatic
        fun findActiveForm(formId: String): MarketplaceCreateActivity? {
            val ref = currentActivity?.get() ?: return null
            return ref.takeIf {
                it.formId == formId && !it.isFinishing && !it.isDestroyed
            }
        }

        @JvmStatic
        fun bindLabel(activity: MarketplaceCreateActivity, view: TextView) {
            val title = activity.getString(R.string.marketplace_condition_label)
            val options = ItemConditionLabels.CONDITIONS
            val current = ItemConditionLabels.conditionLabel(activity, activity.currencyCode)

            view.text = "$title: ${if (current.isBlank()) "—" else current}"
        }

        @JvmStatic
        fun parsePrice(text: String): Double? {
            // Removes whitespace and a few space and currency characters first, so "€ 12,50"
            // becomes "12,50".
            val cleaned = Pattern.compile("[\\s\u00a0\u202f\u20ac\$\u00a3]").matcher(text).replaceAll("")
            if (cleaned.isEmpty()) return null

            val commaIndex = cleaned.indexOf(',')
            val dotIndex = cleaned.indexOf('.')

            val normalized = when {
                // When both separators occur, whichever comes last is the decimal one: "1.092,96"
                // gives 1092.96 and "1,092.96" gives 1092.96.
                commaIndex >= 0 && dotIndex >= 0 -> {
                    if (commaIndex > dotIndex) {
                        // e.g. 1.092,96 (Euro)
                        cleaned.replace(".", "").replace(',', '.')
                    } else {
                        // e.g. 1,092.96 (US)
                        cleaned.replace(",", "")
                    }
                }
                // A single comma becomes the decimal point: "12,50" gives 12.5.
                commaIndex >= 0 -> {
                    // If more than one comma (e.g. 1,092,96), it's thousands -> remove
                    if (cleaned.count { it == ',' } > 1) {
                        cleaned.replace(",", "")
                    } else {
                        // Single comma is likely a decimal separator
                        cleaned.replace(',', '.')
                    }
                }
                dotIndex >= 0 && cleaned.count { it == '.' } > 1 -> {
                    // If more than one dot (e.g. 1.092.96), it's thousands -> remove
                    cleaned.replace(".", "")
                }
                // Disambiguate 1.092 (thousands) vs 1.5 (decimal): exactly 3 digits after the dot
                // are treated as thousands when the locale's decimal separator is a comma
                dotIndex >= 0 && Regex("^\\d{1,3}\\.\\d{3}\$").matches(cleaned) &&
                    DecimalFormatSymbols.getInstance().decimalSeparator == ',' -> {
                    cleaned.replace(".", "")
                }
                else -> cleaned
            }
            // A non-numeric leftover gives null, and NaN and infinite values are rejected as well.
            return normalized.toDoubleOrNull()?.takeIf { !it.isNaN() && !it.isInfinite() }
        }
    }
}
