/*
 * Memories ("Erinnerungen"): the signed-in user's posts from earlier years on this day. The
 * content column is filled by DensityConverter (memories.php?action=get), the same loader as the
 * home feed's memories card; MemoriesHierarchyListener hides the loading shimmer and the empty
 * state as soon as a card arrives and styles every card. No memories shows the empty state
 * (ActionLambda2 10), a failed load the network error with its retry (ButtonAction 27). The
 * header links to the friendship moments (MemoriesClickListener 1).
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.core.ActionHost
import app.core.ActionLambda2
import app.core.ButtonAction
import app.core.DensityConverter
import app.core.MemoriesClickListener
import app.core.MemoriesHierarchyListener
import app.core.ResultHolder2
import app.core.SessionManager
import app.core.ShimmerView
import me.velrator.ftui.FtuiEmptyState
import me.velrator.ftui.FtuiPill

class MemoriesActivity : ActionHost() {

    companion object {
        @JvmField var defaultValue = 0
        const val DEFAULT_VALUE = 0

        /** A section title as the sections show it: without the leading emoji or symbols. */
        @JvmStatic
        fun formatSectionTitle(title: String): String = stripLeadingSymbols(title)

        /** Drops everything before the first letter or digit, e.g. "🎂  Jahrestage" gives "Jahrestage". */
        @JvmStatic
        fun stripLeadingSymbols(text: String): String = text.trimStart { !it.isLetterOrDigit() }
    }

    /** Holds the running loader, so the error view's retry can cancel it. */
    private val loaderHolder = ResultHolder2()

    /** dp to px, rounded to the nearest pixel. */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    fun dpToPx(value: Int): Int = dp(value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Memories are the user's own posts: without a session there is nothing to show.
        val token = SessionManager(this).authToken
        if (token.isNullOrBlank()) {
            finish()
            return
        }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.fitsSystemWindows = true
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.ftui_surface))

        // Header: back, title, and the way to the friendship moments.
        val header = LinearLayout(this)
        header.orientation = LinearLayout.HORIZONTAL
        header.gravity = Gravity.CENTER_VERTICAL
        header.setPadding(dp(4), dp(4), dp(12), dp(4))
        val back = ImageButton(this)
        back.setImageResource(R.drawable.ic_arrow_back)
        back.setBackgroundColor(0)
        back.contentDescription = getString(R.string.cancel)
        back.setOnClickListener(MemoriesClickListener(this, 0))
        header.addView(back, LinearLayout.LayoutParams(dp(48), dp(48)))
        val title = TextView(this)
        title.text = getString(R.string.memories_title)
        TextViewCompat.setTextAppearance(title, R.style.TextAppearance_App_Headline)
        header.addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        val moments = FtuiPill(this)
        moments.setText(getString(R.string.memories_open_moments))
        moments.setOnClickListener(MemoriesClickListener(this, 1))
        header.addView(moments)
        root.addView(header)

        val scroll = ScrollView(this)
        scroll.isFillViewport = true
        val container = LinearLayout(this)
        container.orientation = LinearLayout.VERTICAL
        container.setPadding(0, dp(8), 0, dp(24))

        // Loading shimmer, empty state and error box are fixed children; every other child is a
        // memories card.
        val shimmer = ShimmerView(this)
        container.addView(shimmer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(220)).apply {
            setMargins(dp(16), dp(8), dp(16), dp(8))
        })
        val emptyState = FtuiEmptyState(this)
        emptyState.setTitle(getString(R.string.memories_empty_title))
        emptyState.setText(getString(R.string.memories_empty_body))
        emptyState.visibility = View.GONE
        container.addView(emptyState, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        val errorBox = LinearLayout(this)
        errorBox.orientation = LinearLayout.VERTICAL
        errorBox.visibility = View.GONE
        container.addView(errorBox, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        container.setOnHierarchyChangeListener(MemoriesHierarchyListener(emptyState, errorBox, shimmer, this, container))

        scroll.addView(container)
        root.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        // A failed load (primary) shows the network error; no memories (fallback) the empty state.
        val converter = DensityConverter(
            this, token, container, true,
            ButtonAction(shimmer, emptyState, loaderHolder, errorBox, 27),
            ActionLambda2(shimmer, errorBox, emptyState, 10),
        )
        loaderHolder.value = converter
        converter.load()
    }

    override fun onDestroy() {
        super.onDestroy()
        (loaderHolder.value as? DensityConverter)?.cancel()
    }
}
