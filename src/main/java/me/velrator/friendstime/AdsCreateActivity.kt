/*
 * Runs the ad campaign creation form. onCreate needs a stored auth token, or the screen closes.
 * With the token it builds an AdsApi client, binds the form views and wires buttons to the image
 * picker, the budget screen, two date pickers and an AdsCreateClickHandler for submission.
 * startDate and endDate are shared Calendars: the date dialogs open on them, and updateDateLabels
 * reads them to render both buttons and the inclusive day count. A picked image is copied into the
 * cache directory and kept in selectedFile. The balance request goes out once at creation and
 * again whenever the budget screen returns.
 */
package me.velrator.friendstime

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.core.Action
import app.core.AdBalance
import app.core.AdsApi
import app.core.AdsCreateClickHandler
import app.core.ApiResponseHandler
import app.core.ApiResponseParser
import app.core.DatePickerListener2
import app.core.MessageBanner
import app.core.SessionManager
import app.core.ThemedActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.text.SimpleDateFormat

/**
 * Form for creating an ad campaign; loads the ad balance on start.
 */
class AdsCreateActivity : ThemedActivity() {

    /**
     * Assigned in onCreate only after a token is found. Without a token, finish() runs first, and
     * a finish inside onCreate skips onStart and onResume.
     */
    lateinit var client: AdsApi
    /**
     * Bound to the main looper, so any work posted through it runs on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    lateinit var progressBar: ProgressBar

    lateinit var progressLabel: TextView
    lateinit var imageView: ImageView
    lateinit var titleInput: TextInputEditText
    lateinit var descriptionInput: TextInputEditText
    lateinit var urlInput: TextInputEditText
    lateinit var budgetInput: TextInputEditText
    lateinit var nameInput: TextInputEditText
    lateinit var keywordsInput: TextInputEditText
    lateinit var cpcInput: TextInputEditText
    lateinit var startBtn: MaterialButton
    lateinit var endBtn: MaterialButton
    lateinit var datePreview: TextView
    /** The ad balance ("12,50 €"), set when the balance has loaded. */
    lateinit var titleView: TextView
    lateinit var submitBtn: MaterialButton

    /**
     * Null until an image of at most 8 MiB has been copied; a rejected or failed pick leaves the
     * earlier value in place.
     */
    var selectedFile: File? = null
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val displayDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN)
    val startDate: Calendar = Calendar.getInstance()
    /**
     * Defaults the campaign end to two weeks after the start, which updateDateLabels shows as 15
     * days because the count includes both ends.
     */
    val endDate: Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 14) }

    @JvmField var helper: AdBalance? = null

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires; a cancelled pick delivers null and is ignored.
     */
    val pickImageLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { copyImageToCache(it) } }

    /**
     * Derives the extension from the MIME type: a missing type counts as jpeg, and any type
     * mentioning neither png nor webp becomes jpg. It then writes the stream into a
     * timestamp-named cache file with an 8 KiB buffer and checks the size afterwards.
     */
    fun copyImageToCache(uri: Uri) {
        try {
            val mime = contentResolver.getType(uri) ?: "image/jpeg"
            val ext = when {
                mime.contains("png") -> "png"
                mime.contains("webp") -> "webp"
                else -> "jpg"
            }
            val outFile = File(cacheDir, "ad_${System.currentTimeMillis()}.$ext")
            contentResolver.openInputStream(uri)?.use { input ->
                outFile.outputStream().use { input.copyTo(it, 8 * 1024) }
            }
            // Size is checked only after the full copy. 8 * 1024 * 1024 is 8,388,608 bytes, so a
            // file of exactly that size passes, and one byte more is deleted.
            if (outFile.length() > 8 * 1024 * 1024) {
                MessageBanner.showWarning(this, getString(R.string.ad_error_image_too_large))
                outFile.delete()
                return
            }
            selectedFile = outFile
            imageView.setImageURI(Uri.fromFile(outFile))
        } catch (e: Exception) {
            // Any failure while reading or copying shows the exception message in an error banner
            // and leaves selectedFile unchanged.
            MessageBanner.showError(this, getString(R.string.ad_error_image_load, e.message))
        }
    }

    fun updateDateLabels() {
        startBtn.text = "📅 ${displayDateFormat.format(startDate.time)}"
        endBtn.text = "📅 ${displayDateFormat.format(endDate.time)}"
        val msPerDay = 24 * 60 * 60 * 1000L
        // Counts whole days between the two Calendars, truncated by integer division. An end
        // before the start is clamped to 0, and the +1 makes the count inclusive: an end 14 days
        // after the start gives 14 + 1 = 15, and the same day gives 1, which picks the singular
        // string.
        var diffDays = (endDate.timeInMillis - startDate.timeInMillis) / msPerDay
        if (diffDays < 0) diffDays = 0
        diffDays += 1
        datePreview.text = if (diffDays == 1L) getString(R.string.ad_form_days_preview_one, diffDays) else getString(R.string.ad_form_days_preview, diffDays)
    }

    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // The budget screen sets no result, and a top-up there may have changed the balance.
            client.sendRequest("https://app.example/ajax/api_ads.php?action=balance", "GET", null, ApiResponseParser(1, ApiResponseHandler(20, this)))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ads_create)

        val token = SessionManager(this).authToken
        if (token == null) {
            finish()
            return
        }
        client = AdsApi(token)

        // Bind views
        progressLabel = findViewById(R.id.labelUploadingImage)
        imageView = findViewById(R.id.imgAdPreview)
        titleInput = findViewById(R.id.inputAdTitle)
        descriptionInput = findViewById(R.id.inputAdDescription)
        urlInput = findViewById(R.id.inputAdUrl)
        budgetInput = findViewById(R.id.inputAdBudget)
        nameInput = findViewById(R.id.inputAdCampaignName)
        keywordsInput = findViewById(R.id.inputAdKeywords)
        cpcInput = findViewById(R.id.inputAdCpc)
        startBtn = findViewById(R.id.btnAdStartDate)
        endBtn = findViewById(R.id.btnAdEndDate)
        datePreview = findViewById(R.id.textAdDateRange)
        titleView = findViewById(R.id.textAdBalance)
        submitBtn = findViewById(R.id.btnAdSubmit)
        progressBar = findViewById(R.id.progressAdSubmit)

        // Back
        findViewById<ImageButton>(R.id.btnAdCreateBack).setOnClickListener { finish() }

        // Image picker
        findViewById<MaterialButton>(R.id.btnAdSelectImage).setOnClickListener { pickImageLauncher.launch("image/*") }
        findViewById<MaterialButton>(R.id.btnAdTopUp).setOnClickListener { activityLauncher.launch(Intent(this, AdsBudgetActivity::class.java)) }

        // Date pickers
        startBtn.setOnClickListener { showDatePicker(startDate, Action { updateDateLabels() }) }
        endBtn.setOnClickListener { showDatePicker(endDate, Action { updateDateLabels() }) }

        // Submit
        submitBtn.setOnClickListener(AdsCreateClickHandler(this, 5))

        updateDateLabels()
        // First balance load; activityLauncher repeats this same request after the budget screen
        // closes.
        client.sendRequest("https://app.example/ajax/api_ads.php?action=balance", "GET", null, ApiResponseParser(1, ApiResponseHandler(20, this)))
    }

    fun showDatePicker(target: Calendar, onSelected: Action) {
        val dialog = DatePickerDialog(
            this,
            DatePickerListener2(target, app.core.Action { onSelected.invoke() }, 1),
            target.get(Calendar.YEAR),
            target.get(Calendar.MONTH),
            target.get(Calendar.DAY_OF_MONTH)
        )
        // The earliest selectable moment is 86,400,000 ms, one day, before now. The dialog opens
        // on the date already held in target, the same Calendar handed to the listener.
        dialog.datePicker.minDate = System.currentTimeMillis() - 24 * 60 * 60 * 1000
        dialog.show()
    }
}
