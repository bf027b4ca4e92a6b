/*
 * Shows a full-screen clock with the current time and date over a dark gradient, blocks
 * screenshots and the back button, and closes only on a long press anywhere. onCreate builds the
 * views and the locale-aware formats. The ticker runnable, posted on the main-thread handler,
 * fills both text views and reposts itself every five seconds. onResume starts the ticker and
 * onPause and onDestroy remove it, so it runs only while the screen is in the foreground.
 */
package me.velrator.friendstime

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.TextViewCompat

import app.core.Typefaces
import app.core.UiModeContexts

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Stealth "decoy" clock face — long press anywhere to exit.
 */
class DecoyActivity : AppCompatActivity() {

    lateinit var clock:  TextView
    lateinit var dateT:  TextView
    lateinit var timeFormat: SimpleDateFormat
    lateinit var dateFormat: SimpleDateFormat
    /**
     * Main-looper handler, so ticker updates the text views on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE — zabraňuje screenshotům, nahrávání obrazovky a náhledu v Recents.
        window.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_SECURE,
            android.view.WindowManager.LayoutParams.FLAG_SECURE
        )

        // Vynucujeme tmavý vzhled pro systémové lišty (status + navigation bar)
        val bgDeep = 0xFF1B2540.toInt()
        // The status bar takes the gradient's top colour and the navigation bar its bottom colour,
        // so the bars blend into the background.
        window.statusBarColor     = bgDeep
        window.navigationBarColor = 0xFF0E0F17.toInt()
        // Light bar appearance is switched off so system icons are drawn light over the dark bars;
        // any failure here is ignored and the screen still opens.
        try {
            val win: Window? = window
            if (win != null) {
                val ctrl: WindowInsetsControllerCompat = WindowCompat.getInsetsController(win, win.decorView)
                ctrl.isAppearanceLightStatusBars     = false
                ctrl.isAppearanceLightNavigationBars = false
            }
        } catch (_: Throwable) {}

        // Locale-correct formats: 24h vs 12h from system, day-of-week and
        // month names localized with the user's chosen day/month order.
        val locale = Locale.getDefault()
        val is24h = android.text.format.DateFormat.is24HourFormat(this)
        // Skeleton Hm asks for 24-hour hours and minutes, hm for 12-hour; getBestDateTimePattern
        // turns it into the locale's own pattern with its separators and, for 12-hour, its am/pm
        // marker.
        val timeSkeleton = if (is24h) "Hm" else "hm"
        timeFormat = SimpleDateFormat(
            android.text.format.DateFormat.getBestDateTimePattern(locale, timeSkeleton), locale)
        // The skeleton asks for full weekday, day of month and full month name, arranged in the
        // order the locale prefers.
        dateFormat = SimpleDateFormat(
            android.text.format.DateFormat.getBestDateTimePattern(locale, "EEEEdMMMM"), locale)

        // Colours are resolved through the context returned by withLightUiMode rather than through
        // the activity itself.
        val ctx = UiModeContexts.withLightUiMode(this)
        val clockColor = ContextCompat.getColor(ctx, R.color.textOnDark)
        val dateColor  = ContextCompat.getColor(ctx, R.color.inkSecondary)
        val hintColor  = ContextCompat.getColor(ctx, R.color.inkGhost)
        val bgDeepColor    = 0xFF1B2540.toInt()
        val surfaceColor   = 0xFF0E0F17.toInt()

        val root = FrameLayout(this).apply {
            // Both flags are set so a long press anywhere on the root reaches the listener set
            // below.
            isClickable            = true
            isLongClickable        = true
            background             = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(bgDeepColor, surfaceColor)
            )
        }

        val center = LinearLayout(this).apply {
            orientation  = LinearLayout.VERTICAL
            gravity      = Gravity.CENTER
        }

        clock = TextView(this).apply {
            setTextColor(clockColor) // sqlt: disable force-white
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 76f) // sqlt: disable typography-abuse
            typeface = Typeface.create(Typefaces.sansTypeface, Typeface.NORMAL)
            gravity  = Gravity.CENTER
        }

        dateT = TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.CityBox_Title)// sqlt: disable hc-title-over-body
            setTextColor(dateColor)
            gravity = Gravity.CENTER
        }

        center.addView(clock, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).also { it.gravity = Gravity.CENTER })

        center.addView(dateT, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).also { it.gravity = Gravity.CENTER })

        root.addView(center, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        root.addView(TextView(this).apply {
            text = getString(R.string.decoy_exit_hint)
            TextViewCompat.setTextAppearance(this, R.style.CityBox_Body)
            setTextColor(hintColor)
            alpha      = 0.7f
            gravity    = Gravity.CENTER
            val density = this@DecoyActivity.resources.displayMetrics.density
            // 16dp side padding and 40dp bottom padding; with density 3 that is 48 px at the sides
            // and 120 px at the bottom.
            setPadding((density * 16f).toInt(), 0, (16f * density).toInt(), (40f * density).toInt())
        }, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        ))

        // Dlouhé podržení kdekoli na obrazovce ukončí decoy
        root.setOnLongClickListener {
            // Returning true consumes the long press.
            finish()
            true
        }

        // Announce long-press exit in accessibility tree
        ViewCompat.replaceAccessibilityAction(root,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK,
            getString(R.string.decoy_long_press_exit), null)

        setContentView(root)

        // Back je zablokovaný i přes dispatcher
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
    }

    /**
     * First run happens right away from onResume; the isInitialized checks skip any view that has
     * not been created yet.
     */
    private val ticker = object : Runnable {
        override fun run() {
            val now  = java.util.Date()
            if (this@DecoyActivity::clock.isInitialized)
                clock.text = timeFormat.format(now)
            if (this@DecoyActivity::dateT.isInitialized)
                dateT.text = dateFormat.format(now)
            // Reposts every 5 seconds, so a change of minute shows up at most 5 s late.
            handler.postDelayed(this, 5_000L)
        }
    }

    override fun onDestroy() { super.onDestroy(); handler.removeCallbacks(ticker) }
    override fun onPause() { super.onPause(); handler.removeCallbacks(ticker) }
    /**
     * Removing before posting keeps a single ticker chain even if onResume runs again without an
     * onPause in between.
     */
    override fun onResume() { super.onResume(); handler.removeCallbacks(ticker).also { handler.post(ticker) } }

    // Blokuj hardwarové tlačítko Zpět celou dobu — nemá být vidět, že existuje jakýkoliv způsob návratu.
    // Uživatel musí použít dlouhé podržení (OnLongClickListener na kořenu).
    @Deprecated("")
    override fun onBackPressed() {}
}
