/*
 * Collects a new event (name, description, location, start and optional end time, privacy,
 * category, accessibility features, optional cover image), checks it locally, and posts it as one
 * multipart request through OkHttp. The image is first copied into the cache directory, and that
 * file is what gets uploaded. Category choices are loaded into a picker that onCreate builds and
 * inserts into the layout at runtime. A random form id, kept across recreation through the saved
 * state and mirrored in the companion's shared fields, lets a recreated activity resume a
 * submission already in flight or pick up its queued result. The loading overlay, error box and
 * shake feedback are the visible states around a submit.
 */
package me.velrator.friendstime

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import coil.imageLoader
import coil.request.ImageRequest

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import app.core.AccessibilityFeatures
import app.core.ActionHost
import app.core.ApiRequestHelper
import app.core.ApiResponseParser
import app.core.ApiResultCallback
import app.core.BackPressedHandler
import app.core.CategoryCache
import app.core.MultiModeTask
import app.core.CallbackDispatcher
import app.core.CategoryItem
import app.core.CheckedChangeListener2
import app.core.ClickDispatcher4
import app.core.DrawableFactory
import app.core.EventCreateCallback
import app.core.EventCreateClickListener
import app.core.ImagePickResultHandler
import app.core.ChipGroup2
import app.core.LambdaDispatcher2
import app.core.MessageBanner
import app.core.MotionUtils
import app.core.ResultHandler2
import app.core.RoundedOutlineProvider
import app.core.SessionStore
import app.core.Severity
import app.core.ShowPendingTextTask
import app.core.StringBuilders

import me.velrator.ftui.FtuiCard
import me.velrator.ftui.FtuiNotice

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONObject

import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

/**
 * Holds all form state in fields. onCreate must run first, because it fills the lateinit views and
 * the session that submitForm, loadCategories and the preview updaters read.
 */
class EventCreateActivity : ActionHost() {

    companion object {
        /** Zuletzt erzeugte Instanz. */
        @JvmField @Volatile var activeInstance: WeakReference<EventCreateActivity>? = null
        /** Formular-ID des laufenden Absendens (übersteht Rotation). */
        @JvmField @Volatile var submittingFormId: String? = null
        /** Formular-ID, deren Antwort eine neu erzeugte Instanz übernehmen soll;
         *  pendingResult hält diese Antwort. */
        @JvmField @Volatile var queuedFormId: String? = null
        /**
         * Read and cleared together with queuedFormId in onCreate, so a queued result is handed to
         * at most one instance.
         */
        @JvmField @Volatile var pendingResult: String? = null

        /** Liefert die aktuelle Instanz, wenn sie das angegebene Formular zeigt und noch lebt. */
        @JvmStatic fun findForForm(formId: String, preferred: EventCreateActivity): EventCreateActivity? {
            // Returns null when there is no registered instance, when it shows a different form,
            // or when it is finishing or destroyed.
            return activeInstance?.get()?.takeIf { it.formId == formId
                    && !it.isFinishing && !it.isDestroyed }
        }
    }

    @JvmField val logTag = "EventCreate"
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whatever thread posts them.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    lateinit var session: SessionStore
    lateinit var imageView: ImageView
    lateinit var nameInput: TextInputEditText
    lateinit var descInput: TextInputEditText
    lateinit var locationInput: TextInputEditText
    lateinit var startPreview: TextView
    lateinit var endPreview: TextView
    lateinit var endClear: TextView
    lateinit var pickDateBtn: MaterialButton
    lateinit var pickTimeBtn: MaterialButton
    lateinit var privacyGroup: RadioGroup
    /**
     * Keys must match AccessibilityFeatures.FEATURE_KEYS for submitForm to read the box. A key
     * with no view here is sent as "0".
     */
    @JvmField var a11yChecks: Map<String, View> = emptyMap()
    lateinit var submitBtn: MaterialButton
    lateinit var loader: ProgressBar
    @JvmField var categoryCard: FtuiCard? = null
    @JvmField var categoryPicker: ChipGroup2? = null
    @JvmField var categoryNotice: FtuiNotice? = null
    /**
     * Zero means no category. submitForm sends category_id only when the value is above zero, and
     * it is saved and restored under "ec_category_id".
     */
    @JvmField var categoryId: Int = 0
    /**
     * While this list is empty, submitForm skips the category check entirely.
     */
    @JvmField var categories: List<CategoryItem> = emptyList()

    /**
     * Defaults to tomorrow at 19:00:00 local time, so a fresh form passes the future-start check.
     */
    @JvmField val startCalendar: Calendar = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 19); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
    /**
     * Null means no end time. The end field is then left out of the request and the preview and
     * clear control stay hidden.
     */
    @JvmField var endCalendar: Calendar? = null
    @JvmField var imageFile: File? = null
    /**
     * Set just before the request is enqueued and cleared by both response paths. It is saved so a
     * recreated instance can decide whether to restore the loading state.
     */
    @JvmField var busy: Boolean = false
    /**
     * Empty only until onCreate assigns a restored or new UUID string.
     */
    @JvmField var formId: String = ""
    @JvmField var imageHint: TextView? = null
    @JvmField var loadingOverlay: FrameLayout? = null
    @JvmField var errorNotice: FtuiNotice? = null

    /**
     * Builds a locale-appropriate pattern from the skeleton (weekday, day, month, year, 24-hour
     * time) and is used only for the on-screen previews.
     */
    @JvmField val displayFormat = SimpleDateFormat(
        DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEddMMyyyyHHmm"),
        Locale.getDefault()
    )
    /**
     * Fixed pattern with Locale.US, so the digits and layout sent to the server do not depend on
     * the device locale.
     */
    @JvmField val apiFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /**
     * A null uri means the picker was cancelled, and nothing changes.
     */
    @JvmField val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@registerForActivityResult
        handleImagePicked(uri)
    }

    @JvmField val startActivityLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result -> ImagePickResultHandler(this, 0).onActivityResult(result) }

    /**
     * Created on first submit and reused for later submits by this instance.
     */
    val okHttpClient: OkHttpClient by lazy { OkHttpClient() }

    /** Kopiert das gewählte Bild in den Cache (max. 8 MB) und zeigt es als Vorschau. */
    fun handleImagePicked(uri: Uri) {
        try {
            // MIME über den ContentResolver bestimmt die Dateiendung.
            val mime = contentResolver.getType(uri)
            // Extension chosen by substring: "image/png" gives png, "image/webp" gives webp, and
            // anything else, including a null type, gives jpg.
            val ext = when {
                mime?.contains("png")  == true -> "png"
                mime?.contains("webp") == true -> "webp"
                else                           -> "jpg"
            }
            // Größe über AssetFileDescriptor.getLength() (meist ohne InputStream).
            // Die Cache-Datei entsteht erst nach dem Limit-Check.
            val sizeBytes = runCatching {
                // A null descriptor, a thrown exception, or AssetFileDescriptor's unknown length
                // all end up as -1. That value passes the pre-check, so the post-copy check below
                // is what catches oversized files of unknown size.
                contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length }
            }.getOrDefault(-1L) ?: -1L   // unbekannte Größe → -1, wird nach dem Kopieren geprüft
            // 8_388_608 is 8 × 1024 × 1024 bytes. Anything strictly larger is rejected before any
            // cache file is written.
            if (sizeBytes > 8_388_608L) {   // 8 MB
                MessageBanner.showWarning(this, getString(R.string.err_image_too_large))
                return
            }
            // The millisecond timestamp in the name gives each pick its own cache file, so an
            // earlier file is never overwritten.
            val stub = File(cacheDir, "ev_${System.currentTimeMillis()}.$ext")
            contentResolver.openInputStream(uri)?.use { input ->
                stub.outputStream().use { out -> input.copyTo(out, bufferSize = 8192) }
            }
            // Limit nach dem Kopieren erneut prüfen (deckt unbekannte Größen ab).
            if (stub.length() > 8_388_608L) {
                MessageBanner.showWarning(this, getString(R.string.err_image_too_large))
                // The oversized copy is deleted and imageFile keeps its previous value, so an
                // earlier valid pick stays selected.
                stub.delete()
                return
            }
            // Set only after both size checks pass. submitForm uploads this file and
            // onSaveInstanceState stores its path.
            imageFile = stub
            // Loads the preview through Coil's imageLoader, sized 1080×1080, straight into the
            // image view.
            imageLoader.enqueue(coil.request.ImageRequest.Builder(this)
                .data(Uri.fromFile(stub))
                .target(imageView)
                .size(1080, 1080)
                .build())
            // The hint is faded out over 160 ms and only then set to GONE, so it takes no layout
            // space afterwards.
            imageHint?.let { hint ->
                hint.animate().alpha(0f).setDuration(160)
                    .withEndAction { hint.visibility = View.GONE }.start()
            }
            findViewById<MaterialButton>(R.id.ev_pick_image)?.text = getString(R.string.ev_btn_change_image)
            // Vorschau dezent einblenden, außer bei reduzierter Bewegung.
            if (!MotionUtils.isReducedMotion(this)) {
                imageView.alpha = 0f
                imageView.animate().alpha(1f).setDuration(220).start()
            }
        } catch (e: Exception) {
            // Any failure while reading or copying ends here. The banner shows the exception
            // message and imageFile is left unchanged.
            Log.e(logTag, "Image-Pick fail", e)
            MessageBanner.showError(this, getString(R.string.err_image_copy_failed, e.message))
        }
    }

    /**
     * Lädt die Event-Kategorien (aus dem Cache oder per API) in den Kategorie-Picker.
     */
    fun loadCategories() {
        // Without the inserted picker or a login token there is nothing to fill, so the method
        // returns without showing the loading notice.
        val picker = categoryPicker ?: return
        val tok = session.authToken ?: return
        // Ladehinweis zeigen, bis die Kategorien da sind.
        categoryNotice?.apply { tone = Severity.INFO; setText(getString(R.string.ev_category_loading)); setAction(null, null); visibility = View.VISIBLE }
        val onLoaded = ResultHandler2(this@EventCreateActivity, picker, 18)
        // When categories are already cached, the handler runs at once on this thread and no
        // request is made.
        val cached = CategoryCache.cache
        if (cached != null) {
            onLoaded.invoke(cached)
            return
        }
        // Otherwise the categories request carries the session token, and the result reaches the
        // same handler object that the cached path uses.
        ApiRequestHelper.sendAuthenticated(applicationContext, ApiResponseParser(9, onLoaded),
            "https://app.example/ajax/api_event.php?action=categories", tok, null, false)
    }

    /** Fehlerbox mit Wiederholen-Aktion nach gescheitertem Absenden;
     * wird beim nächsten Submit wieder entfernt (submitForm räumt sie weg). */
    fun showSubmitFailure() {
        // A callback that arrives after the activity is finishing or destroyed changes nothing.
        if (isFinishing || isDestroyed) return
        // Resets the same busy and loading state as handleSubmitResponse, so the form can be
        // submitted again.
        busy = false
        setLoading(false)
        submitBtn.isEnabled = true
        submitBtn.text = getString(R.string.ev_btn_submit)
        showError(getString(R.string.ev_network_error_title), getString(R.string.ev_toast_network_error))
    }

    fun handleSubmitResponse(body: String) {
        if (isFinishing || isDestroyed) return
        // Busy and loading are cleared before parsing, so the form is usable again whichever
        // branch below runs.
        busy = false
        setLoading(false)
        submitBtn.isEnabled = true
        submitBtn.text = getString(R.string.ev_btn_submit)
        try {
            val json = JSONObject(body)
            // A missing or non-boolean "success" counts as failure.
            if (json.optBoolean("success", false)) {
                MessageBanner.showSuccess(this, getString(R.string.ev_toast_created))
                // Aufrufer erkennt am RESULT_OK, dass ein Event angelegt wurde.
                setResult(android.app.Activity.RESULT_OK)
                // Private Events: direkt ins Event-Detail mit geöffnetem Einladungsdialog.
                val newId = json.optInt("event_id", 0)
                // Opens the detail screen only when the server returned a positive event_id and
                // the private option is still checked.
                if (newId > 0 && (privacyGroup.checkedRadioButtonId == R.id.ev_priv_private)) {
                    try {
                        startActivity(Intent(this, EventDetailActivity::class.java)
                            .putExtra("event_id", newId)
                            .putExtra("ev_open_invite", true))
                    } catch (e: Throwable) {
                        // Best-Effort: das Anlegen selbst war erfolgreich, finish() folgt trotzdem
                    }
                }
                // Runs on every success, whether or not the detail screen could be started.
                finish()
            } else {
                // The server's "message" is used when present; otherwise the generic error string
                // is shown.
                val msg = json.optString("message", getString(R.string.ev_generic_response_error))
                MessageBanner.showError(this, msg)
                showError(getString(R.string.ev_submit_failed), msg)    // Fehlerbox mit Wiederholen
            }
        } catch (e: Exception) {
            // Reached when the body is not valid JSON. The banner is skipped and only the error
            // box is shown.
            showError(getString(R.string.ev_submit_committed_title), getString(R.string.ev_unknown_server_error))
        }
    }

    /** Kurzes Schütteln als Eingabefehler-Feedback; entfällt bei reduzierter Bewegung. */
    fun shakeView(v: View) {
        // With reduced motion the view stays put, and the caller's warning banner is the only
        // feedback.
        if (MotionUtils.isReducedMotion(this)) return
        // The amplitude depends on screen density: at density 2.75, dp(6) is 16 px.
        val amp = dp(6).toFloat()
        // Cancelling and resetting translationX first makes a quick repeat start from rest instead
        // of from a mid-shake offset.
        v.animate().cancel()
        v.translationX = 0f
        // Four chained 50 ms steps (left, right, left, back to 0) take 200 ms in total. Each step
        // starts in the previous step's end action.
        v.animate().translationX(-amp).setDuration(50).withEndAction {
            v.animate().translationX(amp).setDuration(50).withEndAction {
                v.animate().translationX(-amp).setDuration(50).withEndAction {
                    v.animate().translationX(0f).setDuration(50).start()
                }.start()
            }.start()
        }.start()
    }

    /** Blendet ein vollflächiges Lade-Overlay über dem Inhalt ein oder aus. */
    fun setLoading(loading: Boolean) {
        val ov = loadingOverlay
        if (!loading) {
            if (ov != null) {
                // The field is cleared before the fade, so a setLoading(true) during the fade
                // builds a new overlay while the old one removes itself when its fade ends.
                loadingOverlay = null
                if (!MotionUtils.isReducedMotion(this)) {
                    ov.animate().alpha(0f).setDuration(160)
                        .withEndAction { (ov.parent as? ViewGroup)?.removeView(ov) }.start()
                } else try { (ov.parent as? ViewGroup)?.removeView(ov) } catch (e: Throwable) {}
            }
            return
        }
        // Repeated calls while an overlay is shown add nothing, so at most one overlay exists at a
        // time.
        if (loadingOverlay != null) return   // schon sichtbar
        val root = try { findViewById<FrameLayout>(android.R.id.content) } catch (e: Throwable) { null } ?: return
        val overlay = FrameLayout(this).apply {
            // Keeps the scrim color's RGB and forces alpha to 0xCC (204 of 255, about 80 %
            // opaque), whatever alpha the resource defines.
            setBackgroundColor((ContextCompat.getColor(this@EventCreateActivity, R.color.event_overlay_scrim) and 0x00FFFFFF) or 0xCC000000.toInt())
            // A clickable overlay consumes touches, so nothing under it can be pressed while it is
            // shown.
            isClickable = true   // verschluckt Touches während des Ladens
            val box = LinearLayout(this@EventCreateActivity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(dp(30), dp(26), dp(30), dp(26))
                addView(ProgressBar(this@EventCreateActivity).apply {
                    isIndeterminate = true
                    indeterminateTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(this@EventCreateActivity, R.color.event_accent))
                    layoutParams = LinearLayout.LayoutParams(dp(34), dp(34))
                })
                addView(TextView(this@EventCreateActivity).apply {
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_TitleMedium)
                    text = getString(R.string.ev_loading_title)
                    setTextColor(ContextCompat.getColor(this@EventCreateActivity, R.color.event_text_primary))
                    gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = dp(14) }
                })
                addView(TextView(this@EventCreateActivity).apply {
                    TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_BodyMedium)
                    text = getString(R.string.ev_loading_hint)
                    setTextColor(ContextCompat.getColor(this@EventCreateActivity, R.color.event_text_secondary))
                    gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = dp(6) }
                })
            }
            addView(FtuiCard(this@EventCreateActivity).apply { addView(box) },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        // Added to the activity's content frame at full size, on top of every existing child.
        root.addView(overlay, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        loadingOverlay = overlay
        if (!MotionUtils.isReducedMotion(this)) {
            overlay.alpha = 0f
            overlay.animate().alpha(1f).setDuration(160).start()
        }
    }

    /**
     * Zeigt eine Fehlerbox mit Wiederholen-Aktion direkt unter dem Absenden-Button;
     * höchstens eine gleichzeitig.
     */
    fun showError(title: String, detail: String) {
        // Any earlier box is removed first, which keeps at most one box on screen.
        errorNotice?.let {
            errorNotice = null
            try { (it.parent as? ViewGroup)?.removeView(it) } catch (e: Throwable) {
                // Entfernen der alten Box darf den Ablauf nicht blockieren
            }
        }
        try {
            // The box is inserted only when the submit button's parent is a LinearLayout;
            // otherwise only the caller's banner remains.
            val back = submitBtn.parent as? LinearLayout ?: return
            val box = FtuiNotice(this).apply {
                tone = Severity.BAD
                setEmoji("\u26A0\uFE0F")
                // A blank detail leaves only the title, with no trailing line break.
                setText(if (detail.isNotBlank()) "$title\n$detail" else title)
                setAction(getString(R.string.retry_button), EventCreateCallback(this@EventCreateActivity, 2))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    leftMargin = dp(14); rightMargin = dp(14); topMargin = dp(10)
                }
            }
            // Placed at the index right after the submit button. For example, with the button at
            // index 7 the box goes to index 8.
            back.addView(box, back.indexOfChild(submitBtn) + 1)
            errorNotice = box
            if (!MotionUtils.isReducedMotion(this)) {
                // Weicher Fade-in statt hartem Einblenden.
                box.alpha = 0f; box.translationY = dp(10).toFloat()
                box.animate().alpha(1f).translationY(0f).setDuration(200).start()
            }
        } catch (e: Throwable) {
            // Fehlerbox ist optional, Submit bleibt über den Button nutzbar
        }
    }

    /**
     * Checks run in a fixed order (name, start, end, category, token), and the first failure
     * shakes its field, warns, and returns before any UI state changes.
     */
    fun submitForm() {
        // Vorherige Fehlerbox abräumen — neuer Versuch.
        errorNotice?.let {
            // Clearing the field before removal means a failure to remove still leaves no stale
            // reference.
            errorNotice = null
            try { (it.parent as? ViewGroup)?.removeView(it) } catch (e: Throwable) {
                // Entfernen ignoriert, Submit geht vor
            }
        }
        // A name made only of whitespace trims to empty and counts as missing.
        val name = nameInput.text?.toString()?.trim().orEmpty()
        if (name.isEmpty()) {
            shakeView(nameInput)
            MessageBanner.showWarning(this, getString(R.string.ev_err_name_required))
            return
        }
        // Startzeit muss in der Zukunft liegen.
        if (startCalendar.timeInMillis <= System.currentTimeMillis()) {
            // A start time equal to the current millisecond also counts as past.
            shakeView(startPreview)
            MessageBanner.showWarning(this, getString(R.string.ev_err_start_past))
            return
        }
        val endTs = endCalendar
        // With no end time this check is skipped; an end equal to the start is rejected.
        if (endTs != null && endTs.timeInMillis <= startCalendar.timeInMillis) {
            shakeView(endPreview)
            MessageBanner.showWarning(this, getString(R.string.ev_err_end_before_start))
            return
        }
        // Sind Kategorien geladen, muss eine davon gewählt sein.
        if (categories.isNotEmpty() && categories.none { it.id == categoryId }) {
            // Fails when categories are loaded and categoryId matches none of them, which includes
            // the initial 0 unless some category has id 0.
            categoryCard?.let { shakeView(it) }
            MessageBanner.showWarning(this, getString(R.string.ev_err_pick_category))
            return
        }

        // Any checked id other than friends or private, including no selection, is sent as
        // "public".
        val privacy = when (privacyGroup.checkedRadioButtonId) {
            R.id.ev_priv_friends -> "friends"
            R.id.ev_priv_private -> "private"
            else -> "public"
        }
        // Ohne Token kein Submit.
        val tok = session.authToken ?: run {
            // Without a token the screen closes without sending and without setting a result.
            finish()
            return
        }

        // The loading overlay and the disabled button are set before the request is built, which
        // blocks a second tap from submitting again.
        setLoading(true)
        submitBtn.isEnabled = false
        submitBtn.text = getString(R.string.ev_submit_running)

        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("name", name)
            .addFormDataPart("description", descInput.text?.toString()?.trim().orEmpty())
            .addFormDataPart("location", locationInput.text?.toString()?.trim().orEmpty())
            .addFormDataPart("start_time", apiFormat.format(startCalendar.time))
            .addFormDataPart("privacy", privacy)

        // end_time is sent only when an end was chosen, in the same format as start_time.
        endTs?.let { multipart.addFormDataPart("end_time", apiFormat.format(it.time)) }
        if (categoryId > 0) multipart.addFormDataPart("category_id", categoryId.toString())
        // Barrierefreiheits-Merkmale: Feldname `a11y_<feature>`, Wert "0"/"1";
        // sign_language wird als `a11y_sign_lang` gesendet.
        for (feature in AccessibilityFeatures.FEATURE_KEYS) {
            // Each feature key becomes a field name, for example "step_free" → "a11y_step_free".
            // The one exception is "sign_language", which is sent as "a11y_sign_lang".
            val field = if (feature == "sign_language") "a11y_sign_lang" else "a11y_$feature"
            // A missing view or an unchecked box gives "0"; only a checked box gives "1".
            multipart.addFormDataPart(field, if ((a11yChecks[feature] as CheckBox?)?.isChecked == true) "1" else "0")
        }

        imageFile?.let { f ->
            multipart.addFormDataPart("image", f.name, f.asRequestBody("image/*".toMediaTypeOrNull()))
        }

        // The session token goes in as a Bearer Authorization header on the POST.
        val request = StringBuilders.newRequestBuilder("https://app.example/ajax/api_event.php?action=create")
            .header("Authorization", "Bearer $tok")
            .post(multipart.build())
            .build()

        // The form id is captured at send time, so the response can later be matched to this form
        // even if a new instance has replaced this one.
        val currentFormId = formId
        busy = true
        // Written before enqueue, so an instance recreated while the call runs sees a matching id
        // and restores the busy state.
        submittingFormId = currentFormId
        // The outcome goes to this form by its id (MultiModeTask's EventCreateActivity branch).
        okHttpClient.newCall(request).enqueue(MultiModeTask(this, currentFormId, 24))
    }

    fun updateEndPreview() {
        val cal = endCalendar
        // Without an end time both the preview and its clear control are hidden.
        if (cal == null) {
            endPreview.visibility = View.GONE
            endClear.visibility = View.GONE
        } else {
            // The preview text is the prefix followed by the end time in the locale display
            // format.
            DrawableFactory.setPrefixedText(endPreview, "\uD83C\uDFC1 ", displayFormat.format(cal.time))
            endPreview.visibility = View.VISIBLE
            endClear.visibility = View.VISIBLE
        }
    }

    fun updateStartPreview() {
        DrawableFactory.setPrefixedText(startPreview, "\uD83D\uDCC5 ", displayFormat.format(startCalendar.time))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_create)
        session = SessionStore(this)
        // Formular-Identität; über sie wird ein nachgereichtes Ergebnis zugeordnet.
        formId = savedInstanceState?.getString("ec_form_id") ?: UUID.randomUUID().toString()
        // Registers this instance as the latest one. Any previous registration is replaced, not
        // stacked.
        activeInstance = WeakReference(this)

        imageView = findViewById(R.id.ev_image)
        nameInput = findViewById(R.id.ev_name)
        descInput = findViewById(R.id.ev_description)
        locationInput = findViewById(R.id.ev_location)
        startPreview = findViewById(R.id.ev_start_preview)
        pickDateBtn = findViewById(R.id.ev_start_pick_date)
        pickTimeBtn = findViewById(R.id.ev_start_pick_time)
        privacyGroup = findViewById(R.id.ev_privacy)
        submitBtn = findViewById(R.id.ev_submit)
        a11yChecks = mapOf(
            "step_free" to findViewById<View>(R.id.ev_a11y_step_free),
            "wc" to findViewById<View>(R.id.ev_a11y_wc),
            "sign_language" to findViewById<View>(R.id.ev_a11y_sign_language),
            "quiet_room" to findViewById<View>(R.id.ev_a11y_quiet_room),
        )
        loader = findViewById(R.id.ev_loader)

        // Zurück-Button und System-Zurück laufen über denselben Schließen-Ablauf.
        val evConfirmClose = CallbackDispatcher(
            this, EventCreateCallback(this, 0), 5)
        // The toolbar back button and the system back action share one dispatcher, so both go
        // through the same close flow.
        findViewById<View>(R.id.ev_back_button)?.setOnClickListener(ClickDispatcher4(4, evConfirmClose))
        onBackPressedDispatcher.addCallback(this, BackPressedHandler(4, evConfirmClose))
        findViewById<MaterialButton>(R.id.ev_pick_image).setOnClickListener { EventCreateClickListener(this, 0).onClick(it) }
        pickDateBtn.setOnClickListener { EventCreateClickListener(this, 1).onClick(it) }
        pickTimeBtn.setOnClickListener { EventCreateClickListener(this, 2).onClick(it) }

        endPreview = findViewById(R.id.ev_end_preview)
        endClear = findViewById(R.id.ev_end_clear)
        findViewById<MaterialButton>(R.id.ev_end_pick_date).setOnClickListener { EventCreateClickListener(this, 3).onClick(it) }
        findViewById<MaterialButton>(R.id.ev_end_pick_time).setOnClickListener { EventCreateClickListener(this, 4).onClick(it) }
        endClear.setOnClickListener { EventCreateClickListener(this, 5).onClick(it) }
        submitBtn.setOnClickListener { EventCreateClickListener(this, 6).onClick(it) }
        // The layout's own loader is hidden; busy state is shown by the overlay from setLoading.
        loader.visibility = View.GONE

        // Bildfläche: abgerundete Ecken, gestrichelter Rand und Hinweistext darunter.
        try {
            // The decoration is applied only when the image view's parent is a FrameLayout,
            // because the hint is layered on top of it inside that frame.
            run {
                val frame = imageView.parent as? FrameLayout ?: return@run
                val coverRadius = dp(20).toFloat()
                try {
                    imageView.background = GradientDrawable().apply {
                        setColor(ContextCompat.getColor(this@EventCreateActivity, R.color.event_accent_soft))
                        cornerRadius = coverRadius
                        // Dünne gestrichelte Akzent-Linie, im Nachtmodus etwas deckender.
                        val strokePx = dp(2)
                        // The accent's alpha is cleared so the stroke alpha can be set separately
                        // below.
                        val accentStroke = ContextCompat.getColor(this@EventCreateActivity, R.color.event_accent) and 0x00FFFFFF
                        val night = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                                Configuration.UI_MODE_NIGHT_YES
                        // Night mode uses alpha 0x55 (85 of 255) and day uses 0x44 (68). The
                        // dashes are 8 dp long with 6 dp gaps.
                        setStroke(strokePx, (if (night) 0x55 shl 24 else 0x44 shl 24) or accentStroke,
                            dp(8).toFloat(), dp(6).toFloat())
                    }
                    // The rounded outline together with clipToOutline clips the loaded image to
                    // the same 20 dp corners as the background.
                    imageView.outlineProvider = RoundedOutlineProvider(coverRadius, 0)
                    imageView.clipToOutline = true
                    val hint = TextView(this).apply {
                        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ftui_BodyMedium)
                        text = getString(R.string.ev_image_hint)
                        setTextColor(ContextCompat.getColor(this@EventCreateActivity, R.color.event_text_secondary))
                        gravity = Gravity.CENTER
                        setPadding(dp(18), 0, dp(18), dp(16))
                    }
                    frame.addView(hint, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    ))
                    // Kept so handleImagePicked and the restore path can hide it once an image is
                    // shown.
                    imageHint = hint
                } catch (e: Throwable) {
                    // Deko ist rein visuell
                }
            }
        } catch (e: Throwable) {
            // Deko-Fehler ignoriert — Formular bleibt funktional
        }

        // Restored before the picker and loadCategories run, so the saved choice is in place when
        // the categories arrive.
        categoryId = savedInstanceState?.getInt("ec_category_id", 0) ?: 0
        // Kategorie-Auswahl direkt unter dem Ort-Feld einfügen.
        try {
            run {
                val parent = submitBtn.parent as? LinearLayout ?: return@run
                var hostRow: View = locationInput
                // Walks up from the location field to the ancestor that is a direct child of the
                // submit button's parent.
                while (hostRow.parent != null && hostRow.parent !== parent) {
                    hostRow = hostRow.parent as? View ?: return@run
                }
                // When the location field is not inside that parent, the walk ends at the root,
                // and no picker is inserted.
                if (hostRow.parent !== parent) return@run
                val sectionInsertIdx = parent.indexOfChild(hostRow)

                val catLabel = TextView(this, null, 0, R.style.Ftui_SectionHeader)
                catLabel.text = getString(R.string.ev_category_label)
                // The label goes right after the location row and the card right after the label.
                // For example, with the row at index 3 the label lands at 4 and the card at 5.
                parent.addView(catLabel, sectionInsertIdx + 1,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT))

                val iconPx = resources.getDimensionPixelSize(R.dimen.ev_category_icon)
                val picker = ChipGroup2(this).apply {
                    // 0 = Einfachauswahl.
                    selectionMode = 0
                    // Kategorie darf abgewählt werden.
                    allowEmptySelection = true
                    onSelectionChanged = LambdaDispatcher2(25, this@EventCreateActivity)
                    // Stays hidden until categories arrive; until then the notice below shows the
                    // loading text.
                    visibility = View.GONE   // erst mit Daten einblenden
                }
                val catHint = FtuiNotice(this@EventCreateActivity).apply {
                    tone = Severity.INFO
                    setText(getString(R.string.ev_category_loading))
                }
                val catCol = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(0, dp(6), 0, dp(6))
                    addView(picker, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT))
                    addView(catHint, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                        .apply { leftMargin = dp(10); rightMargin = dp(10); topMargin = dp(4); bottomMargin = dp(4) })
                }
                val catCard = FtuiCard(this).apply {
                    addView(catCol, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                parent.addView(catCard, sectionInsertIdx + 2,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        // The card's side margins reuse the category icon dimension.
                        leftMargin = iconPx; rightMargin = iconPx })
                // These three fields are set only after insertion succeeds, so loadCategories and
                // submitForm see null if any step above failed.
                categoryCard = catCard
                categoryPicker = picker
                categoryNotice = catHint
            }
        } catch (e: Throwable) {
            // Kategorie-Picker-Fehler ignoriert — Submit bleibt ohne den Picker nutzbar
        }
        // Runs even when the picker was not built; loadCategories then returns at once because
        // categoryPicker is null.
        loadCategories()

        // Hinweis unter der Sichtbarkeits-Auswahl, folgt der gewählten Option.
        try {
            run {
                val rgParent = privacyGroup.parent as? LinearLayout ?: return@run
                val notice = FtuiNotice(this).apply {
                    tone = Severity.INFO
                    setEmoji("\u2709\uFE0F")
                    setText(getString(R.string.ev_privacy_invite_hint))
                }
                // The notice is inserted directly under the privacy radio group in the same
                // parent.
                rgParent.addView(notice, rgParent.indexOfChild(privacyGroup) + 1,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = dp(4); bottomMargin = dp(8)
                    })
                val updateInviteNotice = CallbackDispatcher(notice, this, 8)
                // Called once right away, so the notice matches the restored or default privacy
                // choice before any change.
                updateInviteNotice()
                privacyGroup.setOnCheckedChangeListener(
                    CheckedChangeListener2(0, updateInviteNotice))
            }
        } catch (e: Throwable) {
            // Hinweis ist optional, Submit bleibt erreichbar
        }

        // Gespeicherten Formularzustand wiederherstellen.
        if (savedInstanceState != null) {
            // Zero, the default for a missing key, means nothing was saved, and the start stays at
            // tomorrow 19:00.
            savedInstanceState.getLong("ec_start_ms", 0L).takeIf { it > 0L }?.let {
                startCalendar.timeInMillis = it
            }
            savedInstanceState.getLong("ec_end_ms", 0L).takeIf { it > 0L }?.let {
                endCalendar = Calendar.getInstance().apply { timeInMillis = it }
            }
            // Bild aus dem Cache wieder anzeigen, sofern die Datei noch existiert.
            val savedPath = savedInstanceState.getString("ec_image_path")
            if (!savedPath.isNullOrBlank()) {
                val f = File(savedPath)
                // The image is restored only when the cached file still exists; otherwise the form
                // starts without one.
                if (f.exists()) {
                    imageFile = f
                    imageLoader.enqueue(coil.request.ImageRequest.Builder(this)
                        .data(Uri.fromFile(f))
                        .target(imageView)
                        .size(1080, 1080)
                        .build())
                    // Hidden at once, without the fade used for a fresh pick.
                    imageHint?.visibility = View.GONE
                    findViewById<MaterialButton>(R.id.ev_pick_image)?.text = getString(R.string.ev_btn_change_image)
                }
            }
            // Busy nur übernehmen, wenn für dieses Formular noch ein Absenden läuft oder ein Ergebnis wartet.
            if (savedInstanceState.getBoolean("ec_busy", false)
                && (submittingFormId == formId || queuedFormId == formId)) {
                // The saved busy flag alone is not enough: a submission still running or a result
                // still queued must belong to this form id, or the form reopens ready to submit.
                busy = true
            }
        }
        // Both previews are drawn after the restore, so they show restored times, not the
        // defaults.
        updateStartPreview()
        updateEndPreview()
        if (busy) {
            // Busy-Zustand wiederherstellen (Submit-Button bleibt gesperrt)
            setLoading(true)
            submitBtn.isEnabled = false
            submitBtn.text = getString(R.string.ev_submit_running)
            // Wartendes Ergebnis für dieses Formular übernehmen.
            if (queuedFormId == formId) {
                val queuedResult = pendingResult
                queuedFormId = null
                pendingResult = null
                // Posting defers handling to a later main-thread message, which runs after
                // onCreate has returned.
                mainHandler.post(ShowPendingTextTask(this, queuedResult))
            }
        }
    }

    override fun onDestroy() {
        // Only clears the registration if it still points at this instance, so a newer instance
        // that has already registered is left in place.
        if (activeInstance?.get() === this) activeInstance = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("ec_start_ms", startCalendar.timeInMillis)
        // The end time and image path are written only when set; the restore code reads their
        // absence as "none".
        endCalendar?.let { outState.putLong("ec_end_ms", it.timeInMillis) }
        imageFile?.let { outState.putString("ec_image_path", it.absolutePath) }
        // Saved even when false. Restoring also needs a matching shared form id, so this flag
        // alone cannot lock the form.
        outState.putBoolean("ec_busy", busy)
        outState.putString("ec_form_id", formId)
        outState.putInt("ec_category_id", categoryId)
    }

    /**
     * Converts dp to px and truncates toward zero: at density 1.5, dp(20) is 30 and dp(7) is 10.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
