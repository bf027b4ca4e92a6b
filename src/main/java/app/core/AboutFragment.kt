/*
 * Drives the about screen: it shows the version, checks the server for an update, downloads and
 * installs the package, and offers the auto-install switch, admin status lines and links to
 * settings, the store and support. onViewCreated binds the views, restores the last result from
 * the "ft_update_check_v1" preferences and then runs checkForUpdate(true). A successful check
 * leads to checkExistingDownload, which may start the download service. The service reports
 * through progressListener into applyDownloadState, which can call installApk. The code shares
 * state through the fields read on UpdateLadeDienst (listener, running, progress, downloadFile,
 * installHandled), so onResume must register the listener and onPause must remove it.
 */
package app.core

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import me.velrator.friendstime.R
import me.velrator.friendstime.UpdateLadeDienst

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject
import ft.DialogHelper

class AboutFragment : Fragment() {

    @JvmField val TAG = "AboutFragment"
    /**
     * All view updates from network and service callbacks are posted through this main-looper
     * handler, because OkHttp delivers its callbacks on background threads and views may only be
     * touched on the main thread.
     */
    @JvmField val uiHandler = Handler(Looper.getMainLooper())

    @JvmField var progressPercent: Int = -1

    private lateinit var versionView: TextView
    /**
     * The lateinit views below are bound in onViewCreated. Any callback or click handler that
     * reaches them earlier would throw, so every call into them happens after binding.
     */
    lateinit var updateStatus: TextView
    /** The badge beside the version: critical or optional update (ActivityTask 1 shows it). */
    lateinit var updateBadge: TextView
    private lateinit var sizeView: TextView
    lateinit var updateBtn: MaterialButton
    lateinit var downloadBtn: MaterialButton
    private lateinit var changelogContainer: LinearLayout
    lateinit var broadcastBtn: MaterialButton
    lateinit var broadcastStatus: TextView

    lateinit var pushTestBtn: MaterialButton
    lateinit var pushTestStatus: TextView

    /**
     * Fallback download address, used whenever the server gives no download URL. It is also the
     * default for downloadTitle when the response has no update_title.
     */
    @JvmField val APK_URL = "https://turn1.backend.example/downloads/app.apk"
    /**
     * Starts null, is set to APK_URL in onViewCreated if still blank, and is replaced by
     * update_download_url when a check reports an update.
     */
    @JvmField var downloadUrl: String? = null
    @JvmField var downloadTitle: String? = null
    /**
     * Shown in the confirmation dialog's detail line. A successful check overwrites it with
     * update_size, keeping the same default when the key is missing.
     */
    @JvmField var sizeLabel = "~130 MB"
    /**
     * Holds update_message if non-empty, otherwise the first non-empty of the three
     * downloadable-message keys. It is passed on to the download service and, when non-empty,
     * becomes the download button's label.
     */
    @JvmField var updateMessage = ""
    /**
     * Counts failed update checks. It is compared with MAX_UPDATE_RETRIES and multiplies the retry
     * delay, so the pauses grow 5 s, 10 s, 15 s.
     */
    @JvmField var retryCount = 0

    // OkHttp mit langem Read-Timeout für Downloads (180 s)
    @JvmField val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(180, TimeUnit.SECONDS)
        .build()

    // Download-Zustands-Listener: wird vom UpdateLadeDienst aufgerufen, solange das Fragment sichtbar ist.
    private val progressListener: (DownloadState) -> Unit = { state ->
        uiHandler.post { applyDownloadState(state) }
    }

    /** A download state from the update service (UpdateLadeDienst), applied on the main thread. */
    fun onDownloadState(state: DownloadState) = progressListener(state)

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    /**
     * The identity check matters because another screen may have registered its own listener since
     * this fragment's onResume; clearing that one would cut off its progress updates.
     */
    override fun onPause() {
        // Listener nur entfernen, wenn er noch der eigene ist
        if (UpdateLadeDienst.listener === progressListener) {
            UpdateLadeDienst.listener = null
        }
        super.onPause()
    }

    /**
     * Each time the fragment becomes visible it takes over the service listener and replays the
     * current state. A running download shows its stored progress with an ellipsis as the size
     * text. A finished file that still exists is passed as FinishedDownload, which may start
     * installation if installHandled is false.
     */
    override fun onResume() {
        super.onResume()
        // Nach Rückkehr ins Fragment laufenden oder abgeschlossenen Download wieder anzeigen
        UpdateLadeDienst.listener = progressListener
        // The file is read once so the null check and exists() refer to the same object.
        val file = UpdateLadeDienst.downloadFile
        if (UpdateLadeDienst.running) {
            applyDownloadState(RunningProgress(UpdateLadeDienst.progress, "\u2026"))
        } else if (file != null && file.exists()) {
            applyDownloadState(FinishedDownload(UpdateLadeDienst.downloadName, file))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        versionView = view.findViewById(R.id.versionView)
        updateStatus = view.findViewById(R.id.updateStatus)
        updateBadge = view.findViewById(R.id.updateBadge)
        sizeView = view.findViewById(R.id.sizeView)
        updateBtn = view.findViewById(R.id.updateBtn)
        downloadBtn = view.findViewById(R.id.downloadBtn)
        changelogContainer = view.findViewById(R.id.changelogContainer)
        // Test-Push-Bereich: Button + Statuszeile
        pushTestBtn = view.findViewById(R.id.pushTestBtn)
        pushTestStatus = view.findViewById(R.id.pushTestStatus)
        // Sends a test push (api_push_test.php?action=send) and shows the reply below the button.
        pushTestBtn.setOnClickListener(SettingsClickListener2(this, 10))
        // Broadcast-Bereich: Button + Statuszeile
        broadcastBtn = view.findViewById(R.id.broadcastBtn)
        broadcastStatus = view.findViewById(R.id.broadcastStatus)
        // Asks first, then announces the update to all users (api_broadcast_update.php?action=send).
        broadcastBtn.setOnClickListener(SettingsClickListener2(this, 2))

        // The button with this id toggles the changelog container between VISIBLE and GONE.
        // Anything other than VISIBLE counts as hidden, so INVISIBLE also switches to VISIBLE.
        view.findViewById<MaterialButton>(2131361811)?.setOnClickListener {
            val container = view.findViewById<View>(R.id.changelogContainer)
            container.visibility = if (container.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        // Status des Test-Pushs holen (nur mit Anmeldung)
        val token = SessionStore(requireContext()).authToken()
        // Without a token no request is made. Network failures are ignored, so the status line
        // keeps whatever text the layout gave it.
        if (token != null) {
            httpClient.newCall(
                Request.Builder().url("https://backend.example/ajax/api_push_test.php?action=status")
                    .header("Authorization", "Bearer $token").get().build()
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {}

                override fun onResponse(call: Call, response: Response) {
                    // string() reads the whole body and blocks, so it runs here on OkHttp's
                    // thread. Only the assignment to the view is posted.
                    val body = response.body?.string().orEmpty()
                    // isAdded is checked because the reply can arrive after the fragment was
                    // detached, when its views no longer belong to a screen.
                    uiHandler.post { if (isAdded) pushTestStatus.text = body }
                }
            })
        }
        // Broadcast-Vorschau nur für berechtigte Konten
        val session = SessionStore(requireContext())
        // Only admin sessions with a token fetch the preview. Anyone else sees the layout's
        // default text in broadcastStatus.
        if (session.isAdmin()) {
            val adminToken = session.authToken()
            if (adminToken != null) {
                httpClient.newCall(
                    Request.Builder().url("https://backend.example/ajax/api_broadcast_update.php?action=preview")
                        .header("Authorization", "Bearer $adminToken").get().build()
                ).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {}

                    override fun onResponse(call: Call, response: Response) {
                        val body = response.body?.string().orEmpty()
                        uiHandler.post { if (isAdded) broadcastStatus.text = body }
                    }
                })
            }
        }

        // Aktuelle Version direkt anzeigen (nicht warten bis der API-Call durch ist)
        versionView.text = getString(R.string.about_version_format, "5.57.831", 1338)
        // The version code 1338 shown above is also hard-coded in the update query and in the
        // downloaded-update comparison, so all three must change together. Returning true consumes
        // the long press, so no click follows it.
        versionView.setOnLongClickListener { v ->
            // A long press copies the version line, e.g. for a support request.
            try {
                // Any failure here, such as a missing clipboard service, is swallowed, and the
                // user then sees no banner.
                val clipboard = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("version", versionView.text))
                MessageBanner.showInfo(v.context, versionView.text.toString())
            } catch (_: Throwable) { }
            true
        }

        // The changelog container starts empty; nothing in this code adds rows to it.
        changelogContainer.removeAllViews()

        // false makes checkForUpdate disable the button and show the checking text. The silent
        // check below passes true and leaves the UI unchanged until the reply.
        updateBtn.setOnClickListener { checkForUpdate(false) }
        downloadBtn.setOnClickListener { confirmDownload() }

        // Fallback: wenn noch keine API-URL vorliegt, direkt auf APK_URL setzen
        // (damit der Download-Button sofort klickbar ist)
        if (downloadUrl.isNullOrBlank()) downloadUrl = APK_URL
        // The download button is shown with the fallback label before any check result. A later
        // check may hide it again when the app is up to date.
        downloadBtn.text = getString(R.string.about_ios_btn_label)
        downloadBtn.visibility = View.VISIBLE
        // Auto-Install-Schalter samt Beschreibung direkt unter dem Download-Button einfügen
        run {
            try {
                // Returning from run skips only this block; the rest of onViewCreated still runs.
                val ctxAutoInstall = context ?: return@run
                val buttonReihe = (downloadBtn.parent as? ViewGroup) ?: return@run
                // The tag check keeps a second switch and label from being inserted into the same
                // row.
                if (buttonReihe.findViewWithTag<View>("w5137_auto_install") != null) return@run
                val toggle = MaterialSwitch(ctxAutoInstall, null).apply {
                    tag = "w5137_auto_install"
                    text = ctxAutoInstall.getString(R.string.update_auto_install_toggle)
                    // The key defaults to true, and so does a failed preferences read, so
                    // auto-install is on unless the user turned it off.
                    isChecked = try {
                        val sp = ctxAutoInstall.applicationContext.getSharedPreferences("ft_update_check_v1", Context.MODE_PRIVATE)
                        sp.getBoolean("update_auto_install", true)
                    } catch (t: Throwable) { true }
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Each change is written at once with apply(), which stores asynchronously.
                    // The same key is read back when the view is next built.
                    setOnCheckedChangeListener { schalter, istAn ->
                        // Schalterstellung in den SharedPreferences speichern
                        try {
                            schalter.context.applicationContext
                                .getSharedPreferences("ft_update_check_v1", Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean("update_auto_install", istAn)
                                .apply()
                        } catch (t: Throwable) { }
                    }
                }
                // Beschreibung unter dem Schalter
                val label = TextView(ctxAutoInstall).apply {
                    text = ctxAutoInstall.getString(R.string.update_auto_install_desc)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                TextViewCompat.setTextAppearance(label, 2132017820)
                // The switch goes directly after the button and the label after the switch. For
                // example, a button at index 0 puts the switch at 1 and the label at 2, shifting
                // later children down by two.
                val idx = buttonReihe.indexOfChild(downloadBtn)
                buttonReihe.addView(toggle, idx + 1)
                buttonReihe.addView(label, idx + 2)
            } catch (t: Throwable) { }
        }

        // Nach App-Neustart: fertigen Download oder das letzte Ergebnis der Update-Prüfung anzeigen
        run {
            try {
                val sp = requireContext().getSharedPreferences("ft_update_check_v1", Context.MODE_PRIVATE)
                val fertig = try { UpdateChecker.getDownloadedUpdate(requireContext()) } catch (_: Throwable) { null }
                // A downloaded update counts only if its versionCode is above the installed code
                // 1338. An equal or older file falls through to the last-result branch.
                if (fertig != null && fertig.versionCode > 1338) {
                    val ctx = requireContext()
                    // Ohne Benachrichtigungen kann nicht über die Benachrichtigung installiert werden
                    val benachrichtigungenAn = try {
                        val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        if (NotificationManagerCompat.from(ctx).areNotificationsEnabled()) {
                            if (Build.VERSION.SDK_INT < 26) {
                                true
                            } else {
                                val channel = SystemHelper.getUpdateChannel(manager)
                                channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
                            }
                        } else false
                    } catch (_: Throwable) { true }
                    // Two status texts cover the case where installing from the notification is or
                    // is not possible.
                    if (!benachrichtigungenAn) {
                        updateStatus.text = getString(R.string.about_update_fertig_ohne_si, fertig.versionName)
                    } else {
                        updateStatus.text = getString(R.string.update_download_fertig_badge, fertig.versionName)
                    }
                    if (!benachrichtigungenAn) {
                        // Installation stattdessen über den Button anbieten
                        updateBtn.text = getString(R.string.about_update_installieren_button)
                        // The downloaded update is looked up again on click rather than reusing
                        // fertig, so a file removed in the meantime leads to no install.
                        updateBtn.setOnClickListener {
                            val update = try { UpdateChecker.getDownloadedUpdate(requireContext()) } catch (_: Throwable) { null }
                            if (update != null) installApk(update.file)
                        }
                    }
                } else {
                    // The last check result and its time come from the same preferences file. A
                    // missing result or a time of 0 shows nothing.
                    val letztesErgebnis = sp.getString("update_letztes_ergebnis", null)
                    if (letztesErgebnis != null) {
                        val zeit = sp.getLong("update_letztes_ergebnis_zeit", 0L)
                        if (zeit > 0) {
                            val alter = System.currentTimeMillis() - zeit
                            // Nur nicht erfolgreiche Ergebnisse der letzten 7 Tage anzeigen
                            if (alter <= 7 * 24 * 60 * 60 * 1000L && !letztesErgebnis.contains("erfolgreich", ignoreCase = false)) {
                                // Integer division gives whole days. For example, 36 hours gives 1
                                // and shows "yesterday"; 3.5 days gives 3 and uses the "days ago"
                                // text.
                                val tage = alter / (24 * 60 * 60 * 1000L)
                                val zeitStr = when {
                                    tage < 1L -> getString(R.string.update_zeit_heute)
                                    tage < 2L -> getString(R.string.update_zeit_gestern)
                                    else -> getString(R.string.update_zeit_vor_tagen, tage)
                                }
                                updateStatus.text = getString(R.string.about_letztes_update_status, zeitStr, letztesErgebnis)
                            }
                        }
                    }
                }
            } catch (t: Throwable) { }
        }

        // Update still prüfen
        checkForUpdate(true)

        // The target opens only when the host is MainActivity; in any other activity the click
        // does nothing.
        view.findViewById<LinearLayout>(2131361814)?.setOnClickListener {
            (activity as? me.velrator.friendstime.MainActivity)?.openTarget("find_friends", null)
        }
        view.findViewById<LinearLayout>(2131361826)?.setOnClickListener {
            startActivity(Intent(requireContext(), me.velrator.friendstime.BlockedListActivity::class.java))
        }

        // Öffnet einen Link, bevorzugt in der Play-Store-App
        val playStoreHandler: (String) -> Unit = { storeUrl ->
            try {
                // The store package is tried first. If no such app handles the intent, the same
                // link is opened without a package restriction. If that also fails, an info banner
                // is shown.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
                intent.setPackage("com.android.vending")
                startActivity(intent)
            } catch (_: ActivityNotFoundException) {
                // Fallback: ohne setPackage
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
                    startActivity(intent)
                } catch (_: Exception) {
                    MessageBanner.showInfo(requireContext(), getString(2131952225))
                }
            }
        }

        // Feedback, bug reports and feature requests go to the support mail.
        view.findViewById<LinearLayout>(2131361821)?.setOnClickListener(SettingsClickListener2(this, 5))
        view.findViewById<LinearLayout>(2131361816)?.setOnClickListener(SettingsClickListener2(this, 5))
        view.findViewById<LinearLayout>(2131361815)?.setOnClickListener(SettingsClickListener2(this, 5))
        // This opens the system details page for this app's own package. Failures are ignored.
        view.findViewById<LinearLayout>(2131361819)?.setOnClickListener { v ->
            try {
                v.context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", v.context.packageName, null))
                )
            } catch (_: Throwable) { }
        }
        // The store page for this app's own package goes through playStoreHandler, with its
        // store-app preference and fallback.
        view.findViewById<MaterialButton>(2131362212)?.setOnClickListener { playStoreHandler("market://details?id=" + requireContext().packageName) }
        // Website and community: the web app.
        view.findViewById<MaterialButton>(2131362214)?.setOnClickListener(SettingsClickListener2(this, 6))
        view.findViewById<MaterialButton>(2131362216)?.setOnClickListener(SettingsClickListener2(this, 6))
        // Impressum and the other legal texts.
        view.findViewById<MaterialButton>(2131362213)?.setOnClickListener(SettingsClickListener2(this, 0))
        // Unlike the button above, this opens the store link without a package preference and
        // catches only ActivityNotFoundException.
        view.findViewById<MaterialButton>(2131362215)?.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName)))
            } catch (_: ActivityNotFoundException) {
                MessageBanner.showInfo(requireContext(), getString(2131952225))
            }
        }

        // Badge: KI-Funktionen an/aus
        val aiBadge = view.findViewById<TextView>(2131361807)
        if (aiBadge != null) {
            val ctx = requireContext()
            // A missing key counts as enabled, so the badge shows the "on" text and background
            // until the user switches AI off.
            val aiAn = ctx.applicationContext.getSharedPreferences("friendstime_ai_prefs", Context.MODE_PRIVATE)
                .getBoolean("ai_enabled", true)
            aiBadge.text = if (aiAn) getString(2131951698) else getString(2131951697)
            aiBadge.setBackgroundResource(if (aiAn) 2131230860 else 2131230861)
        }

        // Dienststatus mit kurzem Read-Timeout abfragen
        val serviceStatus = view.findViewById<TextView>(2131361820)
        if (serviceStatus != null) {
            // newBuilder() shares the client's connection pool and dispatcher but uses a 10-second
            // read timeout instead of 180 seconds. A failure leaves the status line unchanged.
            httpClient.newBuilder().readTimeout(10, TimeUnit.SECONDS).build()
                .newCall(Request.Builder().url("https://backend.example/ajax/service_status.php").get().build())
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {}

                    override fun onResponse(call: Call, response: Response) {
                        val body = response.body?.string().orEmpty()
                        uiHandler.post { if (isAdded) serviceStatus.text = body }
                    }
                })
        }
    }

    /**
     * The request always reports installed code 1338. A failure retries silently up to
     * MAX_UPDATE_RETRIES times. The reply is parsed on the main thread and, when an update is
     * available, leads into checkExistingDownload.
     */
    fun checkForUpdate(isRetry: Boolean) {
        if (!isRetry) {
            updateBtn.isEnabled = false
            updateBtn.text = getString(2131951709)
            updateStatus.text = getString(2131951710)
        }

        val request = Request.Builder()
            .url("https://backend.example/ajax/api_app_version.php?platform=android&current_version_code=1338").get()
            .build()

        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                uiHandler.post {
                    if (!isAdded) return@post
                    // Example: the first failure sets retryCount to 1 and retries after 5000 ms,
                    // the second after 10000 ms, and the third after 15000 ms. The fourth failure
                    // re-enables the button and shows the error text.
                    if (retryCount < MAX_UPDATE_RETRIES) {
                        retryCount++
                        val delayMs = (UPDATE_RETRY_DELAY_MS * retryCount).toLong()
                        uiHandler.postDelayed({ checkForUpdate(true) }, delayMs)
                    } else {
                        updateBtn.isEnabled = true
                        updateBtn.text = getString(R.string.about_update_check)
                        updateStatus.text = getString(R.string.about_update_error)
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read whatever the HTTP status is. A non-JSON error page makes
                // JSONObject throw, which lands in the catch below.
                val body = response.body?.string() ?: ""
                uiHandler.post {
                    if (!isAdded) return@post
                    updateBtn.isEnabled = true
                    updateBtn.text = getString(R.string.about_update_check)

                    try {
                        val json = JSONObject(body)
                        val available = json.optBoolean("update_available", false)
                        val title = json.optString("update_title", APK_URL)
                        val popupText = json.optString("update_message", "").trim()
                        // The fallback order is downloadable_update_message, then
                        // update_download_message, then press_for_more_info_text. Each is trimmed,
                        // so whitespace-only values count as empty.
                        val downloadableText = json.optString("downloadable_update_message", "").trim().ifEmpty {
                            json.optString("update_download_message", "").trim().ifEmpty { json.optString("press_for_more_info_text", "").trim() }
                        }
                        updateMessage = popupText.ifEmpty { downloadableText }

                        if (available) {
                            // If the response lacks update_download_url, APK_URL is used, so the
                            // non-null assertion below always holds.
                            downloadUrl = json.optString("update_download_url", APK_URL)
                            downloadTitle = title
                            sizeLabel = json.optString("update_size", "~130 MB")
                            val version = json.optString("update_version", "?")
                            val versionCode = json.optInt("update_version_code", 0)

                            // A non-empty message becomes the button label, and the status line
                            // gets the version with an empty URL part. Otherwise
                            // showUpdateAvailable sets the standard label and includes the URL.
                            // Both paths then check for an existing download.
                            if (updateMessage.isNotEmpty()) {
                                downloadBtn.text = updateMessage
                                downloadBtn.setOnClickListener {
                                    confirmDownload()
                                }
                                updateStatus.text = getString(R.string.about_update_available, version, "")
                                checkExistingDownload(downloadUrl!!, downloadTitle ?: APK_URL, versionCode, updateMessage)
                            } else {
                                showUpdateAvailable(version)
                                checkExistingDownload(downloadUrl!!, downloadTitle ?: APK_URL, versionCode, updateMessage)
                            }
                        } else {
                            // When no update is available, the download button is hidden even
                            // though onViewCreated showed it.
                            downloadBtn.visibility = View.GONE
                            updateStatus.text = getString(R.string.about_up_to_date)
                        }

                    } catch (e: Throwable) {
                        // Parse errors show the error text and keep the download button usable
                        // with the fallback label. Since onViewCreated already set downloadUrl,
                        // the title is usually not replaced here.
                        updateStatus.text = getString(R.string.about_update_error)
                        if (downloadUrl == null) {
                            downloadUrl = APK_URL
                            downloadTitle = getString(2131965860)
                        }
                        downloadBtn.visibility = View.VISIBLE
                        downloadBtn.text = getString(R.string.about_ios_btn_label)
                        downloadBtn.setOnClickListener { confirmDownload() }
                    }
                }
            }
        })
    }

    /**
     * This also receives the reason text from an ErrorReason state as its version argument.
     */
    private fun showUpdateAvailable(version: String) {
        if (!isAdded || context == null) return // Fragment nicht mehr angehängt
        downloadBtn.isEnabled = true
        downloadBtn.text = getString(R.string.about_download_btn)
        downloadBtn.setOnClickListener { confirmDownload() }
        updateStatus.text = getString(R.string.about_update_available, version, downloadUrl ?: "")
        val msg = getString(R.string.update_aktuell)
        MessageBanner.showError(context, msg)
    }

    /**
     * The checks run in order. First, a finished download for exactly this versionCode gives an
     * install button. Next, a running download shows progress. An existing service file or a blank
     * URL stops here. No active network or a failed lookup also stops. Only on an unmetered
     * network with no download running is the service started.
     */
    fun checkExistingDownload(downloadUrl: String, downloadTitle: String, currentVersionCode: Int, updateMessage: String) {
        val ctx = context ?: return
        // Fertiger Download für diese Version vorhanden?
        val fertigerDl = try { UpdateChecker.getDownloadedUpdate(ctx) } catch (_: Throwable) { null }
        if (fertigerDl != null && fertigerDl.versionCode == currentVersionCode && fertigerDl.file.exists()) {
            downloadBtn.isEnabled = true
            downloadBtn.text = getString(R.string.about_update_install)
            updateStatus.text = getString(R.string.update_download_fertig_badge, fertigerDl.versionName)
            downloadBtn.setOnClickListener { installApk(fertigerDl.file) }
            return
        }
        if (UpdateLadeDienst.running) {
            applyDownloadState(RunningProgress(UpdateLadeDienst.progress, "\u2026"))
            return
        }
        val existing = UpdateLadeDienst.downloadFile
        if ((existing != null && existing.exists()) || downloadUrl.isBlank()) return
        // Automatischer Download nur in nicht getakteten Netzen (z.B. WLAN)
        val getaktet = try {
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // This return inside the try leaves the whole method, so without a network nothing is
            // started or shown.
            if (cm.activeNetwork == null) return
            cm.isActiveNetworkMetered
        } catch (_: Throwable) {
            return
        }
        if (!getaktet && !UpdateChecker.downloadRunning) {
            val started = UpdateNotifier.startUpdateService(currentVersionCode, ctx.applicationContext, downloadUrl, downloadTitle, updateMessage)
            if (started) {
                // An automatically started download is marked as handled, so its FinishedDownload
                // state does not launch the installer by itself. The user presses the install
                // button instead.
                UpdateLadeDienst.installHandled = true
                downloadBtn.isEnabled = false
                downloadBtn.text = getString(R.string.update_download_running_btn)
                updateStatus.text = getString(R.string.update_download_running_status)
            }
        }
    }

    /**
     * URL and title fall back to APK_URL and a fixed string. The action in the dialog installs an
     * existing, completed file, or otherwise starts the download through the service.
     */
    fun confirmDownload() {
        val url = downloadUrl ?: APK_URL
        val title = downloadTitle ?: getString(2131965860)
        val ctx = context ?: return
        val msg = getString(R.string.about_download_confirm, title)
        val details = getString(R.string.about_download_confirm_detail, sizeLabel)
        val dontAsk = getString(R.string.update_dont_be_asked)
        DialogHelper.showOptionsDialog(
            ctx,
            msg,
            details,
            dontAsk,
            getString(R.string.btn_cancel),
            "\u2B07\uFE0F",
            false,
            true,
            null,
            Action {
                val existing = UpdateLadeDienst.downloadFile
                // A file that exists while the service still runs is only partially written, so
                // the download is started again instead of installing it.
                if (existing != null && existing.exists() && !UpdateLadeDienst.running) {
                    installApk(existing)
                } else {
                    context?.let { UpdateLadeDienst.startDownload(it.applicationContext, url, title, updateMessage) }
                }
                Unit
            },
            0)
    }

    /**
     * The guard is needed because states arrive through posted runnables that may run after the
     * view was destroyed.
     */
    private fun applyDownloadState(state: DownloadState) {
        if (!isAdded || context == null || view == null) return
        when (state) {
            is RunningProgress -> {
                downloadBtn.isEnabled = false
                // A negative percent means the size is unknown, so the button shows only the
                // running text, without numbers.
                downloadBtn.text = if (state.percent >= 0) {
                    getString(R.string.update_download_progress_btn, state.percent, state.megabytes)
                } else {
                    getString(R.string.update_download_running_btn)
                }
                updateStatus.text = getString(R.string.update_download_running_status)
            }
            is FinishedDownload -> {
                downloadBtn.isEnabled = true
                downloadBtn.text = getString(R.string.about_update_install)
                updateStatus.text = getString(R.string.update_download_done)
                downloadBtn.setOnClickListener { installApk(state.file) }
                // Installation nur einmal automatisch anstoßen
                if (!UpdateLadeDienst.installHandled) {
                    UpdateLadeDienst.installHandled = true
                    val ctx = requireContext()
                    // Fortschritts-Benachrichtigung entfernen
                    try { (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(88236) } catch (_: Throwable) { }
                    installApk(state.file)
                }
            }
            is ErrorReason -> {
                // The reason string is passed where showUpdateAvailable expects a version, so it
                // appears inside the "update available" status text.
                showUpdateAvailable(state.reason)
            }
        }
    }

    /**
     * Opens the system page where this app may be allowed to install packages; where that page
     * is missing, the general security settings.
     */
    private fun openUnknownAppSettings(ctx: Context) {
        try {
            startActivity(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + ctx.packageName)))
        } catch (_: ActivityNotFoundException) {
            try { startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS)) } catch (_: Throwable) { }
        }
    }

    /**
     * Before installing, this requires the install-packages permission on API 26 and above. Files
     * below 1,000,000 bytes are treated as incomplete. Any failure puts the download button back.
     */
    fun installApk(apk: File) {
        val ctx = context ?: return
        val act = activity ?: return
        downloadBtn.isEnabled = true
        downloadBtn.text = getString(R.string.about_update_install)
        updateStatus.text = getString(R.string.update_download_done)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ctx.packageManager.canRequestPackageInstalls()) {
            // Resetting the flag lets the next FinishedDownload, such as the one onResume replays
            // after the user returns from settings, start installation again.
            UpdateLadeDienst.installHandled = false
            DialogHelper.showOptionsDialog(
                ctx,
                getString(R.string.update_perm_title),
                getString(R.string.update_perm_msg),
                getString(R.string.update_perm_allow),
                getString(R.string.btn_cancel),
                "\uD83D\uDD10",
                false,
                true,
                null,
                Action { openUnknownAppSettings(ctx); Unit },
                0)
            return
        }

        // Zu kleine oder fehlende Dateien gelten als unvollständiger Download
        val ready = apk.exists() && apk.length() >= 1_000_000L && UpdateChecker.installDownloadedApk(act, apk, true)
        // The && chain calls installDownloadedApk only for an existing file of at least 1,000,000
        // bytes. For example, a 400 KB file gives false without touching the installer, and the
        // button returns to downloading.
        if (!ready) {
            downloadBtn.text = getString(R.string.about_download_btn)
            downloadBtn.setOnClickListener { confirmDownload() }
        }
    }

    /**
     * These constants set the retry schedule in checkForUpdate's failure path: at most 3 retries,
     * the nth after n × 5000 ms.
     */
    companion object {
        /** Failed update checks are retried this often, each after a longer pause. */
        const val MAX_UPDATE_RETRIES = 3
        /** The pause before retry n is n times this. */
        const val UPDATE_RETRY_DELAY_MS = 5000
    }
}
