/*
 * Runs a whiteboard screen for one room. It reads the room id and peer name from the launching
 * intent and closes at once if the id is blank. Otherwise it connects colour swatches, a pen-width
 * slider, and clear and back buttons to the WhiteboardView, where the chosen colour and width are
 * stored. After each colour pick the swatches are re-highlighted from that colour. The screen is
 * kept awake, and runnables queued on the main-thread handler in onCreate are removed again in
 * onDestroy.
 */
package me.velrator.friendstime

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import app.core.HttpClientProvider
import app.core.MessageBanner
import app.core.SessionStore
import app.core.ThemedActivity

class WhiteboardActivity : ThemedActivity() {

    lateinit var session: SessionStore
    lateinit var canvas: WhiteboardView
    /** The id of the last stroke event fetched (since_id of the next poll). */
    @JvmField var syncCursor = 0

    /** True while a poll for new strokes is running. */
    @Volatile
    @JvmField var busy = false

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The client is built only on first access to value, with this activity as its context.
     */
    @JvmField val httpClient: Lazy<okhttp3.OkHttpClient> = lazy { HttpClientProvider.getDefaultClient(this) }

    @JvmField var roomId: String = ""
    @JvmField var peerName: String = ""
    private var foreground = true
    private var polling = true

    private val initRunnable = Runnable { }
    private val delayedRunnable = Runnable { }
    @JvmField val cleanupRunnable = Runnable { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the same flag as both value and mask turns on keep-screen-on for as long as this
        // window is visible.
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        setContentView(R.layout.activity_whiteboard)

        session = SessionStore(this)
        // A missing extra becomes an empty string, so the blank check below closes the activity in
        // that case as well.
        roomId = intent.getStringExtra("room_id").orEmpty()
        peerName = intent.getStringExtra("peer_name") ?: getString(R.string.label_guest)

        // finish() only schedules the close, so the banner still shows; return skips all view
        // wiring, which leaves canvas unset.
        if (roomId.isBlank()) {
            finish()
            MessageBanner.showError(this, getString(R.string.error_generic))
            return
        }

        mainHandler.post(initRunnable)

        canvas = findViewById(R.id.whiteboardCanvas)
        canvas.onStrokeComplete = { }

        findViewById<ImageButton>(R.id.btnClear).setOnClickListener { canvas.clear() }
        findViewById<MaterialButton>(R.id.btnBack).setOnClickListener { finish() }

        // Each entry links a swatch id to a colour and its spoken label; mapNotNull drops swatches
        // absent from the layout, and each hex is parsed to an ARGB int once here.
        val colorMap = listOf(
            Triple(R.id.colorRed, "#FF3B30", R.string.desc_color_red),
            Triple(R.id.colorBlue, "#3B82F6", R.string.desc_color_blue),
            Triple(R.id.colorGreen, "#22C55E", R.string.desc_color_green),
            Triple(R.id.colorYellow, "#FFD700", R.string.desc_color_yellow),
            Triple(R.id.colorWhite, "#FFFFFF", R.string.desc_color_white),
            Triple(R.id.colorBlack, "#000000", R.string.desc_color_black)
        )
            .mapNotNull { (id, hex, descRes) ->
                findViewById<View?>(id)?.let { Triple(it, Color.parseColor(hex), descRes) }
            }

        // Matches by exact ARGB value, so a pen colour outside the palette leaves no swatch
        // selected; a null state description clears the spoken "selected".
        fun highlightSelectedColor(selectedColor: Int) {
            colorMap.forEach { (v, color, _) ->
                val isSelected = color == selectedColor
                v.isSelected = isSelected
                val scale = if (isSelected) 1.15f else 1.0f
                v.scaleX = scale
                v.scaleY = scale
                ViewCompat.setStateDescription(v, if (isSelected) getString(R.string.state_selected) else null)
            }
        }

        colorMap.forEach { (v, color, descRes) ->
            v.contentDescription = getString(descRes)
            v.isFocusable = true
            v.setOnClickListener {
                canvas.penColor = color
                highlightSelectedColor(color)
            }
        }

        // The view's default pen colour is the same hex as the red swatch, so red starts
        // highlighted.
        highlightSelectedColor(canvas.penColor)

        // Each change is copied to penWidth, but a Stroke fixes its width at ACTION_DOWN, so only
        // strokes begun afterwards use the new value.
        findViewById<Slider>(R.id.penSlider).apply {
            contentDescription = getString(R.string.desc_pen_thickness)
            addOnChangeListener { _, value, _ ->
                canvas.penWidth = value
            }
        }

        mainHandler.postDelayed(cleanupRunnable, 500)
    }

    /**
     * Removing the callbacks keeps queued runnables from running after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        foreground = false
        polling = false
        mainHandler.removeCallbacks(cleanupRunnable)
        mainHandler.removeCallbacks(initRunnable)
        mainHandler.removeCallbacks(delayedRunnable)
    }
}
