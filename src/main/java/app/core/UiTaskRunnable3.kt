/*
 * Runs one of many small UI and background jobs, picked by kind, with target, token and payload as
 * that job's inputs. Each branch casts them to the types it expects, so a wrong combination fails
 * with ClassCastException inside run(). Most UI branches treat token as a request generation and
 * drop the result unless it still matches the host's current counter and the host is still alive.
 * This keeps late replies from overwriting newer screens. Some branches call OkHttp's blocking
 * execute() and must run off the main thread. The mail branch does its cache work on the calling
 * thread and posts only the final update to the activity's handler.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.profileinstaller.DeviceProfileWriter

import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet

import me.velrator.friendstime.ComposerActivity
import me.velrator.friendstime.ExpertApplyActivity
import me.velrator.friendstime.FollowersListActivity
import me.velrator.friendstime.FriendsBotPanelActivity
import me.velrator.friendstime.FtMailActivity
import me.velrator.friendstime.GroupDetailActivity
import me.velrator.friendstime.GroupE2EE
import me.velrator.friendstime.IdeasActivity
import me.velrator.friendstime.IncomingCallActivity
import me.velrator.friendstime.LinktreeStatsActivity
import me.velrator.friendstime.LiveCameraActivity
import me.velrator.ftui.FtuiCard
import me.velrator.ftui.FtuiChipGroup
import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiListRow

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import org.webrtc.AudioTrack
import org.webrtc.VideoTrack
import ft.DialogHelper
import android.view.Gravity

/**
 * Holds four immutable values fixed at construction; run() reads them but never changes them, so
 * posting one instance twice repeats the same job with the same inputs.
 */
class UiTaskRunnable3 : Runnable {
    /**
     * Selects the branch in run(): values 0 to 28 each have their own branch, and every other
     * value falls through to the guest-frame branch for LiveCompositor.
     */
    @JvmField
    val kind: Int

    /**
     * Meaning depends on kind: a generation stamp compared with the host's counter, an id, a pixel
     * gap, or a result code passed on unchanged.
     */
    @JvmField
    val token: Int

    /**
     * Usually the host the branch acts on (activity, fragment, API client, dialog), but in some
     * kinds it is a callback lambda or a plain String.
     */
    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    constructor(token: Int, target: Any?, payload: Any?, kind: Int) {
        // All three constructors store the same four values; only the parameter order differs, so
        // Kotlin picks the overload from where the token Int sits among the first three arguments.
        this.kind = kind
        this.token = token
        this.target = target
        this.payload = payload
    }

    /**
     * Used when the token comes second; nothing else differs from the other constructors.
     */
    constructor(target: Any?, token: Int, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.token = token
        this.payload = payload
    }

    constructor(target: Any?, payload: Any?, token: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.token = token
    }

    /**
     * Branches cast payloads to generic lists and function types whose type arguments are erased,
     * so those casts check only the raw type; a wrong element type fails later, where the element
     * is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Applies a post loaded for editing to the composer. Token is the requested post id;
            // the result is ignored if the activity is closing or a different post has been
            // requested since.
            0 -> {
                val activity = target as ComposerActivity
                val post = token
                val user = payload as PostItem?
                if (!activity.isFinishing && !activity.isDestroyed && post == activity.loadingPostId) {
                    // A missing post, or one whose id differs from the request, leaves the form
                    // untouched and only shows an info banner.
                    if (user != null && user.id == post) {
                        // Location arrives as one trimmed string; a null location is treated like
                        // an empty one and clears both code and name.
                        val statusText = user.location?.trim() ?: ""

                        if (statusText.isEmpty()) {
                            activity.locationCode = null
                            activity.locationName = null
                        } else if (statusText.contains(' ')) {
                            // "code name" pair
                            val parts = statusText.split(" ", limit = 2)
                            // The split stops at the first space, so "US New York" gives code "US"
                            // and name "New York".
                            activity.locationCode = parts.getOrNull(0)
                            activity.locationName = parts.getOrNull(1)
                        } else if (Locale.getISOCountries().contains(statusText.uppercase(Locale.ROOT))) {
                            // A lone word that is an ISO country code is upper-cased, so "de"
                            // becomes code "DE" with the country's name in the device language, or
                            // the raw text if the locale has no display name.
                            activity.locationCode = statusText.uppercase(Locale.ROOT)
                            val country = Locale("", statusText.uppercase(Locale.ROOT)).displayCountry
                            activity.locationName = country.ifEmpty { statusText }
                        } else {
                            // Any other single word is kept as the code, with no name.
                            activity.locationCode = statusText
                            activity.locationName = null
                        }

                        // A null, empty or whitespace-only feeling is stored as null, while
                        // originalFeeling records it as an empty string.
                        val profile = user.feeling?.trim()

                        activity.feeling = if (profile.isNullOrEmpty()) null else profile
                        // The baseline snapshot is taken after location and feeling are set and
                        // before the attachment lists are refilled.
                        activity.originalSnapshot = activity.snapshot()
                        activity.originalFeeling = activity.feeling ?: ""
                        // Clear-then-add replaces the attachments with the post's images; a null
                        // image list leaves it empty.
                        activity.attachments.clear()
                        activity.attachments.addAll(user.images ?: emptyList())
                        // Starting an edit discards removals left from any earlier state.
                        activity.removedAttachments.clear()
                        val link = user.link
                        // True when the post has a non-blank link, a poll or a reposted post.
                        activity.hasExtras = (link != null && !link.isBlank()) || user.poll != null || user.repostedPost != null
                        activity.isEditLoaded = true
                        // The render calls run last, after every field they may read has been set.
                        activity.renderAttachments()
                        activity.renderLocation()
                        activity.updateSendState()
                    } else {
                        MessageBanner.showInfo(activity, activity.getString(2131960716))
                    }
                }
            }

            1 -> {
                // DeviceProfileWriter's result lambda: hands the result code and data to the diagnostics callback.
                (target as androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback).onResultReceived(token, payload)
            }

            // Forwards a DRM session acquisition to one listener, using the dispatcher's window
            // index and media period id; token goes in as the third argument, which media3 defines
            // as the session state.
            2 -> {
                val manager = target as DrmSessionEventListener.EventDispatcher
                val session = payload as DrmSessionEventListener
                val mediaPeriodId = token
                session.onDrmSessionAcquired(manager.windowIndex, manager.mediaPeriodId, mediaPeriodId)
            }

            // Rebuilds the expert application screen from a loaded status. Token is the load
            // generation; a stale result or a closing activity returns at once.
            3 -> {
                // The BAD tone is shared by the cancel row and by rejected certificates.
                val errNoContext = Severity.BAD
                val status = target as ExpertApplyActivity
                val expertDir = token
                val folder = payload as ExpertMyStatus?
                if (status.isFinishing || status.isDestroyed || expertDir != status.loadGeneration) return
                // On a null status with nothing loaded before, the whole content becomes a network
                // empty state; if an earlier status exists, its screen stays and only an error
                // banner appears.
                if (folder == null) {
                    if (status.myStatus == null) {
                        DialogHelper.showNetworkEmptyState(status.content, WithdrawAction(status, 1), null, status.getString(2131965924))
                    } else {
                        val fallback = status.getString(2131965924)
                        MessageBanner.showError(status, fallback)
                    }
                    return
                }
                val docs = folder.certificates as List<ExpertCertificate2>
                // Stored before rebuilding, so a later null result takes the banner path above
                // instead of the empty state.
                status.myStatus = folder
                val rawList = status.content
                // Clears the content; the views kept on the activity (chip group, inputs, counter,
                // security section) are each passed through detachFromParent before they are added
                // again.
                rawList.removeAllViews()
                val state = folder.status
                val email = folder.field
                val phone = folder.title
                val avatar = folder.institution
                // The status group is built for any state other than "none".
                if (state != "none") {
                    val categories = status.content
                    val group = FtuiListGroup(status)
                    group.setTitle(status.getString(2131965933))
                    val note = folder.reviewNote
                    val tone = LabelHelpers.getVerificationTone(state)
                    val statusRow = FtuiListRow(status)
                    statusRow.setIcon(ContextCompat.getDrawable(status, 2131231132))
                    statusRow.setTone(tone)
                    statusRow.setTitle(status.getString(2131965934))
                    // Only the verified state gets a subtitle: the first ten characters of
                    // verifiedAt are read as yyyy-MM-dd and shown as a medium-style date in the
                    // device locale. Shorter text, a value starting with "0000" or an unparsable
                    // date gives no subtitle.
                    val subtitle = if (state == "verified") {
                        val clean = folder.verifiedAt?.trim() ?: ""
                        val expiryDisplay = if (clean.length >= 10 && !clean.startsWith("0000")) {
                            try {
                                val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(clean.substring(0, 10))
                                if (parsed != null) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(parsed) else null
                            } catch (_: Exception) {
                                null
                            }
                        } else null
                        if (expiryDisplay != null) status.getString(2131965943, expiryDisplay) else null
                    } else null
                    statusRow.setSubtitle(subtitle)
                    statusRow.setBadgeWithTone(LabelHelpers.getVerificationLabel(status, state), tone)
                    group.addRow(statusRow)
                    // Each info row appears only when its value is non-blank; the field value is
                    // shown through its localized label, the others as raw text.
                    if (!email.isBlank()) {
                        group.addRow(status.infoRow(status.getString(2131965919), LabelHelpers.getFieldLabel(status, email)))
                    }
                    if (!phone.isBlank()) {
                        group.addRow(status.infoRow(status.getString(2131965940), phone))
                    }
                    if (!avatar.isBlank()) {
                        group.addRow(status.infoRow(status.getString(2131965922), avatar))
                    }
                    // A reviewer note gets its own row with the INFO tone.
                    if (!note.isBlank()) {
                        val noteRow = FtuiListRow(status)
                        noteRow.setIcon(ContextCompat.getDrawable(status, 2131231102))
                        noteRow.setTone(Severity.INFO)
                        noteRow.setTitle(status.getString(2131965937))
                        noteRow.setSubtitle(note)
                        group.addRow(noteRow)
                    }
                    // The cancel row exists only for the pending and verified states; its click
                    // goes to ExpertApplyClickListener2 with kind 3.
                    if (state == "pending" || state == "verified") {
                        val cancelRow = FtuiListRow(status)
                        cancelRow.setIcon(ContextCompat.getDrawable(status, 2131231079))
                        cancelRow.setTone(errNoContext)
                        cancelRow.setTitle(status.getString(2131965944))
                        cancelRow.setOnClickListener(ExpertApplyClickListener2(status, 3))
                        group.addRow(cancelRow)
                    }
                    categories.addView(group)
                }

                // The form section is built for every state, including "none".
                val container = status.content
                val wrapper = LinearLayout(status)
                wrapper.orientation = LinearLayout.VERTICAL
                val header = TextView(status)
                header.text = status.getString(2131965920)
                // An accent color of 0 counts as unset and falls back to the color resource.
                val accent = AppUtils3.getAccentColor(status).takeIf { it != 0 }
                header.setTextColor(accent ?: ContextCompat.getColor(status, 2131100049))
                TextViewCompat.setTextAppearance(header, 2132017831)
                ViewCompat.setAccessibilityHeading(header, true)
                header.setPadding(status.dp(20), status.dp(12), status.dp(20), status.dp(8))
                wrapper.addView(header)
                val sectionCard = FtuiCard(status)
                sectionCard.setFlat(true)
                val editableContent = LinearLayout(status)
                editableContent.orientation = LinearLayout.VERTICAL
                editableContent.setPadding(0, status.dp(14), 0, status.dp(16))
                val hintText = status.getString(2131965918)
                val saveLabel = TextView(status)
                saveLabel.text = hintText
                TextViewCompat.setTextAppearance(saveLabel, 2132017831)
                saveLabel.setTextColor(ContextCompat.getColor(status, 2131100070))
                saveLabel.setPadding(status.dp(16), 0, status.dp(16), 0)
                editableContent.addView(saveLabel)
                // The chip group is created once and kept on the activity, so the user's selection
                // survives rebuilds of the screen.
                var chipGroup = status.categoryChips
                if (chipGroup == null) {
                    chipGroup = FtuiChipGroup(status)
                    chipGroup.setSelectionMode(0)
                    chipGroup.setAllowEmptySelection(true)
                    status.categoryChips = chipGroup
                }
                // Selected keys are read before setChips replaces the chip list, then restored
                // below.
                val activeKeys = chipGroup.getSelectedKeys()
                val chipDefs = (folder.fields as List<String>).map { key ->
                    ChipModel(key, LabelHelpers.getFieldLabel(status, key), 0, null)
                }
                chipGroup.setChips(chipDefs)
                // Before the first prefill, a non-blank saved field is selected; afterwards the
                // selection read above is kept. formPrefilled is set only further down, so this
                // check still sees its value from before this run.
                chipGroup.setSelectedKeys(if (!status.formPrefilled && !email.isBlank()) setOf(email) else activeKeys)
                ExpertApplyActivity.detachFromParent(chipGroup)
                val chipParams = LinearLayout.LayoutParams(-1, -2)
                chipParams.topMargin = status.dp(6)
                editableContent.addView(chipGroup, chipParams)
                // The three inputs are created on the first build and kept on the activity, so
                // text typed before a reload stays.
                var mobileField = status.titleInput
                if (mobileField == null) {
                    mobileField = status.createInput(60, status.getString(2131965939), false)
                    status.titleInput = mobileField
                }
                var phoneField = status.organizationInput
                if (phoneField == null) {
                    phoneField = status.createInput(160, status.getString(2131965921), false)
                    status.organizationInput = phoneField
                }
                var authField = status.motivationInput
                if (authField == null) {
                    authField = status.createInput(2000, status.getString(2131965913), true)
                    status.motivationInput = authField
                }
                // Server values are copied in only once; later rebuilds keep what the user typed.
                if (!status.formPrefilled) {
                    mobileField.setText(phone)
                    phoneField.setText(avatar)
                    authField.setText(folder.bio)
                    status.formPrefilled = true
                }
                // Fixed order: title, organization, then motivation, each with side margins and a
                // top gap.
                for (field in listOf(mobileField, phoneField, authField)) {
                    ExpertApplyActivity.detachFromParent(field)
                    val fieldParams = LinearLayout.LayoutParams(-1, -2)
                    fieldParams.setMargins(status.dp(16), status.dp(12), status.dp(16), 0)
                    editableContent.addView(field, fieldParams)
                }
                // The counter and its TextWatcher are created together once, so the watcher is
                // attached to the motivation input only one time and does not stack up on
                // rebuilds.
                var lengthCounter = status.lengthCounter
                if (lengthCounter == null) {
                    val counter = TextView(status)
                    TextViewCompat.setTextAppearance(counter, 2132017828)
                    counter.setTextColor(ContextCompat.getColor(status, 2131100068))
                    counter.gravity = Gravity.END
                    authField.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(edit: Editable?) {
                            counter.text = status.getString(2131965917, edit?.length ?: 0, 2000)
                        }
                    })
                    status.lengthCounter = counter
                    lengthCounter = counter
                }
                // Set directly because the watcher fires only on later edits; a prefilled bio of
                // 120 characters is formatted with 120 and 2000 right away.
                lengthCounter.text = status.getString(2131965917, authField.text.length, 2000)
                ExpertApplyActivity.detachFromParent(lengthCounter)
                val counterParams = LinearLayout.LayoutParams(-1, -2)
                counterParams.setMargins(status.dp(16), status.dp(4), status.dp(16), 0)
                editableContent.addView(lengthCounter, counterParams)
                val uploadHint = TextView(status)
                uploadHint.text = status.getString(2131965927)
                TextViewCompat.setTextAppearance(uploadHint, 2132017828)
                uploadHint.setTextColor(ContextCompat.getColor(status, 2131100070))
                val hintParams = LinearLayout.LayoutParams(-1, -2)
                hintParams.setMargins(status.dp(16), status.dp(10), status.dp(16), 0)
                editableContent.addView(uploadHint, hintParams)
                // The button label depends only on whether the state is "none"; a new button
                // replaces the stored submitButton on each rebuild, with click kind 2.
                val btnText = status.getString(if (state == "none") 2131965935 else 2131965941)
                val submitButton = MaterialButton(status, null, 2130969182)
                submitButton.text = btnText
                submitButton.setOnClickListener(ExpertApplyClickListener2(status, 2))
                status.submitButton = submitButton
                val buttonParams = LinearLayout.LayoutParams(-1, -2)
                buttonParams.setMargins(status.dp(16), status.dp(16), status.dp(16), 0)
                editableContent.addView(submitButton, buttonParams)
                sectionCard.addView(editableContent, FrameLayout.LayoutParams(-1, -2))
                val cardParams = LinearLayout.LayoutParams(-1, -2)
                cardParams.setMargins(status.dp(12), 0, status.dp(12), status.dp(8))
                wrapper.addView(sectionCard, cardParams)
                container.addView(wrapper)

                // Certificates get their own group; an empty list shows one placeholder row
                // instead.
                val docsHost = status.content
                val vatGroup = FtuiListGroup(status)
                vatGroup.setTitle(status.getString(2131965916))
                if (docs.isEmpty()) {
                    val emptyRow = FtuiListRow(status)
                    emptyRow.setTitle(status.getString(2131965915))
                    vatGroup.addRow(emptyRow)
                } else {
                    for (attr in docs) {
                        // Only "approved" and "rejected" are mapped; any other status, including
                        // unknown ones, uses the WARN tone.
                        val statusTone = when (attr.status) {
                            "approved" -> Severity.OK
                            "rejected" -> errNoContext
                            else -> Severity.WARN
                        }
                        val docRow = FtuiListRow(status)
                        docRow.setIcon(ContextCompat.getDrawable(status, 2131231089))
                        docRow.setTone(statusTone)
                        // A blank original name falls back to a generic title string.
                        docRow.setTitle(if (attr.originalName.isBlank()) status.getString(2131965914) else attr.originalName)
                        val fileType = if (attr.docType.isBlank()) null else attr.docType
                        val fileSize = if (attr.issuer.isBlank()) null else attr.issuer
                        val cleanDate = attr.uploadedAt.trim()
                        // Same date rule as the verified subtitle: ten or more characters, no
                        // "0000" prefix, and a parse error gives no date.
                        val dateStr = if (cleanDate.length >= 10 && !cleanDate.startsWith("0000")) {
                            try {
                                val parsedDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(cleanDate.substring(0, 10))
                                if (parsedDate != null) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(parsedDate) else null
                            } catch (_: Exception) {
                                null
                            }
                        } else null
                        // Missing parts are dropped before joining with a middle dot. docType
                        // "PDF" with a blank issuer and a date gives "PDF · date"; if all three
                        // are missing, the empty string becomes no subtitle.
                        val joined = listOfNotNull(fileType, fileSize, dateStr).joinToString(" \u00b7 ")
                        docRow.setSubtitle(if (joined.isBlank()) null else joined)
                        val noteText = attr.reviewNote
                        docRow.setMeta(if (noteText.isBlank()) null else noteText)
                        // Badge text follows the same three-way mapping as the tone above.
                        val statusLabel = when (attr.status) {
                            "approved" -> status.getString(2131965910)
                            "rejected" -> status.getString(2131965912)
                            else -> status.getString(2131965911)
                        }
                        docRow.setBadgeWithTone(statusLabel, statusTone)
                        vatGroup.addRow(docRow)
                    }
                }
                docsHost.addView(vatGroup)

                val root = status.content
                // The security section is built once and kept; later runs only detach it and add
                // it again, so its inputs keep their text and the stored button references stay
                // valid.
                var security = status.securitySection
                if (security != null) {
                    ExpertApplyActivity.detachFromParent(security)
                } else {
                    security = LinearLayout(status)
                    security.orientation = LinearLayout.VERTICAL
                    val securityHeader = TextView(status)
                    securityHeader.text = status.getString(2131961808)
                    val headerColor = AppUtils3.getAccentColor(status).takeIf { it != 0 }
                    securityHeader.setTextColor(headerColor ?: ContextCompat.getColor(status, 2131100049))
                    TextViewCompat.setTextAppearance(securityHeader, 2132017831)
                    ViewCompat.setAccessibilityHeading(securityHeader, true)
                    securityHeader.setPadding(status.dp(20), status.dp(12), status.dp(20), status.dp(8))
                    security.addView(securityHeader)
                    val securityCard = FtuiCard(status)
                    securityCard.setFlat(true)
                    val securityContent = LinearLayout(status)
                    securityContent.orientation = LinearLayout.VERTICAL
                    securityContent.setPadding(0, status.dp(14), 0, status.dp(16))
                    val securityHint = TextView(status)
                    securityHint.text = status.getString(2131961803)
                    TextViewCompat.setTextAppearance(securityHint, 2132017828)
                    securityHint.setTextColor(ContextCompat.getColor(status, 2131100070))
                    securityContent.addView(securityHint, ExpertApplyActivity.marginParams(status, 0))
                    val mobileInput = status.createInput(60, status.getString(2131961801), false)
                    status.securityPhoneInput = mobileInput
                    val emailInput = status.createInput(160, status.getString(2131961804), false)
                    status.securityEmailInput = emailInput
                    securityContent.addView(mobileInput, ExpertApplyActivity.marginParams(status, 12))
                    securityContent.addView(emailInput, ExpertApplyActivity.marginParams(status, 12))
                    val sendButton = MaterialButton(status, null, 2130969181)
                    sendButton.text = status.getString(2131961806)
                    sendButton.setIconResource(2131231218)
                    sendButton.setOnClickListener(ExpertApplyClickListener2(status, 0))
                    status.sendCodeButton = sendButton
                    securityContent.addView(sendButton, ExpertApplyActivity.marginParams(status, 14))
                    // The code input accepts digits through TYPE_CLASS_NUMBER; the send and verify
                    // buttons around it use click kinds 0 and 1.
                    val codeInput = status.createInput(6, "", false)
                    codeInput.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                    status.codeInput = codeInput
                    securityContent.addView(codeInput, ExpertApplyActivity.marginParams(status, 10))
                    val verifyButton = MaterialButton(status, null, 2130969182)
                    verifyButton.text = status.getString(2131961809)
                    verifyButton.setOnClickListener(ExpertApplyClickListener2(status, 1))
                    status.verifyButton = verifyButton
                    securityContent.addView(verifyButton, ExpertApplyActivity.marginParams(status, 14))
                    securityCard.addView(securityContent, FrameLayout.LayoutParams(-1, -2))
                    val securityParams = LinearLayout.LayoutParams(-1, -2)
                    securityParams.setMargins(status.dp(12), 0, status.dp(12), status.dp(8))
                    security.addView(securityCard, securityParams)
                    status.securitySection = security
                }
                // Added last, so it sits below the certificates group.
                root.addView(security, LinearLayout.LayoutParams(-1, -2))
            }

            // Scrolls the chip strip so the chip, plus a margin of token pixels on each side, is
            // visible. With gap 16, chip.left 100 and scrollX 120, the left edge 84 is hidden and
            // the view scrolls to 84. With chip.right 500, width 400 and scrollX 0, the right edge
            // 516 passes 400 and the view scrolls to 116.
            4 -> {
                val chip = target as Chip
                val gap = token
                val scrollView = payload as HorizontalScrollView
                // Any exception is swallowed, and the strip stays where it is.
                try {
                    val leftEdge = chip.left - gap
                    val rightEdge = chip.right + gap
                    if (leftEdge < scrollView.scrollX) {
                        // A chip near the start would give a negative target, which is clamped to
                        // 0.
                        scrollView.smoothScrollTo(if (leftEdge < 0) 0 else leftEdge, 0)
                    } else if (rightEdge > scrollView.scrollX + scrollView.width) {
                        scrollView.smoothScrollTo(rightEdge - scrollView.width, 0)
                    }
                } catch (ignored: Throwable) {
                }
            }

            // Appends a page of followers. Token is the request id; only the current request on a
            // live activity applies.
            5 -> {
                val generation = token
                val activity = target as FollowersListActivity
                val page = payload as List<FollowState>?
                val items = activity.items
                if (generation == activity.requestId && !activity.isFinishing && !activity.isDestroyed) {
                    // Loading is cleared even for a null page, which leaves offset and hasMore
                    // unchanged.
                    activity.loading = false
                    if (page != null) {
                        // The offset advances by the raw page size, duplicates included, and
                        // hasMore stays true only for a full page: with pageSize 20, a page of 20
                        // keeps paging and a page of 12 ends it.
                        activity.offset = page.size + activity.offset
                        activity.hasMore = page.size >= activity.pageSize
                        // add() returns false for ids already present, so the filter drops both
                        // known followers and repeats within the same page.
                        val knownIds = items.map { (it as FollowState).id }.toHashSet()
                        val fresh = page.filter { knownIds.add(it.id) }
                        // The start index is taken before addAll so the range notification points
                        // at the new rows.
                        val start = items.size
                        items.addAll(fresh)
                        // Nothing is notified when every row was a duplicate.
                        if (fresh.isNotEmpty()) {
                            activity.recycler.adapter?.notifyItemRangeInserted(start, fresh.size)
                        }
                    }
                }
            }

            // Shows the bot conversation returned by the server. Token is the poll token; stale
            // results, and results for a closing activity, return at once.
            6 -> {
                val fragment = target as FriendsBotPanelActivity
                val sendId = token
                val sendResponse = payload as FeedBaseEntity?
                if (fragment.isFinishing || fragment.isDestroyed || fragment.pollToken != sendId) return
                // Only a JsonOkResult carries JSON; any other result type is handled like a
                // missing response.
                val ch = if (sendResponse is JsonOkResult) sendResponse else null
                val send = ch?.json
                // Either a true "success" or a true "ok" flag counts as success.
                if (send != null && (send.optBoolean("success", false) || send.optBoolean("ok", false))) {
                    // The list is rebuilt from scratch, starting with a fixed intro message, so it
                    // holds at least one item.
                    fragment.items.clear()
                    fragment.items.add(BotTextMessage(fragment.getString(2131965173)))
                    val arr = send.optJSONArray("messages")
                    if (arr != null) {
                        for (k in 0 until arr.length()) {
                            // Entries that are not JSON objects are skipped.
                            val entry = arr.optJSONObject(k) ?: continue
                            val id = entry.optInt("id")
                            // Any role other than "assistant", including a missing one, is shown
                            // as the user's message.
                            val isUser = entry.optString("role") != "assistant"
                            fragment.items.add(
                                BotMessage(
                                    entry.optString("text"),
                                    entry.optString("status"),
                                    isUser,
                                    id
                                )
                            )
                        }
                    }
                    // A pending message with a positive msg_id adds a waiting line and restarts
                    // polling.
                    val pend = send.optJSONObject("pending")
                    if (pend != null && pend.optInt("msg_id") > 0) {
                        fragment.pendingMessageId = pend.optInt("msg_id")
                        fragment.items.add(BotTextMessage(fragment.getString(2131965185)))
                        // Removing the queued poll before posting again keeps a single poll
                        // pending; the next one runs after 2000 ms.
                        fragment.pollRunnable?.let { fragment.handler.removeCallbacks(it) }
                        fragment.lastTimestamp = System.currentTimeMillis()
                        fragment.pollRunnable?.let { fragment.handler.postDelayed(it, 2000L) }
                    }
                    fragment.adapter.notifyDataSetChanged()
                    // Scrolls to the last item; the intro line keeps the index from going
                    // negative.
                    fragment.list?.scrollToPosition(fragment.items.size - 1)
                } else {
                    // The error text is the server's "message", then its "error", then a fixed
                    // fallback text; with no JSON at all, a resource string is used.
                    val errMsg = if (send != null) {
                        var message = send.optString("message", "")
                        if (message.isBlank()) {
                            message = send.optString("error", "")
                        }
                        if (message.isBlank()) {
                            message = "Der Server hat die Aktion abgelehnt."
                        }
                        message
                    } else {
                        fragment.getString(2131965180)
                    }
                    MessageBanner.showError(fragment, errMsg)
                }
            }

            // Dismisses the dialog and then reports token to the callback; a failing dismiss is
            // ignored so the callback still runs.
            7 -> {
                val dialog = target as Dialog
                val callback = payload as (Int) -> Unit
                try {
                    dialog.dismiss()
                } catch (ignored: Throwable) {
                }
                callback.invoke(token)
            }

            // Builds the message list for the selected mail folder from the offline cache. Token
            // is the refresh counter value for this load; cache reads and counting run on the
            // calling thread.
            8 -> {
                val activity = target as FtMailActivity
                val folder = payload as BlockIndex
                val requestId = token
                val all = OfflineMailCache.listEntries(MailSync.getAccountId(activity), activity) as List<JSONObject>
                val threadCounts = HashMap<String, Int>()
                val unreadCounts = HashMap<String, Int>()
                // Unread counts cover every folder, not just the selected one; thread sizes skip
                // drafts and messages without a thread id.
                for (message in all) {
                    val folderName = message.optString("folder")
                    if (!message.optBoolean("seen")) {
                        unreadCounts[folderName] = (unreadCounts[folderName] ?: 0) + 1
                    }
                    val threadId = message.optString("thread_id")
                    if (folderName != "drafts" && !threadId.isBlank()) {
                        threadCounts[threadId] = (threadCounts[threadId] ?: 0) + 1
                    }
                }
                // A label matches any non-trash message carrying the label key; "starred" collects
                // starred non-trash messages; any other key matches the message's folder name.
                val filtered = if (folder.type == "label") {
                    all.filter {
                        it.optString("folder") != "trash" &&
                            FtMailActivity.toStringList(it.optJSONArray("labels")).contains(folder.key as String)
                    }
                } else if (folder.key == "starred") {
                    all.filter { it.optBoolean("starred") && it.optString("folder") != "trash" }
                } else {
                    all.filter { it.optString("folder") == folder.key }
                }
                // One entry per thread; drafts are keyed by their own id
                val seenKeys = HashSet<String>()
                val visible = ArrayList<JSONObject>()
                // Newest first, so the first message kept for each thread is its latest one. Three
                // messages in thread "t1" dated 3, 2 and 1 leave only the one dated 3, which is
                // later tagged with thread_count 3.
                for (message in filtered.sortedWith(compareByDescending<JSONObject> { it.optLong("date") })) {
                    var key = ""
                    // Drafts, and messages with a blank thread id, use their own id as key, so
                    // they are never merged.
                    if (folder.key == "drafts" || message.optString("thread_id").also { key = it }.isBlank()) {
                        key = message.optString("id")
                    }
                    if (seenKeys.add(key)) {
                        visible.add(message)
                    }
                }
                var pending = 0
                val userId = MailSync.getAccountId(activity.applicationContext)
                if (userId > 0) {
                    // The pending operation count is read under OfflineMailCache.lock, the same lock used
                    // when the cache is synced. No user id means a count of 0.
                    synchronized(OfflineMailCache.lock) {
                        pending = OfflineMailCache.readQueue(userId, activity.applicationContext).length()
                    }
                }
                // The checks run on the handler's thread at apply time, so a newer refresh or a
                // folder switch in between discards this result.
                activity.handler.post {
                    // Only the newest load is shown, and only for the folder still selected.
                    if (requestId == activity.refreshCounter && folder == activity.folderState && !activity.isFinishing) {
                        for (message in visible) {
                            // Messages without a counted thread, such as drafts or blank thread
                            // ids, get a thread_count of 1.
                            val threadSize = threadCounts[message.optString("thread_id")] ?: 1
                            message.put("thread_count", threadSize)
                        }
                        // Unread counts are replaced as a whole, so folders with no unread
                        // messages drop out of the map.
                        activity.folderUnread.clear()
                        activity.folderUnread.putAll(unreadCounts)
                        activity.pendingId = pending
                        activity.displayMessages(visible, false)
                    }
                }
            }

            // Fills the GIF picker from raw JSON. Token is the request id; results are ignored
            // when a newer request exists or the fragment has no view.
            9 -> {
                val generation = token
                val fragment = target as GifPickerSheet
                val entries = payload as List<JSONObject>?
                val items = fragment.items
                if (generation == fragment.requestId && fragment.view != null) {
                    // A null list shows the generic error with no message.
                    if (entries == null) {
                        fragment.showError(null)
                    } else {
                        items.clear()
                        val rows = entries.map { entry ->
                            val entryStatus = entry.optString("status")
                            val accepted = entryStatus == "approved"
                            val label = if (entryStatus != "rejected" && entryStatus != "blocked") {
                                if (!accepted) fragment.getString(2131954554) else null
                            } else {
                                fragment.getString(2131954555)
                            }
                            GifItem(entry.optInt("width"), entry.optInt("height"), entry.optString("id"), entry.optString("url"), entry.optString("preview_url"), entry.optString("title"), label, accepted)
                        }
                        items.addAll(rows)
                        fragment.adapter.notifyDataSetChanged()
                        // An empty result shows the empty state instead of an empty list.
                        if (items.isEmpty()) {
                            fragment.state.showEmpty(2131231127, fragment.getString(2131954545), fragment.getString(2131954544))
                        } else {
                            fragment.state.showContent()
                        }
                    }
                }
            }

            // Error path with the same request-id and view check; the held value is shown as the
            // message, and null is allowed.
            10 -> {
                val generation = token
                val fragment = target as GifPickerSheet
                val error = payload as ResultHolder2
                if (generation == fragment.requestId && fragment.view != null) {
                    fragment.showError(error.value as String?)
                }
            }

            // Same as the JSON branch, but the rows arrive already built and the empty state uses
            // its own texts.
            11 -> {
                val generation = token
                val fragment = target as GifPickerSheet
                val rows = payload as List<GifItem>
                val items = fragment.items
                if (generation == fragment.requestId && fragment.view != null) {
                    items.clear()
                    items.addAll(rows)
                    fragment.adapter.notifyDataSetChanged()
                    if (rows.isEmpty()) {
                        fragment.state.showEmpty(2131231127, fragment.getString(2131966155), fragment.getString(2131966154))
                    } else {
                        fragment.state.showContent()
                    }
                }
            }

            // Applies group details to the group screen. Token must still equal pageOffset and the
            // activity must be alive.
            12 -> {
                val host = target as GroupDetailActivity
                val postsState = payload as GxOverview?
                val feedPosts = host.posts
                if (!host.isFinishing && !host.isDestroyed && token == host.pageOffset) {
                    // Flags and section chips are applied even for a null state.
                    host.applyGroupFlags(postsState)
                    host.buildSectionChips(postsState)
                    // A null state leaves the user without reaction rights.
                    val reactionsOn = postsState != null && postsState.reactionsAvailable
                    // Reacting needs both reactionsAvailable and canReact.
                    host.hasAccess = reactionsOn && postsState != null && postsState.canReact
                    // Ids are copied first; each post is refreshed, and reactions for the copied
                    // ids are loaded only when reactions are on.
                    val postIds = feedPosts.map { post -> post.id }
                    for (id in postIds) {
                        host.refreshPost(id)
                    }
                    if (reactionsOn) {
                        host.loadReactions(ArrayList(postIds))
                    }
                }
            }

            // Here the target is the callback and the payload is the Context, the reverse of the
            // next branch.
            13 -> {
                val callback = target as (GroupE2EE.Zustand?, String?) -> Unit
                GroupE2EE.zustand(payload as Context, token, callback)
            }

            14 -> {
                // Context in target, callback in payload; token is passed through unchanged.
                GroupE2EE.vorbereiten(target as Context, token, payload as (GroupE2EE.Zustand?) -> Unit)
            }

            15 -> {
                val sender = target as (Int, String) -> Unit
                val msgId = token
                val text = payload as String
                // Calls the sender with token as the message id and payload as the text.
                sender.invoke(msgId, text)
            }

            // Appends a page of group search results.
            16 -> {
                val fragment = target as GroupsTabsFragment
                val appendLoadGen = payload as GroupListPage?
                val data = fragment.groupList
                // Tab 1 is the group search, the paged list.
                if (fragment.isAdded && token == fragment.requestId && fragment.mode == 1) {
                    fragment.loadingMore = false
                    if (appendLoadGen == null) {
                        // A null page only stamps lastLoadAt 4000 ms ahead of elapsedRealtime;
                        // items, offset and the end flag stay unchanged.
                        fragment.lastLoadAt = SystemClock.elapsedRealtime() + 4000L
                    } else {
                        // Groups already listed by id are skipped, and the rest are converted to
                        // discover items.
                        val existingIds = data.map { (it as GroupDiscoverItem).id }.toHashSet()
                        val incoming = (appendLoadGen.items as List<GroupListItem>).filterNot { it.id in existingIds }
                            .map { GroupDiscoverItem(it.id, it.membersCount, it.name, it.description, it.image, it.privacy, it.imMember) }
                        data.addAll(incoming)
                        if (incoming.isNotEmpty()) {
                            // The new rows sit at the end, so their start is the list size minus
                            // the added count.
                            fragment.searchAdapter.notifyItemRangeInserted(data.size - incoming.size, incoming.size)
                        }
                        // The end is reached when the server reports no more or sends an empty
                        // page, so hasMore true with zero items still stops paging.
                        fragment.searchEndReached = !(appendLoadGen.hasMore && appendLoadGen.items.isNotEmpty())
                        // The offset comes from the server's nextOffset rather than from the count
                        // received.
                        fragment.loadedCount = appendLoadGen.nextOffset
                    }
                }
            }

            // Replaces the category list in tab 2.
            17 -> {
                val fragment = target as GroupsTabsFragment
                val fetchedCategories = payload as List<Any?>?
                val viewData = fragment.groupList
                if (fragment.isAdded && token == fragment.requestId && fragment.mode == 2) {
                    if (fetchedCategories == null) {
                        // On a null result, showError receives whether the list is currently
                        // empty.
                        fragment.showError(viewData.isEmpty())
                    } else {
                        // List equality compares element by element, so an unchanged reply skips
                        // the clear and the full adapter refresh; the comparison includes nulls
                        // that filterNotNull drops afterwards.
                        if (viewData != fetchedCategories) {
                            viewData.clear()
                            viewData.addAll(fetchedCategories.filterNotNull())
                            fragment.groupAdapter.notifyDataSetChanged()
                        }
                        // The empty state is updated whether or not the list changed.
                        fragment.showEmptyState("categories", viewData.isEmpty())
                    }
                }
            }

            // Handles a failed ideas request for the current request counter.
            18 -> {
                val host = target as IdeasActivity
                val ioError = payload as IOException
                if (token == host.requestCounter && !host.isFinishing && !host.isDestroyed) {
                    host.swipe.isRefreshing = false
                    // With nothing listed, the whole screen shows the error state; otherwise the
                    // list stays and a banner carries the exception message.
                    if (host.items.isEmpty()) {
                        val offline = host.getString(2131955081)
                        val networkLoad = host.getString(2131955082)
                        host.showErrorState(offline, networkLoad)
                    } else {
                        val networkDetail = host.getString(2131955086, ioError.message)
                        MessageBanner.showError(host, networkDetail)
                    }
                }
            }

            // Fetches a user snapshot with a blocking execute(), so this branch has to run off the
            // main thread. Target is the bearer token, and token is the user id.
            19 -> {
                val master = token
                val snapshot = target as String
                val viewHolder = payload as IncomingCallActivity
                try {
                    val request = Request.Builder()
                        .url("https://app.example/ajax/api_user_snapshot.php?user_id=" + master)
                        .header("Authorization", "Bearer " + snapshot)
                        .get()
                        .build()
                    val response = HttpClientProvider2.client(viewHolder.applicationContext).newCall(request).execute()
                    val source = response.body?.string() ?: ""
                    response.close()
                    val jsonRoot = JSONObject(source)
                    // Only a success reply is handed to the activity's handler as ChatRunnable
                    // kind 11; failures, bad JSON and network errors are dropped silently.
                    if (jsonRoot.optBoolean("success")) {
                        viewHolder.handler.post(ft.ChatRunnable(viewHolder, jsonRoot, 11))
                    }
                } catch (_: Exception) {
                }
            }

            // Toggles a link's active flag with a blocking request and reports the new value. The
            // callback receives null when the request throws, the body is missing or not JSON, or
            // success is false, and it runs on the same thread.
            20 -> {
                val api = target as LinkTreeApi
                val callback = payload as ValueTransform
                val formBody = FormBody.Builder().add("link_id", token.toString()).build()
                val httpReq = api.buildRequest("https://app.example/ajax/api_linktree.php?action=toggle_link", formBody)
                var enabledFlag: Boolean? = null
                try {
                    // use closes the response after the body is read.
                    api.httpClient.newCall(httpReq).execute().use { resp ->
                        val bodyRaw = resp.body?.string()
                        if (bodyRaw != null) {
                            val responseJson = JSONObject(bodyRaw)
                            enabledFlag = if (responseJson.optBoolean("success")) responseJson.optBoolean("is_active") else null
                        }
                    }
                } catch (_: Exception) {}
                callback.invoke(enabledFlag)
            }

            // Same flow as the toggle above, but for the pinned flag, which is read from
            // is_pinned.
            21 -> {
                val api = target as LinkTreeApi
                val callback = payload as ValueTransform
                val formBody = FormBody.Builder().add("link_id", token.toString()).build()
                val httpReq = api.buildRequest("https://app.example/ajax/api_linktree.php?action=toggle_pin", formBody)
                var pinnedFlag: Boolean? = null
                try {
                    api.httpClient.newCall(httpReq).execute().use { resp ->
                        val bodyRaw = resp.body?.string()
                        if (bodyRaw != null) {
                            val responseJson = JSONObject(bodyRaw)
                            pinnedFlag = if (responseJson.optBoolean("success")) responseJson.optBoolean("is_pinned") else null
                        }
                    }
                } catch (_: Exception) {}
                callback.invoke(pinnedFlag)
            }

            // Deletes a link. On success the flag is the success value, true; every other outcome
            // reaches the callback as false rather than null.
            22 -> {
                val api = target as LinkTreeApi
                val callback = payload as ValueTransform
                val formBody = FormBody.Builder().add("link_id", token.toString()).build()
                val httpReq = api.buildRequest("https://app.example/ajax/api_linktree.php?action=delete_link", formBody)
                var deletedFlag: Boolean? = null
                try {
                    api.httpClient.newCall(httpReq).execute().use { resp ->
                        val bodyRaw = resp.body?.string()
                        if (bodyRaw != null) {
                            val responseJson = JSONObject(bodyRaw)
                            deletedFlag = if (responseJson.optBoolean("success")) responseJson.optBoolean("success") else null
                        }
                    }
                } catch (_: Exception) {}
                callback.invoke(deletedFlag ?: false)
            }

            // Renders Linktree statistics. Token is the load generation; stale results and closing
            // activities return early.
            23 -> {
                val fragment = target as LinktreeStatsActivity
                val rev = token
                val stats = payload as LinktreeStats?
                if (fragment.isFinishing || fragment.isDestroyed || rev != fragment.loadGeneration) return
                // The loader is hidden before any outcome, a null result included.
                fragment.loader.visibility = View.GONE

                // With no stats ever loaded, the network empty state replaces the scroll view;
                // otherwise the old numbers stay and an error banner appears.
                if (stats == null) {
                    val retry = fragment.stats
                    if (retry == null) {
                        DialogHelper.showNetworkEmptyState(fragment.emptyBox, ContextSupplier(27, fragment), null, null)
                        fragment.scroll.visibility = View.GONE
                        fragment.emptyBox.visibility = View.VISIBLE
                    } else {
                        // Restore the range of the last loaded stats
                        val cached = retry.days
                        // Only 7, 14 and 30 are valid ranges; a cached value like 90 falls back to
                        // 14.
                        fragment.rangeDays = if (cached == 7 || cached == 14 || cached == 30) cached else 14
                        fragment.updateRangeChips()
                        MessageBanner.showError(fragment, fragment.getString(2131962245))
                    }
                    return
                }

                val views = stats.totalViews
                // Stored before the empty check, so a later null result restores this range.
                fragment.stats = stats
                val clicks = stats.totalClicks
                val viewsToday = stats.viewsToday
                val uniqueToday = stats.uniqueToday
                val viewsWeek = stats.viewsWeek
                val days = stats.daily as List<DailyStat>
                val topLinks = stats.topLinks as List<TopLink>
                val deviceRows = stats.devices as List<DeviceStat>
                // Show the empty state when every value is zero
                val isEmpty = views == 0 && clicks == 0 && viewsToday == 0 && stats.clicksToday == 0 &&
                    uniqueToday == 0 && viewsWeek == 0 &&
                    days.all { it.views == 0 && it.clicks == 0 } &&
                    topLinks.all { it.clicks == 0 } &&
                    deviceRows.all { it.count == 0 }
                if (isEmpty) {
                    DialogHelper.showSimpleEmptyState(fragment.emptyBox, 2131231139, fragment.getString(2131959115), fragment.getString(2131959114))
                    fragment.scroll.visibility = View.GONE
                    fragment.emptyBox.visibility = View.VISIBLE
                    return
                }
                // Both views are set because either may be visible from an earlier load.
                fragment.emptyBox.visibility = View.GONE
                fragment.scroll.visibility = View.VISIBLE

                // Integer format in the default locale, so large numbers get grouping separators.
                val nf = NumberFormat.getIntegerInstance()
                fragment.viewsTotal.text = nf.format(views)
                fragment.clicksTotal.text = nf.format(clicks)
                fragment.viewsToday.text = nf.format(viewsToday)
                fragment.uniqueToday.text = nf.format(uniqueToday)
                fragment.viewsWeek.text = nf.format(viewsWeek)

                // Chart data and its maximum
                val chartView = fragment.chart
                // The chart scale is the largest single views or clicks value across all days:
                // days (5, 2) and (3, 9) give 9, which is stored in selectedBar and shown as the
                // top label.
                chartView.bars = days
                var max = 0
                for (d in days) max = Math.max(max, Math.max(d.views, d.clicks))
                chartView.selectedBar = max
                chartView.topLabel = NumberFormat.getIntegerInstance().format(max)
                // The first day's date labels the start; the end label stays empty when there is
                // only one day.
                chartView.bottomLabel = BarChartView2.formatShortDate(days.firstOrNull()?.date)
                val lastLabel = if (days.size > 1) BarChartView2.formatShortDate(days.lastOrNull()?.date) else ""
                chartView.trailingLabel = lastLabel
                chartView.invalidate()

                // Top links with relative bars
                fragment.topList.removeAllViews()
                // Header and card are hidden together when there are no top links.
                val showTopVis = if (topLinks.isEmpty()) View.GONE else View.VISIBLE
                fragment.topHeader.visibility = showTopVis
                fragment.topCard.visibility = showTopVis
                // Each bar is sized against the largest click count: for rows with 8 and 4 clicks,
                // both get 8 as the maximum; an empty list gives 0.
                val topMax = topLinks.maxOfOrNull { it.clicks } ?: 0
                for (k in topLinks) {
                    val line = fragment.barRow(
                        k.clicks,
                        topMax,
                        k.title,
                        nf.format(k.clicks)
                    )
                    fragment.topList.addView(line)
                }

                // Devices with relative bars
                fragment.deviceList.removeAllViews()
                val showDevVis = if (deviceRows.isEmpty()) View.GONE else View.VISIBLE
                fragment.deviceHeader.visibility = showDevVis
                fragment.deviceCard.visibility = showDevVis
                val deviceMax = deviceRows.maxOfOrNull { it.count } ?: 0
                for (d in deviceRows) {
                    val rawType = d.type
                    // Known device types are shown as localized names; anything else is shown as
                    // the raw type.
                    val localizedType = when (rawType) {
                        "mobile" -> fragment.getString(2131959063)
                        "tablet" -> fragment.getString(2131959064)
                        "unknown" -> fragment.getString(2131959065)
                        "desktop" -> fragment.getString(2131959062)
                        else -> rawType
                    }
                    val line = fragment.barRow(
                        d.count,
                        deviceMax,
                        localizedType,
                        nf.format(d.count)
                    )
                    fragment.deviceList.addView(line)
                }
            }

            24 -> {
                // ListenerSet's queued event: every listener of the set receives the event.
                val listenersSet = target as ListenerSet<Any?>
                val iterFlag = token
                val event = payload as ListenerSet.Event<Any?>
                // The token is the event flag passed to sendEvent together with the event.
                listenersSet.sendEvent(iterFlag, event)
            }

            // Hands a finished live segment to the activity, then tries to upload one thumbnail
            // for the stream. thumbnailUploading is set before any work, so later segments skip
            // the upload while it is set.
            25 -> {
                val host = target as LiveCameraActivity
                val segment = token
                val videoFile = payload as File
                host.handleSegment(videoFile, segment)

                // Extract and upload a thumbnail only once
                if (!host.thumbnailUploading) {
                    host.thumbnailUploading = true
                    val tag = host.logTag
                    val authToken = host.session.getToken()
                    if (authToken != null) {
                        try {
                            // The retriever is released in finally, even when setDataSource
                            // throws.
                            val retriever = MediaMetadataRetriever()
                            val frame = try {
                                retriever.setDataSource(videoFile.absolutePath)
                                // Takes the sync frame closest to 0.5 s (500000 microseconds) and
                                // falls back to the first frame.
                                retriever.getFrameAtTime(
                                    500000L,
                                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                                ) ?: retriever.getFrameAtTime(0L)
                            } finally {
                                try { retriever.release() } catch (_: Exception) {}
                            }
                            if (frame == null) {
                                Log.w(tag, "Thumbnail extract: no frame")
                            } else {
                                val out = ByteArrayOutputStream()
                                val w = frame.width
                                // Frames wider than 480 px are scaled to width 480 with the aspect
                                // ratio kept: 1280x720 gives a scale of 0.375 and a 480x270
                                // bitmap.
                                val f2 = if (w > 480) {
                                    val scale = 480f / w
                                    Bitmap.createScaledBitmap(frame, 480, (frame.height * scale).toInt(), true)
                                } else frame
                                // Compressed as JPEG at quality 80 into memory before upload.
                                f2.compress(Bitmap.CompressFormat.JPEG, 80, out)
                                val upload = out.toByteArray()

                                val body = upload.toRequestBody("image/jpeg".toMediaTypeOrNull())
                                val request = Request.Builder()
                                    .url("https://app.example/ajax/api_live.php?action=thumbnail&stream_id=" + host.streamId)
                                    .header("Authorization", "Bearer " + authToken)
                                    .post(body)
                                    .build()
                                // The upload is asynchronous. Its result goes to LiveCallbacks, which
                                // clears thumbnailUploading again when the upload fails.
                                host.httpClient.newCall(request).enqueue(LiveCallbacks(host, 17))
                            }
                        } catch (e: Exception) {
                            // Any failure clears the flag so a later segment can try again.
                            Log.e(tag, "Thumbnail extract failed", e)
                            host.thumbnailUploading = false
                        }
                    }
                }
            }

            // Routes a guest audio track, keyed by token, to the compositor, or keeps it in
            // pendingAudioTracks while no compositor exists.
            26 -> {
                val backoff = target as LiveCameraActivity
                val providerId = token
                val peerTrackId = payload as AudioTrack
                val compositor = backoff.compositor
                if (compositor != null) {
                    compositor.addGuestAudio(providerId, peerTrackId)
                } else {
                    backoff.pendingAudioTracks.put(providerId, peerTrackId)
                }
            }

            27 -> {
                val host = target as LiveCameraActivity
                val trackId = payload as VideoTrack
                // Attaches a guest video track under the guest id given in token.
                host.attachGuestVideo(token, trackId)
            }

            // Shows the go-live error: hides the loader, re-enables the button and puts token into
            // the title; a blank error text is replaced by a resource string.
            28 -> {
                val host = target as LiveCameraActivity
                val msgId = token
                val errText = payload as String
                host.loader.visibility = View.GONE
                host.goLiveBtn.isEnabled = true
                val title = host.getString(2131958162, msgId)
                val hint = host.getString(2131958163)
                val detail = if (errText.isBlank()) host.getString(2131957834) else errText
                LiveCameraActivity.showErrorDialog(host, title, hint, null, detail)
            }

            else -> {
                // Any other kind lands here: stores a guest's latest frames in the compositor
                // unless the compositor has been released.
                val compositor = target as LiveCompositor
                val guestId = token
                val frames = payload as VideoFrameHolder
                if (!compositor.released) {
                    try {
                        // The previous holder for the guest is removed and released before the new
                        // one is stored, so each guest id keeps one holder.
                        val previous = compositor.guestFrames.remove(guestId)
                        previous?.releaseAll()
                        compositor.guestFrames.put(guestId, frames)
                    } catch (e: Throwable) {
                        // Errors are logged as warnings and not rethrown.
                        Log.w("LiveCompositor", "onGuestFrames(" + guestId + "): " + e.message)
                    }
                }
            }
        }
    }
}
