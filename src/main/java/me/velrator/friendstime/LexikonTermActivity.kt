/*
 * Shows a single lexicon entry. onCreate validates the slug extra, builds a header bar with back,
 * listen and copy actions, places a state host around a scrolling column below it, and then starts
 * loading. If the slug is missing or invalid, the activity sends the user back to the lexicon list
 * and finishes before any view exists. loadContent runs at most once per instance: it switches the
 * host to its loading state and hands the slug to LexiconApi with a result callback bound to this
 * activity.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import app.core.ActionHost
import app.core.DefaultSingleton
import app.core.JsonResponseCallback3
import app.core.HeaderBar
import app.core.LexiconApi
import app.core.LexikonTermAction
import app.core.LexikonTermData
import app.core.LexikonTermSuccess
import app.core.ValueTransform
import org.json.JSONObject

import me.velrator.ftui.FtuiStateHost

class LexikonTermActivity : ActionHost() {
    lateinit var host: FtuiStateHost
    lateinit var topBar: HeaderBar
    lateinit var column: LinearLayout

    var lexikonSlug: String = ""
    var term: String = ""
    // Catalog key of this entry, built from the slug and the current app language.
    var contentKey: String = ""
    /**
     * Set on the first loadContent call, so any later call returns without fetching again.
     */
    @JvmField var loadStarted: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lexikonSlug = intent.getStringExtra("lexikon_slug") ?: ""
        // A missing extra gives an empty slug, which is rejected like any string that fails the
        // pattern; the method returns before the lateinit views are assigned.
        if (!LexiconApi.slugPattern.matches(lexikonSlug)) {
            try {
                // A failure to open the list is swallowed, so finish() still runs.
                startActivity(
                    Intent(this, LexikonActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
            } catch (ignored: Throwable) {
            }
            finish()
            return
        }

        // Pre-filled title, capped at 200 characters.
        term = (intent.getStringExtra("lexikon_term") ?: "").take(200)
        // Built only after validation, so the slug inside the key always matched slugPattern.
        contentKey = LexiconApi.buildLexiconUrl(
            lexikonSlug,
            LexiconApi.normalizeLanguageCode(LexiconApi.getLanguage(this))
        )

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(this@LexikonTermActivity, R.color.ft_list_background))
            fitsSystemWindows = true
        }

        topBar = HeaderBar(this).apply {
            // The back, listen and copy buttons all use LexikonTermAction on this activity, with
            // indices 0, 1 and 2.
            setBackAction(getString(R.string.ft_action_back), LexikonTermAction(this@LexikonTermActivity, 0))
            // An empty or whitespace-only term falls back to the generic entry title.
            setTitle(term.ifBlank { getString(R.string.ft_lexikon_entry) })
            setAction(
                0,
                R.drawable.ft_ic_sound,
                LexikonTermAction(this@LexikonTermActivity, 1),
                getString(R.string.ft_lexikon_hear),
            )
            val copyDesc = getString(R.string.copy)
            setAction(
                1,
                R.drawable.ft_ic_copy,
                LexikonTermAction(this@LexikonTermActivity, 2),
                copyDesc,
            )
        }
        root.addView(topBar, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ))

        column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(20), dpToPx(8), dpToPx(20), dpToPx(32))
        }

        val scrollView = ScrollView(this).apply {
            isFillViewport = true
            addView(column, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }

        host = FtuiStateHost(this).apply {
            setLoadingDescription(getString(R.string.ft_loading_lexikon))
            setContent(scrollView)
        }
        // A height of 0 with weight 1 lets the host take all the space left under the header.
        root.addView(host, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0,
            1f
        ))

        setContentView(root)
        // Runs after setContentView because loadContent calls host.showLoading on the lateinit
        // host.
        loadContent()
    }

    /**
     * Full-width, wrap-height params whose top margin is given in dp; for example, 12 dp at
     * density 2.0 gives 24 px.
     */
    fun topMarginParams(dp: Int): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = dpToPx(dp) }

    fun styledTextView(styleRes: Int, text: String): TextView = TextView(this).apply {
        TextViewCompat.setTextAppearance(this, styleRes)
        this.text = text
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    }

    fun loadContent() {
        if (loadStarted) return
        loadStarted = true
        host.showLoading()

        val slug = lexikonSlug
        val callback = JsonResponseCallback3(27, this)
        // An invalid slug is reported through the callback on the main thread, as "not found".
        if (!LexiconApi.slugPattern.matches(slug)) {
            LexiconApi.mainHandler.post { callback.invoke(DefaultSingleton.instance) }
            return
        }
        // The fetch gets the callback for the result and the parser of the answer: a loaded entry
        // becomes LexikonTermSuccess, an answer without one "not found" (DefaultSingleton).
        LexiconApi.fetchLexiconEntry(this, "show", slug, callback, ValueTransform { json ->
            val root = json as? JSONObject
            val data = if (root != null && root.optBoolean("success")) {
                LexikonTermData.fromJson(root.optJSONObject("entry") ?: root)
            } else null
            if (data != null) LexikonTermSuccess(data) else DefaultSingleton.instance
        })
    }

    /**
     * Adds 0.5 before truncating, so the result is rounded: 20 dp at density 2.625 gives 52.5 +
     * 0.5 = 53 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
}
