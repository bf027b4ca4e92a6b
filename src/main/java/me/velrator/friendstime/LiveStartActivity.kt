package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputEditText

import app.core.ListenerRouter
import app.core.LiveStartClickListener
import app.core.SessionManager
import app.core.ThemedActivity

class LiveStartActivity : ThemedActivity() {

    lateinit var session: SessionManager
    lateinit var streamKeyLayout: LinearLayout
    lateinit var optionsLayout: LinearLayout
    lateinit var titleInput: TextInputEditText
    lateinit var descriptionInput: TextInputEditText
    lateinit var categoryInput: TextInputEditText
    lateinit var keyInput: TextInputEditText
    lateinit var startBtn: MaterialButton
    lateinit var stopBtn: MaterialButton
    lateinit var viewBtn: MaterialButton
    lateinit var progressBar: ProgressBar
    lateinit var statusView: TextView
    lateinit var streamKeyView: TextView
    // The started stream's id (0 = none); the stop, watch and cover upload send it as stream_id.
    @JvmField var mediaType = 0
    // Streamschluessel standardmaessig verborgen
    @JvmField var keyVisible = false
    lateinit var showKeyBtn: MaterialButton
    lateinit var visibilitySwitch: MaterialSwitch
    lateinit var backButton: MaterialButton
    /** The thumbnail button; disabled while a picked cover uploads. */
    lateinit var coverBtn: MaterialButton
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    @JvmField var streamKey = ""
    @JvmField var streamUrl = ""

    // Launcher zum Auswaehlen eines Bildes/Videos als Miniaturbild (optional)
    val mediaPicker = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            // A MIME type starting with "video/" names a video; any other type, or no type at all,
            // an image.
            val label = if (contentResolver.getType(uri)?.startsWith("video/") == true) R.string.acc_media_video_selected else R.string.acc_media_image_selected
            statusView.text = getString(label)
            statusView.visibility = View.VISIBLE
        }
        // The picked cover is uploaded for the started stream (ListenerRouter type 12); cancelling
        // the picker sends nothing.
        ListenerRouter(12, this).onActivityResult(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Jugendschutz: Live-Seite komplett gesperrt
        if (SessionManager(this).isUnder18()) {
            Toast.makeText(this, getString(R.string.restricted_for_minors), Toast.LENGTH_LONG).show()
            finish()
            return
        }

        try {
            // FLAG_SECURE blocks screenshots and blanks the recent-apps preview. A failure here is
            // swallowed so the page still opens.
            window.setFlags(
                android.view.WindowManager.LayoutParams.FLAG_SECURE,
                android.view.WindowManager.LayoutParams.FLAG_SECURE)
        } catch (_: Throwable) {}

        // Live-Seite bleibt im Hochformat
        run { try { requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT } catch (_: Throwable) {} }

        setContentView(R.layout.activity_live_start)
        session = SessionManager(this)

        findViewById<ImageButton>(R.id.btn_back).setOnClickListener {
            finish()
        }

        streamKeyLayout = findViewById(R.id.stream_key_layout)
        optionsLayout = findViewById(R.id.layout_options)
        titleInput = findViewById(R.id.edit_title)
        descriptionInput = findViewById(R.id.edit_description)
        categoryInput = findViewById(R.id.edit_category)
        keyInput = findViewById(R.id.edit_stream_key)
        startBtn = findViewById(R.id.btn_start_live)
        stopBtn = findViewById(R.id.btn_stop_live)
        viewBtn = findViewById(R.id.btn_watch_live)
        progressBar = findViewById(R.id.progress_live)
        statusView = findViewById(R.id.text_status)
        streamKeyView = findViewById(R.id.text_stream_key)
        visibilitySwitch = findViewById(R.id.switch_visibility)
        backButton = findViewById(R.id.btn_back_start)

        backButton.setOnClickListener { finish() }
        startBtn.setOnClickListener(LiveStartClickListener(this, 2))
        stopBtn.setOnClickListener(LiveStartClickListener(this, 3))
        viewBtn.setOnClickListener(LiveStartClickListener(this, 4))

        // Streamschluessel ein-/ausblenden (Standard: verborgen)
        showKeyBtn = findViewById(R.id.btn_show_stream_key)
        showKeyBtn.setOnClickListener {
            keyVisible = !keyVisible
            updateStreamKeyView()
        }

        // Miniaturbild-Button oeffnet die Galerie (Bild oder Video)
        coverBtn = findViewById(R.id.btn_pick_thumbnail)
        coverBtn.setOnClickListener {
            mediaPicker.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo).build())
        }
    }

    override fun onStop() {
        super.onStop()
        // Streamschluessel beim Verlassen der Seite wieder verbergen
        if (keyVisible) {
            keyVisible = false
            updateStreamKeyView()
        }
    }

    /** Zeigt den Streamschluessel je nach Sichtbarkeit im Klartext oder verborgen an. */
    fun updateStreamKeyView() {
        // With no key yet, only the text is cleared. The button label and contentDescription keep
        // their previous values.
        if (streamKey.isEmpty()) { streamKeyView.text = ""; return }
        if (keyVisible) {
            streamKeyView.text = streamKey
            // A null description lets accessibility services read the visible key itself.
            streamKeyView.contentDescription = null
            showKeyBtn.text = getString(R.string.acc_hide_stream_key)
        } else {
            // Schutz vor Over-the-Shoulder: feste Laenge verborgen + Label statt Klartext
            streamKeyView.text = "•".repeat(20)
            streamKeyView.contentDescription = getString(R.string.acc_stream_key_hidden)
            showKeyBtn.text = getString(R.string.acc_show_stream_key)
        }
    }
}
