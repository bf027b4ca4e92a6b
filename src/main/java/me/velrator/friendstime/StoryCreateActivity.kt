/*
 * Builds a story from one photo, one video or a 2–4 image collage, lets the user filter, draw on,
 * caption, link and add music to it, and then uploads it. Picked media is decoded off the main
 * thread into a JPEG in cacheDir, and mediaFile always points at the newest such file. bakeFilter
 * and bakeDrawing each write the photo into a new cache file and swap mediaFile, so the upload
 * sends whatever was baked last. Until it is baked, a filter exists only as a ColorFilter on the
 * preview ImageView. submitStory posts the raw file with the caption and optional link in the
 * query string. uploadStickers sends each placed sticker as a separate form request for a given
 * story id, or finishes at once when there is nothing to send.
 */
package me.velrator.friendstime

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import app.core.ActionTask4
import app.core.ActivityResultHandler4
import app.core.ActivityTextWatcher
import app.core.AppHelpers5
import app.core.AppUtils4
import app.core.BackPressedHandler
import app.core.BrushSizeListener
import app.core.CallbackDispatcher
import app.core.CallbackDispatcher7
import app.core.ClickDispatcher2
import app.core.ClickDispatcher4
import app.core.DeferredAction6
import app.core.DialogFactory
import app.core.Errors
import app.core.FileTransferUtils
import app.core.JsonResponseCallback6
import app.core.MentionUserAdapter
import app.core.MessageBanner
import app.core.PlacedSticker
import app.core.SerializableInt
import app.core.SessionManager
import app.core.SheetDialog
import app.core.StoryApi
import app.core.StoryComposeTask
import app.core.StoryCreateClickListener
import app.core.StoryCreateClickListener2
import app.core.StoryCreateLazyProvider
import app.core.StoryMediaTask
import app.core.StoryStickerAction
import app.core.TaggedHolder
import app.core.TaskRunnable10
import app.core.TextStyle
import app.core.ThemedActivity

import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import java.util.Locale

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONObject
import app.core.ResponseCallback3

/**
 * Story-Ersteller: Foto, Video oder Collage auswählen, bearbeiten und hochladen.
 */
class StoryCreateActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var preview: ImageView
    lateinit var emptyState: LinearLayout
    lateinit var controls: LinearLayout
    lateinit var caption: EditText
    lateinit var loader: ProgressBar
    /**
     * Main-thread handler, so that work finished on background threads can post its UI updates
     * back to the main thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The file that will be uploaded. It is null until media is picked or restored. Baking
     * replaces it with a new cache file and leaves the old file on disk.
     */
    @JvmField var mediaFile: File? = null
    /**
     * When true, onSaveInstanceState stores nothing. submitStory resets it to false only on the
     * "no media picked" path.
     */
    @JvmField var isPosting = false
    /**
     * Videos skip filter baking, and the filter row is hidden for them on restore.
     */
    @JvmField var isVideo = false

    // Aktueller Filter-Index (wird in der Vorschau als ColorFilter angewendet)
    @JvmField var filterIndex = 0
    /**
     * Row that is hidden for videos and shown for photos when state is restored.
     */
    lateinit var filterRow: HorizontalScrollView
    lateinit var filterContainer: LinearLayout
    /**
     * Lazily supplied chip labels. onCreate casts this to Array<String> and creates one chip per
     * entry, so chip i corresponds to filter index i.
     */
    val filterNames by lazy { StoryCreateLazyProvider(this, 0).invoke() }

    // Ausgewähltes Musik-Stück (0 = keine Musik)
    @JvmField var musicId = 0
    /**
     * Title and artist are optional. updateMusicLabel joins whichever of them are non-null.
     */
    @JvmField var musicTitle: String? = null
    @JvmField var musicArtist: String? = null

    // Musik-Zeile unter dem Vorschaubild (nur sichtbar wenn ein Track gewählt ist)
    var musicLabel: TextView? = null
    var musicBar: LinearLayout? = null

    // Sticker/Text-Overlay über dem Vorschaubild
    lateinit var stickerOverlay: StoryStickerOverlay

    /**
     * Both values are sent only when linkUrl is not blank. The label may be null, and it is then
     * sent as an empty string.
     */
    @JvmField var linkUrl: String? = null
    @JvmField var linkLabel: String? = null

    // Zeichnen
    lateinit var drawingView: StoryDrawingView
    @JvmField var isDrawing = false
    /**
     * Colors offered for drawing; -1 is the ARGB int for opaque white.
     */
    @JvmField val brushColors = listOf(
        -1,
        AppUtils4.colorRes(R.color.story_create_draw_red),
        AppUtils4.colorRes(R.color.story_create_draw_yellow),
        AppUtils4.colorRes(R.color.story_create_draw_green),
        AppUtils4.colorRes(R.color.story_create_draw_blue)
    )
    /**
     * Brush widths before density scaling.
     */
    @JvmField val brushSizes = listOf(6f, 12f, 22f)

    // Erwähnungs-Vorschläge am Beschriftungsfeld
    lateinit var mentionList: RecyclerView
    lateinit var mentionAdapter: MentionUserAdapter
    /**
     * A second main-looper handler, kept separate from mainHandler.
     */
    val callbackHandler = Handler(Looper.getMainLooper())

    @JvmField var pendingLoad: TaskRunnable10? = null

    /**
     * Every launcher is registered in a property initializer, because registerForActivityResult
     * must be called before the activity reaches STARTED. Each one gets its own
     * ActivityResultHandler4 index (0–7), which selects how its result is handled.
     */
    val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> ActivityResultHandler4(this, 0).onActivityResult(result) }

    val contentPicker: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { result -> ActivityResultHandler4(this, 1).onActivityResult(result) }

    /** Mehrfach-Bildauswahl für den Collage-Modus. */
    val multiPicker: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { result -> ActivityResultHandler4(this, 2).onActivityResult(result) }

    val editorLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> ActivityResultHandler4(this, 3).onActivityResult(result) }

    val trimLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> ActivityResultHandler4(this, 4).onActivityResult(result) }

    /** In-App-Kamera. */
    @JvmField val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> ActivityResultHandler4(this, 5).onActivityResult(result) }

    val optionsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> ActivityResultHandler4(this, 6).onActivityResult(result) }

    val extrasLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> ActivityResultHandler4(this, 7).onActivityResult(result) }

    /** Wendet den gewählten Filter dauerhaft auf das Foto an (nicht bei Videos). */
    fun bakeFilter() {
        // Index 0 means no filter, and videos are never re-encoded, so both cases return before
        // any file is touched.
        val index = filterIndex
        if (index == 0 || isVideo) return
        val file = mediaFile ?: return
        // An index with no matrix returns early, and then mediaFile stays unchanged.
        val matrix = filterMatrix(index) ?: return
        try {
            val source = BitmapFactory.decodeFile(file.absolutePath) ?: return
            // The output is a new ARGB_8888 bitmap of the same size. Drawing the source through
            // the ColorMatrix paint changes only the colors and keeps the geometry.
            val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val paint = Paint()
            paint.colorFilter = ColorMatrixColorFilter(matrix)
            paint.isFilterBitmap = true
            canvas.drawBitmap(source, 0f, 0f, paint)
            // The timestamped name makes every bake produce a new file, so the previous mediaFile
            // is never overwritten while something might still read it.
            val out = File(cacheDir, "story_fx_${System.currentTimeMillis()}.jpg")
            FileOutputStream(out).use { result.compress(Bitmap.CompressFormat.JPEG, 88, it) }
            // mediaFile is switched only after the JPEG has been written completely. A failure
            // before this point keeps the old file.
            mediaFile = out
            try {
                source.recycle()
                result.recycle()
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            // Any decode, allocation or write error is logged and swallowed, and the story then
            // goes out with the unbaked file.
            AppHelpers5.logWarning("Filter bake failed: ", e.message, "StoryCreate")
        }
    }

    /** Liest ein Bild, verkleinert es auf höchstens 1920 px, dreht es laut EXIF und legt es im Cache ab. */
    fun prepareImage(uri: Uri): File? {
        // First pass: with inJustDecodeBounds set, only the width and height are read and no
        // pixels are allocated.
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        val outWidth = bounds.outWidth
        val outHeight = bounds.outHeight
        // A size of zero or less means the stream could not be read as an image. That falls
        // through to the "could not be read" failure.
        if (outWidth > 0 && outHeight > 0) {
            var sample = 1
            // Doubles the sample while either side would still be at least 1920 after halving.
            // Example: for 4000x3000, sample 1 gives 2000 ≥ 1920, so sample becomes 2; at 2,
            // 4000/4 = 1000 and 3000/4 = 750, so the loop stops and the decode is about 2000x1500.
            while (outWidth / (sample * 2) >= 1920 || outHeight / (sample * 2) >= 1920) sample *= 2
            val options = BitmapFactory.Options()
            options.inSampleSize = sample
            val decoded = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            if (decoded != null) {
                // The final scale fits the longer side to 1920 and never enlarges. Example: for
                // 2000x1500, min(0.96, min(1.28, 1)) = 0.96, which gives 1920x1440. A bitmap
                // already within bounds keeps scale 1.
                val scale = minOf(1920f / decoded.width, minOf(1920f / decoded.height, 1f))
                var bitmap = decoded
                if (scale < 1f) {
                    val scaled = Bitmap.createScaledBitmap(
                        decoded, (decoded.width * scale).toInt(), (decoded.height * scale).toInt(), true
                    )
                    // createScaledBitmap may return the same instance. The original is recycled
                    // only if a new bitmap came back.
                    if (scaled != decoded) {
                        decoded.recycle()
                        bitmap = scaled
                    }
                }
                try {
                    // The EXIF orientation is read from a third, fresh stream, because the earlier
                    // streams were used up by decoding. The rotation is applied after scaling, so
                    // the 1920 limit holds for both orientations.
                    contentResolver.openInputStream(uri)?.use { stream ->
                        val deg = when (
                            ExifInterface(stream)
                                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        ) {
                            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                            else -> 0f
                        }
                        // Mirrored and transposed EXIF orientations map to 0 here, so only plain
                        // 90, 180 and 270 degree rotations are corrected.
                        if (deg != 0f) {
                            val rotated = Bitmap.createBitmap(
                                bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(deg) }, true
                            )
                            if (rotated != bitmap) {
                                bitmap.recycle()
                                bitmap = rotated
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Ohne EXIF-Daten bleibt das Bild unverändert
                }
                // Re-encoded as JPEG at quality 85, whatever the input format was. Only the cached
                // copy is kept.
                val out = File(cacheDir, "story_${System.currentTimeMillis()}.jpg")
                FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
                bitmap.recycle()
                return out
            }
            // The bounds were readable but the full decode returned null.
            Errors.fail("Decode fehlgeschlagen")
            return null
        }
        Errors.fail("Bild konnte nicht gelesen werden")
        return null
    }

    /** Filter-Chip-Hintergrund; der gewählte Chip ist hervorgehoben. */
    fun filterChipBackground(selected: Boolean): GradientDrawable = GradientDrawable().apply {
        // At density 2.75, dpToPx(24) gives 66 px. That radius is large enough to round typical
        // chip heights into a pill shape.
        cornerRadius = dpToPx(24).toFloat()
        setColor(AppUtils4.colorRes(if (selected) R.color.story_create_chip_selected else R.color.story_create_chip_bg))
    }

    /**
     * Shows the loader and hides the empty state right away on the main thread. The actual
     * decoding runs on a new background thread in TaskRunnable10 (mode 3).
     */
    fun loadPickedMedia(uri: Uri) {
        loader.visibility = View.VISIBLE
        emptyState.visibility = View.GONE
        Thread(TaskRunnable10(this, uri, 3)).start()
    }

    /**
     * Same UI switch as loadPickedMedia, but the background task StoryComposeTask is given the
     * whole URI list for the collage path.
     */
    fun loadPickedImages(uris: List<Uri>) {
        loader.visibility = View.VISIBLE
        emptyState.visibility = View.GONE
        Thread(StoryComposeTask(this, uris, 0)).start()
    }

    /** Öffnet den Link-Dialog mit den aktuellen Werten. */
    fun showLinkDialog(currentUrl: String?, currentLabel: String?) {
        // A sheet must not be attached to a finishing or destroyed activity, so the method returns
        // immediately.
        if (isFinishing || isDestroyed) return
        val d = resources.displayMetrics.density
        // URL field with up to 500 characters; the label field below is limited to 60.
        val urlIn = createInputField(this, d, getString(R.string.story_create_link_hint), 500, true)
        val labelIn: TextView = createInputField(this, d, getString(2131962127), 60, false)
        // Moves the cursor to the end so that editing an existing URL continues after its last
        // character.
        if (currentUrl != null) { urlIn.setText(currentUrl); urlIn.setSelection(urlIn.text.length) }
        if (currentLabel != null) { labelIn.text = currentLabel }

        val box = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding((2 * d).toInt(), 0, (2 * d).toInt(), (4 * d).toInt())
            addView(urlIn); addView(labelIn)
        }
        val sheet = DialogFactory.createSheet(
            this, getString(R.string.story_create_link_title), null, false
        )
        val sheetDialog = sheet.second as SheetDialog
        sheet.addWithMargins(box, 0, 8)
        // The save action receives both fields and the activity, and reads their text when it is
        // tapped. Cancel passes a null onClick and simply closes the sheet.
        TaggedHolder.addAction(
            sheet, R.drawable.ic_generic_save, getString(R.string.story_create_link_save),
            false, null, null, ActionTask4(urlIn, labelIn, this, this, 10), 0
        )
        TaggedHolder.addAction(sheet, R.drawable.ic_generic_delete, getString(R.string.btn_cancel), false, null, null, null, 0)
        // Tuning the sheet's behavior and soft-input mode is best effort. If it throws, the dialog
        // is still shown with its defaults.
        runCatching {
            sheetDialog.behavior.isDraggable = true
            sheetDialog.behavior.setState(3)
            sheetDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        sheet.showDialog()
    }

    /**
     * Shows a confirm/cancel prompt with "OK" as the confirm label. onConfirm is wrapped in
     * JsonResponseCallback6 and is not called directly here.
     */
    fun showConfirmDialog(title: String, message: String, onConfirm: () -> Unit) {
        FileTransferUtils.showInputDialog(
            this, title, null, message, null, "OK", getString(R.string.btn_cancel), "✏️",
            false, false, false, 0, false, null, JsonResponseCallback6(8, { _ -> onConfirm() }), 0
        )
    }

    /**
     * Truncates toward zero. For example, 7 dp at density 2.75 is 19.25, which becomes 19 px.
     */
    fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /** Setzt den Filter-Index und markiert den gewählten Chip. */
    fun selectFilter(index: Int) {
        // Only the index and the preview change here. The photo file is left alone until
        // bakeFilter runs.
        filterIndex = index
        // Every chip is repainted, so exactly one chip shows the selected background and carries
        // the "on" state description. The others get null, which clears any earlier description.
        for (i in 0 until filterContainer.childCount) {
            (filterContainer.getChildAt(i) as? TextView)?.apply {
                background = filterChipBackground(i == index)
                ViewCompat.setStateDescription(
                    this, if (i == index) getString(R.string.a11y_toggle_on) else null
                )
            }
        }
        val matrix = filterMatrix(filterIndex)
        // Index 0, or any index without a matrix, removes the preview filter.
        preview.colorFilter = if (matrix != null) ColorMatrixColorFilter(matrix) else null
    }

    /** Lädt die gewählte Datei samt Beschriftung und optionalem Link als Story hoch. */
    fun submitStory() {
        val file = mediaFile
        // Without media there is nothing to send. isPosting is reset so the selection can be saved
        // again, and the user is warned.
        if (file == null) {
            isPosting = false
            MessageBanner.showWarning(this, getString(R.string.story_create_pick_first))
            return
        }

        val token = session.getAuthToken()
        // A missing auth token closes the screen instead of sending an unauthenticated request.
        if (token == null) {
            finish()
            return
        }

        // The controls are hidden while the request is in flight. They are not shown again
        // anywhere in this method.
        loader.visibility = View.VISIBLE
        controls.visibility = View.GONE

        val api = StoryApi(token)
        val captionText = caption.text.toString()
        val lUrl = linkUrl
        val lLabel = linkLabel
        val uploader = CallbackDispatcher7(this, api, 18)
        // The MIME type comes only from the file extension, compared case-insensitively. Example:
        // "clip.MOV" becomes video/quicktime, and any unknown or empty extension is sent as
        // image/jpeg.
        val mimeType = when (file.extension.lowercase(Locale.ROOT)) {
            "gif" -> "image/gif"
            "mp4" -> "video/mp4"
            "mov" -> "video/quicktime"
            "png" -> "image/png"
            "webm" -> "video/webm"
            "webp" -> "image/webp"
            else -> "image/jpeg"
        }
        val body = file.asRequestBody(mimeType.toMediaTypeOrNull())
        // The caption travels in the query string, so it is URL-encoded as UTF-8. For example, a
        // space becomes "+".
        val encodedCaption = URLEncoder.encode(captionText, "UTF-8")
        var linkParams = ""
        // Link parameters are added only for a non-blank URL. The URL and label are trimmed before
        // encoding, and link_pos is always "bottom".
        if (lUrl != null && !lUrl.isBlank()) {
            val encodedUrl = URLEncoder.encode(lUrl.trim(), "UTF-8")
            val label = lLabel?.trim() ?: ""
            linkParams = "&link_url=$encodedUrl&link_label=${URLEncoder.encode(label, "UTF-8")}&link_pos=bottom"
        }
        val request = Request.Builder()
            .url("https://stories.example/ajax/api_stories.php?action=create_raw&caption=$encodedCaption$linkParams")
            .header("Authorization", "Bearer $token")
            .post(body)
            .build()
        // The upload is asynchronous through OkHttp's enqueue. The response is passed to
        // ResponseCallback3 (code 23) together with the uploader dispatcher that holds the
        // StoryApi.
        api.getHttpClient().newCall(request).enqueue(ResponseCallback3(23, uploader))
    }

    /** Link-Leiste unter der Vorschau; ausgeblendet, solange kein Link gesetzt ist. */
    fun updateLinkPreview() {
        // Returns quietly when the layout has no link bar.
        val bar = findViewById<LinearLayout?>(R.id.linkBar) ?: return
        val tv = findViewById<TextView?>(R.id.linkBarText) ?: return
        val url = linkUrl
        if (url.isNullOrBlank()) { bar.visibility = View.GONE; return }
        val host = runCatching { Uri.parse(url).host }.getOrNull()?.removePrefix("www.") ?: url
        // A non-blank label is shown before the host, separated by " · ". A blank or null label
        // shows the host alone.
        val display = linkLabel?.takeIf { !it.isBlank() }?.let { "$it · $host" } ?: host
        tv.text = "🔗 $display"
        tv.contentDescription = getString(R.string.a11y_story_link_preview, display)
        bar.visibility = View.VISIBLE
    }

    fun updateMusicLabel() {
        // Only a positive id counts as a selection; 0 means no music.
        if (musicId > 0) {
            // Joins the title and artist that are not null. For example, a title with no artist
            // shows only the title. If both are missing, or the joined text is blank, the generic
            // label containing musicId is used.
            val base = listOfNotNull(musicTitle, musicArtist)
                .joinToString(" — ").ifBlank { getString(R.string.story_create_music_selected_generic, musicId) }
            musicLabel?.text = "🎵 $base"
            musicBar?.visibility = View.VISIBLE
        } else {
            musicBar?.visibility = View.GONE
        }
    }

    /** Lädt die platzierten Sticker zur erstellten Story hoch; ohne Sticker wird direkt abgeschlossen. */
    fun uploadStickers(api: StoryApi, storyId: Int, altMessage: Boolean) {
        // The overlay is read only if onCreate has already initialized it. The list is copied so
        // that later changes to placedStickers do not affect this loop.
        val stickers: List<PlacedSticker> =
            if (::stickerOverlay.isInitialized) stickerOverlay.stickerViews.toList() else emptyList()
        // The requests are sent only when there is at least one sticker and a positive story id.
        // Otherwise, the code below immediately reports success and finishes.
        if (stickers.isNotEmpty() && storyId > 0) {
            // Two counters are shared by all sticker callbacks: remaining starts at the sticker
            // count and finished starts at 0. Each request's DeferredAction6 receives the same
            // instances.
            val remaining = SerializableInt(0)
            remaining.value = stickers.size
            val finished = SerializableInt(0)
            for (sticker in stickers) {
                val type = sticker.type
                val payload = sticker.payload.toString()
                val x = sticker.posXPct
                val y = sticker.posYPct
                // The rotation is truncated to whole degrees before sending. For example, 37.9
                // becomes 37.
                val rotation = sticker.rotationDeg.toInt()
                val scale = sticker.scale
                val callback = DeferredAction6(this, finished, remaining, altMessage, stickers)
                val body = FormBody.Builder()
                    .add("story_id", storyId.toString())
                    .add("sticker_type", type)
                    .add("payload_json", payload)
                    .add("position_x", x.toString())
                    .add("position_y", y.toString())
                    .add("rotation_deg", rotation.toString())
                    .add("scale", scale.toString())
                    .build()
                val request = Request.Builder()
                    .url("https://stories.example/ajax/story_stickers.php?action=add_to_story")
                    .header("Authorization", "Bearer ${api.accessToken}")
                    .post(body)
                    .build()
                // One asynchronous POST per sticker, all sent at once. Their completion order is
                // not defined.
                api.getHttpClient().newCall(request).enqueue(ResponseCallback3(22, callback))
            }
            // The method returns here. Finishing the activity is left to the sticker callbacks.
            return
        }
        loader.visibility = View.GONE
        // altMessage selects which of two success strings is shown.
        MessageBanner.showSuccess(this, getString(if (altMessage) 2131956384 else 2131956382))
        // RESULT_OK lets the caller know that a story was created.
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is forced to black. The insets controller below then requests light
        // (non-dark) icons on both system bars to match.
        window.statusBarColor = 0xFF000000.toInt()
        val activityWindow: Window? = window
        if (activityWindow != null) {
            // Any failure while adjusting the system bars is ignored, so the screen still opens.
            try {
                val insetsController = WindowCompat.getInsetsController(activityWindow, activityWindow.decorView)
                insetsController.isAppearanceLightStatusBars = false
                insetsController.isAppearanceLightNavigationBars = false
            } catch (e: Throwable) {
            }
        }
        setContentView(R.layout.activity_story_create)

        session = SessionManager(this)
        preview = findViewById(R.id.previewImage)
        filterRow = findViewById(R.id.filterRow)
        filterContainer = findViewById(R.id.filterContainer)
        // Clears the layout's own chip children so that only the chips created from filterNames
        // remain.
        filterContainer.removeAllViews()
        for (i in 0 until (filterNames as Array<String>).size) {
            val chip = TextView(this).apply {
                text = (filterNames as Array<String>)[i]
                TextViewCompat.setTextAppearance(this, 2132017823)
                setTextColor(ContextCompat.getColor(context, R.color.story_create_editor_text))
                gravity = Gravity.CENTER_VERTICAL
                // Mindesthöhe 48 dp als Touch-Ziel
                minHeight = (48f * context.resources.displayMetrics.density + 0.5f).toInt()
                setPadding(dpToPx(14), dpToPx(7), dpToPx(14), dpToPx(7))
                background = filterChipBackground(i == filterIndex)
                if (i == filterIndex) {
                    ViewCompat.setStateDescription(this, getString(R.string.a11y_toggle_on))
                }
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = dpToPx(8) }
                // Each chip's listener receives its own position i. That position is the filter
                // index that applies to the chip.
                setOnClickListener(StoryCreateClickListener2(this@StoryCreateActivity, i, 1))
            }
            filterContainer.addView(chip)
        }
        emptyState = findViewById(R.id.emptyState)
        controls = findViewById(R.id.controls)
        caption = findViewById(R.id.captionInput)
        findViewById<TextView>(R.id.charCount).setOnClickListener(StoryCreateClickListener(this, 17))
        loader = findViewById(R.id.loader)

        // Zurück-Pfeil und Zurück-Geste teilen sich dieselbe Aktion
        val backArrow: View? = findViewById(2131365102)
        // One shared action for both the back arrow and the system back gesture, so they always
        // behave the same.
        val goBack = CallbackDispatcher(this, StoryCreateLazyProvider(this, 1), 5)
        backArrow?.setOnClickListener(ClickDispatcher4(4, goBack))
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(4, goBack))

        findViewById<MaterialButton>(2131365091).setOnClickListener(StoryCreateClickListener(this, 9))
        findViewById<MaterialButton>(2131365088).setOnClickListener(StoryCreateClickListener(this, 10))
        findViewById<MaterialButton>(2131365094).setOnClickListener(StoryCreateClickListener(this, 11))
        findViewById<MaterialButton>(2131365099).setOnClickListener(StoryCreateClickListener(this, 12))
        findViewById<MaterialButton>(2131365095).setOnClickListener(StoryCreateClickListener(this, 13))
        findViewById<MaterialButton>(2131365089).setOnClickListener(StoryCreateClickListener(this, 14))
        findViewById<MaterialButton>(2131365097).setOnClickListener(StoryCreateClickListener(this, 15))
        musicBar = findViewById(R.id.musicBar)
        musicLabel = findViewById(R.id.musicLabel)
        findViewById<MaterialButton>(2131365093).setOnClickListener(StoryCreateClickListener(this, 16))
        findViewById<ImageButton>(2131365125).setOnClickListener(StoryCreateClickListener(this, 0))
        findViewById<TextView>(R.id.linkBarText).setOnClickListener(StoryCreateClickListener(this, 1))
        findViewById<ImageButton>(2131365119).setOnClickListener(StoryCreateClickListener(this, 2))
        // Sticker/Text-Overlay im Bearbeitungsmodus
        stickerOverlay = findViewById(R.id.stickerOverlay)
        // Lets the user move and edit stickers on this screen.
        stickerOverlay.editable = true
        findViewById<MaterialButton>(2131365096).setOnClickListener(StoryCreateClickListener(this, 3))
        // Zeichnen: Leinwand über dem Vorschaubild
        drawingView = findViewById(R.id.drawingView)
        val drawToolbar = findViewById<LinearLayout>(R.id.drawToolbar)
        // This button receives the draw toolbar view, so its handler can show or hide it.
        findViewById<MaterialButton>(2131365090).setOnClickListener(ClickDispatcher2(this, drawToolbar, 12))
        findViewById<MaterialButton>(2131365113).setOnClickListener(StoryCreateClickListener(this, 4))
        findViewById<MaterialButton>(2131365110).setOnClickListener(StoryCreateClickListener(this, 5))
        // Pinselfarben
        listOf(R.id.colorWhite, R.id.colorRed, R.id.colorYellow, R.id.colorGreen, R.id.colorDarkBlue)
            .forEachIndexed { i, id ->
                findViewById<View>(id).setOnClickListener(StoryCreateClickListener2(this, i, 0))
            }
        // Pinselgrößen
        val density = resources.displayMetrics.density
        // Each size button receives its index and the screen density.
        listOf(R.id.sizeSmall, R.id.sizeMedium, R.id.sizeLarge).forEachIndexed { i, id ->
            findViewById<MaterialButton>(id).setOnClickListener(BrushSizeListener(this, i, density))
        }
        findViewById<MaterialButton>(2131365098).setOnClickListener(StoryCreateClickListener(this, 6))
        mentionList = findViewById(R.id.mentionList)
        mentionList.layoutManager = LinearLayoutManager(this)
        // A tapped mention suggestion is passed to StoryStickerAction with this activity.
        mentionAdapter = MentionUserAdapter(StoryStickerAction(this, 0))
        mentionList.adapter = mentionAdapter
        findViewById<MaterialButton>(2131365092).setOnClickListener(StoryCreateClickListener(this, 7))
        // Every caption edit goes through ActivityTextWatcher.
        caption.addTextChangedListener(ActivityTextWatcher(this, 0))
        findViewById<MaterialButton>(2131365087).setOnClickListener(StoryCreateClickListener(this, 8))

        // Zustand wiederherstellen, damit ein Wechsel zu Musik/Editor das gewählte Bild nicht verliert.
        if (savedInstanceState != null) {
            // The whole restore runs inside runCatching, so a bad or partial bundle is logged and
            // the screen opens empty instead of crashing.
            runCatching {
                musicId = savedInstanceState.getInt("sc_music_id", 0)
                musicTitle = savedInstanceState.getString("sc_music_title")
                musicArtist = savedInstanceState.getString("sc_music_artist")
                if (musicId > 0) updateMusicLabel()
                val savedLinkUrl = savedInstanceState.getString("sc_link_url")
                val savedLinkLabel = savedInstanceState.getString("sc_link_label")
                val path = savedInstanceState.getString("sc_picked_path")
                if (!path.isNullOrBlank()) {
                    val file = File(path)
                    // The saved path is used only if the cache file still exists and is not empty.
                    // Otherwise the music stays restored but the media, filter and link are
                    // dropped.
                    if (file.exists() && file.length() > 0) {
                        val wasVideo = savedInstanceState.getBoolean("sc_picked_video", false)
                        mediaFile = file; isVideo = wasVideo
                        // The link is restored only together with a valid media file.
                        if (!savedLinkUrl.isNullOrBlank()) {
                            linkUrl = savedLinkUrl; linkLabel = savedLinkLabel
                            updateLinkPreview()
                        }
                        emptyState.visibility = View.GONE
                        preview.visibility = View.VISIBLE
                        controls.visibility = View.VISIBLE
                        if (wasVideo) {
                            filterRow.visibility = View.GONE
                            // Video previews are loaded on a background thread, and the filter row
                            // stays hidden.
                            Thread(StoryMediaTask(file, this)).start()
                        } else {
                            preview.setImageURI(Uri.fromFile(file))
                            filterRow.visibility = View.VISIBLE
                            // A saved index outside the chip range is clamped. For example, a
                            // negative value becomes 0 and a value past the end becomes the last
                            // chip.
                            selectFilter(
                                savedInstanceState.getInt("sc_filter", 0)
                                    .coerceIn(0, (filterNames as Array<String>).size - 1)
                            )
                        }
                    }
                }
            }.onFailure { AppHelpers5.logWarning("Restore failed: ", it.message, "StoryCreate") }
        }

        // Vorbelegung aus dem Intent (nur beim ersten Start)
        runCatching {
            // The prefill is read only on the first creation. On recreation the restored state
            // wins, and the intent's file is not decoded again.
            val prefillPath = if (savedInstanceState == null) intent.getStringExtra("prefill_path") else null
            if (!prefillPath.isNullOrBlank()) {
                val f = File(prefillPath)
                // A prefilled file that is missing or empty is ignored without a message.
                if (f.exists() && f.length() > 0) loadPickedMedia(Uri.fromFile(f))
            }
            val prefillText = if (savedInstanceState == null) intent.getStringExtra("prefill_caption") else null
            if (!prefillText.isNullOrBlank()) caption.setText(prefillText)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The camera opens only for the two request codes handled here, and only if the CAMERA
        // permission is actually granted now. A denial does nothing.
        if ((requestCode == REQ_CAMERA || requestCode == REQ_VIDEO) &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // Nach der Einwilligung startet die In-App-Kamera direkt.
            try {
                // Launched in "video" mode for the video request code, otherwise in "photo" mode;
                // the result arrives through cameraLauncher.
                cameraLauncher.launch(
                    Intent(this, InAppCameraActivity::class.java)
                        .putExtra("mode", if (requestCode == REQ_VIDEO) "video" else "photo")
                )
            } catch (e: Exception) {
                // An error from launching the camera is shown to the user as a banner.
                MessageBanner.showError(this, getString(R.string.story_create_camera_failed, e.message))
            }
        }
    }

    /** Sichert die Auswahl, solange noch nicht gepostet wird. */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // While posting, nothing of the selection is saved, so a recreated activity starts without
        // the picked media.
        if (isPosting) return
        // Only the path is saved. Restoring depends on the cache file still being there.
        mediaFile?.let { outState.putString("sc_picked_path", it.absolutePath) }
        outState.putBoolean("sc_picked_video", isVideo)
        outState.putInt("sc_filter", filterIndex)
        outState.putInt("sc_music_id", musicId)
        musicTitle?.let { outState.putString("sc_music_title", it) }
        musicArtist?.let { outState.putString("sc_music_artist", it) }
        linkUrl?.let { outState.putString("sc_link_url", it) }
        linkLabel?.let { outState.putString("sc_link_label", it) }
    }

    fun addTextSticker(text: String, style: TextStyle) {
        // A text sticker's payload is JSON holding the text and the enum name of the style.
        // uploadStickers later sends it as payload_json.
        val payload = JSONObject().put("text", text).put("style", style.name)
        stickerOverlay.addSticker(payload, "text")
    }

    /** Backt die Zeichnung auf das aktuelle Foto und ersetzt die Mediendatei. */
    fun bakeDrawing(overlay: Bitmap) {
        val file = mediaFile ?: return
        try {
            // The photo is decoded at full resolution, so the drawing is baked in at the photo's
            // own size rather than the screen's.
            val base = BitmapFactory.decodeFile(file.absolutePath) ?: return
            val w = base.width; val h = base.height
            // The overlay covers the preview area, and the photo was fitted inside it. The smaller
            // ratio is the fit scale. Example: a 2000x1500 photo under a 1080x1080 overlay gives
            // min(0.54, 0.72) = 0.54.
            val scale = minOf(overlay.width.toFloat() / w.toFloat(), overlay.height.toFloat() / h.toFloat())
            if (w <= 0 || h <= 0 || scale <= 0f) return
            // Die Zeichnung liegt zentriert eingepasst über dem Foto; zurück auf Bildkoordinaten abbilden
            val bakeOffX = (overlay.width - w * scale) / 2f
            // Centering offsets inside the overlay. For the example, the fitted photo is 1080x810,
            // so offX = 0 and offY = (1080 − 810) / 2 = 135.
            val bakeOffY = (overlay.height - h * scale) / 2f
            val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            canvas.drawBitmap(base, 0f, 0f, null)
            // Scaling comes before translating, so an overlay point (x, y) lands at ((x − offX) /
            // scale, (y − offY) / scale). For the example, overlay (0, 135) maps to photo (0, 0),
            // and strokes in the letterbox bands fall outside the photo.
            canvas.scale(1f / scale, 1f / scale)
            canvas.translate(-bakeOffX, -bakeOffY)
            val paint = Paint()
            paint.isFilterBitmap = true
            canvas.drawBitmap(overlay, 0f, 0f, paint)
            val out = File(cacheDir, "story_draw_${System.currentTimeMillis()}.jpg")
            FileOutputStream(out).use { result.compress(Bitmap.CompressFormat.JPEG, 88, it) }
            // As with bakeFilter, mediaFile changes only after the new JPEG has been written. On
            // any failure the undrawn photo is kept.
            mediaFile = out
            try {
                base.recycle()
                result.recycle()
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            AppHelpers5.logWarning("Drawing bake failed: ", e.message, "StoryCreate")
        }
    }

    companion object {
        // Class-init markers: the dispatchers read these (as int 0) under these names and discard them.
        const val staticState = 0
        const val STABILITY = 0
        const val stable = 0
        const val PICK_CODE = 0
        const val DEFAULT_INT = 0
        const val STATE_NONE = 0
        const val defaultValue = 0
        const val DEFAULT_MODE = 0
        const val NONE = 0
        const val INIT_MARKER = 0
        const val INIT_FLAG = 0

        /**
         * Matches the index for which filterMatrix returns null and bakeFilter returns early.
         */
        const val NO_FILTER = 0

        /**
         * Request codes that onRequestPermissionsResult recognizes before starting the camera.
         */
        private const val REQ_CAMERA = 1001

        private const val REQ_VIDEO = 1002

        /**
         * Setzt 2-4 Bilder zu einer 1080x1080-Collage zusammen. Die Anzahl bestimmt das Layout:
         * 2 → zwei Spalten · 3 → ein breites Feld über zwei Quadraten · 4 → 2x2-Raster.
         * Jedes Bild füllt seine Kachel zentriert zugeschnitten aus.
         */
        @JvmStatic
        fun composeCollage(uris: List<Uri>, activity: StoryCreateActivity): File? {
            // Images past the fourth are ignored, and fewer than two produce no collage at all.
            val count = minOf(uris.size, 4)
            if (count < 2) return null
            // Kacheln als [x, y, Breite, Höhe] im 1080x1080-Feld
            val rects: List<IntArray> = when (count) {
                // Each tile is 536 px with an 8 px gap (536 + 8 = 544, and 544 + 536 = 1080). The
                // white background fill shows through the gaps.
                2 -> listOf(intArrayOf(0, 0, 536, 1080), intArrayOf(544, 0, 536, 1080))
                3 -> listOf(intArrayOf(0, 0, 1080, 536), intArrayOf(0, 544, 536, 536), intArrayOf(544, 544, 536, 536))
                else -> listOf(intArrayOf(0, 0, 536, 536), intArrayOf(544, 0, 536, 536), intArrayOf(0, 544, 536, 536), intArrayOf(544, 544, 536, 536))
            }
            val size = 1080
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            rects.forEachIndexed { i, r ->
                if (i >= uris.size) return@forEachIndexed
                val (rx, ry, rw, rh) = r
                // The sampling target is the larger side of the tile. For a 1080x536 tile it is
                // 1080.
                val minSide = maxOf(rw, rh)
                // Erst nur die Maße lesen, dann mit passendem inSampleSize dekodieren
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                activity.contentResolver.openInputStream(uris[i])?.use { BitmapFactory.decodeStream(it, null, bounds) }
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return@forEachIndexed
                var sample = 1
                // Doubles the sample only while both halved sides still cover the target, so the
                // decode never drops below the tile's larger side. Example: 4000x3000 against 1080
                // stops at sample 2, giving 2000x1500.
                while (bounds.outWidth / (sample * 2) >= minSide && bounds.outHeight / (sample * 2) >= minSide) sample *= 2
                // An image that cannot be opened or decoded leaves its tile white, and the loop
                // continues with the next one.
                val srcBmp = activity.contentResolver
                    .openInputStream(uris[i])
                    ?.use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample }) }
                    ?: return@forEachIndexed
                // EXIF-Ausrichtung anwenden, sonst liegen Handyfotos gedreht
                var oriented = srcBmp
                try {
                    activity.contentResolver.openInputStream(uris[i])?.use { stream ->
                        val deg = when (
                            ExifInterface(stream)
                                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        ) {
                            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                            else -> 0f
                        }
                        if (deg != 0f) {
                            val rotated = Bitmap.createBitmap(
                                oriented, 0, 0, oriented.width, oriented.height, Matrix().apply { postRotate(deg) }, true
                            )
                            if (rotated != oriented) {
                                oriented.recycle()
                                oriented = rotated
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Ohne EXIF-Daten bleibt das Bild unverändert
                }
                val sw = oriented.width
                val sh = oriented.height
                if (sw >= 1 && sh >= 1) {
                    // Zentrierter Ausschnitt, der die Kachel vollständig füllt
                    val factor = maxOf(rw / sw.toFloat(), rh / sh.toFloat())
                    // coerceAtLeast(1) keeps the source rect from having zero width or height for
                    // extreme aspect ratios.
                    val cropW = ((rw / factor).toInt()).coerceAtLeast(1)
                    val cropH = ((rh / factor).toInt()).coerceAtLeast(1)
                    val sx = ((sw - cropW) / 2).coerceAtLeast(0)
                    val sy = ((sh - cropH) / 2).coerceAtLeast(0)
                    canvas.drawBitmap(oriented, Rect(sx, sy, cropW + sx, cropH + sy), Rect(rx, ry, rw + rx, rh + ry), paint)
                }
                // Each source bitmap is freed right after it is drawn, so only one decoded image
                // is held at a time next to the 1080x1080 canvas.
                oriented.recycle()
            }
            val out = File(activity.cacheDir, "story_quad_${System.currentTimeMillis()}.jpg")
            // The collage is always a JPEG at quality 88, so mediaFile takes the photo path for it
            // (MIME image/jpeg, filters allowed).
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 88, it) }
            bitmap.recycle()
            return out
        }

        /** Farbmatrix zum Filter-Index; null bedeutet kein Filter. */
        @JvmStatic
        fun filterMatrix(index: Int): ColorMatrix? = when (index) {
            // Each matrix maps a channel as out = a·R + b·G + c·B + offset, per row. Android
            // clamps the result to 0–255.
            1 -> ColorMatrix().apply { setSaturation(0f) }   // Schwarzweiß
            // Example: a red value of 200 becomes 1.12·200 + 12 = 236, and a blue value of 200
            // becomes 0.9·200 = 180.
            2 -> ColorMatrix(                      // Warm
                floatArrayOf(
                    1.12f, 0f, 0f, 0f, 12f,
                    0f, 1.00f, 0f, 0f, 4f,
                    0f, 0f, 0.90f, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
            3 -> ColorMatrix(                      // Kühl
                floatArrayOf(
                    0.90f, 0f, 0f, 0f, 0f,
                    0f, 1.00f, 0f, 0f, 3f,
                    0f, 0f, 1.12f, 0f, 14f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
            4 -> ColorMatrix().apply { setSaturation(1.6f) }  // Kräftig
            // A uniform gain of 1.18 plus 12 brightens every channel. For example, 100 becomes 130
            // and anything from about 206 upward clips at 255.
            5 -> ColorMatrix(
                floatArrayOf(
                    1.18f, 0f, 0f, 0f, 12f,
                    0f, 1.18f, 0f, 0f, 12f,
                    0f, 0f, 1.18f, 0f, 12f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
            // Each output channel mixes all three inputs, so the color is replaced rather than
            // tinted. For example, pure white gives red 0.393·255 + 0.769·255 + 0.189·255 ≈ 344,
            // which clamps to 255.
            6 -> ColorMatrix(                      // Sepia
                floatArrayOf(
                    0.393f, 0.769f, 0.189f, 0f, 0f,
                    0.349f, 0.686f, 0.168f, 0f, 0f,
                    0.272f, 0.534f, 0.131f, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
            7 -> ColorMatrix().apply {               // Verblasst
                setSaturation(0.72f)
                // postConcat applies this gain after the desaturation. It lifts the darks (black
                // becomes 28) and barely changes white, which flattens the contrast.
                postConcat(
                    ColorMatrix(
                        floatArrayOf(
                            0.9f, 0f, 0f, 0f, 28f,
                            0f, 0.9f, 0f, 0f, 28f,
                            0f, 0f, 0.9f, 0f, 28f,
                            0f, 0f, 0f, 1f, 0f
                        )
                    )
                )
            }
            // A gain of 1.25 with −32 leaves 128 unchanged (1.25·128 − 32 = 128) and spreads the
            // values around it. For example, 200 becomes 218 and 50 becomes 30.5, which raises the
            // contrast.
            8 -> ColorMatrix(
                floatArrayOf(
                    1.25f, 0f, 0f, 0f, -32f,
                    0f, 1.25f, 0f, 0f, -32f,
                    0f, 0f, 1.25f, 0f, -32f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
            // Weakens red and green and strengthens blue. For example, a gray value of 100 becomes
            // red 74, green 82 and blue 118.
            9 -> ColorMatrix(
                floatArrayOf(
                    0.82f, 0f, 0f, 0f, -8f,
                    0f, 0.88f, 0f, 0f, -6f,
                    0f, 0f, 1.12f, 0f, 6f,
                    0f, 0f, 0f, 1f, 0f
                )
            )
            else -> null
        }

        /** Einzeiliges Eingabefeld mit Längenbegrenzung für den Link-Dialog. */
        @JvmStatic
        fun createInputField(
            activity: StoryCreateActivity, d: Float, hint: String, max: Int, multiline: Boolean
        ): EditText = EditText(activity).apply {
            this.hint = hint
            TextViewCompat.setTextAppearance(this, 2132017819)
            setTextColor(0xFFE6FBFF.toInt())
            setHintTextColor(0xFF8BB6C4.toInt())
            setSingleLine(true)
            // When multiline is true, the keyboard gets the URI variation. Otherwise it
            // capitalizes sentences. In both cases the field is forced to a single line.
            inputType = if (multiline) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
            // The maximum length is enforced while the user types, so pasted text is cut off at
            // max characters.
            filters = arrayOf(InputFilter.LengthFilter(max))
            val horizontal = (14f * d).toInt()
            val vertical = (12f * d).toInt()
            setPadding(horizontal, vertical, horizontal, vertical)
            background = GradientDrawable().apply {
                setColor(0x1A22D3EE)
                // The corner radius equals the horizontal padding, which is 14 dp converted with
                // the given density.
                cornerRadius = horizontal.toFloat()
                setStroke((1f * d).toInt(), 0x3322D3EE)
            }
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = (10f * d).toInt() }
        }

        /** Einzeiliges Eingabefeld im gleichen Stil, ohne Längenbegrenzung. */
        @JvmStatic
        fun createLabelField(activity: StoryCreateActivity, d: Float, hint: String): EditText = EditText(activity).apply {
            // Same look and layout as createInputField, but with no length filter and the default
            // input type.
            this.hint = hint
            TextViewCompat.setTextAppearance(this, 2132017819)
            setTextColor(0xFFE6FBFF.toInt())
            setHintTextColor(0xFF8BB6C4.toInt())
            setSingleLine(true)
            val horizontal = (14f * d).toInt()
            val vertical = (12f * d).toInt()
            setPadding(horizontal, vertical, horizontal, vertical)
            background = GradientDrawable().apply {
                setColor(0x1A22D3EE)
                cornerRadius = horizontal.toFloat()
                setStroke((1f * d).toInt(), 0x3322D3EE)
            }
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = (10f * d).toInt() }
        }
    }
}
