/*
 * Sends the clicks of many screens through one listener. The constructor's kind number picks a
 * branch in onClick, and that branch casts target to the type it expects, so kind and target must
 * be chosen together or the click fails with a ClassCastException. Most branches finish an
 * activity, start another one, or run a callback after a keyboard-tap haptic. The larger branches
 * take photos and videos in the in-app camera, save a journal entry as JSON into preferences, and
 * build the e-mail change dialog. Several kinds pass target to fire, which accepts more than one
 * callable shape.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.CalendarContract
import android.text.InputType
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.camera.core.ImageCapture
import androidx.camera.video.FileOutputOptions
import androidx.core.content.ContextCompat
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import java.util.Locale

import me.velrator.friendstime.AccountSettingsActivity
import me.velrator.friendstime.GroupCreateActivity
import me.velrator.friendstime.GroupRequestsActivity
import me.velrator.friendstime.GroupVoiceListActivity
import me.velrator.friendstime.GroupVoiceSettingsActivity
import me.velrator.friendstime.HighlightCreateActivity
import me.velrator.friendstime.InAppCameraActivity
import me.velrator.friendstime.JournalActivity
import me.velrator.friendstime.KeyQrScanActivity
import me.velrator.friendstime.LexikonActivity
import me.velrator.friendstime.LexikonTermActivity
import me.velrator.friendstime.LibraryActivity
import me.velrator.friendstime.LinktreeStatsActivity
import me.velrator.friendstime.LiveClipActivity
import me.velrator.friendstime.MerkAufgabenActivity
import me.velrator.friendstime.MomentsActivity
import me.velrator.friendstime.MoodCalendarActivity
import me.velrator.friendstime.R

import org.json.JSONObject
import app.ui.FtUtils

/**
 * kind selects the branch in onClick and must match the runtime type of target. Any kind outside 0
 * to 28, including negative values, falls into the final branch, which casts target to
 * MoodCalendarActivity.
 */
class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    /**
     * v can be null here. The branches differ in how they handle that: most use a safe call for
     * the haptic, while kind 24 dereferences v directly.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // Kinds 0, 1, 4, 7, 10, 14, 23 and 28 only finish the target activity, so the view
            // acts as a back button for that screen.
            0 -> (target as GroupRequestsActivity).finish()
            1 -> (target as GroupVoiceListActivity).finish()
            2 -> {
                val f = target as VoiceChannelFragment
                // Opens the voice settings screen for this fragment's group with mode_create set
                // to true, so the screen is asked to create a channel rather than edit one.
                f.startActivity(
                    Intent(f.requireContext(), GroupVoiceSettingsActivity::class.java)
                        .putExtra("group_id", f.groupId)
                        .putExtra("mode_create", true)
                )
            }
            3 -> {
                val f = target as GroupsTabsFragment
                f.startActivity(Intent(f.requireContext(), GroupCreateActivity::class.java))
            }
            4 -> (target as HighlightCreateActivity).finish()
            5 -> {
                val act = target as InAppCameraActivity
                // Only the exact string "photo" takes the still-image path. Every other mode value
                // is handled as video.
                if (act.mode == "photo") {
                    // recordingStarted blocks a second capture while one is pending. It is set
                    // before takePicture, and nothing in this branch clears it.
                    if (act.recordingStarted) return
                    // If no ImageCapture is bound yet, the click is ignored and the flag stays
                    // unset, so a later click can still take the photo.
                    val capture = act.imageCapture ?: return
                    act.recordingStarted = true
                    val output = act.createOutputFile("jpg")
                    val opts = ImageCapture.OutputFileOptions.Builder(output).build()
                    // The result arrives on the main thread in InAppCameraSaveCallback, which
                    // receives the same output file that was written to.
                    capture.takePicture(opts, ContextCompat.getMainExecutor(act), InAppCameraSaveCallback(act, output))
                } else {
                    // A click during an active recording acts as the stop button. Errors from stop
                    // are swallowed, and the recording reference is cleared either way.
                    if (act.isRecording) {
                        try { act.recording?.stop() } catch (_: Throwable) {}
                        act.recording = null
                        return
                    }
                    // stopRequested is set just before start and is cleared here only when start
                    // throws. Clicks that arrive after that point but before isRecording turns
                    // true are therefore ignored.
                    if (act.stopRequested) return
                    val vc = act.videoCapture ?: return
                    val out = act.createOutputFile("mp4")
                    try {
                        val rec = vc.output
                            .prepareRecording(act, FileOutputOptions.Builder(out).build())
                        // Audio is recorded only when the user option is on and the permission is
                        // granted. Otherwise the clip is saved without sound and no error is
                        // shown.
                        val finalRec = if (act.audioEnabled && act.hasAudioPermission()) {
                            rec.withAudioEnabled()
                        } else rec
                        // The flag is raised before start so that a start that throws can be
                        // rolled back in the catch below.
                        act.stopRequested = true
                        val exec = ContextCompat.getMainExecutor(act)
                        // Each recording event is forwarded to events.accept on the main executor.
                        val events = RecordingCallbacks(act, out, 3)
                        act.recording = finalRec.start(exec) { events.accept(it) }
                    } catch (_: Throwable) {
                        // Resetting the flag lets the user retry after the failure banner.
                        act.stopRequested = false
                        MessageBanner.showError(act, act.getString(R.string.common_anfrage_fehlgeschlagen))
                    }
                }
            }
            6 -> {
                val act = target as JournalActivity
                // A null field becomes empty. Text made only of whitespace also counts as empty,
                // so nothing is saved and a warning is shown.
                val text = act.inputField.text?.toString().orEmpty().trim()
                if (text.isEmpty()) {
                    MessageBanner.showWarning(act, act.getString(R.string.journal_text_empty))
                    return
                }
                val mood = act.selectedMood
                // The same timestamp is stored as created in the payload and is also used to build
                // the preference key below.
                val ts = System.currentTimeMillis()
                val payload = JSONObject()
                    .put("mood", mood)
                    .put("text", text)
                    .put("created", ts)
                // Falls back to plain preferences when the encrypted store cannot be opened
                val sp: SharedPreferences = (try {
                    val master = MasterKey.Builder(act)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build()
                    // The encrypted store and the fallback store are separate preference files.
                    // Entries written to one are not visible through the other.
                    EncryptedSharedPreferences.create(
                        act,
                        "ft_journal_enc",
                        master,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    )
                } catch (_: Throwable) {
                    null
                }) ?: act.getSharedPreferences("ft_journal_plain", Context.MODE_PRIVATE)
                // apply writes asynchronously. The entry is keyed from the timestamp with the "e_"
                // prefix, and the value is the JSON payload as a string.
                sp.edit().putString(HashUtils.prefixedKey(ts, "e_"), payload.toString()).apply()
                // The field is cleared only after the write is queued, and refreshEntries runs
                // last so the list can include the new entry.
                act.inputField.setText("")
                MessageBanner.showSuccess(act, act.getString(R.string.journal_saved))
                act.refreshEntries()
            }
            7 -> (target as KeyQrScanActivity).finish()
            8 -> {
                val fragment = target as ResultHandler
                val activity = fragment.target as AccountSettingsActivity
                // Stops before any views are built if the activity is no longer alive.
                if (!fragment.isActivityAlive()) return

                val currentEmail = (fragment.context as SessionManager).email
                // A blank or whitespace-only address counts as none. This choice drives the status
                // text, the info toggle and the dialog title.
                val noEmail = currentEmail.isBlank()
                // The password field expects a code when no e-mail is stored or the code flag is set
                val passwordIsCode = try {
                    val session = SessionManager(activity)
                    // The same e-mail check is repeated through a fresh SessionManager, and the
                    // stored pw_ist_code flag is read as well. If either step throws, the field
                    // falls back to a normal masked password.
                    session.email.isBlank() || session.prefs.getBoolean("pw_ist_code", false)
                } catch (_: Throwable) {
                    false
                }

                val container = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    // Padding of 20 dp on the sides, 8 dp at the top and 4 dp at the bottom.
                    setPadding(
                        fragment.dpToPx(20),
                        fragment.dpToPx(8),
                        fragment.dpToPx(20),
                        fragment.dpToPx(4)
                    )
                }

                // With no address, the "not set" string is shown with its first character
                // uppercased under Locale.ROOT. Otherwise the current address is shown, and " ·
                // unverified" is appended only when callback is exactly false; a null or true
                // value adds nothing.
                val statusText = if (noEmail) {
                    activity.getString(R.string.account_email_not_set)
                        .replaceFirstChar { it.uppercase(Locale.ROOT) }
                } else {
                    activity.getString(R.string.account_email_current, currentEmail) +
                        (if ((fragment.callback as Boolean?) == false) {
                            " \u00b7 " + activity.getString(R.string.account_email_unverified)
                        } else {
                            ""
                        })
                }

                container.addView(
                    FtUtils.createStyledText(activity, statusText, R.style.TextAppearance_Ft_Body)
                )

                // The toggle appears under the same condition as the unverified suffix: an address
                // exists and callback is exactly false.
                if (!noEmail && (fragment.callback as Boolean?) == false) {
                    val toggleText = activity.getString(R.string.account_email_more_info_toggle)

                    // The info text starts empty and GONE. The router below receives both views
                    // and the toggle label to handle the toggle.
                    val hiddenInfoText = FtUtils.createStyledText(activity, null, R.style.TextAppearance_Ft_Caption).apply {
                        visibility = View.GONE
                    }

                    val infoToggle = FtUtils.createStyledText(
                        activity,
                        toggleText,
                        R.style.TextAppearance_Ft_Link
                    ).apply {
                        setTextColor(ContextCompat.getColor(activity, R.color.brand_accent))
                        // A 48 dp minimum height gives the link a full-size touch target even
                        // though it is styled as a caption-sized link.
                        minimumHeight = FtUtils.dpToPxRounded(48, activity)
                        gravity = Gravity.CENTER_VERTICAL
                        isClickable = true
                        isFocusable = true
                        setOnClickListener(
                            ViewClickRouter(fragment, this, hiddenInfoText, toggleText, 21)
                        )
                    }

                    container.addView(infoToggle)
                    container.addView(hiddenInfoText)
                }

                // The e-mail keyboard variation applies only to this field. The text is not
                // validated here.
                val input = EditText(activity).apply {
                    hint = activity.getString(R.string.account_email_input_hint)
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }

                val inputHintText = FtUtils.createStyledText(
                    activity,
                    activity.getString(R.string.auth_password_hint_requirements),
                    R.style.TextAppearance_Ft_Caption
                ).apply {
                    setTextColor(ContextCompat.getColor(activity, R.color.ft_text_secondary))
                }

                val inputErrorText = FtUtils.createStyledText(
                    activity,
                    activity.getString(R.string.alert_choose_after_login_body_empty),
                    R.style.TextAppearance_Ft_Caption
                ).apply {
                    visibility = View.GONE
                }

                // The watcher receives the error caption, which starts hidden, so that it can
                // react as the e-mail text changes.
                input.addTextChangedListener(
                    TextLengthWatcher(inputErrorText, 0)
                )

                // In code mode the entry is visible and uppercased, as suits a typed code.
                // Otherwise it is a masked password with the plain password hint.
                val passwordField = EditText(activity).apply {
                    hint = activity.getString(
                        if (passwordIsCode) {
                            R.string.account_current_password_hint
                        } else {
                            R.string.auth_password_hint
                        }
                    )
                    inputType = if (passwordIsCode) {
                        InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    } else {
                        InputType.TYPE_CLASS_TEXT or
                            InputType.TYPE_TEXT_VARIATION_PASSWORD
                    }
                }

                // Views are stacked in this order: status, optional toggle and info, e-mail input,
                // hint, error, password.
                container.addView(input)
                container.addView(inputHintText)
                container.addView(inputErrorText)
                container.addView(passwordField)

                val dialogTitle = activity.getString(
                    if (noEmail) {
                        R.string.account_email_add_title
                    } else {
                        R.string.account_email_change_title
                    }
                )
                // The dialog is given only a confirm label. DialogActionHandler receives both
                // fields, the fragment and the code flag to process the input.
                val confirmText = activity.getString(R.string.common_ok)

                // The dialog stays open until the handler accepts the input.
                DialogFactory.showDialog(
                    activity,
                    dialogTitle,
                    container,
                    null,
                    confirmText,
                    null,
                    null,
                    false,
                    null,
                    DialogActionHandler(input, passwordField, fragment, passwordIsCode, 6),
                    0
                )
            }
            9 -> {
                val act = target as LexikonTermActivity
                // SINGLE_TOP together with CLEAR_TOP reuses an existing LexikonActivity and
                // removes any screens above it. A failure to start is ignored silently.
                try {
                    act.startActivity(
                        Intent(act, LexikonActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    )
                } catch (_: Throwable) {}
            }
            10 -> (target as LibraryActivity).finish()
            11 -> {
                // This cast is unchecked, so a target that is not a function fails only at invoke.
                val action = target as () -> Unit
                // The haptic fires only when a view was passed. The action runs either way.
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                action.invoke()
            }
            12 -> {
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                fire(target, v)
            }
            13 -> {
                val holder = target as ActionRequest
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                holder.callback.invoke()
            }
            14 -> (target as LinktreeStatsActivity).finish()
            15 -> {
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                fire(target, v)
            }
            16 -> {
                val activity = target as LiveClipActivity
                try {
                    // Any failure of the press animation, including a null view, is swallowed so
                    // that the status fetch still runs.
                    ViewEffects.animatePress(v!!)
                } catch (_: Throwable) {}
                activity.fetchClipStatus()
            }
            17 -> {
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                fire(target, v)
            }
            18 -> {
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                fire(target, v)
            }
            19 -> {
                val sheet = target as LocationPickerSheet
                // Reacts to the first click only
                if (!sheet.clicked) {
                    // The flag is set before the callback runs, so a click that arrives during the
                    // callback or dismissal is ignored.
                    sheet.clicked = true
                    v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    sheet.onAction?.invoke()
                    // Dismissing with state loss allowed avoids an exception when the click
                    // arrives after the host's state has been saved.
                    sheet.dismissAllowingStateLoss()
                }
            }
            // Same as kind 11 but without the haptic.
            20 -> (target as () -> Unit).invoke()
            // Same as kind 12 but without the haptic, and the listener form receives the clicked
            // view.
            21 -> fire(target, v)
            22 -> {
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                fire(target, v)
            }
            23 -> (target as MerkAufgabenActivity).finish()
            24 -> {
                val info = target as TextRange
                // The calendar intent needs a Context, and it is taken from the clicked view.
                val ctx = v!!.context
                val intent = Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, info.start)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, info.end)
                    .putExtra(CalendarContract.Events.TITLE, ctx.getString(R.string.app_name))
                // Only a missing calendar app is caught, and it is shown as a warning. The event's
                // begin and end times come from info.start and info.end.
                try {
                    ctx.startActivity(intent)
                } catch (_: ActivityNotFoundException) {
                    MessageBanner.showWarning(ctx, ctx.getString(R.string.calendar_no_app))
                }
            }
            25 -> {
                // Kinds 25, 26 and 27 each invoke a typed task after the haptic.
                val action = target as DeferredAction2
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                action.invoke()
            }
            26 -> {
                val task = target as GameDialogTask
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                task.invoke()
            }
            27 -> {
                val task = target as ActionTask8
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                task.invoke()
            }
            28 -> (target as MomentsActivity).finish()
            else -> {
                // Fallback for every unmatched kind. It opens the journal on top of the mood
                // calendar, reusing an existing journal screen, and ignores any start failure.
                val act = target as MoodCalendarActivity
                try {
                    act.startActivity(Intent(act, JournalActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP))
                } catch (_: Throwable) {}
            }
        }
    }

    /**
     * Runs a click target that is itself the action: an [Action], a Kotlin function, a Runnable or
     * a click listener (which gets the clicked view).
     */
    private fun fire(action: Any, v: View?) {
        // The checks run in order, so a target that implements more than one type runs only as the
        // first type it matches. Anything else is logged with the kind and class name, and nothing
        // runs.
        when (action) {
            is Action -> action.invoke()
            is Function0<*> -> action.invoke()
            is Runnable -> action.run()
            is View.OnClickListener -> action.onClick(v)
            else -> android.util.Log.w("ClickDispatcher", "kind $kind: not a click action: " + action.javaClass.name)
        }
    }
}
