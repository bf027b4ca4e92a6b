/*
 * Lets the user pick an app language from LanguageManager.SUPPORTED, with a search field that
 * filters the list without delay. languages holds the subset currently shown and selectedCode the
 * chosen code; the adapter, search callback and button listeners are all built with this activity.
 * Matching compares accent-stripped, lower-cased native names, English names and codes. The
 * selection and the query are saved in the instance state bundle and restored after a
 * configuration change. In the post-login flow a back-press handler is registered, and openMain
 * restarts at MainActivity in a fresh task.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import app.core.ActionLambda
import app.core.BackPressedHandler
import app.core.LanguageAdapter
import app.core.Language
import app.core.LanguageManager
import app.core.LanguagePickerClickListener
import app.core.SessionStore
import app.core.ThemedActivity

import java.text.Normalizer
import java.util.Locale

import me.velrator.ftui.FtuiEmptyState
import me.velrator.ftui.FtuiSearchField

class LanguagePickerActivity : ThemedActivity() {
    var postLogin = false
    var selectedCode: String = "de"

    lateinit var session: SessionStore

    /**
     * Starts as the full list and is replaced by the results of filterLanguages.
     */
    @JvmField var languages: List<Language> = LanguageManager.SUPPORTED
    /**
     * Matches runs of combining marks, which NFD decomposition separates from accented letters.
     */
    private val diacritics = "\\p{Mn}+".toRegex()

    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val DEFAULT_POSITION = 0
        private const val EXTRA_POST_LOGIN = "POST_LOGIN"
        private const val KEY_SELECTED = "lp_selected"
        private const val KEY_QUERY = "lp_query"
    }

    // Neustart auf die Hauptansicht mit geleertem Task
    fun openMain() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the current task, so going back from
        // MainActivity does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_picker)

        // Tastatur beim Öffnen verborgen halten
        window.setSoftInputMode(window.attributes.softInputMode or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        session = SessionStore(this)
        postLogin = intent.getBooleanExtra(EXTRA_POST_LOGIN, false)

        // A saved code is used only if it is still in SUPPORTED; otherwise the current app
        // language is selected.
        selectedCode = savedInstanceState?.getString(KEY_SELECTED)
            ?.takeIf { LanguageManager.SUPPORTED.any { l -> l.code == it } }
            ?: LanguageManager.getCurrentLanguage(this).code

        // Header (kompakt)
        val root = findViewById<View>(R.id.root_view)
        val btnClose = root.findViewById<ImageButton>(R.id.btnClose)
        btnClose.setOnClickListener(LanguagePickerClickListener(this, 0))

        if (postLogin) {
            // Back is intercepted only in the post-login flow.
            onBackPressedDispatcher.addCallback(this, BackPressedHandler(12, this))
        }

        // Optional reused header tokens
        root.findViewById<TextView>(R.id.headerChip).text = "🌍"
        root.findViewById<TextView>(R.id.headerTitle).text = getString(R.string.language_picker_title)
        root.findViewById<TextView>(R.id.headerSub).text = getString(R.string.language_picker_subtitle)

        val recycler = findViewById<RecyclerView>(R.id.recyclerLanguages)
        recycler.layoutManager = LinearLayoutManager(this)

        val adapter = LanguageAdapter(this)
        recycler.adapter = adapter

        // Scroll selected into view
        val selectedPos = LanguageManager.SUPPORTED.indexOfFirst { it.code == selectedCode }
        // Scrolls only when the selection is past index 3, and lands two rows above it; for
        // example, index 10 scrolls to 8. A missing code gives -1, so there is no scroll.
        if (selectedPos > 3) {
            (recycler.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(selectedPos - 2, 0)
        }

        // FT/UI: Search / Empty / Apply
        val ftuiSearch = findViewById<FtuiSearchField>(R.id.ftuiSearch)
        val ftuiEmpty = findViewById<FtuiEmptyState>(R.id.ftuiEmpty)

        ftuiEmpty.setIconResource(R.drawable.ic_ft_empty_v1_cloud)
        ftuiEmpty.setTitle(getString(R.string.empty_no_results))
        ftuiSearch.setHint(getString(R.string.search_hint))
        ftuiSearch.setClearDescription(getString(R.string.clear))
        // Filtern ohne Verzögerung
        ftuiSearch.debounceMs = 0L

        // Query changes go to ActionLambda together with the adapter, the list and the empty view.
        ftuiSearch.setOnQueryChanged(ActionLambda(this, adapter, recycler, ftuiEmpty, 21))

        // Restore search state (e.g. config change) if provided
        val restoredQuery = savedInstanceState?.getString(KEY_QUERY).orEmpty()
        // The restored query is applied here directly: languages is filtered again and the empty
        // view shows when nothing matches.
        if (restoredQuery.isNotBlank()) {
            ftuiSearch.setQuery(restoredQuery)
            languages = filterLanguages(restoredQuery)
            adapter.notifyDataSetChanged()
            ftuiEmpty.visibility = if (languages.isEmpty()) View.VISIBLE else View.GONE
        }

        findViewById<MaterialButton>(R.id.btnApply).setOnClickListener(LanguagePickerClickListener(this, 1))
    }



    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SELECTED, selectedCode)
        // Wrapped in runCatching, so a failure while reading the search field cannot break state
        // saving; only the query is lost then.
        runCatching {
            val q = findViewById<FtuiSearchField>(R.id.ftuiSearch)?.query
            outState.putString(KEY_QUERY, q ?: "")
        }
    }
    fun filterLanguages(query: String): List<Language> {
        val q = normalize(query.trim())
        // A blank or whitespace-only query returns the full list.
        if (q.isEmpty()) return LanguageManager.SUPPORTED
        return LanguageManager.SUPPORTED.filter {
            // Substring match on normalized text, so typing espanol finds a native name written
            // with ñ.
            normalize(it.nativeName).contains(q) ||
                normalize(it.englishName).contains(q) ||
                normalize(it.code).contains(q)
        }
    }

    fun normalize(value: String): String {
        // NFD splits ç into c plus a combining mark. Removing the marks and lower-casing turns
        // Français into francais.
        val n = Normalizer.normalize(value, Normalizer.Form.NFD)
        return n.replace(diacritics, "").lowercase(Locale.ROOT)
    }

}
