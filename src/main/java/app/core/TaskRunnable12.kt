/*
 * Runs one of several deferred jobs. Each constructor stores its job's arguments in five untyped
 * fields plus one Int and fixes kind, and run() switches on kind and casts the fields back to the
 * types that constructor stored. A branch therefore works only with the field layout of its
 * matching constructor. Kinds 0, 2, 4, 5, 6 and 8 have their own constructors; the seven-argument
 * constructor takes kind from its caller. Some branches do background work such as encrypted sends
 * or media decryption, while others update views after checking that their activity is still
 * alive.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import me.velrator.friendstime.ChatActivity
import me.velrator.friendstime.ShareSender
import me.velrator.friendstime.E2EEManager
import me.velrator.friendstime.FtMailActivity
import me.velrator.friendstime.PqSendHelper
import me.velrator.friendstime.NotificationActionReceiver
import me.velrator.friendstime.PostDetailActivity
import me.velrator.friendstime.StoriesViewerActivity
import me.velrator.ftui.FtuiPill

/** Runnable whose [kind] selects which of several deferred tasks runs. */
class TaskRunnable12 : Runnable {
    /**
     * Selects run()'s branch. 0, 2, 4, 5, 6 and 8 come from dedicated constructors, and 7 or any
     * other value comes only from the seven-argument one; any value without its own branch ends in
     * the poll result branch.
     */
    val kind: Int
    /**
     * The one typed value, whose meaning depends on kind: recipient id, note count, request
     * sequence, user id, chat id, subject id, contact id or vote total.
     */
    val number: Int
    /**
     * host, target, text, extra and payload are untyped, and each constructor fills them in its
     * own order, so the same field holds an activity in one kind and a list or callback in
     * another.
     */
    val host: Any?
    val target: Any?
    val text: Any?
    val extra: Any?
    val payload: Any?

    constructor(
        activity: ChatActivity,
        outcome: SafetyNumberResult,
        contactId: Int,
        info: StateFlags,
        statusView: TextView,
        button: MaterialButton,
    ) {
        // Kind 8 puts the activity in target and the outcome in host, and branch 8 reads them from
        // those same slots.
        kind = 8
        target = activity
        host = outcome
        number = contactId
        text = info
        extra = statusView
        payload = button
    }

    override fun run() {
        var code: String? = null
        when (kind) {
            // Sends to a group, encrypted, on whichever thread calls run(). A null result calls
            // callback(1, null), "enc_failed" becomes (0, a localized message) and any other
            // string is passed on as (0, result). If the send throws, result keeps "?" and the
            // callback gets (0, "?").
            0 -> {
                val context = host as Context
                val activity = target as ChatActivity
                val recipientId = number
                val content = text as String
                val extraText = extra as String
                val callback = payload as (Int, String?) -> Unit
                var result: String? = "?"
                try {
                    result = ShareSender.sendGroupEncrypted(context, activity.client, recipientId, content, extraText)
                } catch (e: Throwable) {
                }
                if (result == null) {
                    callback(1, null)
                } else if (result == "enc_failed") {
                    callback(0, context.getString(2131962687))
                } else {
                    callback(0, result)
                }
            }
            2 -> {
                val controller = host as CommunityNotesController
                val pill: View = target as FtuiPill
                val error = text as Failure?
                val count = number
                val dialog: AppCompatDialog = extra as SheetDialog
                val errorView = payload as TextView
                // Once the controller's activity is gone nothing happens, and the pill is not
                // re-enabled either.
                if (!controller.isActivityGone()) {
                    pill.isEnabled = true
                    // The dismiss path needs both no error and a positive count. Example: error
                    // null with count 0 still puts getErrorMessage's text into errorView.
                    if (error == null && count > 0) {
                        try {
                            // A failing dismiss is swallowed, so the notice and the note reload
                            // still run.
                            dialog.dismiss()
                        } catch (e: Throwable) {
                        }
                        val activity: Context = controller.activity as PostDetailActivity
                        val message = activity.getString(2131965982)
                        Notices.showInfo(activity, message)
                        controller.loadNotes()
                    } else {
                        CommunityNotesController.bindText(errorView, controller.getErrorMessage(error, 2131965997))
                    }
                }
            }
            4 -> {
                val sequence = number
                val request = host as SerializableInt
                val activity = target as FtMailActivity
                val statusView = extra as TextView
                val result = payload as MailResponse
                val domain = text as String
                // Only the newest request updates the view. Example: with request.value 5, a
                // result carrying sequence 4 is dropped; a closed activity is skipped too.
                if (sequence == request.value && !activity.closed.get()) {
                    val success = result.success
                    val data = result.data
                    // name@domain appears in the message only when the response succeeded, has
                    // data and data's "available" is true; every other case shows describeResult's
                    // text.
                    statusView.text = if (success && data != null && data.optBoolean("available"))
                        activity.getString(2131954191, StringJoin.concat(data.optString("name"), "@", domain))
                    else activity.describeResult(result)
                }
            }
            // Decrypts and stores a batch of media envelopes with the private key (token, user id,
            // envelopes, key, the ids allowed to be large), as HostInfoTask does on its executor.
            5 -> MediaCrypto.processIncoming(
                host as Context, text as String, number, target as ArrayList<*>, extra as ByteArray, payload as Map<*, *>,
            )
            6 -> {
                val context = host as Context
                val token = text as String
                val chatId = number
                val message = extra as String
                val notifier = target as () -> Unit
                val onDone = payload as (Boolean) -> Unit
                // Setup failures are ignored and the reply is still sent. If sendInBackground
                // throws synchronously, onDone receives true.
                try {
                    E2EEManager.init(context)
                } catch (e: Throwable) {
                }
                val client = MessageApi(token)
                val options = ReplyOptions(null, 0, 0, 0, 8)
                try {
                    // A sent message runs the notifier; any other result reports the failure to
                    // onDone, which is told whether a retry may help (not when the peer needs the
                    // hybrid key or an app update), as NotificationActionReceiver's quick reply does.
                    PqSendHelper.sendInBackground(
                        context, client, chatId, message, options, null,
                        ValueTransform { result ->
                            if (result is SentMessage) notifier()
                            else onDone(!(result is ErrorInfo2 && (result.hybridRequired || result.peerUpdate)))
                            Unit
                        },
                    )
                } catch (e: Throwable) {
                    onDone(true)
                }
            }
            7 -> {
                // Report of an encrypted post (ActionContinuation): on this background thread the
                // post's content key is wrapped for the moderators (buildModWraps may first fetch
                // the moderator key), then DispatchTask kind 9 submits the report with the wrap
                // as "mod_wrap". Without a wrap the report is sent without it.
                val subjectId = number
                val activity = host as Activity
                val client = target as ReportClient
                val category = text as String
                val refId = extra as String?
                val detail = payload as String?
                var modWrap: String? = null
                try {
                    modWrap = SecureRandomHolder.buildModWraps(subjectId)
                } catch (e: Throwable) {
                }
                // DispatchTask is posted to the UI thread only after buildModWraps has returned or
                // failed on this thread.
                activity.runOnUiThread(DispatchTask(activity, client, category, subjectId, refId, detail, modWrap))
            }
            8 -> {
                val activity = target as ChatActivity
                val outcome = host as SafetyNumberResult
                val contactId = number
                val info = text as StateFlags
                val statusView = extra as TextView
                val button = payload as MaterialButton
                // Nothing is done once the activity is finishing or destroyed.
                if (!activity.isFinishing && !activity.isDestroyed()) {
                    val ordinal = outcome.ordinal
                    // Ordinal 0 stores the fingerprint and updates the status view. Ordinals 1 to
                    // 3 each show their own message, and any higher ordinal throws
                    // NoWhenBranchMatchedException.
                    if (ordinal != 0) {
                        val messageRes = when (ordinal) {
                            1 -> 2131964150
                            2 -> 2131964149
                            3 -> 2131964141
                            else -> throw NoWhenBranchMatchedException()
                        }
                        Strings.showMessage(activity, messageRes, activity)
                    } else {
                        // The fingerprint (source.cacheKey of the chat's safety number state) is stored as
                        // verified now; the result of the server marker update is not needed here.
                        SafetyNumbers.saveSafetyNumber(activity, contactId, info.source.cacheKey, ValueTransform { Unit })
                        ChatStatusUi.bindStatus(activity, statusView, button, true, false)
                        val message = activity.getString(2131964153)
                        Notices.showInfo(activity, message)
                    }
                }
            }
            else -> {
                // Reached for kinds 1 and 3 and for any value outside 0 to 8.
                val total = number
                val activity = host as StoriesViewerActivity
                val votes = target as Map<String, Int?>
                val question = text as String
                val optionA = extra as String
                val optionB = payload as String
                // A negative total shows an error, but only while the activity is alive, and
                // always resumes the story; no poll view is built.
                if (total < 0) {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val message = activity.getString(2131962245)
                        Notices.showError(activity, message)
                    }
                    activity.resumeStory()
                } else {
                    // Absent or null entries for "a" and "b" count as 0 votes.
                    val votesA = votes["a"] ?: 0
                    val votesB = votes["b"] ?: 0
                    // Integer division truncates. Votes 2 and 1 of a total of 3 give 66 and 33,
                    // which sum to 99, and a total of 0 gives 0 for both instead of dividing by
                    // zero.
                    val percentA = if (total > 0) votesA * 100 / total else 0
                    val percentB = if (total > 0) votesB * 100 / total else 0
                    val density = activity.resources.displayMetrics.density
                    val layout = LinearLayout(activity)
                    layout.orientation = LinearLayout.VERTICAL
                    // 4 dp in pixels: at density 2.0 this is 8 px, and the 10 dp top margin below
                    // becomes 20 px.
                    val padding = (4.0f * density).toInt()
                    layout.setPadding(padding, padding, padding, padding)
                    layout.addView(activity.createPollResultRow(optionA, percentA, votesA, AppUtils4.colorRes(2131099995), density))
                    layout.addView(activity.createPollResultRow(optionB, percentB, votesB, AppUtils4.colorRes(2131099960), density))
                    val totalView = TextView(activity)
                    // Exactly one vote uses its own string; any other total is formatted into the
                    // second string.
                    totalView.text = if (total == 1) activity.getString(2131961852)
                        else activity.getString(2131961853, total)
                    TextViewCompat.setTextAppearance(totalView, 2132017820)
                    totalView.setTextColor(-7620924)
                    // -2 is LayoutParams.WRAP_CONTENT for both width and height.
                    val params = LinearLayout.LayoutParams(-2, -2)
                    params.topMargin = (10.0f * density).toInt()
                    totalView.layoutParams = params
                    layout.addView(totalView)
                    // The layout above is built either way, but the sheet is shown only while the
                    // activity is alive.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val sheet = DialogFactory.createDialog(activity, "\ud83d\uddf3\ufe0f $question", null, true)
                        TaggedHolder.setContent(sheet, layout, 0, 0, 6)
                        (sheet.second as SheetDialog).setOnDismissListener(StoriesDismissListener(activity, 1))
                        sheet.show()
                    }
                }
            }
        }
    }

    constructor(
        sequence: Int,
        request: SerializableInt,
        activity: FtMailActivity,
        statusView: TextView,
        result: MailResponse,
        domain: String,
    ) {
        // Kind 4 puts the request holder in host and the activity in target, the slots branch 4
        // casts them from.
        kind = 4
        number = sequence
        host = request
        target = activity
        extra = statusView
        payload = result
        text = domain
    }

    constructor(
        context: Context,
        value: String,
        count: Int,
        list: ArrayList<*>,
        bytes: ByteArray,
        values: Map<*, *>,
    ) {
        // Kind 5 puts the context in host, the token in text, the user id in number, the envelopes
        // in target, the key bytes in extra and the map in payload, in the order branch 5 hands
        // them to processIncoming.
        kind = 5
        host = context
        text = value
        number = count
        target = list
        extra = bytes
        payload = values
    }

    constructor(
        context: Context,
        activity: ChatActivity,
        recipientId: Int,
        content: String,
        extraText: String,
        callback: (Int, String?) -> Unit,
    ) {
        // Kind 0 does not move to another thread itself, so the send runs on whichever thread
        // calls run().
        kind = 0
        host = context
        target = activity
        number = recipientId
        text = content
        extra = extraText
        payload = callback
    }

    constructor(
        controller: CommunityNotesController,
        pill: FtuiPill,
        error: Failure?,
        count: Int,
        dialog: SheetDialog,
        errorView: TextView,
    ) {
        // The error may be null; branch 2 treats null with a positive count as the dismiss path.
        kind = 2
        host = controller
        target = pill
        text = error
        number = count
        extra = dialog
        payload = errorView
    }

    /**
     * The caller chooses kind. The field layout here matches what branch 7 of run() reads (subject
     * id, activity, report client, category, reference id, detail). Any other kind makes run()
     * cast these fields to the types that kind's branch expects.
     */
    constructor(
        value: Int,
        activity: Activity,
        target: Any?,
        label: String?,
        detail: String?,
        note: String?,
        kind: Int,
    ) {
        // Unlike the dedicated constructors, this one stores whatever kind it receives; value
        // becomes number, which branch 7 uses as the subject id.
        this.kind = kind
        number = value
        host = activity
        this.target = target
        text = label
        extra = detail
        payload = note
    }

    constructor(
        receiver: NotificationActionReceiver,
        context: Context,
        token: String,
        chatId: Int,
        message: String,
        notifier: () -> Unit,
        onDone: (Boolean) -> Unit,
    ) {
        // Kind 6 puts the notifier in target and onDone in payload, the slots branch 6 casts them
        // from.
        kind = 6
        host = context
        text = token
        number = chatId
        extra = message
        target = notifier
        payload = onDone
    }
}
