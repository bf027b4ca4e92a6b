/*
 * Loads one imprint review case by id, shows a word-level diff of the submitted and in-use name
 * and address, renders each uploaded document into page bitmaps, and posts the reviewer's
 * decision. Control runs onCreate → loadCase → showCase, which rebuilds the diff rows and creates
 * one FileSlot per undeleted file, each driven through fetchFilePage and renderSlot. Every network
 * reply passes through resultCallback and is dropped once destroyed is set, and case loads are
 * also filtered by requestSeq. updateButtons recomputes the decision buttons after a case is
 * shown, a slot changes or busy flips. releaseFile recycles decoded bitmaps when a case is
 * replaced or the activity is destroyed.
 */
package me.velrator.friendstime

import android.app.DatePickerDialog
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView

import app.core.ActionHost
import app.core.ApiClient3
import app.core.ApiSuccess
import app.core.BaseState2
import app.core.CryptoUtils
import app.core.FailResult
import app.core.FileSlot
import app.core.ImprintCase
import app.core.ImprintCheckItem
import app.core.ImprintFileRef
import app.core.NamedBytes2
import app.core.Pair2
import app.core.UnitValue
import app.core.ValueTransform
import app.core.ResponseMapper
import app.core.StatusFormatter

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.Executors

import okhttp3.Call
import okhttp3.FormBody

import org.json.JSONObject

/**
 * Case page of the imprint review: shows the requested changes word by word
 * against the values in use, previews the uploaded documents and sends the
 * reviewer's decision together with the checklist and the validity date.
 */
class ImprintReviewCaseActivity : ActionHost() {

    companion object {
        /** Read by the shared callbacks as a class-init marker; it carries no state. */
        const val DEFAULT_DOC_KIND = 0
        /** True when a decided case still holds uploaded files that were not deleted. */
        fun hasMissingItems(c: ImprintCase): Boolean {
            // Only these three statuses count as decided; any other status yields false whatever
            // the files are.
            val final = c.status == "approved" || c.status == "rejected"
                || c.status == "withdrawn"
            // Each entry of files is cast to ImprintFileRef, so the list must hold only that type;
            // a decided case with filesDeleted set, or with every file marked deleted, returns
            // false.
            return final && !c.filesDeleted && c.files.any { !(it as ImprintFileRef).deleted }
        }

        /** Normalises one token for word-by-word comparison: lower case,
         *  surrounding non-letters/digits dropped. */
        @JvmStatic fun normalizeToken(s: String): String = s.lowercase(Locale.ROOT)
            .trim { !it.isLetterOrDigit() }

        /** Today as an ISO date (YYYY-MM-DD) in local time. */
        fun todayIsoDate(): String {
            // Calendar.getInstance uses the default time zone, so "today" follows the device clock
            // and zone.
            val cal = Calendar.getInstance()
            // MONTH is zero-based, hence the +1; the zero padding makes these strings sort in date
            // order, which the plain string comparison in updateValidUntil relies on.
            return String.format(
                Locale.ROOT, "%04d-%02d-%02d",
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH),
            )
        }
    }

    /**
     * Id from the "imr_case_id" extra; an absent extra gives 0, and 0 or a negative id closes the
     * activity in onCreate.
     */
    private var caseId = 0
    /**
     * The last case passed to showCase; null until the first load succeeds, and the guarded click
     * handlers and updateButtons do nothing while it is null.
     */
    @JvmField var caseData: ImprintCase? = null
    /**
     * Chosen valid-until date as YYYY-MM-DD, seeded from the case's docValidUntil in showCase;
     * null means none, and it is sent with the decision only when non-blank.
     */
    @JvmField var validUntil: String? = null
    /**
     * True while a decision request is in flight; it blocks further submissions, the date picker
     * and deletion, and updateButtons disables the decision buttons while it is set.
     */
    private var busy = false
    /**
     * Set in onDestroy; every reply callback checks it first, so no view is touched after
     * destruction.
     */
    @JvmField var destroyed = false
    /**
     * Incremented by each loadCase; a reply applies only while its captured number still equals
     * this value. Example: loads 1 and 2 are started, load 1 returns last and is ignored because
     * requestSeq is 2.
     */
    @JvmField var requestSeq = 0
    /**
     * Pending case request, cancelled when a new load starts or the activity is destroyed.
     */
    private var caseCall: Call? = null
    /**
     * Pending decision request, cleared when its reply arrives.
     */
    @JvmField var decideCall: Call? = null
    /**
     * Slot shown in the full-screen viewer, or null while the viewer is closed; releaseFile closes
     * the viewer when it releases this slot.
     */
    @JvmField var viewedFile: FileSlot? = null
    /**
     * Zero-based page of viewedFile; the previous and next buttons keep it between 0 and
     * pages.size - 1.
     */
    @JvmField var viewedPageIndex = 0
    /**
     * Enabled only while the viewer is open, so the back gesture closes the viewer instead of
     * leaving the page.
     */
    lateinit var backCallback: OnBackPressedCallback
    lateinit var inflater: LayoutInflater

    // Views — top bar / case view / console
    private lateinit var titleTv: TextView
    private lateinit var subtitleText: TextView
    lateinit var loader: View
    lateinit var errorBox: View
    lateinit var errorText: TextView
    private lateinit var emptyView: View
    private lateinit var viewerContainer: View
    private lateinit var resultTitle: TextView
    private lateinit var resultText: TextView
    private lateinit var avatarImage: ShapeableImageView
    private lateinit var nameText: TextView
    lateinit var statusText: TextView
    private lateinit var idText: TextView
    private lateinit var reviewNoteText: TextView
    lateinit var diffBox: LinearLayout
    private lateinit var filesTitle: TextView
    lateinit var filesBox: LinearLayout
    lateinit var filesEmptyText: TextView
    private lateinit var headerBox: LinearLayout
    private lateinit var validBtn: MaterialButton
    private lateinit var validClear: MaterialButton
    private lateinit var validWarn: TextView
    lateinit var reasonInput: EditText
    private lateinit var placeholderView: View
    private lateinit var approveHint: TextView
    private lateinit var btnApprove: MaterialButton
    private lateinit var btnResubmit: MaterialButton
    private lateinit var btnReject: MaterialButton
    private lateinit var actionsBar: View
    private lateinit var btnDelete: MaterialButton
    private lateinit var metaBox: LinearLayout
    private lateinit var metaText: TextView
    lateinit var viewer: View
    private lateinit var zoom: ImprintZoomView
    private lateinit var viewerTitle: TextView
    private lateinit var viewerNav: View
    private lateinit var viewerPrev: View
    private lateinit var viewerNext: View
    private lateinit var viewerPageTv: TextView
    private lateinit var busyView: View

    lateinit var client: ApiClient3

    /**
     * One slot per undeleted file, keyed by the file id as a string; insertion order matches the
     * row order in filesBox.
     */
    val uploadedFiles = LinkedHashMap<String, FileSlot>()
    /**
     * Checklist boxes by item key; updateButtons and submitDecision read their checked state, and
     * an item with no box here counts as unchecked.
     */
    @JvmField val checkBoxes = LinkedHashMap<String, MaterialCheckBox>()
    /**
     * A single worker thread, so document renders run one at a time and never on the main thread;
     * it is shut down in onDestroy.
     */
    @JvmField val ioExecutor = Executors.newSingleThreadExecutor()
    /**
     * A word is any run of non-whitespace characters; tokenize and highlightDiff split text the
     * same way, so their tokens line up.
     */
    private val wordPattern = Regex("\\S+")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window content out of screenshots, screen recordings and the
        // recent-apps thumbnail while uploaded documents are previewed here.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
        setContentView(R.layout.activity_imprint_review_case)
        client = ApiClient3(this)
        inflater = LayoutInflater.from(this)

        // A missing extra gives 0, which the check further down turns into an immediate finish.
        caseId = intent.getIntExtra("imr_case_id", 0)
        titleTv = findViewById(R.id.titleText)
        subtitleText = findViewById(R.id.subtitleText)
        loader = findViewById(R.id.loader)
        errorBox = findViewById(R.id.errorBox)
        errorText = findViewById(R.id.errorText)
        emptyView = findViewById(R.id.emptyView)
        viewerContainer = findViewById(R.id.viewerContainer)
        resultTitle = findViewById(R.id.resultTitle)
        resultText = findViewById(R.id.resultText)
        avatarImage = findViewById(R.id.avatarImage)
        nameText = findViewById(R.id.nameText)
        statusText = findViewById(R.id.statusText)
        idText = findViewById(R.id.idText)
        reviewNoteText = findViewById(R.id.reviewNoteText)
        diffBox = findViewById(R.id.diffBox)
        filesTitle = findViewById(R.id.filesTitle)
        filesBox = findViewById(R.id.filesBox)
        filesEmptyText = findViewById(R.id.filesEmptyText)
        headerBox = findViewById(R.id.headerBox)
        validBtn = findViewById(R.id.validateButton)
        validClear = findViewById(R.id.validateClearButton)
        validWarn = findViewById(R.id.validateWarning)
        reasonInput = findViewById(R.id.reasonInput)
        placeholderView = findViewById(R.id.placeholderView)
        approveHint = findViewById(R.id.approveHint)
        btnApprove = findViewById(R.id.btnApprove)
        btnResubmit = findViewById(R.id.btnResubmit)
        btnReject = findViewById(R.id.btnReject)
        actionsBar = findViewById(R.id.actionsBar)
        btnDelete = findViewById(R.id.btnDelete)
        metaBox = findViewById(R.id.metaBox)
        metaText = findViewById(R.id.metaText)
        viewer = findViewById(R.id.viewerOverlay)
        zoom = findViewById(R.id.zoomView)
        viewerTitle = findViewById(R.id.viewerTitle)
        viewerNav = findViewById(R.id.viewerNav)
        viewerPrev = findViewById(R.id.viewerPrev)
        viewerNext = findViewById(R.id.viewerNext)
        viewerPageTv = findViewById(R.id.viewerPageText)
        busyView = findViewById(R.id.busyView)

        // The named title is used only when the "imr_case_name" extra is present and not blank;
        // otherwise the title shows the id alone.
        titleTv.text = intent.getStringExtra("imr_case_name")
            ?.takeIf { it.isNotBlank() }
            ?.let { getString(R.string.imr_case_title_named, caseId, it) }
            ?: getString(R.string.imr_case_title, caseId)

        findViewById<View>(R.id.btnBack).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        findViewById<View>(R.id.btnRetry).setOnClickListener { loadCase(showLoading = true) }
        validBtn.setOnClickListener {
            // A date can be picked only for a case pending review, and not while a decision is
            // being sent.
            if (caseData?.isPendingReview != true || busy) return@setOnClickListener
            val cal = Calendar.getInstance()
            // Default the picker to the current validUntil (or today).
            runCatching {
                // A stored value that does not split into three numeric parts throws here;
                // runCatching swallows the error and the picker opens on today.
                validUntil?.split('-')?.let {
                    // Calendar months are zero-based, so a stored month "03" becomes 2.
                    cal.set(it[0].toInt(), it[1].toInt() - 1, it[2].toInt())
                }
            }
            // The picker reports a zero-based month, which the listener converts back with +1 and
            // zero-pads into the same YYYY-MM-DD form.
            DatePickerDialog(
                this,
                { _, year, month, day ->
                    validUntil = String.format(
                        Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day
                    )
                    updateValidUntil()
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
            ).show()
        }
        // Clearing sets null, so no doc_valid_until field is sent; the clear button itself is
        // visible only for a pending case with a date set.
        validClear.setOnClickListener {
            validUntil = null
            updateValidUntil()
        }
        // The note is the trimmed reason text; submitDecision ignores taps while busy or before
        // the case is loaded.
        btnApprove.setOnClickListener { submitDecision("approve", reasonInput.text.trim().toString()) }
        btnResubmit.setOnClickListener { submitDecision("resubmit", reasonInput.text.trim().toString()) }
        btnReject.setOnClickListener { submitDecision("reject", reasonInput.text.trim().toString()) }
        // Deletion is offered for any loaded case, pending or decided; it asks for confirmation
        // first and sends an empty note.
        btnDelete.setOnClickListener {
            if (caseData == null || busy) return@setOnClickListener
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.imr_delete_title)
                .setMessage(R.string.imr_delete_confirm)
                .setNegativeButton(R.string.imr_btn_cancel, null)
                .setPositiveButton(R.string.imr_btn_delete) { _, _ -> submitDecision("delete", "") }
                .show()
        }
        findViewById<View>(R.id.viewerClose).setOnClickListener { hideViewer() }
        // Previous and next stop at the first and last page; showViewerPage also disables the
        // arrows there.
        viewerPrev.setOnClickListener {
            if (viewedPageIndex > 0) {
                viewedPageIndex--
                showViewerPage()
            }
        }
        viewerNext.setOnClickListener {
            // With no slot in the viewer there is nothing to page through.
            val file = viewedFile ?: return@setOnClickListener
            if (viewedPageIndex < file.pages.size - 1) {
                viewedPageIndex++
                showViewerPage()
            }
        }

        // The system back gesture closes the preview overlay first.
        backCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                this@ImprintReviewCaseActivity.hideViewer()
            }
        }
        // Registered with this activity as lifecycle owner, so the callback is removed
        // automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)

        // All listeners are wired before this check; an invalid id finishes without sending any
        // request.
        if (caseId <= 0) {
            finish()
            return
        }
        loadCase(showLoading = true)
    }

    /** Cancels the pending case load and recycles every decoded document preview. */
    override fun onDestroy() {
        // Set first so that replies arriving during teardown are ignored.
        destroyed = true
        caseCall?.cancel()
        try {
            // shutdownNow interrupts a running render and discards queued ones; the catch lets
            // teardown continue if it throws.
            ioExecutor.shutdownNow()
        } catch (_: Throwable) {
        }
        clearFiles()
        super.onDestroy()
    }

    // =====================================================================
    //  Loading
    // =====================================================================

    /** Loads the case; a newer load supersedes the responses of older ones. */
    fun loadCase(showLoading: Boolean) {
        // Even if an older reply still reaches its callback, the sequence check below discards it.
        caseCall?.cancel()
        val seq = ++requestSeq
        // A silent reload leaves the current content and error box as they are; the loader is
        // hidden on any reply.
        if (showLoading) {
            loader.visibility = View.VISIBLE
            errorBox.visibility = View.GONE
        }
        val id = caseId
        val callback = resultCallback { value, error ->
            if (!destroyed && seq == requestSeq) {
                caseCall = null
                loader.visibility = View.GONE
                // A null value means failure; the error box shows the server message, or "not
                // found" when no message came.
                val c = value as ImprintCase?
                if (c == null) {
                    errorText.text = error ?: getString(R.string.imr_case_not_found)
                    errorBox.visibility = View.VISIBLE
                } else {
                    showCase(c)
                }
            }
        }
        // Without a token no request is made, and caseCall ends up null.
        val token = client.requireToken(callback)
        caseCall = if (token != null) {
            client.enqueueCall(
                ApiClient3.authorizedRequest(
                    ApiClient3.buildUrl("case", Pair2("id", id.toString())),
                    token,
                    "application/json",
                ).get().build(),
                ResponseMapper(client, 3),
                callback,
            )
        } else null
    }

    /**
     * Shows a loaded case: its owner, the submitted and the used imprint side by side, one row
     * per uploaded document (each fetched), the valid-until date and the decision buttons.
     */
    fun showCase(c: ImprintCase) {
        // caseData is set before the rows are built because updateButtons and updateValidUntil
        // read it.
        caseData = c
        // The case's stored date replaces any date picked for an earlier case.
        validUntil = c.docValidUntil
        // Slots of a previously shown case are cancelled and recycled before the new rows are
        // added.
        clearFiles()
        subtitleText.text = ownerName(c)

        // Both diff rows are rebuilt every time, name first and then address; missing values
        // compare as empty strings.
        diffBox.removeAllViews()
        // The case carries the imprint as submitted (snapshot) and as in use (current):
        // its name and its address.
        val name = c.snapshotName.orEmpty()
        val usedName = c.currentName.orEmpty()
        addDiffRow(getString(R.string.imr_field_name), name, usedName, differsByWords(name, usedName))
        val address = c.snapshotAddress.orEmpty()
        val usedAddress = c.currentAddress.orEmpty()
        addDiffRow(getString(R.string.imr_field_address), address, usedAddress, differsByWords(address, usedAddress))

        for (entry in c.files) {
            val ref = entry as ImprintFileRef
            // Deleted files get no row and no slot, so they never count toward the ID-file
            // requirement in updateButtons.
            if (ref.deleted) continue
            val row = inflater.inflate(R.layout.item_imprint_review_file, filesBox, false)
            row.findViewById<TextView>(R.id.fileLabelText).text = docTypeLabel(ref.kind)
            val slot = FileSlot(ref, row)
            // Slots are keyed by file id, so files of the same kind keep their own slots;
            // updateButtons looks them up by kind.
            uploadedFiles[ref.id.toString()] = slot
            // Retry refetches only this slot.
            row.findViewById<View>(R.id.fileRetry).setOnClickListener { fetchFilePage(slot) }
            row.findViewById<View>(R.id.filePreview).setOnClickListener {
                // The viewer opens only for a loaded slot with at least one page; taps while
                // loading or after a failure do nothing.
                if (slot.state == 1 && slot.pages.isNotEmpty()) {
                    viewedFile = slot
                    viewedPageIndex = 0
                    showViewerPage()
                    viewer.visibility = View.VISIBLE
                    backCallback.isEnabled = true
                }
            }
            filesBox.addView(row)
            // Each row starts its own fetch at once; the replies arrive independently and in any
            // order.
            fetchFilePage(slot)
        }

        updateValidUntil()
        updateButtons()
    }

    /**
     * A blank or missing display name falls back to the unknown-owner string.
     */
    fun ownerName(c: ImprintCase): String =
        c.user?.displayName?.takeIf { it.isNotBlank() } ?: getString(R.string.imr_owner_unknown)

    /** One diff block (label + new/current pair) in the compact review layout. */
    fun addDiffRow(label: String, newVal: String, curVal: String, changed: Boolean) {
        val row = inflater.inflate(R.layout.item_imprint_review_diff, diffBox, false)
        row.findViewById<TextView>(R.id.diffLabel).text = label

        val tagChanged = row.findViewById<TextView>(R.id.diffChangedTag)
        val changedColor = ContextCompat.getColor(this, R.color.imr_diff_changed)
        val sameColor = ContextCompat.getColor(this, R.color.imr_diff_same)
        val addedColor = ContextCompat.getColor(this, R.color.imr_diff_added)
        // The tag text and its badge colour depend only on changed; identical text gets the
        // unchanged label.
        tagChanged.text = getString(
            if (!changed) R.string.imr_diff_unchanged else R.string.imr_diff_changed
        )
        StatusFormatter.styleBadge(
            tagChanged,
            when {
                !changed -> sameColor
                else -> changedColor
            }
        )

        val newView = row.findViewById<TextView>(R.id.diffNew)
        val curView = row.findViewById<TextView>(R.id.diffCurrent)
        val empty = getString(R.string.imr_diff_empty)

        // A blank side shows the empty placeholder instead of a highlight; only a changed,
        // non-blank side is highlighted.
        newView.text = when {
            newVal.isBlank() -> empty
            // and/or apply left to right, so the colour keeps its RGB and gets alpha 0x33 (about
            // 20 percent opacity), which keeps the text readable; the marked words are those of
            // the new value that are missing from the current one.
            changed -> highlightDiff(addedColor and 0xffffff or 0x33000000, newVal, curVal)
            else -> newVal
        }
        curView.text = when {
            curVal.isBlank() -> empty
            // Same for the current side, with alpha 0x44 (about 27 percent), marking its words
            // that are absent from the new value.
            changed -> highlightDiff(changedColor and 0xffffff or 0x44000000, curVal, newVal)
            else -> curVal
        }
        diffBox.addView(row)
    }

    /** Word-level diff: true when both sides contain different word sequences. */
    fun differsByWords(a: String, b: String): Boolean {
        // The comparison uses normalized tokens, so case, extra spacing and surrounding
        // punctuation are ignored. Example: "Main  St." and "main st" both become "main st" and
        // count as unchanged, while "St Main" differs because word order matters.
        val at = tokenize(a)
        val bt = tokenize(b)
        return at.joinToString(" ") != bt.joinToString(" ")
    }

    /**
     * Tokens made only of punctuation normalize to "" and are dropped, so a lone "-" never counts
     * as a word.
     */
    private fun tokenize(s: String): List<String> =
        wordPattern.findAll(s).map { normalizeToken(it.value) }.filter { it.isNotEmpty() }.toList()

    /** Highlights the words of [here] that do not occur in [other]. */
    private fun highlightDiff(bgColor: Int, here: String, other: String): SpannableStringBuilder {
        // A word is marked only if it appears nowhere in the other side, so reordered or repeated
        // words stay unmarked.
        val otherSet = tokenize(other).toHashSet()
        val ssb = SpannableStringBuilder(here)
        // Matches run on the raw text, so span offsets index into here; only the token is
        // normalized for the lookup.
        for (m in wordPattern.findAll(here)) {
            val token = normalizeToken(m.value)
            if (token.isNotEmpty() && token !in otherSet) {
                val start = m.range.first
                // Regex ranges are inclusive while span ends are exclusive, hence the +1.
                val end = m.range.last + 1
                ssb.setSpan(BackgroundColorSpan(bgColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return ssb
    }

    /**
     * Any kind other than the three listed gets the selfie label.
     */
    private fun docTypeLabel(kind: String): String = getString(
        when (kind) {
            "id_front" -> R.string.imr_doc_id_front
            "id_back" -> R.string.imr_doc_id_back
            "address_proof" -> R.string.imr_doc_address
            else -> R.string.imr_doc_selfie
        }
    )

    /**
     * Unknown kinds map to 3, the same bucket that gets the selfie label.
     */
    fun docTypeIndex(kind: String): Int = when (kind) {
        "id_front" -> 0
        "id_back" -> 1
        "address_proof" -> 2
        else -> 3
    }

    /**
     * State 0 shows the spinner, 2 shows the error with retry, and any other value shows the first
     * page with a size hint.
     */
    fun renderSlot(s: FileSlot) {
        val root = s.root
        val preview = root.findViewById<ImageView>(R.id.filePreview)
        val progress = root.findViewById<ProgressBar>(R.id.fileProgress)
        val errorText = root.findViewById<TextView>(R.id.fileError)
        val retry = root.findViewById<View>(R.id.fileRetry)
        val openHint = root.findViewById<View>(R.id.fileOpenHint)
        val meta = root.findViewById<TextView>(R.id.fileMeta)
        when (s.state) {
            0 -> {
                progress.visibility = View.VISIBLE
                errorText.visibility = View.GONE
                retry.visibility = View.GONE
                openHint.visibility = View.GONE
                // The image is cleared so a reloading row does not show a stale page.
                preview.setImageDrawable(null)
                meta.text = ""
            }
            2 -> {
                progress.visibility = View.GONE
                errorText.text = s.error ?: getString(R.string.imr_error_generic)
                errorText.visibility = View.VISIBLE
                retry.visibility = View.VISIBLE
                openHint.visibility = View.GONE
                preview.setImageDrawable(null)
                meta.text = ""
            }
            else -> {
                progress.visibility = View.GONE
                errorText.visibility = View.GONE
                retry.visibility = View.GONE
                openHint.visibility = View.VISIBLE
                val first = s.pages.firstOrNull()
                // A recycled bitmap is not shown, because drawing one fails; the image view keeps
                // whatever it had.
                if (first != null && !first.isRecycled) preview.setImageBitmap(first)
                meta.text = when {
                    // PDFs show their page count, and images show the pixel size of their first
                    // page.
                    s.ref.mime == "application/pdf" -> getString(R.string.imr_doc_pdf_hint, s.pages.size)
                    first != null -> getString(R.string.imr_doc_image_hint, first.width, first.height)
                    else -> ""
                }
            }
        }
    }

    /** (Re)loads the preview pages of one document. */
    fun fetchFilePage(s: FileSlot) {
        // The earlier request is cancelled and the slot reset to loading; updateButtons runs now
        // because a slot that was loaded no longer counts.
        s.call?.cancel()
        s.state = 0
        s.error = null
        renderSlot(s)
        updateButtons()
        val fileId = s.ref.id
        // Runs on the main thread; it stores the pages and marks the slot loaded, or marks it
        // failed with the message.
        val onPages = { pages: List<Bitmap>?, error: String? ->
            if (!destroyed) {
                s.call = null
                if (pages != null) {
                    s.pages = pages
                    s.state = 1
                    s.error = null
                } else {
                    s.state = 2
                    s.error = error
                }
                renderSlot(s)
                updateButtons()
            }
        }
        // The document arrives as bytes (an image or a PDF); its pages are rendered off the main
        // thread and the bytes are wiped afterwards.
        val callback = resultCallback { value, error ->
            val file = value as NamedBytes2?
            if (file == null) {
                onPages(null, error)
            } else {
                // The application context is captured for the worker so the task does not hold the
                // activity.
                val appContext = applicationContext
                ioExecutor.execute {
                    val pages = try {
                        // Any render failure, including a thrown error, becomes an empty list,
                        // which is reported as the generic error below.
                        CryptoUtils.renderToBitmaps(appContext, file.bytes, file.mime)
                    } catch (_: Throwable) {
                        emptyList()
                    } finally {
                        // The raw bytes are zero-filled whether rendering succeeded or not.
                        try { java.util.Arrays.fill(file.bytes, 0.toByte()) } catch (_: Throwable) {}
                    }
                    // Results are posted back to the main thread, where onPages checks destroyed
                    // before it touches the slot.
                    runOnUiThread {
                        if (pages.isEmpty()) onPages(null, getString(R.string.imr_error_generic)) else onPages(pages, null)
                    }
                }
            }
        }
        // Without a token no request is made, and the slot's call stays null.
        val token = client.requireToken(callback)
        s.call = if (token != null) {
            client.enqueueCall(
                ApiClient3.authorizedRequest(
                    ApiClient3.buildUrl("file", Pair2("id", fileId.toString())),
                    token,
                    "image/jpeg, application/pdf, application/json",
                ).get().build(),
                ResponseMapper(client, 1),
                callback,
            )
        } else null
    }

    fun updateButtons() {
        // Nothing to update before a case is loaded.
        val c = caseData ?: return
        val pending = c.isPendingReview
        // Only required checklist items gate approval.
        val needed = c.checklistItems.map { it as ImprintCheckItem }.filter { it.required }
        // Example: three required items with one checked gives missing = 2, and the plural hint
        // shows 2.
        val missing = needed.count { checkBoxes[it.key]?.isChecked != true }
        // Approval also needs at least one loaded slot of kind id_front and one of kind id_back;
        // other kinds are not required.
        val allFilesOk = listOf("id_front", "id_back").all { kind ->
            uploadedFiles.values.any { it.ref.kind == kind && it.state == 1 }
        }
        val verified = missing == 0 && allFilesOk
        // Approve needs a pending case, no request in flight and full verification; resubmit and
        // reject need only the first two.
        btnApprove.isEnabled = pending && !busy && verified
        btnResubmit.isEnabled = pending && !busy
        btnReject.isEnabled = pending && !busy
        // The case itself may be deleted, but never while a decision is in flight.
        btnDelete.isEnabled = !busy
        // Hint order: missing checklist items first, then unloaded ID files; decided cases show no
        // hint.
        val hint: String? = if (pending) {
            when {
                missing > 0 -> resources.getQuantityString(
                    R.plurals.imr_review_missing, missing, missing)
                !allFilesOk -> getString(R.string.imr_files_not_ready)
                else -> null
            }
        } else null
        approveHint.text = hint ?: ""
        approveHint.visibility = if (hint != null) View.VISIBLE else View.GONE
    }

    /** Releases all document slots and removes their rows. */
    private fun clearFiles() {
        // The values are copied and the map cleared before releasing, so the release loop never
        // iterates the live map.
        val slots = ArrayList(uploadedFiles.values)
        uploadedFiles.clear()
        for (s in slots) releaseFile(s)
        // Guards calls made before the lateinit view is bound.
        if (::filesBox.isInitialized) filesBox.removeAllViews()
    }

    /** Cancels one slot's request and recycles its decoded page bitmaps. */
    private fun releaseFile(s: FileSlot) {
        // The request is cancelled and detached before the pages are released.
        s.call?.cancel()
        s.call = null
        // The viewer is closed first so its zoom view drops the page before it is recycled.
        if (viewedFile === s) hideViewer()
        // Drop the slot preview view's bitmap reference before releasing it.
        try {
            s.root.findViewById<ImageView>(R.id.filePreview)?.setImageDrawable(null)
        } catch (_: Throwable) {
        }
        // Pages are detached from the slot before recycling, so later reads see an empty list.
        val decoded = s.pages
        s.pages = emptyList()
        s.state = 0
        // Bitmaps that are already recycled are skipped.
        for (b in decoded) if (!b.isRecycled) b.recycle()
    }

    // =====================================================================
    //  Single-document preview viewer
    // =====================================================================

    fun showViewerPage() {
        // Returns without change if the viewer has no slot or the index is out of range.
        val s = viewedFile ?: return
        val page = s.pages.getOrNull(viewedPageIndex) ?: return
        zoom.setBitmap(page)
        viewerTitle.text = docTypeLabel(s.ref.kind)
        // Page navigation is shown only for files with more than one page.
        val multiPage = s.pages.size > 1
        viewerNav.isVisible = multiPage
        // The page counter is one-based for display.
        viewerPageTv.text = getString(R.string.imr_viewer_page, viewedPageIndex + 1, s.pages.size)
        viewerPrev.isEnabled = viewedPageIndex > 0
        // A disabled arrow is dimmed to 40 percent opacity.
        viewerPrev.alpha = if (viewedPageIndex > 0) 1f else 0.4f
        viewerNext.isEnabled = viewedPageIndex < s.pages.size - 1
        viewerNext.alpha = if (viewedPageIndex < s.pages.size - 1) 1f else 0.4f
    }

    fun hideViewer() {
        // Drop the full-res view's bitmap reference before releasing it.
        zoom.setBitmap(null)
        // Clearing viewedFile and disabling backCallback lets the back gesture leave the page
        // again.
        viewer.visibility = View.GONE
        viewedFile = null
        backCallback.isEnabled = false
    }

    // =====================================================================
    //  Validity date
    // =====================================================================

    fun updateValidUntil() {
        val c = caseData
        val pending = c?.isPendingReview == true
        val v = validUntil
        // The date can be changed only for a case pending review.
        validBtn.isEnabled = pending
        // Three labels: a set date formatted by StatusFormatter, no date on a decided case, and no
        // date on a pending case.
        validBtn.text = when {
            v != null -> getString(
                R.string.imr_validate_btn_set, StatusFormatter.formatDateTime(v))
            !pending -> getString(R.string.imr_validate_btn_unset_final)
            else -> getString(R.string.imr_validate_btn_unset)
        }
        validClear.visibility =
            if (v != null && pending) View.VISIBLE else View.GONE
        // Plain string comparison works because both sides are zero-padded YYYY-MM-DD; a date
        // before today shows the expiry warning, and today itself does not.
        val expired = v != null && pending && v < todayIsoDate()
        validWarn.visibility = if (expired) View.VISIBLE else View.GONE
    }

    // =====================================================================
    //  Decision (approve / resubmit / reject)
    // =====================================================================

    fun submitDecision(decision: String, note: String) {
        val c = caseData
        if (c == null || busy) return

        // Every checklist item is sent, required or not, and it is true only when its box exists
        // and is checked.
        val checklist = HashMap<String, Boolean>()
        for (entry in c.checklistItems) {
            val l = entry as ImprintCheckItem
            checklist[l.key] = checkBoxes[l.key]?.isChecked == true
        }

        // busy is set before the request, so a second tap is rejected and the buttons are disabled
        // at once.
        setBusy(true)
        val id = c.id
        val until = validUntil
        val callback = resultCallback { value, error ->
            if (!destroyed) {
                decideCall = null
                setBusy(false)
                // Any non-null value counts as success; the activity reports RESULT_OK and closes.
                if (value != null) {
                    Toast.makeText(
                        this,
                        getString(when (decision) {
                            "approve" -> R.string.imr_toast_approved
                            "reject" -> R.string.imr_toast_rejected
                            else -> R.string.imr_toast_resubmit
                        }), Toast.LENGTH_SHORT,
                    ).show()
                    setResult(RESULT_OK)
                    finish()
                } else {
                    // On failure busy has already been cleared, so the reviewer can try again.
                    Toast.makeText(
                        this,
                        error ?: getString(R.string.imr_error_generic),
                        Toast.LENGTH_LONG,
                    ).show()
                }
            }
        }
        val token = client.requireToken(callback)
        decideCall = if (token != null) {
            val json = JSONObject()
            // The checklist is sent as a JSON object string in a single form field.
            for ((key, value) in checklist) {
                json.put(key, value)
            }
            val form = FormBody.Builder()
                .add("action", "decide")
                .add("id", id.toString())
                .add("decision", decision)
                .add("note", note)
                .add("checklist", json.toString())
            // The field is left out when no date is set or the value is blank.
            if (until != null && !until.isBlank()) {
                form.add("doc_valid_until", until)
            }
            client.enqueueCall(
                ApiClient3.authorizedRequest(ApiClient3.buildUrl("decide"), token, "application/json")
                    .post(form.build())
                    .build(),
                ResponseMapper(client, 8),
                callback,
            )
        } else null
    }

    /**
     * The reply of an ApiClient3 call (ApiSuccess or FailResult) as its value or its error
     * message; the block runs on the main thread, where ApiClient3 delivers.
     */
    private fun resultCallback(block: (Any?, String?) -> Unit) = ValueTransform { state ->
        when (state as BaseState2?) {
            is ApiSuccess -> block((state as ApiSuccess).value, null)
            is FailResult -> block(null, (state as FailResult).message)
            else -> block(null, null)
        }
        // A null state or any other type calls the block with two nulls, which each caller treats
        // as a failure with no message.
        UnitValue.INSTANCE
    }

    /**
     * updateButtons runs here so that the enabled states follow busy immediately.
     */
    fun setBusy(b: Boolean) {
        busy = b
        busyView.isVisible = b
        updateButtons()
    }
}
