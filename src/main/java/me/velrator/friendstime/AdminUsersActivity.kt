/*
 * Admin user list: a search field (reloads 350 ms after typing, TextChangeDispatcher 3), flag
 * filter chips, a skeleton while loading and a list (AdminUsersAdapter) of the users that
 * ajax/api_app_admin.php?action=users returns ({success, users[], total}); the per-user insight
 * (ajax/api_admin_user_insight.php?action=list) is fetched by ActionTask10 and merged into
 * usersById. Row actions (AdminToggleAction, AdminUserAction, ExpertCategoryAction ...) call
 * setVerified, setExpert, showConfirmDialog and handleUserAction. Opened from the admin panel.
 */
package me.velrator.friendstime

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionHost
import app.core.AdminUsersAction
import app.core.AdminUsersAdapter
import app.core.ActionTask10
import app.core.DispatchRunnable
import app.core.MessageBanner
import app.core.SessionManager
import app.core.TaggedClickListener
import app.core.TextChangeDispatcher
import app.core.UserInsight
import app.core.ViewClickHandler
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.net.URLEncoder

/**
 * The helpers it passes itself to (ActionTask10, TextChangeDispatcher, TaggedClickListener,
 * ViewClickHandler, AdminUsersAction) receive the whole activity, so these public fields are the
 * state they share.
 */
class AdminUsersActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val zeroConstant = 0
        const val stability = 0

        /** The flag filters offered as chips; "" is no filter. */
        @JvmField val FLAGS = arrayOf("verified", "expert", "blocked", "banned", "admin")

        /**
         * Each call appends its action name, so BASE + "users" ends in action=users and further
         * parameters start with &.
         */
        const val BASE = "https://app.example/ajax/api_app_admin.php?action="

        /** Hides the skeleton and shows the load error (or a generic one). */
        @JvmStatic
        fun showLoadError(activity: AdminUsersActivity, message: String?) {
            // Only the skeleton is hidden; rows already in the recycler stay as they were.
            activity.skeletonBox.visibility = View.GONE
            // A null or blank message falls back to the generic German text.
            MessageBanner.showError(activity, if (message.isNullOrBlank()) "Laden fehlgeschlagen" else message)
        }

        /** The string at key, "" when missing or JSON null. */
        @JvmStatic
        fun optStringOrEmpty(json: JSONObject, key: String): String =
            if (json.isNull(key)) "" else json.optString(key, "")

        @JvmStatic
        fun readString(json: JSONObject, key: String): String = optStringOrEmpty(json, key)

        /** The insight reply ({users: {id: {...}}}) as a map from user id to UserInsight. */
        @JvmStatic
        fun parseUserMap(activity: AdminUsersActivity, root: JSONObject): HashMap<Int, UserInsight>? {
            // A reply without a success key counts as success; only an explicit false returns
            // null.
            if (!root.optBoolean("success", true)) return null
            val users = root.optJSONObject("users") ?: return null
            val map = HashMap<Int, UserInsight>()
            val keys = users.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Keys that are not whole numbers are skipped: "12" maps to 12, while "abc" is
                // dropped.
                val id = key.toIntOrNull() ?: continue
                val o = users.optJSONObject(key) ?: continue
                // valid stays null when missing or JSON null, so a value that was not reported
                // stays distinct from 0.
                val valid = if (o.has("valid") && !o.isNull("valid")) o.optInt("valid") else null
                map[id] = UserInsight(valid, optStringOrEmpty(o, "app"), optStringOrEmpty(o, "last_use"),
                    o.optInt("err7"), o.optBoolean("imprint"), optStringOrEmpty(o, "idc"), o.optInt("flags"))
            }
            // An empty users object gives an empty map, not null.
            return map
        }
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val mainHandler = handler
    @JvmField val httpClient: Lazy<Any?> = lazy { AdminUsersAction(this, 3).invoke() }
    @JvmField var session: SessionManager? = null

    @JvmField val users = java.util.ArrayList<JSONObject>()
    @JvmField val usersById = HashMap<Int, UserInsight>()
    /**
     * Increased for every loadUsers call; the error branches only report when their reqId still
     * equals it, e.g. reply 3 is ignored once request 4 has started.
     */
    @JvmField var requestCounter = 0
    @JvmField var loading = false
    /**
     * Guards postUserChange: while one change is in flight, further changes are dropped, not
     * queued; both callbacks clear it on the main thread.
     */
    @JvmField var requestInFlight = false
    @JvmField var lastQuery = ""
    /**
     * Set to the same trimmed query as lastQuery; postUserChange reloads with it after a
     * successful change.
     */
    @JvmField var currentQuery = ""
    /**
     * Empty means no flag filter, and then no flag parameter is sent.
     */
    @JvmField var activeFlag = ""
    @JvmField var pendingAction: DispatchRunnable? = null

    lateinit var searchInput: EditText
    lateinit var etSearch: EditText
    lateinit var skeletonBox: View
    lateinit var recycler: RecyclerView
    lateinit var adapter: AdminUsersAdapter
    @JvmField var titleView: TextView? = null
    @JvmField var titleText: String = "Nutzer"
    @JvmField var stateBox: FrameLayout? = null
    /**
     * Chips by flag, in FLAGS order, so updateFlagChips can restyle each one.
     */
    @JvmField val flagChips = LinkedHashMap<String, TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = SessionManager(this)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL

        val bar = LinearLayout(this)
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8))
        val back = TextView(this)
        back.text = "←"
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        back.setPadding(dpToPx(8), 0, dpToPx(12), 0)
        back.setOnClickListener(ViewClickHandler(8, this))
        bar.addView(back)
        val title = TextView(this)
        title.text = titleText
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView = title
        bar.addView(title)
        root.addView(bar)

        val search = EditText(this)
        search.hint = "🔍"
        search.setSingleLine(true)
        searchInput = search
        etSearch = search
        search.addTextChangedListener(TextChangeDispatcher(3, this))
        root.addView(search, LinearLayout.LayoutParams(-1, -2))

        val chips = LinearLayout(this)
        chips.setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4))
        for (flag in FLAGS) {
            val chip = TextView(this)
            chip.text = flag
            chip.setPadding(dpToPx(10), dpToPx(4), dpToPx(10), dpToPx(4))
            chip.setOnClickListener(TaggedClickListener(this, flag, 19))
            flagChips[flag] = chip
            chips.addView(chip)
        }
        root.addView(chips)

        val content = FrameLayout(this)
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        recycler = rv
        adapter = AdminUsersAdapter(this)
        rv.adapter = adapter
        content.addView(rv, FrameLayout.LayoutParams(-1, -1))
        val skeleton = LinearLayout(this)
        skeleton.orientation = LinearLayout.VERTICAL
        // Six placeholder rows of 56 dp with 6 dp above and below each; the count is fixed and
        // does not depend on the result size.
        for (i in 0 until 6) {
            val line = View(this)
            line.setBackgroundColor(0x22888888)
            val lp = LinearLayout.LayoutParams(-1, dpToPx(56))
            lp.setMargins(dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6))
            skeleton.addView(line, lp)
        }
        skeletonBox = skeleton
        content.addView(skeleton, FrameLayout.LayoutParams(-1, -1))
        val states = FrameLayout(this)
        // Hidden until showStateView puts a view into it.
        states.visibility = View.GONE
        stateBox = states
        content.addView(states, FrameLayout.LayoutParams(-1, -1))
        root.addView(content, LinearLayout.LayoutParams(-1, 0, 1f))

        setContentView(root)
        // Runs before the first load so every chip starts dimmed, since activeFlag is still empty.
        updateFlagChips()
        loadUsers("")
    }

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    fun search(query: String) = loadUsers(query)

    fun updateFlagChips() {
        for ((flag, chip) in flagChips) {
            val active = flag == activeFlag
            chip.isSelected = active
            // The active chip is fully opaque, the others are faded to 0.6.
            chip.alpha = if (active) 1f else 0.6f
        }
    }

    /**
     * Replaces any earlier state view and hides both list and skeleton; hideStateBox only clears
     * the box and leaves the recycler's visibility unchanged.
     */
    fun showStateView(view: View) {
        val box = stateBox ?: return
        box.removeAllViews()
        box.addView(view, FrameLayout.LayoutParams(-1, -1))
        box.visibility = View.VISIBLE
        recycler.visibility = View.GONE
        skeletonBox.visibility = View.GONE
    }

    fun hideStateBox() {
        stateBox?.removeAllViews()
        stateBox?.visibility = View.GONE
    }

    /** GET users (q, flag); only the answer to the newest request is shown (ActionTask10 0). */
    fun loadUsers(query: String) {
        // Trimmed, so "  anna " and "anna" send the same q and are stored the same.
        val q = query.trim()
        lastQuery = q
        currentQuery = q
        val reqId = ++requestCounter
        val token = session?.getAuthToken() ?: ""
        skeletonBox.alpha = 1f
        // The skeleton shows at full opacity on every load, including reloads over an existing
        // list.
        skeletonBox.visibility = View.VISIBLE
        val url = BASE + "users&q=" + URLEncoder.encode(q, "UTF-8") +
            (if (activeFlag.isNotEmpty()) "&flag=" + URLEncoder.encode(activeFlag, "UTF-8") else "")
        val request = Request.Builder().url(url).header("Authorization", "Bearer $token").build()
        (httpClient.value as OkHttpClient).newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The check runs on the main thread, where requestCounter is changed, so an error
                // from an outdated request is ignored.
                handler.post { if (reqId == requestCounter) showLoadError(this@AdminUsersActivity, e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                // Reading and parsing happen on the OkHttp thread; any exception, including one
                // from an empty body, yields null, and finally closes the response in every case.
                val json = try {
                    JSONObject(response.body?.string() ?: "")
                } catch (e: Exception) {
                    null
                } finally {
                    response.close()
                }
                handler.post {
                    if (json == null) {
                        if (reqId == requestCounter) showLoadError(this@AdminUsersActivity, "Antwort nicht lesbar")
                    } else {
                        // Unlike the error branches, no reqId check is made here; reqId, query and
                        // token are handed to ActionTask10 with the reply.
                        ActionTask10(reqId, this@AdminUsersActivity, json, q, token).run()
                    }
                }
            }
        })
    }

    /** Posts one admin change for a user; on success the list is reloaded. */
    private fun postUserChange(action: String, form: FormBody) {
        // A second change while one is pending is dropped without a message.
        if (requestInFlight) return
        requestInFlight = true
        val token = session?.getAuthToken() ?: ""
        val request = Request.Builder().url(BASE + action)
            .header("Authorization", "Bearer $token").post(form).build()
        (httpClient.value as OkHttpClient).newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post {
                    requestInFlight = false
                    // No banner is shown once the activity is finishing or destroyed.
                    if (!isFinishing && !isDestroyed) MessageBanner.showError(this@AdminUsersActivity, e.message ?: "Fehler")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = try {
                    JSONObject(response.body?.string() ?: "")
                } catch (e: Exception) {
                    // An unreadable reply becomes an empty object, which falls through to the
                    // error branch and shows "Fehler".
                    JSONObject()
                } finally {
                    response.close()
                }
                handler.post {
                    requestInFlight = false
                    if (isFinishing || isDestroyed) return@post
                    // Either success or ok set to true counts as success.
                    if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                        MessageBanner.showSuccess(this@AdminUsersActivity, "✓ Erfolgreich")
                        // Reloads with the last search, so the list keeps the query the admin
                        // typed.
                        loadUsers(currentQuery)
                    } else {
                        val msg = json.optString("message", "")
                        // The message is preferred, then error, then "Fehler"; a blank message
                        // counts as missing.
                        MessageBanner.showError(this@AdminUsersActivity, if (msg.isBlank()) json.optString("error", "Fehler") else msg)
                    }
                }
            }
        })
    }

    /** Sets the verified (and blue check) state of a user. */
    fun setVerified(userId: Int, verified: Boolean, blueCheck: Boolean) {
        // E.g. setVerified(42, true, false) posts user_id=42, verified=1, blue_check=0 to action
        // set_verified.
        postUserChange("set_verified", FormBody.Builder().add("user_id", userId.toString())
            .add("verified", if (verified) "1" else "0").add("blue_check", if (blueCheck) "1" else "0").build())
    }

    /** Gives the user the role picked in the role dialog ("user", "admin", "support1" ... "marketing"). */
    fun setRole(userId: Int, role: String) {
        // The role string is sent exactly as given.
        postUserChange("set_role", FormBody.Builder().add("user_id", userId.toString()).add("role", role).build())
    }

    /** Sets (enabled) or removes the expert category of a user. */
    fun setExpert(userId: Int, category: String, enabled: Boolean) {
        // The category is sent even when enabled is false, together with expert=0.
        postUserChange("set_expert", FormBody.Builder().add("user_id", userId.toString())
            .add("expert", if (enabled) "1" else "0").add("expert_category", category).build())
    }

    /** A category typed in the expert dialog for the user. */
    fun handleUserAction(userId: Int, text: String, enabled: Boolean) = setExpert(userId, text, enabled)

    /** kind 1 activates, 0 blocks, 2 bans the user, after a confirmation. */
    fun showConfirmDialog(userId: Int, kind: Int) {
        // Any kind other than 1 or 0 falls to banned, so 2 and 5 both ban.
        val status = when (kind) {
            1 -> "active"
            0 -> "blocked"
            else -> "banned"
        }
        val label = when (kind) {
            1 -> "Aktivieren"
            0 -> "Blockieren"
            else -> "Bannen"
        }
        // Nothing is posted unless the positive button is pressed; cancel only dismisses the
        // dialog.
        AlertDialog.Builder(this)
            .setTitle("$label: User #$userId?")
            .setPositiveButton(label) { _, _ ->
                postUserChange("set_status", FormBody.Builder().add("user_id", userId.toString()).add("status", status).build())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
