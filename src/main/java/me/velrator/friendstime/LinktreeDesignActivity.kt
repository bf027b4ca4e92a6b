/*
 * Lets a signed-in user edit the look of their profile page, showing each choice in a live
 * preview. onCreate wires views and listeners, shows the loading state and starts a background
 * load through LinkTreeApi. The activity holds the loaded profile in draft and two Design
 * snapshots: initialFields, and currentFields, which is what the controls and preview show.
 * bindFields rebuilds every control from draft.options and currentFields, then calls
 * refreshPreview. Both methods do nothing until draft and currentFields are set. On recreation,
 * only the picker target and a changed design are kept, as two parallel string lists.
 */
package me.velrator.friendstime

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch

import app.core.ActionCallbackHolder
import app.core.ActionClickListener13
import app.core.AppUtils6
import app.core.BackPressedHandler
import app.core.CallbackDispatcher
import app.core.LinktreeField
import app.core.ClickDispatcher4
import app.core.ClickListener
import app.core.Design
import app.core.DrawableFactory
import app.ui.FtUtils
import app.core.FullProfile
import app.core.GradientRoundRectDrawable
import app.core.LinkTreeApi
import app.core.LinktreeClickListener2
import app.core.LinktreeDesignAction
import app.core.LinktreeDesignCallback
import app.core.LinktreeToggleListener
import app.core.ListenerRouter
import app.core.MessageBanner
import app.core.RegexPattern
import app.core.SeekBarListener
import app.core.SessionManager
import app.core.StyleOptions
import app.core.ThemedActivity
import app.core.UiUtils
import app.core.ValueTransform

import java.io.InputStream
import java.text.NumberFormat
import java.util.Locale

import me.velrator.ftui.FtuiPill

/**
 * Finishes at once when no auth token is stored, so nothing below onCreate's token check may
 * assume the views were assigned.
 */
class LinktreeDesignActivity : ThemedActivity() {

    /**
     * Assigned in onCreate only after the token check; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var client: LinkTreeApi

    /**
     * While null, bindFields and refreshPreview return early; its options supply every choice list
     * and its profile supplies the name and bio fallbacks.
     */
    @JvmField var draft: FullProfile? = null
    /**
     * onSaveInstanceState compares this with currentFields using ==, which calls equals, to decide
     * whether edits are worth saving.
     */
    @JvmField var initialFields: Design? = null
    /**
     * setLoading enables the save button only while this is non-null.
     */
    @JvmField var currentFields: Design? = null
    /**
     * Read by bindFields to show or hide the avatar remove button.
     */
    @JvmField var hasAvatar = false
    /**
     * While true, launchImagePicker returns without opening a picker, and showState keeps the
     * loader visible and save disabled whatever state it is given.
     */
    @JvmField var loading = false
    /**
     * True only while bindFields pushes values into the controls; the finally block resets it even
     * if a bind throws.
     */
    @JvmField var updating = false
    /**
     * Records which image the pending picker result is for; saved and restored across recreation,
     * defaulting to true.
     */
    @JvmField var pickAvatar = true
    /**
     * Parallel to restoredFieldValues by index; both stay null without saved state or when the
     * design was unchanged at save time.
     */
    @JvmField var restoredFieldNames: ArrayList<String>? = null
    @JvmField var restoredFieldValues: ArrayList<String>? = null
    // Public slug of the loaded profile.
    @JvmField var slug = ""
    // Serials of the latest avatar and background image loads; a loaded bitmap is shown only
    // while its serial still matches.
    @JvmField var savedMode = 0
    @JvmField var savedCount = 0

    // Set in onCreate
    lateinit var main: View; lateinit var emptyBox: LinearLayout
    lateinit var loader: ProgressBar; lateinit var preview: LinktreePreviewView
    lateinit var saveBtn: MaterialButton
    lateinit var avatarPick: MaterialButton; lateinit var avatarRemove: MaterialButton
    lateinit var shapeRow: LinearLayout
    lateinit var borderRow: LinearLayout; lateinit var borderColor1: TextView
    lateinit var borderColor2: TextView; lateinit var borderWidth: SeekBar
    lateinit var borderWidthVal: TextView; lateinit var glow: MaterialSwitch
    lateinit var glowColor: TextView
    lateinit var bgTypeRow: LinearLayout; lateinit var bgColor1: TextView
    lateinit var bgColor2: TextView; lateinit var bgSwatchScroll: View
    lateinit var bgSwatchRow: LinearLayout; lateinit var bgImageBox: View
    lateinit var bgPick: MaterialButton; lateinit var bgRemove: MaterialButton
    lateinit var bgOverlay: SeekBar; lateinit var bgOverlayVal: TextView
    lateinit var cardStyleRow: LinearLayout; lateinit var cardRadius: SeekBar
    lateinit var cardRadiusVal: TextView
    lateinit var fontRow: LinearLayout; lateinit var bioAnimRow: LinearLayout
    lateinit var bioRotating: TextView; lateinit var hoverRow: LinearLayout
    lateinit var confetti: MaterialSwitch; lateinit var greeting: MaterialSwitch

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires; the picked Uri, which is null on cancel, goes to
     * ListenerRouter with this activity.
     */
    val pickMedia: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> ListenerRouter(9, this).onActivityResult(uri) }

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_linktree_design)

        // With no token the activity finishes and returns before any view or listener is set up.
        val token = SessionManager(this).getAuthToken()
        if (token == null) { finish(); return }
        client = LinkTreeApi(this, token)

        // Restores the picker target and any edited design lists written by onSaveInstanceState.
        if (savedInstanceState != null) {
            pickAvatar = savedInstanceState.getBoolean(STATE_PICK_AVATAR, true)
            restoredFieldNames = savedInstanceState.getStringArrayList(STATE_FIELD_NAMES)
            restoredFieldValues = savedInstanceState.getStringArrayList(STATE_FIELD_VALUES)
        }

        main = findViewById(R.id.ltd_main); emptyBox = findViewById(R.id.ltd_empty)
        loader = findViewById(R.id.ltd_loading); preview = findViewById(R.id.ltd_preview)
        saveBtn = findViewById(R.id.ltd_save)
        avatarPick = findViewById(R.id.ltd_avatar_pick); avatarRemove = findViewById(R.id.ltd_avatar_remove)
        shapeRow = findViewById(R.id.ltd_shape_row)
        borderRow = findViewById(R.id.ltd_border_row); borderColor1 = findViewById(R.id.ltd_border_color1)
        borderColor2 = findViewById(R.id.ltd_border_color2)
        borderWidth = findViewById(R.id.ltd_border_width); borderWidthVal = findViewById(R.id.ltd_border_width_val)
        glow = findViewById(R.id.ltd_glow); glowColor = findViewById(R.id.ltd_glow_color)
        bgTypeRow = findViewById(R.id.ltd_bg_type_row); bgColor1 = findViewById(R.id.ltd_bg_color1)
        bgColor2 = findViewById(R.id.ltd_bg_color2); bgSwatchScroll = findViewById(R.id.ltd_bg_swatch_scroll)
        bgSwatchRow = findViewById(R.id.ltd_bg_swatch_row); bgImageBox = findViewById(R.id.ltd_bg_image)
        bgPick = findViewById(R.id.ltd_bg_pick); bgRemove = findViewById(R.id.ltd_bg_remove)
        bgOverlay = findViewById(R.id.ltd_bg_overlay); bgOverlayVal = findViewById(R.id.ltd_bg_overlay_val)
        cardStyleRow = findViewById(R.id.ltd_card_style_row); cardRadius = findViewById(R.id.ltd_card_radius)
        cardRadiusVal = findViewById(R.id.ltd_card_radius_val)
        fontRow = findViewById(R.id.ltd_font_row); bioAnimRow = findViewById(R.id.ltd_bio_anim_row)
        bioRotating = findViewById(R.id.ltd_bio_rotating); hoverRow = findViewById(R.id.ltd_hover_row)
        confetti = findViewById(R.id.ltd_confetti); greeting = findViewById(R.id.ltd_greeting)

        // Wire interactions.
        saveBtn.setOnClickListener(LinktreeClickListener2(this, 0))
        avatarPick.setOnClickListener(LinktreeClickListener2(this, 2))
        avatarRemove.setOnClickListener(LinktreeClickListener2(this, 3))
        bgPick.setOnClickListener(LinktreeClickListener2(this, 4))
        bgRemove.setOnClickListener(LinktreeClickListener2(this, 5))
        borderWidth.setOnSeekBarChangeListener(SeekBarListener(this, LinktreeDesignCallback(this, 0)))
        bgOverlay.setOnSeekBarChangeListener(SeekBarListener(this, LinktreeDesignCallback(this, 1)))
        cardRadius.setOnSeekBarChangeListener(SeekBarListener(this, LinktreeDesignCallback(this, 2)))
        glow.setOnCheckedChangeListener(LinktreeToggleListener(this, 0))
        confetti.setOnCheckedChangeListener(LinktreeToggleListener(this, 1))
        greeting.setOnCheckedChangeListener(LinktreeToggleListener(this, 2))

        // Gets the same rounded, clickable look that bindColorChip gives the color chips.
        bioRotating.background = FtUtils.roundedBackground(this, 14, ContextCompat.getColor(this, 2131099692), 8)
        bioRotating.isClickable = true
        bioRotating.isFocusable = true
        bioRotating.setOnClickListener(LinktreeClickListener2(this, 1))

        // The close button and system back share one CallbackDispatcher wrapped around a
        // LinktreeDesignAction, so both exits take the same path.
        val save = LinktreeDesignAction(this, 0)
        val exitAction = CallbackDispatcher(this, save, 5)
        findViewById<View>(R.id.ltd_close)?.setOnClickListener(ClickDispatcher4(4, exitAction))
        // Passing this as lifecycle owner ties the back callback to the activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(4, exitAction))

        // Short screens: move the save bar to the top of the scroll content.
        if (resources.configuration.screenHeightDp < 560) {
            // A View can have only one parent, so the bar is detached before addView puts it at
            // index 0. The margin is 4 dp rounded: at density 2.75, 4 × 2.75 + 0.5 = 11.5 gives 11
            // px.
            val scrollBar = findViewById<View>(R.id.ltd_save_bar)
            val scroll = findViewById<LinearLayout>(R.id.ltd_scroll)
            if (scrollBar != null && scroll != null) {
                (scrollBar.parent as? ViewGroup)?.removeView(scrollBar)
                scroll.addView(scrollBar, 0, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = (4.0f * resources.displayMetrics.density + 0.5f).toInt()
                })
            }
        }

        // Hides the editor and empty views and disables save before the load starts.
        showState(STATE_LOADING)
        LinkTreeApi.runInBackground(ActionCallbackHolder(client, LinktreeDesignCallback(this, 3), 20))
        // Opened to change the avatar or background image: the picker comes up at once (only on
        // the first start, not after a restore).
        if (savedInstanceState == null) {
            // Any other extra value, or none, opens no picker.
            when (intent.getStringExtra(EXTRA_PICK)) {
                "avatar" -> launchImagePicker(true)
                "background" -> launchImagePicker(false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_PICK_AVATAR, pickAvatar)
        val cur = currentFields
        // Field lists are written only when the edited design differs from initialFields. An untouched
        // design therefore restores with restoredFieldNames and restoredFieldValues still null.
        if (cur == null || cur == initialFields) return
        // Both lists come from the same map and are stored as strings, so index i of the names
        // pairs with index i of the values.
        val map = cur.toSettingsMap()
        outState.putStringArrayList(STATE_FIELD_NAMES, map.keys.mapTo(ArrayList()) { it.toString() })
        outState.putStringArrayList(STATE_FIELD_VALUES, map.values.mapTo(ArrayList()) { it.toString() })
    }

    /**
     * Draws a 28 dp oval swatch filled from hex with a 1 dp divider stroke, labels the chip with
     * the trimmed hex, and installs a new click listener each time. Rebinding therefore updates
     * the color a later click starts from.
     */
    fun bindColorChip(view: TextView, label: String, hex: String, onPick: ValueTransform) {
        val swatch = DrawableFactory.shape(GradientDrawable.OVAL)
        swatch.setColor(UiUtils.parseColor(Color.TRANSPARENT, hex))
        swatch.setStroke(FtUtils.dp(1, this), ContextCompat.getColor(this, R.color.colorDivider))
        val swatchSize = FtUtils.dp(28, this)
        swatch.setSize(swatchSize, swatchSize)
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(swatch, null, null, null)
        view.compoundDrawablePadding = FtUtils.dp(12, this)
        DrawableFactory.setLabelText(label, "  ", hex.trim(), view)
        view.background = FtUtils.roundedBackground(this, 14, ContextCompat.getColor(this, 2131099692), 8)
        view.isClickable = true
        view.isFocusable = true
        view.setOnClickListener(ActionClickListener13(this, hex, onPick, 20))
    }

    // Decodes the image downsampled to at most maxSize px on its longer side and rotated per its EXIF orientation.
    fun decodeScaledBitmap(uri: Uri, maxSize: Int): Bitmap? {
        // The first pass decodes only the header, with no pixel memory, to get the image size.
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        val boundsStream: InputStream = contentResolver.openInputStream(uri) ?: return null
        boundsStream.use { BitmapFactory.decodeStream(it, null, bounds) }
        val width = bounds.outWidth
        val height = bounds.outHeight
        // A header that cannot be read gives no bitmap.
        if (width <= 0 || height <= 0) return null

        // Doubles the sample size while the longer side divided by the next size is still at least
        // maxSize. For 4000×3000 with maxSize 1024, 2000 ≥ 1024 gives 2, and 1000 < 1024 stops, so
        // decoding is about 2000×1500.
        var sampleSize = 1
        while (true) {
            val next = sampleSize * 2
            if (maxOf(width, height) / next < maxSize) break
            sampleSize = next
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        // The stream is opened again because the bounds pass has consumed the first one.
        val stream: InputStream = contentResolver.openInputStream(uri) ?: return null
        val decoded = stream.use { BitmapFactory.decodeStream(it, null, options) } ?: return null

        val largest = maxOf(decoded.width, decoded.height)
        var bitmap: Bitmap
        // Scales the remaining excess exactly. For 2000×1500: scale 1024/2000 = 0.512 gives
        // 1024×768. maxOf(1, …) keeps very thin images from getting a zero dimension.
        if (largest > maxSize) {
            val scale = maxSize.toFloat() / largest
            bitmap = Bitmap.createScaledBitmap(
                decoded,
                maxOf(1, (decoded.width * scale).toInt()),
                maxOf(1, (decoded.height * scale).toInt()),
                true
            )
            // Recycles only a distinct copy, since createScaledBitmap can return the source
            // itself.
            if (bitmap !== decoded) decoded.recycle()
        } else {
            bitmap = decoded
        }

        // A third stream reads EXIF orientation. Mirrored and transposed orientations, and any
        // read failure, leave the image unrotated.
        val rotation = try {
            val exifStream = contentResolver.openInputStream(uri)
            if (exifStream == null) {
                0.0f
            } else {
                exifStream.use {
                    when (ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180.0f
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90.0f
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270.0f
                        else -> 0.0f
                    }
                }
            }
        } catch (ignored: Throwable) {
            0.0f
        }
        if (rotation != 0.0f) {
            val matrix = Matrix()
            matrix.postRotate(rotation)
            // A 90° or 270° rotation swaps the bitmap's width and height.
            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            if (rotated !== bitmap) bitmap.recycle()
            bitmap = rotated
        }
        return bitmap
    }

    /**
     * Maps upload error codes to messages; "upload_failed" and "no_file" share one message, and
     * unknown codes get the generic error.
     */
    fun uploadErrorMessage(code: String): String = when (code) {
        "file_type" -> getString(2131959066)
        "upload_failed" -> getString(2131959068)
        "consent" -> getString(2131959217)
        "file_too_large" -> getString(2131959067)
        "network" -> getString(2131960287)
        "no_file" -> getString(2131959068)
        else -> getString(R.string.error_generic)
    }

    /**
     * Clears the row and adds one chip per option. A chip is selected when its key equals
     * selected, so a missing key selects none and duplicate keys select several. Each click hands
     * that option to onSelect. Every call rebuilds the chip views and their listeners.
     */
    fun addOptionChips(row: LinearLayout, options: ArrayList<LinktreeField>, selected: String, onSelect: ValueTransform) {
        row.removeAllViews()
        // 8 dp gap, rounded to the nearest pixel.
        val gap = (8.0f * resources.displayMetrics.density + 0.5f).toInt()
        for (option in options) {
            val label = option.label
            val isSelected = option.key == selected
            val chip: View
            // Swatch options get a 64×36 dp gradient box with a 3 dp stroke when selected, 1 dp
            // otherwise, and a one-line label below it; other options become pills.
            if (option.showSwatch) {
                // Swatch preview with the label below it.
                val pad = FtUtils.dp(4, this)
                val column = FtUtils.verticalLayout(this)
                chip = column
                column.gravity = Gravity.CENTER_HORIZONTAL
                chip.minimumHeight = FtUtils.dp(48, this)
                chip.setPadding(pad, pad, pad, pad)
                chip.contentDescription = label
                val swatch = View(this)
                val strokeColor = if (isSelected) {
                    ContextCompat.getColor(this, 2131099694)
                } else {
                    ContextCompat.getColor(this, R.color.colorDivider)
                }
                swatch.background = GradientRoundRectDrawable(
                    option.gradient,
                    FtUtils.dpF(this, 10.0f),
                    strokeColor,
                    FtUtils.dpF(this, if (isSelected) 3.0f else 1.0f)
                )
                column.addView(swatch, LinearLayout.LayoutParams(FtUtils.dp(64, this), FtUtils.dp(36, this)))
                val text = FtUtils.textView(this, label, 2132017820)
                text.gravity = Gravity.CENTER
                text.maxLines = 1
                if (isSelected) {
                    text.setTextColor(ContextCompat.getColor(this, 2131099694))
                }
                val textParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                textParams.topMargin = pad
                column.addView(text, textParams)
            } else {
                val pill = FtuiPill(this)
                chip = pill
                pill.text = label
                pill.pillStyle = if (isSelected) 2 else 1
                pill.pillSize = 2
                pill.minWidth = (56.0f * resources.displayMetrics.density + 0.5f).toInt()
            }
            chip.isClickable = true
            chip.isFocusable = true
            if (isSelected) {
                // Only the selected chip gets a state description for accessibility services.
                ViewCompat.setStateDescription(chip, getString(2131959615))
            }
            chip.setOnClickListener(ClickListener(onSelect, option, 22))
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.marginEnd = gap
            row.addView(chip, params)
        }
    }

    /**
     * Requests a size×size image with hardware bitmaps off and calls back only on success. Load
     * failures call nothing, and exceptions from building or enqueueing the request are swallowed.
     */
    fun loadImage(size: Int, callback: ValueTransform, data: String) {
        try {
            val request = coil.request.ImageRequest.Builder(this)
                .data(data)
                .size(size, size)
                .allowHardware(false)
                .target(onSuccess = { drawable -> callback.invoke(drawable) })
                .build()
            coil.Coil.imageLoader(this).enqueue(request)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Ignored while loading. pickAvatar is set before launch, so the result handler and saved
     * state see the new target. If launch throws, a generic error banner is shown and pickAvatar
     * keeps the new value.
     */
    fun launchImagePicker(isAvatar: Boolean) {
        if (loading) return
        pickAvatar = isAvatar
        try {
            pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } catch (ignored: Exception) {
            MessageBanner.showError(this, getString(R.string.error_generic))
        }
    }

    /**
     * Needs both draft and currentFields. Values are formatted for the device locale; an overlay
     * opacity of 35 becomes 0.35 and shows as "35%".
     */
    fun refreshPreview() {
        val full = draft ?: return
        val profile = full.profile
        val f = currentFields ?: return

        val numberFormat = NumberFormat.getIntegerInstance()
        borderWidthVal.text = numberFormat.format(f.avatarBorderWidth)
        cardRadiusVal.text = numberFormat.format(f.cardRadius)
        bgOverlayVal.text = NumberFormat.getPercentInstance().format(f.bgOverlayOpacity / 100.0)

        // Show the first non-empty rotating line as the preview bio, with placeholder stat labels.
        val previewBio = f.bioRotating.split("\n")
            .map { l -> l.trim() }
            .firstOrNull { l -> l.isNotEmpty() }

        val statsPlaceholder = getString(R.string.ltd_stat_placeholder)
        // A blank display name falls back to a default name string.
        preview.displayName = profile.displayName.ifBlank { getString(R.string.linktree_default_name) }
        preview.bio = previewBio ?: profile.bio
        preview.statLabels = listOf("$statsPlaceholder 1", "$statsPlaceholder 2")
        preview.invalidate()

        // The design and the theme options are assigned after the text fields, then the preview is
        // invalidated again.
        preview.profile = f
        preview.themeProvider = full.options
        preview.invalidate()
    }

    /**
     * Rebuilds every option row, color chip, slider and switch from draft.options and
     * currentFields. refreshPreview runs after the finally block, so updating is already false
     * then.
     */
    fun bindFields() {
        val full = draft ?: return
        val f = currentFields ?: return
        val o = full.options

        updating = true
        try {
            avatarRemove.visibility = if (hasAvatar) View.VISIBLE else View.GONE

            // Avatar shape and border.
            addOptionChips(
                shapeRow, o.avatarShapes.mapTo(ArrayList()) { shape ->
                    LinktreeField(shape, avatarShapeLabel(shape), false, null)
                }, f.avatarShape, LinktreeDesignCallback(this, 7)
            )

            val borderStyle = f.avatarBorderStyle
            addOptionChips(
                borderRow, buildBorderChoices(o), borderStyle, LinktreeDesignCallback(this, 12)
            )

            // A border style that names a gradient in the options hides both color chips.
            // Otherwise color 1 shows, and color 2 shows only for "gradient". So "solid" shows one
            // chip, "gradient" two, and a known gradient id none.
            val isCustom = o.findGradient(borderStyle) != null
            borderColor1.visibility = if (isCustom) View.GONE else View.VISIBLE
            borderColor2.visibility = if (isCustom || borderStyle != "gradient") {
                View.GONE
            } else {
                View.VISIBLE
            }

            bindColorChip(borderColor1, getString(R.string.ltd_color_with_index, 1), f.avatarBorderColor, LinktreeDesignCallback(this, 13))
            bindColorChip(borderColor2, getString(R.string.ltd_color_with_index, 2), f.avatarBorderColor2, LinktreeDesignCallback(this, 14))

            // Values are clamped to the slider ranges (border 0–20, overlay 0–80, radius 0–40) for
            // display only; currentFields keeps its own value. These setters can notify the
            // listeners wired in onCreate while updating is true.
            borderWidth.progress = AppUtils6.clamp(f.avatarBorderWidth, 0, 20)
            glow.isChecked = f.avatarGlow
            glowColor.visibility = if (f.avatarGlow) View.VISIBLE else View.GONE
            bindColorChip(glowColor, getString(R.string.ltd_glow_color), f.avatarGlowColor, LinktreeDesignCallback(this, 15))

            // Background.
            val bgType = f.bgType
            addOptionChips(
                bgTypeRow, o.bgTypes.mapTo(ArrayList()) { bg ->
                    LinktreeField(bg, bgTypeLabel(bg), false, null)
                }, bgType, LinktreeDesignCallback(this, 16)
            )

            // True for "solid", "gradient" and any type other than the three listed.
            val solidLike = bgType != "pride" && bgType != "theme" && bgType != "image"
            bgColor1.visibility = if (solidLike) View.VISIBLE else View.GONE
            bgColor2.visibility = if (bgType == "gradient") View.VISIBLE else View.GONE
            bindColorChip(bgColor1, getString(R.string.ltd_color_with_index, 1), f.bgColor1, LinktreeDesignCallback(this, 17))
            bindColorChip(bgColor2, getString(R.string.ltd_color_with_index, 2), f.bgColor2, LinktreeDesignCallback(this, 18))

            // Pride and theme swatches both select into bgThemeId but use different callbacks;
            // other types hide the swatch strip and clear its chips.
            if (bgType == "pride") {
                bgSwatchScroll.visibility = View.VISIBLE
                addOptionChips(
                    bgSwatchRow, o.gradients.mapTo(ArrayList()) { gradient ->
                        LinktreeField(gradient.gradientId, gradient.gradientId.capitalizePrideName(), true, gradient)
                    }, f.bgThemeId, LinktreeDesignCallback(this, 19)
                )
            } else if (bgType == "theme") {
                bgSwatchScroll.visibility = View.VISIBLE
                addOptionChips(
                    bgSwatchRow, o.themes.mapTo(ArrayList()) { theme ->
                        LinktreeField(theme.themeId, theme.name.ifBlank { theme.themeId }, true, theme.background)
                    }, f.bgThemeId, LinktreeDesignCallback(this, 20)
                )
            } else {
                bgSwatchScroll.visibility = View.GONE
                bgSwatchRow.removeAllViews()
            }

            bgImageBox.visibility = if (bgType == "image") View.VISIBLE else View.GONE
            // Shown whenever an image URL is set, whatever the background type.
            bgRemove.visibility = if (f.bgImageUrl.isNotBlank()) View.VISIBLE else View.GONE
            bgOverlay.progress = AppUtils6.clamp(f.bgOverlayOpacity, 0, 80)

            // Layout.
            addOptionChips(
                cardStyleRow, o.cardStyles.mapTo(ArrayList()) { cs ->
                    LinktreeField(cs, cardStyleLabel(cs), false, null)
                }, f.cardStyle, LinktreeDesignCallback(this, 8)
            )
            cardRadius.progress = AppUtils6.clamp(f.cardRadius, 0, 40)

            // Font.
            addOptionChips(
                fontRow, o.fonts.mapTo(ArrayList()) { font ->
                    LinktreeField(font, fontLabel(font), false, null)
                }, f.fontFamily, LinktreeDesignCallback(this, 9)
            )

            // Animation.
            addOptionChips(bioAnimRow, o.bioAnims.mapTo(ArrayList()) { animation ->
                LinktreeField(animation, bioAnimLabel(animation), false, null)
            }, f.bioAnimation, LinktreeDesignCallback(this, 10))

            // A blank rotating bio shows the profile bio in the secondary text color instead.
            val rotatingBio = f.bioRotating
            if (rotatingBio.isNotBlank()) {
                bioRotating.text = rotatingBio
                bioRotating.setTextColor(ContextCompat.getColor(this, R.color.black))
            } else {
                bioRotating.text = full.profile.bio
                bioRotating.setTextColor(ContextCompat.getColor(this, R.color.colorTextSecondary))
            }

            addOptionChips(
                hoverRow, o.hoverEffects.mapTo(ArrayList()) { effect ->
                LinktreeField(effect, hoverLabel(effect), false, null)
            }, f.linkHoverEffect, LinktreeDesignCallback(this, 11)
            )

            confetti.isChecked = f.confettiOnPin
            greeting.isChecked = f.showGreeting
        } finally {
            updating = false
        }
        refreshPreview()
    }

    /**
     * Uses the STATE_* constants. The loader also shows while loading is true, and save is enabled
     * only in the ready state with no load running.
     */
    fun showState(state: Int) {
        main.visibility = if (state == STATE_READY) View.VISIBLE else View.GONE
        emptyBox.visibility = if (state == STATE_EMPTY) View.VISIBLE else View.GONE
        loader.visibility = if (state == STATE_LOADING || loading) View.VISIBLE else View.GONE
        saveBtn.isEnabled = state == STATE_READY && !loading
    }

    /**
     * Disables the save button and the image pick and remove buttons during a load; afterwards
     * save comes back only if currentFields is set.
     */
    fun setLoading(value: Boolean) {
        loading = value
        loader.visibility = if (value) View.VISIBLE else View.GONE
        saveBtn.isEnabled = !value && currentFields != null
        avatarPick.isEnabled = !value
        avatarRemove.isEnabled = !value
        bgPick.isEnabled = !value
        bgRemove.isEnabled = !value
    }

    /**
     * Each label helper below returns the raw key for values it does not know.
     */
    fun avatarShapeLabel(shape: String): String = when (shape) {
        "circle" -> getString(R.string.ltd_shape_circle)
        "square" -> getString(R.string.ltd_shape_square)
        "hexagon" -> getString(R.string.ltd_shape_hexagon)
        "squircle" -> getString(R.string.ltd_shape_squircle)
        "star" -> getString(R.string.ltd_shape_star)
        "rounded" -> getString(R.string.ltd_shape_rounded)
        else -> shape
    }

    fun cardStyleLabel(style: String): String = when (style) {
        "solid" -> getString(R.string.ltd_card_solid)
        "outline" -> getString(R.string.ltd_card_outline)
        "glass" -> getString(R.string.ltd_card_glass)
        "shadow" -> getString(R.string.ltd_card_shadow)
        else -> style
    }

    fun bgTypeLabel(type: String): String = when (type) {
        "solid" -> getString(R.string.ltd_bg_solid)
        "gradient" -> getString(R.string.ltd_bg_gradient)
        "pride" -> getString(R.string.ltd_bg_pride)
        "theme" -> getString(R.string.ltd_bg_theme)
        "image" -> getString(R.string.ltd_bg_image)
        else -> type
    }

    fun fontLabel(font: String): String = when (font) {
        "system" -> getString(R.string.ltd_font_system)
        "serif" -> getString(R.string.ltd_font_serif)
        "mono" -> getString(R.string.ltd_font_mono)
        "rounded" -> getString(R.string.ltd_font_rounded)
        "display" -> getString(R.string.ltd_font_display)
        else -> font
    }

    /**
     * "none" reuses the hover "none" string.
     */
    fun bioAnimLabel(animation: String): String = when (animation) {
        "none" -> getString(R.string.ltd_hover_none)
        "fade" -> getString(R.string.ltd_bio_anim_fade)
        "marquee" -> getString(R.string.ltd_bio_anim_marquee)
        "typewriter" -> getString(R.string.ltd_bio_anim_typewriter)
        else -> animation
    }

    fun hoverLabel(hover: String): String = when (hover) {
        "none" -> getString(R.string.ltd_hover_none)
        "lift" -> getString(R.string.ltd_hover_lift)
        "glow" -> getString(R.string.ltd_hover_glow)
        "pulse" -> getString(R.string.ltd_hover_pulse)
        "wiggle" -> getString(R.string.ltd_hover_wiggle)
        else -> hover
    }

    /**
     * "solid" and "gradient" are checked first, so they stay plain chips even if a gradient shares
     * the id. Other styles found among the gradients become swatch chips, and the rest show the
     * raw key.
     */
    fun buildBorderChoices(o: StyleOptions): ArrayList<LinktreeField> = o.borderStyles.mapTo(ArrayList()) { style ->
        val gradient = o.findGradient(style)
        when {
            style == "solid" -> LinktreeField(style, getString(R.string.ltd_bg_solid), false, null)
            style == "gradient" -> LinktreeField(style, getString(R.string.ltd_bg_gradient), false, null)
            gradient != null -> LinktreeField(style, style.capitalizePrideName(), true, gradient)
            else -> LinktreeField(style, style, false, null)
        }
    }

    companion object {
        /** Extra: "avatar" or "background" opens that image picker right away (LinktreeActivity.pickAvatar/pickBackground). */
        const val EXTRA_PICK = "pick"
        /**
         * Keys for the saved-state bundle written in onSaveInstanceState and read in onCreate.
         */
        private const val STATE_PICK_AVATAR = "lt2b_pick_avatar"
        private const val STATE_FIELD_NAMES = "lt2b_field_names"
        private const val STATE_FIELD_VALUES = "lt2b_field_values"

        /**
         * Screen states for showState.
         */
        private const val STATE_LOADING = 0
        private const val STATE_READY = 1
        private const val STATE_EMPTY = 2

        /**
         * Sixteen entries, all lowercase six-digit "#rrggbb", the same form normalizeHex returns.
         */
        @JvmField
        val COLOR_SWATCHES = arrayOf(
            "#00a0c6",
            "#5865f2",
            "#004dff",
            "#5bcefa",
            "#e40303",
            "#ff8c00",
            "#ffed00",
            "#008026",
            "#750787",
            "#ff218c",
            "#f5a9b8",
            "#14b8a6",
            "#ffffff",
            "#9ca3af",
            "#0d1117",
            "#000000"
        )

        /**
         * Only "#" plus exactly six hex digits match; three-digit shorthand and alpha values do
         * not.
         */
        @JvmField
        val hexColorPattern = RegexPattern("^#[0-9a-fA-F]{6}$")

        @JvmStatic
        fun intValue(map: HashMap<String, String>, key: String, fallback: Int): Int {
            val raw = map[key]
            if (raw != null) {
                val parsed = raw.toIntOrNull()
                if (parsed != null) {
                    return parsed
                }
            }
            return fallback
        }

        // "pride-trans" -> "Trans"
        @JvmStatic
        fun String.capitalizePrideName(): String {
            // Strings without the prefix are still capitalized ("rainbow" -> "Rainbow"), and
            // exactly "pride-" comes back unchanged. Locale.ROOT keeps casing the same whatever
            // the device language.
            val name = removePrefix("pride-")
            if (name.isEmpty()) {
                return this
            }
            return name.substring(0, 1).uppercase(Locale.ROOT) + name.substring(1)
        }

        // Returns the value as "#rrggbb" or null if it is not a six-digit hex color.
        @JvmStatic
        fun normalizeHex(value: String): String? {
            // Adds a missing "#" before matching and lowercases the result, so " FF8C00 " becomes
            // "#ff8c00". "#fff" and blank input give null.
            var hex = value.trim()
            if (hex.isNotEmpty() && !hex.startsWith("#")) {
                hex = "#$hex"
            }
            if (hexColorPattern.matches(hex)) {
                return hex.lowercase(Locale.ROOT)
            }
            return null
        }
    }
    // endregion
}
