/*
 * Shows a fixed layout with a back button, a lock emoji and the security guide's title and text.
 * All views are looked up by id under one root view, and a window-insets listener is attached to
 * that root after the content is filled.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.core.CallbackDispatcher4
import app.core.ClickDispatcher8
import app.core.ThemedActivity

class SecurityTransparencyActivity : ThemedActivity() {

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_security_transparency)
        val root = findViewById<View>(2131365198)
        root.findViewById<ImageButton>(2131363281)
            .setOnClickListener(ClickDispatcher8(2, this))
        val emojiView = root.findViewById<TextView>(2131363282)
        emojiView.text = "🔒"
        root.findViewById<TextView>(2131363284).text = getString(R.string.guide_security_title)
        root.findViewById<TextView>(2131363283).text = getString(R.string.guide_security_text)
        emojiView.importantForAccessibility = 2
        // Registered on the same root the views were found under, after setContentView, so the
        // root exists when insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(root, CallbackDispatcher4(6, this))
    }
}
