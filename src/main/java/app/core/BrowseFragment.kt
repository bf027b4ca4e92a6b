/*
 * Builds the shared screen for browse tabs. It inflates one fixed layout and fills the header,
 * empty and error texts from the subclass getters. It wires an optional pair of header buttons and
 * swipe-to-refresh, then shows the loader and calls loadData. When loading ends, subclasses call
 * updateEmptyState or showLoadError to hide the loader and stop the refresh spinner. The
 * errorShown flag links the two: a full error overwrites the error texts, and the next
 * updateEmptyState puts the subclass texts back.
 */
package app.core

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import me.velrator.friendstime.R

/**
 * Base class fuer Browse-Tabs.
 *
 * Jede Tab-Seite besteht aus: Header, RecyclerView + SwipeRefresh,
 * Empty-State, Error-State und Loader. BrowseFragment bietet das
 * Geruest mit State-Machine — Subklassen implementieren nur:
 *
 * - [setupContent] -> Inhalt vorbereiten
 * - [loadData] -> Daten laden
 * - Abstrakte Property-Getter fuer die Header-Strings (titel, untertitel, etc.)
 * - Optional [getButtonText] / [getIconResId] fuer einen Header-Action-Button
 *
 * State-Machine:
 * Loading -> Content / EmptyState / ErrorState
 */
abstract class BrowseFragment : Fragment() {

    protected lateinit var session: SessionStore
    protected lateinit var recycler: RecyclerView
    protected lateinit var swipeRefresh: SwipeRefreshLayout
    protected lateinit var loader: ProgressBar
    protected lateinit var emptyView: LinearLayout

    /**
     * Set only by the full error branch of showLoadError, and cleared once updateEmptyState has
     * restored the error texts.
     */
    private var errorShown = false
    /**
     * Posts through this handler run on the main thread; JvmField exposes it as a plain public
     * field to Java.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    abstract fun getTitle(): String
    abstract fun getSubtitle(): String
    abstract fun getEmptyTitle(): String
    abstract fun getHint(): String
    abstract fun getErrorTitle(): String
    abstract fun getErrorMessage(): String
    open fun getButtonText(): String? = null
    /**
     * Zero means no icon, and both buttons then keep their layout icon.
     */
    open fun getIconResId(): Int = 0

    abstract fun setupContent()
    abstract fun loadData()

    /**
     * Final, so every subclass uses this layout, and all view ids looked up in onViewCreated
     * belong to it.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_browse, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        session = SessionStore(requireContext())

        view.findViewById<TextView>(R.id.headerTitle).text = getTitle()
        view.findViewById<TextView>(R.id.headerSubtitle).text = getSubtitle()
        view.findViewById<TextView>(R.id.emptyTitle).text = getEmptyTitle()
        view.findViewById<TextView>(R.id.emptyHint).text = getHint()
        view.findViewById<TextView>(R.id.errorTitle).text = getErrorTitle()
        view.findViewById<TextView>(R.id.errorHint).text = getErrorMessage()

        val btnText = getButtonText()
        // When the text is null, neither button is touched and both keep their layout visibility;
        // otherwise both get the same text, icon, description and click handler.
        if (btnText != null) {
            val iconRes = getIconResId()
            val btn = view.findViewById<MaterialButton>(R.id.headerButton)
            btn.text = btnText
            if (iconRes != 0) btn.setIconResource(iconRes)
            btn.contentDescription = btnText
            btn.visibility = View.VISIBLE
            btn.setOnClickListener { onHeaderButtonClick() }
            val fabBtn = view.findViewById<MaterialButton>(R.id.headerButtonFab)
            fabBtn.text = btnText
            if (iconRes != 0) fabBtn.setIconResource(iconRes)
            fabBtn.contentDescription = btnText
            fabBtn.visibility = View.VISIBLE
            fabBtn.setOnClickListener { onHeaderButtonClick() }
        }

        recycler = view.findViewById(R.id.recycler)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        loader = view.findViewById(R.id.loader)
        emptyView = view.findViewById(R.id.emptyView)

        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        // A pull calls loadData again without showing the loader; only updateEmptyState or
        // showLoadError stops the spinner.
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh) { loadData() }

        // Runs after the lateinit views are assigned, so subclasses can configure recycler here
        // before the first loadData.
        setupContent()

        loader.visibility = View.VISIBLE
        loadData()
    }

    /**
     * Beendet den Ladezustand: Empty-View bei isEmpty=true sichtbar, sonst ausgeblendet.
     * Wurde zuvor showLoadError() aufgerufen, werden die urspruenglichen Texte wiederhergestellt.
     */
    protected fun updateEmptyState(isEmpty: Boolean) {
        // Skips late load results that arrive after the fragment was detached, when context-based
        // getters could fail.
        if (!isAdded) return
        if (context == null) return
        loader.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        // For example, a failed first load sets the fund_channel_failed texts; a later successful
        // call swaps back to getErrorTitle and getErrorMessage once.
        if (errorShown) {
            errorShown = false
            view?.findViewById<TextView>(R.id.errorTitle)?.text = getErrorTitle()
            view?.findViewById<TextView>(R.id.errorHint)?.text = getErrorMessage()
        }
    }

    /**
     * Fehler beim Laden: wenn der Benutzer bereits Items sieht,
     * nur eine Meldung anzeigen - andernfalls Error-State (Title + Hint).
     */
    protected fun showLoadError(hasExistingItems: Boolean) {
        // Unlike updateEmptyState there is no isAdded guard, so the loader and spinner are touched
        // before the context check.
        loader.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        val ctx = context ?: return

        // When items are already shown, the list stays and only a toast appears.
        if (hasExistingItems) {
            Strings.showToast(ctx, R.string.fund_channel_failed, ctx)
        } else {
            errorShown = true
            view?.findViewById<TextView>(R.id.errorTitle)?.text = ctx.getString(R.string.fund_channel_failed)
            view?.findViewById<TextView>(R.id.errorHint)?.text = ctx.getString(R.string.fund_channel_failed_message)
            // The error state is made visible through the same emptyView that updateEmptyState
            // toggles.
            emptyView.visibility = View.VISIBLE
        }
    }

    /** Header action button click — no-op by default, override to handle it. */
    open fun onHeaderButtonClick() {}
}
