/*
 * "Schriftzauber": type a text and see it in Unicode letter styles (bold, italic, script,
 * double-struck, small caps, struck through, ...), each row copyable. The styles come from
 * MultiActionFunction 13 (a list of StyleOption: a ValueTransform and its name); the input's
 * TextChangeDispatcher calls updatePreviews; ActionClickListener7 19 copies a row. The static
 * helpers map letters onto a Unicode alphabet block; the style functions call them.
 */
package me.velrator.friendstime

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.ui.StyleOption
import app.core.ActionHost
import app.core.TextChangeDispatcher
import app.ui.ActionClickListener7
import app.ui.MultiActionFunction

class SchriftzauberActivity : ActionHost() {

    companion object {
        // Read by the helpers as class-init markers; they carry no state.
        const val DEFAULT_INDEX = 0
        const val classInit = 0
        const val staticState = 0
        const val styleCount = 0

        /**
         * Maps A-Z onto upperStart.., a-z onto lowerStart.. and, when digitStart is given, 0-9
         * onto digitStart..; replacements give the code point for letters the block leaves out.
         */
        @JvmStatic
        fun applyAlphabet(text: String, upperStart: Int, lowerStart: Int, digitStart: Int?, replacements: Map<Char, Int>?): String {
            val sb = StringBuilder()
            for (c in text) {
                val special = replacements?.get(c)
                when {
                    special != null -> sb.appendCodePoint(special)
                    c in 'A'..'Z' -> sb.appendCodePoint(upperStart + (c - 'A'))
                    c in 'a'..'z' -> sb.appendCodePoint(lowerStart + (c - 'a'))
                    digitStart != null && c in '0'..'9' -> sb.appendCodePoint(digitStart + (c - '0'))
                    else -> sb.append(c)
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun mapAlphabet(text: String, upperStart: Int, lowerStart: Int, digitStart: Int?, replacements: Map<Char, Int>?): String =
            applyAlphabet(text, upperStart, lowerStart, digitStart, replacements)

        /** applyAlphabet with Kotlin's default-argument mask: bit 8 no digits, bit 16 no replacements. */
        @JvmStatic
        fun applyAlphabetWithDefaults(activity: SchriftzauberActivity, text: String, upperStart: Int, lowerStart: Int, digitStart: Int?, mask: Int): String =
            applyAlphabet(text, upperStart, lowerStart, if (mask and 8 != 0) null else digitStart, null)

        /** Puts the combining mark after every character (822 strikes through, 818 underlines). */
        @JvmStatic
        fun withCombining(mark: Int, text: String): String {
            val sb = StringBuilder()
            var i = 0
            while (i < text.length) {
                val cp = text.codePointAt(i)
                sb.appendCodePoint(cp)
                if (!Character.isWhitespace(cp)) sb.appendCodePoint(mark)
                i += Character.charCount(cp)
            }
            return sb.toString()
        }

        @JvmStatic
        fun interleaveCodePoint(mark: Int, text: String): String = withCombining(mark, text)
    }

    /** Small capitals for the lower-case letters. */
    @JvmField val smallCapsMap: Map<Char, String> = "abcdefghijklmnopqrstuvwxyz".toList()
        .zip(listOf("ᴀ", "ʙ", "ᴄ", "ᴅ", "ᴇ", "ꜰ", "ɢ", "ʜ", "ɪ", "ᴊ", "ᴋ", "ʟ", "ᴍ", "ɴ", "ᴏ", "ᴘ", "ǫ", "ʀ", "ꜱ", "ᴛ", "ᴜ", "ᴠ", "ᴡ", "x", "ʏ", "ᴢ"))
        .toMap()

    private var input: EditText? = null
    private val previews = ArrayList<Pair<StyleOption, TextView>>()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val pad = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(pad, pad, pad, pad)
        val edit = EditText(this)
        input = edit
        column.addView(edit, LinearLayout.LayoutParams(-1, -2))
        val styles = MultiActionFunction(13, this).invoke() as? List<*> ?: emptyList<Any?>()
        for (s in styles) {
            val option = s as? StyleOption ?: continue
            val label = TextView(this)
            label.text = option.name
            label.alpha = 0.6f
            label.setPadding(0, pad, 0, 0)
            column.addView(label)
            val preview = TextView(this)
            preview.textSize = 18f
            preview.setTextIsSelectable(true)
            preview.setOnClickListener(ActionClickListener7(this, preview, option, 19))
            column.addView(preview)
            previews.add(option to preview)
        }
        val scroll = ScrollView(this)
        scroll.addView(column)
        setContentView(scroll)
        edit.addTextChangedListener(TextChangeDispatcher(26, this))
        updatePreviews()
    }

    /** Shows the current input in every style. */
    fun updatePreviews() {
        val text = input?.text?.toString().orEmpty().ifEmpty { "Schriftzauber" }
        for ((option, view) in previews) {
            view.text = try { option.function.invoke(text)?.toString() ?: "" } catch (e: Throwable) { "" }
        }
    }
}
