package me.velrator.friendstime

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * A heading of a wiki article: its text and level (1 for "#", 2 for "##" ...). position is its
 * offset in pixels inside the text view that shows the article, once the screen has set it.
 */
data class WikiHeading(val text: String, val level: Int) {
    var position: Int = 0
}

/** Text helpers of the wiki article screen: dates, the article's markdown, categories, headings. */
object WikiHelpers {

    private val headingPattern = Regex("^(#{1,6})\\s+(.*)$")
    private val inlinePattern = Regex("\\*\\*(.+?)\\*\\*|`([^`]+)`|\\*([^*]+)\\*|_([^_]+)_")

    /** Colours of the category badge; a category always gets the same one. */
    private val categoryColors = intArrayOf(
        0xFF22D3EE.toInt(), 0xFF8B5CF6.toInt(), 0xFFF59E0B.toInt(),
        0xFF10B981.toInt(), 0xFFEF4444.toInt(), 0xFF3B82F6.toInt()
    )

    /** Server time (Europe/Berlin, "yyyy-MM-dd HH:mm:ss") in the device's locale; else the raw value. */
    fun formatDate(value: String): String {
        if (value.isBlank()) return ""
        return try {
            val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            parser.timeZone = TimeZone.getTimeZone("Europe/Berlin")
            val date = parser.parse(value) ?: return value
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault()).format(date)
        } catch (_: Throwable) {
            value
        }
    }

    /**
     * The article's markdown as styled text: "#" headings in bold and larger, "- " and "* " list
     * items as bullets, **bold**, *italic* or _italic_ and `code`.
     */
    fun formatMarkdown(content: String): CharSequence {
        val out = SpannableStringBuilder()
        val lines = content.replace("\r\n", "\n").split('\n')
        for ((index, raw) in lines.withIndex()) {
            val heading = headingPattern.find(raw)
            if (heading != null) {
                val level = heading.groupValues[1].length
                val start = out.length
                appendInline(out, heading.groupValues[2].trim())
                out.setSpan(StyleSpan(Typeface.BOLD), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                out.setSpan(RelativeSizeSpan(1f + (7 - level) * 0.08f), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                val trimmed = raw.trimStart()
                if (trimmed.startsWith("- ") || trimmed.startsWith("* ")) {
                    out.append("\u2022 ")
                    appendInline(out, trimmed.substring(2))
                } else {
                    appendInline(out, raw)
                }
            }
            if (index < lines.size - 1) out.append('\n')
        }
        return out
    }

    private fun appendInline(out: SpannableStringBuilder, text: String) {
        var last = 0
        for (match in inlinePattern.findAll(text)) {
            out.append(text, last, match.range.first)
            val start = out.length
            val groups = match.groupValues
            when {
                groups[1].isNotEmpty() -> {
                    out.append(groups[1])
                    out.setSpan(StyleSpan(Typeface.BOLD), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                groups[2].isNotEmpty() -> {
                    out.append(groups[2])
                    out.setSpan(TypefaceSpan("monospace"), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                else -> {
                    out.append(groups[3].ifEmpty { groups[4] })
                    out.setSpan(StyleSpan(Typeface.ITALIC), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            last = match.range.last + 1
        }
        out.append(text, last, text.length)
    }

    /** The category key as a label: "how_to" becomes "How to". */
    fun categoryLabel(context: Context, category: String): String {
        val words = category.replace('_', ' ').replace('-', ' ').trim()
        if (words.isEmpty()) return context.getString(R.string.wiki_uncategorized)
        return words.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }

    fun categoryColor(category: String): Int =
        categoryColors[(category.lowercase(Locale.ROOT).hashCode() and 0x7FFFFFFF) % categoryColors.size]

    /** The "#" headings of the markdown, in order. */
    fun extractHeadings(content: String): List<WikiHeading> =
        content.replace("\r\n", "\n").split('\n').mapNotNull { line ->
            headingPattern.find(line)?.let { WikiHeading(it.groupValues[2].trim(), it.groupValues[1].length) }
        }.filter { it.text.isNotEmpty() }
}
