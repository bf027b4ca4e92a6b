/*
 * Edits the chat appearance settings that ChatPersonalization stores under index 0, and shows a
 * live bubble preview of them. initViews inflates the layout, binds the pickers, may move the
 * bubble row up on short screens, fills every row through refreshRows and then attaches click
 * listeners. If any of that throws, a short trace is saved to shared preferences and the screen
 * closes. Choices go to ChatAppearanceCallback and ChatAppearanceClickListener with numeric codes,
 * and picked images go to ImagePickerCallback. Changes are redrawn from the stored prefs through
 * refreshPreview or refreshAll, and every onPause uploads the appearance through AppearanceSync.
 */
package me.velrator.friendstime

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import app.core.AppearanceSync
import app.core.AppearanceUi
import app.core.ChatAppearanceCallback
import app.core.ChatAppearanceClickListener
import app.core.ChatPersonalization
import app.core.ChatSwatch
import app.core.ImagePickerCallback
import app.core.MessageBanner
import app.core.ThemeColors
import app.core.ThemedActivity
import app.core.UiUtils
import java.io.File
import java.io.FileOutputStream

class ChatAppearanceActivity : ThemedActivity() {

    /**
     * The base context is wrapped by UiUtils.scaledContext before super receives it, so this
     * screen's resources and layouts come from the wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(UiUtils.scaledContext(newBase))
    }

    // ── Views ────────────────────────────────────────────────────────────
    lateinit var previewFrame: View
    lateinit var previewImage: ImageView
    lateinit var previewBubbles: LinearLayout

    lateinit var bgImageStatus: TextView
    lateinit var bgGradientName: TextView
    lateinit var themeRow: LinearLayout
    lateinit var bgColorRow: LinearLayout
    lateinit var bgGradientRow: LinearLayout
    lateinit var bgPrideRow: LinearLayout
    lateinit var myRow: LinearLayout
    lateinit var theirRow: LinearLayout
    lateinit var shapeRow: LinearLayout
    lateinit var fontRow: LinearLayout
    lateinit var btnBgCustom: MaterialButton
    lateinit var btnMyCustom: MaterialButton

    /**
     * Assigned in initViews, and every read and write on this screen passes 0 as the chat index.
     */
    lateinit var chatPrefs: ChatPersonalization

    /**
     * Both launchers are registered as field initializers, i.e. before the activity starts, as the
     * activity-result API requires. Both forward to ImagePickerCallback, with code 0 for the media
     * picker and 1 for the start-for-result launcher.
     */
    val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { ImagePickerCallback(this, 0).onActivityResult(it) }

    val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ImagePickerCallback(this, 1).onActivityResult(it) }

    // ── Lifecycle ────────────────────────────────────────────────────────
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews runs inside a try, so a failure while inflating or reading prefs ends the
        // screen instead of crashing it.
        try {
            initViews()
        } catch (t: Throwable) {
            // Never let a layout/data error crash this screen: record it, then finish.
            try {
                // Only the first 8 frames are kept, and the whole message is cut to 1200
                // characters before saving.
                val trace = t.stackTrace
                    .take(8)
                    .joinToString("\n") { it.toString() }
                val msg = "ChatAppearance: ${t.javaClass.simpleName}: ${t.message}\n$trace"
                // commit() writes synchronously, so the error is stored before finish(). The
                // surrounding catch ensures finish still runs if saving fails.
                applicationContext.getSharedPreferences("friendstime_accessibility", MODE_PRIVATE)
                    .edit().putString("last_error", msg.take(1200)).commit()
            } catch (_: Throwable) {}
            finish()
            return
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so leaving or backgrounding the screen pushes the latest choices.
        // Any failure is swallowed so onPause always completes.
        try {
            AppearanceSync.uploadAppearance(this)
        } catch (_: Throwable) {}
    }

    fun initViews() {
        // Inflation happens here rather than in onCreate so that its failures also land in
        // onCreate's catch.
        setContentView(R.layout.activity_chat_appearance)
        chatPrefs = ChatPersonalization(this)

        // Codes 0 to 5 tell the shared ChatAppearanceClickListener which control was tapped, and
        // the back button uses 0.
        findViewById<ImageButton>(R.id.appearanceBack).setOnClickListener(ChatAppearanceClickListener(this, 0))
        previewFrame = findViewById(R.id.appearancePreviewFrame)
        previewImage = findViewById(R.id.appearancePreviewImage)
        previewBubbles = findViewById(R.id.appearancePreviewBubbles)
        bgImageStatus = findViewById(R.id.appearanceBgImageStatus)
        bgGradientName = findViewById(R.id.appearanceBgGradientName)
        themeRow = findViewById(R.id.appearanceThemePicker)
        bgColorRow = findViewById(R.id.appearanceBgPicker)
        bgGradientRow = findViewById(R.id.appearanceBgGradientPicker)
        bgPrideRow = findViewById(R.id.appearanceBgPridePicker)
        myRow = findViewById(R.id.appearanceMyBubblePicker)
        theirRow = findViewById(R.id.appearanceTheirBubblePicker)
        shapeRow = findViewById(R.id.appearanceShapePicker)
        fontRow = findViewById(R.id.appearanceFontPicker)
        btnBgCustom = findViewById(R.id.appearanceBgCustom)
        btnMyCustom = findViewById(R.id.appearanceMyBubbleCustom)

        // On short screens, move the bubble row to the top of the content column.
        if (resources.configuration.screenHeightDp < 520) {
            // Both views are looked up as nullable, so a layout lacking either skips the move. The
            // row is detached from its old parent first because a view cannot be added while it
            // still has one.
            findViewById<View?>(R.id.appearanceBubbleRow)?.let { bubbleRow ->
                findViewById<LinearLayout?>(R.id.appearanceContent)?.let { content ->
                    (bubbleRow.parent as? ViewGroup)?.removeView(bubbleRow)
                    val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = dpToPx(4f) }
                    // Index 0 puts the row first in the content column, with a 4dp top margin.
                    content.addView(bubbleRow, 0, lp)
                }
            }
        }

        // Rows are filled before the click listeners are attached.
        refreshRows()

        btnBgCustom.setOnClickListener(ChatAppearanceClickListener(this, 1))
        btnMyCustom.setOnClickListener(ChatAppearanceClickListener(this, 2))
        findViewById<MaterialButton>(R.id.appearanceBgImage).setOnClickListener(ChatAppearanceClickListener(this, 3))
        findViewById<MaterialButton>(R.id.appearanceBgReset).setOnClickListener(ChatAppearanceClickListener(this, 4))
        findViewById<MaterialButton>(R.id.appearanceReset).setOnClickListener(ChatAppearanceClickListener(this, 5))
    }

    /** After a change from the Java callbacks: rows and preview follow the stored prefs again. */
    fun refreshPreview() = refreshRows()

    fun refreshRows() {
        // The background has three modes with a fixed priority: a non-blank image wins over a
        // gradient name, which wins over a solid color.
        val bgGrad = chatPrefs.backgroundGradient(0)
        val bgImg = chatPrefs.backgroundImageUrl(0)
        val hasImg = !bgImg.isNullOrBlank()

        AppearanceUi.populateChipRow(this, themeRow, (ThemeColors.lazyDefaultLists as Lazy<*>).value as List<*>?, ChatAppearanceCallback(this, 9))

        // noCol is true whenever an image or gradient is active. The color row then receives 1
        // instead of the stored color, and the custom button shows no swatch.
        val noCol = hasImg || !bgGrad.isBlank()
        val savedBg = if (noCol) 1 else chatPrefs.backgroundColor(0)
        AppearanceUi.populateIconRowFromRes(this, bgColorRow, ThemeColors.colorOptions, savedBg, ChatAppearanceCallback(this, 0))

        // Both gradient rows receive an empty name while an image is set, so no gradient looks
        // selected under an image. Only the boolean argument differs between the preset row and
        // the extra row.
        AppearanceUi.populateAccentPicker(this, bgGradientRow, ThemeColors.gradientPresets, if (hasImg) "" else bgGrad, false, ChatAppearanceCallback(this, 1))
        AppearanceUi.populateAccentPicker(this, bgPrideRow, (ThemeColors.lazyExtraGradients as Lazy<*>).value as List<*>?, if (hasImg) "" else bgGrad, true, ChatAppearanceCallback(this, 2))

        // With an image set, or with a name that ThemeColors.findGradientByName doesn't resolve,
        // the label reads as no gradient.
        val gradDef = if (hasImg) null else ThemeColors.findGradientByName(bgGrad)
        bgGradientName.text = if (gradDef != null) getString(R.string.appearance_bg_gradient_name, getString(gradDef.labelRes)) else getString(R.string.appearance_bg_gradient_none)
        bgImageStatus.setText(if (hasImg) R.string.appearance_bg_image_selected else R.string.appearance_bg_image_none)

        val savedMyBubble = chatPrefs.myBubbleColor(0)
        AppearanceUi.populateIconRowFromRes(this, myRow, ThemeColors.colorOptionsExtended, savedMyBubble, ChatAppearanceCallback(this, 3))

        val theirColors = ThemeColors.colorOptionsAlt
        val savedTheirBubble = chatPrefs.theirBubbleColor(0)
        AppearanceUi.populateIconRowFromRes(this, theirRow, theirColors, savedTheirBubble, ChatAppearanceCallback(this, 4))
        val shapeLabels = listOf(
            getString(R.string.appearance_bubble_shape_rounded),
            getString(R.string.appearance_bubble_shape_square),
            getString(R.string.appearance_bubble_shape_pill)
        )
        // The shape index defaults to 0, the first of the three labels, when bubble_shape was
        // never stored.
        val selected = chatPrefs.intSetting(0, 0, "bubble_shape")
        AppearanceUi.populateTabRow(this, shapeRow, shapeLabels, selected, ChatAppearanceCallback(this, 5))

        val fLabels = listOf(
            getString(R.string.appearance_font_small),
            getString(R.string.appearance_font_medium),
            getString(R.string.appearance_font_large)
        )
        // The stored size (default 14) need not equal a step: the nearest step's index is chosen,
        // the first on a tie, or 1 if sizeSteps is empty. For steps 12, 14, 17 and a stored 16,
        // the distances are 4, 2, 1, so index 2 is selected.
        val currentSp = chatPrefs.intSetting(0, 14, "font_size_dp")
        val fontSel = ThemeColors.sizeSteps.mapIndexed { i, sp -> i to kotlin.math.abs(sp - currentSp) }
            .minByOrNull { it.second }?.first ?: 1
        AppearanceUi.populateTabRow(this, fontRow, fLabels, fontSel, ChatAppearanceCallback(this, 6))

        updateSwatchIcon(btnBgCustom, if (noCol) 0 else chatPrefs.backgroundColor(0), ThemeColors.colorOptions)
        updateSwatchIcon(btnMyCustom, chatPrefs.myBubbleColor(0), ThemeColors.colorOptionsExtended)
        // The preview is redrawn last, once every row reflects the same prefs.
        applyPreview()
    }

    fun updateSwatchIcon(btn: MaterialButton, currentColor: Int, presets: List<*>) {
        // 0 means no color is stored, so the button gets no icon.
        if (currentColor == 0) {
            btn.icon = null
            return
        }
        // A color equal to a preset's argb is already shown in the preset row, so the custom
        // button stays plain.
        val isPreset = presets.any { (it as? ChatSwatch)?.argb == currentColor }
        if (isPreset) {
            btn.icon = null
            return
        }
        // A custom color gets a 20dp circle with a 1dp outline in the shortcut_icon_stroke color.
        val d = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(currentColor)
            setStroke(dpToPx(1f), ContextCompat.getColor(this@ChatAppearanceActivity, R.color.shortcut_icon_stroke))
            setSize(dpToPx(20f), dpToPx(20f))
        }
        // The tint is cleared so the button's icon tint doesn't recolor the swatch.
        btn.iconTint = null
        btn.icon = d
    }

    /** Push the current prefs into the shared peer bubble preview. */
    private fun applyPreview() =
        AppearanceUi.bindChatBubble(this, chatPrefs, 0, previewFrame, previewImage, previewBubbles)

    /**
     * Copies a picked background image into private storage (bounded in size) and
     * saves it as this chat's custom background.
     */
    fun copyBackgroundImage(uri: Uri) {
        var tmp: File? = null
        try {
            // Files live under chat_bgs in internal storage, and mkdirs does no harm when the
            // folder already exists.
            val dir = File(filesDir, "chat_bgs").apply { mkdirs() }
            // The copy goes to peer_0.tmp and is moved onto peer_0.jpg only after the size check,
            // so a failed or oversized pick leaves the existing file in place.
            val target = File(dir, "peer_0.jpg")
            tmp = File(dir, "peer_0.tmp")
            val tooBig = contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(tmp).use { output ->
                    // Copy in chunks, stopping as soon as the size limit is passed.
                    val buffer = ByteArray(65536)
                    var total = 0L
                    var exceeded = false
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        total += read
                        // The total is checked before writing, so the chunk that crosses 4,000,000
                        // bytes is never written. With full 65536-byte reads, 61 chunks make
                        // 3,997,696 bytes, and the 62nd brings the total to 4,063,232, which stops
                        // the loop.
                        if (total > 4000000L) {
                            exceeded = true
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    exceeded
                }
            } ?: run {
                MessageBanner.showError(this@ChatAppearanceActivity, getString(R.string.appearance_bg_image_failed))
                return
            }
            // The length check on the temp file is a second guard on the same 4,000,000-byte
            // limit.
            if (tooBig || tmp.length() > 4000000L) {
                tmp.delete()
                MessageBanner.showWarning(this@ChatAppearanceActivity, getString(R.string.appearance_bg_image_too_large))
                return
            }
            // If renaming fails, the temp file is copied onto the target and then removed.
            if (!tmp.renameTo(target)) {
                tmp.copyTo(target)
                tmp.delete()
            }
            val path: String? = target.absolutePath
            // The absolute path of peer_0.jpg is stored under the index-0 key for bg_image_uri.
            val editor = chatPrefs.prefs().edit()
            if (path == null) {
                editor.remove(ChatPersonalization.prefKey(0, "bg_image_uri"))
            } else {
                editor.putString(ChatPersonalization.prefKey(0, "bg_image_uri"), path)
            }
            editor.apply()
            // Rows are redrawn and a sync is scheduled before the success banner, and refreshAll
            // never throws here.
            refreshAll()
            MessageBanner.showSuccess(this@ChatAppearanceActivity, getString(R.string.appearance_bg_image_saved))
        } catch (t: Throwable) {
            // Any exception removes a half-written temp file, and a failure of that delete is
            // ignored.
            try {
                tmp?.delete()
            } catch (_: Throwable) {}
            MessageBanner.showError(this@ChatAppearanceActivity, getString(R.string.appearance_bg_image_failed))
        }
    }

    /**
     * Each step is wrapped separately, so a failing refresh still lets the sync be scheduled, and
     * neither error reaches the caller.
     */
    fun refreshAll() {
        runCatching { refreshRows() }
        runCatching { AppearanceSync.scheduleDeferredSync(this) }
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel; at density 2.625, 20dp gives
     * 52.5 + 0.5 = 53 px.
     */
    fun dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        /** Kotlin's class-init marker that Java callers read; always 0. */
        @JvmField val defaultValue = 0

        @JvmStatic
        fun performHaptic(view: View) {
            try {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            } catch (_: Throwable) {}
        }
    }
}
