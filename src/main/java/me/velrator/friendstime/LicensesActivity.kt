/*
 * Builds the licenses screen in code as a padded column inside a ScrollView. The column holds a
 * heading for accessibility, resource texts, fixed credit lines and text files read from assets
 * under licenses/. Paragraphs go through a local addParagraph that skips blank text, so a missing
 * asset leaves its section heading with nothing below it. Every paragraph is selectable and turns
 * web URLs into tappable links, and the up arrow just finishes the activity.
 */
package me.velrator.friendstime

import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import app.core.ActionHost
import app.core.Fonts
import app.core.MultiTypeHandler

/**
 * Zeigt die Lizenz- und Quellenhinweise: Texte aus den Ressourcen und
 * die Dateien unter `licenses/` in den Assets, als auswählbarer Text
 * mit antippbaren Links.
 */
class LicensesActivity : ActionHost() {

    // Empty when the asset is missing or unreadable.
    fun readAsset(name: String): String =
        try {
            // use closes the reader after readText; any failure, such as a missing file, is caught
            // and yields the empty string.
            assets.open("licenses/$name").bufferedReader().use { it.readText() }
        } catch (ignored: Throwable) { "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.licenses_title))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val col = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(32))
        }
        val scroll = ScrollView(this).apply {
            isFillViewport = true
            addView(col, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        setContentView(scroll)
        // Window insets for this screen are handled on the scroll view by a MultiTypeHandler (system bars and keyboard).
        ViewCompat.setOnApplyWindowInsetsListener(scroll, MultiTypeHandler(7))

        val title = TextView(this).apply {
            text = getString(R.string.licenses_page_title)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ft_Title)
            ViewCompat.setAccessibilityHeading(this, true)
        }
        col.addView(title)

        // Local function that captures col. With mono set, the paragraph uses the body appearance
        // with the secondary colour and a monospace face; otherwise it uses the label appearance.
        fun addParagraph(text: String, mono: Boolean = false, isBold: Boolean = false) {
            if (text.isBlank()) return
            val tv = TextView(this).apply {
                this.text = text
                TextViewCompat.setTextAppearance(this, if (mono) R.style.TextAppearance_Ft_Body
                else R.style.TextAppearance_Ft_Label)
                if (mono) setTextColor(ContextCompat.getColor(this@LicensesActivity, R.color.ft_text_secondary))
                if (mono) typeface = Fonts.monospaceTypeface
                // Bold is applied to the current typeface, so a paragraph that is both mono and
                // bold stays monospace.
                if (isBold) setTypeface(typeface, Typeface.BOLD)
                setTextIsSelectable(true)
                // Linkify marks web URLs and LinkMovementMethod makes those spans respond to taps,
                // which is why the credit lines end in a bare URL.
                autoLinkMask = android.text.util.Linkify.WEB_URLS
                linksClickable = true
                movementMethod = LinkMovementMethod.getInstance()
                this.text = text
                setPadding(0, dpToPx(4), 0, dpToPx(4))
            }
            col.addView(tv)
        }

        addParagraph(getString(R.string.licenses_header))
        addParagraph(getString(R.string.licenses_intro_foss), isBold = true)

        // The heading is added unconditionally, even when the asset below reads as empty.
        addHeading(col, getString(R.string.licenses_section_libraries))
        addParagraph(readAsset("oss_libraries.txt"))

        addParagraph(getString(R.string.licenses_intro_vendored))

        addHeading(col, getString(R.string.licenses_section_map))
        // The URL is added after a space so autolinking can find it at the end of the translated
        // credit text.
        val mapCredit = "${getString(R.string.licenses_map_credit)} https://www.openstreetmap.org/copyright"

        addParagraph(mapCredit)
        addParagraph("EOxCloudless https://cloudless.eox.at by EOX IT Services GmbH (Contains modified Copernicus Sentinel data 2017) released under CC BY 4.0")
        addHeading(col, getString(R.string.licenses_section_geoip))
        addParagraph("${getString(R.string.licenses_geoip_credit)} IP Geolocation by DB-IP - https://db-ip.com")

        // Licences of the Rust code built into the native library.
        addHeading(col, "Rust (libftqnative.so)")
        addParagraph(readAsset("ftqnative_rust.txt"), mono = true)

        // Full license texts.
        addHeading(col, "Apache License 2.0")
        addParagraph(readAsset("apache-2.0.txt"), mono = true)
        addHeading(col, "MIT / BSD-3-Clause")
        addParagraph(readAsset("mit_bsd.txt"), mono = true)
    }

    override fun onSupportNavigateUp(): Boolean { finish(); return true }

    /**
     * Sets contentDescription to the same text and marks the view as a heading for screen readers.
     */
    fun addHeading(layout: LinearLayout, text: String) {
        val tv = TextView(this).apply {
            this.text = text
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Ft_Heading)
            setPadding(0, dpToPx(22), 0, dpToPx(6))
            contentDescription = text
            ViewCompat.setAccessibilityHeading(this, true)
        }
        layout.addView(tv)
    }

    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // Truncates instead of rounding: 3 dp at density 2.625 is 7.875, which becomes 7 px.
        return (dp * density).toInt()
    }
}
