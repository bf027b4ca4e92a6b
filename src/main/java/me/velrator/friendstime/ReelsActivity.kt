package me.velrator.friendstime

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import app.core.ActionHost
import app.core.ReelsFragment

/**
 * Hosts [ReelsFragment] full-screen. Forces white status bar text on the black decor
 * background (we're in a dark feed context for the entire fragment lifecycle).
 */
class ReelsActivity : ActionHost() {

    /**
     * Window flags and bar colours are set before super.onCreate and setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Reels is fullscreen video UI — let the window extend under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        )
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        window.navigationBarColor = Color.BLACK

        // Force WHITE status-bar + nav-bar icons. The window background is
        // black, so dark icons would be invisible. Guarded in case the
        // controller throws.
        val w = window
        if (w != null) {
            try {
                @Suppress("DEPRECATION")
                val insetsController = androidx.core.view.WindowCompat.getInsetsController(w, w.decorView)
                insetsController?.isAppearanceLightStatusBars = false
                insetsController?.isAppearanceLightNavigationBars = false
            } catch (_: Throwable) {}
        }
        // Lay out under the transparent system bars so the fragment can use
        // the full screen height.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)

        // Window configuration above must precede this call and the content view.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reels)

        // On recreation the FragmentManager restores the existing fragment. Adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            val intent = intent
            val reelsFragment = ReelsFragment()
            val args = Bundle()

            // A missing start_post_id becomes 0, and a missing start_mode becomes "trending".
            args.putInt(
                "start_post_id",
                intent.getIntExtra("start_post_id", 0)
            )
            args.putString(
                "start_mode",
                intent.getStringExtra("start_mode") ?: "trending"
            )

            // Optional: direct video URL of the start video
            val directVideoUrl = intent.getStringExtra("start_video_url")
            // Optional keys are left out of the arguments when absent, rather than stored as empty
            // strings.
            if (directVideoUrl != null) {
                args.putString("start_video_url", directVideoUrl)
            }

            // Pass through metadata of the start video
            args.putInt("start_user_id", intent.getIntExtra("start_user_id", 0))
            // Missing text extras are passed on as empty strings, and missing numbers and flags as
            // 0 or false.
            args.putString("start_username", intent.getStringExtra("start_username") ?: "")
            args.putString("start_display_name", intent.getStringExtra("start_display_name") ?: "")
            args.putString("start_avatar", intent.getStringExtra("start_avatar") ?: "")
            args.putString("start_caption", intent.getStringExtra("start_caption") ?: "")
            args.putInt("start_likes", intent.getIntExtra("start_likes", 0))
            args.putInt("start_comments", intent.getIntExtra("start_comments", 0))
            args.putBoolean("start_liked", intent.getBooleanExtra("start_liked", false))
            args.putBoolean("start_verified", intent.getBooleanExtra("start_verified", false))
            args.putBoolean("start_is_own", intent.getBooleanExtra("start_is_own", false))
            val thumb = intent.getStringExtra("start_thumbnail")
            if (thumb != null) args.putString("start_thumbnail", thumb)

            reelsFragment.arguments = args
            supportFragmentManager.beginTransaction()
                .replace(R.id.reels_fragment_container, reelsFragment)
                .commit()
        }
    }
}
