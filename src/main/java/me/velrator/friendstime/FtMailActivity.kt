/*
 * FT-Mail: the in-app mail box of the signed-in user (folders, labels, threads, compose,
 * settings and offline cache). It builds its view in code: a drawer with the folder menu, a
 * top bar, a search row, a pull-to-refresh list of mails (MailListAdapter) and a sub page that
 * the helpers fill for a thread, the composer or a settings form. The helpers in app.core and
 * app.ui (FtMailLoadTask, MailActionLambda, MailActionTask, MailActionHandler, FolderActionHandler,
 * MailSectionBuilder, ViewUpdateTask, MailSendTask, BoolCallback ...) do the server calls through
 * MailClient and read and write the fields below; runWithProgress runs such a task off the main
 * thread and hands its result to the callback helper on the main thread.
 * Opened from the menu and from the new-mail notification (no extras).
 */
@file:Suppress("UNCHECKED_CAST", "DEPRECATION")

package me.velrator.friendstime

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.MultiAutoCompleteTextView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.Action
import app.core.ActionHost
import app.core.BlockIndex
import app.core.BooleanHolder
import app.core.FtMailLoadTask
import app.core.LazyValue
import app.core.MailActivityCallback
import app.core.MailClient
import app.core.MailListAdapter
import app.core.MailSendTask
import app.core.MailSwipeCallback
import app.core.PendingAction
import app.core.RegexPattern
import app.core.ResultHolder2
import app.core.SerializableInt
import app.core.ValueTransform
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Field initializers run before onCreate, so the list adapter is created with this activity before
 * any view exists, and the activity result launchers are registered at construction time; nearly
 * all state is public so the helper classes can read and change it directly.
 */
class FtMailActivity : ActionHost() {

    /**
     * Everything in this companion takes the activity as a parameter, so the helpers can call
     * these builders and formatters statically from Java or Kotlin without a reference to an
     * instance method.
     */
    companion object {
        /** Strips tags from a mail's HTML for previews and quotes. */
        @JvmField val HTML_TAG_PATTERN = RegexPattern("<[^>]*>")
        // Read by the helpers as class-init markers.
        @JvmField val SHARED_ITEMS: List<Any?> = ArrayList()
        @JvmField val DEFAULT_ENTRIES: List<Any?> = ArrayList()
        @JvmField val cachedItems: List<Any?> = ArrayList()
        @JvmField val sharedItems: List<Any?> = ArrayList()
        @JvmField val sharedList: List<Any?> = ArrayList()
        /** The system folders in menu order. */
        @JvmField val knownFolders: List<String> = listOf("inbox", "drafts", "sent", "archive", "spam", "trash")
        @JvmField val SHARED_LAZY: LazyValue<Any?> = LazyValue()

        /**
         * The avatar background palette; colorForName picks one entry by the hash of a name, so
         * the same sender always gets the same circle color.
         */
        private val AVATAR_COLORS = intArrayOf(
            0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFFE53935.toInt(), 0xFF8E24AA.toInt(),
            0xFFFB8C00.toInt(), 0xFF00897B.toInt(), 0xFF3949AB.toInt(), 0xFF6D4C41.toInt()
        )

        // ---- small view builders; a null container means the current sub page -------------

        /** A text line; style 4 and 12 are headings, 6 a warning, 10 a hint, else body text. */
        @JvmStatic
        fun addTextView(a: FtMailActivity, text: String?, container: LinearLayout?, style: Int): TextView {
            // The text is set to an empty string when null, so callers may pass optional JSON
            // values straight in.
            val tv = TextView(a)
            tv.text = text ?: ""
            when (style) {
                // Styles 4 and 12 are rendered identically here; callers use 12 for page headings
                // such as the one showSubPage adds.
                4, 12 -> { tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f); tv.setTypeface(tv.typeface, Typeface.BOLD) }
                6 -> { tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f); tv.setTextColor(0xFFE53935.toInt()) }
                // The reduced alpha makes style 10 a dimmed hint; addEditText uses this style for
                // the label above its field.
                10 -> { tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f); tv.alpha = 0.7f }
                else -> tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }
            (container ?: a.panel()).addView(tv, a.marginParams(6))
            return tv
        }

        /**
         * The following forwarders all build the same TextView as addTextView with the same text,
         * container and style, so a change to addTextView changes every one of them.
         */
        @JvmStatic fun `addTextView$default`(a: FtMailActivity, text: String?, container: LinearLayout?, style: Int): TextView = addTextView(a, text, container, style)
        @JvmStatic fun addLabel(a: FtMailActivity, text: String?, container: LinearLayout?, style: Int): TextView = addTextView(a, text, container, style)
        @JvmStatic fun addMessage(a: FtMailActivity, text: String?, container: LinearLayout?, style: Int): TextView = addTextView(a, text, container, style)
        @JvmStatic fun addPanelText(a: FtMailActivity, text: String?, container: LinearLayout?, style: Int): TextView = addTextView(a, text, container, style)
        @JvmStatic fun showNotice(a: FtMailActivity, text: String?, container: LinearLayout?, unused: Any?, style: Int): TextView = addTextView(a, text, container, style)
        @JvmStatic fun showToast(a: FtMailActivity, text: String?, container: LinearLayout?, unused: Any?, style: Int): TextView = addTextView(a, text, container, style)
        @JvmStatic fun `showStatus$default`(a: FtMailActivity, text: String?, container: LinearLayout?, unused: Any?, style: Int): TextView = addTextView(a, text, container, style)

        /** A labelled input; style 22 is a single-line name field, 4 and 12 plain text. */
        @JvmStatic
        fun addEditText(a: FtMailActivity, label: String?, value: String?, container: LinearLayout?, style: Int): EditText {
            // The label, when given, is added to the same parent as the field, directly above it
            // and in hint style 10.
            val parent = container ?: a.panel()
            if (!label.isNullOrEmpty()) addTextView(a, label, parent, 10)
            val et = EditText(a)
            et.setText(value ?: "")
            // Every style except 12 gives a single-line field; 12 is therefore the style for free
            // text such as the signature, and 22 and 4 both stay single-line.
            if (style != 12) et.isSingleLine = true
            // Style 22 additionally turns off keyboard suggestions, which suits names and label
            // names that are not prose.
            if (style == 22) et.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            parent.addView(et, a.marginParams(2))
            return et
        }

        @JvmStatic fun addInput(a: FtMailActivity, label: String?, value: String?, container: LinearLayout?, style: Int): EditText = addEditText(a, label, value, container, style)
        @JvmStatic fun addTextField(a: FtMailActivity, label: String?, value: String?, container: LinearLayout?, style: Int): EditText = addEditText(a, label, value, container, style)

        /** A date field (yyyy-mm-dd) that is picked, not typed. */
        @JvmStatic
        fun addDateField(a: FtMailActivity, container: LinearLayout?, label: String?, value: String?): EditText {
            // Built as a plain single-line field (style 4), then made non-focusable so tapping it
            // opens the date picker instead of the keyboard.
            val et = addEditText(a, label, value, container, 4)
            et.isFocusable = false
            et.setOnClickListener {
                // The picker starts at the device's current date, not at the date already in the
                // field.
                val cal = java.util.Calendar.getInstance()
                // Calendar months are zero-based, hence m + 1; a picked month index 2 and day 5
                // are written as ...-03-05, and Locale.ROOT keeps the digits ASCII whatever the
                // device language.
                android.app.DatePickerDialog(a, { _, y, m, d ->
                    et.setText(String.format(Locale.ROOT, "%04d-%02d-%02d", y, m + 1, d))
                }, cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH), cal.get(java.util.Calendar.DAY_OF_MONTH)).show()
            }
            // A long press clears the field, the only way to empty it since it cannot be typed
            // into; returning true consumes the long click.
            et.setOnLongClickListener { et.setText(""); true }
            return et
        }

        /**
         * Forwards unchanged, so this field also opens the date picker on tap and clears on long
         * press.
         */
        @JvmStatic fun addReadOnlyField(a: FtMailActivity, container: LinearLayout?, label: String?, value: String?): EditText = addDateField(a, container, label, value)

        /**
         * The check box always goes into the current sub page, because a null container is passed
         * on and addCheckBox then falls back to panel().
         */
        @JvmStatic
        fun addCheckBox(a: FtMailActivity, label: String?, checked: Boolean, style: Int): MaterialCheckBox = a.addCheckBox(label, checked, null)

        @JvmStatic
        fun addButton(a: FtMailActivity, label: String?, action: Any?): MaterialButton {
            // Unlike the instance addButton, this full-width button always lands in panel(), the
            // current sub page, with an 8 dp top margin.
            val b = MaterialButton(a)
            b.text = label
            b.isAllCaps = false
            // The action is only resolved when the button is clicked, so any of the shapes
            // runAction accepts may be passed.
            b.setOnClickListener { runAction(action) }
            a.panel().addView(b, a.marginParams(8))
            return b
        }

        @JvmStatic fun addActionButton(a: FtMailActivity, label: String?, action: Any?): MaterialButton = addButton(a, label, action)
        @JvmStatic fun addPanelButton(a: FtMailActivity, label: String?, action: Any?): MaterialButton = addButton(a, label, action)

        @JvmStatic
        fun styleButton(a: FtMailActivity, b: MaterialButton) {
            b.isAllCaps = false
            // dp converts here, so the corner radius and minimum height follow the screen density.
            b.cornerRadius = a.dp(18)
            b.minimumHeight = a.dp(40)
        }

        /** Runs a helper action of any of the shapes the helpers use. */
        @JvmStatic
        fun runAction(action: Any?): Any? = when (action) {
            is Action -> action.invoke()
            is Function0<*> -> action.invoke()
            is Runnable -> { action.run(); null }
            is View.OnClickListener -> { action.onClick(null); null }
            else -> null
        }

        // ---- JSON and text helpers ----------------------------------------------------------

        @JvmStatic
        fun jsonArrayToList(arr: JSONArray?): ArrayList<JSONObject> {
            val out = ArrayList<JSONObject>()
            // Entries that are not JSON objects are skipped silently, so the output can be shorter
            // than the array and its indices need not match.
            if (arr != null) for (i in 0 until arr.length()) arr.optJSONObject(i)?.let { out.add(it) }
            return out
        }

        /**
         * Both forwarders return the same list of objects as jsonArrayToList.
         */
        @JvmStatic fun parseLabels(arr: JSONArray?): ArrayList<JSONObject> = jsonArrayToList(arr)
        @JvmStatic fun toJsonObjectList(arr: JSONArray?): List<JSONObject> = jsonArrayToList(arr)

        @JvmStatic
        fun jsonArrayToStrings(arr: JSONArray?): ArrayList<String> {
            val out = ArrayList<String>()
            if (arr != null) for (i in 0 until arr.length()) {
                // optString turns a JSON null into the text "null", which is why that text is
                // filtered along with empty strings; an array like ["a", null, ""] yields just
                // ["a"].
                val s = arr.optString(i)
                if (s.isNotEmpty() && s != "null") out.add(s)
            }
            return out
        }

        @JvmStatic fun toStringList(arr: JSONArray?): ArrayList<String> = jsonArrayToStrings(arr)

        /**
         * Returns a new list even for null input, so the caller may modify the result without
         * touching the source.
         */
        @JvmStatic fun snapshot(list: List<*>?): ArrayList<Any?> = if (list == null) ArrayList() else ArrayList(list)

        @JvmStatic
        fun messageIds(messages: List<*>?): ArrayList<String> {
            val out = ArrayList<String>()
            // JSON objects contribute their "id" field (empty when absent); any other non-null
            // entry is turned into text as is, and nulls are dropped.
            messages?.forEach { m -> if (m is JSONObject) out.add(m.optString("id")) else if (m != null) out.add(m.toString()) }
            return out
        }

        /** True when the filter is blank or the text contains it, ignoring case. */
        @JvmStatic
        fun matchesQuery(text: String?, query: String?): Boolean =
            query.isNullOrBlank() || (text ?: "").lowercase(Locale.ROOT).contains(query.trim().lowercase(Locale.ROOT))

        @JvmStatic
        fun initialsOf(name: String?): String {
            // Splitting on runs of whitespace and dropping empty parts means leading, trailing and
            // repeated spaces do not produce empty words.
            val parts = (name ?: "").trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
            return when {
                parts.isEmpty() -> "?"
                // One word gives one letter, several words give the first letter of the first and
                // of the last word: "anna" gives "A", "Anna Maria Berg" gives "AB", and a blank
                // name gives "?".
                parts.size == 1 -> parts[0].take(1).uppercase(Locale.ROOT)
                else -> (parts[0].take(1) + parts[parts.size - 1].take(1)).uppercase(Locale.ROOT)
            }
        }

        @JvmStatic
        fun colorForName(name: String?): Int = AVATAR_COLORS[Math.floorMod((name ?: "").lowercase(Locale.ROOT).hashCode(), AVATAR_COLORS.size)]

        @JvmStatic
        fun circleDrawable(color: Int): Drawable {
            val d = GradientDrawable()
            // An oval with equal width and height is a circle, which createAvatar relies on for
            // its initials badge.
            d.shape = GradientDrawable.OVAL
            d.setColor(color)
            return d
        }

        @JvmStatic
        fun formatSize(bytes: Long): String = when {
            bytes >= 1024L * 1024L * 1024L -> String.format(Locale.getDefault(), "%.1f GB", bytes / (1024.0 * 1024.0 * 1024.0))
            bytes >= 1024L * 1024L -> String.format(Locale.getDefault(), "%.1f MB", bytes / (1024.0 * 1024.0))
            bytes >= 1024L -> String.format(Locale.getDefault(), "%.0f KB", bytes / 1024.0)
            else -> "$bytes B"
        }

        /**
         * These formatters just render the number, except selectionLabel, which shows a dash for
         * zero or negative counts.
         */
        @JvmStatic fun formatMegabytes(a: FtMailActivity, mb: Int): String = "$mb MB"
        @JvmStatic fun formatUnreadCount(a: FtMailActivity, days: Int): String = "$days"
        @JvmStatic fun formatSelectedCount(a: FtMailActivity, n: Int): String = "$n"
        @JvmStatic fun selectionLabel(a: FtMailActivity, n: Int): String = if (n <= 0) "–" else "$n"
        /**
         * The index is read against folderChoices(); index 2 gives the spam title, while index 0
         * or any index out of range gives the empty key, which folderTitle shows as a dash.
         */
        @JvmStatic fun formatPrimaryLabel(a: FtMailActivity, index: Int): String = a.folderTitle(folderChoices().getOrElse(index) { "" })
        /**
         * An index past the label list falls back to the empty id, and labelName then returns that
         * empty id as text when no label matches it.
         */
        @JvmStatic fun formatSecondaryLabel(a: FtMailActivity, index: Int): String = a.labelTitle(a.labels.getOrNull(index)?.optString("id") ?: "")

        /**
         * The empty first entry stands for no folder; showFolderPicker filters it out, so only the
         * four named folders are offered there.
         */
        private fun folderChoices(): List<String> = listOf("", "archive", "spam", "trash", "inbox")

        /**
         * Copies text's characters from start to end (a run between two tags of a mail's HTML) to
         * out, as ViewUpdateTask calls it; the mail page's CSS wraps long words.
         */
        @JvmStatic
        fun insertWordBreaks(out: StringBuilder, start: Int, end: Int, text: String) {
            // Appends exactly the characters from start up to, but not including, end.
            out.append(text, start, end)
        }

        /** Quote of the original mail under the reply text. */
        @JvmStatic
        fun buildReplyBody(a: FtMailActivity, text: String?, original: JSONObject?): String {
            // The reply text comes first and the quote below it, separated by a blank line.
            val sb = StringBuilder(text ?: "")
            if (original != null) {
                // The sender shown in the quote header is the display name when present, else the
                // raw from field.
                val from = original.optString("from_name").ifEmpty { original.optString("from") }
                // The header line reads "<formatted date>, <sender>:"; formatDate returns an empty
                // string for a missing date, so the line then starts with ", ".
                sb.append("\n\n").append(a.formatDate(original.optLong("date"))).append(", ").append(from).append(":\n")
                // Plain text is preferred; only when it is empty is the HTML body used, with every
                // tag removed by the pattern, while entities stay as they are.
                val body = HTML_TAG_PATTERN.replace(original.optString("text").ifEmpty { original.optString("html") }, "")
                // Every line is prefixed with "> ", including empty ones; a body "Hi\nBye" becomes
                // "> Hi\n> Bye\n", and a body ending in a newline adds a final "> " line.
                for (line in body.split('\n')) sb.append("> ").append(line).append('\n')
            }
            return sb.toString()
        }

        /**
         * Same result as buildReplyBody.
         */
        @JvmStatic fun replyBody(a: FtMailActivity, text: String?, original: JSONObject?): String = buildReplyBody(a, text, original)

        /** The fields of the composer as the draft and send calls take them. */
        @JvmStatic
        fun buildDraftMap(to: MultiAutoCompleteTextView, cc: MultiAutoCompleteTextView, bcc: MultiAutoCompleteTextView, subject: EditText, body: EditText,
                          attachments: ResultHolder2?, draft: JSONObject?, confidential: MaterialCheckBox?, sending: Boolean): HashMap<String, String> {
            val m = HashMap<String, String>()
            // Address fields are trimmed, while subject and body are sent exactly as typed, so
            // leading blank lines in the body survive.
            m["to"] = to.text.toString().trim()
            m["cc"] = cc.text.toString().trim()
            m["bcc"] = bcc.text.toString().trim()
            m["subject"] = subject.text.toString()
            m["body"] = body.text.toString()
            if (draft != null) {
                // The draft, reply and forward references are copied only when non-empty, so a new
                // mail sends none of these keys.
                draft.optString("draft").takeIf { it.isNotEmpty() }?.let { m["draft"] = it }
                draft.optString("reply").takeIf { it.isNotEmpty() }?.let { m["reply"] = it }
                draft.optString("forward").takeIf { it.isNotEmpty() }?.let { m["forward"] = it }
            }
            // Optional keys are sent as "1" and left out entirely otherwise, never sent as "0".
            if (confidential != null && confidential.isChecked) m["confidential"] = "1"
            // The same map is used for saving a draft and for sending; only this "send" flag tells
            // the two apart.
            if (sending) m["send"] = "1"
            return m
        }

        /** Sends (or, with saveOnly, stores as draft) the composer's mail through MailSendTask. */
        @JvmStatic
        fun sendMail(to: MultiAutoCompleteTextView, a: FtMailActivity, settings: BooleanHolder, cc: MultiAutoCompleteTextView, bcc: MultiAutoCompleteTextView,
                     subject: EditText, body: EditText, attachments: ResultHolder2, draft: JSONObject?, confidential: MaterialCheckBox?, saveOnly: Boolean) {
            // Saving a draft needs no recipient, but sending with a blank To field stops here with
            // a short toast and no request.
            if (!saveOnly && to.text.toString().isBlank()) { a.showToastText(a.getString(android.R.string.dialog_alert_title)); return }
            val fields = buildDraftMap(to, cc, bcc, subject, body, attachments, draft, confidential, !saveOnly)
            // Counts send and save attempts on the activity before the request starts, whatever
            // its outcome.
            a.sendCount++
            a.runInBackground(Action { MailClient.postMultipartSimple(a, if (saveOnly) "draft_save" else "send", fields, null, 24) }, object : ValueTransform {
                override fun invoke(arg0: Any?): Any? {
                    // Anything that is not a successful MailResponse, including an exception
                    // caught by runInBackground, shows the server's message or the retry text and
                    // leaves the composer open.
                    if ((arg0 as? app.core.MailResponse)?.ok != true) { a.showToastText(a.errorMessage(arg0 as? app.core.MailResponse)); return null }
                    // After a real send the composer closes and the list reloads; after saving a
                    // draft the composer stays open and only the list reloads.
                    if (!saveOnly) a.closeCompose(true) else a.reloadList()
                    return null
                }
            })
        }

        @JvmStatic
        fun discardCompose(closeFlag: BooleanHolder?, body: ResultHolder2?, a: FtMailActivity) {
            // Dropping composeState and the pending attachments before closing means a later
            // compose starts empty.
            a.composeState = null
            a.pendingAttachments.clear()
            a.closeCompose(true)
        }

        @JvmStatic
        fun resetCompose(attachments: ResultHolder2?, a: FtMailActivity, first: ResultHolder2?, fourth: ResultHolder2?, second: ResultHolder2?) {
            // Both attachment lists are cleared and the attachment bar is redrawn, which hides it
            // since nothing is left.
            a.attachments.clear()
            a.pendingAttachments.clear()
            a.renderAttachments()
        }

        @JvmStatic
        fun toggleSelection(a: FtMailActivity, msg: JSONObject) {
            // Selection is keyed by the message id string, so it survives list reloads as long as
            // the ids stay the same.
            val id = msg.optString("id")
            // remove returns false when the id was not selected, so the id is added instead; this
            // toggles it in one step, and the LinkedHashSet keeps ids in selection order.
            if (!a.selectedIds.remove(id)) a.selectedIds.add(id)
            a.updateSelectionBar()
            // The whole list is redrawn so each row can show its new selected state.
            a.messageAdapter.notifyDataSetChanged()
        }

        @JvmStatic
        fun showLabelPicker(a: FtMailActivity, ids: List<*>) {
            // The dialog rows follow the labels list order, so which maps straight back to
            // labels[which].
            val names = a.labels.map { it.optString("name") }.toTypedArray()
            AlertDialog.Builder(a).setItems(names) { _, which ->
                val label = a.labels[which].optString("id")
                // Adds the chosen label to every id in one "label_set" request with on=1; the list
                // reloads afterwards whatever the server answered.
                a.runInBackground(Action { MailClient.postMultipartSimple(a, "label_set", mapOf("label" to label, "on" to "1"), mapOf("ids" to ids.map { it.toString() }), 16) }, Action { a.reloadList(); null })
            }.show()
        }

        @JvmStatic
        fun showMessageActions(a: FtMailActivity, msg: JSONObject) {
            // Acts on this single message only, not on the current selection.
            val ids = listOf(msg.optString("id"))
            // The row order archive, spam, trash is what the which-indices below rely on.
            val items = arrayOf("archive", "spam", "trash").map { a.folderTitle(it) }.toTypedArray()
            AlertDialog.Builder(a).setItems(items) { _, which ->
                when (which) { 0 -> a.moveMessages("archive", ids); 1 -> a.markSpam(ids, true); else -> a.confirmDelete(ids) }
            }.show()
        }

        /**
         * Hides the mail list and opens the account settings page.
         */
        @JvmStatic
        fun showAccountMenu(anchor1: Any?, anchor2: Any?, a: FtMailActivity) = a.showAccount(true)

        @JvmStatic
        fun saveOfflineSettings(a: FtMailActivity, days: SerializableInt, maxMb: SerializableInt, summary: TextView?) {
            // Both limits are sent as decimal text in one "prefs_save" request.
            val fields = mapOf("offline_days" to days.value.toString(), "offline_mb" to maxMb.value.toString())
            // A null onResult means the save runs in the background with no feedback, success or
            // failure.
            a.runInBackground(Action { MailClient.postMultipartSimple(a, "prefs_save", fields, null, 24) }, null)
            // The summary shows the new values at once, before and independent of the server's
            // answer.
            summary?.text = formatUnreadCount(a, days.value) + " · " + formatMegabytes(a, maxMb.value)
        }

        @JvmStatic
        fun updateSummary(a: FtMailActivity, first: SerializableInt, second: SerializableInt, summary: TextView?) {
            // Both parts are looked up by index, see formatPrimaryLabel and formatSecondaryLabel
            // for the out-of-range cases.
            summary?.text = formatPrimaryLabel(a, first.value) + " · " + formatSecondaryLabel(a, second.value)
        }

        /**
         * All three simply refresh the selection bar or the title from the current state.
         */
        @JvmStatic fun updateSelection(anchor: Any?, a: FtMailActivity, b: Any?, c: Any?, d: Any?) = a.updateSelectionBar()
        @JvmStatic fun updateDateLabels(anchor: Any?, a: FtMailActivity, b: Any?, c: Any?, d: Any?) = a.updateTitle()
        @JvmStatic fun updateAddressButtons(anchor: Any?, a: FtMailActivity, b: Any?, c: Any?, d: Any?) = a.updateTitle()
        @JvmStatic fun updateColorPicker(items: ArrayList<*>?, holder: ResultHolder2?, a: FtMailActivity) {
            // Marks as selected only the view that equals the holder's value, and deselects every
            // other one; entries that are not views are ignored.
            items?.forEach { (it as? View)?.isSelected = it == holder?.value }
        }

        /** One message of a thread: header row and, when expanded, its body loaded on demand. */
        @JvmStatic
        fun bindMessageRow(body: LinearLayout, preview: TextView, details: LinearLayout, key: String?, a: FtMailActivity, msg: JSONObject,
                           triedHtml: Any?, last: Boolean, expand: Boolean) {
            // Expanded shows body and details and hides the one-line preview; collapsed is the
            // reverse.
            body.visibility = if (expand) View.VISIBLE else View.GONE
            preview.visibility = if (expand) View.GONE else View.VISIBLE
            details.visibility = if (expand) View.VISIBLE else View.GONE
            // The body is fetched only on the first expansion, while its container is still empty;
            // collapsing keeps the loaded views, so expanding again costs no request.
            if (expand && body.childCount == 0) a.loadMessageBody(msg, body, false, false)
        }
    }

    // ---- state read and written by the helpers ---------------------------------------------

    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Set in onDestroy; runInBackground checks it before delivering a result, so late results are
     * dropped instead of touching dead views.
     */
    @JvmField val destroyed = AtomicBoolean(false)
    @JvmField val closed = AtomicBoolean(false)
    @JvmField val closing = AtomicBoolean(false)
    /**
     * Restored from the "ftmail" preferences in onCreate and saved back by applySettings; it also
     * names the offline cache directory used by fetchCachedBytes.
     */
    @JvmField var accountId = 0
    @JvmField var account: JSONObject? = null
    @JvmField var accounts = JSONArray()
    /**
     * Either the status's "box" object or, when there is none, the status itself; getAttachLimit
     * reads attach_limit from it.
     */
    @JvmField var boxInfo: JSONObject? = null
    @JvmField var serviceStatus: JSONObject? = null
    /**
     * Set by applyMailbox as used and total, both as Long values.
     */
    @JvmField var quota: Pair<Any?, Any?>? = null
    /**
     * The rows of the mail list as shown; displayMessages replaces or extends it, and
     * refreshAfterBulk removes handled entries.
     */
    @JvmField var messages = ArrayList<JSONObject>()
    @JvmField var mails = ArrayList<JSONObject>()
    @JvmField var labels = ArrayList<JSONObject>()
    @JvmField var mailLabels = ArrayList<JSONObject>()
    @JvmField var categories = ArrayList<JSONObject>()
    /**
     * Ids of the selected messages; when non-empty the selection bar is shown and back clears it.
     */
    @JvmField val selectedIds = LinkedHashSet<String>()
    @JvmField var attachments = ArrayList<Any?>()
    @JvmField var pendingAttachments = ArrayList<Any?>()
    @JvmField var draftItems = ArrayList<Any?>()
    @JvmField var composeItems = ArrayList<Any?>()
    @JvmField var remoteImageSenders = HashSet<String>()
    @JvmField var emptyMap = HashMap<String, Any?>()
    /**
     * Unread counts per folder key, shown in the drawer by buildMenu when above zero.
     */
    @JvmField var folderUnread = HashMap<String, Any?>()
    @JvmField var labelCounts = HashMap<String, Any?>()
    /**
     * The list the user is looking at, as a kind ("folder", "label" or "search") and key; loadPage
     * turns it into request parameters.
     */
    @JvmField var folderState = BlockIndex("folder", "inbox", null, 17)
    /**
     * Starts as the same object as folderState, and switchFolder always sets both together.
     */
    @JvmField var filterState = folderState
    @JvmField var composeState: MailSendTask? = null
    @JvmField var pendingAction: PendingAction? = null
    /**
     * The page to request next; loadPage resets it to 1 for a fresh load and the scroll listener
     * increments it before loading the next page.
     */
    @JvmField var page = 1
    @JvmField var pageNumber = 1
    /**
     * Incremented on every loadPage call.
     */
    @JvmField var refreshCounter = 0
    @JvmField var pendingId = 0
    @JvmField var sendCount = 0
    /**
     * Default used until the preferences carry an "undo_seconds" value.
     */
    @JvmField var undoSeconds = 5
    /**
     * True from loadPage until displayMessages; the scroll listener will not request another page
     * while it is set.
     */
    @JvmField var loading = false
    /**
     * Handed to ViewUpdateTask with each rendered mail; reload resets it and startSyncing sets it.
     */
    @JvmField var syncing = false
    @JvmField var pendingBytes: ByteArray? = null
    @JvmField var pendingSaveData: ByteArray? = null
    @JvmField var pendingName: String? = null
    @JvmField var signature: String? = null
    @JvmField var ownAddress: String? = null
    /**
     * Remembered by launchCamera so the camera result callback can find the photo file.
     */
    @JvmField var cameraFile: File? = null

    // ---- views -------------------------------------------------------------------------------

    @JvmField var root: ViewGroup? = null
    /**
     * The same DrawerLayout is stored under both drawer and schublade.
     */
    @JvmField var drawer: DrawerLayout? = null
    @JvmField var schublade: DrawerLayout? = null
    @JvmField var menuColumn: LinearLayout? = null
    @JvmField var titleView: TextView? = null
    @JvmField var statusView: TextView? = null
    @JvmField var searchRow: View? = null
    /**
     * Same view as searchRow.
     */
    @JvmField var suchZeile: View? = null
    @JvmField var searchInput: EditText? = null
    @JvmField var selectionBar: LinearLayout? = null
    @JvmField var progressBar: View? = null
    @JvmField var listPage: View? = null
    /**
     * Same view as listPage, the swipe-refresh container around the mail list.
     */
    @JvmField var listeSeite: View? = null
    @JvmField var subPage: ScrollView? = null
    /**
     * The column of the sub page; panel() returns it and every builder with a null container adds
     * to it.
     */
    @JvmField var subPanel: LinearLayout? = null
    /**
     * A row under the content, cleared and hidden by resetScreen and used by renderAttachments for
     * attachment chips.
     */
    @JvmField var antwortLeiste: LinearLayout? = null
    @JvmField var emptyView: TextView? = null
    @JvmField var swipeRefresh: SwipeRefreshLayout? = null
    @JvmField var recycler: RecyclerView? = null
    /**
     * adapter refers to the same adapter object, so notifying either one redraws the same list.
     */
    @JvmField var messageAdapter: RecyclerView.Adapter<*> = MailListAdapter(this)
    @JvmField var adapter: RecyclerView.Adapter<*> = messageAdapter
    private var subPageBack: Any? = null

    // ---- activity results (MailActivityCallback: 0 permission, 1 photo, 2 save, 3 pick) ------

    @JvmField val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), MailActivityCallback(this, 0) as ActivityResultCallback<Boolean>)
    /**
     * permissionRequest, saveDocumentLauncher and contentPicker are second names for the launchers
     * above them, not separate registrations.
     */
    @JvmField val permissionRequest: ActivityResultLauncher<String> = permissionLauncher
    /**
     * Registering in field initializers satisfies the AndroidX rule that result launchers must be
     * registered before the activity reaches STARTED.
     */
    @JvmField val cameraLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture(), MailActivityCallback(this, 1) as ActivityResultCallback<Boolean>)
    /**
     * CreateDocument with a generic binary type lets the user save any attachment; the chosen Uri
     * goes to callback 2.
     */
    @JvmField val saveLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.CreateDocument("application/octet-stream"), MailActivityCallback(this, 2) as ActivityResultCallback<Uri?>)
    @JvmField val saveDocumentLauncher: ActivityResultLauncher<String> = saveLauncher
    /**
     * GetMultipleContents returns a possibly empty list of Uris to callback 3 when the picker is
     * cancelled or closed.
     */
    @JvmField val pickFilesLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents(), MailActivityCallback(this, 3) as ActivityResultCallback<List<Uri>>)
    @JvmField val contentPicker: ActivityResultLauncher<String> = pickFilesLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before any loading starts, so the load tasks and the offline cache path already use
        // the last known account.
        accountId = getSharedPreferences("ftmail", Context.MODE_PRIVATE).getInt("account_id", 0)

        val dl = DrawerLayout(this)
        // One layout serves as both the drawer host and the root of the content view.
        drawer = dl; schublade = dl
        val main = LinearLayout(this)
        main.orientation = LinearLayout.VERTICAL

        // top bar: menu, title, search
        val bar = LinearLayout(this)
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding(dp(8), dp(8), dp(8), dp(8))
        val menuBtn = ImageButton(this)
        menuBtn.setImageResource(android.R.drawable.ic_menu_sort_by_size)
        menuBtn.setBackgroundColor(Color.TRANSPARENT)
        // The drawer opens from the start edge, matching the START gravity of the menu column
        // added below.
        menuBtn.setOnClickListener { dl.openDrawer(Gravity.START) }
        bar.addView(menuBtn, LinearLayout.LayoutParams(dp(44), dp(44)))
        val title = TextView(this)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        title.setTypeface(title.typeface, Typeface.BOLD)
        titleView = title
        bar.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val searchBtn = ImageButton(this)
        searchBtn.setImageResource(android.R.drawable.ic_menu_search)
        searchBtn.setBackgroundColor(Color.TRANSPARENT)
        // Toggles the search row; hiding it while search results are shown switches back to the
        // inbox, see setSearchVisible.
        searchBtn.setOnClickListener { setSearchVisible(searchRow?.visibility != View.VISIBLE) }
        bar.addView(searchBtn, LinearLayout.LayoutParams(dp(44), dp(44)))
        val composeBtn = ImageButton(this)
        composeBtn.setImageResource(android.R.drawable.ic_menu_edit)
        composeBtn.setBackgroundColor(Color.TRANSPARENT)
        // An empty prefill has no "draft" key, so showCompose appends the signature to the new
        // mail.
        composeBtn.setOnClickListener { showCompose(JSONObject()) }
        bar.addView(composeBtn, LinearLayout.LayoutParams(dp(44), dp(44)))
        main.addView(bar)

        // search row
        val sr = LinearLayout(this)
        sr.setPadding(dp(12), 0, dp(12), 0)
        val si = EditText(this)
        si.isSingleLine = true
        // Pressing the keyboard action turns the typed text into a search filter "q" and switches
        // to search results; returning true consumes the action.
        si.setOnEditorActionListener { v, _, _ -> applySearchFilters(hashMapOf("q" to v.text.toString())); true }
        searchInput = si
        sr.addView(si, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The search row starts hidden and is toggled from the top bar.
        sr.visibility = View.GONE
        searchRow = sr; suchZeile = sr
        main.addView(sr)

        val sb = LinearLayout(this)
        sb.gravity = Gravity.CENTER_VERTICAL
        sb.setPadding(dp(8), 0, dp(8), 0)
        // Hidden until something is selected; updateSelectionBar fills and shows it.
        sb.visibility = View.GONE
        selectionBar = sb
        main.addView(sb)

        val st = TextView(this)
        st.setPadding(dp(16), dp(4), dp(16), dp(4))
        st.visibility = View.GONE
        statusView = st
        main.addView(st)

        val pb = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
        // An indeterminate bar 4 dp high shows that a load or task is running; updateStatus
        // toggles it.
        pb.isIndeterminate = true
        pb.visibility = View.GONE
        progressBar = pb
        main.addView(pb, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(4)))

        // list page and sub page share the rest
        val content = FrameLayout(this)
        val srl = SwipeRefreshLayout(this)
        // Pull to refresh is handled by MailActivityCallback, mode 4.
        srl.setOnRefreshListener(MailActivityCallback(this, 4))
        val rv = RecyclerView(this)
        rv.layoutManager = LinearLayoutManager(this)
        // The adapter is attached before the activity has state, so its counts come from the
        // messages list read at layout time.
        rv.adapter = messageAdapter
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires only when scrolling down, no load is running, the list cannot scroll
                // further and something is already listed; this avoids loading page 2 on an empty
                // list or repeating the same page.
                if (dy > 0 && !loading && !recyclerView.canScrollVertically(1) && messages.isNotEmpty()) { page++; loadPage(false) }
            }
        })
        // Swipe gestures on rows are handled by MailSwipeCallback.
        ItemTouchHelper(MailSwipeCallback(this)).attachToRecyclerView(rv)
        recycler = rv
        srl.addView(rv)
        swipeRefresh = srl
        // The swipe layout is the list page that resetScreen hides and closeSubPage shows again.
        listPage = srl; listeSeite = srl
        content.addView(srl, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val ev = TextView(this)
        ev.gravity = Gravity.CENTER
        ev.visibility = View.GONE
        emptyView = ev
        // The empty hint sits centered over the list and is shown only through updateEmptyState.
        content.addView(ev, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val sp = ScrollView(this)
        val spl = LinearLayout(this)
        spl.orientation = LinearLayout.VERTICAL
        spl.setPadding(dp(16), dp(8), dp(16), dp(16))
        sp.addView(spl)
        sp.visibility = View.GONE
        // root, subPanel and the column inside the scroll view are the same layout, so every sub
        // page builder adds to it.
        subPage = sp; subPanel = spl; root = spl
        content.addView(sp, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Weight 1 with zero height lets the content take all space left under the bars.
        main.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val al = LinearLayout(this)
        al.visibility = View.GONE
        antwortLeiste = al
        main.addView(al)

        dl.addView(main, DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val menuScroll = ScrollView(this)
        val mc = LinearLayout(this)
        mc.orientation = LinearLayout.VERTICAL
        mc.setPadding(0, dp(24), 0, dp(24))
        menuScroll.addView(mc)
        // The drawer's background follows the night mode of the current configuration, since the
        // menu column has none of its own.
        menuScroll.setBackgroundColor(if (isDark()) 0xFF1E1E1E.toInt() else Color.WHITE)
        menuColumn = mc
        // A 280 dp wide child with START gravity is what makes DrawerLayout treat it as the
        // sliding drawer.
        val lp = DrawerLayout.LayoutParams(dp(280), ViewGroup.LayoutParams.MATCH_PARENT)
        lp.gravity = Gravity.START
        dl.addView(menuScroll, lp)
        setContentView(dl)

        // Title and drawer show the state restored so far before any network answer arrives.
        updateTitle()
        buildMenu()
        // cached status first, then folders and labels from the server, then the first page
        Thread(FtMailLoadTask(this, 1)).start()
        // Both load tasks run on their own threads in parallel with the first page request, so
        // their results may arrive in either order.
        Thread(FtMailLoadTask(this, 0)).start()
        loadPage(true)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when the list already has mails, so the first start relies on the load
        // begun in onCreate.
        if (messages.isNotEmpty()) handler.post(FtMailLoadTask(this, 2))
    }

    override fun onDestroy() {
        // Marked destroyed first, so results still in flight on background threads are dropped
        // when they post back.
        destroyed.set(true)
        closed.set(true)
        // Clears posted results that have not run yet.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes the innermost layer first: drawer, then sub page, then selection, and only
        // then leaves the activity.
        when {
            drawer?.isDrawerOpen(Gravity.START) == true -> drawer?.closeDrawer(Gravity.START)
            subPage?.visibility == View.VISIBLE -> closeSubPage()
            selectedIds.isNotEmpty() -> clearSelection()
            else -> super.onBackPressed()
        }
    }

    /**
     * Compares only the night bits of uiMode, so other mode bits do not affect the result.
     */
    private fun isDark(): Boolean =
        (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES

    // ---- view helpers ---------------------------------------------------------------------------

    fun dp(v: Int): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    /**
     * Full width, wrap-content height, and only a top margin, which spaces items in a vertical
     * column.
     */
    fun marginParams(topDp: Int): LinearLayout.LayoutParams {
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin = dp(topDp)
        return lp
    }

    /** The current sub page's column. */
    fun panel(): LinearLayout = subPanel ?: LinearLayout(this).also { subPanel = it }

    /**
     * With a null container the box goes into the current sub page.
     */
    fun addCheckBox(label: String?, checked: Boolean, container: LinearLayout?): MaterialCheckBox {
        val cb = MaterialCheckBox(this)
        cb.text = label
        cb.isChecked = checked
        (container ?: panel()).addView(cb, marginParams(4))
        return cb
    }

    /** A button in a row built by addScrollRow. */
    fun addButton(label: String?, row: LinearLayout, action: Any?): MaterialButton = addOutlinedButton(label, row, 0, action)

    /** The text for a name-availability lookup that did not succeed. */
    fun describeResult(result: Any?): String = formatState(result).ifEmpty { getString(R.string.ft_mail_retry) }

    /** A horizontally scrolling row of buttons under container. */
    fun addScrollRow(container: LinearLayout): LinearLayout {
        val hs = HorizontalScrollView(this)
        hs.isHorizontalScrollBarEnabled = false
        val row = LinearLayout(this)
        row.gravity = Gravity.CENTER_VERTICAL
        hs.addView(row)
        container.addView(hs, marginParams(8))
        return row
    }

    /** Style 0 plain outlined, 1 accent, 2 compact. */
    fun addOutlinedButton(label: String?, container: LinearLayout, style: Int, action: Any?): MaterialButton {
        // A one-density-pixel stroke on a transparent background gives the outlined look.
        val b = MaterialButton(this)
        b.strokeWidth = dp(1)
        b.setBackgroundColor(Color.TRANSPARENT)
        b.text = label
        styleSmallButton(b, style)
        b.setOnClickListener { runAction(action) }
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.marginEnd = dp(8)
        container.addView(b, lp)
        return b
    }

    /**
     * Style 2 is the compact variant with 32 dp height and 12 sp text; every other style gets 40
     * dp and 14 sp.
     */
    fun styleSmallButton(b: MaterialButton, style: Int) {
        b.isAllCaps = false
        b.cornerRadius = dp(18)
        b.minimumHeight = dp(if (style == 2) 32 else 40)
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (style == 2) 12f else 14f)
    }

    fun createIconButton(iconRes: Int, action: Any?, description: String?): View {
        // A 44 dp square icon button with a transparent background, sized for the selection bar.
        val b = ImageButton(this)
        b.setImageResource(iconRes)
        b.setBackgroundColor(Color.TRANSPARENT)
        b.contentDescription = description
        b.setOnClickListener { runAction(action) }
        b.layoutParams = LinearLayout.LayoutParams(dp(44), dp(44))
        return b
    }

    fun createAvatar(name: String?, address: String?): View {
        val tv = TextView(this)
        // Initials come from the name, or from the address when the name is blank.
        tv.text = initialsOf(if (name.isNullOrBlank()) address else name)
        tv.gravity = Gravity.CENTER
        tv.setTextColor(Color.WHITE)
        tv.setTypeface(tv.typeface, Typeface.BOLD)
        // The color is keyed on the address when there is one, so a sender keeps one color even if
        // the display name changes.
        tv.background = circleDrawable(colorForName(if (address.isNullOrBlank()) name else address))
        return tv
    }

    fun showToastText(text: String?) {
        // Null or empty text shows nothing, so callers may pass an error text that may be missing.
        if (!text.isNullOrEmpty()) Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * showMessage and showNotice show a toast, while showStatus writes into the status row
     * instead.
     */
    fun showMessage(text: String?) = showToastText(text)
    fun showNotice(text: String?) = showToastText(text)
    fun showStatus(text: String?) = setStatus(text)

    fun setStatus(text: String?) {
        statusView?.text = text ?: ""
        // The status row is visible only while it has text; setStatus(null) hides it.
        statusView?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setHint(text: String?) {
        // The hint is stored in the empty view, but updateEmptyState alone decides whether it is
        // shown.
        emptyView?.text = text ?: ""
        updateEmptyState()
    }

    /**
     * Falls back to the generic retry text whenever the response is null or carries no message.
     */
    fun errorMessage(r: app.ui.ApiResponse?): String = r?.message?.takeIf { it.isNotEmpty() } ?: getString(R.string.ft_mail_retry)

    /**
     * Tries the JSON "message" field, then "error", skipping empty values and the text "null", and
     * ends with the retry text; a response without JSON also gets the retry text.
     */
    fun errorMessage(r: app.core.MailResponse?): String =
        r?.json?.optString("message")?.takeIf { it.isNotEmpty() && it != "null" }
            ?: r?.json?.optString("error")?.takeIf { it.isNotEmpty() && it != "null" }
            ?: getString(R.string.ft_mail_retry)

    /**
     * An ApiResponse with a null message falls back to the response's own text form, and a null
     * result gives an empty string, which describeResult then replaces with the retry text.
     */
    fun formatState(r: Any?): String = (r as? app.ui.ApiResponse)?.message ?: (r?.toString() ?: "")

    fun formatDate(seconds: Long): String {
        // Zero or negative seconds mean no date, and an empty string is returned.
        if (seconds <= 0) return ""
        // The server value is in seconds, so it is multiplied by 1000 to get the milliseconds Date
        // expects.
        val d = Date(seconds * 1000L)
        val now = System.currentTimeMillis()
        // Mails less than 24 hours old show only a short time, older ones a medium date; a
        // timestamp in the future also gives a negative difference and is shown as a time.
        return if (now - d.time < 24L * 3600_000L) DateFormat.getTimeInstance(DateFormat.SHORT).format(d)
        else DateFormat.getDateInstance(DateFormat.MEDIUM).format(d)
    }

    fun copyToClipboard(text: CharSequence?, notify: Boolean) {
        // The clip label "mail" is only metadata; the clip content is the given text, or empty for
        // null.
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("mail", text ?: ""))
        // Confirms the copy with the system copy string only when asked to.
        if (notify) showToastText(getString(android.R.string.copy))
    }

    // ---- folders and labels ---------------------------------------------------------------------

    fun folderOf(msg: JSONObject): String = msg.optString("folder").ifEmpty { (folderState.key as? String) ?: "inbox" }

    /**
     * Maps the system folder keys to their display titles; an empty or null key shows a dash, and
     * any other key, such as a custom folder, is shown as is.
     */
    fun folderTitle(folder: String?): String = when (folder) {
        "inbox" -> "Posteingang"
        "drafts" -> "Entwürfe"
        "sent" -> "Gesendet"
        "archive" -> "Archiv"
        "spam" -> "Spam"
        "trash" -> "Papierkorb"
        null, "" -> "–"
        else -> folder
    }

    /**
     * Same result as folderTitle.
     */
    fun folderLabel(folder: String?): String = folderTitle(folder)

    /**
     * Unknown ids and labels with an empty name show the id itself, so a label deleted on the
     * server still has a readable title.
     */
    fun labelName(id: String?): String = labels.firstOrNull { it.optString("id") == id }?.optString("name")?.ifEmpty { null } ?: (id ?: "")
    fun labelTitle(id: String?): String = labelName(id)

    /**
     * A missing, zero or negative attach_limit falls back to 25 MiB, that is 26214400 bytes.
     */
    fun getAttachLimit(): Long = (boxInfo?.optLong("attach_limit") ?: 0L).takeIf { it > 0 } ?: (25L * 1024L * 1024L)

    /** The drawer: system folders, then labels, then settings. */
    fun buildMenu() {
        // Does nothing before onCreate has built the drawer column.
        val mc = menuColumn ?: return
        // The menu is rebuilt from scratch each time, so new labels or unread counts appear after
        // applySettings calls this.
        mc.removeAllViews()
        // Each entry closes the drawer first and then runs its action, so a new page opens behind
        // a closed drawer.
        fun item(text: String, onClick: () -> Unit) {
            val tv = TextView(this)
            tv.text = text
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tv.setPadding(dp(20), dp(12), dp(20), dp(12))
            tv.setOnClickListener { drawer?.closeDrawer(Gravity.START); onClick() }
            mc.addView(tv)
        }
        for (f in knownFolders) {
            // Counts may be any Number from JSON; a missing or non-numeric value counts as zero
            // and shows no badge.
            val unread = (folderUnread[f] as? Number)?.toInt() ?: 0
            // A folder with three unread mails is titled like "<folder title>  (3)".
            item(folderTitle(f) + if (unread > 0) "  ($unread)" else "") { switchFolder(BlockIndex("folder", f, null, 17)) }
        }
        for (l in labels) {
            // Labels follow the folders in the order of the labels list, marked with "# ".
            item("# " + l.optString("name")) { switchFolder(BlockIndex("label", l.optString("id"), null, 17)) }
        }
        item("⚙") { showAccountSettings() }
    }

    /**
     * Same as buildMenu.
     */
    fun updateDrawer() = buildMenu()

    fun switchFolder(state: BlockIndex) {
        folderState = state
        filterState = state
        // Selection and rows of the old folder are cleared and the list redrawn before the new
        // load, so no stale mails or selected ids carry over.
        selectedIds.clear()
        messages.clear()
        messageAdapter.notifyDataSetChanged()
        // Any open thread or form is closed, which also runs that page's back action.
        closeSubPage()
        updateTitle()
        // A fresh reload resets paging to page 1 for the new state.
        reload(true)
    }

    fun updateTitle() {
        // A label shows its name, a search shows the system search text, and every other kind the
        // folder title of its key.
        titleView?.text = when (folderState.kind as? String) {
            "label" -> labelName(folderState.key as? String)
            "search" -> getString(android.R.string.search_go)
            else -> folderTitle(folderState.key as? String)
        }
    }

    fun updateEmptyState() {
        val empty = messages.isEmpty() && !loading
        // The hint appears only with no mails, no load running, the list page visible and a hint
        // text set.
        emptyView?.visibility = if (empty && listPage?.visibility == View.VISIBLE && !emptyView?.text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    fun updateStatus(busy: Boolean) {
        progressBar?.visibility = if (busy) View.VISIBLE else View.GONE
    }

    fun setProgressIndex(busy: Boolean) = updateStatus(busy)

    fun setSearchVisible(show: Boolean) {
        searchRow?.visibility = if (show) View.VISIBLE else View.GONE
        // Leaving search by hiding the row returns to the inbox rather than leaving the results on
        // screen.
        if (!show && (folderState.kind as? String) == "search") switchFolder(BlockIndex("folder", "inbox", null, 17))
    }

    // ---- list ---------------------------------------------------------------------------------

    /** Starts loading the current folder's first page (fresh) or the next one. */
    fun loadPage(fresh: Boolean) {
        // A fresh load starts from page 1; otherwise the current page number is requested.
        if (fresh) { page = 1; pageNumber = 1 }
        loading = true
        updateStatus(true)
        // Counts every load request.
        refreshCounter++
        val state = folderState
        val params = HashMap<String, String>()
        (state.filters as? Map<*, *>)?.forEach { (k, v) -> params[k.toString()] = v.toString() }
        // For a folder or label the kind names the parameter and the key its value; the inbox on
        // page 1 gives folder=inbox, page=1, per_page=25, while a search adds only its filters.
        if (state.kind != "search") params[state.kind] = state.key
        params["page"] = page.toString()
        // 25 mails per page are requested.
        params["per_page"] = "25"
        // The state captured before the request is handed to BoolCallback together with fresh and
        // the response and its JSON text, so the answer can be matched to the state it was asked
        // for.
        runInBackground(Action { MailClient.get(this, "list", params).let { app.core.Pair2(it, it.json?.toString()) } }, app.core.BoolCallback(this, state, fresh, 2))
    }

    fun reload(fresh: Boolean) {
        // A reload ends any sync shown in progress.
        syncing = false
        if (fresh) messages.clear()
        // A fresh reload clears the rows first; either way the list is reloaded from page 1, so
        // reloadList keeps the old rows until the answer replaces them.
        loadPage(true)
    }

    fun reloadList() = reload(false)
    /**
     * loadPage increments refreshCounter again, so this path raises it by two.
     */
    fun reloadCurrent() { refreshCounter++; fetchMessagesAsync() }
    fun refreshList() = refreshList(false)

    fun refreshList(scrollTop: Boolean) {
        messageAdapter.notifyDataSetChanged()
        if (scrollTop) recycler?.scrollToPosition(0)
        updateSelectionBar()
        updateEmptyState()
    }

    fun fetchMessagesAsync() {
        swipeRefresh?.isRefreshing = true
        // Reloads the current page without resetting the page number, while the pull-to-refresh
        // spinner shows.
        loadPage(false)
    }

    fun displayMessages(list: ArrayList<*>?, append: Boolean) {
        // Ends the load state begun by loadPage and stops both progress indicators, also when the
        // list is null.
        loading = false
        updateStatus(false)
        swipeRefresh?.isRefreshing = false
        // Without append the list is replaced and scrolled to the top; with append the mails are
        // added after the current ones.
        if (!append) messages.clear()
        // Only JSON objects are kept; any other entry is dropped.
        list?.forEach { if (it is JSONObject) messages.add(it) }
        refreshList(!append)
    }

    fun startSyncing(on: Boolean) {
        syncing = on
        swipeRefresh?.isRefreshing = on
    }

    fun showSkeleton() {
        // Empties the list and shows the progress bar while the next answer is awaited.
        messages.clear()
        refreshList(true)
        updateStatus(true)
    }

    fun applyFilters(filters: HashMap<*, *>?) = applySearchFilters(filters)

    fun applySearchFilters(filters: HashMap<*, *>?) {
        // Copies the filters so later changes to the caller's map do not alter the search state.
        val params = HashMap<String, Any?>()
        filters?.forEach { (k, v) -> params[k.toString()] = v }
        // A search is a list state of its own, so it goes through switchFolder like a folder
        // change.
        switchFolder(BlockIndex("search", "search", params, 17))
    }

    fun applySettings(status: JSONObject?, prefs: JSONObject?, boxes: JSONArray?) {
        serviceStatus = status
        // Status answers with a nested "box" object use that; otherwise the status object itself
        // is treated as the box info.
        boxInfo = status?.optJSONObject("box") ?: status
        if (status != null) {
            // An empty address keeps the one known before.
            ownAddress = status.optString("address").ifEmpty { ownAddress }
            accountId = status.optInt("account_id", accountId)
            // The account id, when present in the status, is saved so the next start restores it.
            getSharedPreferences("ftmail", Context.MODE_PRIVATE).edit().putInt("account_id", accountId).apply()
        }
        if (prefs != null) {
            // optString gives an empty string when the key is missing, so preferences without a
            // signature clear it.
            signature = prefs.optString("signature")
            undoSeconds = prefs.optInt("undo_seconds", undoSeconds)
        }
        // Accounts are replaced only when a list was sent.
        if (boxes != null) accounts = boxes
        updateTitle()
        buildMenu()
    }

    fun bindState(status: JSONObject?, prefs: JSONObject?, boxes: JSONArray?) = applySettings(status, prefs, boxes)

    fun applyMailbox(status: JSONObject?, quotaInfo: JSONObject?, boxes: JSONArray?) {
        applySettings(status, null, boxes)
        // Quota is updated only when quota info came with the answer, keeping the last known
        // values otherwise.
        if (quotaInfo != null) quota = Pair(quotaInfo.optLong("used"), quotaInfo.optLong("total"))
    }

    fun showMailbox(visible: Boolean) {
        // Showing the mailbox closes any open sub page; hiding it leaves the sub page as it is.
        listPage?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) closeSubPage()
    }

    /**
     * With true the list is hidden and the account settings page opened; with false the list is
     * shown again.
     */
    fun showAccount(visible: Boolean) = showMailbox(!visible).also { if (visible) showAccountSettings() }

    // ---- selection and bulk actions -----------------------------------------------------------

    fun clearSelection() {
        selectedIds.clear()
        updateSelectionBar()
        messageAdapter.notifyDataSetChanged()
    }

    fun updateSelectionBar() {
        // Nothing to do before the bar exists.
        val sb = selectionBar ?: return
        sb.removeAllViews()
        // The bar is rebuilt on every call and hidden when nothing is selected.
        if (selectedIds.isEmpty()) { sb.visibility = View.GONE; return }
        sb.visibility = View.VISIBLE
        val count = TextView(this)
        count.text = formatSelectedCount(this, selectedIds.size)
        sb.addView(count, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        // Copies the current selection, so the archive and trash buttons act on the ids selected
        // when the bar was built.
        val ids = ArrayList(selectedIds)
        sb.addView(createIconButton(android.R.drawable.ic_menu_save, Action { moveMessages("archive", ids); null }, folderTitle("archive")))
        sb.addView(createIconButton(android.R.drawable.ic_menu_delete, Action { confirmDelete(ids); null }, folderTitle("trash")))
    }

    private fun bulk(action: String, fields: Map<String, String>, ids: List<*>?, after: () -> Unit) {
        // Copies the ids, so the request uses the list as it was when the action started.
        val list = ArrayList<Any?>(ids ?: emptyList<Any?>())
        // With no ids no request is sent and the after step does not run.
        if (list.isEmpty()) return
        // The ids go as a list part and the fields as form values; after runs once the call
        // returns, whatever the server answered.
        runInBackground(Action { MailClient.postMultipartSimple(this, action, fields, mapOf("ids" to list.map { it.toString() }), 16) }, Action { after(); null })
    }

    /**
     * A moved mail leaves the current folder, so its rows are removed from the list.
     */
    fun moveMessages(folder: String, ids: List<*>?) = bulk("move", mapOf("folder" to folder), ids) { refreshAfterBulk(ArrayList(ids ?: emptyList<Any?>()), true) }
    fun moveToFolder(folder: String, ids: List<*>?) = moveMessages(folder, ids)
    /**
     * Marking or unmarking spam also removes the rows from the current list.
     */
    fun markSpam(ids: List<*>?, spam: Boolean) = bulk("spam", mapOf("on" to if (spam) "1" else "0"), ids) { refreshAfterBulk(ArrayList(ids ?: emptyList<Any?>()), true) }
    fun markAsSpam(ids: List<*>?, spam: Boolean) = markSpam(ids, spam)
    /**
     * Changing the seen flag only redraws the list and removes no rows.
     */
    fun markSeen(ids: List<*>?, seen: Boolean) = bulk("seen", mapOf("seen" to if (seen) "1" else "0"), ids) { refreshList(false) }

    fun applyAction(ids: List<*>?, action: String, fields: Map<*, *>?, confirmText: String?, reloadAfter: Boolean) {
        val f = HashMap<String, String>()
        // Every field value is sent as its text form.
        fields?.forEach { (k, v) -> f[k.toString()] = v.toString() }
        // Either reloads the whole list or removes the handled rows locally.
        bulk(action, f, ids) { if (reloadAfter) reloadList() else refreshAfterBulk(ArrayList(ids ?: emptyList<Any?>()), true) }
    }

    fun confirmDelete(ids: List<*>?) {
        // The question reads "<count> – <trash title>?".
        AlertDialog.Builder(this)
            .setMessage(formatSelectedCount(this, ids?.size ?: 0) + " – " + folderTitle("trash") + "?")
            .setPositiveButton(android.R.string.ok) { _, _ -> applyAction(ids, "delete", emptyMap<String, String>(), null, false) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Drops the handled mails from the list after a bulk action. */
    fun refreshAfterBulk(ids: ArrayList<*>?, removeFromList: Boolean) {
        // Ids are compared as text, whatever type the caller passed.
        val set = ids?.map { it.toString() }?.toHashSet() ?: hashSetOf()
        // A row is removed when either its own id or its thread id is in the set, so passing a
        // thread id removes every mail of that thread from the list.
        if (removeFromList) messages.removeAll { set.contains(it.optString("id")) || set.contains(it.optString("thread_id")) }
        // Handled ids are also removed from the selection, so the selection bar no longer counts
        // them.
        selectedIds.removeAll(set)
        refreshList(false)
    }

    fun showFolderPicker(ids: List<*>?, after: Any?) {
        // Offers archive, spam, trash and inbox in that order; the empty entry of folderChoices is
        // filtered out.
        val folders = folderChoices().filter { it.isNotEmpty() }
        AlertDialog.Builder(this).setItems(folders.map { folderTitle(it) }.toTypedArray()) { _, which ->
            moveMessages(folders[which], ids)
            // The after action runs right after the move is started, not after the server has
            // answered.
            runAction(after)
        }.show()
    }

    fun showChoiceDialog(title: String?, choices: List<*>, callback: Any?) {
        // The callback receives the index of the chosen entry; any other callback type is ignored.
        AlertDialog.Builder(this).setTitle(title).setItems(choices.map { it.toString() }.toTypedArray()) { _, which ->
            when (callback) {
                is ValueTransform -> callback.invoke(which)
                is Function1<*, *> -> (callback as Function1<Any?, Any?>).invoke(which)
            }
        }.show()
    }

    // ---- background work --------------------------------------------------------------------

    /** Runs task off the main thread with the progress bar shown, then hands its result to onResult. */
    fun runWithProgress(task: Any?, onResult: Any?) {
        // The progress bar shows until this task's result arrives and is hidden before the result
        // is handed on.
        updateStatus(true)
        runInBackground(task, object : ValueTransform {
            override fun invoke(arg0: Any?): Any? {
                updateStatus(false)
                // Whatever onResult returns is passed back as the result of this wrapper.
                return deliver(onResult, arg0)
            }
        })
    }

    /** [runWithProgress] under the name the Java form handlers call. */
    fun runTask(task: Any?, onResult: Any?) = runWithProgress(task, onResult)

    fun runInBackground(task: Any?, onResult: Any?) {
        // Each task gets its own thread; no pool limits how many run at once.
        Thread {
            // An exception from the task becomes the result itself, so callbacks must expect an
            // Exception where they expect a response.
            val result = try { runAction(task) } catch (e: Exception) { e }
            // The result is delivered on the main thread and only while the activity is neither
            // destroyed nor finishing; otherwise it is dropped without notice.
            handler.post { if (!destroyed.get() && !isFinishing) deliver(onResult, result) }
        }.start()
    }

    /**
     * Callbacks are matched in this order; anything else, such as an Action or Runnable, is run
     * without the result through runAction.
     */
    private fun deliver(cb: Any?, result: Any?): Any? = when (cb) {
        null -> null
        is ValueTransform -> cb.invoke(result)
        is ActivityResultCallback<*> -> { (cb as ActivityResultCallback<Any?>).onActivityResult(result); null }
        is Function1<*, *> -> (cb as Function1<Any?, Any?>).invoke(result)
        else -> runAction(cb)
    }

    /** An attachment from the offline cache, or null. */
    fun fetchCachedBytes(mailId: String?, name: String?): ByteArray? {
        // The file lives under cacheDir/ftmail/<accountId>/<mailId>/; slashes in the name become
        // underscores, so "a/b.pdf" is looked up as "a_b.pdf" in that directory.
        val f = File(File(cacheDir, "ftmail/$accountId/${mailId ?: ""}"), (name ?: "").replace('/', '_'))
        // Only an existing regular file is read; a missing file gives null, telling the caller to
        // fetch the attachment from the server.
        return if (f.isFile) f.readBytes() else null
    }

    // ---- sub pages ----------------------------------------------------------------------------

    /** Clears the sub page and shows it; back returns to the list (and runs onBack). */
    fun resetScreen(onBack: Any?) {
        // The back action is kept until closeSubPage runs it; a new sub page replaces the one
        // stored.
        subPageBack = onBack
        panel().removeAllViews()
        subPage?.visibility = View.VISIBLE
        // Each new page starts scrolled to the top, not where the previous one was left.
        subPage?.scrollTo(0, 0)
        listPage?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        // The attachment row is cleared too, so a previous composer's chips do not show on other
        // pages.
        antwortLeiste?.removeAllViews()
        antwortLeiste?.visibility = View.GONE
    }

    fun showSubPage(title: String?) {
        resetScreen(null)
        // Adds the title as a heading at the top of the fresh page.
        addTextView(this, title, null, 12)
    }

    fun closeSubPage() {
        // Does nothing when no sub page is shown, so the back action cannot run twice.
        if (subPage?.visibility != View.VISIBLE) return
        subPage?.visibility = View.GONE
        listPage?.visibility = View.VISIBLE
        antwortLeiste?.visibility = View.GONE
        val back = subPageBack
        // Cleared before running, so a back action that opens a new sub page cannot run itself
        // again.
        subPageBack = null
        runAction(back)
        // The hint check runs after returning to the list, because it only shows on a visible list
        // page.
        updateEmptyState()
    }

    /**
     * Loads one mail (offline cache first, else "read") with MailActionTask and renders it into
     * container with ViewUpdateTask; remote images stay blocked unless showImages or the sender
     * is allowed.
     */
    fun loadMessageBody(msg: JSONObject, container: LinearLayout, showImages: Boolean, recursive: Boolean) {
        val id = msg.optString("id")
        runWithProgress(app.core.MailActionTask(this, id, 10), object : ValueTransform {
            override fun invoke(arg0: Any?): Any? {
                // The task's result is expected as a pair of the mail JSON and the server
                // response; an exception or other result leaves both null, and ViewUpdateTask gets
                // those nulls.
                val pair = arg0 as? app.core.Pair2<*, *>
                val mail = pair?.first as? JSONObject
                val response = pair?.second as? app.core.MailResponse
                val hide = BooleanHolder()
                // Images are hidden unless asked for or the sender is in remoteImageSenders; with
                // showImages false and an unknown sender, hide is true.
                hide.value = !showImages && !remoteImageSenders.contains(mail?.optString("from") ?: "")
                // Rendering is posted as a separate step on the main thread, after this callback
                // returns.
                handler.post(app.core.ViewUpdateTask(this@FtMailActivity, container, mail, response, msg, recursive, hide, syncing))
                return null
            }
        })
    }

    fun showLabelEditor(label: JSONObject?) {
        resetScreen(null)
        addTextView(this, label?.optString("name") ?: "#", null, 12)
        // Style 22 gives a single-line name field without suggestions.
        val name = addEditText(this, null, label?.optString("name"), null, 22)
        addButton(this, getString(android.R.string.ok), Action {
            val fields = HashMap<String, String>()
            fields["name"] = name.text.toString().trim()
            // An existing label sends its id so it is renamed; a new label sends no id.
            label?.optString("id")?.takeIf { it.isNotEmpty() }?.let { fields["id"] = it }
            // After the save the page closes and the list reloads, whatever the server answered.
            runInBackground(Action { MailClient.postMultipartSimple(this, "label_save", fields, null, 24) }, Action { closeSubPage(); reload(false); null })
            null
        })
    }

    fun showNewLabelForm() = showLabelEditor(null)

    // ---- compose ------------------------------------------------------------------------------

    fun showCompose(prefill: JSONObject?) {
        resetScreen(null)
        val p = prefill ?: JSONObject()
        // Each address field is prefilled from the prefill JSON, where a missing key gives an
        // empty string.
        val to = MultiAutoCompleteTextView(this); to.setText(p.optString("to")); to.hint = "An"
        val cc = MultiAutoCompleteTextView(this); cc.setText(p.optString("cc")); cc.hint = "Cc"
        val bcc = MultiAutoCompleteTextView(this); bcc.setText(p.optString("bcc")); bcc.hint = "Bcc"
        // The comma tokenizer lets each address field hold several addresses separated by commas.
        for (v in listOf(to, cc, bcc)) { v.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer()); panel().addView(v, marginParams(4)) }
        val subject = addEditText(this, null, p.optString("subject"), null, 4)
        subject.hint = "Betreff"
        val body = EditText(this)
        body.minLines = 8
        body.gravity = Gravity.TOP
        val sig = signature
        // The signature is added after the usual "-- " separator only when one is set and the
        // prefill is not a stored draft, which already has it.
        body.setText(p.optString("body") + if (!sig.isNullOrEmpty() && !p.has("draft")) "\n\n-- \n$sig" else "")
        panel().addView(body, marginParams(8))
        val attachHolder = ResultHolder2()
        val settings = BooleanHolder()
        addButton(this, getString(android.R.string.ok), Action {
            // The prefill JSON goes along as the draft data, so its draft, reply and forward
            // references reach the send request.
            sendMail(to, this, settings, cc, bcc, subject, body, attachHolder, p, null, false); null
        })
        // Cancel discards the composer and reloads the list through closeCompose.
        addButton(this, getString(android.R.string.cancel), Action { discardCompose(settings, attachHolder, this); null })
        // Shows the attachment row for attachments still listed, or hides it when there are none.
        renderAttachments()
    }

    fun openCompose(prefill: JSONObject?) = showCompose(prefill)
    fun compose(prefill: JSONObject?) = showCompose(prefill)
    fun openComposer(prefill: JSONObject?) = showCompose(prefill)
    fun restoreDraft(draft: JSONObject?) = showCompose(draft)

    fun closeCompose(reloadAfter: Boolean) {
        // Attachments are dropped before the sub page closes.
        attachments.clear()
        closeSubPage()
        if (reloadAfter) reloadList()
    }

    /** Sends a prepared mail (to, cc, subject, body, reply). */
    fun sendMail(payload: JSONObject) {
        val fields = HashMap<String, String>()
        val keys = payload.keys()
        // Every key of the payload is sent as its string value.
        while (keys.hasNext()) { val k = keys.next(); fields[k] = payload.optString(k) }
        // The list reloads after the send whatever the server answered.
        runInBackground(Action { MailClient.postMultipartSimple(this, "send", fields, null, 24) }, Action { reloadList(); null })
    }

    fun renderAttachments() {
        val bar = antwortLeiste ?: return
        bar.removeAllViews()
        // The row is hidden when there are no attachments.
        bar.visibility = if (attachments.isEmpty()) View.GONE else View.VISIBLE
        // Iterates a copy, so the attachment list may change while the chips are built.
        for (a in ArrayList(attachments)) {
            val chip = TextView(this)
            chip.text = a.toString()
            chip.setPadding(dp(8), dp(4), dp(8), dp(4))
            // Tapping a chip removes that attachment and rebuilds the row.
            chip.setOnClickListener { attachments.remove(a); renderAttachments() }
            bar.addView(chip)
        }
    }

    fun launchCamera() {
        val dir = File(cacheDir, "ftmail")
        dir.mkdirs()
        // The timestamp makes each photo's file name distinct within the cache directory.
        val f = File(dir, "camera_" + System.currentTimeMillis() + ".jpg")
        cameraFile = f
        // getUriForFile throws when no FileProvider with this authority covers the file's path;
        // the photo result goes to callback 1.
        cameraLauncher.launch(FileProvider.getUriForFile(this, "$packageName.fileprovider", f))
    }

    /**
     * Only asks for the camera permission; the answer goes to callback 0.
     */
    fun openCamera() = permissionLauncher.launch(Manifest.permission.CAMERA)

    fun showComposeOptions() {
        val items = arrayOf("📎", "📷")
        // The first entry picks files of any type; the second asks for the camera permission.
        AlertDialog.Builder(this).setItems(items) { _, which -> if (which == 0) pickFilesLauncher.launch("*/*") else openCamera() }.show()
    }

    // ---- settings pages (their forms are built by the helpers) --------------------------------

    fun openSettings() = showAccountSettings()

    fun showAccountSettings() {
        resetScreen(null)
        // The heading is the own address, or empty while it is unknown.
        addTextView(this, ownAddress ?: "", null, 12)
        addButton(this, "✎", Action { showAccountEditor(); null })
        addButton(this, "#", Action { showNewLabelForm(); null })
        addButton(this, "…", Action { showMoreOptions(); null })
    }

    fun showAccountEditor() {
        resetScreen(null)
        // Prefilled from the account and the current signature; style 22 keeps the name on one
        // line and style 12 allows a multi-line signature.
        val name = addEditText(this, null, account?.optString("name") ?: "", null, 22)
        val sig = addEditText(this, null, signature ?: "", null, 12)
        addButton(this, getString(android.R.string.ok), Action {
            val fields = mapOf("name" to name.text.toString(), "signature" to sig.text.toString())
            runInBackground(Action { MailClient.postMultipartSimple(this, "prefs_save", fields, null, 24) }, object : ValueTransform {
                override fun invoke(arg0: Any?): Any? {
                    // On failure the page stays open with the error shown, and the local signature
                    // is not changed.
                    if ((arg0 as? app.core.MailResponse)?.ok != true) { showToastText(errorMessage(arg0 as? app.core.MailResponse)); return null }
                    // The new signature is used for the next compose only after the server
                    // accepted it.
                    signature = fields["signature"]
                    closeSubPage()
                    return null
                }
            })
            null
        })
    }

    fun showMoreOptions() {
        resetScreen(null)
        addButton(this, "🔒", Action { showAppPassword(); null })
        addButton(this, "🗂", Action { openFolderManager(); null })
        addButton(this, "⚙", Action { openRuleManager(); null })
        addButton(this, "⛔", Action { openBlockedList(); null })
    }

    private fun openListPage(action: String, key: String) {
        resetScreen(null)
        // The request runs with the progress bar while the page already shows its heading; no
        // result callback is passed.
        runWithProgress(Action { MailClient.postMultipartSimple(this, action, emptyMap<String, String>(), null, 24) }, null)
        addTextView(this, key, null, 12)
    }

    /**
     * Each of these opens a page for one server action under a fixed heading.
     */
    fun showAppPassword() = openListPage("app_password", "App-Passwort")
    fun openFolderManager() = openListPage("folders", folderTitle("inbox"))
    fun openRuleManager() = openListPage("rules", "Regeln")
    fun openBlockedList() = openListPage("blocked", "Blockiert")
}
