/*
 * Turns a tap on a composer control into an action on the ComposerActivity it holds. The branch is
 * chosen by the integer action code fixed at construction, so each control needs its own listener
 * instance. Most branches write the activity's fields (visibility, location, date, feeling, poll
 * and text state) and then call one of its render or refresh methods. Others open a sheet, dialog
 * or launcher whose result comes back through a lambda or callback object that writes into the
 * same activity. Any code not matched explicitly, including unknown ones, opens the video picker.
 */
package app.core

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.TextViewCompat
import me.velrator.friendstime.ComposerActivity
import me.velrator.friendstime.MediaGalleryActivity
import me.velrator.friendstime.ProfileCoverCropActivity
import me.velrator.friendstime.R
import java.io.File
import java.util.Calendar

/** Routes composer button taps to activity actions by action code. */
class ComposerClickListener(
    val activity: ComposerActivity,
    val action: Int
) : View.OnClickListener {
    /**
     * Branches are independent. Each returns on its own, and the else branch catches every code
     * not listed.
     */
    override fun onClick(v: View?) {
        when (action) {
            6 -> {
                // Visibility can change only while editPostId is zero or below. For a positive id
                // the tap does nothing, not even haptic feedback.
                if (activity.editPostId <= 0) {
                    v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    val prefs = activity.getSharedPreferences("ft_composer_hints", Context.MODE_PRIVATE)
                    // The in-memory flag stops repeats within this activity, and the preference
                    // stops them after the activity is recreated. Both are set before the banner
                    // appears, so the hint shows at most once.
                    if (!activity.visibilityHintShown && !prefs.getBoolean("hint_visibility_shown", false)) {
                        activity.visibilityHintShown = true
                        prefs.edit().putBoolean("hint_visibility_shown", true).apply()
                        MessageBanner.showWithDefaults(activity, activity.getString(R.string.action_visibility_selector_hint), null, 0L, 12)
                    }
                    // Per-post visibility picker.
                    val keys = arrayOf("public", "friends", "close_friends", "private")
                    val labels = arrayOf(
                        activity.getString(R.string.post_visibility_option_public),
                        activity.getString(R.string.post_visibility_option_friends),
                        activity.getString(R.string.post_visibility_option_close_friends),
                        activity.getString(R.string.post_visibility_option_private)
                    )
                    // A key not in the list gives index -1, which falls back to row 0 (public).
                    // For example, a stored key "custom" preselects the public row.
                    var selected = keys.indexOf(activity.visibilityKey)
                    if (selected < 0) selected = 0
                    // The sheet is skipped while the activity is finishing or destroyed, so no
                    // dialog is attached to a window that is going away.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val dlg = DialogFactory.actionSheet(activity, activity.getString(R.string.post_visibility_picker_title), null, true)
                        // Indices 0 to 3 line up with keys and labels. Index 3 takes the else
                        // branch of the icon choice.
                        for (index in 0..3) {
                            val checked = index == selected
                            val icon = when (index) {
                                0 -> R.drawable.ic_nav_home
                                1 -> R.drawable.ic_tab_noti_active
                                2 -> R.drawable.ic_like
                                else -> R.drawable.ic_media_lock
                            }
                            // Only the selected row gets the primary tint and the "selected"
                            // content description. Every row's action applies its own key.
                            TaggedHolder.addItem(
                                dlg,
                                icon, labels[index],
                                false,
                                if (checked) AppUtils4.colorRes(R.color.color_primary) else null,
                                if (checked) activity.getString(R.string.cd_selected) else null,
                                {
                                    // The chosen key becomes the post's visibility and the
                                    // composer shows it.
                                    activity.visibilityKey = keys[index]
                                    // Writing visibilityKey as well as visibility lets the next
                                    // opening of the picker preselect this row through the indexOf
                                    // above.
                                    activity.visibility = keys[index]
                                    activity.applyVisibility()
                                },
                                0
                            )
                        }
                        dlg.showDialog()
                    }
                }
            }
            0 -> {
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                // While a submit is in progress no location sheet opens, though the haptic tap
                // still fires.
                if (!activity.isSubmitting()) {
                    val sheet = LocationPickerSheet()
                    // The chosen place becomes the post's location line.
                    sheet.setOnLocationSelectedListener { name, _, _ ->
                        activity.locationName = name
                        // Only the name is kept. The two other callback values are ignored, and
                        // locationId keeps whatever it held.
                        activity.renderLocation()
                    }
                    sheet.show(activity.supportFragmentManager, "location_picker")
                }
            }

            15 -> {
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                val sheet = GifPickerSheet()
                // The sheet reports its pick through a ComposerCallback built with code 8 around
                // this activity.
                sheet.host = ComposerCallback(activity, 8)
                sheet.show(activity.supportFragmentManager, "gif_picker_composer")
            }

            21 -> {
                // A tap while a picker is busy is dropped, so a second friend picker cannot start
                // on top of the first.
                if (activity.isPickerBusy()) return
                activity.pickTaggedFriends()
            }

            // Codes 17, 18 and 19 each clear one attachment (the feeling, the location name and id
            // together, and the date) and then rebuild the attachment row from what remains.
            17 -> {
                activity.selectedFeeling = null
                activity.renderAttachments()
            }

            18 -> {
                activity.locationName = null
                activity.locationId = null
                activity.renderAttachments()
            }

            19 -> {
                activity.selectedDate = null
                activity.renderAttachments()
            }

            7 -> {
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                activity.toggleEmojiPanel()
            }

            9 -> {
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                activity.togglePollComposer()
            }

            10 -> {
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                activity.showUrgencyPicker(ComposerCallback(activity, 4), activity.urgency)
            }

            12 -> {
                // Add a new option row, capped at 4.
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                val container = activity.pollOptionsContainer
                // childCount counts the rows already present. With 3 rows a tap adds an empty
                // fourth, and at 4 rows the warning shows instead.
                if (container.childCount >= 4) {
                    MessageBanner.showWarning(activity, activity.getString(R.string.composer_poll_error_min_options))
                } else {
                    activity.addPollOption("")
                }
            }

            13 -> {
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                // Turning the poll off hides its card but leaves its option rows in the container.
                // The submit state is then refreshed because the post content changed.
                activity.pollEnabled = false
                activity.pollCard.visibility = View.GONE
                activity.refreshSubmitState()
            }

            14 -> {
                // Insert the tapped view's text at the cursor.
                val text = (v as? TextView)?.text?.toString() ?: return
                val current = activity.etContent.text?.toString() ?: ""
                // selectionStart is -1 when the field has no selection. coerceIn maps that to 0,
                // so the text goes at the start, and it also caps an index past the end at the
                // text length.
                val cursor = activity.etContent.selectionStart.coerceIn(0, current.length)
                val newText = current.substring(0, cursor) + text + current.substring(cursor)
                activity.etContent.setText(newText)
                // setText resets the selection, so the cursor is placed again right after the
                // insert. For example, inserting "ok" at position 5 puts the cursor at 7.
                activity.etContent.setSelection(text.length + cursor)
            }
            16 -> {
                // Each tap flips the flag, so two taps return to the starting value.
                activity.anonymous = !activity.anonymous
                activity.renderAnonRow()
            }
            // The dialog pairs a checkbox, preset from the sensitive flag, with a radio group of
            // none, each preset reason and custom, preset from contentWarning. It is shown with
            // CallbackDispatcher12, which receives the group, custom field, checkbox and the
            // ComposerCallback built with code 10.
            20 -> {
                val sensitive = activity.sensitive
                val current = activity.contentWarning
                val onConfirm = ComposerCallback(activity, 10)
                val padding = ReportReasonUi.dp(20, activity)
                val layout = LinearLayout(activity)
                layout.orientation = LinearLayout.VERTICAL
                layout.setPadding(padding, ReportReasonUi.dp(12, activity), padding, 0)
                val checkBox = CheckBox(activity)
                checkBox.text = activity.getString(2131964321)
                checkBox.isChecked = sensitive
                checkBox.minimumHeight = ReportReasonUi.dp(48, activity)
                layout.addView(checkBox)
                val label = TextView(activity)
                label.text = activity.getString(2131964319)
                label.setPadding(0, ReportReasonUi.dp(8, activity), 0, ReportReasonUi.dp(4, activity))
                TextViewCompat.setTextAppearance(label, 2132017825)
                layout.addView(label)
                val group = RadioGroup(activity)
                group.orientation = LinearLayout.VERTICAL
                // The none option is tagged with an empty string and the custom option with
                // "__custom", each distinct from the preset keys' own tags.
                val noneButton = ReportReasonUi.addRadioOption(activity, group, activity.getString(2131964320), "")
                val presets = ReportReasonUi.reasons
                // presetButtons keeps the order of reasons, so the same index in both picks the
                // matching button below. Each reason must be a String, or the cast throws.
                val presetButtons = presets.map { key ->
                    ReportReasonUi.addRadioOption(activity, group, ReportReasonUi.reasonLabel(activity, key as String), key)
                }
                val customButton = ReportReasonUi.addRadioOption(activity, group, activity.getString(2131964317), "__custom")
                layout.addView(group)
                val customInput = EditText(activity)
                customInput.hint = activity.getString(2131964318)
                customInput.contentDescription = activity.getString(2131964318)
                // Custom text is capped at 60 characters on one line. It stays hidden unless
                // custom is preselected or the group listener reveals it.
                customInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(60))
                customInput.setSingleLine(true)
                customInput.visibility = View.GONE
                layout.addView(customInput)
                // Null and empty both select none. A value equal to a preset checks that preset's
                // button, for example the second reason checks presetButtons[1].
                val value = current ?: ""
                if (value.isEmpty()) {
                    noneButton.isChecked = true
                } else if (presets.contains(value)) {
                    presetButtons[presets.indexOf(value)].isChecked = true
                } else {
                    // A value outside the presets is shown as custom text
                    customButton.isChecked = true
                    customInput.setText(value)
                    customInput.visibility = View.VISIBLE
                }
                // The listener is attached after the initial check, so the preselection does not
                // trigger it.
                group.setOnCheckedChangeListener(RadioCheckListener(customInput, customButton, 1))
                DialogFactory.showViewDialog(
                    activity,
                    activity.getString(2131964322),
                    layout,
                    null,
                    activity.getString(android.R.string.ok),
                    activity.getString(android.R.string.cancel),
                    null,
                    false,
                    null,
                    CallbackDispatcher12(layout, group, customInput, onConfirm, checkBox),
                    0
                )
            }
            22 -> {
                // Hand the attached image to ProfileCoverCropActivity with a
                // temp output file, a 4:5 aspect and presets enabled.
                val source = activity.selectedImageFile ?: return
                // Nothing happens when no image is selected or isUncroppable rejects it.
                if (ComposerActivity.isUncroppable(source)) return
                try {
                    // The output goes to a uniquely named file in cacheDir. If creating it or
                    // launching throws, the empty catch ends the tap with no crop.
                    val output = File.createTempFile("post_edited_", ".jpg", activity.cacheDir)
                    val launcher = activity.cropLauncher
                    val outputPath = output.absolutePath
                    val intent = Intent(activity, ProfileCoverCropActivity::class.java)
                    intent.putExtra("extra_input_path", source.absolutePath)
                    if (!outputPath.isNullOrBlank()) {
                        intent.putExtra("extra_output_path", outputPath)
                    }
                    // 0.8 is 4 divided by 5, the width over height of the 4:5 aspect.
                    intent.putExtra("extra_aspect", 0.8f)
                    intent.putExtra("extra_show_presets", true)
                    launcher.launch(intent)
                } catch (_: Exception) {
                }
            }
            23 -> {
                // This uses the same editPostId gate as the visibility picker.
                if (activity.editPostId <= 0) {
                    v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                    activity.showPostOptions()
                }
            }
            1 -> {
                activity.showImagePicker()
            }
            2 -> {
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                activity.etContent.requestFocus()
                val editable = activity.etContent.text
                val cursor = activity.etContent.selectionStart.coerceIn(0, editable?.length ?: 0)
                // Insert an '@' at the cursor unless one is already right before it
                if (cursor <= 0 || editable == null || editable.getOrNull(cursor - 1) != '@') {
                    editable?.insert(cursor, "@")
                }
                try {
                    // The keyboard is requested after focus moves to etContent so that it attaches
                    // there. Any failure is ignored.
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.showSoftInput(activity.etContent, InputMethodManager.SHOW_IMPLICIT)
                } catch (_: Exception) {
                }
            }
            3 -> {
                v?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                // With no date chosen, today preselects. Otherwise the existing Calendar is reused
                // and changed in place when a day is picked. Both Calendar and DatePickerDialog
                // count months from 0, so they line up.
                val calendar = activity.selectedDate ?: Calendar.getInstance()
                DatePickerDialog(
                    activity,
                    { _, year, month, day ->
                        // The picked day goes into the same calendar, which becomes the post's
                        // date and is shown under the text.
                        calendar.set(year, month, day)
                        activity.selectedDate = calendar
                        activity.renderAttachments()
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
            4 -> {
                // Codes 4 and 5 both go through ActionGate.run and differ only in the
                // ClickCallback code passed, 4 versus 1.
                ActionGate.run(activity, ClickCallback(activity, 4))
            }
            5 -> {
                ActionGate.run(activity, ClickCallback(activity, 1))
            }
            11 -> {
                // The keyboard is hidden before the options are shown.
                ViewUtils.hideKeyboard(v)
                activity.showMoreOptions()
            }
            8 -> {
                // Gallery first, then the system photo picker, then a plain content picker.
                try {
                    // Each fallback runs only if the launch before it throws. For example, if the
                    // gallery activity cannot be launched, the system photo picker is tried next.
                    activity.galleryLauncher.launch(
                        MediaGalleryActivity.createGalleryIntent(activity, "image", activity.selectedImages, 16, true)
                    )
                } catch (_: Exception) {
                    try {
                        activity.photoPickerLauncher.launch(
                            PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                .build()
                        )
                    } catch (_: Exception) {
                        activity.imageContentLauncher.launch("image/*")
                    }
                }
            }
            else -> {
                try {
                    // Video has one picker with no fallback. A failed launch only shows an error
                    // banner.
                    activity.videoContentLauncher.launch("video/*")
                } catch (e: Exception) {
                    MessageBanner.showError(activity, activity.getString(R.string.composer_video_picker_failed))
                }
            }
        }
    }
}
