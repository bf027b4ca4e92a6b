/*
 * Shows one friend's connection details in a list screen. onCreate closes the screen at once
 * unless there is a non-blank auth token and a positive friend_id extra; otherwise it fills the
 * header, attaches a ConnectionListAdapter to the RecyclerView and calls loadConnection.
 * loadConnection queues an authorized GET for that friend and hands the response to
 * CallbackHandler2 kind 8 with this activity. setEmptyState is public and swaps between the empty
 * view and the list; the skeleton, empty view and list each serve as the receiver of one relay
 * call, with the other two passed along.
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
import app.core.CallbackHandler2
import app.core.ClickDispatcher4
import app.core.ConnectionListAdapter
import app.core.HttpClientProvider2
import app.core.SessionStore
import app.core.ThemedActivity
import app.core.relayViews
import app.core.relayViewsB
import app.core.relayViewsC
import ft.DialogHelper
import okhttp3.Request

/**
 * "Connection"-Detailseite für einen Freund.
 *
 * Endpoint: GET /ajax/api_friend_moments.php?action=connection&friend_id=N
 */
class ConnectionActivity : ThemedActivity() {

	lateinit var session: SessionStore
	/**
	 * Stays NO_ID until onCreate reads the extra, and loadConnection puts it into the request's
	 * friend_id parameter.
	 */
	var friendId: Int = NO_ID
	lateinit var recycler: RecyclerView
	lateinit var loader: ProgressBar
	lateinit var emptyView: LinearLayout
	lateinit var skeleton: View
	lateinit var friendNameView: TextView

	lateinit var adapter: ConnectionListAdapter
	val mainHandler = Handler(Looper.getMainLooper())
	@JvmField val items = ArrayList<Any>()

	companion object {
		const val NO_ID = 0
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_muted_list)
		session = SessionStore(this)
		val token = session.authToken
		if (token == null || token.isBlank()) {
			// finish() does not end onCreate, so the return is needed. Without it, the view setup
			// and request below would still run.
			finish()
			return
		}
		friendId = intent.getIntExtra("friend_id", NO_ID)
		// A missing extra yields the default 0, so it is rejected just like a negative id, for
		// example friend_id = -3.
		if (friendId <= NO_ID) {
			finish()
			return
		}
		// The name is optional and only feeds the subtitle text. When it is absent, the generic
		// common_friend string is used.
		val friendName = intent.getStringExtra("friend_name") ?: getString(R.string.common_friend)
		val header = findViewById<View>(R.id.muted_list_header)
		header.findViewById<ImageButton>(R.id.mutedHeaderBackButton).setOnClickListener(ClickDispatcher4(1, this))
		header.findViewById<TextView>(R.id.mutedHeaderIcon).text = "🔗"
		header.findViewById<TextView>(R.id.mutedHeaderTitle).text = getString(R.string.connection_title)
		friendNameView = header.findViewById(R.id.mutedHeaderSubtitle)
		friendNameView.text = getString(R.string.connection_with, friendName)
		recycler = findViewById(R.id.mutedRecycler)
		loader = findViewById(R.id.mutedLoader)
		emptyView = findViewById(R.id.mutedEmpty)
		skeleton = findViewById(R.id.muted_skeleton)
		// The layout's progress bar is hidden here, and no other code in this class shows it
		// again.
		loader.visibility = View.GONE
		adapter = ConnectionListAdapter(this)
		recycler.layoutManager = LinearLayoutManager(this)
		recycler.adapter = adapter

		loadConnection()
	}

	fun loadConnection() {
		skeleton.relayViewsC(recycler, emptyView)
		// The relay call above has already run, so if the token is now null, no request goes out
		// and the views stay as that call left them.
		val token = session.authToken ?: return
		val req = Request.Builder()
			.url("https://app.example/ajax/api_friend_moments.php?action=connection&friend_id=$friendId")
			.header("Authorization", "Bearer $token")
			.build()
		// enqueue returns at once, and OkHttp calls the CallbackHandler2 on one of its own threads
		// rather than the main thread.
		HttpClientProvider2.instance.getDefaultClient(this).newCall(req).enqueue(CallbackHandler2(8, this))
	}

	fun setEmptyState(isEmpty: Boolean) {
		if (isEmpty) {
			// The neutral empty state: icon and texts, no button.
			DialogHelper.showEmptyState(
				emptyView,
				R.drawable.ic_link_24px,
				getString(R.string.connection_empty_title),
				getString(R.string.connection_empty_subtitle),
				null,
				null
			)
			// The empty view is the receiver and the skeleton and list are the arguments, which
			// mirrors the relay call on recycler in the other branch.
			emptyView.relayViews(skeleton, recycler)
		} else {
			recycler.relayViewsB(skeleton, emptyView)
		}
	}
}
