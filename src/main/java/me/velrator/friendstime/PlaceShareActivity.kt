/*
 * Share offer for place moments: lists the signed-in user's own moments (MomentTask 3, scope
 * "mine") so one of them can be shared with the person from the extras "preset_user_id" and
 * "preset_name". Tapping a moment opens it in PlaceMomentCreateActivity as an edit ("edit_id"),
 * where the person is added to the moment's people and the content key is wrapped for them.
 */
package me.velrator.friendstime

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.core.Action
import app.core.ActionHost
import app.core.FriendsUi
import app.core.ItemsFlagHolder
import app.core.LabelInfo
import app.core.MomentTask
import app.core.PlaceMoments
import app.core.ResultCallback4
import app.core.RouteSummary
import app.core.SessionManager

class PlaceShareActivity : ActionHost() {

    private var presetUserId = 0
    private var presetName = ""
    private lateinit var list: LinearLayout
    private lateinit var loader: ProgressBar
    private lateinit var status: TextView

    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a session or without a person there is nothing to share.
        val token = SessionManager(this).authToken
        presetUserId = intent.getIntExtra("preset_user_id", 0)
        presetName = intent.getStringExtra("preset_name")?.trim().orEmpty()
        if (token.isNullOrBlank() || presetUserId <= 0) {
            finish()
            return
        }
        val shownName = presetName.ifBlank { "#$presetUserId" }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.fitsSystemWindows = true
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.ftui_surface))

        val header = LinearLayout(this)
        header.orientation = LinearLayout.HORIZONTAL
        header.gravity = Gravity.CENTER_VERTICAL
        header.setPadding(dp(4), dp(4), dp(12), dp(4))
        val back = ImageButton(this)
        back.setImageResource(R.drawable.ic_arrow_back)
        back.setBackgroundColor(0)
        back.contentDescription = getString(R.string.cancel)
        back.setOnClickListener { finish() }
        header.addView(back, LinearLayout.LayoutParams(dp(48), dp(48)))
        val title = TextView(this)
        title.text = getString(R.string.place_share_title, shownName)
        TextViewCompat.setTextAppearance(title, R.style.TextAppearance_App_Headline)
        header.addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(header)

        val hint = TextView(this)
        hint.text = getString(R.string.place_share_hint, shownName)
        hint.setPadding(dp(16), dp(4), dp(16), dp(8))
        root.addView(hint)

        val scroll = ScrollView(this)
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(0, 0, 0, dp(24))
        loader = ProgressBar(this)
        column.addView(loader, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = dp(24)
        })
        status = TextView(this)
        status.gravity = Gravity.CENTER
        status.setPadding(dp(24), dp(24), dp(24), dp(24))
        status.visibility = View.GONE
        column.addView(status)
        list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        column.addView(list)
        scroll.addView(column)
        root.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)

        loadOwnMoments()
    }

    /** The user's own moments (scope "mine"); the answer is an ItemsFlagHolder of RouteSummary. */
    private fun loadOwnMoments() {
        loader.visibility = View.VISIBLE
        status.visibility = View.GONE
        PlaceMoments.runInBackground(MomentTask(applicationContext, 0, 3), ResultCallback4 { result, error ->
            if (!isFinishing && !isDestroyed) showMoments(result as? ItemsFlagHolder, error as? LabelInfo)
            Unit
        })
    }

    private fun showMoments(result: ItemsFlagHolder?, error: LabelInfo?) {
        loader.visibility = View.GONE
        list.removeAllViews()
        if (result == null) {
            status.text = if (error != null) FriendsUi.describeError(this, error) else getString(R.string.place_share_error)
            status.visibility = View.VISIBLE
            return
        }
        // Only moments the user owns and may edit can be shared further.
        val own = result.items.filterIsInstance<RouteSummary>().filter { it.route.isMine && it.route.canEdit }
        if (own.isEmpty()) {
            status.text = getString(R.string.place_share_empty)
            status.visibility = View.VISIBLE
            return
        }
        val selfId = PlaceMoments.currentUserId(this)
        for (moment in own) {
            list.addView(FriendsUi.buildMeetupRow(this, moment, selfId, false, Action { openForSharing(moment); Unit }))
        }
    }

    /** Opens the moment for editing, where the person is added to its people. */
    private fun openForSharing(moment: RouteSummary) {
        val id = moment.route.id
        if (id <= 0) return
        startActivity(Intent(this, PlaceMomentCreateActivity::class.java)
            .putExtra("edit_id", id)
            .putExtra("preset_user_id", presetUserId)
            .putExtra("preset_name", presetName))
        finish()
    }
}
