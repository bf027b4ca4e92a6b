/*
 * Profile setup screen shown during onboarding. It edits name, bio, location, pronouns and avatar
 * using a stored access token, and sends the user to login when no token exists. onCreate binds
 * the views, restores a previously picked avatar file across recreation, fetches the current
 * profile to prefill the fields, and wires four click listeners by kind. Avatar picking goes
 * through pickImage, which launches one of three registered result launchers. copyUriToCache
 * copies a chosen URI into a cache file on a background thread before cropping. setLoading
 * switches the UI into and out of a saving state. finishOnboarding marks onboarding as done and
 * opens the main screen with the invite screen on top.
 */
package me.velrator.friendstime

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.core.AppHelpers
import app.core.ApiClient6
import app.core.AvatarResultCallback
import app.core.CallbackAdapter2
import app.core.TripleParamFunction
import app.core.UnitValue
import ft.ShowRouteMessage
import app.core.CopyUriToFileTask
import app.core.FriendsApi
import app.core.ResultCallback4
import app.ui.ActionDispatcher2
import app.core.MessageBanner
import app.core.MotionUtils
import app.core.ProfileSetupClickListener
import app.core.SessionStore
import app.core.ThemedActivity
import app.core.UserProfile
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import java.io.File

class ProfileSetupActivity : ThemedActivity() {
    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val stepCount = 0
    }


    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    lateinit var profileClient: FriendsApi
    lateinit var avatarUploader: ApiClient6

    lateinit var avatarView: ShapeableImageView
    lateinit var nameInput: TextInputEditText
    lateinit var bioInput: TextInputEditText
    lateinit var locationInput: TextInputEditText
    lateinit var pronounsInput: TextInputEditText
    lateinit var saveBtn: MaterialButton
    lateinit var skipBtn: MaterialButton
    lateinit var loader: ProgressBar

    lateinit var statusText: TextView
    var saveLabel: CharSequence = ""
    @JvmField var pickedAvatar: File? = null
    @JvmField var pendingUpload: UserProfile? = null

    /**
     * All three launchers are registered as fields because AndroidX requires registration before
     * the activity is started. Each one forwards its result to AvatarResultCallback under its own
     * kind: 0, 1 or 2. The GetContent result is a Uri that is null when the user cancels.
     */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> AvatarResultCallback(this, 0).onActivityResult(uri) }

    val captureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> AvatarResultCallback(this, 1).onActivityResult(result) }

    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> AvatarResultCallback(this, 2).onActivityResult(result) }

    @JvmField var captureFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_setup)

        val prefs = SessionStore(this)
        val accessToken = prefs.getAuthToken()
        // Only a null token redirects. The early return leaves all lateinit fields unset, so
        // nothing below may run after this.
        if (accessToken == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        profileClient = FriendsApi(accessToken)
        avatarUploader = ApiClient6(accessToken)

        avatarView = findViewById(R.id.aivProfileEditAvatar)
        nameInput = findViewById(R.id.etProfileEditName)
        bioInput = findViewById(R.id.etProfileEditBio)
        locationInput = findViewById(R.id.etProfileEditCity)
        pronounsInput = findViewById(R.id.etProfileEditPronouns)
        saveBtn = findViewById(R.id.btnProfileEditSave)
        skipBtn = findViewById(R.id.btnProfileSetupSkip)
        loader = findViewById(R.id.pbProfileEditLoad)
        // Keeps the button's original text so setLoading(false) can restore it after the saving
        // label.
        saveLabel = saveBtn.text

        // The restored file is used only if it still exists, because cache files can be removed
        // while the activity is gone. A failure to show the image is ignored, but the file is
        // still kept as the picked avatar.
        val savedPath = (savedInstanceState?.getString("w57_picked_avatar"))
        if (!savedPath.isNullOrEmpty()) {
            val f = File(savedPath)
            if (f.exists()) {
                pickedAvatar = f
                try { avatarView.setImageURI(Uri.fromFile(f)) } catch (e: Throwable) { /* ignore */ }
            }
        }

        // The loaded profile prefills the empty fields on the main thread (ShowRouteMessage kind 9).
        profileClient.fetchProfile(null, 0, CallbackAdapter2(1, TripleParamFunction { profile, _, _ ->
            mainHandler.post(ShowRouteMessage(this, profile, 9)); UnitValue.INSTANCE }))

        findViewById<MaterialButton>(R.id.btnProfileEditPickAvatar).setOnClickListener(ProfileSetupClickListener(this, 0))
        avatarView.setOnClickListener(ProfileSetupClickListener(this, 1))
        saveBtn.setOnClickListener(ProfileSetupClickListener(this, 2))
        skipBtn.setOnClickListener(ProfileSetupClickListener(this, 3))
    }

    fun finishOnboarding() {
        // apply() writes the flag asynchronously, so the call does not wait for the disk write.
        getSharedPreferences("ft_prefs", MODE_PRIVATE)
            .edit().putBoolean("onboarding_done", true).apply()
        // NEW_TASK together with CLEAR_TASK replaces the whole current task, so back navigation
        // cannot return to setup or login.
        val main = Intent(this, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        try {
            // Freundes-Einladen nach der ersten Registrierung:
            // Stapelreihenfolge so, dass nach Einladen der normale Flow weiterlaeuft
            val einl = Intent(this, EinladenActivity::class.java)
                .putExtra("einl_nach_reg", true)
            // startActivities puts the last intent on top, so the invite screen shows first and
            // closing it reveals MainActivity. If this throws, only the main screen is started.
            startActivities(arrayOf(main, einl))
        } catch (e: Throwable) {
            startActivity(main)
        }
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the file path is saved. onCreate reloads the file from that path if it still
        // exists.
        pickedAvatar?.let { outState.putString("w57_picked_avatar", it.absolutePath) }
    }

    fun pickImage() {
        try {
            val intent = AppHelpers.createGalleryIntent(this, "image", 0, 24, false)
            captureLauncher.launch(intent)
        } catch (e: Exception) {
            try {
                galleryLauncher.launch("image/*")
            } catch (e2: Exception) {
                // ignore
            }
        }
    }

    fun copyUriToCache(uri: Uri) {
        val local = try {
            // The copy gets a new temp file in cacheDir. If that file cannot be created, an error
            // banner shows the exception message, or an empty string when there is none, and no
            // copy starts.
            File.createTempFile("ft_su_src_", ".jpg", cacheDir)
        } catch (e: Exception) {
            MessageBanner.showError(this, getString(R.string.img_copy_failed, e.message ?: ""))
            return
        }
        // The copy result (status, message) goes to ActionDispatcher2 kind 3, which opens the crop.
        val callback = ResultCallback4 { status, message -> ActionDispatcher2(this, local, 3).invoke(status, message) }
        val resolver = applicationContext.contentResolver
        val handler = Handler(Looper.getMainLooper())
        // Kopie im Hintergrund, hoechstens 40 MB
        val thread = Thread(CopyUriToFileTask(resolver, uri, 41943040L, local, handler, callback))
        // As a daemon thread, the copy does not keep the JVM alive on its own.
        thread.isDaemon = true
        thread.name = "Group-UriCopy"
        thread.start()
    }

    fun setLoading(loading: Boolean) {
        // The status text is created lazily on the first call and reused afterwards.
        if (!::statusText.isInitialized) {
            val tv = TextView(this)
            tv.text = getString(R.string.setup_saving_loading)
            TextViewCompat.setTextAppearance(tv, 2132017820)
            tv.setTextColor(ContextCompat.getColor(this, R.color.ft_text_secondary))
            tv.gravity = Gravity.CENTER
            tv.visibility = View.GONE
            val parentV = loader.getParent()
            val parent = if (parentV is LinearLayout) parentV else null
            val idx = if (parent != null) parent.indexOfChild(loader) else -1
            // It is inserted directly below the loader only when the loader sits in a
            // LinearLayout. Otherwise the TextView is still stored, but it is never attached, so
            // toggling its visibility has no visible effect.
            if (parent != null && idx >= 0) {
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The margin is 8 dp converted to pixels, for example 8 × 2.75 = 22 px at a
                // density of 2.75.
                lp.topMargin = (8.0f * resources.displayMetrics.density).toInt()
                parent.addView(tv, idx + 1, lp)
            }
            statusText = tv
        }
        if (loading) {
            loader.visibility = View.VISIBLE
            fadeIn(statusText)
            // Disabling the button blocks repeated save taps while a save is running. The 0.55
            // alpha and the saving label make that state visible.
            saveBtn.isEnabled = false
            saveBtn.alpha = 0.55f
            saveBtn.text = getString(R.string.setup_saving)
        } else {
            loader.visibility = View.GONE
            statusText.visibility = View.GONE
            saveBtn.isEnabled = true
            saveBtn.alpha = 1.0f
            saveBtn.text = saveLabel
        }
    }

    fun fadeIn(v: View) {
        if (!MotionUtils.isReducedMotion(this)) {
            // Cancelling first stops a running fade from fighting the new one. The view restarts
            // from alpha 0 and reaches 1 over 200 ms.
            v.animate().cancel()
            v.alpha = 0.0f
            v.visibility = View.VISIBLE
            v.animate().alpha(1.0f).setDuration(200).start()
        } else {
            // When reduced motion is on, the view is shown at once with no animation.
            v.alpha = 1.0f
            v.visibility = View.VISIBLE
        }
    }
}
