package me.velrator.friendstime

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import app.core.ConfigLoader
import app.core.FrameworkCompat
import app.core.MultiNetworkCallback
import app.core.NamedThreadFactory
import app.core.NotificationChannelHelpers
import app.core.PushSocketListener
import app.core.ScreenUpdateTask
import app.core.ServiceFactory2
import app.core.SofortPushRunnable
import app.core.VerificationStatus2
import app.ui.FtUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Sofort-Push: foreground service that keeps a WebSocket to the own ntfy push server open
 * (session from ConfigLoader: url/topic/token, events open, keepalive, message, poll_request,
 * read by PushSocketListener). Started by FtUtils.startPushService, stopped by stopSofortPush.
 * It follows the default network and reconnects with backoff (ScreenUpdateTask kind 3).
 */
class SofortPushDienst : Service() {

    @JvmField var handler: Handler? = null
    @JvmField var webSocket: WebSocket? = null
    /** Generation of the current socket; callbacks of older sockets are ignored. */
    @JvmField var connectionGeneration = 0
    @JvmField var connectedSince = 0L
    @JvmField var retryAttempt = 0
    @JvmField var activeNetwork: Network? = null
    @JvmField var connectivityState: VerificationStatus2? = null
    @JvmField val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory(13))
    @JvmField val reconnectRunnable: Runnable = SofortPushRunnable(this, 1)

    val networkCallback = MultiNetworkCallback(5, this)
    val client: OkHttpClient by lazy { ServiceFactory2(15).invoke() as OkHttpClient }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        handler = Handler(Looper.getMainLooper())
        FtUtils.pushServiceRunning = true
        startInForeground()
        connectivityState = currentConnectivity()
        try {
            val cm = getSystemService(ConnectivityManager::class.java)
            activeNetwork = cm.activeNetwork
            cm.registerDefaultNetworkCallback(networkCallback)
        } catch (_: Throwable) { }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startInForeground()
        handler?.post(SofortPushRunnable(this, 0))
        return START_STICKY
    }

    override fun onDestroy() {
        FtUtils.pushServiceRunning = false
        try { getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(networkCallback) } catch (_: Throwable) { }
        disconnect(this)
        handler?.removeCallbacksAndMessages(null)
        executor.shutdown()
        super.onDestroy()
    }

    fun startInForeground() {
        val nm = getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= 26 && nm != null && NotificationChannelHelpers.findPrimaryChannel(nm) == null) {
            nm.createNotificationChannel(NotificationChannelHelpers.createPrimaryChannel(getString(R.string.push_available_title)))
        }
        val notification: Notification = NotificationCompat.Builder(this, "ft_verbindung")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(R.string.push_available_title))
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setOngoing(true)
            .build()
        if (Build.VERSION.SDK_INT >= 29) FrameworkCompat.startSofortPushForeground(this, notification)
        else startForeground(51360, notification)
    }

    /** Opens the socket unless one is open; without a push session the service stops. */
    fun connect() {
        if (webSocket != null) return
        val session = try { ConfigLoader.loadSession(applicationContext) } catch (_: Throwable) { null }
        if (session == null || session.token.isEmpty()) {
            stopSelf()
            return
        }
        if (currentConnectivity() == VerificationStatus2.KEIN) return
        val generation = ++connectionGeneration
        val request = Request.Builder()
            .url(session.url + "/" + session.topic + "/ws")
            .header("Authorization", "Bearer " + session.token)
            .build()
        webSocket = client.newWebSocket(request, PushSocketListener(this, generation, session.topic))
    }

    /**
     * How long the closed connection had stayed up; ScreenUpdateTask resets the retry count when
     * it reached a minute. The start time is cleared for the next socket.
     */
    fun updatePingBackoff(timedOut: Boolean): Long {
        val since = connectedSince
        connectedSince = 0L
        if (since <= 0L) return 0L
        return SystemClock.elapsedRealtime() - since
    }

    fun currentConnectivity(): VerificationStatus2 = try {
        val cm = getSystemService(ConnectivityManager::class.java)
        classifyNetwork(cm.getNetworkCapabilities(cm.activeNetwork))
    } catch (_: Throwable) {
        VerificationStatus2.UNGEPRUEFT
    }

    companion object {
        // Class-init markers read by the helpers.
        @JvmField val ZERO = 0
        @JvmField val STABILITY = 0
        @JvmField val INIT_MARKER = 0

        /** KEIN without internet, GEPRUEFT when validated, else UNGEPRUEFT. */
        @JvmStatic
        fun classifyNetwork(caps: NetworkCapabilities?): VerificationStatus2 = when {
            caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> VerificationStatus2.KEIN
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) -> VerificationStatus2.GEPRUEFT
            else -> VerificationStatus2.UNGEPRUEFT
        }

        /**
         * Drops the socket and plans a reconnect on the service's handler. timedOut comes from a
         * socket timeout; reason 2 (network back) retries after 500 ms, the others with backoff.
         */
        @JvmStatic
        fun scheduleCheck(service: SofortPushDienst, timedOut: Boolean, reason: Int) {
            service.handler?.post(ScreenUpdateTask(service, timedOut, reason == 2, 3))
        }

        /** No network: closes the socket and plans no reconnect. */
        @JvmStatic
        fun disconnect(service: SofortPushDienst) {
            try { service.webSocket?.cancel() } catch (_: Throwable) { }
            service.webSocket = null
            service.connectionGeneration++
            service.handler?.removeCallbacks(service.reconnectRunnable)
        }
    }
}
