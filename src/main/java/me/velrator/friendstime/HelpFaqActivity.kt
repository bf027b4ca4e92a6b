/*
 * Shows the help FAQ as one flat list of category headings and questions. loadFaq runs on start
 * and on each pull-to-refresh. It picks a language code and sends a GET with no auth header. On
 * OkHttp's thread it turns the reply into JSON, or null, and a reply without success also counts
 * as null. The main-thread part then either keeps the current rows and shows an error banner, or
 * rebuilds items and clears expandedItems before notifying HelpFaqAdapter.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.FaqItem
import app.core.HttpClientProvider2
import app.core.MessageBanner
import app.core.LegalDocumentCache as DocumentCache
import app.core.HelpFaqAdapter
import app.core.SwipeRefreshHelper
import app.core.ThemedActivity
import app.core.UiUtils
import java.util.Locale
import okhttp3.Request
import org.json.JSONObject

/**
 * Help FAQ screen.
 *
 * Loads the FAQ from /ajax/api_legal.php?action=help_faq in the user's language,
 * falling back to "de" when that language is not supported.
 */
class HelpFaqActivity : ThemedActivity() {
    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val DEFAULT_ITEM_COUNT = 0
    }


    lateinit var recycler: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var swipe: SwipeRefreshLayout
    @JvmField var emptyView: View? = null
    @JvmField var emptyLayout: LinearLayout? = null

    /** Rows of HelpFaqAdapter: a category name (String) followed by its questions (FaqItem). */
    @JvmField val items = ArrayList<Any>()
    /** Adapter positions of the expanded answers. */
    @JvmField val expandedItems = HashSet<Int>()

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_faq)

        val header = findViewById<View>(R.id.header)
        header.findViewById<ImageButton>(R.id.headerBackBtn).setOnClickListener { finish() }
        header.findViewById<TextView>(R.id.headerIcon).text = "💬"
        header.findViewById<TextView>(R.id.headerTitle).text = getString(R.string.help_faq_title)
        header.findViewById<TextView>(R.id.headerSubtitle).text = getString(R.string.help_faq_subtitle)

        recycler = findViewById(R.id.recycler)
        loader = findViewById(R.id.loader)
        swipe = findViewById(R.id.swipe)
        emptyView = findViewById(R.id.emptyState)
        emptyLayout = findViewById(R.id.emptyLayout)

        // Hidden from the start; loading shows through the skeleton or the swipe indicator.
        loader.visibility = View.GONE
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = HelpFaqAdapter(this)

        SwipeRefreshHelper.applyColorScheme(swipe)
        SwipeRefreshHelper.setRefreshCallback(swipe) { loadFaq() }

        loadFaq()
    }

    fun loadFaq() {
        // Only the first load, or a load after an empty result, shows the skeleton.
        if (items.isEmpty()) {
            UiUtils.showSkeleton(emptyView, recycler, emptyLayout)
        }

        val lang = DocumentCache.getLanguageCode(this)

        val onLoaded: (JSONObject?) -> Unit = { data ->
            mainHandler.post {
                // These steps run on success and failure alike, ending the skeleton and the
                // refresh indicator.
                swipe.isRefreshing = false
                emptyView?.visibility = View.GONE
                recycler.visibility = View.VISIBLE
                if (data == null) {
                    // If the load fails after earlier rows were shown, the rows stay and the empty
                    // layout stays hidden. Only a failure with nothing loaded shows it.
                    emptyLayout?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    MessageBanner.showError(this, getString(R.string.help_faq_load_error))
                    return@post
                }

                items.clear()
                expandedItems.clear()
                // The answer is {"success":true,"faqs":[{"category":..,"items":[{"q":..,"a":..}]}]}.
                val categories = data.optJSONArray("faqs")
                if (categories != null) {
                    for (c in 0 until categories.length()) {
                        val cat = categories.optJSONObject(c) ?: continue
                        // A category without an "items" array is dropped together with its
                        // heading. A category with an empty array still adds its heading.
                        val itemsArr = cat.optJSONArray("items") ?: continue

                        // Category header: a plain String row of HelpFaqAdapter
                        items.add(cat.optString("category", ""))

                        // FAQ items in category, in server order
                        for (i in 0 until itemsArr.length()) {
                            val faq = itemsArr.optJSONObject(i) ?: continue
                            // A missing "q" or "a" becomes an empty string; the entry is not
                            // skipped.
                            items.add(FaqItem(faq.optString("q"), faq.optString("a")))
                        }
                    }
                }

                recycler.adapter?.notifyDataSetChanged()

                emptyLayout?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
        }

        // Lowercased with Locale.ROOT so the check does not depend on the device locale: "EN"
        // becomes "en". Any code the pattern rejects is replaced by "de".
        val normalized = lang.lowercase(Locale.ROOT)
        val supported = if (DocumentCache.languagePattern.matches(normalized)) normalized else null
        val code = supported ?: "de"
        val request = Request.Builder()
            .url("https://app.example/ajax/api_legal.php?action=help_faq&lang=" + code).get().build()
        HttpClientProvider2.instance.getDefaultClient(this).newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) = onLoaded(null)
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                // A missing body becomes "", and JSONObject("") throws, so it ends as null like
                // any other parse failure.
                val json = try { JSONObject(response.use { it.body?.string().orEmpty() }) } catch (_: Exception) { null }
                // A reply without "success": true counts as a failure.
                onLoaded(json?.takeIf { it.optBoolean("success") })
            }
        })
    }

    // Category title marker

    data class CategoryTitle(val text: String)
}
