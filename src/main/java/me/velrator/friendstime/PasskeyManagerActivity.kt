/*
 * Lists the account's passkeys in a window marked secure. onCreate wires the toolbar, list and add
 * button, then loadPasskeys requests the list over OkHttp and hands the reply to
 * PasskeyListCallback. The passkeys list is the same instance given to the adapter, so entries
 * placed in it are what the list displays. isBusy, set through setBusy, makes the add button
 * ignore taps while an action runs.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import okhttp3.Request
import app.core.ActionHost
import app.core.HttpClients
import app.core.PasskeyActionHandler
import app.core.PasskeyAdapter
import app.core.PasskeyData
import app.core.PasskeyListCallback
import app.core.SessionManager

/**
 * Passkey Manager — lists the account's passkeys.
 */
class PasskeyManagerActivity : ActionHost() {

    companion object {
        /** Read by the shared callbacks (Task2 1). */
        const val initialFlag = 0
    }

    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    lateinit var session: SessionManager
    lateinit var recycler: RecyclerView
    lateinit var emptyContainer: LinearLayout
    lateinit var emptyText: TextView
    lateinit var adapter: PasskeyAdapter
    /** Where register_begin reports its progress (PasskeyActionHandler 1): the empty text. */
    @JvmField var statusView: TextView? = null

    /**
     * Passed to PasskeyAdapter as this same object; RecyclerView needs the adapter to be told
     * whenever its contents change.
     */
    @JvmField val passkeys = ArrayList<PasskeyData>()

    /**
     * Volatile so that a value written on one thread is seen at once by reads on another, such as
     * the button handler on the main thread.
     */
    @Volatile @JvmField var isBusy = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the layout is inflated; any failure is swallowed so the screen still opens,
        // just without the flag.
        try { window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (e: Throwable) {}
        setContentView(R.layout.activity_passkey_manager)

        session = SessionManager(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Goes through the back dispatcher, so any registered back callbacks run before the screen
        // closes.
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        recycler = findViewById(R.id.recycler)
        emptyContainer = findViewById(R.id.emptyContainer)
        emptyText = findViewById(R.id.emptyText)
        statusView = emptyText

        // Tapping an item opens a confirmation dialog that names the passkey; confirming deletes
        // it (PasskeyActionHandler 0, then ScreenActionTask 12).
        adapter = PasskeyAdapter(passkeys, PasskeyActionHandler(this, 0))
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        findViewById<MaterialButton>(R.id.btnAddPasskey).setOnClickListener {
            // While busy, taps are ignored; otherwise the user is told passkeys are not supported.
            if (isBusy) return@setOnClickListener
            Toast.makeText(this, R.string.err_passkey_not_supported, Toast.LENGTH_SHORT).show()
        }

        loadPasskeys()
    }

    fun loadPasskeys() {
        // Without a token nothing is requested and the list stays as it is.
        val token = session.getAuthToken() ?: return
        val req = Request.Builder()
            .url("https://social.example/ajax/api_passkey.php?action=list")
            .addHeader("Authorization", "Bearer $token")
            .build()
        // enqueue returns at once and runs the call on OkHttp's threads; the reply is handled by
        // PasskeyListCallback, not here.
        HttpClients.get(this).newCall(req).enqueue(PasskeyListCallback(this, 0))
    }

    fun setBusy(busy: Boolean) {
        isBusy = busy
        // The add button follows the flag, disabled while busy and enabled again once the flag is
        // cleared.
        findViewById<MaterialButton>(R.id.btnAddPasskey)?.isEnabled = !busy
    }
}
