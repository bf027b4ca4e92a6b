package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import okhttp3.Request
import app.core.ActionHost
import app.core.HttpClients
import app.core.PasskeyAdapter
import app.core.PasskeyListCallback
import app.core.SessionStore

/**
 * Passkey Manager — lists the account's passkeys.
 */
class PasskeyManagerActivity : ActionHost() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private lateinit var session: SessionStore
    private lateinit var recycler: RecyclerView
    private lateinit var emptyContainer: LinearLayout
    private lateinit var emptyText: TextView
    private lateinit var adapter: PasskeyAdapter

    private val passkeys = mutableListOf<PasskeyItem>()

    /**
     * Volatile so a change made off the main thread is seen by the click handler.
     */
    @Volatile private var isBusy = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The secure flag is set before inflation. A failure is ignored so the list still opens.
        try { window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (e: Throwable) {}
        setContentView(R.layout.activity_passkey_manager)

        session = SessionStore(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { navigateBackSafe() }

        recycler = findViewById(R.id.recycler)
        emptyContainer = findViewById(R.id.emptyContainer)
        emptyText = findViewById(R.id.emptyText)

        // Tapping an item opens a confirmation dialog that names the passkey.
        adapter = PasskeyAdapter(passkeys) { item ->
            AlertDialog.Builder(this, R.style.ThemeOverlay_Friendstime_Dialog)
                .setTitle(getString(R.string.passkey_confirm_revoke))
                .setMessage(getString(R.string.passkey_confirm_revoke) + " \"${item.name}\"?")
                .setPositiveButton(R.string.passkey_revoke, null)
                .setNegativeButton(R.string.action_cancel2, null)
                .show()
        }
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        findViewById<MaterialButton>(R.id.btnAddPasskey).setOnClickListener {
            // Taps are ignored while an operation is marked busy.
            if (isBusy) return@setOnClickListener
            Toast.makeText(this, R.string.err_passkey_not_supported, Toast.LENGTH_SHORT).show()
        }

        loadPasskeys()
    }

    private fun loadPasskeys() {
        // Without a token no request is sent and the list stays as it is.
        val token = session.getAuthToken() ?: return
        val req = Request.Builder()
            .url("https://social.example/ajax/api_passkey.php?action=list")
            .addHeader("Authorization", "Bearer $token")
            .build()
        // The call runs asynchronously; the response is handed to the callback together with this
        // activity.
        HttpClients.get(this).newCall(req).enqueue(PasskeyListCallback(this))
    }

    private fun setBusy(busy: Boolean) {
        isBusy = busy
        // The add button is disabled for as long as busy is true.
        findViewById<MaterialButton>(R.id.btnAddPasskey)?.isEnabled = !busy
    }
}
