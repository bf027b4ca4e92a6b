/*
 * Shows the user's vault as a refreshable list and uploads picked files into it, while holding the
 * key material and pairing data that the helper callbacks fill in. A refresh reads the auth token
 * and queues work on the single-thread ioExecutor. loadVault starts at most one VaultSyncTask at a
 * time on backgroundExecutor and tracks it in loader. Item labels come from entryCache, keys are
 * unwrapped with key and keyVersion, and KeyMissingException codes become user messages. onDestroy
 * flags the loader as cancelled and shuts both executors down, so no queued work runs after the
 * screen is gone.
 */
package me.velrator.friendstime

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ActionClickListener8
import app.core.Action
import app.core.AudienceScope
import app.core.DispatchTask10
import app.core.FileMeta
import app.core.ViewUtils
import app.core.MessageBanner
import app.core.ResponseHandler3
import app.core.SessionStore
import app.core.ThemedActivity
import app.core.UiTaskRunnable2
import app.core.VaultAdapter
import app.core.VaultClickListener
import app.core.VaultCrypto
import app.core.KeyMissingException
import app.core.VaultCallbacks
import app.core.VaultSyncTask
import app.core.VaultTask2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import androidx.appcompat.widget.Toolbar

class VaultActivity : ThemedActivity() {

	lateinit var session: SessionStore
	@JvmField val mainHandler = Handler(Looper.getMainLooper())

	lateinit var swipeRefresh: SwipeRefreshLayout
	lateinit var recycler: RecyclerView
	lateinit var headerText: TextView
	lateinit var introText: TextView

	/**
	 * Single thread: refresh and upload tasks run one at a time in the order they are queued, so
	 * an upload waits behind any pending refresh.
	 */
	@JvmField val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor()

	@JvmField val items = ArrayList<Any>()
	@JvmField val entryCache = HashMap<String, FileMeta>()

	@JvmField var busy = false
	/**
	 * Set from the session's user id in onCreate and passed to both VaultSyncTask and
	 * VaultCrypto.unwrapKey.
	 */
	@JvmField var keyVersion: Int = 0

	@JvmField var pairingId: String? = null
	@JvmField @Volatile var keyBytes: ByteArray? = null
	@JvmField @Volatile var keyReady = false
	@JvmField var key: ByteArray? = null
	/** This user's X25519 public key from the vault config (null when the server has none). */
	@JvmField var x25519PublicKey: ByteArray? = null
	/** The server requires hybrid (X25519 + KEM) wrapping for this vault ("hybrid_pflicht"). */
	@JvmField var hybridRequired = false
	/** Bytes handed over by the download callback before its latch is counted down. */
	@JvmField @Volatile var fetchedBytes: ByteArray? = null

	lateinit var adapter: VaultAdapter

	@JvmField val backgroundExecutor: ExecutorService = Executors.newSingleThreadExecutor()

	/**
	 * Non-null while a sync task is held; loadVault refuses to start another until it is cleared.
	 */
	@JvmField @Volatile var loader: VaultSyncTask? = null

	@JvmField var refreshing = false
	@JvmField var actionRow: LinearLayout? = null
	@JvmField var actionLabel: TextView? = null
	@JvmField var actionButton: Button? = null

	/**
	 * Registered as a field initializer, which meets the AndroidX rule that result launchers be
	 * registered before the activity starts; the picked Uri, null when the user backs out, goes to
	 * VaultCallbacks.
	 */
	@JvmField val contentPicker: ActivityResultLauncher<String> =
		registerForActivityResult(ActivityResultContracts.GetContent()) { result -> VaultCallbacks(this).onActivityResult(result) }



	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Keep vault contents out of screenshots and the recent-apps preview.
		try { window.setFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE, android.view.WindowManager.LayoutParams.FLAG_SECURE) } catch (_: Throwable) {}
		setContentView(R.layout.activity_vault)
		session = SessionStore(this)
		keyVersion = session.getUserId()
		val toolbar = findViewById<Toolbar>(R.id.toolbar)
		setSupportActionBar(toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		toolbar.setNavigationOnClickListener(VaultClickListener(this, 0))
		swipeRefresh = findViewById(R.id.swipeRefresh)
		recycler = findViewById(R.id.recycler)
		headerText = findViewById(R.id.headerText)
		introText = findViewById(R.id.introText)
		adapter = VaultAdapter(this)
		recycler.layoutManager = LinearLayoutManager(this)
		recycler.adapter = adapter
		swipeRefresh.setOnRefreshListener(VaultCallbacks(this))
		findViewById<FloatingActionButton>(R.id.fabUpload).setOnClickListener(VaultClickListener(this, 1))
		// The first load starts at once; with no stored token refresh only clears the spinner.
		refresh()
	}

	override fun onDestroy() {
		super.onDestroy()
		// The flag is set before shutdown; shutdownNow interrupts running tasks and discards
		// queued ones, so pending refreshes and uploads are dropped.
		loader?.cancelled = true
		ioExecutor.shutdownNow()
		backgroundExecutor.shutdownNow()
	}

	/**
	 * A null message hides the row, if it was ever built, and ignores the other arguments;
	 * otherwise the row is created once and reused.
	 */
	fun showAction(message: String?, buttonLabelRes: Int?, action: Action?) {
		if (message == null) {
			actionRow?.visibility = View.GONE
			return
		}
		var row = actionRow
		if (row == null) {
			// The action row is built lazily and inserted right below the intro text.
			val parent = introText.parent as? ViewGroup ?: return
			val dp = resources.displayMetrics.density
			row = LinearLayout(this).apply {
				orientation = LinearLayout.HORIZONTAL
				gravity = Gravity.CENTER_VERTICAL
				// Padding is in dp: at density 2.0 this gives 32, 8, 16 and 8 pixels.
				setPadding((16 * dp).toInt(), (4 * dp).toInt(), (8 * dp).toInt(), (4 * dp).toInt())
			}
			val label = TextView(this).apply {
				TextViewCompat.setTextAppearance(this, R.style.TextAppearance_App_Body)
				setTextColor(introText.currentTextColor)
			}
			val button =
				Button(this, null, android.R.attr.borderlessButtonStyle)
			// The label takes all leftover width (width 0, weight 1), so the button keeps its
			// natural size at the right end.
			ViewUtils.addWeightedView(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f, row, label)
			row.addView(button)
			parent.addView(row, parent.indexOfChild(introText) + 1)
			actionRow = row
			actionLabel = label
			actionButton = button
		}
		row.visibility = View.VISIBLE
		actionLabel?.text = message
		// Without a label resource the button is hidden, but a listener carrying the given action
		// is still set below.
		actionButton?.visibility = if (buttonLabelRes != null) View.VISIBLE else View.GONE
		if (buttonLabelRes != null) actionButton?.setText(buttonLabelRes)
		actionButton?.setOnClickListener(ActionClickListener8(19, action))
	}

	fun refresh() {
		val token = session.getAuthToken()
		if (token == null) {
			swipeRefresh.isRefreshing = false
			return
		}
		swipeRefresh.isRefreshing = true
		ioExecutor.execute(VaultTask2(this, token, 3))
	}

	fun loadVault(token: String, status: String) {
		// Skipped while a sync task is held or the activity is closing, so overlapping calls start
		// no second task.
		if (loader != null || isFinishing) return
		val task = VaultSyncTask(applicationContext, token, keyVersion, status, ResponseHandler3(7, this))
		loader = task
		backgroundExecutor.execute(UiTaskRunnable2(task, this, status, 15))
	}

	fun describeItem(item: JSONObject): String {
		val uuid = VaultCrypto.optStringOrEmpty(item, "uuid")
		val meta = entryCache[uuid]
		if (meta != null) return meta.label
		return getString(if (item.optBoolean("pq")) R.string.vault_item_label_hybrid else R.string.vault_item_label)
	}

	/**
	 * Only KeyMissingException codes are translated; for any other throwable the subject is null
	 * and the else branch returns its message, or its simple class name when the message is null
	 * (an IOException with no message yields "IOException").
	 */
	fun errorMessage(e: Throwable): String = when ((e as? KeyMissingException)?.message) {
		"no_key" -> getString(R.string.vault_error_no_key)
		"missing" -> getString(R.string.vault_error_no_key)
		"stale" -> getString(R.string.vault_key_stale_msg)
		"hybrid_self" -> { try { NativePQ.nachholenX25519(applicationContext) } catch (_: Throwable) {}
			getString(
				when (AudienceScope.SELBST) {
					AudienceScope.ALLGEMEIN -> R.string.social_web_hybrid_all
					AudienceScope.PARTNER -> R.string.social_web_hybrid_partner
					AudienceScope.SELBST -> R.string.social_web_hybrid_self
				}
			) }
		"hybrid_peer" -> getString(
			when (AudienceScope.PARTNER) {
				AudienceScope.ALLGEMEIN -> R.string.social_web_hybrid_all
				AudienceScope.PARTNER -> R.string.social_web_hybrid_partner
				AudienceScope.SELBST -> R.string.social_web_hybrid_self
			}
		)
		else -> e.message ?: e.javaClass.simpleName
	}

	fun unwrapKey(item: JSONObject): ByteArray {
		// A missing user key throws the "no_key" code, which errorMessage maps to the no-key
		// string; a missing "my_wrap" object makes getJSONObject throw JSONException.
		val userKey = key ?: throw KeyMissingException("no_key")
		return VaultCrypto.unwrapKey(userKey, VaultCrypto.optStringOrEmpty(item, "uuid"), item.getJSONObject("my_wrap"), keyVersion)
	}

	fun uploadFile(uri: Uri, name: String) {
		// Without a token the upload is dropped silently; without a pairing id the user is warned
		// and nothing is queued.
		val token = session.getAuthToken() ?: return
		val pid = pairingId ?: run {
			MessageBanner.showWarning(this, getString(R.string.as_vault_need_pair))
			return
		}
		MessageBanner.showWithDefaults(this, getString(R.string.mch_vault_uploading), null, 0L, 12)
		ioExecutor.execute(DispatchTask10(this, uri, pid, name, token, 3))
	}

	companion object {
		// Read by the helpers as a class-init marker; it carries no state.
		const val DEFAULT_MODE = 0
	}
}
