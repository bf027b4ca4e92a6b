/*
 * Loads the relationship status options, the user's current relationship and the received partner
 * requests, then lets the user edit status, partner, since date and visibility in memory before
 * posting them with Save. onCreate builds the default chips, wires every listener, locks the
 * controls and calls refresh, which sends three independent GET requests. Each answer passes
 * through apiResponse, which moves it to the main thread and drops it once the activity is
 * finishing or destroyed. Every edit only changes fields and calls refreshViews. save and
 * respondToRequest raise busy, which keeps the controls locked until their callback clears it.
 */
package me.velrator.friendstime

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.imageview.ShapeableImageView

import app.core.FriendPickerSheet
import app.core.MotionUtils
import app.core.Action
import app.core.RelRequest
import app.core.RelatedPerson
import app.core.ResultCallback4
import app.core.StatsValues
import app.core.ValueTransform
import org.json.JSONObject
import app.core.RelStatusOption
import app.core.RelationshipApi
import app.core.RelationshipInfo
import app.core.SessionManager
import app.core.Severity
import app.core.ThemedActivity
import app.core.loadAvatar

import me.velrator.ftui.FtuiNotice

import okhttp3.FormBody

import java.util.Calendar
import java.util.Locale

/**
 * Edit / manage the signed-in user's relationship: status, (optional)
 * partner, since date and visibility.
 *
 * All state lives in memory until Save is tapped, at which point a single
 * `set` call sends the whole form. Pending partner requests are listed
 * below the form and answered through the `respond` call.
 */
internal class RelationshipEditActivity : ThemedActivity() {

    companion object {
        /**
         * bindState copies a server visibility only when it is one of these keys; any other value
         * keeps the current choice, which starts as "friends".
         */
        private val VISIBILITY_VALUES = setOf("public", "friends", "only_me")

        @JvmField @Volatile
        var sActive = false
    }

    /**
     * Assigned in onCreate only after a session token was found; without one onCreate finishes
     * early and never reaches refresh or any other use of the client.
     */
    private lateinit var client: RelationshipApi
    /**
     * Holds the session token read in onCreate, not a numeric id, and is passed to the friend
     * picker as is.
     */
    private var userId: String = ""
    /**
     * Network answers are posted through this main-looper handler; onDestroy drops whatever is
     * still queued.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    /**
     * Status options behind the chips and the picker dialog: seeded from
     * RelationshipApi.STATUS_OPTIONS, replaced by a non-empty server list, and extended by
     * upsertEntry and requestPartnerChange. isPartnerStatus reads withPartner from here.
     */
    @JvmField var relationships: List<RelStatusOption> = emptyList()
    /**
     * Status key to generated chip view id, rebuilt on every renderStatusChips so syncStatusChips
     * can check the chip for the current status.
     */
    private val statusChipIds = HashMap<String, Int>()
    /**
     * Visibility key to chip view id, filled once in onCreate.
     */
    private val visibilityChipIds = HashMap<String, Int>()

    // Editable form state - only written to the network on Save.
    @JvmField var status: String = ""
    @JvmField var visibility: String = "friends"
    /**
     * Last relationship returned by the server and written only by bindState; it tells an active
     * partner from a pending one and from a fresh pick.
     */
    @JvmField var state: RelationshipInfo? = null
    /**
     * The partner picked in the form, which may not be saved yet; it is cleared whenever the
     * status stops being partner-type.
     */
    @JvmField var partner: RelatedPerson? = null
    /**
     * Date as "yyyy-MM-dd" from the date picker, or the server's value; null means no date.
     */
    @JvmField var since: String? = null

    /**
     * Set from the rel_focus_requests extra in onCreate and onNewIntent.
     */
    @JvmField var focusRequests: Boolean = false
    // Set when the user asked for the requests reload, so only then a failure is reported.
    @JvmField var refreshRequested: Boolean = false

    lateinit var scrollView: NestedScrollView
    lateinit var heroEmoji: TextView
    lateinit var previewCard: MaterialCardView
    lateinit var previewEmoji: TextView
    private lateinit var previewText: TextView
    private lateinit var previewHint: TextView
    lateinit var requestsCard: MaterialCardView
    lateinit var requestsList: LinearLayout
    private lateinit var statusGroup: ChipGroup
    lateinit var partnerCard: MaterialCardView
    private lateinit var partnerRow: View
    lateinit var partnerAvatar: ShapeableImageView
    private lateinit var partnerName: TextView
    private lateinit var partnerState: TextView
    private lateinit var btnPickPartner: MaterialButton
    lateinit var btnRemovePartner: MaterialButton
    private lateinit var sinceCard: MaterialCardView
    lateinit var sinceValue: TextView
    private lateinit var sinceClear: TextView
    private lateinit var visGroup: ChipGroup
    private lateinit var visHint: TextView
    private lateinit var errorView: TextView
    lateinit var loader: ProgressBar
    lateinit var btnSave: MaterialButton

    /**
     * Stays false until the first relationship load succeeds. save, openStatusPicker and
     * requestPartnerChange return early while it is false, and setControlsEnabled is never passed
     * true before it.
     */
    @JvmField var loaded: Boolean = false
    /**
     * True while a save or respond request is in flight; chip taps and the picker ignore input
     * meanwhile.
     */
    @JvmField var busy: Boolean = false

    // Avatar URL currently bound to the partner row.
    private var avatarUrl: String? = null

    // Whether the error notice has already been built (or attempted).
    private var errorShown: Boolean = false

    /**
     * Rebuilds every status chip from relationships. Tapping a chip sets status, drops a partner
     * the new status can't hold and re-renders. Tapping the chip that is already selected only
     * re-syncs the group, so the selection follows the form state and status stays the same.
     */
    fun renderStatusChips() {
        statusGroup.removeAllViews()
        statusChipIds.clear()
        for (option in relationships) {
            // Inflated without attaching so addView below adds each chip once, with the group's
            // layout params.
            val chip = layoutInflater.inflate(R.layout.rel_chip_choice, statusGroup, false) as Chip
            // A fresh unique id for each chip, so ChipGroup.check can select it by the id stored
            // in statusChipIds.
            chip.id = View.generateViewId()
            val emoji = StatsValues.relationshipEmoji(option.key)
            // A blank server label falls back to the built-in string; for example key "engaged"
            // with label "" shows the rel_status_engaged text.
            val text = option.label.ifBlank { statusLabel(option.key) }
            chip.text = "$emoji  $text"
            chip.tag = option.key
            styleChip(chip)
            chip.setOnClickListener {
                if (busy) return@setOnClickListener
                if (status == option.key) {
                    syncStatusChips()
                    return@setOnClickListener
                }
                status = option.key
                // A partner only applies to partner-type statuses.
                if (!isPartnerStatus(status)) partner = null
                refreshViews()
            }
            statusGroup.addView(chip)
            statusChipIds[option.key] = chip.id
        }
        // Re-selects the chip for the current status after the rebuild; a status with no chip,
        // such as "", leaves nothing checked.
        syncStatusChips()
    }

    /**
     * Sends status, partner, since and visibility in one "set" POST. A partner goes out only for a
     * partner-type status, and partner_id 0 stands for none.
     */
    fun save() {
        if (!loaded || busy) return
        val pick = if (isPartnerStatus(status)) partner else null
        val partnerId = pick?.userId ?: 0

        // True when the picked partner is neither the active nor the pending one.
        val current = state
        // Only when this is true are the requests reloaded after a successful save.
        val partnerChanged = pick != null
                && current?.partner?.userId != pick.userId
                && current?.pendingPartner?.userId != pick.userId
        // A blank status sends an empty since, so a stored "2020-01-01" is not sent with an empty
        // status.
        val sendSince = if (status.isBlank()) null else since

        // Locking first makes a second tap on Save return at the busy check while this request is
        // in flight.
        setBusy(true)
        // Negative ids are clamped to 0; a null since is sent as an empty string, otherwise
        // trimmed.
        val body = FormBody.Builder()
            .add("status", status)
            .add("partner_id", partnerId.coerceAtLeast(0).toString())
            .add("since", sendSince?.trim() ?: "")
            .add("visibility", visibility)
            .build()
        // On success the server's answer is bound back into the form, so it shows what was stored.
        // RESULT_OK is set for the caller. On failure the form keeps its edits and the error has
        // no retry action.
        client.enqueueRequest(
            client.buildPostRequest("set", body),
            relationshipResponse(
                onSuccess = { info ->
                    setBusy(false)
                    bindState(info)
                    if (partnerChanged) fetchRequests()
                    setResult(RESULT_OK)
                },
                onError = { error ->
                    setBusy(false)
                    showError(error ?: getString(R.string.app_error_relationship), false)
                },
            ),
        )
    }

    // ------------------------------------------------------------------
    // Binding
    // ------------------------------------------------------------------

    /**
     * Add a missing status to the local status list. Returns true when the
     * list actually changed so the caller re-renders the chips; a status
     * already in the list is left untouched.
     */
    fun upsertEntry(state: RelationshipInfo?): Boolean {
        // Returns false for a null or blank status and for a key already listed; for example
        // server status "engaged" while only "single" is listed adds "engaged" and returns true.
        val key = state?.status ?: ""
        if (key.isEmpty()) return false
        if (relationships.any { it.key == key }) return false
        // The new option counts as partner-type when its key is marital or the answer already
        // names an active or pending partner.
        val partnered = key in RelationshipApi.MARITAL_STATUSES
                || state?.partner != null
                || state?.pendingPartner != null
        // Builds a new list instead of changing the old one; the label is the server's label if
        // non-blank, else statusLabel.
        relationships = relationships + RelStatusOption(
            key,
            state?.label?.takeIf { it.isNotBlank() }
                ?: statusLabel(key),
            partnered,
        )
        return true
    }

    /**
     * Hides both error forms; if the notice was never built, only the plain view is touched.
     */
    fun hideError() {
        errorView.visibility = View.GONE
        errorView.setOnClickListener(null)
        val ftuiNotice = errorNotice ?: return
        // Detach the action and hide the notice.
        ftuiNotice.setAction(null, null)
        ftuiNotice.visibility = View.GONE
    }

    /**
     * The status choice as a single-choice dialog over the same options as the status chips; a
     * pick acts like tapping that chip.
     */
    fun openStatusPicker() {
        // Does nothing before the first load, while busy, or with no options.
        if (!loaded || busy || relationships.isEmpty()) return
        val labels = relationships.map { option ->
            "${StatsValues.relationshipEmoji(option.key)}  ${option.label.ifBlank { statusLabel(option.key) }}"
        }.toTypedArray()
        // The preselected index is -1 when status is not listed, so no item starts checked.
        com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
            .setSingleChoiceItems(labels, relationships.indexOfFirst { it.key == status }) { dialog, which ->
                val key = relationships[which].key
                if (key != status) {
                    status = key
                    // A partner only applies to partner-type statuses.
                    if (!isPartnerStatus(status)) partner = null
                    refreshViews()
                }
                // Re-syncs the chips even when the same key was picked, then closes the dialog.
                syncStatusChips()
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Server label for the key if present and non-blank, else statusLabel; for example "" with no
     * listed option gives the rel_status_none text.
     */
    private fun resolveLabel(key: String): String {
        relationships.firstOrNull { it.key == key }?.label
            ?.takeIf { it.isNotBlank() }
            ?.let { return it }
        return statusLabel(key)
    }

    // ------------------------------------------------------------------
    // Data
    // ------------------------------------------------------------------

    fun refresh() {
        // Shows the loader and clears earlier errors, then starts the three requests.
        loader.visibility = View.VISIBLE
        hideError()
        // A failed status list is ignored and the current options stay. Each entry takes its key
        // from "key", else "status", and its partner flag from "with_partner", else from
        // MARITAL_STATUSES.
        client.enqueueRequest(
            client.buildGetRequest("action=statuses"),
            apiResponse(onError = {}) { json ->
                val arr = json.optJSONArray("statuses")
                val statuses = ArrayList<RelStatusOption>()
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        val o = arr.optJSONObject(i) ?: continue
                        val key = o.optString("key", o.optString("status"))
                        statuses.add(RelStatusOption(key, o.optString("label"),
                            o.optBoolean("with_partner", key in RelationshipApi.MARITAL_STATUSES)))
                    }
                }
                // An empty or missing array keeps the current options. A non-empty one replaces
                // them, and the chips are rebuilt to match the current status.
                if (statuses.isNotEmpty()) {
                    relationships = statuses
                    renderStatusChips()
                }
            },
        )
        // The three requests run independently and may answer in any order; only the relationship
        // load unlocks the form.
        fetchRelationship()
        fetchRequests()
    }

    private fun fetchRelationship() {
        // Success sets loaded before bindState, so its setControlsEnabled(loaded && !busy) can
        // unlock the form. Failure shows the error with retry, which calls refresh again.
        client.enqueueRequest(
            client.buildGetRequest("action=get"),
            relationshipResponse(
                onSuccess = { info ->
                    loader.visibility = View.GONE
                    loaded = true
                    bindState(info)
                },
                onError = { error ->
                    loader.visibility = View.GONE
                    showError(error ?: getString(R.string.app_error_relationship), true)
                },
            ),
        )
    }

    /**
     * Reloads the received requests. Failures are reported only when refreshRequested is set, and
     * both outcomes clear that flag.
     */
    fun fetchRequests() {
        client.enqueueRequest(
            client.buildGetRequest("action=requests"),
            apiResponse(onError = { error ->
                if (refreshRequested) {
                    refreshRequested = false
                    showError(error ?: getString(R.string.app_error_relationship), false)
                }
            }) { json ->
                refreshRequested = false
                val arr = json.optJSONArray("received")
                val received = ArrayList<RelRequest>()
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        val o = arr.optJSONObject(i) ?: continue
                        // Each entry's id is read from "request_id", falling back to "id", which
                        // optInt turns into 0 when absent.
                        received.add(RelRequest(o.optInt("request_id", o.optInt("id"))))
                    }
                }
                // The requests card shows only when at least one received entry parsed.
                requestsCard.visibility = if (received.isEmpty()) View.GONE else View.VISIBLE
            },
        )
    }

    // ------------------------------------------------------------------
    // Form
    // ------------------------------------------------------------------

    private fun syncStatusChips() {
        // A status with no chip changes nothing, and the group is checked only when the selection
        // differs.
        val id = statusChipIds[status] ?: return
        if (statusGroup.checkedChipId != id) {
            statusGroup.check(id)
        }
    }

    private fun syncVisibilityChips() {
        val id = visibilityChipIds[visibility] ?: return
        if (visGroup.checkedChipId != id) {
            visGroup.check(id)
        }
    }

    /**
     * The single render path: binds every label / card / chip selection from
     * the current form state. Called whenever status, partner, since or
     * visibility change - never touches the network.
     */
    fun refreshViews() {
        // Re-derives every view from status, partner, since and visibility; safe to call after any
        // field change since it starts by matching the chip selection.
        syncStatusChips()
        syncVisibilityChips()

        // The partner card only applies to statuses that have a second
        // person; the since card to any status that is set.
        val hasPartner = isPartnerStatus(status)
        partnerCard.visibility = if (hasPartner) View.VISIBLE else View.GONE
        // The since card is hidden when no status is set.
        sinceCard.visibility = if (status.isBlank()) View.GONE else View.VISIBLE

        // Partner row.
        val p = partner
        if (p == null) {
            // Only reset the placeholder when an avatar was bound or none is set yet.
            if (avatarUrl != null || partnerAvatar.drawable == null) {
                // Keeps a placeholder already set from being set again on every render.
                partnerAvatar.setImageResource(R.drawable.ic_person)
            }
            avatarUrl = null
            partnerName.text = getString(R.string.rel_edit_no_partner)
            partnerState.text = getString(R.string.rel_edit_no_partner_hint)
            btnPickPartner.text = getString(R.string.rel_edit_choose_partner)
            btnRemovePartner.visibility = View.GONE
        } else {
            // Rebind the avatar only when the backing URL actually changed.
            val url = p.profilePic
            // The avatar is reloaded only when the URL differs from the bound one; a null or blank
            // URL shows the placeholder, and the URL is then stored as bound.
            if (url != avatarUrl) {
                if (url.isNullOrBlank()) partnerAvatar.setImageResource(R.drawable.ic_person)
                else partnerAvatar.loadAvatar(url)
                avatarUrl = url
            }
            partnerName.text = p.displayLabel()
            // The hint says whether the shown person is the saved partner, the saved pending
            // invite, or a new pick not yet saved.
            val suffix = when {
                state?.partner?.userId == p.userId -> R.string.rel_edit_partner_hint_partner
                state?.pendingPartner?.userId == p.userId
                -> R.string.rel_edit_partner_hint_pending

                else -> R.string.rel_edit_partner_hint_pick
            }
            partnerState.text = getString(suffix)
            btnPickPartner.text = getString(R.string.rel_edit_change_partner)
            btnRemovePartner.visibility = View.VISIBLE
        }

        // A null formatted date shows the hint text and hides the clear action.
        val date = StatsValues.formatBirthday(since)
        sinceValue.text = date?.let { getString(R.string.rel_edit_since_set, it) }
            ?: getString(R.string.rel_edit_since_hint)
        sinceClear.visibility = if (date != null) View.VISIBLE else View.GONE

        // Any visibility other than "public" or "only_me" shows the friends hint.
        visHint.text = getString(
            when (visibility) {
                "public" -> R.string.rel_privacy_hint_public
                "only_me" -> R.string.rel_privacy_hint_only_me
                else -> R.string.rel_privacy_hint_friends
            },
        )

        // Preview badge mirrors the chip card: the status emoji plus the
        // status label, with partner, date and audience in the hint below.
        val statusEmoji = StatsValues.relationshipEmoji(status)
        previewEmoji.text = statusEmoji
        // A blank status shows a fixed heart emoji in the hero.
        heroEmoji.text = if (status.isBlank()) "💞" else statusEmoji
        // With no status the preview shows the "none" label and the empty hint, and skips partner
        // and detail lines.
        if (status.isBlank()) {
            previewText.text = resolveLabel("")
            previewHint.text = getString(R.string.rel_edit_preview_empty)
            previewHint.visibility = View.VISIBLE
            return
        }
        val displayed = resolveLabel(status)
        val tied = isPartnerStatus(status)
        val shown = if (tied) partner else null
        // The partner counts as active only when it matches the partner stored in state; a pending
        // or unsaved pick does not.
        val active = shown != null && state?.partner?.userId == shown.userId
        // The partner is named in the label once the relationship is active.
        // A pending request states who is being asked in the hint instead.
        previewText.text = if (shown != null && active) {
            getString(R.string.rel_edit_preview_label, displayed, shown.displayLabel())
        } else {
            displayed
        }
        // Up to two lines: an invite line for a non-active partner, then the details line.
        val lines = ArrayList<String>(3)
        if (shown != null && !active) {
            lines.add(getString(R.string.rel_edit_preview_invited, shown.displayLabel()))
        }
        val details = ArrayList<String>(2)
        val sinceText = StatsValues.formatBirthday(since)
        if (sinceText != null) {
            details.add(getString(R.string.rel_edit_since_set, sinceText))
        }
        details.add(
            getString(
                when (visibility) {
                    "public" -> R.string.rel_privacy_public
                    "only_me" -> R.string.rel_privacy_only_me
                    else -> R.string.rel_privacy_friends
                },
            ),
        )
        // Joins date and audience with a middle dot, for example "<since text>  ·  <audience>", or
        // only the audience when no date is set.
        lines.add(details.joinToString("  \u00b7  "))
        previewHint.text = lines.joinToString("\n")
        previewHint.visibility = View.VISIBLE
    }

    /**
     * Answers one received request with accept 1 or 0. Both row buttons are disabled at once. On
     * success the row is removed and, for an accept, the returned relationship is bound. On
     * failure the buttons come back and the error shows without retry.
     */
    fun respondToRequest(
        request: RelRequest,
        accept: Boolean,
        row: View,
        acceptButton: MaterialButton,
        decline: MaterialButton,
    ) {
        if (busy) return
        acceptButton.isEnabled = false
        decline.isEnabled = false
        setBusy(true)
        val body = FormBody.Builder()
            .add("request_id", request.requestId.toString())
            .add("accept", if (accept) "1" else "0")
            .build()
        client.enqueueRequest(
            client.buildPostRequest("respond", body),
            relationshipResponse(
                onSuccess = { info ->
                    setBusy(false)
                    requestsList.removeView(row)
                    if (accept) bindState(info)
                },
                onError = { error ->
                    setBusy(false)
                    acceptButton.isEnabled = true
                    decline.isEnabled = true
                    showError(error ?: getString(R.string.app_error_relationship), false)
                },
            ),
        )
    }

    // ------------------------------------------------------------------
    // Busy / errors / helpers
    // ------------------------------------------------------------------

    fun setBusy(value: Boolean) {
        // While busy the loader shows and the controls are locked; the controls unlock only once
        // loaded and not busy, and starting work hides an earlier error.
        busy = value
        loader.visibility = if (value) View.VISIBLE else View.GONE
        setControlsEnabled(loaded && !value)
        if (value) hideError()
    }

    /**
     * Sets every form control to the same enabled state, and the back button is left alone.
     */
    fun setControlsEnabled(enabled: Boolean) {
        for (i in 0 until statusGroup.childCount) statusGroup.getChildAt(i).isEnabled = enabled
        for (i in 0 until visGroup.childCount) visGroup.getChildAt(i).isEnabled = enabled
        // Dim the chip groups so the user sees the lock while loading or saving.
        val alpha = if (enabled) 1f else 0.55f
        statusGroup.alpha = alpha
        visGroup.alpha = alpha
        partnerRow.isEnabled = enabled
        btnPickPartner.isEnabled = enabled
        btnRemovePartner.isEnabled = enabled
        sinceValue.isEnabled = enabled
        sinceClear.isEnabled = enabled
        btnSave.isEnabled = enabled
    }

    /**
     * Null until showError builds the notice, and it stays null if inserting it failed, which
     * makes showError use the plain error view.
     */
    private var errorNotice: FtuiNotice? = null

    /**
     * Shows message either in the notice or in the plain error view; retry adds an action that
     * calls refresh.
     */
    fun showError(message: String, retry: Boolean) {
        if (!errorShown) {
            // Marked before trying, so a failed insertion is not tried again and the plain view is
            // used from then on.
            errorShown = true
            // Build the notice once, in place of the plain error view.
            val parent = errorView.parent as? ViewGroup
            var notice: FtuiNotice? = null
            // Only LinearLayout and FrameLayout parents get the notice; any other parent leaves
            // errorNotice null.
            if (parent != null && (parent is LinearLayout || parent is FrameLayout)) {
                val layoutParams = errorView.layoutParams
                // Copies the error view's params in the parent's type so margins and weights carry
                // over, then width and height are set to match parent and wrap content.
                val params = when {
                    parent is LinearLayout && layoutParams is LinearLayout.LayoutParams ->
                        LinearLayout.LayoutParams(layoutParams)

                    parent is FrameLayout && layoutParams is FrameLayout.LayoutParams ->
                        FrameLayout.LayoutParams(layoutParams)

                    layoutParams is ViewGroup.MarginLayoutParams ->
                        ViewGroup.MarginLayoutParams(layoutParams)

                    else -> ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                notice = FtuiNotice(errorView.context)
                notice.visibility = View.GONE
                // Inserted at the error view's index so the notice takes its place; a -1 index
                // becomes 0.
                val index = parent.indexOfChild(errorView).coerceAtLeast(0)
                // If addView throws, the notice is discarded and the plain view stays in use.
                try {
                    parent.addView(notice, index, params)
                    errorView.visibility = View.GONE
                } catch (e: Throwable) {
                    notice = null
                }
            }
            errorNotice = notice
        }

        val ftuiNotice = errorNotice
        if (ftuiNotice == null) {
            // FTUI couldn't be inserted - plain accessible TextView fallback.
            with(errorView) {
                text = message
                visibility = View.VISIBLE
                // In the plain view a tap retries only for retry errors; otherwise any earlier
                // click listener is removed.
                if (retry) {
                    setOnClickListener { refresh() }
                } else {
                    setOnClickListener(null)
                }
                MotionUtils.fadeInSlide(this, 1f)
            }
            return
        }

        with(errorView) {
            visibility = View.GONE
        }
        // Without retry both the action label and its listener are null, which hideError also uses
        // to detach the action.
        val action = if (retry) getString(R.string.app_retry) else null
        val listener: Action? = if (retry) Action { refresh() } else null
        ftuiNotice.setTone(Severity.BAD)
        ftuiNotice.setEmoji("⚠️")
        ftuiNotice.setText(message)
        ftuiNotice.setAction(action, listener)
        ftuiNotice.visibility = View.VISIBLE
        // Failures of the accessibility announcement are ignored, so the notice still fades in.
        try {
            ftuiNotice.announceForAccessibility(message)
        } catch (e: Throwable) {
        }
        MotionUtils.fadeInSlide(ftuiNotice, 1f)
    }


    /** Inline MD3 choice styling for the status and visibility chips. */
    private fun styleChip(chip: Chip) {
        val accent = getColor(R.color.md_theme_primary)
        // The checked state must come first, since a color state list takes the first matching
        // entry and the empty set matches every state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(),
        )
        chip.chipBackgroundColor = android.content.res.ColorStateList(
            states,
            intArrayOf(
                accent,
                getColor(R.color.md_theme_surfaceContainerHigh),
            ),
        )
        chip.setTextColor(
            android.content.res.ColorStateList(
                states,
                intArrayOf(
                    android.graphics.Color.WHITE,
                    getColor(R.color.md_theme_onSurface),
                ),
            ),
        )
        chip.chipStrokeColor = android.content.res.ColorStateList(
            states,
            intArrayOf(
                accent,
                getColor(R.color.md_theme_outlineVariant),
            ),
        )
        // Keeps the accent's RGB and sets alpha to 0x33, about 20%; for example 0xFF6750A4 becomes
        // 0x336750A4.
        chip.rippleColor = android.content.res.ColorStateList.valueOf(
            (accent and 0x00FFFFFF) or 0x33000000,
        )
        chip.isCheckedIconVisible = false
    }

    /**
     * Built-in labels for the known keys; "" gives the "none" text and any unknown key is shown as
     * is.
     */
    fun statusLabel(key: String): String = when (key) {
        "" -> getString(R.string.rel_status_none)
        "single" -> getString(R.string.rel_status_single)
        "in_relationship" -> getString(R.string.rel_status_in_relationship)
        "engaged" -> getString(R.string.rel_status_engaged)
        "married" -> getString(R.string.rel_status_married)
        "civil_union" -> getString(R.string.rel_status_civil_union)
        "open" -> getString(R.string.rel_status_open)
        "complicated" -> getString(R.string.rel_status_complicated)
        "separated" -> getString(R.string.rel_status_separated)
        "divorced" -> getString(R.string.rel_status_divorced)
        "widowed" -> getString(R.string.rel_status_widowed)
        else -> key
    }

    fun requestPartnerChange() {
        if (!loaded || busy) return
        // Opens the friend picker with the current partner id, or 0 when none, after a haptic tap.
        partnerRow.performHapticFeedback(android.view.HapticFeedbackConstants.KEYBOARD_TAP)
        // Apply a picked friend (or null = clear) to the form.
        FriendPickerSheet(this, userId, partner?.userId ?: 0, ValueTransform { picked ->
            val friend = picked as RelatedPerson?
            if (friend == null) {
                // Clearing re-renders only when a partner was set; picking the same person as now
                // changes nothing.
                if (partner != null) {
                    partner = null
                    refreshViews()
                }
            } else if (partner?.userId != friend.userId) {
                // A pick on a non-partner status, such as "single", switches status to
                // "in_relationship". That option is added as partner-type when missing, so
                // isPartnerStatus then holds.
                partner = friend
                // A partner needs a couple-type status; upgrade a single
                // user instead of forcing a manual status change.
                if (!isPartnerStatus(status)) {
                    if (relationships.none { it.key == "in_relationship" }) {
                        relationships = relationships + RelStatusOption(
                            "in_relationship",
                            statusLabel("in_relationship"),
                            true,
                        )
                        renderStatusChips()
                    }
                    status = "in_relationship"
                }
                refreshViews()
            }
            // The picker callback returns Unit.
            Unit
        }).show()
    }

    /**
     * The API's (JSON, error) answer on the main thread: a missing answer or success false goes to
     * onError with the server's text (or the transport detail), a success to onSuccess.
     */
    private fun apiResponse(onError: (String?) -> Unit, onSuccess: (JSONObject) -> Unit): ResultCallback4 =
        ResultCallback4 { result, detail ->
            handler.post {
                // Answers that arrive after the activity starts finishing are dropped. A non-JSON
                // result passes the transport detail, if it is a String. success false passes the
                // server's error text.
                if (isFinishing || isDestroyed) return@post
                val json = result as? JSONObject
                when {
                    json == null -> onError(detail as? String)
                    !json.optBoolean("success") -> onError(StatsValues.errorMessage(json))
                    else -> onSuccess(json)
                }
            }
            Unit
        }

    /** apiResponse for the answers that carry the user's relationship ("relationship" object). */
    private fun relationshipResponse(onSuccess: (RelationshipInfo?) -> Unit, onError: (String?) -> Unit): ResultCallback4 =
        apiResponse(onError) { json -> onSuccess(StatsValues.parseRelationship(json.optJSONObject("relationship"))) }

    /**
     * Uses the listed option's withPartner flag; a key not listed falls back to MARITAL_STATUSES
     * membership.
     */
    fun isPartnerStatus(key: String): Boolean =
        relationships.firstOrNull { it.key == key }?.withPartner
            ?: (key in RelationshipApi.MARITAL_STATUSES)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rel_activity_edit)
        // The session token authorizes the relationship API and the partner picker.
        val id = SessionManager(this).authToken
        // Without a session token the screen closes before any view or request is set up.
        if (id == null) {
            finish()
            return
        }
        userId = id
        client = RelationshipApi(id)
        // Records whether the launch asked to focus the requests.
        focusRequests = intent?.getBooleanExtra("rel_focus_requests", false) == true

        scrollView = findViewById(R.id.rel_scroll)
        heroEmoji = findViewById(R.id.rel_hero_emoji)
        previewCard = findViewById(R.id.rel_preview_card)
        previewEmoji = findViewById(R.id.rel_preview_emoji)
        previewText = findViewById(R.id.rel_preview_text)
        previewHint = findViewById(R.id.rel_preview_hint)
        requestsCard = findViewById(R.id.rel_requests_card)
        requestsList = findViewById(R.id.rel_requests_list)
        statusGroup = findViewById(R.id.rel_status_group)
        partnerCard = findViewById(R.id.rel_partner_card)
        partnerRow = findViewById(R.id.rel_partner_row)
        partnerAvatar = findViewById(R.id.rel_partner_avatar)
        partnerName = findViewById(R.id.rel_partner_name)
        partnerState = findViewById(R.id.rel_partner_state)
        btnPickPartner = findViewById(R.id.rel_btn_pick_partner)
        btnRemovePartner = findViewById(R.id.rel_btn_remove_partner)
        sinceCard = findViewById(R.id.rel_since_card)
        sinceValue = findViewById(R.id.rel_since_value)
        sinceClear = findViewById(R.id.rel_since_clear)
        visGroup = findViewById(R.id.rel_vis_group)
        visHint = findViewById(R.id.rel_vis_hint)
        errorView = findViewById(R.id.rel_error)
        loader = findViewById(R.id.rel_loader)
        btnSave = findViewById(R.id.rel_btn_save)
        findViewById<ImageButton>(R.id.rel_btn_back).setOnClickListener { finish() }

        // Each default option must be a String; any other element fails the cast here.
        relationships = (RelationshipApi.STATUS_OPTIONS as List<*>).map {
            val key = it as String
            RelStatusOption(
                key,
                statusLabel(key),
                key in RelationshipApi.MARITAL_STATUSES,
            )
        }
        renderStatusChips()

        // Visibility chips are built once; unlike status chips, tapping the selected one reassigns
        // the same key and re-renders.
        visGroup.removeAllViews()
        visibilityChipIds.clear()
        val options = listOf(
            "public" to R.string.rel_privacy_public,
            "friends" to R.string.rel_privacy_friends,
            "only_me" to R.string.rel_privacy_only_me,
        )
        for ((key, labelRes) in options) {
            val chip = layoutInflater.inflate(R.layout.rel_chip_choice, visGroup, false) as Chip
            chip.id = View.generateViewId()
            chip.text = getString(labelRes)
            chip.tag = key
            styleChip(chip)
            chip.setOnClickListener {
                if (busy) return@setOnClickListener
                visibility = key
                refreshViews()
            }
            visGroup.addView(chip)
            visibilityChipIds[key] = chip.id
        }
        syncVisibilityChips()

        partnerRow.setOnClickListener { requestPartnerChange() }
        btnPickPartner.setOnClickListener { requestPartnerChange() }
        btnRemovePartner.setOnClickListener {
            partner = null
            refreshViews()
        }
        sinceValue.setOnClickListener {
            // The picker opens on today's date, not on the current since value.
            val calendar = Calendar.getInstance()
            DatePickerDialog(
                this,
                { _, year, month, day ->
                    since = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                    refreshViews()
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
            ).show()
        }
        sinceClear.setOnClickListener {
            since = null
            refreshViews()
        }
        btnSave.setOnClickListener { save() }
        // The form stays locked and shows defaults until the first relationship load binds real
        // state.
        setControlsEnabled(false)
        refreshViews()
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued answers so none run after destroy, alongside the isDestroyed check in
        // apiResponse.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the latest launch.
        setIntent(intent)
        if (intent.getBooleanExtra("rel_focus_requests", false)) {
            focusRequests = true
            // Marks this reload as requested by the user, so a failure of it is shown.
            refreshRequested = true
            fetchRequests()
        }
    }

    /** Copy a loaded relationship into the form state and re-render. */
    /** Tells the user that the form can't be changed yet (still loading or saving). */
    fun notifyNotReady() {
        // Shows a short toast with the not-ready text.
        android.widget.Toast.makeText(this, getString(R.string.rel_edit_not_ready), android.widget.Toast.LENGTH_SHORT).show()
    }

    /**
     * The form partner is the active partner, or the pending one when none is active. A status the
     * list lacks is added and the chips rebuilt. The controls are then unlocked only when loaded
     * and not busy, before the final render.
     */
    fun bindState(info: RelationshipInfo?) {
        state = info
        status = info?.status ?: ""
        partner = info?.partner ?: info?.pendingPartner
        since = info?.since
        val vis = info?.visibility
        if (vis != null && vis in VISIBILITY_VALUES) {
            visibility = vis
        }
        if (upsertEntry(info)) renderStatusChips()
        setControlsEnabled(loaded && !busy)
        refreshViews()
    }
}
