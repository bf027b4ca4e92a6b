/*
 * Lists the end-to-end encryption devices of a signed-in session in a RecyclerView inside a window
 * marked secure. onCreate wires the header, the adapter and pull-to-refresh, then starts the first
 * load. Every load, first or pulled, starts DispatchTask4 on a new thread with this activity; only
 * the first load shows the full-screen ProgressBar. mainHandler is bound to the main looper, so
 * anything posted to it runs on the UI thread.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.DeviceListAdapter
import app.core.DeviceRegistry
import app.core.DeviceRow
import app.core.DispatchTask4
import app.core.E2EEDevicesCallback
import app.core.SessionManager
import app.core.ThemedActivity
import app.core.SwipeRefreshHelper
import java.util.ArrayList

/**
 * E2EE devices list; the window is marked secure so it cannot be captured.
 */
class E2EEDevicesActivity : ThemedActivity() {

    companion object {
        const val DEFAULT_STATE = 0
        const val STABILITY = 0
        const val initMarker = 0
    }

    lateinit var session: SessionManager
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /** Pull-to-refresh: reloads the list without the full-screen loader (E2EEDevicesCallback mode 1). */
    val refreshCallback by lazy { E2EEDevicesCallback(this, 1) }
    /** The shared HTTP client of the app context (E2EEDevicesCallback mode 0), read by the loader task. */
    @JvmField val httpClient: Lazy<okhttp3.OkHttpClient> = lazy { E2EEDevicesCallback(this, 0).invoke() as okhttp3.OkHttpClient }

    lateinit var deviceList: RecyclerView
    lateinit var loader: ProgressBar
    lateinit var emptyView: LinearLayout
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var adapter: DeviceListAdapter
    val devices = ArrayList<DeviceRow>()
    /**
     * currentDeviceId stays an empty string when DeviceRegistry has no uuid.
     */
    var currentDeviceId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The secure flag is set before the layout is inflated; any failure is swallowed, and the
        // screen still opens without it.
        try { window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE) } catch (e: Throwable) {}
        setContentView(R.layout.activity_e2ee_devices)
        session = SessionManager(this)
        // The token check runs after setContentView, so the layout is inflated even when the
        // activity finishes at once.
        if (session.authToken.isNullOrBlank()) { finish(); return }
        currentDeviceId = DeviceRegistry.deviceUuid ?: ""

        val header = findViewById<View>(R.id.e2ee_devices_header)
        header.findViewById<ImageButton>(R.id.dm_topbar_back).setOnClickListener { finish() }
        header.findViewById<TextView>(R.id.dm_topbar_emoji).text = "🔐"
        header.findViewById<TextView>(R.id.dm_topbar_title).text = getString(R.string.e2d_title)
        header.findViewById<TextView>(R.id.dm_topbar_subtitle).text = getString(R.string.dm_e2ee_online_devices)

        deviceList = findViewById(R.id.e2ee_device_list)
        loader = findViewById(R.id.e2ee_devices_loader)
        emptyView = findViewById(R.id.e2ee_empty_view)
        swipeRefresh = findViewById(R.id.e2ee_devices_swipe_refresh)
        adapter = DeviceListAdapter(this)
        deviceList.layoutManager = LinearLayoutManager(this)
        deviceList.adapter = adapter
        SwipeRefreshHelper.applyColorScheme(swipeRefresh)
        // A pull calls loadDevices(true), which leaves the ProgressBar hidden because the swipe
        // indicator already shows progress.
        SwipeRefreshHelper.setRefreshCallback(swipeRefresh) { loadDevices(true) }
        loadDevices(false)
    }

    /** Resolves the user-visible device name. */
    fun deviceDisplayName(r: DeviceRow): String {
        // Known keys map to fixed product names, and only "e2d_name_computer" uses a localised
        // string. Both Android phone and tablet keys yield "Android".
        when (r.nameKey) {
            "e2d_name_iphone" -> return "iPhone"
            "e2d_name_ipad" -> return "iPad"
            "e2d_name_android_phone", "e2d_name_android_tablet" -> return "Android"
            "e2d_name_windows_pc" -> return "Windows"
            "e2d_name_mac" -> return "Mac"
            "e2d_name_linux_pc" -> return "Linux"
            "e2d_name_chromebook" -> return "Chromebook"
            "e2d_name_emulator" -> return "Android Emulator"
            "e2d_name_computer" -> return getString(R.string.e2d_name_computer)
        }
        // Unknown keys fall back to deviceName, then label, then a generic string; for example, a
        // blank deviceName with the label "Work" yields "Work".
        return if (r.deviceName.isBlank()) {
            if (r.label.isBlank()) getString(R.string.e2d_device) else r.label
        } else r.deviceName
    }

    fun loadDevices(pullToRefresh: Boolean) {
        // Each call starts a new thread, so quick repeated refreshes can run several loads at
        // once.
        if (!pullToRefresh) loader.visibility = View.VISIBLE
        // The device list is loaded on a background thread.
        Thread(DispatchTask4(11, this)).start()
    }
}
