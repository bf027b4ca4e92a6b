/*
 * Shows a block of text full-screen for reading, with a toolbar to close it and change the font
 * size, a thin scroll-progress bar, and a scrollable body. The text comes from the static
 * pendingText, set before launch, or from the saved instance state after recreation; if neither
 * has text, the activity finishes at once. The font size index and a scroll fraction per key are
 * kept in shared preferences. onCreate reads both, applyFontSize writes the index on every change,
 * and onPause writes the fraction from getScrollProgress. Toolbar clicks go to
 * ReadingModeClickListener with codes 0, 1 and 2, and scroll changes go to ScrollRunnable.
 */
package me.velrator.friendstime

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import app.core.ActionHost
import app.core.DrawableFactory
import app.core.ReadingModeClickListener
import app.core.ScrollRunnable
import app.core.TextSpacingHelper
import app.core.Typefaces
import app.core.ViewUpdateTask2

class ReadingModeActivity : ActionHost() {
    lateinit var scrollView: ScrollView
    lateinit var progressBar: ProgressBar
    lateinit var bodyView: TextView
    lateinit var smallerButton: TextView
    lateinit var biggerButton: TextView

    /**
     * Chooses which stored scroll fraction belongs to this text; when blank, onPause stores
     * nothing.
     */
    var key = ""
    /**
     * Index into FONT_SIZES; the default 1 means 19sp, and onCreate clamps the stored value into
     * range.
     */
    @JvmField var fontIndex = 1
    /**
     * Holds the shown text so onSaveInstanceState can hand it to a recreated instance, because
     * pendingText is cleared after first use.
     */
    var savedText = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        key = intent.getStringExtra(EXTRA_KEY) ?: ""
        val author = intent.getStringExtra(EXTRA_AUTHOR) ?: ""
        val time = intent.getStringExtra(EXTRA_TIME) ?: ""

        // The static handoff is read once and then cleared, so a later recreation falls back to
        // the bundle; when both exist, pending text wins.
        val pending = pendingText
        val text = pending ?: savedInstanceState?.getString(KEY_SAVED_TEXT) ?: ""
        pendingText = null
        // Nothing to read, so the screen closes before any view is built.
        if (text.isNullOrBlank()) { finish(); return }
        savedText = text

        val density = resources.displayMetrics.density
        val primaryValue = TypedValue()
        theme.resolveAttribute(android.R.attr.textColorPrimary, primaryValue, true)
        // The theme attribute may point to a color resource or hold the color inline; resourceId 0
        // means data is the color itself.
        val onSurface = if (primaryValue.resourceId != 0) ContextCompat.getColor(this, primaryValue.resourceId) else primaryValue.data
        val backgroundValue = TypedValue()
        theme.resolveAttribute(android.R.attr.colorBackground, backgroundValue, true)
        val surface = if (backgroundValue.resourceId != 0) ContextCompat.getColor(this, backgroundValue.resourceId) else backgroundValue.data
        // If the accent color can't be loaded, the bar falls back to the primary text color.
        val accent = try { ContextCompat.getColor(this, R.color.ft_accent) } catch (_: Throwable) { onSurface }

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(surface)
        }

        val toolbar = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            val pad = (8f * density).toInt(); val small = (6f * density).toInt()
            setPadding(pad, small, pad, small)
        }
        toolbar.addView(createToolbarButton(this, onSurface, density, "✕", getString(R.string.common_close))
            .apply { setOnClickListener(ReadingModeClickListener(this@ReadingModeActivity, 0)) })
        toolbar.addView(TextView(this).apply {
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_TitleLarge)
            this.text = getString(R.string.reading_title); setTextColor(onSurface)
            val pad4 = (4f * density).toInt(); setPadding(pad4, 0, pad4, 0)
            DrawableFactory.applyWeightedLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f, this)
        })
        smallerButton = createToolbarButton(this, onSurface, density, "A−", getString(R.string.reading_font_smaller)).apply {
            setOnClickListener(ReadingModeClickListener(this@ReadingModeActivity, 1))
        }.also { b -> toolbar.addView(b) }
        biggerButton = createToolbarButton(this, onSurface, density, "A+", getString(R.string.reading_font_bigger)).apply {
            setOnClickListener(ReadingModeClickListener(this@ReadingModeActivity, 2))
        }.also { b -> toolbar.addView(b) }
        root.addView(toolbar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
            // A range of 0 to 1000 lets a 0..1 scroll fraction map to fine steps, for example 0.25
            // becomes 250.
            max = 1000; progress = 0; isIndeterminate = false; importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            progressTintList = ColorStateList.valueOf(accent)
        }
        root.addView(progressBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (3f * density).toInt()))

        scrollView = ScrollView(this).apply { isFillViewport = true; overScrollMode = View.OVER_SCROLL_NEVER }

        val bodyPad = (20f * density).toInt()
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(bodyPad, bodyPad, bodyPad, (80f * density).toInt())
        }

        val wordCount = TextSpacingHelper.countWords(text)
        val meta = TextView(this).apply {
            val parts = buildList {
                if (!author.isNullOrBlank()) add(author)
                if (!time.isNullOrBlank()) add(time)
                if (wordCount > 0) add(getString(R.string.reading_words, wordCount))
            }
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_TitleMedium)
            // Joins only the non-blank parts with " · ", so a missing author leaves just time and
            // word count; with none, the line is empty.
            this.text = parts.joinToString(" · ")
            setTextColor(onSurface); alpha = 0.7f
            setPadding(0, 0, 0, (16f * density).toInt())
        }
        bodyView = TextView(this).apply {
            this.text = text; setTextColor(onSurface); setTextIsSelectable(true)
            typeface = Typefaces.sansTypeface; setLineSpacing(0f, 1.45f)
        }
        content.addView(meta)
        content.addView(bodyView)
        scrollView.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 gives the scroll area all the space left under the toolbar and
        // progress bar.
        root.addView(scrollView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        ViewCompat.setAccessibilityPaneTitle(root, getString(R.string.reading_title))

        // An out-of-range stored index is clamped; for example, 7 becomes 4 (28sp) and -1 becomes
        // 0.
        fontIndex = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getInt(KEY_FONT_INDEX, 1).coerceIn(0, FONT_SIZES.size - 1)
        // Must run after bodyView and both size buttons exist, since applyFontSize touches all
        // three.
        applyFontSize()
        scrollView.viewTreeObserver.addOnScrollChangedListener(ScrollRunnable(2, this))
        // Defaults to 0 for a key never saved; a blank key reads the bare prefix entry.
        val saved = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getFloat(KEY_PROGRESS_PREFIX + key, 0f)
        // Posted so the restore runs after layout, when the scroll view and its child have real
        // heights.
        scrollView.post(ViewUpdateTask2(this, saved, 2))
    }

    public override fun onPause() {
        super.onPause()
        // Only a non-blank key gets its progress saved, and a failing write is ignored so pausing
        // can't crash.
        if (!key.isNullOrBlank()) try {
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putFloat(KEY_PROGRESS_PREFIX + key, getScrollProgress()).apply()
        } catch (_: Throwable) {}
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SAVED_TEXT, savedText)
    }

    /**
     * Sets the body size from FONT_SIZES and disables, at 0.4 alpha, whichever button would step
     * past an end. It then stores the index, so the choice is shared by every text. For example,
     * index 0 gives 17sp and a disabled smaller button.
     */
    fun applyFontSize() {
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZES[fontIndex])
        smallerButton.isEnabled = fontIndex > 0; smallerButton.alpha = if (fontIndex > 0) 1f else 0.4f
        biggerButton.isEnabled = fontIndex < FONT_SIZES.size - 1; biggerButton.alpha = if (fontIndex < FONT_SIZES.size - 1) 1f else 0.4f
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putInt(KEY_FONT_INDEX, fontIndex).apply()
    }

    // Fraction of the content scrolled so far; 1 when nothing can scroll.
    fun getScrollProgress(): Float {
        val sv = scrollView
        val child = sv.getChildAt(0)
        // Scrollable distance is child height minus viewport height; with a child of 3000px in a
        // 1000px view, range is 2000 and scrollY 500 gives 0.25.
        val range = (child?.height ?: 0) - sv.height
        return if (range <= 0) 1f else (sv.scrollY.toFloat() / range.toFloat()).coerceIn(0f, 1f)
    }

    companion object {
        const val EXTRA_AUTHOR = "author"
        const val EXTRA_TIME = "time"
        const val EXTRA_KEY = "key"
        /**
         * Set by the launching code before starting the activity; volatile so the main thread sees
         * the write in onCreate.
         */
        @JvmField @Volatile var pendingText: String? = null
        private const val PREFS_NAME = "w5070_reading"
        private const val KEY_FONT_INDEX = "font_idx"
        private const val KEY_PROGRESS_PREFIX = "prog_"
        private const val KEY_SAVED_TEXT = "w5070_text"
        /**
         * Sizes in sp, ordered smallest to largest; the buttons step through them one index at a
         * time.
         */
        @JvmField val FONT_SIZES = floatArrayOf(17f, 19f, 21f, 24f, 28f)

        @JvmStatic
        fun createToolbarButton(activity: ReadingModeActivity, color: Int, density: Float, label: String, description: String): TextView =
            TextView(activity).apply {
                TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Material3_TitleLarge)
                text = label; contentDescription = description; setTextColor(color); gravity = Gravity.CENTER
                // Minimum touch target of 48dp, rounded to the nearest pixel; at density 2.75 that
                // is 132.5, which becomes 132.
                minWidth = (activity.resources.displayMetrics.density * 48f + 0.5f).toInt(); minHeight = (48f * activity.resources.displayMetrics.density + 0.5f).toInt()
                val pad = (10f * density).toInt(); setPadding(pad, 0, pad, 0)
                isClickable = true; isFocusable = true
                val tv = TypedValue()
                // Uses the theme's borderless selectable background as the press feedback for the
                // label.
                activity.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, tv, true)
                setBackgroundResource(tv.resourceId)
            }
    }
}
