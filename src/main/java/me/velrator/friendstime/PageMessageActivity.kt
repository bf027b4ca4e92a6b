package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import app.core.ActionHost
import app.core.ActivityClickListener
import app.core.ClickDispatcher5
import app.core.PagesClient
import app.core.SessionStore

/**
 * Writes a message to a page (extras page_id, page_name, optional prefill). The send button posts
 * it to api_pages.php?action=message_send through ClickDispatcher5 (case 8).
 */
class PageMessageActivity : ActionHost() {

    /** The pages API client; [apiClient] is the same client under the name other callers use. */
    lateinit var client: PagesClient
    lateinit var apiClient: PagesClient
    @JvmField var pageId = 0
    @JvmField val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_message)

        val token = SessionStore(this).getAuthToken()
        // Without a token no client can be built, so the screen closes before wiring any views.
        if (token == null) { finish(); return }
        client = PagesClient(token)
        apiClient = client

        // A missing page_id reads as 0, which is not a page.
        pageId = intent.getIntExtra("page_id", 0)
        if (pageId <= 0) { finish(); return }
        val pageName = intent.getStringExtra("page_name") ?: getString(R.string.default_page)
        val prefill = intent.getStringExtra("prefill")

        findViewById<ImageButton>(R.id.btnBack).setOnClickListener(ActivityClickListener(11, this))
        findViewById<TextView>(R.id.textPageName).text = pageName
        title = getString(R.string.page_message_title)

        val input = findViewById<EditText>(R.id.editMessage)
        if (!prefill.isNullOrEmpty()) {
            input.setText(prefill)
            input.setSelection(input.length())
        }
        val sendBtn = findViewById<Button>(R.id.btnSend)
        sendBtn.setOnClickListener(ClickDispatcher5(input, this, sendBtn, 8))
    }

    companion object {
        const val UNSET_VALUE = 0
        const val staticState = 0
    }
}
