/*
 * Runs a multi-step identity and consent flow for an imprint service. It loads the account's
 * status from the server, keeps it in imprintState, and redraws every step from that one object.
 * onCreate builds the file rows and listeners and starts loadStatus. Server replies to changes
 * come back through handleImprintResponse, which rebuilds imprintState and calls refreshUi. The
 * busy flag, set through setBusy, blocks new actions and disables controls, and revision counts
 * each state rebuild and is handed to every status request. Files written for camera captures live
 * in a cache subfolder that is cleared on a fresh start and on a final, idle destroy.
 */
package me.velrator.friendstime

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import app.core.AccountStatus
import app.core.Action
import app.core.CallbackTask
import app.core.ValueTransform
import app.core.ApiClient2
import app.core.ImprintResult
import app.core.BadgeTone
import app.core.CheckedChangeHandler
import app.core.ConsentCallback
import app.core.ContextClickAction
import app.core.ContextClickListener
import app.core.FileRowClickListener
import app.core.FileRowHolder
import app.core.ImprintAction2
import app.core.ImprintClickListener
import app.core.ImprintUpdate
import app.core.ImprintResultCallback
import app.core.LinkTreeInfo
import app.core.MessageBanner
import app.core.ReviewStatus
import app.core.SessionManager
import app.core.Severity
import app.core.CallbackDispatcher6
import app.core.ThemedActivity
import app.core.MultiLambda
import app.core.UploadTask
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import me.velrator.ftui.FtuiListGroup
import me.velrator.ftui.FtuiListRow
import okhttp3.CacheControl
import okhttp3.Request
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ImprintServiceActivity : ThemedActivity() {

    /**
     * Every view field below is looked up lazily on first access, so none may be read before
     * setContentView in onCreate; after that each lookup is cached.
     */
    val pendingStateView by lazy { findViewById<View>(R.id.ims_pending_state) }

    val formStateView by lazy { findViewById<LinearLayout>(R.id.ims_form_state) }

    val idleStateView by lazy { findViewById<View>(R.id.ims_idle_state) }

    val busyOverlay by lazy { findViewById<View>(R.id.ims_busy_overlay) }

    val busyProgress by lazy { findViewById<ProgressBar>(R.id.ims_busy_progress) }

    val busyText by lazy { findViewById<TextView>(R.id.ims_busy_text) }

    val statusCard by lazy { findViewById<MaterialCardView>(R.id.ims_status_card) }

    val statusDot by lazy { findViewById<TextView>(R.id.ims_status_dot) }

    val stepOneLabel by lazy { findViewById<TextView>(R.id.ims_step1_label) }

    val stepOneStatus by lazy { findViewById<TextView>(R.id.ims_step1_status) }

    val referenceText by lazy { findViewById<TextView>(R.id.ims_reference) }

    val documentText by lazy { findViewById<TextView>(R.id.ims_document) }

    val submitButton by lazy { findViewById<MaterialButton>(R.id.ims_submit_button) }

    val stepTwoLabel by lazy { findViewById<TextView>(R.id.ims_step2_label) }

    val statusText by lazy { findViewById<TextView>(R.id.ims_status) }

    val fileSection by lazy { findViewById<View>(R.id.ims_file_section) }

    val documentNotes by lazy { findViewById<TextView>(R.id.ims_document_notes) }

    val emptyHint by lazy { findViewById<View>(R.id.ims_empty_hint) }

    val titleText by lazy { findViewById<TextView>(R.id.ims_title) }

    val subtitleText by lazy { findViewById<TextView>(R.id.ims_subtitle) }

    val consentCheckBox by lazy { findViewById<CheckBox>(R.id.ims_consent_confirm) }

    val hintView by lazy { findViewById<View>(R.id.ims_hint_text) }

    val continueButton by lazy { findViewById<MaterialButton>(R.id.ims_continue_button) }

    val reasonText by lazy { findViewById<TextView>(R.id.ims_reason) }

    val fileList by lazy { findViewById<LinearLayout>(R.id.ims_file_list) }

    val linksText by lazy { findViewById<TextView>(R.id.ims_links_text) }

    val linksButton by lazy { findViewById<MaterialButton>(R.id.ims_links_button) }

    val noteView by lazy { findViewById<TextView>(R.id.ims_note) }

    val confirmedLabel by lazy { findViewById<TextView>(R.id.ims_confirmed_label) }

    val detailBadge by lazy { findViewById<TextView>(R.id.ims_detail_badge) }

    val summaryText by lazy { findViewById<TextView>(R.id.ims_summary) }

    val detailText by lazy { findViewById<TextView>(R.id.ims_detail) }

    val primaryButton by lazy { findViewById<MaterialButton>(R.id.ims_primary_button) }

    val secondaryButton by lazy { findViewById<MaterialButton>(R.id.ims_secondary_button) }

    val tertiaryButton by lazy { findViewById<MaterialButton>(R.id.ims_tertiary_button) }

    val approvedLabel by lazy { findViewById<TextView>(R.id.ims_approved_label) }

    val reviewBadge by lazy { findViewById<TextView>(R.id.ims_review_badge) }

    val statusCodeText by lazy { findViewById<TextView>(R.id.ims_status_code) }

    val historyText by lazy { findViewById<TextView>(R.id.ims_history) }

    val reasonBox by lazy { findViewById<View>(R.id.ims_reason_box) }

    val reasonDetail by lazy { findViewById<TextView>(R.id.ims_reason_detail) }

    val actionButton by lazy { findViewById<MaterialButton>(R.id.ims_action_button) }

    val hintText by lazy { findViewById<TextView>(R.id.ims_hint) }

    val extraView by lazy { findViewById<View>(R.id.ims_switch_button) }

    val retryButton by lazy { findViewById<MaterialButton>(R.id.ims_retry_button) }

    /**
     * Assigned in onCreate only after a session token is found; onResume checks isInitialized
     * before relying on it.
     */
    lateinit var client: ApiClient2
    /**
     * Null before any state has arrived; refreshUi, uploadFile and onResume all treat null as
     * nothing loaded yet.
     */
    var imprintState: AccountStatus? = null
    /**
     * Set through setBusy; while true, showBusyAndRun and uploadFile refuse new work and refreshUi
     * disables the interactive controls.
     */
    @JvmField var busy = false
    /**
     * Set by loadStatus, which returns early without a request whenever it is already set.
     */
    var statusRequestPending = false
    /**
     * Incremented each time handleImprintResponse rebuilds imprintState; loadStatus hands the
     * value current at request time to its callback.
     */
    var revision = 0
    /**
     * Saved and restored across recreation under the key ims_pending_kind.
     */
    @JvmField var pendingKind: String? = null
    /**
     * Target of a camera capture; it is set before the camera launches and its path is saved in
     * onSaveInstanceState so it survives recreation.
     */
    @JvmField var pendingCameraFile: File? = null
    /**
     * Thumbnails keyed by file key, filled from upload replies; refreshUi drops an entry as soon
     * as the server state no longer lists a file of that kind.
     */
    val bitmapCache = HashMap<String, Bitmap>()
    /**
     * One holder per row made by addFileRow, in the order the rows were added; refreshUi walks
     * this list to redraw each row.
     */
    val fileRows = ArrayList<FileRowHolder>()

    /**
     * The three launchers are registered as field initializers, which meets the AndroidX rule that
     * registration happen before the activity is started. Each forwards its result to an
     * ImprintResultCallback with its own tag: 0 for the permission result, 1 for the camera, 2 for
     * picked content.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> ImprintResultCallback(this, 0).onActivityResult(granted) }

    val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { saved -> ImprintResultCallback(this, 1).onActivityResult(saved) }

    val fileLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> ImprintResultCallback(this, 2).onActivityResult(uri) }

    /**
     * Inflates one upload row, gives its thumbnail a rounded background, wires its four buttons
     * and records the holder in fileRows. The fileKey is matched against a file's kind in
     * refreshUi, and optional decides whether the row may stay empty and whether delete is
     * offered.
     */
    fun addFileRow(container: LinearLayout, fileKey: String, label: Int, optional: Boolean) {
        val row = layoutInflater
            .inflate(R.layout.item_imprint_service_file, container, false)
        val holder = FileRowHolder(row, fileKey, optional)
        holder.title.setText(label)
        // Corner radius in pixels from 12 density-independent units: at density 2.0 this is 24 px,
        // at 3.0 it is 36 px.
        val radius = 12f * resources.displayMetrics.density
        val backgroundColor = ContextCompat.getColor(this, 2131099690)
        val background = GradientDrawable().apply {
            cornerRadius = radius
            setColor(backgroundColor)
        }
        holder.thumb.background = background
        // Clipping to the outline lets a bitmap placed in the thumbnail take the rounded corners
        // of the background.
        holder.thumb.clipToOutline = true
        // All four listeners carry the same fileKey and differ only in the index 0 to 3, one per
        // button.
        holder.uploadButton.setOnClickListener(FileRowClickListener(this, fileKey, 0))
        holder.replaceButton.setOnClickListener(FileRowClickListener(this, fileKey, 1))
        holder.deleteButton.setOnClickListener(FileRowClickListener(this, fileKey, 2))
        holder.detailsButton.setOnClickListener(FileRowClickListener(this, fileKey, 3))
        holder.detailsButton.setTextColor(ContextCompat.getColor(this, 2131099696))
        container.addView(row)
        // Rows are never removed here, so calling this twice for one key gives two rows that
        // refreshUi updates alike.
        fileRows.add(holder)
    }

    /**
     * Deletes the entries directly inside the imprint_service cache folder without recursing. A
     * missing folder gives a null listing that is skipped, and any error is swallowed so cleanup
     * never interrupts startup or destroy.
     */
    fun deleteCachedFiles() {
        try {
            File(cacheDir, "imprint_service").listFiles()?.forEach { it.delete() }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Applies a server reply to a change made from this screen. On success with a body it merges
     * the reply into imprintState, caches any returned thumbnail under fileKey and redraws; a
     * messageRes of 0 means no info banner.
     */
    fun handleImprintResponse(result: ImprintResult, messageRes: Int, fileKey: String?) {
        val update = result.body as ImprintUpdate?
        var active = false
        if (result.success && update != null) {
            val state = imprintState
            if (state != null) {
                // Fields missing from the reply fall back to the current state, so a reply that
                // only touches consent keeps the existing verification.
                val verification = update.verification ?: state.verification
                val consent = update.consent ?: state.mailConsent
                // An explicit serviceActive from the server wins. Otherwise the service counts as
                // active only when verification is approved and consent confirmed: verification
                // "approved" with consent "pending" gives false, even if the previous state had it
                // true.
                val serviceActive = update.serviceActive
                if (serviceActive != null) {
                    active = serviceActive
                } else if (verification?.status == "approved" && consent.status == "confirmed") {
                    active = true
                }
                // The revision rises before the new state is stored, so it no longer equals the
                // number loadStatus captured for a request made earlier.
                revision++
                imprintState = AccountStatus(
                    state.imprint,
                    verification,
                    consent,
                    active,
                    state.texts,
                    state.eidAvailable,
                    state.note,
                    state.canReview,
                    state.linktree
                )
                if (fileKey != null) {
                    // Caching needs both a file key and a bitmap in the reply; otherwise the cache
                    // keeps its old entry for that key.
                    val bitmap = update.bitmap
                    if (bitmap != null) {
                        bitmapCache[fileKey] = bitmap
                    }
                }
                // Runs only when a state exists; with no prior state the reply is dropped, but the
                // info banner below still shows.
                refreshUi()
            }
            if (messageRes != 0) {
                MessageBanner.showInfo(this, getString(messageRes))
            }
        } else {
            // Also reached when the call succeeded but carried no body, in which case the server
            // message is shown as an error.
            MessageBanner.showError(this, result.message)
            val code = result.code
            // Conflicting or forbidden changes: reload the server state
            if (code == 409 || code == 403) {
                loadStatus(false)
            }
        }
    }

    /**
     * Prepares a fresh JPEG in the imprint_service cache folder and asks the camera app to write
     * into it through a content URI. The folder is created on demand, and each capture gets its
     * own cam_ file name.
     */
    fun openCamera() {
        try {
            val dir = File(cacheDir, "imprint_service")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File.createTempFile("cam_", ".jpg", dir)
            // Stored before launching so the camera result and a possible recreation can find the
            // file.
            pendingCameraFile = file
            // The authority must match the FileProvider declared for this app; a mismatch throws
            // IllegalArgumentException, which lands in the catch below.
            val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
            cameraLauncher.launch(uri)
        } catch (e: Throwable) {
            // Any failure removes a file that was already created and clears the pending reference
            // before showing the error.
            pendingCameraFile?.delete()
            pendingCameraFile = null
            MessageBanner.showError(this, getString(2131955298))
        }
    }

    /**
     * Requests the full status from the server. With no state yet the idle view is shown; with a
     * state and background true the busy overlay appears; otherwise the screen is left as it is.
     * The reply goes to a CallbackDispatcher6 built with the captured revision and the background
     * flag.
     */
    fun loadStatus(background: Boolean) {
        // A call made while a request is outstanding is dropped, not queued, so its background
        // flag is lost.
        if (statusRequestPending) {
            return
        }
        statusRequestPending = true
        // Captured before the request so the callback receives the revision as it was when the
        // request began.
        val currentRevision = revision
        if (imprintState == null) {
            setState(0)
        } else if (background) {
            setBusy(R.string.ims_loading_status, true)
        }
        val apiClient = client
        val callback = CallbackDispatcher6(this, currentRevision, background, 2)
        // FORCE_NETWORK makes OkHttp skip its cache, so each load asks the server; the bearer
        // token comes from the client built in onCreate.
        apiClient.enqueue(
            Request.Builder()
                .url(
                    "https://app.example/ajax/api_imprint_service.php?action=status"
                )
                .header("Authorization", "Bearer " + apiClient.token)
                .get()
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build(),
            apiClient.responseHandler(),
            ConsentCallback(apiClient, 2),
            callback
        )
    }

    /**
     * Shows a summary of the user's link page under the status card, or hides it. The box is
     * created once, tagged, and inserted right after the card, then emptied and refilled on every
     * call, so repeated refreshes never stack duplicate groups.
     */
    private fun updateLinkTreeBox(linkTree: LinkTreeInfo?) {
        val statusCard = statusCard
        // When the card does not sit inside a LinearLayout, there is nowhere to insert the box and
        // the method does nothing.
        val parent = statusCard.parent as? LinearLayout ?: return
        var box =
            parent.findViewWithTag<View>("w31l_ims_linktree_box") as? LinearLayout
        if (box == null) {
            box = LinearLayout(statusCard.context).apply {
                orientation = 1
                tag = "w31l_ims_linktree_box"
                visibility = View.GONE
            }
            // If inserting fails, the method gives up for this call; the next call searches for
            // the tag again and retries.
            try {
                parent.addView(
                    box,
                    parent.indexOfChild(statusCard) + 1,
                    LinearLayout.LayoutParams(-1, -2)
                )
            } catch (ignored: Throwable) {
                return
            }
        }
        // Cleared before the null check so a hidden box never keeps rows from an earlier state.
        box.removeAllViews()
        if (linkTree == null) {
            box.visibility = View.GONE
            return
        }
        // enabled: the user has a link page; active: it is live; ready: its imprint comes from
        // this service; published: the link page shows the imprint.
        val ready = linkTree.viaFriendstime
        val active = linkTree.live
        val enabled = linkTree.exists
        val published = linkTree.imprintEnabled
        val context = box.context
        // The info tone and default title hold unless a branch below overrides them. A page that
        // exists, is live and comes from this service but is not published gets the ready text
        // plus the only-profile sentence, the OK tone and the default title; once published it
        // switches to the title the pending and missing cases also use.
        var tone = Severity.INFO
        var titleRes = 2131962960
        val subtitle: String
        // A page that does not exist is reported as off before its live or ready flags are looked
        // at.
        if (!enabled) {
            subtitle = context.getString(R.string.ims_linktree_off)
        } else if (!active) {
            subtitle = context.getString(R.string.ims_linktree_pending)
            titleRes = 2131962956
        } else if (ready) {
            subtitle = if (published) {
                context.getString(R.string.ims_linktree_ready)
            } else {
                context.getString(R.string.ims_linktree_ready) + " " +
                    context.getString(R.string.ims_linktree_only_profile)
            }
            if (published) {
                titleRes = 2131962956
            }
            tone = Severity.OK
        } else {
            subtitle = context.getString(R.string.ims_linktree_missing)
            tone = Severity.WARN
            titleRes = 2131962956
        }
        box.addView(
            FtuiListGroup(context).apply {
                setTitle(context.getString(R.string.ims_linktree_title))
                addRow(
                    FtuiListRow(context).apply {
                        // One drawable is used for the OK tone and another for every other tone.
                        setIcon(
                            ContextCompat.getDrawable(
                                context,
                                if (tone == Severity.OK) 2131231132 else 2131231105
                            )
                        )
                        setTone(tone)
                        setTitle(context.getString(titleRes))
                        setSubtitle(subtitle)
                        setChevron(true)
                        setOnClickListener(ContextClickListener(context, 1))
                    }
                )
                // The row that opens the page needs all four flags true and a non-empty public
                // URL; an empty URL hides it even for a fully ready page.
                if (enabled && published && active && ready && linkTree.publicUrl.isNotEmpty()) {
                    addRow(
                        FtuiListRow(context).apply {
                            setIcon(ContextCompat.getDrawable(context, 2131231089))
                            setTone(Severity.NEUTRAL)
                            setTitle(context.getString(R.string.ims_linktree_open))
                            setChevron(true)
                            setOnClickListener(ContextClickAction(context, linkTree, 27))
                        }
                    )
                }
            },
            LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = context.resources.getDimensionPixelSize(2131165390)
            }
        )
        box.visibility = View.VISIBLE
    }

    /**
     * Redraws every part of the screen from imprintState, the busy flag, the consent checkbox and
     * bitmapCache, writing nothing back to the state; it returns at once while the state is null.
     * Each call sets every visibility, text and enabled flag it touches, so it can run any number
     * of times.
     */
    fun refreshUi() {
        val serviceActivation = imprintState ?: return
        val active = serviceActivation.serviceActive
        // The local names do not match their contents: mailConsent holds the imprint part,
        // verification its reference string and confirmedAt the texts block, while status is the
        // verification record.
        val mailConsent = serviceActivation.imprint
        val verification = mailConsent.reference
        val confirmedAt = serviceActivation.texts
        val status = serviceActivation.verification
        // Collapses the server's status string into four phases; "rejected", "withdrawn", an
        // unknown value or a missing verification all count as NONE.
        val reviewStatus = when (status?.status) {
            "draft", "resubmit" -> ReviewStatus.EDIT
            "submitted", "in_review" -> ReviewStatus.REVIEW
            "approved" -> ReviewStatus.APPROVED
            else -> ReviewStatus.NONE
        }
        // A blank or whitespace-only reference counts as not saved.
        val hasReference = !verification.isBlank()
        val isIdle = !busy
        // The status card and link page box appear only while the service is active; passing null
        // hides the box.
        statusCard.visibility = if (active) 0 else 8
        updateLinkTreeBox(
            if (active) serviceActivation.linktree else null
        )
        setStepStatus(stepOneLabel, 1, hasReference)
        setBadge(
            stepOneStatus,
            if (hasReference) R.string.ims_saved else R.string.ims_missing,
            if (hasReference) BadgeTone.GREEN else BadgeTone.MUTED
        )
        referenceText.text = verification.ifBlank { getString(R.string.ims_missing_value) }
        documentText.text =
            mailConsent.document.ifBlank { getString(R.string.ims_missing_value) }
        submitButton.setText(if (hasReference) R.string.ims_manage else R.string.ims_add)
        submitButton.isEnabled = isIdle
        setStepStatus(
            stepTwoLabel,
            2,
            reviewStatus == ReviewStatus.REVIEW || reviewStatus == ReviewStatus.APPROVED
        )
        when (reviewStatus) {
            ReviewStatus.NONE -> setBadge(statusText, R.string.ims_missing, BadgeTone.MUTED)
            ReviewStatus.EDIT -> {
                if (status?.status == "resubmit") {
                    setBadge(statusText, R.string.ims_status_resubmit, BadgeTone.AMBER)
                } else {
                    setBadge(statusText, R.string.ims_status_draft, BadgeTone.PRIMARY)
                }
            }
            ReviewStatus.REVIEW -> setBadge(
                statusText,
                if (status?.status == "in_review") R.string.ims_status_in_review else R.string.ims_status_submitted,
                BadgeTone.PRIMARY
            )
            ReviewStatus.APPROVED -> setBadge(statusText, R.string.ims_saved, BadgeTone.GREEN)
        }
        val documentNotesText = confirmedAt.notes
        // Document notes show only when there are notes and files can still be added, that is with
        // no verification yet or while it is in draft or resubmit.
        fileSection.visibility =
            if (documentNotesText.isNotEmpty() && (reviewStatus == ReviewStatus.NONE || reviewStatus == ReviewStatus.EDIT)) 0 else 8
        documentNotes.text = documentNotesText.joinToString(
            "\n",
            transform = { ImprintAction2(this, 1).invoke(it) as CharSequence }
        )
        emptyHint.visibility = if (reviewStatus == ReviewStatus.NONE) 0 else 8
        titleText.text = confirmedAt.title
        subtitleText.text = getString(
            if (confirmedAt.kind.equals("entwurf", ignoreCase = true)) {
                R.string.ims_consent_subtitle_mock
            } else {
                R.string.ims_consent_subtitle
            },
            confirmedAt.label
        )
        consentCheckBox.isEnabled = isIdle
        hintView.visibility = if (hasReference) 8 else 0
        // Continue needs all four: not busy, a saved reference, the consent box ticked and a
        // non-blank label.
        continueButton.isEnabled =
            isIdle && hasReference && consentCheckBox.isChecked
                    && !confirmedAt.label.isBlank()
        val remarks = status?.consentVersion ?: ""
        reasonText.visibility =
            if (reviewStatus == ReviewStatus.EDIT && !remarks.isBlank()) 0 else 8
        // The text is set even while hidden, so it always matches the current remarks.
        reasonText.text = getString(R.string.ims_remarks_value, remarks)
        fileList.visibility = if (reviewStatus == ReviewStatus.NONE) 8 else 0
        // Rows accept edits only in draft or resubmit and only when the server also reports
        // canEdit.
        val canEdit = reviewStatus == ReviewStatus.EDIT && status != null && status.canEdit
        // Padding for the placeholder icon, 14 units rounded to the nearest pixel: at density
        // 2.625 this is 36.75 + 0.5 = 37.25, giving 37 px.
        val offset = (14f * resources.displayMetrics.density + 0.5f).toInt()
        for (row in fileRows) {
            val detailsButton = row.detailsButton
            val deleteButton = row.deleteButton
            val optional = row.optional
            val fileKey = row.key
            val thumb = row.thumb
            // Each row takes the first server file whose kind equals the row's key; with no
            // verification record every row counts as empty.
            val file = status?.files?.firstOrNull { it.kind == fileKey }
            val hasFile = file != null
            if (!hasFile) {
                bitmapCache.remove(fileKey)
            }
            // Marks a required file that is missing while edits are allowed; it gets the amber
            // colour, an uploaded file gets green, and anything else one fixed colour.
            val added = !hasFile && !optional && canEdit
            // The first match wins: uploaded, then deleted by the server, then optional, else
            // required.
            row.status.setText(
                when {
                    hasFile -> R.string.ims_file_uploaded
                    status != null && status.filesDeleted -> R.string.ims_file_deleted
                    optional -> R.string.ims_file_optional
                    else -> R.string.ims_file_required
                }
            )
            val rowStatus = row.status
            rowStatus.setTextColor(
                if (hasFile) {
                    // blendARGB with 0.35 mixes 65% of the tone colour with 35% of the second
                    // colour, the same mix setBadge uses for its text.
                    ColorUtils.blendARGB(
                        getStatusColor(BadgeTone.GREEN),
                        ContextCompat.getColor(this, 2131099697),
                        0.35f
                    )
                } else if (added) {
                    ColorUtils.blendARGB(
                        getStatusColor(BadgeTone.AMBER),
                        ContextCompat.getColor(this, 2131099697),
                        0.35f
                    )
                } else {
                    ContextCompat.getColor(this, 2131099698)
                }
            )
            // A cached bitmap shows only while the server still lists the file; otherwise a
            // padded, tinted placeholder icon is used, and the tint is cleared again when a bitmap
            // replaces it.
            val bitmap = if (hasFile) bitmapCache[fileKey] else null
            if (bitmap != null) {
                thumb.setPadding(0, 0, 0, 0)
                thumb.scaleType = ImageView.ScaleType.CENTER_CROP
                thumb.clearColorFilter()
                thumb.setImageBitmap(bitmap)
            } else {
                thumb.setPadding(offset, offset, offset, offset)
                thumb.scaleType = ImageView.ScaleType.CENTER_INSIDE
                thumb.setImageResource(2131231316)
                thumb.setColorFilter(ContextCompat.getColor(this, 2131099698))
            }
            row.actions.visibility = if (canEdit) 0 else 8
            row.uploadButton.setText(if (hasFile) R.string.ims_show else R.string.ims_upload)
            row.replaceButton.setText(if (hasFile) R.string.ims_replace else R.string.ims_capture)
            row.uploadButton.isEnabled = isIdle
            row.replaceButton.isEnabled = isIdle
            // Only optional files can be deleted, and only once present; details need an uploaded
            // file.
            deleteButton.visibility = if (canEdit && optional && hasFile) 0 else 8
            detailsButton.visibility = if (canEdit && hasFile) 0 else 8
            // The chevron shows when delete or details is visible, so it depends on those two
            // visibilities being set just above.
            row.chevron.visibility =
                if (deleteButton.visibility != 0 && detailsButton.visibility != 0) 8 else 0
            deleteButton.isEnabled = isIdle
            detailsButton.isEnabled = isIdle
        }
        val missing = status?.missing ?: emptyList()
        // Missing kinds are joined with the ims_and_more string as separator and shown only while
        // edits are allowed.
        linksText.visibility = if (canEdit && missing.isNotEmpty()) 0 else 8
        linksText.text = getString(
            R.string.ims_missing_re,
            missing.joinToString(
                getString(R.string.ims_and_more),
                transform = { ImprintAction2(this, 2).invoke(it) as CharSequence }
            )
        )
        linksButton.visibility = if (canEdit) 0 else 8
        // Submitting also needs the server's canSubmit flag, so a full set of files alone does not
        // enable it.
        linksButton.isEnabled =
            isIdle && status != null && status.canSubmit
        when (reviewStatus) {
            ReviewStatus.REVIEW -> {
                noteView.visibility = View.VISIBLE
                noteView.setText(R.string.ims_under_review)
            }
            ReviewStatus.APPROVED -> {
                noteView.visibility = View.VISIBLE
                noteView.setText(R.string.ims_active)
            }
            else -> noteView.visibility = View.GONE
        }
        // Consent status drives step three: confirmed shows only the tertiary button, pending
        // offers send and resend, and any other value, including expired or revoked, offers only
        // the primary button with the open label.
        val confirmedByUser = serviceActivation.mailConsent
        summaryText.text = confirmedAt.summary
        summaryText.visibility =
            if (confirmedAt.summary.isBlank()) 8 else 0
        val consentStatus = confirmedByUser.status
        when (consentStatus) {
            "confirmed" -> {
                setStepStatus(confirmedLabel, 3, true)
                setBadge(detailBadge, R.string.ims_saved, BadgeTone.GREEN)
                // A blank confirmation time falls back to the text without a time, and
                // formatDateTime keeps the raw text when it cannot parse it.
                detailText.text = if (!confirmedByUser.confirmedAt.isBlank()) {
                    getString(
                        R.string.ims_detail_confirmed_on_a,
                        formatDateTime(confirmedByUser.confirmedAt)
                    )
                } else {
                    getString(R.string.ims_detail_confirmed_on)
                }
                primaryButton.visibility = View.GONE
                secondaryButton.visibility = View.GONE
                tertiaryButton.visibility = View.VISIBLE
            }
            "pending" -> {
                setStepStatus(confirmedLabel, 3, false)
                setBadge(detailBadge, R.string.ims_detail_pending, BadgeTone.AMBER)
                detailText.text = if (!confirmedByUser.emailMasked.isBlank()) {
                    getString(
                        R.string.ims_detail_pending_mail,
                        confirmedByUser.emailMasked
                    )
                } else {
                    getString(R.string.ims_detail_pending_open)
                }
                primaryButton.setText(R.string.ims_send)
                secondaryButton.setText(R.string.ims_resend)
                primaryButton.visibility = View.VISIBLE
                secondaryButton.visibility = View.VISIBLE
                tertiaryButton.visibility = View.GONE
            }
            else -> {
                setStepStatus(confirmedLabel, 3, false)
                setBadge(detailBadge, R.string.ims_missing, BadgeTone.MUTED)
                detailText.setText(
                    when (consentStatus) {
                        "expired" -> R.string.ims_detail_expired
                        "revoked" -> R.string.ims_detail_revoked
                        else -> R.string.ims_detail_missing_detail
                    }
                )
                primaryButton.setText(R.string.ims_open)
                primaryButton.visibility = View.VISIBLE
                secondaryButton.visibility = View.GONE
                tertiaryButton.visibility = View.GONE
            }
        }
        primaryButton.isEnabled = isIdle
        secondaryButton.isEnabled = isIdle
        tertiaryButton.isEnabled = isIdle
        // Step four is done only at "approved"; the review badge and the status code each cover
        // the known status strings and fall back to their missing or none entry for anything else.
        setStepStatus(approvedLabel, 4, status?.status == "approved")
        when (status?.status) {
            "submitted" -> setBadge(reviewBadge, R.string.ims_status_submitted, BadgeTone.PRIMARY)
            "in_review" -> setBadge(reviewBadge, R.string.ims_status_in_review, BadgeTone.PRIMARY)
            "approved" -> setBadge(reviewBadge, R.string.ims_status_approved, BadgeTone.GREEN)
            "resubmit" -> setBadge(reviewBadge, R.string.ims_status_resubmit, BadgeTone.AMBER)
            "rejected" -> setBadge(reviewBadge, R.string.ims_status_rejected, BadgeTone.RED)
            "withdrawn" -> setBadge(reviewBadge, R.string.ims_status_withdrawn, BadgeTone.MUTED)
            else -> setBadge(reviewBadge, R.string.ims_missing, BadgeTone.MUTED)
        }
        statusCodeText.setText(
            when (status?.status) {
                "draft" -> R.string.ims_status_code_draft
                "submitted" -> R.string.ims_status_code_submitted
                "in_review" -> R.string.ims_status_code_in_review
                "resubmit" -> R.string.ims_status_code_resubmit
                "approved" -> R.string.ims_status_code_approved
                "rejected" -> R.string.ims_status_code_rejected
                "withdrawn" -> R.string.ims_status_code_withdrawn
                else -> R.string.ims_status_code_none
            }
        )
        // Up to two history lines, submission then review, each added only when the server sent a
        // non-blank time; with none the history view hides.
        val historyLines = ArrayList<String>()
        if (status != null && !status.submittedAt.isBlank()) {
            historyLines.add(getString(R.string.ims_history_submitted, formatDateTime(status.submittedAt)))
        }
        if (status != null && !status.reviewedAt.isBlank()) {
            historyLines.add(getString(R.string.ims_history_reviewed, formatDateTime(status.reviewedAt)))
        }
        historyText.visibility = if (historyLines.isEmpty()) 8 else 0
        historyText.text = historyLines.joinToString("\n")
        val resolutionNote = status?.decisionNote ?: ""
        // The decision note shows only for rejected, resubmit or approved, outlined in red, amber
        // or green respectively.
        val showRemark =
            !resolutionNote.isBlank() && (status?.status == "rejected" || status?.status == "resubmit" || status?.status == "approved")
        reasonBox.visibility = if (showRemark) 0 else 8
        if (showRemark) {
            reasonDetail.text = resolutionNote
            setOutlinedBackground(
                reasonBox,
                when (status?.status) {
                    "rejected" -> BadgeTone.RED
                    "resubmit" -> BadgeTone.AMBER
                    else -> BadgeTone.GREEN
                }
            )
        }
        actionButton.visibility = if (status != null && status.canWithdraw) 0 else 8
        actionButton.isEnabled = isIdle
        val feedback = serviceActivation.note
        // A non-blank server note replaces the default hint text.
        hintText.text = if (feedback.isBlank()) {
            getString(R.string.ims_hint_body)
        } else {
            feedback
        }
        extraView.visibility = if (serviceActivation.canReview) 0 else 8
        retryButton.isEnabled = isIdle
    }

    /**
     * Sets the busy flag and overlay, then redraws so every control that checks isIdle follows.
     * The text and indeterminate spinner are set only when turning busy on; turning it off leaves
     * the old text in the hidden overlay.
     */
    fun setBusy(
        textResId: Int,
        loading: Boolean
    ) {
        busy = loading
        busyOverlay.visibility = if (loading) 0 else 8
        if (loading) {
            busyText.setText(textResId)
            busyProgress.setIndeterminate(true)
        }
        refreshUi()
    }

    /**
     * Shows one of three panels: 0 the idle view, 1 the pending view, 2 the form; any other value
     * hides all three.
     */
    fun setState(state: Int) {
        pendingStateView.visibility = if (state == 1) 0 else 8
        formStateView.visibility = if (state == 2) 0 else 8
        idleStateView.visibility = if (state == 0) 0 else 8
    }

    /**
     * Uploads the content at uri for fileKey on a new thread after marking the screen busy. When
     * busy or before any state has loaded it uploads nothing and deletes the given local file, so
     * a rejected capture does not linger in the cache. The success callback receives that same
     * file.
     */
    fun uploadFile(fileKey: String, uri: Uri, file: File?) {
        if (!busy && imprintState != null) {
            setBusy(2131955406, true)
            val apiClient = client
            val onError = ImprintAction2(this, 3)
            val onSuccess = MultiLambda(file, this, fileKey, 2)
            // A plain Thread is started per call; it is not tied to the activity's lifecycle.
            Thread(UploadTask(apiClient, uri, fileKey, onSuccess, onError, 15)).start()
            return
        }
        file?.delete()
    }

    /**
     * Styles a label as a rounded badge: text in the tone colour blended 35% toward a fixed
     * colour, on a fill of the tone colour at alpha 38 of 255, about 15% opacity.
     */
    fun setBadge(
        textView: TextView,
        textResId: Int,
        tone: BadgeTone
    ) {
        val fillColor = getStatusColor(tone)
        // A radius far larger than any label height, so both ends come out fully rounded.
        val cornerRadius = 999f * resources.displayMetrics.density
        textView.setText(textResId)
        textView.setTextColor(
            ColorUtils.blendARGB(
                getStatusColor(tone),
                ContextCompat.getColor(this, 2131099697),
                0.35f
            )
        )
        textView.background = GradientDrawable().apply {
            this.cornerRadius = cornerRadius
            setColor(ColorUtils.setAlphaComponent(fillColor, 38))
        }
    }

    /**
     * Sets a step marker's text and round background. Completion is checked first, then the step
     * number: step 3 not yet done gets ims_step_waiting, and any unfinished step above 3 gets
     * ims_step_locked. Done steps use the green tone, all others the primary tone.
     */
    fun setStepStatus(
        view: TextView,
        stepNumber: Int,
        completed: Boolean
    ) {
        view.text = getString(
            when {
                completed -> R.string.ims_step_done
                stepNumber == 1 -> R.string.ims_step_pending
                stepNumber == 2 -> R.string.ims_step_action
                stepNumber == 3 -> R.string.ims_step_waiting
                else -> R.string.ims_step_locked
            }
        )
        val color = getStatusColor(
            if (completed) BadgeTone.GREEN else BadgeTone.PRIMARY
        )
        view.background = GradientDrawable().apply {
            shape = 1
            setColor(color)
        }
    }

    /**
     * Gives a view a rounded, outlined tint in the tone colour: fill at alpha 31 of 255 and stroke
     * at 128, about half opacity. The stroke is 1 unit rounded to whole pixels, so density 2.625
     * gives 3.125 and thus 3 px.
     */
    fun setOutlinedBackground(
        view: View,
        tone: BadgeTone
    ) {
        val fillColor = getStatusColor(tone)
        val cornerRadius = 16f * resources.displayMetrics.density
        val strokeWidth = (1f * resources.displayMetrics.density + 0.5f).toInt()
        view.background = GradientDrawable().apply {
            this.cornerRadius = cornerRadius
            setColor(ColorUtils.setAlphaComponent(fillColor, 31))
            setStroke(strokeWidth, ColorUtils.setAlphaComponent(fillColor, 128))
        }
    }

    /**
     * Maps a tone to a colour by its position in BadgeTone, not by its name, so reordering the
     * constants swaps colours, and a tone at position 5 or later throws
     * NoWhenBranchMatchedException.
     */
    fun getStatusColor(tone: BadgeTone): Int {
        return when (tone.ordinal) {
            0 -> ContextCompat.getColor(this, 2131099698)
            1 -> ContextCompat.getColor(this, 2131099694)
            2 -> ContextCompat.getColor(this, 2131099802)
            3 -> ContextCompat.getColor(this, 2131099684)
            4 -> ContextCompat.getColor(this, 2131099696)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Sets up the screen once per instance: checks the session, builds the API client, restores or
     * clears camera state, styles fixed views, adds the file rows, wires listeners and starts the
     * first status load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(8192, 8192)
        setContentView(R.layout.activity_imprint_service)
        val manager = SessionManager(this)
        // Without a stored token the activity closes at once and none of the setup below runs,
        // which leaves client unassigned.
        val authToken = manager.getAuthToken() ?: run {
            finish()
            return
        }
        client = ApiClient2(this, authToken)
        // A fresh start removes leftover files from earlier sessions; a restored instance keeps
        // them, since the saved camera path may point at one.
        if (savedInstanceState == null) {
            deleteCachedFiles()
        } else {
            pendingKind = savedInstanceState.getString("ims_pending_kind")
            savedInstanceState.getString("ims_pending_cam")?.let {
                pendingCameraFile = File(it)
            }
        }
        // The pending panel gets its texts and close button here rather than from the layout.
        val root = findViewById<View>(R.id.ims_pending_state)
        root.findViewById<TextView>(R.id.ims_mail_consent_pending_title)
            .text = getString(R.string.btn_verify_identity)
        root.findViewById<TextView>(R.id.ims_mail_consent_pending_text)
            .text = getString(R.string.ims_pending_body)
        root.findViewById<TextView>(R.id.ims_mail_consent_pending_hint)
            .text = getString(R.string.ims_pending_hint)
        root.findViewById<ImageButton>(R.id.ims_mail_consent_pending_close)
            .setOnClickListener(ImprintClickListener(this, 0))
        // The card's stroke and dot use the green tone, and its background composites that tone at
        // alpha 38 over a fixed background colour.
        val cardColor = getStatusColor(BadgeTone.GREEN)
        statusCard.strokeColor = cardColor
        statusCard.strokeWidth = (2f * resources.displayMetrics.density + 0.5f).toInt()
        statusCard.setCardBackgroundColor(
            ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(cardColor, 38),
                ContextCompat.getColor(this, 2131099690)
            )
        )
        statusDot.background = GradientDrawable().apply {
            shape = 1
            setColor(cardColor)
        }
        setOutlinedBackground(fileSection, BadgeTone.AMBER)
        actionButton.setTextColor(ContextCompat.getColor(this, 2131099696))
        tertiaryButton.setTextColor(ContextCompat.getColor(this, 2131099696))
        // Row order here sets the on-screen order; each key must equal the kind the server sends
        // for that file, or the row never shows as uploaded.
        addFileRow(fileList, "id_front", R.string.ims_file_id_front, false)
        addFileRow(fileList, "id_back", R.string.ims_file_id_back, false)
        addFileRow(fileList, "address_proof", R.string.ims_file_address, true)
        // Each of the eight buttons gets an ImprintClickListener with its own index from 1 to 8;
        // index 0 belongs to the pending panel's close button.
        submitButton.setOnClickListener(
            ImprintClickListener(this, 1)
        )
        consentCheckBox.setOnCheckedChangeListener(
            CheckedChangeHandler(3, this)
        )
        continueButton.setOnClickListener(
            ImprintClickListener(this, 2)
        )
        linksButton.setOnClickListener(ImprintClickListener(this, 3))
        primaryButton.setOnClickListener(
            ImprintClickListener(this, 4)
        )
        secondaryButton.setOnClickListener(ImprintClickListener(this, 5))
        tertiaryButton.setOnClickListener(ImprintClickListener(this, 6))
        actionButton.setOnClickListener(
            ImprintClickListener(this, 7)
        )
        retryButton.setOnClickListener(ImprintClickListener(this, 8))
        // The first load shows the idle view because imprintState is still null.
        loadStatus(false)
    }

    /**
     * Cached files are removed only when the activity is really finishing and nothing is busy; a
     * configuration change keeps them for the recreated instance, and a busy exit leaves them for
     * the next fresh onCreate to clear.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing && !busy) {
            deleteCachedFiles()
        }
    }

    /**
     * Refreshes on return to the screen; skipped before the first load, while busy, or when
     * onCreate closed the activity before creating client. At first start imprintState is still
     * null here, so onCreate's load is not repeated.
     */
    override fun onResume() {
        super.onResume()
        if (::client.isInitialized && imprintState != null && !busy) {
            loadStatus(false)
        }
    }

    /**
     * Saves only what onCreate reads back, the pending kind and the camera file path, under the
     * same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pendingKind?.let {
            outState.putString("ims_pending_kind", it)
        }
        pendingCameraFile?.let {
            outState.putString("ims_pending_cam", it.absolutePath)
        }
    }

    companion object {

        /**
         * Runs a server action behind the busy overlay. A call while busy is ignored; otherwise
         * the screen turns busy and the action receives a CallbackTask carrying the success
         * message.
         */
        @JvmStatic
        fun showBusyAndRun(
            activity: ImprintServiceActivity,
            successMessageRes: Int,
            action: ValueTransform
        ) {
            // Nothing follows a successful action here; the response handling refreshes the screen.
            val handler = Action { Unit }
            if (activity.busy) {
                return
            }
            activity.setBusy(R.string.ims_loading_status, true)
            action.invoke(CallbackTask(activity, successMessageRes, handler, 18))
        }

        /**
         * Reformats a server time of the form yyyy-MM-dd HH:mm:ss into the device's locale style.
         * Blank input gives an empty string, and text that does not parse comes back unchanged, so
         * callers can pass any value.
         */
        fun formatDateTime(value: String): String {
            if (value.isBlank()) {
                return ""
            }
            return try {
                // Locale.US keeps parsing independent of the device locale, and a new
                // SimpleDateFormat per call avoids sharing an instance of a class that is not
                // thread-safe.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .parse(value)
                    ?.let {
                        DateFormat.getDateTimeInstance(2, 3).format(it)
                    } ?: value
            } catch (ignored: Exception) {
                value
            }
        }
    }
}
