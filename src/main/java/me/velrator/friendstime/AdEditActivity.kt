/*
 * Builds the form for creating a new ad campaign or editing an existing one, choosing the mode
 * from the campaign_id intent extra. onCreate checks for a login token, binds the views, and
 * routes every button to AdEditClickListener with an index from 0 to 4. It then restores the
 * picked image, dates and form flag from saved state before it sets up either mode. In edit mode
 * it fetches the campaign and hides the balance, date and CPC controls. In create mode it fetches
 * the balance. Picked images and crop results come back through the two launchers to
 * AdImagePickCallback.
 */
package me.velrator.friendstime

import android.app.DatePickerDialog
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.core.AdBalance
import app.ui.AdEditCallback
import app.core.AdEditClickListener
import app.core.AdImagePickCallback
import app.core.AdsApi
import app.core.Action
import app.core.ApiResponseHandler
import app.core.ApiResponseParser
import app.core.DatePickerListener2
import app.core.MessageBanner
import app.core.SessionManager
import app.core.ThemedActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AdEditActivity : ThemedActivity() {

    lateinit var client: AdsApi

    /**
     * Set from the campaign_id extra. Only a value above 0 takes the edit path in onCreate, so
     * NO_ID (0) or any negative value opens the create form.
     */
    @JvmField var campaignId = NO_ID
    var cachedBalance = 0.0
    var pickedImage: File? = null
    var balance: AdBalance? = null
    /**
     * Kept across recreation by onSaveInstanceState. On restore it defaults to false when the key
     * is missing.
     */
    var formFilled = false
    /**
     * Amount the loaded campaign has spent already; above 0 its budget is locked and a save sends
     * no budget.
     */
    @JvmField var spent = 0.0

    lateinit var headerTitle: TextView
    lateinit var balanceCard: View
    lateinit var headerSubtitle: TextView
    lateinit var balanceText: TextView
    lateinit var imageView: ImageView
    lateinit var nameInput: TextInputEditText
    lateinit var titleInput: TextInputEditText
    lateinit var descriptionInput: TextInputEditText
    lateinit var targetInput: TextInputEditText
    lateinit var urlInput: TextInputEditText
    lateinit var tagInput: TextInputEditText
    lateinit var budgetLayout: TextInputLayout
    lateinit var budgetInput: TextInputEditText
    lateinit var cpcLayout: TextInputLayout
    lateinit var cpcInput: TextInputEditText
    lateinit var dateRow: View
    lateinit var startBtn: MaterialButton
    lateinit var endBtn: MaterialButton
    lateinit var datePreview: TextView
    lateinit var submitBtn: MaterialButton
    lateinit var loader: ProgressBar

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale is.
     */
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Formats the dates shown on the start and end buttons, for example 01.03.2025.
     */
    val displayDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN)

    /**
     * The default range runs from now to 14 days later. updateDateButtons counts both ends, so it
     * shows 15 days.
     */
    val startDate = Calendar.getInstance()
    val endDate = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 14) }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, which is why both
     * launchers are field initializers. The 0 and 1 tell one shared callback class which result
     * arrived.
     */
    val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { AdImagePickCallback(this, 0).onActivityResult(it) }

    val uCropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { AdImagePickCallback(this, 1).onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_edit)

        // Without a token the activity finishes before binding views or sending a request, and
        // client stays uninitialised.
        val token = SessionManager(this).getAuthToken() ?: run {
            finish()
            return
        }
        client = AdsApi(token)
        campaignId = intent.getIntExtra("campaign_id", NO_ID)

        bindViews()
        findViewById<ImageButton>(R.id.btn_back).setOnClickListener(AdEditClickListener(this, 0))
        findViewById<MaterialButton>(R.id.btn_pick_image).setOnClickListener(AdEditClickListener(this, 1))
        startBtn.setOnClickListener(AdEditClickListener(this, 2))
        endBtn.setOnClickListener(AdEditClickListener(this, 3))
        submitBtn.setOnClickListener(AdEditClickListener(this, 4))

        // State is restored before the mode setup below, so updateDateButtons in create mode shows
        // the restored dates rather than the defaults.
        if (savedInstanceState != null) {
            savedInstanceState.getString(KEY_PICKED_IMAGE)?.let { path ->
                val f = File(path)
                // The cached file may no longer exist after recreation. In that case pickedImage
                // stays null and no preview is shown.
                if (f.isFile) {
                    pickedImage = f
                    imageView.setImageURI(Uri.fromFile(f))
                }
            }
            if (savedInstanceState.containsKey(KEY_START_MS)) {
                startDate.timeInMillis = savedInstanceState.getLong(KEY_START_MS)
            }
            if (savedInstanceState.containsKey(KEY_END_MS)) {
                endDate.timeInMillis = savedInstanceState.getLong(KEY_END_MS)
            }
            formFilled = savedInstanceState.getBoolean(KEY_FORM_FILLED, false)
        }

        // Edit mode disables submit and shows the loader until the campaign request completes.
        if (campaignId > 0) {
            headerTitle.text = getString(R.string.ad_edit_headline)
            submitBtn.text = getString(R.string.ad_submit_save)
            balanceCard.visibility = View.GONE
            dateRow.visibility = View.GONE
            datePreview.visibility = View.GONE
            cpcLayout.visibility = View.GONE
            loader.visibility = View.VISIBLE
            submitBtn.isEnabled = false
            val callback = AdEditCallback(this, 1)
            client.sendRequest(
                "https://social.example/ajax/api_ads.php?action=campaign&campaign_id=$campaignId",
                "GET",
                null,
                ApiResponseHandler(18, callback),
            )
            // Returning here skips the create-mode setup and the balance request.
            return
        }

        headerTitle.text = getString(R.string.ad_create_headline)
        submitBtn.text = getString(R.string.ad_submit_create)
        balanceCard.visibility = View.VISIBLE
        dateRow.visibility = View.VISIBLE
        cpcLayout.visibility = View.VISIBLE
        updateDateButtons()
        val callback = AdEditCallback(this, 0)
        client.sendRequest("https://social.example/ajax/api_ads.php?action=balance", "GET", null, ApiResponseParser(1, callback))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the path is saved, not the file. onCreate checks it still exists before reusing it.
        pickedImage?.let { outState.putString(KEY_PICKED_IMAGE, it.absolutePath) }
        outState.putLong(KEY_START_MS, startDate.timeInMillis)
        outState.putLong(KEY_END_MS, endDate.timeInMillis)
        outState.putBoolean(KEY_FORM_FILLED, formFilled)
    }

    private fun bindViews() {
        headerTitle = findViewById(R.id.txt_header_title)
        balanceCard = findViewById(R.id.card_balance)
        headerSubtitle = findViewById(R.id.txt_header_subtitle)
        balanceText = findViewById(R.id.txt_balance)
        imageView = findViewById(R.id.img_ad)
        nameInput = findViewById(R.id.input_name)
        titleInput = findViewById(R.id.input_title)
        descriptionInput = findViewById(R.id.input_description)
        targetInput = findViewById(R.id.input_target_url)
        urlInput = findViewById(R.id.input_ad_url)
        tagInput = findViewById(R.id.input_target_tag)
        budgetLayout = findViewById(R.id.layout_daily_budget)
        budgetInput = findViewById(R.id.input_daily_budget)
        cpcLayout = findViewById(R.id.layout_cpc)
        cpcInput = findViewById(R.id.input_cpc)
        dateRow = findViewById(R.id.row_dates)
        startBtn = findViewById(R.id.btn_start_date)
        endBtn = findViewById(R.id.btn_end_date)
        datePreview = findViewById(R.id.txt_date_preview)
        submitBtn = findViewById(R.id.btn_submit)
        loader = findViewById(R.id.loader)
    }

    /**
     * One call keeps the loader, the button's enabled state and its label in step. While busy is
     * true the button cannot be tapped again.
     */
    fun setSubmitState(text: String, busy: Boolean) {
        loader.visibility = if (busy) View.VISIBLE else View.GONE
        submitBtn.isEnabled = !busy
        submitBtn.text = text
    }

    fun updateDateButtons() {
        startBtn.text = "📅 " + displayDateFormat.format(startDate.time)
        endBtn.text = "📅 " + displayDateFormat.format(endDate.time)
        // Whole days between the two dates, with any partial day cut off, then counted
        // inclusively. For example, 1 March to 15 March gives 14 + 1 = 15. An end date before the
        // start clamps to 0 and becomes 1.
        var rentDays = (endDate.timeInMillis - startDate.timeInMillis) / (24L * 60 * 60 * 1000)
        if (rentDays < 0) rentDays = 0
        rentDays += 1
        // Exactly one day uses the singular string. Every other count uses the plural string.
        datePreview.text = if (rentDays == 1L) {
            getString(R.string.ad_rent_days_singular, rentDays)
        } else {
            getString(R.string.ad_rent_days_plural, rentDays)
        }
    }

    /**
     * Copies the chosen content into the cache and previews it. A null or unrecognised MIME type
     * falls back to the jpg extension.
     */
    fun loadPickedImage(uri: Uri) {
        try {
            val type = contentResolver.getType(uri)
            var extension = "jpg"
            if (type != null) {
                extension = when {
                    type.contains("png") -> "png"
                    type.contains("webp") -> "webp"
                    else -> "jpg"
                }
            }
            // Copy the picked content into the cache so it can be uploaded later.
            val file = File(cacheDir, "ad_" + System.currentTimeMillis() + "." + extension)
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output, 8192)
                }
            }
            // The limit is 8 × 1024 × 1024 = 8,388,608 bytes. A larger copy is deleted, and
            // pickedImage keeps whatever it held before.
            if (file.length() > 8L * 1024 * 1024) {
                MessageBanner.showWarning(this, getString(R.string.ad_image_too_large))
                file.delete()
                return
            }
            pickedImage = file
            imageView.setImageURI(Uri.fromFile(file))
        } catch (e: Exception) {
            MessageBanner.showError(this, getString(R.string.ad_image_load_failed, e.message))
        }
    }

    /**
     * The calendar supplies the dialog's starting date and is handed to DatePickerListener2
     * together with a wrapper around callback.
     */
    fun showDatePicker(calendar: Calendar, callback: Action) {
        val dialog = DatePickerDialog(
            this,
            DatePickerListener2(calendar, app.core.Action { callback.invoke() }, 0),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
        )
        // Setting the minimum to 24 hours ago keeps today selectable at any time of day.
        dialog.datePicker.minDate = System.currentTimeMillis() - 24L * 60 * 60 * 1000
        dialog.show()
    }

    companion object {
        private const val KEY_PICKED_IMAGE = "ae_picked_image"
        private const val KEY_START_MS = "ae_start_ms"
        private const val KEY_END_MS = "ae_end_ms"
        private const val KEY_FORM_FILLED = "ae_form_filled"

        const val NO_ID = 0
    }
}
